package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/** 
  * Command to add a Contact.
  * <p />
  * When issued to the eService Enable Server, you must use a Session Command
  * to start the session, and then use the session ID in this command to
  * perform the Contact Add command.  Use the Session Commit Command to
  * persist the add.  If at any point before issueing the Session Commit
  * Command you choose to rollback the add, use the Session Rollback Command.
  * <p />
  *	Command code is {@link eServiceEnableConstants#COMMAND_CONTACT_ADD}
  * <br>Input Parms
  * <ul><code>[0]</code> - Session ID</ul>
  * <ul><code>[1]</code> - The eServiceEnableContact to add</ul>  
  * <br>Output Parms
  * <ul><code>[n]</code> - none</ul>
  */
public class eServiceEnableContactAddCommand extends 
	eServiceEnableSessionableCommand implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
 

    /**
      * Builds a Contact Add command
      * @param sessionID Session that the command will be performed in
      * @param aContact contact to add
      */
	public eServiceEnableContactAddCommand(int sessionID, eServiceEnableContact aContact) {
		// getContact reads input parm 1, so the contact must be the first input parm added after
		// construction.
		super(sessionID, COMMAND_CONTACT_ADD);
		try {
            // If serialization fails the command is still built, but without a contact, and
            // getContact then returns null.
            AddObjectAsInputParm(aContact);
        } catch( NotSerializableException e ) {
            e.printStackTrace();
        }
	}

	/**
	  * Returns the Contact that this command is to add, in input parm [1]
	  *
	  * @param aCommand Command
     * @return eServiceEnableContact that command will add, or null if command is invalid
	  */
	public static eServiceEnableContact getContact(Command aCommand) {
        try {
            // A wrong type or a failed deserialization gives null, so callers must check before
            // use.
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
