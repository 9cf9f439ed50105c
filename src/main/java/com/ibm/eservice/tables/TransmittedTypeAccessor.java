package com.ibm.eservice.tables;

//-------------------------------------------------------------------
// An interface to warehouse the transmitted type.
// This interface supports a row-MO and a String field value.
public class TransmittedTypeAccessor extends FieldAccessor
//-------------------------------------------------------------------
{
  public final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  // Set true to trace our method invocations.
  public static boolean debug = true;

  // These methods define the specific table, column and field being accessed.
  public String getTableName() { return TablesConstants.TableName; }
  public String getMoFieldName() { return TablesConstants.ColumnMo; }
  public String getFieldName() { return TablesConstants.ColumnTransmittedType; }

  // Poll every tenth of a second until the stored value matches the given one.
  public boolean
  latencyWait(long moid, String transmittedtype)
  {
    boolean ret = false;
    // Up to 99 polls, each after a 100 ms wait. That is about 9.9 seconds plus query time before
    // the wait gives up.
    for (int i = 0 ; i < 99 ; )
    {
      ++i;
      // wait() must hold this object's monitor. A notify on this accessor ends a wait early.
      synchronized (this) {
        try {
          wait(100);
	  String newTransmittedType = getTransmittedType(moid);
	  ret = newTransmittedType != null
              && newTransmittedType.equals(transmittedtype);
	  if ( ret ) {
            System.out.println("TransmittedTypeAccessor("
                + moid + "," + transmittedtype + ") latency is " + (i/10.0) + " secs");
	    break;
	  }
	}
        catch (java.lang.InterruptedException ex)
	{
	  // An interrupt is logged, the interrupt flag is restored, and polling stops.
	  ex.printStackTrace();
	  Thread.currentThread().interrupt();
	  break;
	}
      }
    }
    if ( !ret ) {
      System.out.println("TransmittedTypeAccessor.latencyWait failed"
          + " with moid=" + moid + ", Transmitted Type=" + transmittedtype);
    }
    return ret;
  }

  public boolean
  setTransmittedType(long moid, String transmittedType)
  {
    if ( debug ) {
      System.out.println("TransmittedType.settransmittedType("
          + moid + "," + transmittedType + ")");
    }
    String sr = transmittedType;
    // Null is stored as "", and latencyWait then looks for that same "".
    if ( sr == null ) { sr = ""; }
    // The result reflects only the update's return code. A failed latencyWait is logged but does
    // not change it.
    boolean ret = addUpdate(moid, sr);
    latencyWait(moid, sr);
    if ( debug ) {
      // This trace prints the value sent, so a null argument shows as "".
      System.out.println("TransmittedTypeAccessor.setTransmittedType("
          + moid + "," + sr + ") " + (ret ? "ok" : "failed"));
    }
    return ret;
  }

  public String
  getTransmittedType(long moid)
  {
    if ( debug ) {
      System.out.println("TransmittedTypeAccessor.getTransmittedType(" + moid + ")");
    }
    // Null if the query failed or if not exactly one row matched.
    String ret = getString(moid);
    if ( debug ) {
      System.out.println("TransmittedTypeAccessor.getTransmittedType(" + moid + ") = " + ret);
    }
    return ret;
  }
}
