/*
 * Carries a request for one managed object's last collection date: the constructor puts the moid
 * in as the first input parameter and addresses the command to eServiceInventoryServer. The static
 * helpers serve both ends of the exchange. The receiver reads the moid with getMoid and answers
 * with putDate, and the requester reads that answer with getDate. Both readers log to standard
 * output and return a sentinel, -1 or null, when the parameter is missing, is of the wrong class,
 * or cannot be read back.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Date;

/**
 * Command to get the date of the last collection for the managed object
 */
class GetLastCollectionCmd extends Command implements eServiceInventoryConstants, CommandConstants  {
	
	private static final String COPYRIGHT = "(C) Example Vendor 2000";
	
	
	/**
	 * The moid is boxed as a Long because getMoid accepts only a Long at input index 0. If adding
	 * it fails, the trace is printed and construction still completes.
	 */
	GetLastCollectionCmd(long moid) {
		super(3205L);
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
				System.out.println("GetLastCollectionCmd.getMoid::Malformed command, incorrect class");
			}
		}
		catch(ClassNotFoundException ex1) {
			System.out.println("GetLastCollectionCmd.getMoid::Malformed command, Class not found");
			ex1.printStackTrace();
		}
		catch(ObjectStreamException ex2) {
			System.out.println("GetLastCollectionCmd.getMoid::Malformed command, Object Stream exception");
			ex2.printStackTrace();
		}
		
		return -1;
	}
	
	
	/**
	 * Reads only output index 0, so putDate must have run on this command first. With no output
	 * parameters it returns null before any read is attempted.
	 */
	public static Date getDate(Command command) {
		
		if(command.NumOutputParms() < 1) {
			return null;
		}
		
		try {
			Object data = command.GetObjectFromOutputParm(0);
			if(data instanceof Date) {
				return (Date)data;
			}
			else {
				System.out.println("GetLastCollectionCmd.getDate::Malformed command, incorrect class");
			}
		}
		catch(ClassNotFoundException ex1) {
			System.out.println("GetLastCollectionCmd.getDate::Malformed command, Class not found");
			ex1.printStackTrace();
		}
		catch(ObjectStreamException ex2) {
			System.out.println("GetLastCollectionCmd.getDate::Malformed command, Object Stream exception");
			ex2.printStackTrace();
		}
		
		return null;
	}
	
	
	public static void putDate(Command command, Date data) {

		try {
			command.AddObjectAsOutputParm(data);
		}
		catch(NotSerializableException e) {
			System.out.println("GetLastCollectionCmd.putDate::Failed to add data");
			e.printStackTrace();
		}
	}
}
