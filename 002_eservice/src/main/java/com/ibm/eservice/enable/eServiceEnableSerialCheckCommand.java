package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Vector;

public class eServiceEnableSerialCheckCommand extends eServiceEnableSessionableCommand 
            implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

public eServiceEnableSerialCheckCommand() {
	this(null);
}
public eServiceEnableSerialCheckCommand(Vector v) {
	// Session id 0 marks this as a non-session command.
	super(0, 9756L);	// not a session command
	// A null vector adds no input parameter.
	if (v != null) {
		try {
			AddObjectAsInputParm(v);
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}
	}
}
/**
gets the command fields from the request. 
returns null if wrong number or type fields
@return the vector from the command
*/
public static Vector getEnableManagedObjects(Command cmd) {
	// null covers a missing parameter, a non-Vector value and any read failure. Only a corrupt
	// stream is swallowed without a stack trace.
	Vector v = null;
	if (cmd.NumInputParms() >= 1) {
		try {
			Object obj = cmd.GetObjectFromInputParm(1);
			if (obj instanceof Vector) {
				v = (Vector)obj;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			// a corrupt stream is silently ignored
		} catch (ObjectStreamException e) {
			e.printStackTrace();
		}
	}
	return v;
}
public static boolean setEnableManagedObjects(Command cmd, Vector v) {
	// Nothing is added and false is returned for a null vector or a serialization failure; every
	// element of the Vector must be serializable too.
	if (v != null) {
		try {
			cmd.AddObjectAsOutputParm(v);
			return true;
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}
	}
	return false;
}
/**
get the eServiceEnableManagedObjects from the result of the command.
@return Vector of eServiceEnableManagedObject's or null
*/
public Vector getEnableManagedObjects() {
	// null means either no result or a result that could not be read as a Vector.
	if (NumOutputParms() < 1) {
		return null;
	}
	try {
		Object obj = GetObjectFromOutputParm(0);
		if (obj instanceof Vector) {
			return (Vector) obj;
		}
		else {
			System.out.println("Malformed SerialCheck Command, incorrect class ");
		}
	} catch (ClassNotFoundException e) {
		System.out.println("Malformed SerialCheck Command, Class not found");
		e.printStackTrace();
	} catch (ObjectStreamException e) {
		System.out.println("Malformed SerialCheck Command, Object Stream exception ");
		e.printStackTrace();
	}
	return null;
}
}
