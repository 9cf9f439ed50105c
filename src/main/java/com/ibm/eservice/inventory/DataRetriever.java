package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;
import com.ibm.eservice.eligibility.EligibilityDescriptor;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.TWGDbRow;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.engine.TWGDbStoreRowsCmd;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;
import com.tivoli.twg.libs.Vect;

import java.io.NotSerializableException;
import java.util.Date;
import java.util.Vector;

/**
 * This is the class used to collect the data to send up to eService.
 */
public class DataRetriever implements eServiceInventoryConstants, CommandConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	//	Used to keep track of whether we have already retrieved the data or not.
	private boolean haveRetrieved = false;
	
	/**
	 * The retrieval status, which is either a valid retrieval, 
	 * or reasons why the retrieval was not completed. 
	 */
	private int retrievalStatus;
 	
 	/**
 	 * The data that was retrieved.
 	 */
	private InventoryData retrievedData = null;
	
	private eServiceEnableManagedObject emo;

	/**
	 * The table names to use when retrieving the inventory tables.
	 */
	private String[] strarrTableNamesToUse;

	/**
	 * A flag to indicate whether this is only to retrieve changes.
	 */
	private boolean bChangesOnlyToUse;
	
	/**
	 * The reason given for a full update.
	 */
	private String strReasonForFullUpdateToUse;

    /**
     * The only constructor for this class. 
     * @param emo - the managed object to collect the data for.
     */	
	DataRetriever( eServiceEnableManagedObject emo , 
				   String[] strarrTableNamesToUse ,
				   boolean bChangesOnlyToUse ,
				   String strReasonForFullUpdateToUse) {
		super();
		setManagedObject(emo);
		this.strarrTableNamesToUse = strarrTableNamesToUse;
		this.bChangesOnlyToUse = bChangesOnlyToUse;
		this.strReasonForFullUpdateToUse = strReasonForFullUpdateToUse;
	}

	/**
	 * Gets the managed object for which the inventory is being retrieved.
	 */
	private eServiceEnableManagedObject getManagedObject() {
		return emo;
	}
	
	private void setManagedObject(eServiceEnableManagedObject emo) {
		this.emo = emo;
	}

	/**
	 * Returns the moid of the target object for which inventory data is to be retrieved.
	 */
	private long getMoid() {
		return getManagedObject().getMoid();
	}

	/**
	 * Retrieves the retrieval status (retrieving if necessary).
	 */	
	int getRetrievalStatus() {
		// Every path through retrieve ends in setRetrieval, which sets haveRetrieved, so the
		// retrieval runs only once per instance.
		if (!haveRetrieved) {
			retrieve();
		}
		return retrievalStatus;
	}

	/**
	 * Retrieves the data that was found (retrieving if necessary).
	 */	
	InventoryData getRetrievedData() {
		if (!haveRetrieved) {
			retrieve();
		}
		return retrievedData;
	}
	
	/**
	 * Stores both the retrieval status and resultant data.
	 */
	private void setRetrieval(int retrievalStatus, InventoryData retrievedData) {
		this.retrievalStatus = retrievalStatus;
		this.retrievedData = retrievedData;
		this.haveRetrieved = true;
	}
	
	/**
	 * Stores only the retrieval status.
	 */
	private void setRetrieval(int retrievalStatus) {
		setRetrieval(retrievalStatus, null);
	}

	/**
	 * Stores only the retrieval data.
	 */
	private void setRetrieval(InventoryData retrievedData) {
		// Status 0 goes together with non-null data. The other statuses used here, 205 and 206,
		// always carry null data.
		setRetrieval(0, retrievedData);
	}

	

    /**
     * This method actually drives the retrieval.
     */	
	private void retrieve() {

		//	Maintain a list of tables retrieved for this object.
		Vector collectionOfInventoryTables = new Vector();
		
		//	Fetch the hash row, creating it if necessary.  
		//	The hash row is used to keep track of whether a given table
		//	has changed since the last time that it was sent up to eService.
		TWGDbStoreRow hashTableRow = fetchHashStoreRow( getMoid() );
		
		//	Iterate through the tables that are to be inventoried/snapshotted.
		int nNumberOfTableNames = strarrTableNamesToUse.length;
		String strCurrentInventoryTableName = null;
		InventoryTable currentInventoryTable = null;
		int nCurrentHashDigest = 0;
		int nPreviousHashDigest = 0;
		
		for( int nTableNamesIndex = 0 ; nTableNamesIndex < nNumberOfTableNames ; nTableNamesIndex++ ) {
			
			//	Get the next table name.
			strCurrentInventoryTableName = strarrTableNamesToUse[nTableNamesIndex];
			
			//	Create an inventory table object for this table name name.
			System.out.println(String.valueOf("\nDataRetriever, Processing: ".concat(String.valueOf(strCurrentInventoryTableName))).concat(String.valueOf(" for managed object: ")).concat(String.valueOf(getMoid())));
			currentInventoryTable = new InventoryTable( getMoid() , strCurrentInventoryTableName );
			
			//	The table object will know if the table exists - if so then process, if not then skip.
			if( currentInventoryTable.isTableValid() ) {
				
				System.out.println("Table is valid");
				
				//	Copy the current hash digest to the previous hash digest.
				//	(The current hash digest in the previous inventory/snapshot.)
				copyCurrentHashDigestToPrevious( hashTableRow , strCurrentInventoryTableName );
				
				//	Compute the current hash digest for this current table.
				nCurrentHashDigest = currentInventoryTable.getHash();
				
				//	Retrieve the previous hash digest from the hash row which
				//	should have been already retrieved from the hash table.
				nPreviousHashDigest = fetchPreviousHashDigest( hashTableRow , strCurrentInventoryTableName );
				
				//	If this is a FULL, then...
				if( !bChangesOnlyToUse ) { 
					//	Add the table to the collection of tables for this snapshot 
					//	since even though it may not have changed, this is a FULL, which requires everything.
					System.out.println("Table is required, changed or not.");
					collectionOfInventoryTables.addElement( currentInventoryTable );
				} else { 
					//	Otherwise, this is not a FULL, so no need to add the table to the 
					//	collection of tables but only if the table has not changed, or, to add it 
					//	if it has changed.  1st check to see if there is a need for sending this table.
					if( nCurrentHashDigest != nPreviousHashDigest ) {
						//	Table is required because it has changed.
						System.out.println("Table is required because it has changed.");
						collectionOfInventoryTables.addElement( currentInventoryTable );
					} else { 
						System.out.println("Table is not required since changes only and it has not changed.");
					}
				}
				
				//	Write the current hash digest to the hash row.
				writeCurrentHashDigest( hashTableRow , strCurrentInventoryTableName , nCurrentHashDigest );
								
			}	// ### End IF table is valid.
			
		}	// ### End FOR each table name.
		
		//	The hash row is updated once the transmission succeeds (InventoryData.transmissionComplete).
		
		//	Now go and retrieve the information that is not array/table style information.
		
		String strPlatform = fetchPlatform( getMoid() );
				
		String strOsLevel = fetchOsLevel( getMoid() );
				
		String strAgentClientLevel = fetchAgentClientLevel( getMoid() );
				
		String strDateCollected = fetchDateCollected( getMoid() );
		
		EligibilityDescriptor descriptor = getManagedObject().getEligibilityDescriptor();
		if (descriptor == null) {
			// A missing descriptor, type-model or serial gives 205 and takes precedence over any
			// missing inventory field.
			setRetrieval(205);
		} else {
			String strType = descriptor.getTransmittedTypeModel();
			if (strType == null) {
				setRetrieval(205);
			} else {
				String strSerial = descriptor.getMachineSerial();
				if (strSerial == null) {
					setRetrieval(205);
				} else {
					// fetchPlatform and fetchAgentClientLevel always return non-null values, so in
					// practice only the OS level or the collection date can cause 206.
					if ( 	strPlatform == null || 
							strOsLevel == null || 
							strAgentClientLevel == null || 
							strDateCollected == null ) {
						setRetrieval( 206 );
					} else {
						setRetrieval( new InventoryData(getMoid(), collectionOfInventoryTables, strPlatform, strOsLevel, strAgentClientLevel, strType, strSerial, strDateCollected, bChangesOnlyToUse, strReasonForFullUpdateToUse) );
						retrievedData.hashRow = hashTableRow;
					}
				}
			}
		}
	} 
	
	
	
	private TWGDbStoreRow fetchHashStoreRow( long nMoidToUse ) {
		
		TWGDbStoreRow hashTableStoreRow = null;
		
		InventoryTable hashTable = 
			new InventoryTable( nMoidToUse , "ESER_HASH_VALUES" );
		
		if( hashTable.isTableValid() ) {
			// Only row 1 is used. When the hash table is not valid, an empty row for this moid is
			// supplied, and it is stored by updateHashRow.
			hashTableStoreRow = hashTable.fetchTableStoreRow( 1 );
		} else {
			hashTableStoreRow = hashTable.supplyEmptyTableStoreRow( nMoidToUse );
		}
		
		return hashTableStoreRow;
	}
	
	private int fetchPreviousHashDigest( TWGDbStoreRow hashTableStoreRowToUse , String strInventoryTableNameToUse ) {
		
		// When the hash row has no previous column, the previous digest is MIN_VALUE. Any other
		// digest then counts as changed, so a changes-only run sends the table.
		int nHashDigest = Integer.MIN_VALUE;	
		
		Integer intColumnValue = null;
		

		//	Got to get the correct previous hash.  Create the column name.
		String strPreviousHashColumnName = String.valueOf(strInventoryTableNameToUse).concat(String.valueOf("P"));
	
		Vect vColumns = hashTableStoreRowToUse.getColumns();
				
		boolean bPreviousIsPresent = vColumns.contains( strPreviousHashColumnName );
		
		if( bPreviousIsPresent ) {
			
			int nIndexOfPrevious = vColumns.indexOf( strPreviousHashColumnName );
			
			// Store row values are indexed one higher than the column list, hence +1. The same
			// offset is used for every getValueAt and setColumnValue here.
			intColumnValue = 
				(Integer)hashTableStoreRowToUse.getValueAt( nIndexOfPrevious + 1 ); 
			
			nHashDigest = intColumnValue.intValue();
		
		}
		
		return nHashDigest;
		
	}
	
	private void writeCurrentHashDigest( TWGDbStoreRow hashTableStoreRowToUse , String strInventoryTableNameToUse , int nHashDigestToUse ) {
		
		String strCurrentHashColumnName = String.valueOf(strInventoryTableNameToUse).concat(String.valueOf("C"));
		
		Vect vColumns = hashTableStoreRowToUse.getColumns();
		
		Object columnValue = null;
		
		boolean bCurrentIsPresent = vColumns.contains( strCurrentHashColumnName );
		
		// If the current column is absent, the digest is not stored and the row is left unchanged.
		if( bCurrentIsPresent ) {
			
			int nIndexOfCurrent = vColumns.indexOf( strCurrentHashColumnName );
			columnValue = new Integer(nHashDigestToUse);
			hashTableStoreRowToUse.setColumnValue( columnValue , nIndexOfCurrent + 1 );
			
		}
			
	}
	
	private void copyCurrentHashDigestToPrevious( TWGDbStoreRow hashTableStoreRowToUse , String strInventoryTableNameToUse ) {

		String strCurrentHashColumnName = String.valueOf(strInventoryTableNameToUse).concat(String.valueOf("C"));
		String strPreviousHashColumnName = String.valueOf(strInventoryTableNameToUse).concat(String.valueOf("P"));
	
		Vect vColumns = hashTableStoreRowToUse.getColumns();
		
		boolean bCurrentIsPresent = vColumns.contains( strCurrentHashColumnName );
		boolean bPreviousIsPresent = vColumns.contains( strPreviousHashColumnName );
		
		// Both columns must exist; otherwise the previous value keeps what the row already held.
		if( bCurrentIsPresent && bPreviousIsPresent ) {
			
			int nIndexOfCurrent = vColumns.indexOf( strCurrentHashColumnName );
			int nIndexOfPrevious = vColumns.indexOf( strPreviousHashColumnName );

			Object currentValue = hashTableStoreRowToUse.getValueAt( nIndexOfCurrent + 1 );
			hashTableStoreRowToUse.setColumnValue( currentValue , nIndexOfPrevious + 1 );
			
		}	
		
	}
	
	private String fetchPlatform( long nMoidToUse ) {
		
		String strPlatform = null;
		strPlatform = "Netfinity";
		System.out.println("Have not yet figured out how to determine the Platform.");
		System.out.println("Supplying Default value of: ".concat(String.valueOf(strPlatform)));
		return strPlatform;
			
	}

	
	
	private String fetchOsLevel( long nMoidToUse ) {

		String strOsLevel = null;
		
		InventoryTable osLevelTable = 
			new InventoryTable( nMoidToUse , "TWG_OPERATING_SYSTEM" );
		
		if( osLevelTable.isTableValid() ) {
			
			TWGDbStoreRow osLevelStoreRow = osLevelTable.fetchTableStoreRow( 1 );
			
			Vect vColumns = osLevelStoreRow.getColumns();
			
			boolean bOsSysVersionIsPresent = vColumns.contains( "OP_SYS_VERSION" );
			boolean bOsSystemRevisionIsPresent = vColumns.contains( "OP_SYS_REVISION" );
			
			if( bOsSysVersionIsPresent && bOsSystemRevisionIsPresent ) {
				
				int nIndexOfOsVersion = vColumns.indexOf( "OP_SYS_VERSION" );
				int nIndexOfOsRevision = vColumns.indexOf( "OP_SYS_REVISION" );
			
				String strOsVersion = (String)osLevelStoreRow.getValueAt( nIndexOfOsVersion + 1 );
				String strOsRevision = (String)osLevelStoreRow.getValueAt( nIndexOfOsRevision + 1 );
				
				// Version and revision are joined by one space. For example, "4.0" and "SP6" give
				// "4.0 SP6". Null is returned if the table or either column is missing.
				strOsLevel = String.valueOf(strOsVersion).concat(String.valueOf(" ")).concat(String.valueOf(strOsRevision));
				
			}	
		}
		
		return strOsLevel;
			
	}

	
		
	private String fetchAgentClientLevel( long nMoidToUse ) {
		
		String strAgentClientLevel = null;
		strAgentClientLevel = "1.0";
		System.out.println("Have not yet figured out how to determine the Agent Client Level.");
		System.out.println("Supplying Default value of: ".concat(String.valueOf(strAgentClientLevel)));
		return strAgentClientLevel;
		
	}

	
	
	private String fetchDateCollected( long nMoidToUse ) {
		
		String strDateCollected = null;
		
		InventoryTable dateCollectedTable = 
			new InventoryTable( nMoidToUse , "TWG_MANAGED_OBJECT" );
		
		if( dateCollectedTable.isTableValid() ) {
			
			TWGDbStoreRow datecollectedStoreRow = dateCollectedTable.fetchTableStoreRow( 1 );
			
			Vect vColumns = datecollectedStoreRow.getColumns();
			
			String strColName = "LAST_UPDATE";						
			boolean bDateCollectedIsPresent = vColumns.contains( strColName );
			
			if( bDateCollectedIsPresent ) {
				
				int nColIndex = vColumns.indexOf( strColName );
			
				Long longDateCollected = 
					(Long)datecollectedStoreRow.getValueAt( nColIndex + 1 );

				// LAST_UPDATE is read as a Long and passed to Date(long), so it is taken as
				// milliseconds since the epoch.
				long nDateCollected = longDateCollected.longValue();

				Date dateCollected = new Date( nDateCollected );
								
				strDateCollected = eServiceBaseXmlGenerator.formatDateTime(dateCollected);
				
			}
		}
		
		return strDateCollected;
		
	}
	
	
	
	static void updateHashRow( TWGDbStoreRow hashTableStoreRowToUse ) {
		
		ServiceNode serviceNode = null;
		
		//	Create a ServiceNodeFactory.
		ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
		
		//	Set it so that all new ServiceNodes will be local.
		ServiceNode.SetServiceNodeFactory( snlif );
		
		try {
		  
			//	open a service node which we will use to run our command 
			serviceNode = new ServiceNode();
			
			//	create a command object
			TWGDbStoreRowsCmd dbStoreCmd = new TWGDbStoreRowsCmd();

			//	feed the hash row into the command object
			dbStoreCmd.addRow(hashTableStoreRowToUse);
			
			//	Create a DB Command to store the row
			Command dbStoreRowsCommand = new Command(65537L); 
			
			//	we need to specify the address of the distributed service that 
			//	will perform the database update
			dbStoreRowsCommand.SetDestinationAddress("TWGDbUpdate");
			
			//	add our parameters to this object
			dbStoreRowsCommand.AddObjectAsInputParm(dbStoreCmd);
			
			//	setting time out
			dbStoreRowsCommand.SetTimeOut(300000);
						
		    //	send the command and wait for it to be executed
			serviceNode.SendCommand(dbStoreRowsCommand);

			//	get the return code. if anything other that 0, there was a problem
			if(dbStoreRowsCommand.ReturnCode() != 0)
			{
				System.out.println("Command Problem");
				System.out.println("Command return code is: ".concat(String.valueOf(dbStoreRowsCommand.ReturnCode())));
			}
			
		} catch (NotSerializableException notSerializableThrown){
			
			System.out.println("NotSerializableException thrown");
			notSerializableThrown.printStackTrace();
			
		} catch (ServiceNodeException serviceNodeExceptionThrown){
			
			System.out.println("ServiceNodeException Thrown");
			serviceNodeExceptionThrown.printStackTrace();
				
		} catch (InterruptedException interruptedExceptionThrown){
			
			System.out.println("InterruptedException Thrown");
			interruptedExceptionThrown.printStackTrace();
				
		}
		
		// Runs after any of the caught exceptions, so the node opened above is closed.
		try {
			
			if( serviceNode != null ) {
				//	Remember to close the service node.
				serviceNode.Close();
			}
			
		} catch (ServiceNodeException serviceNodeExceptionThrown){
			
			System.out.println("ServiceNodeException Thrown");
			serviceNodeExceptionThrown.printStackTrace();
			
		}

	}

}
