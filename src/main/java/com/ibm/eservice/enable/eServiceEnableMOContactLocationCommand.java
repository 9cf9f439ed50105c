/*
 * Packs a managed object id, a contact and a location into three input parameters, and gives the
 * receiving side one static getter for each. The getters count one leading parameter before those
 * three, so they require at least four inputs and read indices 1, 2 and 3.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableMOContactLocationCommand extends eServiceEnableSessionableCommand implements CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMOContactLocationCommand(int session, long moid, String contact, String location){
	super(session, 2504L);
	try {
		// The id is boxed as a Long because parameters are added as objects; getMoid unboxes it
		// again.
		AddObjectAsInputParm(new Long(moid));
		AddObjectAsInputParm(contact);		
		AddObjectAsInputParm(location);
	}
	catch (java.io.NotSerializableException ex){
		ex.printStackTrace();
	}
}
public static long getMoid(Command command){
	if (command.NumInputParms() >= 4){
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
	// Zero comes back for too few inputs, a non-Long value or a read failure, so it doubles as the
	// not-found value.
	return 0;
}
public static String getContact(Command command){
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
}
