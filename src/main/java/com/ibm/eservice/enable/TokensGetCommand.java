package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Vector;

/**
 * A Command to return the vector of enable tokens
 * stored in the eService Enable Server.
 */
public class TokensGetCommand extends eServiceEnableSessionableCommand implements CommandConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public TokensGetCommand(int sessionID)
	{
		super(sessionID, 2403L);
	}

	/**
	 * Returns the enable tokens returned from an enable tokens get command.
	 */
	public Vector getTokens()
	{
		/* Sanity check */
		if (NumOutputParms() < 1)
			return null;

		try
		{
			Object o = GetObjectFromOutputParm(0);
			if (o instanceof Vector)
			{
				return (Vector)o;
			}
			else
			{
				System.out.println("Malformed Tokens Get Command, incorrect class ");
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("Malformed Tokens Get Command, Class not found");
			cnfe.printStackTrace();
		}
		catch (ObjectStreamException ose)
		{
			System.out.println("Malformed Tokens Get Command, Object Stream exception ");
			ose.printStackTrace();
		}
		return null;
	}

	/** Static utility method for setting the tokens in a command for later retrieval */
	public static boolean setTokens(Command c, Vector v)
	{
		/* Sanity checks */
		if (v == null)
			return false;

		try
		{
			c.AddObjectAsOutputParm(v);
			return true;
		}
		catch (NotSerializableException nse)
		{
			nse.printStackTrace();
			return false;
		}
	}
}
