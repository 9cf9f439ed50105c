// Stand-in for the host monitor server's list of attribute nodes.
package com.tivoli.twg.monitor.api;

import java.util.Enumeration;
import java.util.Vector;

public class TWGMonNodeList
{
  private final Vector<TWGMonNode> nodes;

  public TWGMonNodeList(Vector<TWGMonNode> nodes) { this.nodes = nodes; }

  public int getNodeCount() { return nodes.size(); }
  public Enumeration getNodes() { return nodes.elements(); }
}
