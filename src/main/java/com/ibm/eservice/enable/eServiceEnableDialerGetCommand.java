/*
 * Carries a dialer record in a command's output parameters. The constructor adds the dialer as an
 * output when the command is built, and putDialer does the same for any given command. getDialer
 * reads the dialer back from output slot 0, so a reader sees it only if it was the first output
 * added. Each failure is printed to standard output and ends as a missing dialer rather than an
 * exception.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

public class eServiceEnableDialerGetCommand extends eServiceEnableSessionableCommand implements CommandConstants {
	
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public eServiceEnableDialerGetCommand(int session, eServiceEnableDialer dialer){
		super(session, 2701L);		
		try {
			// If the dialer cannot be serialized, the command is still built, just without this
			// output.
			AddObjectAsOutputParm(dialer);
		}
		catch (java.io.NotSerializableException e){
			System.out.println("eServiceEnableDialerCommand::Failed to add data");
			e.printStackTrace();
		}
	}

	public static eServiceEnableDialer getDialer(Command command){
		if (command.NumOutputParms() < 1) return null;
		try {
			Object obj = (Object)command.GetObjectFromOutputParm(0);
			if (obj instanceof eServiceEnableDialer) return (eServiceEnableDialer)obj;
			System.out.println("eServiceEnableDialerGetCommand::Malformed command, incorrect class");
		}
		catch (java.lang.ClassNotFoundException ex){
			System.out.println("eServiceEnableDialerGetCommand::Malformed command, Class not found");
			ex.printStackTrace();
		}
		catch (java.io.ObjectStreamException ex){
			System.out.println("eServiceEnableDialerGetCommand::Malformed command, Object Stream exception");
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
}
