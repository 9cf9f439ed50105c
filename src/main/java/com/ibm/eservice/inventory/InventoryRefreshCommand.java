/*
 * Request to refresh a managed object's inventory and then collect it, sent with code 3202;
 * changesOnly picks reason PERIODIC, otherwise INITIAL. The two-argument form passes no completion
 * listener.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.CommandCompleteListener;

class InventoryRefreshCommand extends InventoryCommand
  implements CommandConstants
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";

  InventoryRefreshCommand(eServiceEnableManagedObject emo, boolean changesOnly)
  {
    this(emo, changesOnly, null);
  }

  InventoryRefreshCommand(eServiceEnableManagedObject emo, boolean changesOnly, CommandCompleteListener cmdCompListener)
  {
    super(3202L, emo, changesOnly, changesOnly ? "PERIODIC" : "INITIAL", cmdCompListener);
  }
}
