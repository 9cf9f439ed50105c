package com.ibm.eservice.threshold;

import com.ibm.eservice.inventory.InventoryTable;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.libs.LongValueSet;

import java.util.Vector;

/**
 *
 * Stand-in agent that supplies the managed object ids, last sent date and
 * monitor list used by the threshold code.
 *
 */
public class BaseAgent
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";


/**
 * Returns null when the TWG_MANAGED_OBJECT table is not valid; otherwise a set holding the column
 * 1 value of every row.
 */
public static LongValueSet getPMEnabledManagedObjectsIDS()
{
//return the PM Enabled moids

String moidTableName = "TWG_MANAGED_OBJECT";
String strRepresentationOfObjectsOfThisClass = "";
InventoryTable inventoryTable = new InventoryTable(moidTableName);

if (!inventoryTable.isTableValid())
{

return null;
};

System.out.println("Table is valid, hash digest is: "+inventoryTable.getHash());
System.out.println("Table row count is: "+inventoryTable.fetchTableRowCount());
System.out.println(inventoryTable.toString());
int noOfRows=0;

noOfRows =  inventoryTable.fetchTableRowCount();

LongValueSet moids = new LongValueSet(16);

// Rows are numbered from 1, so the loop runs up to and including the row count.
for(int x=1; x<=noOfRows ; x++)
{

TWGDbStoreRow moidTable =  new TWGDbStoreRow("moid table");
moidTable  = inventoryTable.fetchTableStoreRow( x );
// Column 1 must hold an Integer; a null value fails on unboxing.
int moidValue = (Integer) moidTable.getValueAt(1);
System.out.println("mioid = "+moidValue+"for row  "+x);
moids.InsertValue(moidValue);

}
System.out.println("moids = "+moids);
return moids;
}
/* Returns the current date less 30 days.
 */
public static long getLastSentDate(long moid) {
    long days = 0;


    if(days != 0)
    {
     return System.currentTimeMillis()-(days*24*60*60*1000);
    }
    else
    {
      days = 30;

      // The product is computed in long because 30 days is 2,592,000,000 ms, which would not fit
      // in an int.
      return System.currentTimeMillis()-(days*24*60*60*1000);
    }
}
/*
 *  Returns a hard coded list of the monitors to be used.
 *  Monitor paths are tokenized on ! so they must be !'s
 *
 */
public static Vector getPMMonnitors()
{
Vector myMonitor = new Vector(10);
myMonitor.addElement("ALL_MONITORS");
return myMonitor;
}
}
