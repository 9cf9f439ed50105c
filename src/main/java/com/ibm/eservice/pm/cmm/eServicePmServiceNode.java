/*
 * Service node the pm server runs under. Its own CommandReceived treats every command as invalid,
 * logging it and answering 4099, while eServicePmHandler registers on this node for the pm command
 * codes. CommandComplete only prints a line.
 */
package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

public class eServicePmServiceNode extends ServiceNode implements eServicePmConstants, CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
  /**
   * eServicePmServiceNode constructor.
   *
   */
	public eServicePmServiceNode(String sn_name) throws ServiceNodeException {
		super(sn_name);
	}

  /**
   * Command Complete method implementation.
   *
   */
      public void CommandComplete() {
              System.out.println("Command Complete Called");
      }

/**
   * Command Received method implementation.
   *
   */
      public boolean CommandReceived(Command command) {
              String msg;

              // The 4100 preset is always replaced, since the switch has only a default case,
              // which sets 4099 and returns true.
              command.SetReturnCode(4100L);

              switch ((int)command.CommandCode()) {
	                default:
	                  msg = "Invalid command code: ".concat(String.valueOf(command.CommandCode()));
	                  System.out.println(msg);
	                  TWGRas.error(16777216, msg);

	                  command.SetReturnCode(4099L);
	                  return(true);
              }
      }
}
