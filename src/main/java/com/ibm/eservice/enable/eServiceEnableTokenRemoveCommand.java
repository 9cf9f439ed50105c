/*
 * Builds a session-bound command carrying a token name as an input parm, and reads that name back
 * on the receiving side.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableTokenRemoveCommand extends eServiceEnableSessionableCommand
	implements CommandConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	public eServiceEnableTokenRemoveCommand(int sessionId, String tokenName)
	{
		super(sessionId, 2402L);
		try {
			AddObjectAsInputParm(tokenName);
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the String at input position 1. Returns null when there are fewer than two parms,
	 * when the value is not a String, or when it cannot be deserialized.
	 */
	public static String getEnableTokenName(Command command)
	{
		if (command.NumInputParms() >= 2)
		{
			try
			{
				Object obj = command.GetObjectFromInputParm(1);
				if (obj instanceof String)
				{
					return (String)obj;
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
		return null;
	}

}
