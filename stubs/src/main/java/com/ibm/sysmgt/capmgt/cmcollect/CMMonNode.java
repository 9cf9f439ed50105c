// Stand-in for the collection agent's monitor node.
package com.ibm.sysmgt.capmgt.cmcollect;

import java.io.Serializable;

public class CMMonNode implements Serializable
{
  private static final long serialVersionUID = 1L;

  public String getProgName() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public String getFullProgName() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
