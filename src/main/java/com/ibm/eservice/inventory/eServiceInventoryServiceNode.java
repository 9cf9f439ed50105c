package com.ibm.eservice.inventory;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * This class is the ServerNode definition for the Inventory Server.
 * Every command received by this class is rejected as an invalid command.
 */
public class eServiceInventoryServiceNode extends ServiceNode 
  implements eServiceInventoryConstants, CommandConstants {

  private final static String COPYRIGHT = "(C) IBM Corp. 2000";

  public eServiceInventoryServiceNode(String sn_name) throws ServiceNodeException {
    super(sn_name);
  }

  /** Called when a command completes. **/
  public void CommandComplete() {
    System.out.println("Command Complete Called");
  }

  /** This routine is called by the Service Node when a command arrives.
   * No command is handled, so an error is logged and the invalid command
   * return code is set.
   */
  public boolean CommandReceived(Command command) {
    // First, set returnCode to an error in case we do not properly handle
    // the command.
    command.SetReturnCode(4100L);

    // The command is one we do not recognize, so log an error and return.
    String msg = "Invalid command code: " + command.CommandCode();
    // If printing or logging throws, the command keeps the 4100 code set above instead of 4099.
    System.out.println(msg);
    TWGRas.error(16777216, msg);
    // Return the invalid command error.
    command.SetReturnCode(4099L);
    // True is returned for every command, even though each one is rejected.
    return true;
  }

}
