// Stand-in for the host's row to store in a table.
package com.tivoli.twg.engine;

public class TWGDbStoreRow extends TWGDbRow
{
  private static final long serialVersionUID = 1L;
  private final String table;

  public TWGDbStoreRow(String table) { this.table = table; }

  public String getTableName() { return table; }

  public void addColumnValue(String name, int value) { addColumnValue(name, (Object) value); }
  public void addColumnValue(String name, String value) { addColumnValue(name, (Object) value); }
  public void addColumnValue(String name, Integer value) { addColumnValue(name, (Object) value); }
}
