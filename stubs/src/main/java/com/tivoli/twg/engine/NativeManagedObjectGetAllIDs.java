// Stand-in for the host's request for the ids of all managed systems.
package com.tivoli.twg.engine;

import standin.HostCommand;
import standin.Systems;

public class NativeManagedObjectGetAllIDs extends HostCommand
{
  public NativeManagedObjectGetAllIDs() { super(Systems.ALL); }

  public long[] GetAllObjectIDs()
  {
    long[] ids = (long[]) result();
    return ids == null ? new long[0] : ids;
  }
}
