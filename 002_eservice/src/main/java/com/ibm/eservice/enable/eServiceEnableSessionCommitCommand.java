/*
 * Builds a session-carrying command with code 9752; the base constructor stores the session id as
 * input parameter 0.
 */
package com.ibm.eservice.enable;

/**
 * 
 * eServiceEnableSessionCommitCommand.java
 *
 */


public class eServiceEnableSessionCommitCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    
    public 	eServiceEnableSessionCommitCommand(int sessionId)
    {
	super(sessionId, 9752L);
    }
}
