/*
 * Receives completed inventory refresh and update commands and reports each outcome on standard
 * output. CommandComplete sends a finished command to onPass or onFail, based on its return code
 * and the status the server stored in it. The static helpers classify and name the inventory
 * status codes defined in eServiceInventoryConstants.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

public class InventoryListener
  implements CommandCompleteListener, eServiceInventoryConstants, CommandConstants
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";

  public void onPass(eServiceEnableManagedObject emo, int status)
  {
    System.out.println("Inventory command processed OK, status " + statusString(status) + " for emo " + emo);
  }

  public void onFail(eServiceEnableManagedObject emo, long errCode)
  {
    System.out.println("Inventory FAILED (" + errCode + ") for " + emo);
  }

  public eServiceEnableManagedObject getManagedObject(Command cmd)
  {
    return InventoryCommand.getManagedObject(cmd);
  }

  public void CommandComplete(Command cmd)
  {
    // A zero return code only means the server accepted the command's parameters; the inventory
    // outcome is the stored status, so onPass can receive a failure status such as 3.
    if (cmd.ReturnCode() == 0L)
    {
      Integer status = InventoryCommand.getStatus(cmd);

      if (status == null)
      {
        // The server returned 0 but stored no status, so the fixed code 4101 is reported in its
        // place.
        onFail(getManagedObject(cmd), 4101L);
      }
      else
      {
        onPass(getManagedObject(cmd), status.intValue());
      }
    }
    else
    {
      onFail(getManagedObject(cmd), cmd.ReturnCode());
    }
  }

  /**
   * True for INV_SUCCESS, INV_NOCHANGES, INV_ELIGIBILITY and INV_NOTRANSMIT; every other code,
   * including values with no constant, counts as a failed collection.
   */
  public static boolean statusCollectionOk(int inventoryStatus)
  {
    boolean bOk = false;
    switch (inventoryStatus)
    {
    case 0:
    case 204:
    case 205:
    case 207:
      bOk = true;
      break;
    default:
      break;
    }
    return bOk;
  }

  public static String statusString(int inventoryStatus)
  {
    String s;
    switch (inventoryStatus)
    {
    case 0:
      s = "SUCCESS";
      break;
    case 1:
      s = "GENERAL_FAILURE";
      break;
    case 2:
      s = "AUTH_FAILURE";
      break;
    case 3:
      s = "COMM_ERROR";
      break;
    case 4:
      s = "HARDWARE_FAILURE";
      break;
    case 5:
      s = "SOFTWARE_FAILURE";
      break;
    case 6:
      s = "UNKNOWN_SYSTEM";
      break;
    case 7:
      s = "INV_TIMEOUT";
      break;
    case 8:
      s = "INV_NO_DATA";
      break;
    case 200:
      s = "INV_NOSEND";
      break;
    case 201:
      s = "INV_NOREPLY";
      break;
    case 202:
      s = "INV_BADREPLY";
      break;
    case 203:
      s = "INV_NODATE";
      break;
    case 204:
      s = "INV_NOCHANGES";
      break;
    case 205:
      s = "INV_ELIGIBILITY";
      break;
    case 207:
      s = "INV_NOTRANSMIT";
      break;
    default:
      s = "unknown";
    }
    return s;
  }
}
