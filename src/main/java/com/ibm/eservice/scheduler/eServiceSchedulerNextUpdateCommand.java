/*
 * Carries a next-update request for one job between client and server. The client builds it with a
 * job id, and the server handler reads that id with getJobId and answers through putDate. The
 * client then reads the answer with getDate once the command returns.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
* Command class for eServiceScheduler getting the next update time
*/
public class eServiceSchedulerNextUpdateCommand extends Command implements CommandConstants
{
	static private final String COPYRIGHT =
		"(C) Example Corp. 2000";

	/**
	 * Constructor
	 */
	public eServiceSchedulerNextUpdateCommand(int jobId)
	{
		// Code 3402 is one the handler registers and dispatches to its next-update lookup.
		super(3402L);
		try
		{
			AddObjectAsInputParm(new Integer(jobId));
		}
		catch (NotSerializableException e)
		{
			e.printStackTrace();
		}
	}

	public static int getJobId(Command command)
	{
		if (command.NumInputParms() >= 1)
		{
			try
			{
				Object obj = command.GetObjectFromInputParm(0);
				if (obj instanceof Integer)
				{
					return ((Integer)obj).intValue();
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
		}
		// Yields -1 when there is no input parameter, when it is not an Integer, or when it cannot
		// be deserialized; the handler passes that value on as the job id without checking it.
		return -1;
	}

	public static eServiceSchedulerTime getDate(Command command)
	{
		if (command.NumOutputParms() < 1)
			return null;

		try
		{
			// Only output parameter 0 is read, so only the first date that putDate adds is seen.
			Object obj = command.GetObjectFromOutputParm(0);
			if (obj instanceof eServiceSchedulerTime)
				return (eServiceSchedulerTime)obj;
			System.out.println("eServiceSchedulerNextUpdateCommand.getDate::Malformed command, incorrect class");
  		}
		catch (ClassNotFoundException ex)
		{
			System.out.println("eServiceSchedulerNextUpdateCommand.getDate::Malformed command, Class not found");
			ex.printStackTrace();
		}
		catch (ObjectStreamException ex)
		{
			System.out.println("eServiceSchedulerNextUpdateCommand.getDate::Malformed command, Object Stream exception");
			ex.printStackTrace();
		}
		return null;
	}

	public static void putDate(Command command, eServiceSchedulerTime data)
	{
		try
		{
			command.AddObjectAsOutputParm(data);
		}
		catch (NotSerializableException e)
		{
			System.out.println("eServiceSchedulerNextUpdateCommand.putDate::Failed to add data");
			e.printStackTrace();
		}
	}
}
