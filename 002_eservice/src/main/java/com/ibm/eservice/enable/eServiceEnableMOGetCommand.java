package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableMOGetCommand extends eServiceEnableSessionableCommand 
    implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMOGetCommand(int sessID, long moid) {
	// The moid is added as an input parameter here, and getMoid reads it back from index 1, only
	// when at least two input parameters exist.
	super(sessID, 9747L);
	try {
		// The catch is forced by the checked exception; a command built without this parameter
		// makes getMoid return 0.
		AddObjectAsInputParm(new Long(moid));
	} catch (NotSerializableException e) {
		e.printStackTrace();
	}
}
/**
* gets the unique ID of the machine from the request. 
*/
public static long getMoid(Command cmd) {
	// 0 doubles as the not-found value: a missing parameter, a non-Long value or a read failure
	// all yield 0.
	long moid = 0;
	if (cmd.NumInputParms() >= 2) {
		try {
			Object obj = cmd.GetObjectFromInputParm(1);
			if (obj instanceof Long) {
				moid = ((Long)obj).longValue();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ObjectStreamException e) {
			e.printStackTrace();
		}
	}
	return moid;
}
/**
get the eServiceEnableManagedObject from the result portion of the command
@return the eServiceEnableManagedObject from the result portion of the command,
or null
*/
public eServiceEnableManagedObject getManagedObject() {
	// Returns null both when there is no result and when the result is unreadable or of another
	// class.
	if (NumOutputParms() < 1) {
		return null;
	}
	try {
		Object obj = GetObjectFromOutputParm(0);
		if (obj instanceof eServiceEnableManagedObject) {
			return (eServiceEnableManagedObject) obj;
		}
		else {
			System.out.println("Malformed getManagedObject Command, incorrect class ");
		}
	} catch (ClassNotFoundException e) {
		System.out.println("Malformed getManagedObject Command, Class not found");
		e.printStackTrace();
	} catch (ObjectStreamException e) {
		System.out.println("Malformed getManagedObject Command, Object Stream exception ");
		e.printStackTrace();
	}
	return null;
}
/**
* sets the eServiceEnableManagedObject into the result of the command.
*/
public static boolean setManagedObject(Command cmd, eServiceEnableManagedObject mgObj) {
	// A null object adds no output parameter, so getManagedObject on the reply returns null.
	if (mgObj != null) {
		try {
			cmd.AddObjectAsOutputParm(mgObj);
			return true;
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}
	}
	return false;
}
}
