/*
 * Builds a request carrying a managed object id and a name string as inputs, with static getters
 * for each on the receiving side. The getters read indices 1 and 2, one past the order in which
 * the constructor adds them.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableMODisableCommand extends eServiceEnableSessionableCommand implements CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMODisableCommand(int session, long moid, String tken){
	super(session, 2503L);
	try {
		AddObjectAsInputParm(new Long(moid));
		AddObjectAsInputParm(tken);
	}
	catch (java.io.NotSerializableException ex){
		ex.printStackTrace();
	}
}
public static long getMoid(Command command){
	// Only two inputs are needed here, while getTokenName needs three, so the id can be read even
	// if the name slot is absent.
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
public static String getTokenName(Command command){
	if (command.NumInputParms() >= 3){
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
}
