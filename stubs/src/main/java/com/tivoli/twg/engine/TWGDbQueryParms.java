// Stand-in for the host's database query: the columns wanted and a column filter.
package com.tivoli.twg.engine;

import java.io.Serializable;
import java.util.Vector;

public class TWGDbQueryParms implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final Vector<TWGDbQueryField> fields = new Vector<>();
  private TWGDbColumnFilter filter;

  public TWGDbQueryParms(String tableColumn) throws TWGDbException
  {
    String[] tc = TWGDbColumnFilter.split(tableColumn);
    fields.add(new TWGDbQueryField(tc[0], tc[1]));
  }

  public TWGDbQueryParms(Vector fields) throws TWGDbException
  {
    for (Object f : fields) this.fields.add((TWGDbQueryField) f);
  }

  public TWGDbQueryParms(Vector fields, String server) throws TWGDbException
  {
    this(fields);
  }

  public void setDefault(boolean b) {}
  public void setSavedQuery(boolean b) {}
  public void setTranslateValues(boolean b) {}
  public void setFormat(int f) {}
  public void setColumnFilter(TWGDbColumnFilter f) { filter = f; }

  public Vector<TWGDbQueryField> getFields() { return fields; }
  public TWGDbColumnFilter getColumnFilter() { return filter; }
}
