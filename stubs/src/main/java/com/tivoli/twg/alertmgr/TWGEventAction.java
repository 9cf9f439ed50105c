// Stand-in for the host's event action: a filter and the actions run for what it passes.
package com.tivoli.twg.alertmgr;

import java.io.Serializable;
import java.util.Vector;

public class TWGEventAction implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final TWGEventFilter filter;
  private final Vector actions;

  public TWGEventAction(TWGEventFilter filter, Vector actions)
  {
    this.filter = filter;
    this.actions = actions;
  }

  public TWGEventFilter getFilter() { return filter; }
  public Vector getActions() { return actions; }
}
