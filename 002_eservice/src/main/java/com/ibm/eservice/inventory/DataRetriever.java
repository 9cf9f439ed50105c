package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;
import com.ibm.eservice.enable.eServiceEnableEligibilityDescriptor;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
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
 * Note: The DataRetriever Class currently supplies "Default" values for
 * the Managed System's Platform and the Managed System's Agent Client Level.
 *
 * The DataRetriever Class retrieves inventory table data and high-level machine
 * identification data for a managed object from the ESER_HASH_VALUES table
 * (Current and Previous hash values), the TWG_MANAGED_OBJECT table
 * (date collected), the TWG_OPERATING_SYSTEM table (Operating System Level
 * information) and the eligibility descriptor of the Managed Object
 * (Machine Model Type and Serial).
 *
 * For each Inventory Table the Current Hash Digest is copied to the Previous
 * one, the new Current Hash Digest is written and the ESER_HASH_VALUES row is
 * stored. If only changes are requested, a table is included only when its
 * Current Hash Digest differs from the Previous one.
 *
 * Collected data is stored in an InventoryData Object, which contains the
 * included InventoryTable Objects, the Platform, the Operating System Level,
 * the Agent Client Level, the Machine Model Type, the Machine Serial Number,
 * the date and time the data was collected, the changes only flag and the
 * reason for a full update passed to the DataRetriever.
 *
 * The retrieval status is 0 on success, 205 if the eligibility descriptor, the
 * Model Type or the Serial is missing and 206 if other high-level data is missing.
 *
 * @see com.ibm.eservice.inventory.InventoryTable
 * @see com.ibm.eservice.inventory.InventoryData
 *
 */
public class DataRetriever implements eServiceInventoryConstants
{
	/** copyright notice */
	private final static String COPYRIGHT =
		"(C) Example Corp. 2000";

	/**
	 * Indicates whether or not this DataRetriever has attempted to retrieve data.
	 */
	private boolean haveRetrieved = false;

	/**
	 * Indicates whether or not the retrieval attempt was successful.
	 */
	private int retrievalStatus;

	/**
	 * Stores the retrieved systems management data in an Object of Class
	 * "InventoryData". The contents of this variable are empty until the data
	 * is retrieved.
	 */
	private InventoryData retrievedData = null;

	/**
	 * Stores the eServiceEnableMangedObject whose data the DataRetriever Object
	 * is retrieving. The value of this variable is initialized at the time the
	 * DataRetriever Object is created.
	 */
	private eServiceEnableManagedObject emo;

	/**
	 * Stores the Array of Table Names whose data the DataRetriever Object
	 * is retrieving.
	 */
	private String[] strarrTableNamesToUse;

	/**
	 * Records whether or not the DataRetriever was called to only get changes
	 * or to get all tables.
	 */
	private boolean bChangesOnlyToUse;

	/**
	 * Records the reason why the changes only filter was not applied.
	 */
	private String strReasonForFullUpdateToUse;

	/**
	 * Constructor for a new DataRetriever Object for an eServiceEnableManagedObject.
	 * No data is retrieved until the status or the data is requested.
	 */
	DataRetriever( eServiceEnableManagedObject emoToUse,
		String[] strarrTableNamesAvailable,
		boolean bGetChangesOnly,
		String strReasonForFullUpdateToUseIn )
	{
		// Nothing is read here; data is retrieved lazily on the first status or data request.
		this.setManagedObject(emoToUse);
		this.strarrTableNamesToUse = strarrTableNamesAvailable;
		this.bChangesOnlyToUse = bGetChangesOnly;
		this.strReasonForFullUpdateToUse = strReasonForFullUpdateToUseIn;
	}


	/**
	 * Returns the eServiceEnableManagedObject whose data the DataRetriever Object
	 * is retrieving/retrieved.
	 */
	private eServiceEnableManagedObject getManagedObject()
	{
		return this.emo;
	}

	/**
	 * Stores the eServiceEnableMangedObject whose data the DataRetriever Object
	 * is retrieving. This method is called from the DataRetriever Constructor.
	 */
	private void setManagedObject( eServiceEnableManagedObject emoToUse )
	{
		this.emo = emoToUse;

		return;

	}

	/**
	 * Returns the moid value of the eServiceEnableManagedObject whose data
	 * is being retrieved.
	 */
	private long getMoid()
	{
		return getManagedObject().getMoid();
	}

	/**
	 * Returns an integer denoting the Retrieval Status, retrieving the data
	 * first if that has not yet been done.
	 *
	 * Postconditions:
	 *  0 on success, 205 or 206 on failure.
	 */
	int getRetrievalStatus()
	{
		// Retrieval runs at most once; later calls return the recorded status, even a failed one.
		// If retrieve throws before recording, the next call tries again.
		if ( !haveRetrieved )
			retrieve();

		return retrievalStatus;
	}

	/**
	 * Returns the data retrieved for the eServiceEnableManagedObject as an Object
	 * of Class InventoryData. If no attempt has been made to retrieve data at the
	 * time of the call, an attempt is made.
	 *
	 * Postconditions:
	 *  The InventoryData Object is returned, or null if the retrieval failed.
	 */
	InventoryData getRetrievedData()
	{
		// Returns null whenever the status is 205 or 206.
		if ( !haveRetrieved )
			retrieve();

		return this.retrievedData;
	}

	/**
	 * Records the status included in the first parameter passed in and the InventoryData
	 * Class data passed in the second parameter. Also records that a retrieval has occurred.
	 */
	private void setRetrieval( int retrievalStatusToStore,
		InventoryData idRetrievedDataToStore )
	{
		this.retrievalStatus = retrievalStatusToStore;
		this.retrievedData = idRetrievedDataToStore;
		// Every retrieve path ends here, which is what stops a second retrieval.
		this.haveRetrieved = true;

		return;
	}

	/**
	 * Records the status included in the first parameter passed in and sets
	 * the InventoryData Class data variable to null.
	 * Also records that a retrieval has occurred.
	 */
	private void setRetrieval( int retrievalStatusToStore )
	{
		this.setRetrieval(retrievalStatusToStore, null);

		return;
	}

	/**
	 * Records the InventoryData Class data passed in the first parameter and
	 * sets the Retrieval Status to success (0).
	 */
	private void setRetrieval( InventoryData idRetrievedDataToStore )
	{
		this.setRetrieval(0,
			idRetrievedDataToStore);

		return;
	}

	/**
	 * Retrieves the data for the table names passed into the constructor
	 * for the eServiceEnableManagedObject for which it was created, updates
	 * the hash digests in the ESER_HASH_VALUES row and stores it on success.
	 *
	 * Also retrieves the Platform, Operating System Level, Agent Client Level,
	 * the date collected, and the Model Type and Serial from the eligibility
	 * descriptor, and creates an InventoryData Object from them.
	 *
	 * Currently the Platform and Agent Client Level are default values.
	 *
	 * Postconditions:
	 *  On success the InventoryData Object is recorded with status 0; if the
	 *  eligibility descriptor, Model Type or Serial is missing the status is 205;
	 *  if other high-level data is missing the status is 206.
	 */
	private void retrieve()
	{
		InventoryData idDataRetrieved = null;
		Vector vTables = new Vector();
		String strPlatform = null;
		String strOsLevel = null;
		String strAgentClientLevel = null;
		String strDateCollected = null;
		int numberOfTables = 0;
		TWGDbStoreRow hashTableStoreRow = null;
		String strInventoryTableName = null;
		InventoryTable currentInventoryTable = null;
		int nCurrentHashDigest = 0;
		int nPreviousHashDigest = 0;

                // The hash row is fetched once, changed in memory for every valid table and
                // written back once, when the retrieval succeeds.
                hashTableStoreRow = this.fetchHashStoreRow(this.getMoid());
		// A null table name array makes retrieve throw before any status is recorded.
		numberOfTables = this.strarrTableNamesToUse.length;
		for (int nTableNamesIndex = 0; nTableNamesIndex < numberOfTables;
			nTableNamesIndex++)
		{
			strInventoryTableName = this.strarrTableNamesToUse[nTableNamesIndex];
                        System.out.println(("\nDataRetriever, Processing: " + strInventoryTableName)
				+ " for managed object: " + this.getMoid());
			currentInventoryTable = new InventoryTable(this.getMoid(), strInventoryTableName);
			// An invalid table is skipped entirely: it is neither included nor are its digests
			// touched.
			if (currentInventoryTable.isTableValid())
			{
                          System.out.println("Table is valid");
//move the stored current hash digest to the previous one
				this.copyCurrentHashDigestToPrevious(hashTableStoreRow, strInventoryTableName);
//now get the current hashcode
				nCurrentHashDigest = currentInventoryTable.getHash();
//now read in the previous value of the hash code
				nPreviousHashDigest = this.fetchPreviousHashDigest(hashTableStoreRow, strInventoryTableName);

				if ( !bChangesOnlyToUse )
				{
                                  System.out.println("Table is required, changed or not.");
					vTables.addElement(currentInventoryTable);
				}
				else
					if (nCurrentHashDigest != nPreviousHashDigest)
				{
                                  System.out.println("Table is required because it has changed.");
					vTables.addElement(currentInventoryTable);
				}
				else
				{
                                  System.out.println("Table is not required since changes only and "
						+ "it has not changed.");

				}
				// The current digest is written whether or not the table was included, so an
				// unchanged table keeps C and P equal.
				writeCurrentHashDigest(hashTableStoreRow, strInventoryTableName, nCurrentHashDigest);
			}
		}

//get the platform for this computer
//Note: Currently not actually checking on the machine's platform
		strPlatform = this.fetchPlatform(this.getMoid());
//get the OS Version
		strOsLevel = this.fetchOsLevel(this.getMoid());
//get the agent client level
//Note: Currently not actually checking on the agent client level
		strAgentClientLevel = this.fetchAgentClientLevel(this.getMoid());
//get the date that data was collected
		strDateCollected = this.fetchDateCollected(this.getMoid());
// get the type model and serial from the eligibility descriptor;
		eServiceEnableEligibilityDescriptor eed = this.getManagedObject().getEligibilityDescriptor();
		// Missing eligibility data gives 205 even when OS level or date are also missing; 206 is
		// reached only once model type and serial are present.
		if (eed == null)
		{
			this.setRetrieval(205);
		}
		else
		{
			String strModel = eed.getTransmittedTypeModel();
			if (strModel == null)
			{
				this.setRetrieval(205);
			} else {
				String strSerial = eed.getMachineSerial();
				if (strSerial == null)
				{
					this.setRetrieval(205);
				}
				else
					if (!(strPlatform == null || strOsLevel == null
						|| strAgentClientLevel == null || strDateCollected == null))
				{
//create the InventoryData Object to be recorded

					idDataRetrieved = new InventoryData(this.getMoid(),
						vTables, strPlatform, strOsLevel, strAgentClientLevel,
						strModel, strSerial, strDateCollected,
						this.bChangesOnlyToUse, this.strReasonForFullUpdateToUse);
// update the Retrieval Status and Datamembers - the Retrieval has Succeeded.
					this.setRetrieval(idDataRetrieved);
					// The digests are stored only with data; a run that ends in 205 or 206 leaves
					// them, so the next changes-only run still sends the changed tables.
					this.updateHashRow(hashTableStoreRow);
				}
				else
				{// else (Error Condition)
					this.setRetrieval(206); //update the Retrieval Status and Datamembers - the Retrieval has Failed, include NO Data
				}
			}
		}

		return;
	}// end of retrieve

	/**
	 * Accesses the ESER_HASH_VALUES table and fetches the row for the managed system.
	 * If there is no data for this managed system then an empty Row is supplied.
	 */
	private TWGDbStoreRow fetchHashStoreRow( long nMoidToUse )
	        {
		InventoryTable iTest = null;
		String strTableName = "ESER_HASH_VALUES";
		TWGDbStoreRow hashTableStoreRow = null;

		iTest = new InventoryTable(nMoidToUse, strTableName);
		// When the hash table is not valid for this moid an empty row is supplied, so every
		// table's previous digest reads as Integer.MIN_VALUE.
		if (iTest.isTableValid())
			hashTableStoreRow = iTest.fetchTableStoreRow(1);
		else
			hashTableStoreRow = iTest.supplyEmptyTableStoreRow(nMoidToUse);

		return hashTableStoreRow;
	}

	/**
	 * Returns the Previous Hash Digest (or Integer.MIN_VALUE if the Previous
	 * Hash column for the Inventory Table is not present) from an Object of
	 * Class TWGDbStoreRow of the ESER_HASH_VALUES table. The Previous Hash
	 * column name is the Inventory Table name followed by "P".
	 */
	private int fetchPreviousHashDigest( TWGDbStoreRow hashTableStoreRowToUse,
		String strInventoryTableNameToUse )
	{
                // Integer.MIN_VALUE stands for a missing previous column; it differs from almost
                // any real hash, so such a table counts as changed.
                int nHashDigest = Integer.MIN_VALUE;
		Integer intColumnValue = null;
		int nIndexOfPrevious = 0;
		// For a table named X the digests live in columns XP (previous) and XC (current).
		String strPreviousHashColumnName = strInventoryTableNameToUse + "P";
		Vect vColumns = hashTableStoreRowToUse.getColumns();
		boolean bPreviousIsPresent = vColumns.contains(strPreviousHashColumnName);
		if (bPreviousIsPresent)
		{
			nIndexOfPrevious = vColumns.indexOf(strPreviousHashColumnName);
			// Row values sit one position after their column in the column list, so column index i
			// is read at i + 1. A present column holding null throws NullPointerException at
			// intValue.
			intColumnValue = (Integer)((TWGDbRow)hashTableStoreRowToUse).getValueAt(nIndexOfPrevious + 1);
			nHashDigest = intColumnValue.intValue();
		}

		return nHashDigest;

	}

	/**
	 * Stores the Hash Digest passed in as the Current Hash value of the
	 * Inventory Table in an Object of Class TWGDbStoreRow of the ESER_HASH_VALUES
	 * table. The Current Hash column name is the Inventory Table name followed
	 * by "C"; if that column is not present, nothing is done.
	 */
	private void writeCurrentHashDigest( TWGDbStoreRow hashTableStoreRowToUse,
		String strInventoryTableNameToUse, int nHashDigestToUse )
	{
		int nIndexOfCurrent = 0;
		String strCurrentHashColumnName = strInventoryTableNameToUse + "C";
		Vect vColumns = hashTableStoreRowToUse.getColumns();
		Object columnValue = null;
		boolean bCurrentIsPresent = vColumns.contains(strCurrentHashColumnName);
		if (bCurrentIsPresent)
		{
			nIndexOfCurrent = vColumns.indexOf(strCurrentHashColumnName);
			columnValue = new Integer(nHashDigestToUse);
			((TWGDbRow)hashTableStoreRowToUse).setColumnValue(
				columnValue, nIndexOfCurrent + 1);
		}

		return;
	}


	/**
	 * Copies the Current Hash value of the Inventory Table to its Previous Hash
	 * column in an Object of Class TWGDbStoreRow of the ESER_HASH_VALUES table.
	 * If either column is not present, nothing is done.
	 */
	private void copyCurrentHashDigestToPrevious( TWGDbStoreRow hashTableStoreRowToUse,
		String strInventoryTableNameToUse )
	{
		int nIndexOfCurrent = 0;
		int nIndexOfPrevious = 0;
		String strCurrentHashColumnName = strInventoryTableNameToUse + "C";
		String strPreviousHashColumnName = strInventoryTableNameToUse + "P";
		Vect vColumns = hashTableStoreRowToUse.getColumns();
		Object currentValue = null;
		boolean bCurrentIsPresent = vColumns.contains(strCurrentHashColumnName);
		boolean bPreviousIsPresent = vColumns.contains(strPreviousHashColumnName);
		// Both columns must exist; with only the current column present the previous one is left
		// unset.
		if (bCurrentIsPresent && bPreviousIsPresent)
		{
			nIndexOfCurrent = vColumns.indexOf(strCurrentHashColumnName);
			nIndexOfPrevious = vColumns.indexOf(strPreviousHashColumnName);
			currentValue = ((TWGDbRow)hashTableStoreRowToUse).getValueAt(nIndexOfCurrent + 1);
			((TWGDbRow)hashTableStoreRowToUse).setColumnValue(
				currentValue, nIndexOfPrevious + 1);
		}

		return;
	}


	/**
	 * Returns the Platform as a String. Currently a default value is supplied.
	 */
	private String fetchPlatform( long nMoidToUse )
	{
		String strPlatform = null;
		strPlatform = "Netfinity";
                System.out.println("Have not yet figured out how to determine the Platform.");
                System.out.println("Supplying Default value of: " + strPlatform);

		return strPlatform;
	}

	/**
	 * Accesses the TWG_OPERATING_SYSTEM table and fetches the current Operating
	 * System level (version and revision) and returns it as a String.
	 *
	 * Postconditions:
	 *  The Operating System Level for the moid value passed in is returned if it
	 *  can be accessed, else a null value is returned.
	 */
	private String fetchOsLevel( long nMoidToUse )
	{
		String strOsLevel = null;
		InventoryTable iTest = null;
		String strTableName = "TWG_OPERATING_SYSTEM";
		TWGDbStoreRow opSysStoreRow = null;
		String strOsVersion = null;
		String strOsRevision = null;

		int nIndexOfOsVersion = 0;
		int nIndexOfOsRevision = 0;
		String strColName1 = "OP_SYS_VERSION";
		String strColName2 = "OP_SYS_REVISION";
		Vect vColumns = null;

		iTest = new InventoryTable(nMoidToUse, strTableName);
		if (iTest.isTableValid())
		{
			opSysStoreRow = iTest.fetchTableStoreRow(1);
			vColumns = opSysStoreRow.getColumns();
			boolean bOsSysVersionIsPresent = vColumns.contains(strColName1);
			boolean bOsSystemRevisionIsPresent = vColumns.contains(strColName2);
			// Both columns are required, otherwise null is returned and retrieval ends with 206. A
			// null column value is concatenated as the text "null" rather than failing.
			if (bOsSysVersionIsPresent && bOsSystemRevisionIsPresent)
			{
				nIndexOfOsVersion = vColumns.indexOf(strColName1);
				nIndexOfOsRevision = vColumns.indexOf(strColName2);
				strOsVersion = (String)((TWGDbRow)opSysStoreRow).getValueAt(
					nIndexOfOsVersion + 1);
				strOsRevision = (String)((TWGDbRow)opSysStoreRow).getValueAt(
					nIndexOfOsRevision + 1);
				strOsLevel = strOsVersion + " " + strOsRevision;
			}
		}

		return strOsLevel;
	}


	/**
	 * Returns the Agent Client level as a String. Currently a default value
	 * is supplied.
	 */
	private String fetchAgentClientLevel( long nMoidToUse )
	{
		String strAgentClientLevel = null;

		strAgentClientLevel = "1.0";
                System.out.println("Have not yet figured out how to determine the Agent Client Level.");
                System.out.println("Supplying Default value of: " + strAgentClientLevel);

		return strAgentClientLevel;
	}


	/**
	 * Accesses the TWG_MANAGED_OBJECT table and fetches the Date/Time Data was
	 * collected from the LAST_UPDATE column and returns it as a String formatted
	 * by eServiceBaseXmlGenerator.formatDateTime.
	 *
	 * Postconditions:
	 *  The formatted Date is returned if it can be accessed, else a null
	 *  value is returned.
	 */
	private String fetchDateCollected( long nMoidToUse )
	{
		String strDateCollected = null;
		InventoryTable iTest = null;
		String strTableName = "TWG_MANAGED_OBJECT";
		TWGDbStoreRow datecollectedStoreRow = null;
		int nIndexOfDateCollected = 0;
		String strColName = "LAST_UPDATE";
		Vect vColumns = null;

		iTest = new InventoryTable(nMoidToUse, strTableName);
		if (iTest.isTableValid())
		{
			datecollectedStoreRow = iTest.fetchTableStoreRow(1);
			vColumns = datecollectedStoreRow.getColumns();
			boolean bDateCollectedIsPresent = vColumns.contains(strColName);
			if (bDateCollectedIsPresent)
			{
				nIndexOfDateCollected = vColumns.indexOf(strColName);
				// LAST_UPDATE is read as milliseconds since the epoch for java.util.Date; a null
				// value throws at longValue.
				Long longDateCollected = (Long)((TWGDbRow)datecollectedStoreRow).getValueAt(
					nIndexOfDateCollected + 1);

				long nDateCollected = longDateCollected.longValue();
				Date dateCollected = new Date(nDateCollected);
				strDateCollected = eServiceBaseXmlGenerator.formatDateTime(dateCollected);
			}
		}

		return strDateCollected;
	}


  /**
   * Updates a Row to the Hash Table.
   */
  private void updateHashRow(TWGDbStoreRow hashTableStoreRowToUse) {
      ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
      // The node factory is set through a static call before the node is created, on every update.
      ServiceNode.SetServiceNodeFactory(snlif);
      ServiceNode serviceNode = null;
      try {
          serviceNode = new ServiceNode();
          TWGDbStoreRowsCmd dbStoreCmd = new TWGDbStoreRowsCmd();
          dbStoreCmd.addRow(hashTableStoreRowToUse);
          Command dbStoreRowsCommand = new Command(65537L);
          dbStoreRowsCommand.SetDestinationAddress("TWGDbUpdate");
          dbStoreRowsCommand.AddObjectAsInputParm(dbStoreCmd);
          // 5 * 60 * 1000 = 300000 ms, five minutes.
          int nTimeOutInMilliSecs = 5 * 60 * 1000;
          dbStoreRowsCommand.SetTimeOut(nTimeOutInMilliSecs);
          serviceNode.SendCommand(dbStoreRowsCommand);
          // A non-zero return code is only logged; retrieve carries on and the status is
          // unaffected.
          if (dbStoreRowsCommand.ReturnCode() != 0) {
		System.out.println("Command Problem");
		System.out.println("Command return code is: "
			+ dbStoreRowsCommand.ReturnCode());
                  }
          } catch(NotSerializableException notSerializableThrown) {
          System.out.println("NotSerializableException thrown");
          notSerializableThrown.printStackTrace();
          } catch(ServiceNodeException serviceNodeExceptionThrown) {
          System.out.println("ServiceNodeException Thrown");
          serviceNodeExceptionThrown.printStackTrace();
          } catch(InterruptedException interruptedExceptionThrown) {
          System.out.println("InterruptedException Thrown");
          interruptedExceptionThrown.printStackTrace();
          }
      // The close sits in its own try so it runs after a failed send; the node is null if its
      // constructor threw.
      try {
          if (serviceNode != null)
              serviceNode.Close();
          } catch(ServiceNodeException serviceNodeExceptionThrown) {
          System.out.println("ServiceNodeException Thrown");
          serviceNodeExceptionThrown.printStackTrace();
          }
      return;
  }


}
