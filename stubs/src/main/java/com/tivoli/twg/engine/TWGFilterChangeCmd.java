// Stand-in for the host's record of a changed filter.
package com.tivoli.twg.engine;

import java.io.Serializable;

public class TWGFilterChangeCmd implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final long id;
  private final TWGFilterParms parms;

  public TWGFilterChangeCmd(long id, TWGFilterParms parms)
  {
    this.id = id;
    this.parms = parms;
  }

  public long getId() { return id; }
  public TWGFilterParms getFilterParms() { return parms; }
}
