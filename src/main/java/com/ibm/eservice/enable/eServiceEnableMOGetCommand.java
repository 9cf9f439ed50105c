package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Command that asks for one managed object by MOID. The MOID travels as a Long input parm and the
 * object comes back as output parm 0.
 */
public class eServiceEnableMOGetCommand extends eServiceEnableSessionableCommand 
							implements CommandConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
   /**
    * Create a "get eServiceEnableManagedObject" command
    *
    * @param sessionId which session to use to get the managed object
    * @param moid the MOID of the MO desired.   
    */
	public eServiceEnableMOGetCommand(int sessionId, long moid) {
		super(sessionId, 2505L);
		try {
			// If boxing or serialization fails, the error is only printed and the command is still
			// built without a MOID.
			AddObjectAsInputParm(new Long(moid));
		} catch (NotSerializableException ex) {
			ex.printStackTrace();
		}
	}

   /**
    * Extract the MOID from an "MOGet" command
    *
    * @param command the command from which to extract a MOID
    * @return the MOID of the MO desired.   
    */
	public static long getMoid(Command command)  {
		// Reads input parm index 1, so at least two input parms must be present.
		if ( command.NumInputParms() >= 2 ) {
			Object obj = null;		
			try {
				obj = command.GetObjectFromInputParm(1);
				if ( obj instanceof Long) {
					return ((Long)obj).longValue();
				}
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			} catch (ObjectStreamException ex) {
				ex.printStackTrace();
			}
		} 
		// 0 means "no usable MOID": too few parms, not a Long, or unreadable. makeValid rejects
		// any MOID <= 0.
		return 0;
	}
	
	
   /**
    * Get the MO (from output parms) in the command object
    *
    * @return the managed object found in the command
    */
	public eServiceEnableManagedObject getManagedObject() {
    	// Returns null when there is no output parm, when it is the wrong class or when it cannot
    	// be deserialized.
    	if (NumOutputParms() < 1)
     		return null;
     	
        try {
        	Object obj = GetObjectFromOutputParm(0);
            if (obj instanceof eServiceEnableManagedObject) {
            	return (eServiceEnableManagedObject) obj; 
           	}
          	else
           		System.out.println("Malformed getManagedObject Command, incorrect class ");
            	
      	} catch (ClassNotFoundException ex) {
          	System.out.println("Malformed getManagedObject Command, Class not found");
          	ex.printStackTrace();
      	} catch (ObjectStreamException ex) {
			System.out.println("Malformed getManagedObject Command, Object Stream exception ");	
			ex.printStackTrace();
      	}
      	return null;
	}

   /**
    * Set output parms of the command to contain the managed object
    *
    * @param command the command to which to add a managed object in the output parms
    * @param mo the managed object to add to the output parms
    * @return true if mo was added, false otherwise
    */
	public static boolean setManagedObject(Command command, eServiceEnableManagedObject mo) {
		// A null mo adds nothing and returns false.
		if ( mo != null ) {
			try {
				command.AddObjectAsOutputParm(mo);
				return true;
			} catch (NotSerializableException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

}
