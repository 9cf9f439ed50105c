package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/** 
  * Command to remove a Contact.
  * <p />
  *	Command code is {@link eServiceEnableConstants#COMMAND_CONTACT_REMOVE}
  * <br>Input Parms
  * <ul><code>[0]</code> - Session ID</ul>
  * <ul><code>[1]</code> - The eServiceEnableContact to remove</ul>  
  * <br>Output Parms
  * <ul><code>[n]</code> - none</ul>
  */
public class eServiceEnableContactRemoveCommand extends 
	eServiceEnableSessionableCommand implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
 

    /**
      * Builds a Contact Remove command
      * @param sessionID Session that the command will be performed in
      * @param aContact contact to remove
      */
	public eServiceEnableContactRemoveCommand(int sessionID, eServiceEnableContact aContact) {
		// getContact reads input parm 1, so the contact must be the first input parm added after
		// construction.
		super(sessionID, COMMAND_CONTACT_REMOVE);
		try {
            // On serialization failure the command carries no contact, and getContact returns
            // null.
            AddObjectAsInputParm(aContact);
        } catch( NotSerializableException e ) {
            e.printStackTrace();
        }
	}

	/**
	  * Returns the Contact that this command is to remove, in input parm [1]
	  *
	  * @param aCommand Command
     * @return eServiceEnableContact that command will remove, or null if command is invalid
	  */
	public static eServiceEnableContact getContact(Command aCommand) {
        try {
            // Null comes back for a wrong type or a failed deserialization.
            Object o = aCommand.GetObjectFromInputParm(1);
            if( o instanceof eServiceEnableContact )
				return (eServiceEnableContact)o;
        } catch( ClassNotFoundException e ) {
            e.printStackTrace();
        } catch( ObjectStreamException e ) {
            e.printStackTrace();
        }
        return null;
	}
}
