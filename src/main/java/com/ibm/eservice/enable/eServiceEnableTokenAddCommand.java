/*
 * Builds a session-bound command carrying one token object as an input parm, and unpacks that
 * token again on the receiving side.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableTokenAddCommand extends eServiceEnableSessionableCommand
	implements CommandConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	public eServiceEnableTokenAddCommand(int sessionId, eServiceEnableToken enableToken)
	{
		super(sessionId, 2401L);
		try {
			AddObjectAsInputParm(enableToken);
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects the token at input position 1. Returns null when there are fewer than two input
	 * parms, when the value is another type, or when it cannot be deserialized.
	 */
	public static eServiceEnableToken getEnableToken(Command command)
	{
		if (command.NumInputParms() >= 2)
		{
			try
			{
				Object obj = command.GetObjectFromInputParm(1);
				if (obj instanceof eServiceEnableToken)
				{
					return (eServiceEnableToken)obj;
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
