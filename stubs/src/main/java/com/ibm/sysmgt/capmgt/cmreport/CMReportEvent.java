// Stand-in for the performance report's error notice.
package com.ibm.sysmgt.capmgt.cmreport;

public class CMReportEvent
{
  private final String message;

  public CMReportEvent(String message) { this.message = message; }

  public String getMessage() { return message; }
}
