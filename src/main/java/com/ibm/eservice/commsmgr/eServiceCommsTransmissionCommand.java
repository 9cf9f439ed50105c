/*
 * Builds and unpacks command 3301, which carries a transmittable object to the comms service node.
 * Input parm 0 holds the serialized object and input parm 1 a four-byte priority written with
 * IntelByteBuffer. The server node reads them back with getTransmittableObject and then
 * getPriority before queuing the object.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceCommsTransmissionCommand extends Command implements CommandConstants 
{
   // The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";

	/**
	 * Priority 5 is used when the caller gives none; the server node accepts 0 through 9.
	 */
	public eServiceCommsTransmissionCommand(eServiceCommsTransmittableObject tObj)
	{
		// Defaults to priority 5
		this(tObj, 5);
	}
	
	public eServiceCommsTransmissionCommand(eServiceCommsTransmittableObject tObj, int priority)
	{
		super(3301L);
	
		// If the object cannot be serialized, the exception is raised before the priority is
		// attached, so the command has no input parms and getTransmittableObject returns null for
		// it.
		try
		{
			// add the object to transmit 
			AddObjectAsInputParm(tObj);
			
			// add the priority
			byte [] by = new byte[4];
			IntelByteBuffer.WriteLONG(by,priority,0);
			AttachInputParm(by);
		}
		catch (NotSerializableException ex)
		{	
			System.out.println("eServiceCommsSendRequest is not serializable!");
		}
	}
	
		
	public eServiceCommsTransmissionCommand(Command command)
	{
		super(command);
	}
	
	public static int getPriority(Command command)
	{
		// Reads the int written at offset 0 of input parm 1 by the second constructor; it assumes
		// that parm exists.
		return IntelByteBuffer.ReadLONG(command.InputParm(1),0);
	}
	
	public static eServiceCommsTransmittableObject getTransmittableObject(Command command)
	{	
		// Without input parm 0 there is nothing to read, so null is returned before
		// deserialization; the wrong class or a stream error also gives null.
		if (command.NumInputParms() < 1)
			return null;

		try 
		{
			// Get the tObj from the command
			Object obj = command.GetObjectFromInputParm(0);
			if (obj instanceof eServiceCommsTransmittableObject)
			{
				return (eServiceCommsTransmittableObject)obj;
			}
			else
			{	
			    System.out.println("Malformed Transmission Command, incorrect class ");
			}
		}
		catch (ClassNotFoundException ex)
		{
			System.out.println("Malformed Transmission Command, Class not found");
			ex.printStackTrace();
		}
		catch (ObjectStreamException ex)
		{
			System.out.println("Malformed Transmission Command, Object Stream exception ");
			ex.printStackTrace();
		}

		return null;
	}
}
