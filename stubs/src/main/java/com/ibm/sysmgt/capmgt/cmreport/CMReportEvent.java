// Stand-in for the performance report's error notice.
package com.ibm.sysmgt.capmgt.cmreport;

public class CMReportEvent
{
  public String getMessage() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
