package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Vector;

/**
 * A Command to return the vector of extended levels
 * stored in the eService Enable Server.
 */
public class ExtendedLevelsCommand extends Command implements CommandConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public ExtendedLevelsCommand()
	{
		super(2404L);
	}

	/**
	 * Returns the extended levels returned from an eService enable extended levels command.
	 */
	public Vector getExtendedLevels()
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
				System.out.println("Malformed Extended Levels Command, incorrect class ");
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("Malformed Extended Levels Command, Class not found");
			cnfe.printStackTrace();
		}
		catch (ObjectStreamException ose)
		{
			System.out.println("Malformed Extended Levels Command, Object Stream exception ");
			ose.printStackTrace();
		}
		return null;
	}

	/** Static utility method for setting the extended levels in a command for later retrieval */
	public static boolean setExtendedLevels(Command c, Vector v)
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
