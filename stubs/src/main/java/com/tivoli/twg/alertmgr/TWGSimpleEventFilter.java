// Stand-in for the host's event filter on a list of event types.
package com.tivoli.twg.alertmgr;

public class TWGSimpleEventFilter extends TWGEventFilter
{
  private static final long serialVersionUID = 1L;

  public TWGSimpleEventFilter(String name) { super(name); }
}
