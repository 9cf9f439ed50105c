package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

/**
 * Handles the inventory collection and transmission for a managed object.
 */

class InventoryHandler implements eServiceInventoryConstants {
	
	private static final String COPYRIGHT = "(C) Example Vendor 2000";

	private eServiceEnableManagedObject emo = null;
	
	private eServiceEnableManagedObject getManagedObject() {

			return emo;
	}
	
	private void setManagedObject(eServiceEnableManagedObject emo1) {

			emo = emo1;
	}
	
	/**
	 * These fields are passed unchanged to DataRetriever on each collection.
	 */
	String[] strarrTableNames;
	
	boolean bChangesOnly = false;
	String strReasonForFullUpdate = null;
	
	InventoryHandler(eServiceEnableManagedObject mo, String[] strarrTableNamesToUse,  boolean bChangesOnlyToUse, String strReasonForFullUpdateToUse) {

		setManagedObject(mo);
		this.strarrTableNames = strarrTableNamesToUse;
		bChangesOnly = bChangesOnlyToUse;
		strReasonForFullUpdate = strReasonForFullUpdateToUse;

	}
		
	/**
	 * Returns the DataRetriever status unchanged, except that 0 becomes 204 when no table is to be
	 * sent and 207 when transmit() returns false. Data is sent only when retrieval status is 0.
	 */
	int handleInventoryCollection() {
		
		DataRetriever dataRetriever = new DataRetriever(getManagedObject(), strarrTableNames, bChangesOnly, strReasonForFullUpdate);	
		int status = dataRetriever.getRetrievalStatus();	
		if(status == 0) {	
			// Send the data
			InventoryData invData = dataRetriever.getRetrievedData();
			if(invData.getNumberOfTables() == 0) {
				// no table to send
				status = 204;
			} else {
			// The concatenation calls invData.toString(), which prints every field and every
			// table.
			System.out.println("Transmitting Inventory: " + invData);
			if(!invData.transmit()) {
				status = 207;
			}
			}
		}
		System.out.println("Inventory transmission status is "
			+ InventoryListener.statusString(status));
		return status;
	}
}
