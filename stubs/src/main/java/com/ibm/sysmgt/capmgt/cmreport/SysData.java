// Stand-in for the performance report's data of one system.
package com.ibm.sysmgt.capmgt.cmreport;

import java.util.Hashtable;

public class SysData
{
  public String getName() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public Hashtable getMonDataHashtable() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
