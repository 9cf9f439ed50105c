package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Command to return the vectors of contact information held by
 * the eService Enable server.
 */
public class eServiceEnableContactGetAllCommand extends eServiceEnableSessionableCommand implements CommandConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public eServiceEnableContactGetAllCommand(int sessionID)
	{
		super(sessionID, 2303L);
	}

	/**
	 * Returns the contacts returned from an eService Enable get all contacts command.
	 */
	public Vector getContacts()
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
				System.out.println("Malformed ContactGetAll Command, incorrect class ");
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("Malformed ContactGetAll Command, Class not found");
			cnfe.printStackTrace();
		}
		catch (ObjectStreamException ose)
		{
			System.out.println("Malformed ContactGetAll Command, Object Stream exception ");
			ose.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the Enumeration of contacts from the return of an eService Enable contact get all command.
	 */
	public Enumeration enumerateContacts()
	{
		Vector contacts = getContacts();
		if (contacts == null)
			return null;
		else
			return contacts.elements();
	}

	/** Static utility method for setting the contacts in a command for later retrieval */
	public static boolean setContacts(Command c, Vector contacts)
	{
		if (contacts == null)
		{
			return false;
		}
		else
		{
			try
			{
				c.AddObjectAsOutputParm(contacts);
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
