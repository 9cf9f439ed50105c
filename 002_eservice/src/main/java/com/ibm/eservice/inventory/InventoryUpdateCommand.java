package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.CommandCompleteListener;

/* *****************************************************************************
 * Description:
 * A class for an update command for initiating sending collected inventory.
 *
 * Responsibilities:
 * - Pass parameters to the main constructor
 *
 * Collaborators:
 * - InventoryCommand
 * - eServiceEnableManagedObject
 * - CommandCompleteListener
 **************************************************************************** */
class InventoryUpdateCommand
     extends InventoryCommand
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  InventoryUpdateCommand (eServiceEnableManagedObject emo,
                          boolean changesOnly)
  {
    // Same as the three-argument form, with a null completion listener.
    this(emo, changesOnly, null);

  }

  InventoryUpdateCommand (eServiceEnableManagedObject emo,
                          boolean changesOnly,
                          CommandCompleteListener commandCompleteListener)
  {
    // true gives "PERIODIC" and false gives "INITIAL", the same strings the refresh command sends.
    super(COMMAND_UPDATE, emo, changesOnly,
          changesOnly ? REASON_DIFFERENTIAL_UPDATE
                      : REASON_COMPLETE_UPDATE,
          commandCompleteListener);
  }
}
