// Stand-in for the host's constraint of a group filter: the root (all systems) or a
// column filter that a system's rows must pass.
package com.tivoli.twg.engine;

import java.io.Serializable;

public class TWGFilterConstraint implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String level;
  private final TWGDbColumnFilter filter;

  public TWGFilterConstraint(String level, int type) throws TWGFilterInitException
  {
    this.level = level;
    this.filter = null;
  }

  public TWGFilterConstraint(String level, String factoryId, TWGDbColumnFilter filter) throws TWGFilterInitException
  {
    if (filter == null) throw new TWGFilterInitException("no column filter at " + level);
    this.level = level;
    this.filter = filter;
  }

  public TWGDbColumnFilter getColumnFilter() { return filter; }
}
