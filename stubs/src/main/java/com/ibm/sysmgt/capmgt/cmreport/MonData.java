// Stand-in for the performance report's data of one monitor.
package com.ibm.sysmgt.capmgt.cmreport;

public class MonData
{
  public int getMonID() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
