// Stand-in for the host's description of the columns of a query result.
package com.tivoli.twg.engine;

import java.io.Serializable;

public class TWGDbResultSetMetaData implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String[] names;
  private final int[] types;

  public TWGDbResultSetMetaData(String[] names, int[] types)
  {
    this.names = names;
    this.types = types;
  }

  /** The column's java.sql.Types code, 101 for a date and time. */
  public int getColumnType(int column) { return types[column - 1]; }

  public String getRealColumnName(int column) { return names[column - 1]; }
}
