// Stand-in for the performance report's value of one monitor on one system ("-": none).
package com.ibm.sysmgt.capmgt.cmreport;

public class MonData
{
  private final int id;
  private final String value;

  public MonData(int id, String value)
  {
    this.id = id;
    this.value = value;
  }

  public int getMonID() { return id; }
  public String toString() { return value == null ? "-" : value; }
}
