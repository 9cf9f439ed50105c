package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Add a contact to the eService Enable server.
 */
public class eServiceEnableContactAddCommand extends eServiceEnableSessionableCommand implements CommandConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Assigns the new contact to be added
	 */
	public eServiceEnableContactAddCommand(int sessionID, eServiceEnableContact c)
	{
		super(sessionID, 2301L);

		try
		{
			AddObjectAsInputParm(c);
		}
		catch (NotSerializableException nse)
		{
			nse.printStackTrace();
		}
	}

	/**
	 * Utility method to extract the contact from a command.
	 * Returns the eService Enable contact from the eService Enable contact add command, null if
	 * none could found or an invalid command was passed.
	 */
	public static eServiceEnableContact getContact(Command cmd)
	{
		Object o;
		try
		{
			o = cmd.GetObjectFromInputParm(1);
			if (o instanceof eServiceEnableContact)
				return (eServiceEnableContact)o;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (ObjectStreamException ose)
		{
			ose.printStackTrace();
		}
		return null;
	}
}
