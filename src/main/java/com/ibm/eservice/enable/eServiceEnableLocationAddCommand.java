/*
 * Builds a command that carries one location record as an input parameter, which the receiving
 * side reads back with getLocation. Errors on either side are printed, never thrown.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableLocationAddCommand extends eServiceEnableSessionableCommand implements CommandConstants {
	
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableLocationAddCommand(int session, eServiceEnableLocation location){
	super(session, 2201L);
	try {
		AddObjectAsInputParm(location);
	}
	catch (java.io.NotSerializableException ex){
		ex.printStackTrace();
	}
}
public static eServiceEnableLocation getLocation(Command command){
	try {
		// Index 1 assumes one input parameter ahead of the location; anything other than a
		// location there yields null.
		Object obj = (Object)command.GetObjectFromInputParm(1);
		if (obj instanceof eServiceEnableLocation) return (eServiceEnableLocation)obj;
	}
	catch (java.lang.ClassNotFoundException ex){
		ex.printStackTrace();
	}
	catch (java.io.ObjectStreamException ex){
		ex.printStackTrace();
	}
	return null;
}
}
