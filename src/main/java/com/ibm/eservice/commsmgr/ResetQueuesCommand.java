/*
 * A Command that carries code 3302 and is always addressed to the CommsManager server node,
 * optionally handing a CommandCompleteListener to the base Command.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

public class ResetQueuesCommand extends Command implements eServiceCommsConstants, CommandConstants	{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";

	public ResetQueuesCommand() {
		super(3302L);
		// eServiceCommsCommandSender.send sets this same address again before sending.
		this.SetDestinationAddress (eServiceCommsConstants.SERVICE_NODE_SERVER);
	}

	public ResetQueuesCommand(CommandCompleteListener pListener) {
		super(3302L, pListener);
		this.SetDestinationAddress (eServiceCommsConstants.SERVICE_NODE_SERVER);
	}
}
