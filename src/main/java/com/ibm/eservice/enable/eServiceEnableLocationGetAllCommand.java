/*
 * Asks for every location. The request carries nothing beyond what the superclass constructor
 * sets, the responder attaches a Vector with setLocations, and the requester reads it from output
 * slot 0 through getLocations or enumerateLocations.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceEnableLocationGetAllCommand extends eServiceEnableSessionableCommand implements CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableLocationGetAllCommand(int session){
	super(session, 2203L);
}
public Vector getLocations(){
	// With no outputs yet, for instance before a reply has filled them, this gives null rather
	// than an empty Vector.
	if (NumOutputParms() < 1) return null;
	try {
		Object obj = (Object)GetObjectFromOutputParm(0);
		if (obj instanceof java.util.Vector) return (Vector)obj;
		System.out.println("Malformed LocationGetAll Command, incorrect class ");
	}
	catch (java.lang.ClassNotFoundException ex){
		System.out.println("Malformed LocationGetAll Command, Class not found");
		ex.printStackTrace();
	}
	catch (java.io.ObjectStreamException ex){
		System.out.println("Malformed LocationGetAll Command, Object Stream exception ");
		ex.printStackTrace();
	}
	return null;
}
public Enumeration enumerateLocations(){
	Vector vec = getLocations();
	return (vec == null) ? null : vec.elements();
}
public static boolean setLocations(Command command, Vector locations){
	// A null list is refused and reported as false, so the caller can tell that nothing was
	// attached.
	if (locations != null){
		try {
			command.AddObjectAsOutputParm(locations);		
			return true;
		}
		catch (java.io.NotSerializableException ex){
			ex.printStackTrace();
		}
	}
	return false;
}
}
