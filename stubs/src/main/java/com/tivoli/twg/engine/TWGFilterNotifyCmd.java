// Stand-in for the host's notification to a filter's subscriber: input parameter 0 holds
// the filter id, the systems added, changed and removed, and whether the filter was deleted.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntValueSet;

public class TWGFilterNotifyCmd
{
  private Object[] parts;

  public TWGFilterNotifyCmd(Command command)
  {
    try
    {
      parts = (Object[]) command.GetObjectFromInputParm(0);
    }
    catch (Exception e)
    {
      parts = new Object[] {-1L, null, null, null, false};
    }
  }

  public long getFilterID() { return (Long) parts[0]; }
  public IntValueSet getAddedManagedObjectIDs() { return (IntValueSet) parts[1]; }
  public IntValueSet getChangedManagedObjectIDs() { return (IntValueSet) parts[2]; }
  public IntValueSet getRemovedManagedObjectIDs() { return (IntValueSet) parts[3]; }
  public boolean isDeleteNotification() { return (Boolean) parts[4]; }
}
