package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * Service node of the eService Enable server; every received command is rejected as invalid.
 */
public class eServiceEnableServiceNode extends ServiceNode implements eServiceEnableConstants, CommandConstants {
	/**
	 * CommandReceived handles no command codes, so every command ends with return code 4099.
	 */
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEnableServiceNode(String sn_name)
			throws ServiceNodeException {
		super(sn_name);

	}

	public void CommandComplete() {
		System.out.println("Command Complete Called");
	}

	/** This is the asynch command receiver */
	public boolean CommandReceived(Command command) {
		// Create the immediate return code.
		command.SetReturnCode(4100L); //this is the immediate return code

		int cmdCode = (int) command.CommandCode();
		String msg;

		msg = "Invalid command code: " + command.CommandCode();
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		// Replaces the immediate return code set above before returning.
		command.SetReturnCode(4099L);
		return true;
	}

}
