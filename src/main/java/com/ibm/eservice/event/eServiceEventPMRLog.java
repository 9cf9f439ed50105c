package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreEnumeration;
import com.tivoli.twg.util.DataStoreException;
import com.tivoli.twg.util.DataStoreKeyNotFoundException;

/**
 * Class with functionality for maintaining the
 * PMR Log in file eServiceEventPMRLog.
 */
public class eServiceEventPMRLog	extends eServiceBaseObjectStore
							implements eServiceEventConstants {
	private static final String COPYRIGHT	= "(C) Example Systems 2000";


	/** default maximum count */
	public static final int MAX_LOG_COUNT = 10;
	
	/** keys up to NUM_RESERVED_KEYSPACES are reserved, log entries use keys above it */
	private static final int NUM_RESERVED_KEYSPACES = 10; 

	/** key for maximum count value */
	private static final long MAX_COUNT_KEY = 1;

	/** reserved keys holding data */
	private static final long[] reservedKeys = { MAX_COUNT_KEY };
	
	/** the oldest key in use.  key MAX_COUNT_KEY is not included in this */
	private static long oldest;

	/** count of actual PMRs in the log */
	private static int count;

	/** max number of PMRs in the log. */
	private static int maxCount;

	/** Object for accessing the PMR log. */
	private static eServiceEventPMRLog eventPMRLog;


	/* ---------------------------------------------------------------------- */
	/* 
	 * Constructors
	 */

	private eServiceEventPMRLog() {
		super();
	}

	public static eServiceEventPMRLog getEventPMRLog() {

		if( eventPMRLog==null ) {

			eventPMRLog = new eServiceEventPMRLog();
			eventPMRLog.setListener( new PMRLogListener() );

		}

	return eventPMRLog;
	}

	/* ---------------------------------------------------------------------- */
	/* 
	 * getAllKeys - get all keys for the eServiceEventPMRLog file
	 */
	public static LongValueSet getAllKeys() { 


		final LongValueSet set = new LongValueSet();

		DataStore file  = getEventPMRLog().getReadDataStore();
		if( file!=null ) {
			try {
				 	
				// enumerate the keys in the log
				file.enumerate( new DataStoreEnumeration(){
									public void element(	long kncurkey,
									byte[] bData,
									int nDataLength ) {

										// gather a list of the keys
										if (kncurkey > NUM_RESERVED_KEYSPACES)
											set.InsertValue( kncurkey );
                                        }
                                    }
                              );
       		 } catch( DataStoreException ex ) {
					reportError( "PMR log"
									+", unable to enumerate data from file");
			}
		getEventPMRLog().closeReadDataStore();
		}

        return set;
	}

	
	/* ---------------------------------------------------------------------- */
	/* 
	 * getPMR - get the PMR stored under this key, returning null if none is read.
	 */
	public static eServiceEventPMR getPMR( long storeKey ) {
		
		eServiceEventPMR epmr = null;
		
		Object obj = getEventPMRLog().read( getEventPMRLog().getReadDataStore(), storeKey );
		getEventPMRLog().closeReadDataStore();


		if (obj != null) {
			epmr = (eServiceEventPMR) obj; 
		}
		
        return epmr;
	}

	/* ---------------------------------------------------------------------- */
	/* 
	 * deletePMRs - deletes the PMRs indicated in the store key list
	 */
	public static void deletePMRs( long[]	storeKeys )  {
		DataStore file  = getEventPMRLog().getWriteDataStore();
		
		if( file==null )	return;	// return if file can't be open for writing
		
		// sort, so we can drop duplicate entries
		LongValueSet.Sort( storeKeys, 0, storeKeys.length );
		
		// make sure that there are no duplicate entries
		// eliminate the duplicates to make sure that we don't delete
		// a log entry twice, which would cause the count to be incorrect
		int len = LongValueSet.DropDuplicates( storeKeys,
							0, storeKeys.length );

		// delete the entries  
		for( int i=0; i<len; i++ )  {
			// have the storeKey so we can just use the base object class to remove
			if( !getEventPMRLog().remove( storeKeys[i] ) ) {
				reportError( "PMR log"
						+", deletePMRs() unable to find log entry"
						+", ignored key "+storeKeys[i] );
			}
		} 
		
		// defensive
		if (count < 0) count = 0;
	
		getEventPMRLog().closeWriteDataStore();
	}

 	/* ---------------------------------------------------------------------- */
	/* 
	 * add - append an event PMR to the log
	 */
	public static boolean add( eServiceEventPMR epmr )	{

		long storeKey;

		// if need to delete old, delete before append; opening the log counts its entries
		getEventPMRLog().getWriteDataStore();
		int nDeathRow = count  - maxCount;
		if( nDeathRow >= 0 ) {
			getEventPMRLog().deleteOld( nDeathRow+1 );
		}

		// append update adds the PMR to the log
		storeKey = getEventPMRLog().append( epmr );
		getEventPMRLog().closeWriteDataStore();
		return (storeKey >= 0)? true: false;

	}

	
	/* ---------------------------------------------------------------------- */
	/* 
	 * getMaxCount - get the current maximum number of PMRs in the log
	 */
	public static int getMaxCount() {
		Object obj = getEventPMRLog().read( getEventPMRLog().getReadDataStore(), MAX_COUNT_KEY );
		getEventPMRLog().closeReadDataStore();
		if (obj != null) {
			maxCount = ((Integer) obj).intValue();
		}

		System.out.println("PMR log"
								+", maxCount = "+maxCount);

		return maxCount;
	}

	/* ---------------------------------------------------------------------- */
	/* 
	 * setMaxCount - set the maximum number of PMRs in the log
	 */
	public static boolean setMaxCount( int	newMaxCount )	{

		System.out.println("PMR log"
							+", new maxCount = "+newMaxCount);

		DataStore file  = getEventPMRLog().getWriteDataStore();
		
		if( file==null )	return false;	// return if file can't be open for writing

		// save the new max count
		maxCount = newMaxCount;

		// should be deleting some records?
		int nDeathRow = count  - maxCount;
		if( nDeathRow > 0 ){
			getEventPMRLog().deleteOld( nDeathRow );
		}
		// Reset the max count value on disk
		if( !getEventPMRLog().addUpdate( MAX_COUNT_KEY, new Integer( maxCount ) ) ) {

			reportError( "PMR log"
							+", unable to save new max count into file" );
			getEventPMRLog().closeWriteDataStore();
					
			return false;
		}
		
		getEventPMRLog().closeWriteDataStore();

		return true;
	}


	/* ---------------------------------------------------------------------- */
	/* 
	 * deleteOld - delete the specified number entries in the log beginning
	 *				with the oldest record.
	 */
	private void deleteOld( int noDeathRow ) {

		DataStore file = getWriteDataStore();
		if( file==null )	return;	// return if file can't be open for writing

		try  {
			int i=1;
			while( i<=noDeathRow ) {	// deleting PMRs
	
				try {

					file.remove( oldest );	// delete old record
					++i;

				} catch( DataStoreKeyNotFoundException sse ) {

					// point to the next oldest in case there are several errors
					++oldest;

				}
			}

		} catch( DataStoreException ex )  {

			reportError( "PMR log"
							+", deleteOld() unable to reduce the log size");

			closeWriteDataStore();
			return;

		}
	}

	/**
	 * The getFileSignature() method provides an integer value which 
	 * identifies the particular subclass of eServiceBaseObjectStore
	 * being used.
	 *
	 * @return	integer uniquely identifying format of the file 
	 */
	protected int getFileSignature () {
		return 990313;
	}

	/**
	 * Listener class for the PMR log
	 */
	private static class PMRLogListener extends eServiceBaseObjectStoreTracer
	{
		PMRLogListener() {}
		private final String COPYRIGHT	= "(C) Example Systems 2000";

		/**
		 * When the store is opened for writing, initializes a new log
		 * or reads the maximum count and counts the entries of an
		 * existing one. The store is closed again if this fails.
		 * 
		 * @param obs			the object store instance generating the notification
		 * @param dataStore		the data store instance associated 
		 *						with the notification
		 * @param bReadOnly		true if the store was opened for reading only
		 */
		public void storeOpened( eServiceBaseObjectStore obs,
				DataStore dataStore,
				boolean bReadOnly ) {

			super.storeOpened( obs, dataStore, bReadOnly );

			if( bReadOnly )	return;	// initialization for writing

			boolean bPass = false;

			try {

				// initialize oldest to the key for entry 0.
				oldest = 0;
				count = 0;

				// check if new data store file
				if (dataStore.isNew()) {

					// initialize the log to be empty

					maxCount = MAX_LOG_COUNT;

					if (obs.addUpdate( MAX_COUNT_KEY,
										new Integer( maxCount ) ) ) {

						// initialize datastore for unused keys
						byte[]	data0 = new byte[0];

						// the keys given by numbers upto NUM_RESERVED_KEYSPACES are unused
						for (int i = reservedKeys.length + 1; i <= NUM_RESERVED_KEYSPACES; i++)
							dataStore.addUpdate(i, data0, 0);

						bPass = true;
					}

				// not newly created data store, so already exists 
				} else {

					// find out what the maximum count is
					Object obj = obs.read( dataStore, MAX_COUNT_KEY );
					// only if the maximum count could be retrieved
					if (obj != null) {

						maxCount = ((Integer) obj).intValue();

						// read in all elements, counting the valid entries
						dataStore.enumerate(
								new DataStoreEnumeration(){
									public void element(  long key,
												byte[] bData,
												int nDataLength
												) {

										if (key > NUM_RESERVED_KEYSPACES) {
											if (oldest > key || count==0) oldest = key;
											++count;
											}

										}
									}
								);

						bPass = true;
					}
				}

			} catch(DataStoreException ex) {
				// unable to do what we wanted
				System.out.println( ex.getMessage() );
				ex.printStackTrace();
			}


			if( bPass ) {

				showMsg( "PMR log initialization complete" );

			} else {
				obs.closeWriteDataStore();
			}

		}
	


		/*
		 * Keep oldest and count in step with a removed key.
		 */
		public void keyRemoved(	eServiceBaseObjectStore obs,
					DataStore dataStore,
					long storeKey ) {

			super.keyRemoved( obs, dataStore, storeKey );
			
			// if deleting oldest entry, update
			if (oldest == storeKey ) {
				++oldest;
				}

			--count;
		}

		public void keyAddUpdate( eServiceBaseObjectStore obs,
					DataStore dataStore,
					long storeKey,
					Object obj ) {
			super.keyAddUpdate( obs, dataStore, storeKey, obj );

			if ( storeKey <= NUM_RESERVED_KEYSPACES ) return;

			if ( count==0 ) oldest = storeKey;
			
			++count;
			}
	}
};
