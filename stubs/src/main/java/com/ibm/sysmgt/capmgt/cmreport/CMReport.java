// Stand-in for the performance report file.
package com.ibm.sysmgt.capmgt.cmreport;

import java.util.Hashtable;
import java.util.Vector;

public class CMReport
{
  public void addCMReportEventListener(CMReportEventAdapter l) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public void removeCMReportEventListener(CMReportEventAdapter l) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public void readReport(String file, boolean b) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public void writeReport(String file, boolean b) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public Vector getSysDataVector() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public Vector getSysDataSortVector() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public Vector getMonitorSortVector() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public Hashtable getMonitorHashtable() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public Object getMonitor(int id) { throw new UnsupportedOperationException("stand-in: not yet"); }
}
