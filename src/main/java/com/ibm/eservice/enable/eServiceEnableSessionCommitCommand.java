package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;

public class eServiceEnableSessionCommitCommand extends eServiceEnableSessionableCommand  
											implements CommandConstants {
	/**
	 * Carries only the session id and command code; no parms are added.
	 */
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
   /**
    * Create a session commit command
    *
    * @param sessionId which session to commit
    */
	public eServiceEnableSessionCommitCommand(int sessionId) {
		super(sessionId, 2602L);
	}
}
