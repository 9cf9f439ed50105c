package com.ibm.eservice.tables;

//-------------------------------------------------------------------
// An interface to warehouse the service location.
// This interface supports a row-MO and a String field value.
public class LocationAccessor extends FieldAccessor
//-------------------------------------------------------------------
{
  public final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  // Set true to trace our method invocations.
  public static boolean debug = true;

  // These methods define the specific table, column and field being accessed.
  public String getTableName() { return TablesConstants.TableName; }
  public String getMoFieldName() { return TablesConstants.ColumnMo; }
  public String getFieldName() { return TablesConstants.ColumnLocation; }

  // Poll every tenth of a second until the stored value matches the given one.
  public boolean
  latencyWait(long moid, String location)
  {
    boolean ret = false;
    // Up to 99 polls, each after a 100 ms wait. That is about 9.9 seconds plus query time before
    // giving up.
    for (int i = 0 ; i < 99 ; )
    {
      ++i;
      // wait() must hold this object's monitor. A notify on this accessor ends a wait early.
      synchronized (this) {
        try {
          wait(100);
	  String newLocation = getLocation(moid);
	  ret = newLocation != null && newLocation.equals(location);
	  if ( ret ) {
            System.out.println("LocationAccessor("
                + moid + "," + location + ") latency is " + (i/10.0) + " secs");
	    break;
	  }
	}
        catch (java.lang.InterruptedException ex)
	{
	  // An interrupt is logged, the interrupt status is kept, and polling stops.
	  ex.printStackTrace();
	  Thread.currentThread().interrupt();
	  break;
	}
      }
    }
    if ( !ret ) {
      System.out.println("LocationAccessor.latencyWait failed"
          + " with moid=" + moid + ", location=" + location);
    }
    return ret;
  }

  public boolean
  setLocation(long moid, String s)
  {
    if ( debug ) {
      System.out.println("LocationAccessor.setLocation(" + moid + "," + s + ")");
    }
    String sr = s;
    // Null is stored as "", and latencyWait then looks for that same "".
    if ( sr == null ) { sr = ""; }
    // The result reflects only the update's return code. A failed latencyWait is logged but does
    // not change it.
    boolean ret = addUpdate(moid, sr);
    latencyWait(moid, sr);
    if ( debug ) {
      System.out.println("LocationAccessor.setLocation(" + moid + "," + s + ") "
          + (ret ? "ok" : "failed"));
    }
    return ret;
  }

  public String
  getLocation(long moid)
  {
    if ( debug ) {
      System.out.println("LocationAccessor.getLocation(" + moid + ")");
    }
    // Null if the query failed or if not exactly one row matched.
    String ret = getString(moid);
    if ( debug ) {
      System.out.println("LocationAccessor.getLocation(" + moid + ") = " + ret);
    }
    return ret;
  }
}
