package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Date;

/**
 * Command to obtain an eService Enable country properties file.
 */
public class eServiceEnableCountryCommand extends eServiceEnableSessionableCommand implements CommandConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Build a country command.  Stores the date of the previous
	 * country configuration, if any.
	 */
	public eServiceEnableCountryCommand(int sessionID, eServiceEnableCountryConfig config)
	{
		super(sessionID, 2101L);
		if (config != null)
		{
			try
			{
				AddObjectAsInputParm(config.getDate());
			}
			catch (NotSerializableException nse)
			{
				nse.printStackTrace();
			}
		}
	}

	/** Static utility method for getting the date from previous eService enable country command */
	public static Date getInputDate(Command c)
	{
		Date date = null;
		if (c.NumInputParms() >= 2)
		{
			try
			{
				Object o = c.GetObjectFromInputParm(1);
				if (o instanceof Date)
				{
					date = (Date)o;					
				}
			}
			catch (ClassNotFoundException cnfe)
			{
				cnfe.printStackTrace();
			}
			catch (StreamCorruptedException wsce)
			{
				/* No need for stacktrace, simply return null */
			}
			catch (ObjectStreamException ose)
			{
				ose.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Returns the country properties returned from an eService Enable country command.
	 */
	public eServiceEnableCountryConfig getCountryConfig()
	{
		/* Sanity check */
		if (NumOutputParms() < 1)
			return null;

		try
		{
			Object o = GetObjectFromOutputParm(0);
			if (o instanceof eServiceEnableCountryConfig)
			{
				return (eServiceEnableCountryConfig)o;
			}
			else
			{
				System.out.println("Malformed Countries Command, incorrect class ");
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("Malformed Countries Command, Class not found");
			cnfe.printStackTrace();
		}
		catch (ObjectStreamException ose)
		{
			System.out.println("Malformed Countries Command, Object Stream exception ");
			ose.printStackTrace();
		}
		return null;
	}

	/** Static utility method for setting the country configuration in a command for later retrieval */
	public static boolean setCountryConfig(Command c, eServiceEnableCountryConfig config)
	{
		/* Sanity checks */
		if (config != null)
		{
			try
			{
				c.AddObjectAsOutputParm(config);
				return true;
			}
			catch (NotSerializableException nse)
			{
				nse.printStackTrace();
			}
		}
		return false;
	}
}
