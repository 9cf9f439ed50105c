// Stand-in for the host's database row: named columns and their values, numbered from 1.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Vect;
import java.io.Serializable;
import java.util.ArrayList;

public class TWGDbRow implements Serializable
{
  private static final long serialVersionUID = 1L;
  protected final Vect columns = new Vect();
  protected final ArrayList<Object> values = new ArrayList<>();

  public Vect getColumns() { return columns; }

  public Object getValueAt(int column) { return values.get(column - 1); }

  public void setColumnValue(Object value, int column) { values.set(column - 1, value); }

  public void addColumnValue(String name, Object value)
  {
    columns.addElement(name);
    values.add(value);
  }

  public String toString() { return columns + "=" + values; }
}
