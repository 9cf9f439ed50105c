// Stand-in for the host's database query request, sent to node TWGDbQuery (code 131077).
package com.tivoli.twg.engine;

import java.io.Serializable;

public class TWGDbCreateQueryCmd implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final TWGDbQueryParms parms;

  public TWGDbCreateQueryCmd(TWGDbQueryParms parms) { this.parms = parms; }

  public TWGDbQueryParms getQueryParms() { return parms; }
}
