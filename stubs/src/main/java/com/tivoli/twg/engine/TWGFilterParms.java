// Stand-in for the host's definition of a group filter: systems pass all its constraints.
package com.tivoli.twg.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TWGFilterParms implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String name;
  private final List<TWGFilterConstraint> constraints = new ArrayList<>();

  public TWGFilterParms(String name) { this.name = name; }

  public void addConstraint(TWGFilterConstraint c) { constraints.add(c); }

  public List<TWGFilterConstraint> getConstraints() { return constraints; }
}
