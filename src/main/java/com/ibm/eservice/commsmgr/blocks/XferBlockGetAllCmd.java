/*
 * Asks the comms server for every stored XferBlock as command 2760 and carries the answer back.
 * The client builds the command with no input, the server node fills output parm 0 through
 * setBlocks, and the client then reads the Vector with getBlocks or enumerateBlocks.
 */
package com.ibm.eservice.commsmgr.blocks;

import com.ibm.eservice.commsmgr.eServiceCommsConstants;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

public class XferBlockGetAllCmd extends Command implements CommandConstants, eServiceCommsConstants
{
   // The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";
    		
	public XferBlockGetAllCmd()
	{
		super(2760L);

		SetDestinationAddress("eServiceCommsServer");
        SetTimeOut(60 * 3 * 1000);
	}
		
	public Vector getBlocks()
	{	
		// With no output parm there is nothing to read, so null is returned before any
		// deserialization is tried.
		if (NumOutputParms() < 1)
			return null;

		try 
		{
			// Get the vector from the command
			Object obj = GetObjectFromOutputParm(0);
			// Any other class in output parm 0 is logged and also yields null, the same result as
			// a deserialization error.
			if (obj instanceof Vector)
			{
				return (Vector)obj;
			}
			else
			{	
			    System.out.println("Malformed XferBlockGetAll Command, incorrect class ");
			}
		}
		catch (ClassNotFoundException ex)
		{
			System.out.println("Malformed XferBlockGetAll Command, Class not found");
			ex.printStackTrace();
		}
		catch (ObjectStreamException ex)
		{
			System.out.println("Malformed XferBlockGetAll Command, Object Stream exception ");
			ex.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns null, not an empty enumeration, when getBlocks fails; an empty stored set gives an
	 * enumeration with no elements.
	 */
	public Enumeration enumerateBlocks()
	{
		Vector vec = getBlocks();
		if (vec == null)
			return null;
		return vec.elements();
	}
	
	/**
	 * Called on the server side. Returns false for a null vector or when the vector cannot be
	 * serialized, and the node turns false into return code 4101.
	 */
	public static boolean setBlocks(Command command, Vector blocks)
	{
		if (blocks != null)
		{
			try
			{
				command.AddObjectAsOutputParm(blocks);
				return true;
			}
			catch (NotSerializableException ex)
			{
				ex.printStackTrace();
			}
		}
		return false;
	}
}
