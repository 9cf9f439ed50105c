// Stand-in for the host's view of a managed system outside the host.
package com.tivoli.twg.engine;

import java.io.Serializable;

public class TWGRemoteManagedObject implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final long moid;
  private final String name;

  public TWGRemoteManagedObject(long moid, String name)
  {
    this.moid = moid;
    this.name = name;
  }

  public long getMoid() { return moid; }
  public String getName() { return name; }
  public String toString() { return name; }
}
