/*
 * Requests all managed objects. The request carries one Boolean input flag, which the one-argument
 * constructor sets to true and which is read back with getAddDependencyTokens. The responder
 * attaches a Vector with setMOs, and the requester reads it from output slot 0 through getMOs or
 * enumerateMOs.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceEnableMOGetAllCommand extends eServiceEnableSessionableCommand implements CommandConstants {
	
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableMOGetAllCommand(int session, boolean addTokens){
	super(session, 2507L);
	try {
		AddObjectAsInputParm(new Boolean(addTokens));
	}
	catch (java.io.NotSerializableException ex){
		ex.printStackTrace();
	}
}
public eServiceEnableMOGetAllCommand(int session){
	this(session, true);
}
/**
 * Returns a Boolean rather than a boolean, so null can signal that the flag is missing or
 * unreadable.
 */
public static Boolean getAddDependencyTokens(Command command){
	if (command.NumInputParms() >= 2){
		try {
			Object obj = (Object)command.GetObjectFromInputParm(1);
			if (obj instanceof Boolean) return (Boolean)obj;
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
public Vector getMOs() {
	if (NumOutputParms() < 1) return null;
	try {
		Object obj = (Object)GetObjectFromOutputParm(0);
		if (obj instanceof java.util.Vector) return (Vector)obj;
		System.out.println("Malformed MOGetAll Command, incorrect class ");
	}
	catch (java.lang.ClassNotFoundException ex){
		System.out.println("Malformed MOGetAll Command, Class not found");
		ex.printStackTrace();
	}
	catch (java.io.ObjectStreamException ex){
		System.out.println("Malformed MOGetAll Command, Object Stream exception ");
		ex.printStackTrace();
	}
	return null;
}
public Enumeration enumerateMOs(){
	Vector vec = getMOs();
	// Null passes through when no Vector could be read, so callers must check for it before
	// iterating.
	return (vec == null) ? null : vec.elements();
}
public static boolean setMOs(Command command, Vector emos){
	// A null Vector is refused and reported as false.
	if (emos != null){
		try {
			command.AddObjectAsOutputParm(emos);		
			return true;
		}
		catch (java.io.NotSerializableException ex){
			ex.printStackTrace();
		}
	}
	return false;
}
}
