/*
 * Dispatches inventory commands that arrive at a service node on the server side. setServiceNode
 * registers this object for each code in commandCodes. CommandReceived routes each command by code
 * to a private handler, which reads the parameters through the matching command class, calls the
 * refresher, handler factory or inventory manager, and writes the answer back into the same
 * command. The bReconfiguring flag is set only while table names reload; while it is set, refresh,
 * update and latest-transmission requests fail instead of running.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Date;

public class eServiceInventoryHandler
  implements eServiceInventoryConstants, CommandConstants, CommandReceivedListener
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";

  public void setServiceNode(ServiceNode sn)
  {
    // Listeners on the previous node are removed first, so swapping nodes leaves no stale
    // registrations; passing null only detaches.
    if (serviceNode != null)
    {
      for (int i = 0; i < commandCodes.length; i++) {
        serviceNode.DeregisterCommandListener(commandCodes[i]);
      }
    }
    serviceNode = sn;
    if (serviceNode != null)
    {
      for (int i = 0; i < commandCodes.length; i++)
        serviceNode.RegisterCommandListener(commandCodes[i], this);
    }
  }

  public boolean CommandReceived(ServiceNode servicenode, Command command)
  {
    System.out.println("Handler.CommandReceived " + command);

    boolean bHandled = false;
    // 4100 stays as the return code when a handler returns false or no case matches; only a
    // handled command is reset to 0.
    command.SetReturnCode(4100L);

    switch ((int)command.CommandCode())
    {
    case 2001:
      bHandled = handleReconfigure(command);
      break;
    case 2002:
      System.out.println("Uninstall command, closing service node");

      // Uninstall is the one path that returns false, after marking itself successful.
      command.SetReturnCode(0L);
      return false;
    case 3201:
      // test sets return code 0 itself, because bHandled stays false here.
      test(command);
      break;
    case 3202:
      bHandled = handleRefreshCmd(command);
      break;
    case 3203:
      bHandled = handleUpdateCmd(command);
      break;
    case 3205:
      bHandled = handleGetLastCollection(command);
      break;
    case 3206:
      bHandled = handleGetModelSerial(command);
      break;
    case 3207:
      bHandled = handleGetPrimaryOs(command);
      break;
    case 3204:
      bHandled = handleGetTransmissionLatest(command);
    }

    if (bHandled) {
      command.SetReturnCode(0L);
    }

    // Every code other than uninstall returns true, handled or not; the outcome travels in the
    // return code.
    return true;
  }

  private boolean handleRefreshCmd(Command rxCmd)
  {
    System.out.println("eServiceInventoryHandler.handleRefreshCmd received");

    if (isConfiguring())
    {
      System.out.println("eServiceInventoryHandler.handleRefreshCmd - called while server is reconfiguring");
    }
    else
    {
      eServiceEnableManagedObject emo = InventoryCommand.getManagedObject(rxCmd);
      Boolean changesOnly = InventoryCommand.getChangesOnly(rxCmd);
      String reason = InventoryCommand.getReason(rxCmd);

      System.out.println("  Managed Object = " + emo);
      System.out.println("  Changes Only = " + changesOnly);
      System.out.println("  Reason = " + reason);

      // All three parameters must be present, otherwise the command fails with return code 4100.
      if ((emo != null) && (changesOnly != null) && (reason != null))
      {
        int status = refreshInventory(emo);
        // Collection only follows a refresh that returned 0; otherwise the stored status is the
        // refresh's own code. Either way true is returned, so the return code is 0 and the
        // inventory result lives only in the status.
        if (status == 0)
        {
          status = getInventory(emo, changesOnly.booleanValue(), reason);
        }
        InventoryCommand.setStatus(rxCmd, status);
        System.out.println("eServiceInventoryHandler.handleRefreshCmd - OK");

        return true;
      }
    }

    System.out.println("eServiceInventoryHandler.handleRefreshCmd - FAILED");
    return false;
  }

  private boolean handleUpdateCmd(Command rxCmd)
  {
    System.out.println("InventoryManager Update Command received");

    if (isConfiguring())
    {
      System.out.println("InventoryManager::handleUpdateCmd - called while server is reconfiguring");
    }
    else
    {
      eServiceEnableManagedObject emo = InventoryCommand.getManagedObject(rxCmd);
      Boolean changesOnly = InventoryCommand.getChangesOnly(rxCmd);
      String reason = InventoryCommand.getReason(rxCmd);

      System.out.println("Managed Object = " + emo);
      System.out.println("Changed Only = " + changesOnly);
      System.out.println("Reason = " + reason);

      if ((emo != null) && (changesOnly != null) && (reason != null))
      {
        // Unlike the refresh path, collection runs directly, and any status, failing or not, still
        // yields a handled command.
        int status = getInventory(emo, changesOnly.booleanValue(), reason);
        InventoryCommand.setStatus(rxCmd, status);
        System.out.println("InventoryManager Update Command handling OK");

        return true;
      }
    }

    System.out.println("InventoryManager Update Command handling FAILED");
    return false;
  }

  private boolean handleGetTransmissionLatest(Command rxCmd)
  {
    boolean bOkay = false;

    System.out.println("InventoryManager Latest-Transmission Command received");

    if (isConfiguring())
    {
      System.out.println("InventoryManager::handleGetTransmissionLatest - called while server is reconfiguring");
    }
    else
    {
      long moid = InventoryLatestCommand.getMoid(rxCmd);

      // getMoid returns 0 for a missing or malformed id, so only positive ids are looked up.
      if (moid > 0L)
      {
        InventoryData inventoryData = TransmissionLatest.get(moid);
        // setInventoryData returns false for null data or a serialization error, so the command
        // then keeps 4100.
        bOkay = InventoryLatestCommand.setInventoryData(rxCmd, inventoryData);
      }
    }

    System.out.println("InventoryManager Latest-Transmission Command " + (bOkay ? "OK" : "FAILED"));

    return bOkay;
  }

  private boolean handleGetLastCollection(Command rxCmd)
  {
    // The three getter handlers below skip the reconfiguring check and report success whatever the
    // lookup returns, including null.
    long moid = GetLastCollectionCmd.getMoid(rxCmd);
    Date dateCollected = eServiceInventoryManager.getLastCollection(moid);
    if (this.debug) System.out.println("eServiceInventoryHandler.getLastCollection(" + moid + ") returning" + dateCollected);
    GetLastCollectionCmd.putDate(rxCmd, dateCollected);

    return true;
  }

  private boolean handleGetModelSerial(Command rxCmd)
  {
    long moid = GetMachineModelSerialCmd.getMoid(rxCmd);
    String strData = eServiceInventoryManager.getMachineModelSerial(moid);
    if (this.debug) System.out.println("eServiceInventoryHandler.handleGetModelSerial(" + moid + ") returning [" + strData + "]");
    GetMachineModelSerialCmd.putModelSerial(rxCmd, strData);

    return true;
  }

  private boolean handleGetPrimaryOs(Command rxCmd)
  {
    long moid = GetPrimaryOsCmd.getMoid(rxCmd);
    String strData = eServiceInventoryManager.getMachineOsLevel(moid);
    if (this.debug) System.out.println("eServiceInventoryHandler.handleGetPrimaryOs(" + moid + ") returning [" + strData + "]");
    GetPrimaryOsCmd.putOs(rxCmd, strData);

    return true;
  }

  private boolean handleReconfigure(Command rxCmd)
  {
    boolean bOkay = true;

    // The flag brackets the table-name reload, so refresh, update and latest-transmission commands
    // that arrive meanwhile are rejected.
    setConfiguring();

    InventoryHandlerFactory.reloadTableNames();

    clearConfiguring();

    return bOkay;
  }

  private int refreshInventory(eServiceEnableManagedObject emo)
  {
    // The factory picks a refresher for the managed object; its int result is an inventory status,
    // and 0 lets collection proceed.
    InventoryRefresherFactory factory = InventoryRefresherFactory.instance();
    InventoryRefresher refresher = factory.getInventoryRefresher(emo);

    return refresher.triggerInventoryRefresh();
  }

  private int getInventory(eServiceEnableManagedObject emo, boolean changesOnly, String reason)
  {
    InventoryHandlerFactory factory = InventoryHandlerFactory.instance();
    InventoryHandler handler = factory.getInventoryHandler(emo, changesOnly, reason);

    return handler.handleInventoryCollection();
  }

  private void test(Command command)
  {
    if (this.debug)
      System.out.println("eServiceInventoryHandler.CommandReceived - test");
    eServiceInventoryGetCommand.putData(command, "INVENTORY TESTDATA");
    command.SetReturnCode(0L);
  }

  private boolean bReconfiguring = false;
  private ServiceNode serviceNode;

  private void setConfiguring() {
    this.bReconfiguring = true;
  }

  private void clearConfiguring() {
    this.bReconfiguring = false;
  }

  private boolean isConfiguring() {
    return this.bReconfiguring;
  }

  private boolean debug = true;
  /**
   * One entry per switch case in CommandReceived, used to register and deregister this listener.
   */
  private static final long[] commandCodes = { 2002L, 2001L, 3201L, 3202L, 3203L, 3204L, 3205L, 3206L, 3207L };
}
