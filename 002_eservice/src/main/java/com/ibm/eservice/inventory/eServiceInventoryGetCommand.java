package com.ibm.eservice.inventory;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

// Test command
//
// Output Parameters
//   java.lang.String - Data
public class eServiceInventoryGetCommand extends Command implements eServiceInventoryConstants {
	
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public eServiceInventoryGetCommand(String data) {
   	    // Code 9800 is the test code; the handler answers it by adding a String as the last output parm.
   	    super(9800L);
		try {
			AddObjectAsOutputParm(data);
		} catch (NotSerializableException e) {
			System.out.println("eServiceInventoryGetCommand::Failed to add data");
			e.printStackTrace();
		}
	}
	
	// Convenience method to extract the data from the
	// received command
	public static String getData(Command command) {
		String strData = null;
		// No output parms gives null, the same result as a malformed command.
		if (command.NumOutputParms() < 1) {
			// nothing was returned
			return strData;
		}
		
		try {
			Object obj = command.GetObjectFromOutputParm(command.NumOutputParms() - 1);
			if (obj instanceof String) {
				strData = (String)obj;
				return strData;
			} else {
				System.out.println("eServiceInventoryGetCommand::Malformed command, incorrect class");
			}
		} catch (ClassNotFoundException ex) {
			System.out.println("eServiceInventoryGetCommand::Malformed command, Class not found");
			ex.printStackTrace();
		} catch (ObjectStreamException ex) {
			System.out.println("eServiceInventoryGetCommand::Malformed command, Object Stream exception");
			ex.printStackTrace();
			
		}
		// Every failure path ends here, so a null result does not say whether data was missing or
		// malformed.
		return null;
	}
	
	// convenience method to add data to the command
	public static void putData(Command command, String data) {
		try {
			command.AddObjectAsOutputParm(data);
		} catch (NotSerializableException e) {
			System.out.println("eServiceInventoryGetCommand::Failed to add data");
			e.printStackTrace();
		}
	}
}
