/*
 * Abstract base for commands that carry a session id. The constructor serializes the id as input
 * parameter 0, ahead of anything a subclass adds, and the static getSessionId reads it back from
 * any command.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * 
 * eServiceEnableSessionableCommand.java
 *
 */


public abstract class eServiceEnableSessionableCommand extends Command implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    
	public eServiceEnableSessionableCommand(int sessionId, long commandCode)
    {
    	super(commandCode);
		try {
			// This runs before the subclass constructor body, so parameters added by subclasses
			// start at index 1.
			AddObjectAsInputParm(new Integer(sessionId));
		}catch (NotSerializableException e) {
			e.printStackTrace();
		}
    }

    public static int getSessionId(Command command) {
        int id = -1;
        // -1 comes back when parameter 0 is missing, is not an Integer, or fails to deserialize;
        // the session manager uses the same value for no current session.
        if (command.NumInputParms() >= 1) {
            try {
                final Object obj = command.GetObjectFromInputParm(0);
                if (obj instanceof Integer) {
                    id = ((Integer) obj).intValue();
                }
            } catch (java.lang.ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ObjectStreamException e) {
                e.printStackTrace();
            }
        }

        return id;
    }

}
