/*
 * Builds session-bound commands in two forms: one carries a managed object id as an extra input
 * parm, the other carries none. Static and instance readers unpack that id on the receiving side
 * and a managed object from the reply.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableThresholdsCommand extends eServiceEnableSessionableCommand
	implements CommandConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	/**
	 * The catch only prints the trace, so the command is still built even if the id could not be
	 * added.
	 */
	public eServiceEnableThresholdsCommand(int sessionId, long moid)
	{
		super(sessionId, 3501L);
		try {
			AddObjectAsInputParm(new Long(moid));
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}
	}

	public eServiceEnableThresholdsCommand(int sessionId)
	{
		super(sessionId, 3502L);
	}

	/**
	 * Reads input position 1, so at least two input parms are needed. Returns 0 when there are
	 * fewer, when the value is not a Long, or when it cannot be deserialized, so 0 also means
	 * absent.
	 */
	public static long getMoid(Command command)
	{
		if (command.NumInputParms() >= 2)
		{
			try
			{
				Object obj = command.GetObjectFromInputParm(1);
				if (obj instanceof Long)
				{
					return ((Long)obj).longValue();
				}
			}
			catch (java.lang.ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (ObjectStreamException e)
			{
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Returns null for an empty reply, for an output of another class or when deserialization
	 * fails, printing a message in the last two cases.
	 */
	public eServiceEnableManagedObject getManagedObject()
	{
		// might be called with an empty output list...
		if (NumOutputParms() < 1) return null;	
		try
		{
			Object obj = GetObjectFromOutputParm(0);
			if (obj instanceof eServiceEnableManagedObject)
			{
				return (eServiceEnableManagedObject)obj;
			}
			else
			{
				System.out.println("Malformed getManagedObject Command, incorrect class ");
			}
		}
		catch (java.lang.ClassNotFoundException e)
		{
			System.out.println("Malformed getManagedObject Command, Class not found");
			e.printStackTrace();
		}
		catch (ObjectStreamException e)
		{
			System.out.println("Malformed getManagedObject Command, Object Stream exception ");
			e.printStackTrace();
		}
		return null;
	}

}
