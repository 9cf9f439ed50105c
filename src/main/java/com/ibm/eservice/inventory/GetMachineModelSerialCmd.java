/*
 * Carries a request for the model-and-serial string of one managed object, sent to
 * eServiceInventoryServer with the moid as its only input. The answering side gets the moid with
 * getMoid and attaches a String with putModelSerial, and the caller then reads it with
 * getModelSerial. Failures are printed, not thrown: getMoid gives -1 and getModelSerial gives null
 * when the parameter is absent, is not the expected class, or cannot be read.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Command to get the model and serial for the managed object
 */
class GetMachineModelSerialCmd extends Command implements eServiceInventoryConstants, CommandConstants  {
	
	private static final String COPYRIGHT = "(C) Example Vendor 2000";
	
	
	GetMachineModelSerialCmd(long moid) {
		super(3206L);
		SetDestinationAddress("eServiceInventoryServer");
		
		try {
			AddObjectAsInputParm (new Long(moid));
		}
		catch (NotSerializableException ex1) {
			ex1.printStackTrace();
		}
	}
	
	
	/**
	 * -1 is returned for every failure case: an empty input list, a non-Long at index 0, or an
	 * exception while reading it back.
	 */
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
				System.out.println("GetMachineModelSerialCmd.getMoid::Malformed command, incorrect class");
			}
		}
		catch(ClassNotFoundException ex1) {
			System.out.println("GetMachineModelSerialCmd.getMoid::Malformed command, Class not found");
			ex1.printStackTrace();
		}
		catch(ObjectStreamException ex2) {
			System.out.println("GetMachineModelSerialCmd.getMoid::Malformed command, Object Stream exception");
			ex2.printStackTrace();
		}
		
		return -1;
	}
	
	
	public static String getModelSerial(Command command) {
		
		if(command.NumOutputParms() < 1) {
			return null;
		}
		
		try {
			Object data = command.GetObjectFromOutputParm(0);
			if(data instanceof String) {
				return (String)data;
			}
			else {
				System.out.println("GetMachineModelSerialCmd.getModelSerial::Malformed command, incorrect class");
			}
		}
		catch(ClassNotFoundException ex1) {
			System.out.println("GetMachineModelSerialCmd.getModelSerial::Malformed command, Class not found");
			ex1.printStackTrace();
		}
		catch(ObjectStreamException ex2) {
			System.out.println("GetMachineModelSerialCmd.getModelSerial::Malformed command, Object Stream exception");
			ex2.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * Appends the string as an output parameter. getModelSerial reads only index 0, so this must
	 * be the first output added to the command.
	 */
	public static void putModelSerial(Command command, String strModelSerial) {

		try {
			command.AddObjectAsOutputParm(strModelSerial);
		}
		catch(NotSerializableException e) {
			System.out.println("GetMachineModelSerialCmd.putModelSerial::Failed to add data");
			e.printStackTrace();
		}
	}
}
