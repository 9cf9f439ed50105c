// Stand-in for the host's managed system, as code in the host sees it.
package com.tivoli.twg.engine;

import standin.Systems;

public class TWGManagedObject
{
  private final int moid;

  TWGManagedObject(int moid) { this.moid = moid; }

  public static TWGManagedObject getManagedObjectByID(int moid)
  {
    return Systems.exists(moid) ? new TWGManagedObject(moid) : null;
  }

  public int getID() { return moid; }
  public String getName() { return Systems.name(moid); }

  /** The ping interval in milliseconds. */
  public long getPingInterval(boolean inherited) { return Systems.pingInterval(moid); }

  public void setPingInterval(Long ms) { Systems.setPingInterval(moid, ms); }

  public boolean equals(Object o) { return o instanceof TWGManagedObject && ((TWGManagedObject) o).moid == moid; }
  public int hashCode() { return moid; }
}
