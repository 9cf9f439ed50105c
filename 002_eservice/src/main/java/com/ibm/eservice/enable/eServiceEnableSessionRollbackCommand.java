/*
 * Builds a session-carrying command with code 9753; the base constructor stores the session id as
 * input parameter 0.
 */
package com.ibm.eservice.enable;

/**
 * 
 * eServiceEnableSessionRollbackCommand.java
 *
 */


public class eServiceEnableSessionRollbackCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    
    public 	eServiceEnableSessionRollbackCommand(int sessionId)
    {
	super(sessionId, 9753L);
    }
}
