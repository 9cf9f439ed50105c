// Stand-in for the collection agent's monitor node: a group or a monitor of a system, named by
// its full path (levels split by '!').
package com.ibm.sysmgt.capmgt.cmcollect;

import java.io.Serializable;

public class CMMonNode implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String path;

  public CMMonNode(String path) { this.path = path; }

  public String getProgName() { return path.substring(path.lastIndexOf('!') + 1); }
  public String getFullProgName() { return path; }
}
