// Stand-in for the host's query filter on a string column.
package com.tivoli.twg.engine;

public class TWGDbStringColumnFilter extends TWGDbColumnFilter
{
  private static final long serialVersionUID = 1L;

  public TWGDbStringColumnFilter(String table, String column, String op) throws TWGDbException
  {
    super(table, column, op);
  }

  public void addColumnValue(String v) { values.add(v); }
}
