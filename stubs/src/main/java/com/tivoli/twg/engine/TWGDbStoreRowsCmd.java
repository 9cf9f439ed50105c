// Stand-in for the host's request to store rows, sent to node TWGDbUpdate (code 65537):
// a row whose table has a MANAGED_OBJ_ID column replaces the columns it names in the row
// of that system, or adds one.
package com.tivoli.twg.engine;

import java.io.Serializable;
import java.util.Vector;

public class TWGDbStoreRowsCmd implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final Vector<TWGDbStoreRow> rows = new Vector<>();

  public void addRow(TWGDbStoreRow row) { rows.add(row); }

  public Vector<TWGDbStoreRow> getRows() { return rows; }
}
