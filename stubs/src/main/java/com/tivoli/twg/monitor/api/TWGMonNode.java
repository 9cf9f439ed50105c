// Stand-in for the host monitor server's node in the attribute tree of some systems.
package com.tivoli.twg.monitor.api;

import com.tivoli.twg.libs.LongValueSet;

public class TWGMonNode
{
  private final String name;
  private final boolean data;
  private final LongValueSet systems;

  public TWGMonNode(String name, boolean data, LongValueSet systems)
  {
    this.name = name;
    this.data = data;
    this.systems = systems;
  }

  public String getDispName() { return name; }
  public String getProgName() { return name; }
  public boolean isDataNode() { return data; }
  public LongValueSet getSystems() { return systems; }
  public int getSystemsCount() { return systems.Length(); }
}
