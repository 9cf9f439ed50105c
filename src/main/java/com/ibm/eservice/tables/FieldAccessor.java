package com.ibm.eservice.tables;

import com.tivoli.twg.engine.TWGDbCreateQueryCmd;
import com.tivoli.twg.engine.TWGDbDates;
import com.tivoli.twg.engine.TWGDbException;
import com.tivoli.twg.engine.TWGDbIntegerColumnFilter;
import com.tivoli.twg.engine.TWGDbQueryField;
import com.tivoli.twg.engine.TWGDbQueryParms;
import com.tivoli.twg.engine.TWGDbResultSet;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.engine.TWGDbStoreRowsCmd;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Date;
import java.util.Vector;

//-------------------------------------------------------------------
// A FieldAccessor interface to a table comprising
// a set of nominal columns, one field per accessor.
abstract class FieldAccessor
//-------------------------------------------------------------------
{
  /**
   * Shared by every accessor subclass and created on first use. If construction throws, it stays
   * null and the next call tries again.
   */
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  private static ServiceNode sn = null;
  
  // These methods define the specific table, column and field being accessed.
  abstract public String getTableName();
  abstract public String getMoFieldName();
  abstract public String getFieldName();

  // Return the lazy-constructed ServiceNode object.
  public ServiceNode getServiceNode() throws ServiceNodeException
  {
    if (FieldAccessor.sn == null) {
      FieldAccessor.sn = new ServiceNode();
    }
    return FieldAccessor.sn;
  }

  // Send a 'TWGDbUpdate' command with the given row.
  protected boolean addUpdate(TWGDbStoreRow sr)
  {
    // True only when the command comes back with return code 0. Any exception is printed and
    // reported as false rather than thrown.
    boolean bOk = false;

    try {

      TWGDbStoreRowsCmd sc = new TWGDbStoreRowsCmd();
      sc.addRow(sr);

      Command cmd = new Command(65537L);
      cmd.SetDestinationAddress("TWGDbUpdate");
      cmd.AddObjectAsInputParm(sc);
      // 5*60*1000 = 300000 ms, which is five minutes allowed for the update.
      cmd.SetTimeOut(5*60*1000);

      getServiceNode().SendCommand(cmd);
      if ( 0 == cmd.ReturnCode() ) {
        bOk = true;
      }
      else {
	System.out.println("FieldAccessor: "
	    + "Failed to send command to addUpdate(row), rc="
	    + cmd.ReturnCode());
      }

    }
    catch (Exception ex) {
      System.out.println("FieldAccessor: caught " + ex);
      ex.printStackTrace();
    }
    return bOk;
  }

  // Return a table updating row.
  protected TWGDbStoreRow createStoreRow()
  {
    return new TWGDbStoreRow(getTableName());
  }

  // Return an updating row pre-associated with the MO to be acted upon.
  protected TWGDbStoreRow createStoreRow(long moid)
  {
    TWGDbStoreRow sr = createStoreRow();
    // Every row is keyed by the MO column. The cast keeps only the low 32 bits, so moid must fit
    // in an int.
    sr.addColumnValue(getMoFieldName(), (int)moid);
    return sr;
  }

  // Return an updating row prepped with an integer field value.
  protected TWGDbStoreRow createStoreRow(long moid, int fieldValue)
  {
    TWGDbStoreRow sr = createStoreRow(moid);
    sr.addColumnValue(getFieldName(), fieldValue);
    return sr;
  }

  // Return an updating row prepped with a string field value.
  protected TWGDbStoreRow createStoreRow(long moid, String fieldValue)
  {
    TWGDbStoreRow sr = createStoreRow(moid);
    sr.addColumnValue(getFieldName(), fieldValue);
    return sr;
  }

  // Return an updating row prepped with a Date field value,
  // stored as a GMT date string.
  protected TWGDbStoreRow createStoreRow(long moid, Date fieldValue)
  {
    // The date is written as a string, so it goes through the String overload into the same field
    // column.
    String s = TWGDbDates.toGMTDateString(fieldValue);
    return createStoreRow(moid, s);
  }

  // Store the given integer value.
  protected boolean addUpdate(long moid, int fieldValue)
  {
    TWGDbStoreRow sr = createStoreRow(moid, fieldValue);
    return addUpdate(sr);
  }

  // Store the given string value.
  protected boolean addUpdate(long moid, String fieldValue)
  {
    TWGDbStoreRow sr = createStoreRow(moid, fieldValue);
    return addUpdate(sr);
  }

  // Store the given Date value.
  protected boolean addUpdate(long moid, Date fieldValue)
  {
    TWGDbStoreRow sr = createStoreRow(moid, fieldValue);
    return addUpdate(sr);
  }

  // Query the table per the given query parameters.
  protected TWGDbResultSet query(TWGDbQueryParms qParms) {
    // Stays null on a nonzero return code, on an output of another type, or on any exception, so
    // callers must check for null.
    TWGDbResultSet resultSet = null;

    try {

      TWGDbCreateQueryCmd cmdParm =
          new TWGDbCreateQueryCmd(qParms);

      Command cmd = new Command(131077L);
      cmd.SetDestinationAddress("TWGDbQuery");
      cmd.AddObjectAsInputParm(cmdParm);
      getServiceNode().SendCommand(cmd);

      if ( 0 == cmd.ReturnCode() ) {
        // The result set is expected as the first output parameter.
        Object obj = cmd.GetObjectFromOutputParm(0);
	if (obj instanceof TWGDbResultSet) {
          resultSet = (TWGDbResultSet)obj;
	}
	else {
	  System.out.println("FieldAccessor: "
              + "query command returned unexpected " + obj);
	}
      }
      else {
	System.out.println("FieldAccessor: "
            + "Failed to send query command, rc="
	    + cmd.ReturnCode());
      }

    }
    catch (Exception ex) {
      System.out.println("FieldAccessor: caught " + ex);
      ex.printStackTrace();
    }
    return resultSet;
  }

  // Create and return a TWGDbQueryParms for the given Vector of
  // TWGDbQueryFields, with no saved query, no value translation,
  // no defaults and format 1.
  protected TWGDbQueryParms createQueryParms(Vector fields)
      throws TWGDbException
  {
    TWGDbQueryParms qParms = new TWGDbQueryParms(fields);
    qParms.setSavedQuery(false);
    qParms.setTranslateValues(false);
    qParms.setDefault(false);
    qParms.setFormat( 1 );
    return qParms;
  }

  // Create query parameters for the table field of interest.
  // These parameters include a return Vector but no filter.
  // The return result will, therefore, be the given field from all rows.
  protected TWGDbQueryParms createQueryParms() throws TWGDbException
  {
    Vector fields = new Vector();
    // This single field is the only returned column, which is why the getters below read column 1.
    fields.addElement( new TWGDbQueryField( getTableName(), getFieldName() ) );
    return createQueryParms(fields);
  }

  // Create query parameters for the table field of interest.
  // These parameters include a return Vector specifying the field of interest
  // and a filter specifying the row-MO of interest.
  protected TWGDbQueryParms createQueryParms(long moid) throws TWGDbException
  {
    TWGDbQueryParms qParms = createQueryParms();
    // Uses the same 32-bit cast as createStoreRow, so reads and writes match on the same key.
    int[] colValues = {(int)moid};
    TWGDbIntegerColumnFilter moColumnFilter =
        new TWGDbIntegerColumnFilter(
            getTableName() + "." + getMoFieldName(), "=", colValues);
    qParms.setColumnFilter(moColumnFilter);
    return qParms;
  }

  // Query the prepped row for the current field value of interest.
  protected TWGDbResultSet query(long moid) throws TWGDbException
  {
    TWGDbQueryParms qParms = createQueryParms(moid);
    TWGDbResultSet resultSet = query(qParms);
    return resultSet;
  }

  // Return the field value as a Long, or null if not exactly one row.
  protected Long getLong(long moid)
  {
    // Null means the query failed or matched zero rows or more than one row for this MO.
    Long ret = null;
    try {
      TWGDbResultSet resultSet = query(moid);
      if ( resultSet != null && resultSet.getNumOfRows() == 1 )
      {
        // Move to the first and only row before reading its single column.
        resultSet.setPosition(1);
        long val = resultSet.getLong(1);
	ret = new Long(val);
      }
    }
    catch (TWGDbException ex)
    {
      System.out.println("FieldAccessor: caught " + ex);
      ex.printStackTrace();
    }
    return ret;
  }

  // Convert result to Integer class interface.
  protected Integer getInteger(long moid)
  {
    // Same rules as getLong: null unless exactly one row matched.
    Integer ret = null;
    try {
      TWGDbResultSet resultSet = query(moid);
      if ( resultSet != null && resultSet.getNumOfRows() == 1 )
      {
        resultSet.setPosition(1);
        int val = resultSet.getInt(1);
	ret = new Integer(val);
      }
    }
    catch (TWGDbException ex)
    {
      System.out.println("FieldAccessor: caught " + ex);
      ex.printStackTrace();
    }
    return ret;
  }

  // Convert result to String class interface.
  protected String getString(long moid)
  {
    // Same rules as getLong: null unless exactly one row matched.
    String ret = null;
    try {
      TWGDbResultSet resultSet = query(moid);
      if ( resultSet != null && resultSet.getNumOfRows() == 1 )
      {
        resultSet.setPosition(1);
        ret = resultSet.getString(1);
      }
    }
    catch (TWGDbException ex)
    {
      System.out.println("FieldAccessor: caught " + ex);
      ex.printStackTrace();
    }
    return ret;
  }

  // Return Long field value as a Date object.
  protected Date getDateTime(long moid)
  {
    Date ret = null;
    Long val = getLong(moid);
    if (val != null) {
      // Date(long) treats the value as milliseconds since the epoch.
      ret = new Date(val.longValue());
    }
    return ret;
  }
}
