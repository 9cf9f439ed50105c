// Stand-in for the host's query filter on an integer column.
package com.tivoli.twg.engine;

public class TWGDbIntegerColumnFilter extends TWGDbColumnFilter
{
  private static final long serialVersionUID = 1L;

  public TWGDbIntegerColumnFilter(String table, String column, String op) throws TWGDbException
  {
    super(table, column, op);
  }

  public TWGDbIntegerColumnFilter(String tableColumn, String op, int[] values) throws TWGDbException
  {
    super(split(tableColumn)[0], split(tableColumn)[1], op);
    for (int v : values) addColumnValue(v);
  }

  public void addColumnValue(int v) { values.add(v); }
}
