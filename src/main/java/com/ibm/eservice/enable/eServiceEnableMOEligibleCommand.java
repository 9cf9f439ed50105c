/*
 * Pairs a request carrying one managed object id with a reply carrying one managed object. The
 * requester builds it from an id, and the receiver reads the id with getMoid and attaches the
 * result with setManagedObject. The requester then reads that result from output slot 0 with
 * getManagedObject. Failures print a message and yield 0 or null.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableMOEligibleCommand extends eServiceEnableSessionableCommand implements CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMOEligibleCommand(int session, long moid){
	super(session, 2508L);
	try {
		AddObjectAsInputParm(new Long(moid));
	}
	catch (java.io.NotSerializableException ex){
		ex.printStackTrace();
	}
}
public static long getMoid(Command command){
	// At least two inputs are required because the id sits at index 1; with fewer inputs, or on a
	// read failure, the result is 0.
	if (command.NumInputParms() >= 2){
		try {
			Object obj = (Object)command.GetObjectFromInputParm(1);
			if (obj instanceof Long) return ((Long)obj).longValue();
		}
		catch (java.lang.ClassNotFoundException ex){
			ex.printStackTrace();
		}
		catch (java.io.ObjectStreamException ex){
			ex.printStackTrace();
		}
	}
	return 0;
}
public eServiceEnableManagedObject getManagedObject() {
	if (NumOutputParms() < 1) return null;
	try {
		Object obj = (Object)GetObjectFromOutputParm(0);
		if (obj instanceof eServiceEnableManagedObject) return (eServiceEnableManagedObject)obj;
		System.out.println("Malformed getManagedObject Command, incorrect class ");
	}
	catch (java.lang.ClassNotFoundException ex){
		System.out.println("Malformed getManagedObject Command, Class not found");
		ex.printStackTrace();
	}
	catch (java.io.ObjectStreamException ex){
		System.out.println("Malformed getManagedObject Command, Object Stream exception ");
		ex.printStackTrace();
	}
	return null;
}
public static boolean setManagedObject(Command command, eServiceEnableManagedObject mo){
	// Null is not attached, and false tells the caller that nothing was added.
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
