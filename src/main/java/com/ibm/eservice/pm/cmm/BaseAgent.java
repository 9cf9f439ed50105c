package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.inventory.InventoryTable;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.libs.LongValueSet;

/**
 * Collects the managed object id from column 1 of every row of the TWG_MANAGED_OBJECT inventory
 * table.
 */
public class BaseAgent
{
    public BaseAgent()
    {        
    }
    /**
     * this function is to get the table in the tanto db for this servicenode
     * 
     * @return the value set includes all the managed object id of this service node
     */
    public LongValueSet getPMEnabledManagedObjectsIDS()
    {
        String moidTableName = "TWG_MANAGED_OBJECT";  // this is the table name which needed by the tanto db
        String strRepresentationOfObjectsOfThisClass ="";
        int moidValue = 0;
        InventoryTable inventoryTable = new InventoryTable(moidTableName);
        if (!inventoryTable.isTableValid())                                      // determine if the table is valid
        {
            // An invalid table gives null rather than an empty set, so callers must check for null
            // before using the result.
            return (null);
        }
        System.out.println("Table is valid, hash digest is: " + inventoryTable.getHash());
        System.out.println("Table row count is: " + inventoryTable.fetchTableRowCount() );
        System.out.println(inventoryTable.toString());
        // Rows are fetched by a 1-based index, from 1 through this count inclusive.
        int noOfRows = inventoryTable.fetchTableRowCount();  // get the row number
        LongValueSet moids = new LongValueSet(16);  // create the value set for the result
        // go into the table and get the moid values need
        for (int x=1; x<=noOfRows; x++)
        {
            TWGDbStoreRow moidTable = new TWGDbStoreRow("moid table");
            moidTable = inventoryTable.fetchTableStoreRow(x);  // this will be the move id table
            // Column 1 must hold an Integer; any other type throws ClassCastException here.
            moidValue =((Integer)moidTable.getValueAt(1)).intValue();  // get the vaule of moid
            System.out.println("mioid = " + moidValue + "for " + ("row  ")+x);
            moids.InsertValue(moidValue);  // add the value into the value set
        }
        return moids;  // return the moid value set
    }

}
