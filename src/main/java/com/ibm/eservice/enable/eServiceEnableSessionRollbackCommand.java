/*
 * Builds a command from a session id and a fixed code through the session-aware superclass, adding
 * no parameters of its own.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;

public class eServiceEnableSessionRollbackCommand extends eServiceEnableSessionableCommand
	implements CommandConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	/**
	 * Constructor
	 */
	public eServiceEnableSessionRollbackCommand(int sessionId)
	{
		super(sessionId, 2603L);
	}

}
