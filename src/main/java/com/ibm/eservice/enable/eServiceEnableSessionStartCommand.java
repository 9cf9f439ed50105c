package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableSessionStartCommand extends Command
	implements CommandConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	/**
	 * Constructor
	 */
	public eServiceEnableSessionStartCommand()
	{
		super(2601L);
	}

	/**
	 * setSessionId method sets an output parm in a command passed to a client after calling execute.
	 * @param command the command object to set the output parm on.
	 * @param sessionId session id
	 */
	public static boolean setSessionId(Command command, int sessionId)
	{
		try
		{
			command.AddObjectAsOutputParm(new Integer(sessionId));
			return true;
		}
		catch (NotSerializableException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * getSessionId method gets the output parm set by the server upon sending a command reply.
	 * @return Session id or -1 if the command is malformed
	 */
	public int getSessionId()
	{
		if ((NumOutputParms() >= 1))
		{
			try
			{
				Object obj = GetObjectFromOutputParm(0);
				if (obj instanceof Integer)
				{
					return ((Integer)obj).intValue();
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
		return -1;
	}

}
