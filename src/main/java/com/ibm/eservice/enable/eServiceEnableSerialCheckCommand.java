package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Vector;

/**
 * Command carrying a Vector of managed objects for serial number checking. It is always sent with
 * session 0.
 */
public class eServiceEnableSerialCheckCommand extends eServiceEnableSessionableCommand  implements CommandConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
   /**
    * Create a "serialCheck" command
    */
	public eServiceEnableSerialCheckCommand() {
		// No vector means no input parm is added.
		this(null);
	}
	
   /**
    * Create a "serialCheck" command
    *
    * @param enableManagedObjects a vector of EnableMOs to serial number check
    */
	public eServiceEnableSerialCheckCommand(Vector enableManagedObjects) {
		super(0, 2756L);
		if ( enableManagedObjects != null) {		
			try {
				AddObjectAsInputParm(enableManagedObjects);
			} catch (NotSerializableException ex) {
				ex.printStackTrace();
			}
		}
	}

   /**
    * get the serialCheckable MOs from the command object
    *
    * @param command the command that holds a serial MO
    * @return the Vector of MOs
    */
	public static Vector getEnableManagedObjects(Command command) {
		if ( command.NumInputParms() >= 1 ) {
			// StreamCorruptedException is caught without output and must stay ahead of its
			// superclass ObjectStreamException, or Java rejects the later catch as unreachable.
			try {
				Object obj = command.GetObjectFromInputParm(1);
				if ( obj instanceof Vector ) {
					return (Vector) obj;
				}
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			} catch (StreamCorruptedException sce) {
            // this is ok.
         } catch (ObjectStreamException ex) {
				ex.printStackTrace();
			}
		} 
		// Null when the parm is absent, is not a Vector or cannot be read.
		return null;
	}

   /**
    * Set the serialCheck object into the command object
    *
    * @param command the command the serial check is to be put into
    * @param enableVec the vector holding the serialCheck MO
    * @return true if command could be set
    */
	public static boolean setEnableManagedObjects(Command command, 
                                                  Vector enableVec) {
		// A null vector adds nothing and returns false.
		if ( enableVec != null ) {
			try {
				command.AddObjectAsOutputParm(enableVec);
				return true;
			} catch (NotSerializableException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	
	/*
	* get the serial checkable objects from the output parms of the command object
	*
	* OUT	vector of serial checkable objects
	*/
	public Vector getEnableManagedObjects() {
		// Reads the Vector that setEnableManagedObjects placed as output parm 0. Returns null when
		// it is missing or unreadable.
		if (NumOutputParms() < 1) return null;
		try {
			Object obj = GetObjectFromOutputParm(0);
			if (obj instanceof Vector) return (Vector) obj; 
			System.out.println("Malformed SerialCheck Command, incorrect class ");
		} catch (ClassNotFoundException ex) {
			System.out.println("Malformed SerialCheck Command, Class not found");
			ex.printStackTrace();
		} catch (ObjectStreamException ex) {
			System.out.println("Malformed SerialCheck Command, Object Stream exception ");	
			ex.printStackTrace();
		}
		return null;
	}

}
