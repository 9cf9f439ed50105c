// Stand-in for the host's table of objects by long key.
package com.tivoli.twg.libs;

import java.util.TreeMap;

public class LongKeyTable
{
  private final TreeMap<Long, Object> table = new TreeMap<>();

  public void InsertObject(long key, Object o) { table.put(key, o); }
  public Object FindObject(long key) { return table.get(key); }

  public long[] GetAllKeys()
  {
    return table.keySet().stream().mapToLong(Long::longValue).toArray();
  }
}
