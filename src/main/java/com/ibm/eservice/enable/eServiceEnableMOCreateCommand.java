/*
 * Packs a managed object id, contact name and location name into a session command, and reads them
 * back into a managed object on the receiving side. The constructors append the three values in a
 * fixed order, and the static getters read indexes 1, 2 and 3, so both sides must keep that order.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableMOCreateCommand extends eServiceEnableSessionableCommand implements CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMOCreateCommand(int session, long moid){
	this(session, moid, null, null);
}
/**
 * Contact and location are optional; both are always added (null when not given), so each keeps
 * its own index.
 */
public eServiceEnableMOCreateCommand(int session, long moid, String contact, String location){
	super(session, 2501L);
	try {
		AddObjectAsInputParm(new Long(moid));
		AddObjectAsInputParm(contact);
		AddObjectAsInputParm(location);
	}
	catch (java.io.NotSerializableException ex){
		// If a value can't be serialized, the trace is printed and construction still finishes, so
		// the values after it are never added.
		ex.printStackTrace();
	}
}
public static long getMoid(Command command){
	// The moid sits at index 1, so at least two parameters are needed; a wrong type or a failed
	// read gives 0.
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
public static String getContact(Command command){
	// Four parameters are required, so a command with only three still yields null.
	if (command.NumInputParms() >= 4){
		try {
			Object obj = (Object)command.GetObjectFromInputParm(2);
			if (obj instanceof String) return (String)obj;
		}
		catch (java.lang.ClassNotFoundException ex){
			ex.printStackTrace();
		}
		catch (java.io.ObjectStreamException ex){
			ex.printStackTrace();
		}
	}
	return null;
}
public static String getLocation(Command command){
	// Uses the same four-parameter check as the contact.
	if (command.NumInputParms() >= 4){
		try {
			Object obj = (Object)command.GetObjectFromInputParm(3);
			if (obj instanceof String) return (String)obj;
		}
		catch (java.lang.ClassNotFoundException ex){
			ex.printStackTrace();
		}
		catch (java.io.ObjectStreamException ex){
			ex.printStackTrace();
		}
	}
	return null;
}
/**
 * Missing fields come through as moid 0 and as null contact and location names.
 */
public static eServiceEnableManagedObject buildManagedObject(Command command){
	eServiceEnableManagedObject mo = new eServiceEnableManagedObject();
	mo.setMoid(getMoid(command));
	mo.setContactName(getContact(command));
	mo.setLocationName(getLocation(command));
	return mo;
}
}
