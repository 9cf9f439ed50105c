/*
 * Wraps a request for the primary operating system of one managed object: the command is addressed
 * to eServiceInventoryServer and holds the moid as a Long input parameter. The receiving side uses
 * getMoid to find the object and putOs to attach the OS name as a String output, and the sender
 * then gets it with getOs. Read errors and wrong types are reported on standard output and turned
 * into -1 or null rather than exceptions.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Command to get the primary OS for the managed object
 */
public class GetPrimaryOsCmd extends Command implements eServiceInventoryConstants, CommandConstants  {
	
	private static final String COPYRIGHT = "(C) Example Vendor 2000";
	
	
	GetPrimaryOsCmd(long moid) {
		super(3207L);
		SetDestinationAddress("eServiceInventoryServer");
		
		try {
			AddObjectAsInputParm (new Long(moid));
		}
		catch (NotSerializableException ex1) {
			ex1.printStackTrace();
		}
	}
	
	
	public static long getMoid(Command command) {
		
		if(command.NumInputParms() < 1) {
			return -1;
		}
		
		try {
			Object data = command.GetObjectFromInputParm(0);
			if(data instanceof Long) {
				return ((Long) data).longValue();
			}
			else {
				System.out.println("GetPrimaryOsCmd.getMoid::Malformed command, incorrect class");
			}
		}
		catch(ClassNotFoundException ex1) {
			System.out.println("GetPrimaryOsCmd.getMoid::Malformed command, Class not found");
			ex1.printStackTrace();
		}
		catch(ObjectStreamException ex2) {
			System.out.println("GetPrimaryOsCmd.getMoid::Malformed command, Object Stream exception");
			ex2.printStackTrace();
		}
		
		return -1;
	}
	
	
	/**
	 * Null here covers three cases: no output parameter yet, a non-String at output index 0, or an
	 * exception while reading it back.
	 */
	public static String getOs(Command command) {
		
		if(command.NumOutputParms() < 1) {
			return null;
		}
		
		try {
			Object data = command.GetObjectFromOutputParm(0);
			if(data instanceof String) {
				return (String)data;
			}
			else {
				System.out.println("GetPrimaryOsCmd.getOs::Malformed command, incorrect class");
			}
		}
		catch(ClassNotFoundException ex1) {
			System.out.println("GetPrimaryOsCmd.getOs::Malformed command, Class not found");
			ex1.printStackTrace();
		}
		catch(ObjectStreamException ex2) {
			System.out.println("GetPrimaryOsCmd.getOs::Malformed command, Object Stream exception");
			ex2.printStackTrace();
		}
		
		return null;
	}

	
	/**
	 * The output goes in after any already present, and getOs reads only index 0, so call this
	 * once, before any other output is added.
	 */
	public static void putOs(Command command, String strOs) {

		try {
			command.AddObjectAsOutputParm(strOs);
		}
		catch(NotSerializableException e) {
			System.out.println("GetPrimaryOsCmd.putOs::Failed to add data");
			e.printStackTrace();
		}
	}
}
