// Stand-in for the performance report's listener.
package com.ibm.sysmgt.capmgt.cmreport;

public class CMReportEventAdapter
{
  public void ioError(CMReportEvent e) {}
}
