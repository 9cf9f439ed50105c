// Stand-in for the host's notice that an inventory demand is done: input parameter 0
// holds the system's id and the status (0 success).
package com.tivoli.twg.inventory;

import com.tivoli.twg.libs.Command;

public class TWGInventoryDemandCompleteCommand
{
  public static final long CODE = 4473858;

  private static long[] parts(Command c)
  {
    try
    {
      return (long[]) c.GetObjectFromInputParm(0);
    }
    catch (Exception e)
    {
      return new long[] {-1, -1};
    }
  }

  public static long getMOID(Command c) { return parts(c)[0]; }
  public static int getStatus(Command c) { return (int) parts(c)[1]; }
}
