// Stand-in for the performance report's data of one system: its values by monitor id.
package com.ibm.sysmgt.capmgt.cmreport;

import java.util.Hashtable;

public class SysData
{
  private final String name;
  private final Hashtable data = new Hashtable();

  public SysData(String name) { this.name = name; }

  public String getName() { return name; }
  public Hashtable getMonDataHashtable() { return data; }
  public String toString() { return name; }
}
