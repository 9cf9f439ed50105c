// Stand-in for the host's set of int values (kept in insertion order, no duplicates).
package com.tivoli.twg.libs;

import java.io.Serializable;

public class IntValueSet implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final LongValueSet values = new LongValueSet();

  public IntValueSet() {}
  public IntValueSet(LongValueSet set) { values.InsertSet(set); }
  public IntValueSet(IntValueSet set) { values.InsertSet(set.values); }

  public int Length() { return values.Length(); }
  public int GetValue(int i) { return (int) values.GetValue(i); }
  public boolean containsValue(int v) { return values.containsValue(v); }
  public boolean InsertValue(int v) { return values.InsertValue(v); }
  public boolean RemoveValue(int v) { return values.RemoveValue(v); }
  public void InsertSet(IntValueSet set) { values.InsertSet(set.values); }
  public void DifferenceSet(IntValueSet set) { values.DifferenceSet(set.values); }
  public void reset() { values.reset(); }
  public String toString() { return values.toString(); }
}
