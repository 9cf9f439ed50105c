/*
 * A lazily created single instance whose getInventoryRefresher returns a new InventoryRefresher on
 * each call, so no two refreshes share wait or reply state.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

public class InventoryRefresherFactory
     extends EServiceFactory
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  private static InventoryRefresherFactory m_Instance = null;

  private InventoryRefresherFactory()
  {
  }

  static InventoryRefresherFactory instance()
  {
    if (m_Instance == null)
    {
      m_Instance = new InventoryRefresherFactory();
    }

    return m_Instance;
  }

  InventoryRefresher getInventoryRefresher(eServiceEnableManagedObject emo)
  {
    return new InventoryRefresher(emo);
  }
}
