/*
 * Request to collect a managed object's inventory without first triggering a refresh, sent with
 * code 3203; changesOnly picks reason PERIODIC, otherwise INITIAL. The two-argument form passes no
 * completion listener.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.CommandCompleteListener;

class InventoryUpdateCommand extends InventoryCommand
  implements CommandConstants
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";

  InventoryUpdateCommand(eServiceEnableManagedObject emo, boolean changesOnly)
  {
    this(emo, changesOnly, null);
  }

  InventoryUpdateCommand(eServiceEnableManagedObject emo, boolean changesOnly, CommandCompleteListener cmdCompListener)
  {
    super(3203L, emo, changesOnly, changesOnly ? "PERIODIC" : "INITIAL", cmdCompListener);
  }
}
