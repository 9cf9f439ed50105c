// Stand-in for the host's filter of a query on one column: the row passes when its value
// is one of the values ("=") or none of them ("!=").
package com.tivoli.twg.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TWGDbColumnFilter implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String table;
  private final String column;
  private final String op;
  protected final List<Object> values = new ArrayList<>();

  protected TWGDbColumnFilter(String table, String column, String op) throws TWGDbException
  {
    if (!op.equals("=") && !op.equals("!=")) throw new TWGDbException("unknown operator " + op);
    this.table = table;
    this.column = column;
    this.op = op;
  }

  static String[] split(String tableColumn) throws TWGDbException
  {
    int dot = tableColumn.indexOf('.');
    if (dot < 0) throw new TWGDbException("not TABLE.COLUMN: " + tableColumn);
    return new String[] {tableColumn.substring(0, dot), tableColumn.substring(dot + 1)};
  }

  public String getTableName() { return table; }
  public String getColumnName() { return column; }

  public boolean passes(Object value)
  {
    if (value == null) return false;
    boolean found = false;
    for (Object v : values) found |= v.toString().equals(value.toString());
    return op.equals("=") == found;
  }
}
