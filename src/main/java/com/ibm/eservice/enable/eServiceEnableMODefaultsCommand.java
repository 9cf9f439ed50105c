/*
 * Requests the default managed object. The request carries no extra input, and the responder
 * attaches the object with setDefaultManagedObject. The requester reads it from output slot 0 with
 * getDefaultManagedObject, which prints the reason and returns null on any mismatch.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableMODefaultsCommand extends eServiceEnableSessionableCommand implements CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMODefaultsCommand(int session){
	super(session, 2506L);
}
public eServiceEnableManagedObject getDefaultManagedObject(){
	// Null when no output has been attached yet.
	if (NumOutputParms() < 1) return null;
	try {
		Object obj = (Object)GetObjectFromOutputParm(0);
		if (obj instanceof eServiceEnableManagedObject) return (eServiceEnableManagedObject)obj;
		System.out.println("Malformed getDefaultManagedObject Command, incorrect class ");
	}
	catch (java.lang.ClassNotFoundException ex){
		System.out.println("Malformed getDefaultManagedObject Command, Class not found");
		ex.printStackTrace();
	}
	catch (java.io.ObjectStreamException ex){
		System.out.println("Malformed getDefaultManagedObject Command, Object Stream exception ");
		ex.printStackTrace();
	}
	return null;
}
public static boolean setDefaultManagedObject(Command command, eServiceEnableManagedObject mo){
	// A null object is not attached and the method returns false; true means it was added as an
	// output.
	if (mo != null){
		try {
			command.AddObjectAsOutputParm(mo);
			return true;
		}
		catch (java.io.NotSerializableException ex){
			ex.printStackTrace();
		}
	}
	return false;
}
}
