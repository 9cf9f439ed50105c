// Stand-in for the host's handle of an event action.
package com.tivoli.twg.alertmgr;

import java.io.Serializable;

public class TWGActionHandle implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String hiddenId;

  public TWGActionHandle(String hiddenId) { this.hiddenId = hiddenId; }

  public String getHiddenId() { return hiddenId; }
}
