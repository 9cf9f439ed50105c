package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.CommandCompleteListener;

/* *****************************************************************************
 * Description:
 * A class for a refresh command for retrieving inventory from a customer
 * network managed object.
 *
 * Responsibilities:
 * - Pass parameters to the main constructor
 *
 * Collaborators:
 * - InventoryCommand
 * - eServiceEnableManagedObject
 * - CommandCompleteListener
 **************************************************************************** */
class InventoryRefreshCommand
     extends InventoryCommand
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  /**
   * Same as the three-argument form, with a null completion listener.
   */
  InventoryRefreshCommand (eServiceEnableManagedObject emo,
                           boolean changesOnly)
  {
    this(emo, changesOnly, null);
  }

  /**
   * Construct a refresh command for a specified managed object.
   */
  InventoryRefreshCommand (eServiceEnableManagedObject emo,
                           boolean changesOnly,
                           CommandCompleteListener commandCompleteListener)
  {
    // changesOnly picks the reason string: true gives "PERIODIC" and false gives "INITIAL".
    super(COMMAND_REFRESH, emo, changesOnly,
          changesOnly ? REASON_DIFFERENTIAL_REFRESH
                      : REASON_COMPLETE_REFRESH,
          commandCompleteListener);
  }
}
