/*
 * Packs one XferBlock into a command addressed to "eServiceCommsServer" with a 180000 (60 * 3 *
 * 1000) timeout, and reads it back out of a received command; getBlock reads input parameter 0,
 * where the constructor stored the block.
 */
package com.ibm.eservice.commsmgr.blocks;

import com.ibm.eservice.commsmgr.eServiceCommsConstants;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class XferBlockRemoveCmd extends Command implements CommandConstants, eServiceCommsConstants
{
   // The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";
    		
	public XferBlockRemoveCmd(XferBlock block)
	{
		super(2770L);

		try
		{
			SetDestinationAddress("eServiceCommsServer");

			// set a large timeout
            		SetTimeOut(60 * 3 * 1000);
			
			// add the block information
			AddObjectAsInputParm(block);
		}
		catch (NotSerializableException ex)
		{
			// Serialization failure is only printed, so the constructor still returns normally.
			ex.printStackTrace();
		}
	}
		
	public static XferBlock getBlock(Command command)
	{
		try 
		{
			// Get the block from the command
			Object obj = command.GetObjectFromInputParm(0);
			// A null or non-XferBlock parameter falls through to the null return.
			if (obj instanceof XferBlock)
			{
				return (XferBlock)obj;
			}
		}
		catch (ClassNotFoundException ex)
		{
				ex.printStackTrace();
		}
		catch (ObjectStreamException ex)
		{
			ex.printStackTrace();	
		}
		// Callers get null whenever parameter 0 cannot be read as an XferBlock.
		return null;
	}
}
