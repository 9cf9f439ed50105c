package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

/* *****************************************************************************
 * Description:
 * Listener invoked when the inventory command has completed.
 * It reports the results of the INVENTORY command on the console.
 *
 * Responsibilities:
 * - Registered as the listener class invoked on completion of an INVENTORY
 *   command, i.e. entry point for results from inventory collection invocation.
 * - Override CommandComplete() to report the status of the
 *   inventory command, via onPass() and onFail() for success and failures
 *
 * Collaborators:
 * - InventoryCommand
 **************************************************************************** */
public class InventoryListener
     implements CommandCompleteListener, eServiceInventoryConstants
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  public InventoryListener()
  {
  }

  /** Called when an inventory command returns successfully. Prints the
   *  inventory status and managed object on the console.
   *	@param emo {@link eServiceEnableManagedObject}
   */
  public void onPass(eServiceEnableManagedObject emo, int status)
  {
      // String.valueOf turns a null emo into the text "null" rather than throwing.
      System.out.println("Inventory command processed OK, status "
                           .concat(String.valueOf(statusString(status)))
                           .concat(String.valueOf(" for emo "))
                           .concat(String.valueOf(emo)));
  }

  /** Called when an inventory command returns an error. Prints the
   *  error code and managed object on the console.
   *	@param emo {@link eServiceEnableManagedObject}
   */
  public void onFail(eServiceEnableManagedObject emo, long errCode)
  {
      System.out.println("Inventory FAILED (".concat(String.valueOf(errCode))
                            .concat(String.valueOf(") for "))
                            .concat(String.valueOf(emo)));
  }

  /** Returns the managed object from the inventory command
   *  @param	cmd {@link Command}
   */
  public eServiceEnableManagedObject getManagedObject(Command cmd)
  {
    return InventoryCommand.getManagedObject(cmd);
  }

  /** Callback when an inventory command returns. Prints the result on the
   *  console.
   *	@param cmd {@link Command}
   */
  public void CommandComplete(Command cmd)
  {
    // A non-OK return code goes straight to onFail as the error code. Only an OK return is read
    // for an inventory status.
    if (cmd.ReturnCode() == RC_OK)
    {
      Integer status = InventoryCommand.getStatus(cmd);

      // A null status means the command output held no readable status. It is reported as
      // RC_INVALID_CMD_OUTPUT (4101), which has the same value as RC_FAILED.
      if (status == null)
        onFail(getManagedObject(cmd), RC_INVALID_CMD_OUTPUT);
      else
        onPass(getManagedObject(cmd), status.intValue());
    }
    else
      onFail(getManagedObject(cmd), cmd.ReturnCode());
  }

  /**
   * True only for SUCCESS, NOCHANGES, ELIGIBILITY and NOTRANSMIT. Every listed failure gives
   * false, as does any unlisted value.
   */
  public static boolean statusCollectionOk(int inventoryStatus)
  {
    boolean bOk = false;
    switch (inventoryStatus)
    {
      case INV_SUCCESS:
      case INV_NOCHANGES:
      case INV_ELIGIBILITY:
      case INV_NOTRANSMIT:
        bOk = true;
        break;
      case INV_GENERAL_FAILURE:
      case INV_AUTH_FAILURE:
      case INV_COMM_ERROR:
      case INV_HARDWARE_FAILURE:
      case INV_SOFTWARE_FAILURE:
      case INV_UNKNOWN_SYSTEM:
      case INV_TIMEOUT:
      case INV_NO_DATA:
      case INV_NOSEND:
      case INV_NOREPLY:
      case INV_NODATE:
      case INV_BADREPLY:
      case INV_MISSING_DATA:
        // Fall through
      default:
        break;
    }

    return (bOk);
  }

  /**
   * Maps a status to a printable name, and any value with no case gives "unknown".
   * INV_MISSING_DATA has no case, so it prints as "unknown". Names from INV_TIMEOUT on keep the
   * INV_ prefix, while earlier ones drop it.
   */
  public static String statusString(int inventoryStatus)
  {
    String status;
    switch (inventoryStatus)
    {
      case INV_SUCCESS:
        status = "SUCCESS";
        break;
      case INV_GENERAL_FAILURE:
        status = "GENERAL_FAILURE";
        break;
      case INV_AUTH_FAILURE:
        status = "AUTH_FAILURE";
        break;
      case INV_COMM_ERROR:
        status = "COMM_ERROR";
        break;
      case INV_HARDWARE_FAILURE:
        status = "HARDWARE_FAILURE";
        break;
      case INV_SOFTWARE_FAILURE:
        status = "SOFTWARE_FAILURE";
        break;
      case INV_UNKNOWN_SYSTEM:
        status = "UNKNOWN_SYSTEM";
        break;
      case INV_TIMEOUT:
        status = "INV_TIMEOUT";
        break;
      case INV_NO_DATA:
        status = "INV_NO_DATA";
        break;
      case INV_NOSEND:
        status = "INV_NOSEND";
        break;
      case INV_NOREPLY:
        status = "INV_NOREPLY";
        break;
      case INV_BADREPLY:
        status = "INV_BADREPLY";
        break;
      case INV_NODATE:
        status = "INV_NODATE";
        break;
      case INV_NOCHANGES:
        status = "INV_NOCHANGES";
        break;
      case INV_ELIGIBILITY:
        status = "INV_ELIGIBILITY";
        break;
      case INV_NOTRANSMIT:
        status = "INV_NOTRANSMIT";
        break;
      default:
        status = "unknown";
        break;
    }

    return (status);
  }
}
