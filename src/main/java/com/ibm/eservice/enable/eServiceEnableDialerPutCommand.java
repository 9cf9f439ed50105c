/*
 * Carries a dialer record both ways. The constructor puts it in the command's input parameters,
 * and the static getDialer pulls it from input slot 1. putDialer writes it as an output, and
 * getOutputDialer reads it back from output slot 0. Read failures are printed and give null, and a
 * serialization failure on write is printed and leaves the parameter out.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableDialerPutCommand extends eServiceEnableSessionableCommand implements CommandConstants {
	
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public eServiceEnableDialerPutCommand(int session, eServiceEnableDialer dialer){
		super(session, 2702L);
		try {
			AddObjectAsInputParm(dialer);
		}
		catch (java.io.NotSerializableException ex){
			ex.printStackTrace();
		}
	}

	public static eServiceEnableDialer getDialer(Command command){
		try {
			// Slot 1 rather than 0: the dialer is taken to follow one input parameter ahead of the
			// constructor's own. A wrong class or a deserialization failure returns null.
			Object obj = (Object)command.GetObjectFromInputParm(1);
			if (obj instanceof eServiceEnableDialer) return (eServiceEnableDialer)obj;
		}
		catch (java.lang.ClassNotFoundException ex){
			ex.printStackTrace();
		}
		catch (java.io.ObjectStreamException ex){
			ex.printStackTrace();
		}
		return null;
	}
	public static void putDialer(Command command, eServiceEnableDialer dialer){
		try {
			command.AddObjectAsOutputParm(dialer);
		}
		catch (java.io.NotSerializableException e){
			System.out.println("eServiceEnableDialerCommand::Failed to add data");
			e.printStackTrace();
		}
	}
	
	public static eServiceEnableDialer getOutputDialer(Command command){
		if (command.NumOutputParms() < 1) return null;
		try {
			Object obj = (Object)command.GetObjectFromOutputParm(0);
			if (obj instanceof eServiceEnableDialer) return (eServiceEnableDialer)obj;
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
