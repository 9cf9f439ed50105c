package com.ibm.eservice.inventory;

import com.tivoli.twg.engine.TWGDbRow;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.libs.Vect;

import java.util.Date;

/**
 * Inventory Manager Static class
 * utility methods to gather inventory details
 */
public class eServiceInventoryManager implements eServiceInventoryConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	// true when the collected value is the "?" placeholder for no data
	public static boolean isNullData(String strData) {
		// Only a value of exactly one "?" counts as no data; "??" or " ?" do not. A null argument
		// is not the placeholder and gives false.
		if (strData == null)
			return false;
		String strEmpty = "?";
		byte[] arrEmpty = strEmpty.getBytes();
		byte[] arrData = strData.getBytes();
		if (arrEmpty.length != arrData.length)
			return false;
		for (int i = 0; i < arrEmpty.length; i++) {
			if (arrEmpty[i] != arrData[i])
				return false;
		}
		return true;
	}

	/**
	 * Obtain inventory value MACHINE_TYPE from
	 * TWG_PHYS_CONTAINER_GLOBAL table 
	 *
	 */
	 	public static String getMachineType(long moid) {
			String sRet = null;
			InventoryTable table = 
					new InventoryTable(moid,"TWG_PHYS_CONTAINER_GLOBAL");
			if (table.isTableValid()) {
				// Rows are numbered from 1, so this reads the first row.
				TWGDbStoreRow storeRow = table.fetchTableStoreRow(1);
				Vect vColumns = storeRow.getColumns();
				if (vColumns.contains("MACHINE_TYPE")) {
					int colType = vColumns.indexOf("MACHINE_TYPE");
					// getValueAt is 1-based, so the column at index 0 in the list is read with
					// getValueAt(1).
					sRet = (String)((TWGDbRow)storeRow).getValueAt(colType+1);
					if (isNullData(sRet)) {
						if (DEBUG) System.out.println("eServiceInventoryManager.getMachineType("+moid+") found empty " + "MACHINE_TYPE" + " column");
						// treat the placeholder as missing data
						sRet = null;
					}
				}
			}
			if (DEBUG) System.out.println("eServiceInventoryManager.getMachineType("+moid+")=" + 
				sRet);
			return sRet;
		}
	
	/**
	 * Obtain inventory value MACHINE_MODEL_NAME from
	 * TWG_PHYS_CONTAINER_GLOBAL table 
	 */
		public static String getMachineModelName(long moid) {
		String sRet = null;
		InventoryTable table = 
				new InventoryTable(moid,"TWG_PHYS_CONTAINER_GLOBAL");
		if (table.isTableValid()) {
			TWGDbStoreRow storeRow = table.fetchTableStoreRow(1);
			Vect vColumns = storeRow.getColumns();
			if (vColumns.contains("MACHINE_MODEL_NAME")) {
				int colMod = vColumns.indexOf("MACHINE_MODEL_NAME");
				sRet = (String)((TWGDbRow)storeRow).getValueAt(colMod+1);
				if (isNullData(sRet)) {
					if (DEBUG) System.out.println("eServiceInventoryManager.getMachineModelName("+moid+") found empty " + "MACHINE_MODEL_NAME" + " column");
					sRet = null;
				}
			}
		}
		if (DEBUG) System.out.println("eServiceInventoryManager.getMachineType("+moid+")=" + 
			sRet);
		return sRet;
	}
	
	/** Get MACHINE_SERIAL data from the first (and only) row of
	 * TWG_PHYS_CONTAINER_GLOBAL
	 */
	
	public static String getMachineSerial(long moid) {
		String strReturn = null;
		
		InventoryTable table = 
				new InventoryTable(moid,"TWG_PHYS_CONTAINER_GLOBAL");
				
		if (table.isTableValid()) {
			TWGDbStoreRow flds = table.fetchTableStoreRow(1);
			
			Vect vColumns = flds.getColumns();
			
			if (vColumns.contains("MACHINE_SERIAL")) {
				
				int nIndexOfColumn = vColumns.indexOf("MACHINE_SERIAL");
				
				// Unlike the other getters, a "?" serial is returned as stored, not turned into
				// null.
				String strColumn = (String)flds.getValueAt(nIndexOfColumn+1);
				
				strReturn = strColumn;
			}
		}
		if (DEBUG) System.out.println("eServiceInventoryManager.getMachineSerial("+moid+")=" + 
			strReturn);
		return strReturn;
	}
	
	/** Get MACHINE_MODEL data from the first (and only) row of
	 * TWG_PHYS_CONTAINER_GLOBAL
	 */
	public static String getMachineModel(long moid) {
		String strReturn = null;
		
		InventoryTable table = 
				new InventoryTable(moid,"TWG_PHYS_CONTAINER_GLOBAL");
				
		if (table.isTableValid()) {
			TWGDbStoreRow flds = table.fetchTableStoreRow(1);
			
			Vect vColumns = flds.getColumns();
			
			if (vColumns.contains("MACHINE_MODEL")) {
				int nIndexOfColumn = vColumns.indexOf("MACHINE_MODEL");
				String strColumn = (String)flds.getValueAt(nIndexOfColumn+1);
				
				if (isNullData(strColumn)) {
					if (DEBUG) System.out.println("eServiceInventoryManager.getMachineModel("+moid+") found empty " + "MACHINE_MODEL" + " column");
					strColumn = null;
				}
				strReturn = strColumn;
			}
		}
		if (DEBUG) System.out.println("eServiceInventoryManager.getMachineModel("+moid+")=" + 
			strReturn);
		return strReturn;
	}
	/** Create correct value for modelserial
	 *  Calls to getMachineModelName, getMachineSerial, getMachineType
	 * and getMachineModel
	 */
	public static String getMachineModelSerial(long moid) {
		String strReturn = null;
		// Example: name "N1" and serial "S9" give "N1 S9". A blank name with type "T1" and model
		// "M2" gives "T1 M2 S9".
		String strName = getMachineModelName(moid);
		String strSerial = getMachineSerial(moid);
		// we must return null if we have not
		// at least obtained the name and serial
		if (strName != null && strSerial != null && !isNullData(strSerial)) {
			// if we have no name, build up a name from MACHINE_TYPE and MACHINE_MODEL fields
			if (strName.trim().length() == 0) {
				// get and test type and model
				String strType = getMachineType(moid);
				String strModel = getMachineModel(moid);
				if (strType != null && strModel != null) {
					// model serial = [machine_type] [machine_model] [machine_serial]
					strReturn = strType + " " + strModel + " ";	
					// add serial
					strReturn += strSerial;
				}
			} else {
				// model serial = [machine_model_name] [machine_serial]
				strReturn = strName + " " + strSerial;
			}
		}
		if (DEBUG) System.out.println("eServiceInventoryManager.getMachineModelSerial("+moid+")=" + 
			strReturn);
		return strReturn;
	}
	/**										  
	 * Obtain OS information
	 * with several rows this is the row with OP_SYS_PRIMARY=TRUE,
	 * otherwise the only row
	 */
	
	public static String getMachineOsLevel(long moid) {
		if (DEBUG) System.out.println("eServiceInventoryManager.getMachineOsLevel(" + moid + ")");	
		String strReturn = null;
		InventoryTable table = 
				new InventoryTable(moid,"TWG_OPERATING_SYSTEM");
				
		if (table.isTableValid()) {
			// may be multiple rows returned in TWG_OPERATING_SYSTEM
			// each row represents a different operating system
			// we need to find which one is primary
			int nRow = table.fetchTableRowCount();
			// With a single row, nRow stays 1 and that row is used directly.
			if (nRow > 1) {
				// now find the row with the primary indicator set TRUE
				boolean bFound = false;
				// On a match, the break leaves nRow on the primary row. The match is exact and
				// case-sensitive on "TRUE".
				for (nRow = 1; nRow <= table.fetchTableRowCount(); nRow++) {
					TWGDbStoreRow flds = table.fetchTableStoreRow(nRow);
			
					Vect vColumns = flds.getColumns();
			
					int nIndexOfColumn = vColumns.indexOf("OP_SYS_PRIMARY");
					
					// value is string - check it equals "TRUE"
					String strPrimary = (String)flds.getValueAt(nIndexOfColumn+1);
					
					if (strPrimary.compareTo("TRUE") == 0) {
						bFound = true;
						break;
					}
				}
				if (!bFound) {
					if (DEBUG) System.out.println(" Failed to find primary OS");
					return strReturn;
				}
			}
			TWGDbStoreRow flds = table.fetchTableStoreRow(nRow);
			Vect vColumns = flds.getColumns();
			int nIndexOfName = vColumns.indexOf("OP_SYS_NAME");
			int nIndexOfVersion = vColumns.indexOf("OP_SYS_VERSION");
			int nIndexOfRevision = vColumns.indexOf("OP_SYS_REVISION");
				
			String strName = (String)flds.getValueAt(nIndexOfName+1);
			String strVersion = (String)flds.getValueAt(nIndexOfVersion+1);	
			String strRevision = (String)flds.getValueAt(nIndexOfRevision+1);
				
			// value is now constructed from name version and revision
			strReturn = strName + " " + strVersion + " " + strRevision;
				
		}
		if (DEBUG) System.out.println("eServiceInventoryManager.getMachineOsLevel("+moid+")=" + 
			strReturn);
		return strReturn;
	}	
	
/**
* The following method is currently implemented as a stub
*/
public static String getClientLevel(long moid) {
	// Always returns null.
	String strReturn = null;
	System.out.println("eServiceInventoryManager.getClientLevel(" + moid + ") called - cannot handle this request");
	return strReturn;
}
/**
 * getLastCollection
 */
public static Date getLastCollection(long moid) {
	Date dateCollected = null;
	InventoryTable dateCollectedTable = 
	new InventoryTable(moid,"TWG_MANAGED_OBJECT");
	if (dateCollectedTable.isTableValid()) {
		TWGDbStoreRow datecollectedStoreRow = dateCollectedTable.fetchTableStoreRow(1);
		// Get the columns of the managed object and
		// see if they contain the last update column.
		Vect vColumns = datecollectedStoreRow.getColumns();
		boolean bDateCollectedIsPresent = vColumns.contains("LAST_UPDATE");
		if (bDateCollectedIsPresent) {
			// Get the index of the column within the returned columns list
			int nIndexOfDateCollected = vColumns.indexOf("LAST_UPDATE");
			// convert the stored value into a date
			Long longDateCollected = (Long)datecollectedStoreRow.getValueAt(nIndexOfDateCollected+1);
			long nDateCollected = longDateCollected.longValue();
			dateCollected = new Date(nDateCollected);
		}
	}
	if (DEBUG) System.out.println("eServiceInventoryManager.getLastCollection(" + moid + ") returning " + dateCollected);
	return dateCollected;
}
/**
 * Public and mutable; turns trace output on or off for every method in this class.
 */
public static boolean DEBUG = true;
}
