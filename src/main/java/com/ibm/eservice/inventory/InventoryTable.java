package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.TWGDbCreateQueryCmd;
import com.tivoli.twg.engine.TWGDbException;
import com.tivoli.twg.engine.TWGDbNoMoreRowException;
import com.tivoli.twg.engine.TWGDbQueryField;
import com.tivoli.twg.engine.TWGDbQueryParms;
import com.tivoli.twg.engine.TWGDbResultSet;
import com.tivoli.twg.engine.TWGDbResultSetMetaData;
import com.tivoli.twg.engine.TWGDbRow;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

/**
 * This class acts as a container for a table that has been captured, at a
 * certain point in time, for a given ManagedObject/machine. This class is
 * 'Serializable'.
 *  
 * This class captures inventory data for a table and packages it into a 
 * basic inventory table container. The table is captured during object
 * construction, and then the resultant table can be returned using one of
 * several 'get' methods. 
 *  
 * Case is important for the table name, since it is used to locate the
 * properties file holding the column definitions.
 *  
 * This class makes its best effort to capture an inventory table. If a table
 * cannot be captured, the table is then marked as 'invalid' - this table
 * should be discarded and recaptured or ignored at some later point. 
 */
public class 
       InventoryTable
implements   
       Serializable,
       eServiceInventoryConstants,    
       CommandConstants
{
  //------------------------------------------------------------------------
  //
  // Class Constants.
  //
  //------------------------------------------------------------------------
  private final static String COPYRIGHT     = "(C) IBM Corp. 2000";

  //------------------------------------------------------------------------
  //
  // Class Attributes.
  //
  //------------------------------------------------------------------------
  private Vector       columnsRequired      = null;

  // This structure holds the data we're collecting.
  private TWGDbResultSet inventoryTableResultSet = null;

  // Hold the table name that has been passed in.
  private String strInventoryTableName = null;

  // Managed object ID used for the row filter.
  private long   nManagedObjectId      = 0;

  // Name of the properties file holding the column definitions, derived
  // from the table name.
  private String strPropertyFileName = null;
  
  // When true, the query 'filters away' all rows except the ones with the
  // specified managed object ID.
  private boolean bFilterOnManagedObjectId     = true;

  // Table and column name used for the row filter.
  private String strColumnFilterTableAndColumn = null;

  // Hash digest for this table, computed once at construction. This
  // attribute is left non-transient, we want it persisted.
  private int  nTableHashDigest = 0;

  //------------------------------------------------------------------------
  //
  // Constructor for table inventory. Captures all rows of the table.
  //
  //------------------------------------------------------------------------
  public 
  InventoryTable(String strTableNameToUse)
  {
    // Default to 'don't care' Moid, no filtering.
    this(0, strTableNameToUse, false);
  }

  //------------------------------------------------------------------------
  //
  // Constructor for table inventory. Captures only the rows of the named
  // table that belong to the specified managed object ID.
  //
  //------------------------------------------------------------------------
  public
  InventoryTable(long   nManagedObjectIdToUse, 
                 String strTableNameToUse) 
  { 
    // Filtering is switched on whatever the ID is. Passing 0 here queries for rows whose ID is 0,
    // unlike the one-argument constructor, which captures every row.
    this(nManagedObjectIdToUse, strTableNameToUse, true);
  }

  //------------------------------------------------------------------------
  //
  // Common constructor, captures the table and computes its hash digest.
  //
  //------------------------------------------------------------------------
  private
  InventoryTable(long    nManagedObjectIdToUse, 
                 String  strTableNameToUse, 
                 boolean bFilterOnManagedObjectIdToUse) 
  { 
    nManagedObjectId      = nManagedObjectIdToUse;
    strInventoryTableName = strTableNameToUse;
    bFilterOnManagedObjectId = bFilterOnManagedObjectIdToUse;
    // getResource with a relative name resolves against this class's package. Table "TWG_SOFTWARE"
    // therefore loads com/ibm/eservice/inventory/TWG_SOFTWARE.properties, and the case of the
    // table name must match the resource name.
    strPropertyFileName   = strInventoryTableName + ".properties";
    // For table "TWG_SOFTWARE" this gives "TWG_SOFTWARE.MANAGED_OBJ_ID".
    strColumnFilterTableAndColumn = strInventoryTableName + 
                                    ".MANAGED_OBJ_ID";

    // captureResultSet has to run before generateHash, which reads the captured result set. The
    // fields both of them use (property file name, filter column, filter flag) are all set above
    // first.
    captureResultSet();
    generateHash();
  }

  //------------------------------------------------------------------------
  // 
  // Fetch the inventory information for this table. If there is a problem
  // the table is left invalid.  
  // 
  //------------------------------------------------------------------------
  private void 
  captureResultSet()
  {
    System.out.println();
    System.out.println("#### InventoryTable.captureResultSet");

    // Construct our columns, for the table.
    columnsRequired = new Vector();
    defineColumnsForInventoryTable(columnsRequired);
    // With no column definitions (file missing, unreadable, or lacking key "0") no query is sent.
    // The result set then stays null and the table reads as invalid.
    if (columnsRequired.size() != 0)
    {
      // Start by getting a hold of the ServiceNode object (that allows
      // us to send commands). Select the local implementation (that's the
      // one that works directly with tad).
      ServiceNodeLocalImplFactory snlif = 
        new ServiceNodeLocalImplFactory();
      ServiceNode.SetServiceNodeFactory (snlif);
      ServiceNode serviceNode = null;
      
      try
      {
        serviceNode = new ServiceNode();
        
        TWGDbQueryParms queryParms1 = 
          new TWGDbQueryParms(columnsRequired, 
                              "TWGSERVER");
        queryParms1.setDefault(false);
        queryParms1.setSavedQuery(false);
        queryParms1.setTranslateValues(false);

        if (bFilterOnManagedObjectId)
        {
          // We want to 'filter away' all rows except for the one with the
          // managed object ID property value of 'moid'. Note that the filter
          // value is derived from 'nManagedObjectId' downcast from a long
          // to an integer. This may be a problem if the database queried
          // has moid values of > 2 ^ 31 - 1.
          int[] naColumnValues = {(int) nManagedObjectId};

          // Specify the table and column name to use in the filter, as well 
          // as the value we want to find. Notice that the name of the
          // filter column is always the same. 
          com.tivoli.twg.engine.TWGDbIntegerColumnFilter
            managedObjectColumnFilter = 
              new com.tivoli.twg.engine.TWGDbIntegerColumnFilter(
                    strColumnFilterTableAndColumn,"=",naColumnValues);

          queryParms1.setColumnFilter(managedObjectColumnFilter);
        }

        TWGDbCreateQueryCmd dbCreateQueryCmd = 
          new TWGDbCreateQueryCmd(queryParms1);

        Command queryCmd = null;
        queryCmd = new Command(131077L);
        queryCmd.SetDestinationAddress("TWGDbQuery");
        queryCmd.SetTimeOut(90000); // In millisecs - 1 and a bit mins.
        queryCmd.AddObjectAsInputParm (dbCreateQueryCmd);
        
        System.out.println();
        System.out.println("#### Sending command "+queryCmd);
        serviceNode.SendCommand (queryCmd);
        
        // Only a zero return code stores a result set. Any other code, or a failed read of the
        // output parameter below, leaves it null and the table invalid.
        if (queryCmd.ReturnCode() == 0) 
        {
          try
          {                              
            inventoryTableResultSet = 
              (TWGDbResultSet)queryCmd.GetObjectFromOutputParm(0);
          } 
          catch (ClassNotFoundException classNotFoundExceptionThrown)
          {
            System.out.println("ClassNotFoundException Thrown");
            classNotFoundExceptionThrown.printStackTrace();
          }
          catch (ObjectStreamException objectStreamExceptionThrown)
          {
            System.out.println("ObjectStreamException Thrown");
            objectStreamExceptionThrown.printStackTrace();
          }
        }
        else
        {
          System.out.println("Command Problem Fetching Inventory Table: "+
                             strInventoryTableName);
          System.out.println("Command return code is: "+queryCmd.ReturnCode());

          if (queryCmd.ReturnCode() == 1L)
            System.out.println("RETURN_CODE_INVALID_COMMAND");

          if (queryCmd.ReturnCode() == 3L)
            System.out.println("RETURN_CODE_EXCEPTION");

          if (queryCmd.ReturnCode() == 4L)
            System.out.println("RETURN_CODE_SQL_ERROR");
        }
      }
      catch (ServiceNodeException serviceNodeExceptionThrown)
      {
        System.out.println("ServiceNodeException Thrown");
        serviceNodeExceptionThrown.printStackTrace();
      }
      catch (TWGDbException tWGDbExceptionThrown)
      {
        System.out.println("TWGDbException Thrown");
        tWGDbExceptionThrown.printStackTrace();
      }
      catch (NotSerializableException notSerializableExceptionThrown)
      {
        System.out.println("NotSerializableException Thrown");
        notSerializableExceptionThrown.printStackTrace();
      }
      catch (InterruptedException interruptedExceptionThrown)
      {  
        System.out.println("InterruptedException Thrown");
        interruptedExceptionThrown.printStackTrace();
      }
      
      // Close the connection to Tad.
      try
      {
        if (serviceNode != null)
          serviceNode.Close();
      }
      catch (ServiceNodeException serviceNodeExceptionThrown)
      {
        System.out.println("ServiceNodeException Thrown");
        serviceNodeExceptionThrown.printStackTrace();
      }
    } // if (columnsRequired.size() != 0)    
  }

  //------------------------------------------------------------------------
  //
  // Quickly show if the inventory data has been collected successfully.
  // When the inventory table contains data this method returns true, if 
  // the table is empty, or invalid, it returns false.  
  //
  //------------------------------------------------------------------------
  public boolean 
  isTableValid() 
  {
    boolean bInventoryDataIsValid = true;
    // An empty result is treated the same as a failed capture. A filtered query that finds no rows
    // for the ID therefore can't be told apart from an error here; supplyEmptyTableStoreRow gives
    // a placeholder row for that case.
    if (inventoryTableResultSet == null)
    {
      // We have not succesfully captured data for the inventory table.
      bInventoryDataIsValid = false;  
    }
    else if (inventoryTableResultSet.getNumOfRows() == 0)
    {
      // The table came back blank (i.e. no rows), there's no data in the
      // table.
      bInventoryDataIsValid = false;  
    }

    return(bInventoryDataIsValid);   
  }

  //------------------------------------------------------------------------
  //
  // Generate a hash digest on the table to see if its changed when compared
  // with a version in the MO table.
  //
  //------------------------------------------------------------------------
  private boolean 
  generateHash()
  {
    boolean bHashDigestIsValid = false;

    // An empty or uncaptured table skips hashing and leaves nTableHashDigest at 0.
    if (isTableValid())
    {
      bHashDigestIsValid = true;

      // The digest is taken over getDataBytes, not getXml. Any change to getDataBytes output (tag
      // names, spacing, column name case, value text) changes the digest of unchanged data, and
      // the new digest will no longer match digests computed earlier.
      String strTableAsXml = getDataBytes();

      java.util.zip.CRC32 cRC = new java.util.zip.CRC32();

      // CRC32 works on bytes.
      byte[] baTableMessage = strTableAsXml.getBytes();

      // Calculate the CRC digest value.
      cRC.update(baTableMessage);
      
      // Grab hold of the value of the calculated hash.
      long lMessageDigest = cRC.getValue();

      // Save the lower 32 bits in the attribute that holds the hash.
      nTableHashDigest = (int)lMessageDigest;

      // Integer.MIN_VALUE is never used as a hash value.
      if (nTableHashDigest == Integer.MIN_VALUE)
      {
        // A CRC whose low 32 bits are 0x80000000 is stored as -2147483647 instead, so a valid
        // table never gets Integer.MIN_VALUE as its digest. A table that isn't valid keeps the
        // initial value of 0.
        nTableHashDigest++;
      }
    }

    return(bHashDigestIsValid);
  }

  //------------------------------------------------------------------------
  //
  // Retrieves the hash digest in int form. The value is a CRC32 computed
  // over the data of the whole table.
  // 
  //------------------------------------------------------------------------
  public int
  getHash()
  {
    return(nTableHashDigest);
  }

  //------------------------------------------------------------------------
  //
  // Find out how many rows there are in a table.
  //
  //------------------------------------------------------------------------
  public int 
  fetchTableRowCount()
  {          
    int nTableRowCount = 0;

    if (isTableValid())
    {
      nTableRowCount = inventoryTableResultSet.getNumOfRows();
    }

    return(nTableRowCount);
  }

  //------------------------------------------------------------------------
  //
  // Fetch the nth (n=nRowIndexToUse) row in the table as a TWGDbStoreRow. 
  // Row 1 is the first row. Returns null if the table is invalid or the
  // row number is out of range.
  //
  //------------------------------------------------------------------------
  public TWGDbStoreRow
  fetchTableStoreRow(int nRowIndexToUse)
  {
    int            nColumnIndex               = 0;

    TWGDbQueryField   currentQueryField    = null;
    String            strCurrentColumnName = null;  
    TWGDbRow          tWGDbRow             = null;
    TWGDbStoreRow     tWGDbStoreRow        = null;
    Object            currentColumnValue   = null;

    if (isTableValid())
    {
      int nRowCount = inventoryTableResultSet.getNumOfRows();
      // Row numbers run from 1 to the row count. With 3 rows, both 0 and 4 return null.
      if (nRowIndexToUse > 0 && nRowIndexToUse <= nRowCount)
      {
        try
        {
          tWGDbRow = inventoryTableResultSet.getRow(nRowIndexToUse);
          if (tWGDbRow != null)
          {
            int nNumberOfColumnsPresent = columnsRequired.size();

            tWGDbStoreRow = new TWGDbStoreRow(strInventoryTableName);

            // Names come from columnsRequired, but values are taken by position, so property key 0
            // pairs with value 1 and key 1 with value 2. This holds only while the result set
            // returns columns in the order they were requested.
            for (nColumnIndex = 0; nColumnIndex < nNumberOfColumnsPresent;
                 nColumnIndex++)
            {
              // Retrieve the column definition. 
              currentQueryField = 
                (TWGDbQueryField)columnsRequired.elementAt(nColumnIndex);

              strCurrentColumnName = currentQueryField.getColumnTokenName();
      
              // The row indexes are ONE based, our Vector is ZERO based.
              currentColumnValue = tWGDbRow.getValueAt(nColumnIndex + 1);
                
              tWGDbStoreRow.addColumnValue(strCurrentColumnName, 
                                           currentColumnValue);
            } // for (nColumnIndex = 0; nColumnIndex < nNumberOfColumnsPresent.
          } // if (tWGDbRow != null) 
        } // try
        catch (TWGDbNoMoreRowException tWGDbNoMoreRowException)
        {
          // If the exception arrives after the store row was created, the partly filled row is
          // returned rather than null.
          System.out.println("'InventoryTable.fetchTableRow' "+
                             "TWGDbNoMoreRowException thrown");
        }
      } // if row number is legal.
    } // if table is valid.
     
    return(tWGDbStoreRow);
  }

  //------------------------------------------------------------------------
  //
  // This call supplies a TWGDbStoreRow 'as empty' as we know how.
  // What this means is that we put in the value of the managed object ID
  // for the first column and default the other columns.
  //
  //------------------------------------------------------------------------
  public TWGDbStoreRow
  supplyEmptyTableStoreRow(long nMoidToUse)
  {
    int            nColumnIndex           = 0;

    TWGDbQueryField   currentQueryField    = null;
    String            strColumnName        = null;
    TWGDbStoreRow     tWGDbStoreRow        = null;
    Object            emptyValueToAdd      = null;

    // Without column definitions this method returns null.
    if (columnsRequired.size() != 0)
    {
        int nNumberOfColumnsPresent = columnsRequired.size();

        tWGDbStoreRow = new TWGDbStoreRow(strInventoryTableName);

        // One Integer instance is shared by every column after the first, and it is used as the
        // placeholder whatever the column's type.
        emptyValueToAdd = new Integer(Integer.MIN_VALUE);

        for (nColumnIndex = 0; nColumnIndex < nNumberOfColumnsPresent;
             nColumnIndex++)
        {
          // Retrieve the column definition. 
          currentQueryField = 
            (TWGDbQueryField)columnsRequired.elementAt(nColumnIndex);

          strColumnName = currentQueryField.getColumnTokenName();
        
          // The ID is cast to int, so it is cut to its low 32 bits, just like the query filter
          // value.
          if (nColumnIndex == 0)
          {
            // The first column in the table should always be the ManagedObject
            // ID and will ALWAYS be filled with the value passed in.
            tWGDbStoreRow.addColumnValue(strColumnName, 
                                         new Integer((int)nMoidToUse));
          }
          else
          {
            // Put the Integer.MIN_VALUE placeholder into all the other
            // columns in the row.
            tWGDbStoreRow.addColumnValue(strColumnName, emptyValueToAdd);
          }
        } // for (nColumnIndex = 0; nColumnIndex < nNumberOfColumnsPresent.
    } // if (columnsRequired.size() != 0)     
    else
    {
      System.out.println("Can't create empty table row, no column definitions");
    }

    return(tWGDbStoreRow);
  }
 
  //------------------------------------------------------------------------
  //
  // Show the table as a string. For debug/info purposes. 
  //
  //------------------------------------------------------------------------
  public
  String
  toString()
  {
    String s = getClass().getName() + ":";

    if (isTableValid())
    {
      s += "\r\n        Table Name is: ";
      s += strInventoryTableName;

      // toString, getXml and getDataBytes share one cursor, and construction has already walked it
      // while hashing. Each of them therefore rewinds to 0 first, and next() then moves onto row 1
      // before the first read.
      inventoryTableResultSet.setPosition(0);

      String       strCurrentRow         = "";
      String       strCurrentColumnValue = "";
      Object       columnObject          = null;
      int          nColumnIndex          = 1;
      int          nNumberOfColumns      = inventoryTableResultSet.getColumnCount();

      while (inventoryTableResultSet.next())
      {
        strCurrentRow  = "\r\n        ";
        nColumnIndex   = 1;

        try
        {
          // Column indexes are 1 based, not 0 based
          do
          {
            columnObject = inventoryTableResultSet.getObject(nColumnIndex);
            strCurrentColumnValue = String.valueOf(columnObject) + " ";
            strCurrentRow  += strCurrentColumnValue;
          }
          while (++nColumnIndex <= nNumberOfColumns);
        }
        catch (TWGDbNoMoreRowException tWGDbNoMoreRowExceptionThrown)
        {
          // After a failure mid-row, the columns read so far are kept, the row is still appended,
          // and the loop moves on to the next row.
          System.out.println("TWGDbNoMoreRowException Thrown");
          tWGDbNoMoreRowExceptionThrown.printStackTrace();
        }

        s += strCurrentRow;
      } // while (inventoryTableResultSet.next())
    } // If we have inventory data
    else
    {
      s += "\r\n        Inventory Data is invalid for table: ";
      s += strInventoryTableName;
    }

    return(s);
  }


  //------------------------------------------------------------------------
  //
  // Print the table as XML. It is broken up into 3 (threeish) levels of
  // tags. The outside tag identifies the name of the table, the middle tags
  // are rows. The inner tag is the column type. Elements on the inner tag 
  // have the attribute name = column name, example: 
  //
  // <InventoryTable name="DUMMY_TABLE">
  //   <InventoryTableRow>
  //     <VARCHAR name="NAME">Sample Name</VARCHAR>
  //     <INTEGER name="AGE">16</INTEGER>
  //     <REAL name="GIRTH">10.5</REAL>
  //   </InventoryTableRow>
  // </InventoryTable>
  //   
  //------------------------------------------------------------------------ 
  public
  String
  getXml()
  {       
    int         nColumnIndex              = 0;
    int         nColumnType               = 0;
    int         nNumberOfColumns          = 0; 
    String      strXmlForThisTable        = "";
    String      strCurrentTagName         = null;   
    String      strCurrentColumnValue     = null;   
    String      strCurrentColumnName      = null;   
    TWGDbResultSetMetaData inventoryTableResultSetMetaData = null;


    if (isTableValid())
    {
      inventoryTableResultSetMetaData = inventoryTableResultSet.getMetaData();

      strXmlForThisTable = "<InventoryTable name=\""+
                           strInventoryTableName+"\">\n";

      // Rewound for the same reason as in toString: earlier calls have already moved the shared
      // cursor.
      inventoryTableResultSet.setPosition(0);
      nNumberOfColumns = inventoryTableResultSet.getColumnCount();

      while (inventoryTableResultSet.next())
      {
        strXmlForThisTable += "<InventoryTableRow>"+
                                          "\n";
        try
        {
          // Column indexes are 1 based, not 0 based
          nColumnIndex = 1;
          do
          {
            nColumnType = 
              inventoryTableResultSetMetaData.getColumnType(nColumnIndex);

            // CHAR, VARCHAR and unknown types are trimmed and escaped. Dates and numbers go
            // through the eServiceBaseXmlGenerator formatters and are not escaped here.
            switch(nColumnType)
            {
              case java.sql.Types.CHAR:
                 strCurrentTagName = "CHAR";
                 strCurrentColumnValue = 
                   java.util.Objects.toString(inventoryTableResultSet.getObject(nColumnIndex), "");
                 strCurrentColumnValue = escapeXml(strCurrentColumnValue.trim());
                 break;

              case java.sql.Types.DATE: 
                 strCurrentTagName     = "DATE";
                 strCurrentColumnValue =
                   eServiceBaseXmlGenerator.formatAsDate(
                       inventoryTableResultSet.getObject(nColumnIndex));                        
                 break;
              
              case 101: 
                 strCurrentTagName     = "DATETIME";
                 strCurrentColumnValue =
                   eServiceBaseXmlGenerator.formatAsDateTime(
                       inventoryTableResultSet.getObject(nColumnIndex));                        
                 break;
              
              case java.sql.Types.VARCHAR: 
                 strCurrentTagName = "VARCHAR";
                 strCurrentColumnValue = 
                   java.util.Objects.toString(inventoryTableResultSet.getObject(nColumnIndex), "");
                 strCurrentColumnValue = escapeXml(strCurrentColumnValue.trim());
                 break;

              case java.sql.Types.INTEGER: 
                 strCurrentTagName = "INTEGER";
                 strCurrentColumnValue = 
                   eServiceBaseXmlGenerator.formatAsInteger(
                       inventoryTableResultSet.getObject(nColumnIndex));
                 break; 

              case java.sql.Types.SMALLINT: 
                 strCurrentTagName = "SMALLINT";
                 strCurrentColumnValue = 
                   eServiceBaseXmlGenerator.formatAsSmallInt(
                       inventoryTableResultSet.getObject(nColumnIndex));
                 break; 

              case java.sql.Types.REAL: 
                 strCurrentTagName = "REAL";
                 strCurrentColumnValue = 
                   eServiceBaseXmlGenerator.formatAsReal(
                       inventoryTableResultSet.getObject(nColumnIndex));
                 break; 

              case java.sql.Types.DOUBLE: 
                 strCurrentTagName = "DOUBLE";
                 strCurrentColumnValue = 
                   eServiceBaseXmlGenerator.formatAsDouble(
                       inventoryTableResultSet.getObject(nColumnIndex));
                 break; 
                 
              default: 
                 strCurrentTagName = "UnknownType";
                 strCurrentColumnValue = 
                   java.util.Objects.toString(inventoryTableResultSet.getObject(nColumnIndex), "");
                 strCurrentColumnValue = escapeXml(strCurrentColumnValue.trim());
            }

            strCurrentColumnName = 
              inventoryTableResultSetMetaData.getRealColumnName(nColumnIndex); 

            // Only the value is escaped; the tag and the upper-cased column name are written as
            // they are. getDataBytes keeps the real column name case, so the two outputs can
            // differ in names.
            strXmlForThisTable += "<"+strCurrentTagName+" name=\""+
                                  strCurrentColumnName.toUpperCase()+"\">"+
                                  strCurrentColumnValue+
                                  "</"+strCurrentTagName+">\n";
          } // do
          while (++nColumnIndex <= nNumberOfColumns);
        }
        catch (TWGDbNoMoreRowException tWGDbNoMoreRowExceptionThrown)
        {
          System.out.println("TWGDbNoMoreRowExceptionThrown Thrown");
          tWGDbNoMoreRowExceptionThrown.printStackTrace();
        }
        catch (TWGDbException tWGDbExceptionThrown)
        {
          System.out.println("TWGDbException Thrown");
          tWGDbExceptionThrown.printStackTrace();
        }

        // The closing row tag is appended even when a column read failed, so the row may hold
        // fewer columns than the others.
        strXmlForThisTable += "</InventoryTableRow>"+"\n";
      } // while (inventoryTableResultSet.next())

      strXmlForThisTable += "</InventoryTable>"+"\n";
    } // If we have inventory data

    return(strXmlForThisTable);
  }   

  //------------------------------------------------------------------------
  //
  // Escape the XML markup characters in a text value.
  //
  //------------------------------------------------------------------------
  private static
  String
  escapeXml(String strValue)
  {
    // A null value passes through unchanged.
    if (strValue == null)
      return(strValue);

    // Each character is replaced at most once in a single pass. "a<b & c" becomes "a&lt;b &amp;
    // c", and text that already reads "&lt;" becomes "&amp;lt;".
    StringBuffer escaped = new StringBuffer(strValue.length());
    for (int nCharIndex = 0; nCharIndex < strValue.length(); nCharIndex++)
    {
      char c = strValue.charAt(nCharIndex);
      switch (c)
      {
        case '&':  escaped.append("&amp;"); break;
        case '<':  escaped.append("&lt;"); break;
        case '>':  escaped.append("&gt;"); break;
        case '"':  escaped.append("&quot;"); break;
        case '\'': escaped.append("&apos;"); break;
        default:   escaped.append(c);
      }
    }
    return(escaped.toString());
  }

  //------------------------------------------------------------------------
  //
  // This is a 'dumb' version of the method above. The column values are
  // taken as plain strings and the column names are left as they are. The
  // result is used to compute the table hash digest.
  //
  //------------------------------------------------------------------------
  public
  String
  getDataBytes()
  {
    int                    nColumnIndex              = 0;
    int                    nColumnType               = 0;
    int                    nNumberOfColumns          = 0; 
    String                 strXmlForThisTable        = "";
    String                 strCurrentTagName         = null;   
    String                 strCurrentColumnValue     = null;   
    String                 strCurrentColumnName      = null;   
    TWGDbResultSetMetaData inventoryTableResultSetMetaData = null;

    if (isTableValid())
    {
      inventoryTableResultSetMetaData = inventoryTableResultSet.getMetaData();

      strXmlForThisTable = "<InventoryTable name=\""+strInventoryTableName+"\">\n";

      // Rewound for the same reason as in toString: earlier calls have already moved the shared
      // cursor.
      inventoryTableResultSet.setPosition(0);
      nNumberOfColumns = inventoryTableResultSet.getColumnCount();

      while (inventoryTableResultSet.next())
      {
        strXmlForThisTable += "<InventoryTableRow>\n";
        try
        {
          // Column indexes are 1 based, not 0 based
          nColumnIndex = 1;
          do
          {
            // Changing a tag name here changes the digest of every table that has a column of that
            // type.
            nColumnType = inventoryTableResultSetMetaData.getColumnType(nColumnIndex);

            switch(nColumnType)
            {
              case java.sql.Types.CHAR:      strCurrentTagName = "CHAR"; break;
              case java.sql.Types.DATE:      strCurrentTagName = "DATE"; break;
              case 101:                      strCurrentTagName = "DATETIME"; break;
              case java.sql.Types.VARCHAR:   strCurrentTagName = "VARCHAR"; break;
              case java.sql.Types.INTEGER:   strCurrentTagName = "INTEGER"; break; 
              case java.sql.Types.SMALLINT:  strCurrentTagName = "SMALLINT"; break;
              case java.sql.Types.REAL:      strCurrentTagName = "REAL"; break;
              case java.sql.Types.DOUBLE:    strCurrentTagName = "DOUBLE"; break; 
              default:                       strCurrentTagName = "UnknownType";
            }

            // Here values are written with no escaping or formatting, and column names keep their
            // real case. This is the text the digest is computed over.
            strCurrentColumnValue = 
              String.valueOf(inventoryTableResultSet.getObject(nColumnIndex));
            strCurrentColumnValue.trim();
              
            strCurrentColumnName = 
              inventoryTableResultSetMetaData.getRealColumnName(nColumnIndex); 

            strXmlForThisTable += "<"+strCurrentTagName+" name=\""+
                                  strCurrentColumnName+"\">"+
                                  strCurrentColumnValue+
                                  "</"+strCurrentTagName+">\n";
          }
          while (++nColumnIndex <= nNumberOfColumns);
        }
        catch (TWGDbNoMoreRowException tWGDbNoMoreRowExceptionThrown)
        {
          System.out.println("TWGDbNoMoreRowExceptionThrown Thrown");
          tWGDbNoMoreRowExceptionThrown.printStackTrace();
        }
        catch (TWGDbException tWGDbExceptionThrown)
        {
          System.out.println("TWGDbException Thrown");
          tWGDbExceptionThrown.printStackTrace();
        }

        strXmlForThisTable += "</InventoryTableRow>\n";
      } // while (inventoryTableResultSet.next())

      strXmlForThisTable += "</InventoryTable>\n";
    } // If we have inventory data

    return(strXmlForThisTable);
  }   
  
  //------------------------------------------------------------------------
  //
  // Define the columns for the table. Take the column header values from
  // the properties file.
  //
  //------------------------------------------------------------------------
  private void 
  defineColumnsForInventoryTable(Vector vColumnsRequired)
  {    
    String strCurrentInventoryTableName = strInventoryTableName;    
    String strCurrentPropertyKey    = null;
    String strCurrentPropertyValue  = null;
    
    Properties    queryFieldProperties = new Properties();
    
    try
    {
      URL propertyFileURL = this.getClass().getResource(strPropertyFileName);
      if (propertyFileURL != null)
      {
        java.io.InputStream propertyFileInputStream = propertyFileURL.openStream();
  
        queryFieldProperties.load(propertyFileInputStream);
        propertyFileInputStream.close();
  
        int nCurrentPropertyKey = 0;
      
        strCurrentPropertyKey = ""+nCurrentPropertyKey;
        TWGDbQueryField currentQueryField = null;
    
        // Keys are consecutive numbers starting at 0.
        while (queryFieldProperties.containsKey(strCurrentPropertyKey))
        {        
          strCurrentPropertyValue = queryFieldProperties.getProperty(strCurrentPropertyKey);
    
          // Make a new column definition ... 
          currentQueryField = new TWGDbQueryField(
                                    strCurrentInventoryTableName,
                                    strCurrentPropertyValue);
    
          // ... and add it to the vector.
          vColumnsRequired.addElement(currentQueryField);
          nCurrentPropertyKey++;
          strCurrentPropertyKey = ""+nCurrentPropertyKey;
        } // while (queryFieldProperties.containsKey(strCurrentPropertyKey))
      }
      else
      {
        System.out.println("InventoryTable:defineColumnsForInventoryTable : "+
                           "Can't locate properties file '"+
                            strPropertyFileName+"'.");
      }
    }
    catch (FileNotFoundException fileNotFoundExceptionThrown)
    {
      System.out.println("FileNotFoundException Thrown");
      fileNotFoundExceptionThrown.printStackTrace();
    }
    catch (IOException iOExceptionThrown)
    {
      System.out.println("iOExceptionThrown Thrown");
      iOExceptionThrown.printStackTrace();
    }
    
  } // defineColumnsForInventoryTable()

  //------------------------------------------------------------------------
  //
  // Dump the contents of a string collected into a file. Used for testing.
  //
  //------------------------------------------------------------------------
  public    
  void
  dumpStringToFile(String strFilenameToUse, String strStringToDump)
  {
    try
    {
      // An existing file of that name is replaced, and the text is written in the platform default
      // charset.
      FileOutputStream fileOutputStream = new FileOutputStream(strFilenameToUse);
      
      fileOutputStream.write(strStringToDump.getBytes());
      
      fileOutputStream.close();
    }
    catch (IOException iOExceptionThrown)
    {
      System.out.println("IOException Thrown");
      iOExceptionThrown.printStackTrace();
    }
    
  }

  //--------------------------------------------------------------------------
  //
  // For the testing/debug of the inventory table only. You should launch
  // it from the command line as follows:
  //
  //    java com.ibm.eservice.inventory.InventoryTable
  //
  //--------------------------------------------------------------------------
  public static void 
  main(String[] args)
  {
    // Use a known managed object ID.
    int    nManagedObjectIdToUseDuringTest = 773;
    String strInventoryTableNameToUseDuringTest = null;   
    
    // First, create an unfiltered object.
    strInventoryTableNameToUseDuringTest = "TWG_SOFTWARE";
    InventoryTable inventoryTableThree = 
        new InventoryTable(strInventoryTableNameToUseDuringTest);

    boolean bInventoryTableIsValid = inventoryTableThree.isTableValid();
    if (bInventoryTableIsValid)
    {
      System.out.println("Table is valid, hash digest is: "+
                         inventoryTableThree.getHash());
      System.out.println("Table row count is: "+
                         inventoryTableThree.fetchTableRowCount());
      System.out.println(inventoryTableThree.toString());

      String strTableAsXml = inventoryTableThree.getXml();
      System.out.println("XML representation of the table is:");
      System.out.println(strTableAsXml);
    }

    // Create a filtered object with a known MOID
    InventoryTable inventoryTableFour = 
        new InventoryTable(nManagedObjectIdToUseDuringTest,
                           strInventoryTableNameToUseDuringTest);
    
    bInventoryTableIsValid = inventoryTableFour.isTableValid();
    
    // Send the object down a serialization stream, we should have all of its
    // data, including the row values. This call should catch any problems when
    // it comes to serialization.
    if (bInventoryTableIsValid)
    {
      System.out.println("Table is valid, hash digest is: "+
                         inventoryTableFour.getHash());

      ByteArrayOutputStream byteArrayOutputStream = 
        new ByteArrayOutputStream();
  
      try
      {
        ObjectOutputStream objectOutputStream = 
          new ObjectOutputStream( byteArrayOutputStream );
        // writeObject also writes the captured result set and the column vector, so every object
        // they reference must be Serializable. Otherwise a NotSerializableException, which is an
        // IOException, lands in the catch below.
        objectOutputStream.writeObject(inventoryTableFour);
      } 
      catch (IOException iOExceptionThrown)
      {
        System.out.println("IOException thrown.");
        iOExceptionThrown.printStackTrace();
      }
    }
    else
    {
      System.out.println("Table is not valid.");
    }

    // This call and the ones below run even when the table is not valid. In that case toString
    // reports the table as invalid and getXml returns an empty string.
    System.out.println(inventoryTableFour.toString());

    String strTableAsXml = inventoryTableFour.getXml();
    System.out.println("XML representation of the table is:");
    System.out.println(strTableAsXml);

    inventoryTableFour.dumpStringToFile("InventoryTable.xml",strTableAsXml);
   
    // Row numbers start at 1, so this asks for the first row.
    TWGDbStoreRow tWGDbStoreRow = inventoryTableFour.fetchTableStoreRow(1);
    if (tWGDbStoreRow != null)
    {
      System.out.println("Attempt to fetch first table row Succeeded.");
      System.out.println("Row as a string is:");
      System.out.println(tWGDbStoreRow.toString());
    }
    else
    {
      System.out.println("Attempt to fetch first table row failed.");
    }
    
    TWGDbStoreRow emptyTWGDbStoreRow = 
      inventoryTableFour.supplyEmptyTableStoreRow(
                                      nManagedObjectIdToUseDuringTest);
 
    System.out.println("emptyTWGDbStoreRow is : "+
            emptyTWGDbStoreRow);
                         
    System.out.println("All Done.");
  }
  
} // class InventoryTable
