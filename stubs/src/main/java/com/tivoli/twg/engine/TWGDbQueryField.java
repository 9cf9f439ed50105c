// Stand-in for the host's column of a database query.
package com.tivoli.twg.engine;

import java.io.Serializable;

public class TWGDbQueryField implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String table;
  private final String column;

  public TWGDbQueryField(String table, String column)
  {
    this.table = table;
    this.column = column;
  }

  public String getTableName() { return table; }
  public String getColumnTokenName() { return column; }
  public String toString() { return table + "." + column; }
}
