// Stand-in for the host's set of long values (kept in insertion order, no duplicates).
package com.tivoli.twg.libs;

import java.io.Serializable;
import java.util.Arrays;

public class LongValueSet implements Serializable
{
  private static final long serialVersionUID = 1L;
  private long[] values = new long[8];
  private int length;

  public LongValueSet() {}
  public LongValueSet(int capacity) { values = new long[Math.max(capacity, 1)]; }
  public LongValueSet(LongValueSet other) { InsertSet(other); }

  public int Length() { return length; }

  public long GetValue(int i)
  {
    if (i < 0 || i >= length) throw new ArrayIndexOutOfBoundsException(i);
    return values[i];
  }

  public boolean containsValue(long v)
  {
    for (int i = 0; i < length; i++) if (values[i] == v) return true;
    return false;
  }

  public boolean InsertValue(long v)
  {
    if (containsValue(v)) return false;
    if (length == values.length) values = Arrays.copyOf(values, length * 2 + 1);
    values[length++] = v;
    return true;
  }

  public boolean RemoveValue(long v)
  {
    for (int i = 0; i < length; i++)
      if (values[i] == v)
      {
        System.arraycopy(values, i + 1, values, i, --length - i);
        return true;
      }
    return false;
  }

  public void InsertSet(LongValueSet other)
  {
    for (int i = 0; other != null && i < other.length; i++) InsertValue(other.values[i]);
  }

  public void DifferenceSet(LongValueSet other)
  {
    for (int i = 0; other != null && i < other.length; i++) RemoveValue(other.values[i]);
  }

  public void reset() { length = 0; }

  public static void Sort(long[] a, int from, int to) { Arrays.sort(a, from, to); }

  /** Drops repeats from a sorted range; returns the length of what is left. */
  public static int DropDuplicates(long[] a, int from, int to)
  {
    int n = from;
    for (int i = from; i < to; i++) if (n == from || a[n - 1] != a[i]) a[n++] = a[i];
    return n - from;
  }

  public String toString() { return Arrays.toString(Arrays.copyOf(values, length)); }
}
