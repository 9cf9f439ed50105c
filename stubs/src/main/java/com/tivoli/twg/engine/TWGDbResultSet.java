// Stand-in for the host's query result: rows numbered from 1 and a cursor on them.
package com.tivoli.twg.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TWGDbResultSet implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final List<TWGDbRow> rows = new ArrayList<>();
  private final TWGDbResultSetMetaData meta;
  private final int columns;
  private int position;

  public TWGDbResultSet(TWGDbResultSetMetaData meta, int columns)
  {
    this.meta = meta;
    this.columns = columns;
  }

  public void addRow(TWGDbRow row) { rows.add(row); }

  public int getNumOfRows() { return rows.size(); }
  public int getColumnCount() { return columns; }
  public TWGDbResultSetMetaData getMetaData() { return meta; }

  public TWGDbRow getRow(int n) throws TWGDbNoMoreRowException
  {
    if (n < 1 || n > rows.size()) throw new TWGDbNoMoreRowException("no row " + n);
    return rows.get(n - 1);
  }

  public void setPosition(int n) { position = n; }

  public boolean next()
  {
    if (position <= rows.size()) position++;
    return position <= rows.size();
  }

  public Object getObject(int column) throws TWGDbNoMoreRowException
  {
    return getRow(position).getValueAt(column);
  }

  public long getLong(int column) throws TWGDbNoMoreRowException { return ((Number) getObject(column)).longValue(); }
  public int getInt(int column) throws TWGDbNoMoreRowException { return ((Number) getObject(column)).intValue(); }

  public String getString(int column) throws TWGDbNoMoreRowException
  {
    Object o = getObject(column);
    return o == null ? null : o.toString();
  }
}
