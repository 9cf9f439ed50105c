/*
 * Command with code 9751 and no input parameters. A session id is written into output parameter 0
 * of any command by the static setSessionId and read back by getSessionId.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * 
 * eServiceEnableSessionStartCommand.java
 *
 */


public class eServiceEnableSessionStartCommand extends Command implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public eServiceEnableSessionStartCommand()
    {
	super(9751L);
    }

	/** Adds the session id as output parameter of the command. */
	public static boolean setSessionId(Command command, int sessionId) {
		boolean ok = false;
		try {
			command.AddObjectAsOutputParm(new Integer(sessionId));
			ok = true;
		} catch (NotSerializableException e) {
			e.printStackTrace();
		}

		return ok;
	}
	public int getSessionId( ) {
		int id = -1;
		// -1 comes back when there is no output parameter, when parameter 0 is not an Integer, or
		// when deserializing it throws.
		if ( NumOutputParms( ) >= 1 )
		{
			 try
			  { 
				final Object obj  = GetObjectFromOutputParm(0);
				if ( obj instanceof Integer ) {
				   id = ((Integer)obj).intValue( );
				}
			  }   catch (java.lang.ClassNotFoundException e)
			  {
				e.printStackTrace( );
			  }catch (ObjectStreamException e)
			  {
				e.printStackTrace( );
			  }
		}

		return id;
	}
}
