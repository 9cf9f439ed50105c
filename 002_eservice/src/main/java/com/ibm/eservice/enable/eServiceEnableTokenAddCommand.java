/*
 * Command with code 9742 whose input parameters are the session id at index 0, added by the base
 * class, and a serialized token at index 1. The static getEnableToken reads that token back from
 * any command.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * 
 * eServiceEnableTokenAddCommand.java
 *
 */


public class eServiceEnableTokenAddCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    
	public eServiceEnableTokenAddCommand(int sessionId, eServiceEnableToken enableToken)
    {
    	super(sessionId, 9742L);
		try {
			// If the token cannot be serialized, the stack trace is printed and the command keeps
			// only the session id, so getEnableToken later returns null.
			AddObjectAsInputParm(enableToken);
		}catch (NotSerializableException e) {
			e.printStackTrace();
		}

    }
    public static eServiceEnableToken getEnableToken(Command command) {
        eServiceEnableToken token = null;
        // Null comes back when there are fewer than two input parameters, when index 1 is not a
        // token, or when deserializing it throws.
        if (command.NumInputParms() >= 2) {
            try {
                final Object obj = command.GetObjectFromInputParm(1);
                if (obj instanceof eServiceEnableToken) {
                    token = (eServiceEnableToken) obj;
                }
            } catch (java.lang.ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ObjectStreamException e) {
                e.printStackTrace();
            }
        }

        return token;
    }

}
