package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.inventory.InventoryTable;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.libs.LongValueSet;

import java.util.Vector;

/**
 * Static helpers that supply the managed object ids, the collection start time and the monitor
 * list for a cmr run.
 */
public class BaseAgent
{
   private static final String COPYRIGHT =
      "(C) IBM Corp. 2000";


   /**
    * Returns null when the TWG_MANAGED_OBJECT table is not valid. Otherwise returns one value per
    * row, taken from column 1 of that row, which must hold an Integer.
    */
   public static LongValueSet getPMEnabledManagedObjectsIDS () {


   String moidTableName = "TWG_MANAGED_OBJECT";
   String strRepresentationOfObjectsOfThisClass = "";

   InventoryTable inventoryTable = new InventoryTable (moidTableName);
   if (!inventoryTable.isTableValid()) {
      return null;
   }
   System.out.println ("Table is valid, hash digest is: " + inventoryTable.getHash() );
   System.out.println ("Table row count is: " + inventoryTable.fetchTableRowCount() );
   System.out.println(inventoryTable.toString());
  int noOfRows = inventoryTable.fetchTableRowCount();

  LongValueSet moids = new LongValueSet(16);
  // Rows are fetched by a 1-based index, so the loop runs from 1 to the row count inclusive.
  for ( int x =1; x <= noOfRows; x++) {
   //fetch all rows from table using get table row
   TWGDbStoreRow moidTable =  new TWGDbStoreRow("moid table");
   moidTable = inventoryTable.fetchTableStoreRow(x);
   int moidValue = ((Integer)moidTable.getValueAt(1)).intValue();
   System.out.println ("mioid = " + moidValue +"for row  "+x);
   moids.InsertValue(moidValue);
  }

  return moids;
}
//
// Returns the time from which log collection for this moid starts; defaults to thirty days ago.
public static long getLastSentDate(long moid){
// Because days starts at zero, the first return is never taken and the result is always thirty
// days before now.
long days =  0;
if (days != 0)
  return (System.currentTimeMillis() - (days * 24 * 60 * 60 * 1000));
  //then we have never collected for this moid,
days = 30;                  //thirty days ago
// 30 days is 30 * 86,400,000 = 2,592,000,000 ms. This fits only because days is a long, which
// makes the product long arithmetic.
return (System.currentTimeMillis() - (days * 24 * 60 * 60 * 1000));
}

public static Vector getPMMonnitors() {
Vector myMonitor = new Vector(10);
myMonitor.addElement("ALL_MONITORS");
return myMonitor;
}
}
