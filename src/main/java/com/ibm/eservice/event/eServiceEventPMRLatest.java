package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

/**
 * Class to manage the latest event PMR of each managed object.
 */
public class eServiceEventPMRLatest
			extends eServiceBaseObjectStore
			implements eServiceEventConstants {
	private static final String COPYRIGHT			= "(C) Example Systems 2000";


	/** Object for storing the event PMR. */
	private static eServiceEventPMRLatest eventPMRLatest;


/* ---------------------------------------------------------------------- */
/* 
 * Constructors
 */

private eServiceEventPMRLatest() {
	super();
}

public static eServiceEventPMRLatest getEventPMRLatest()	{

	if( eventPMRLatest==null ) {	// file not yet open
	
		eventPMRLatest = new eServiceEventPMRLatest();
		eventPMRLatest.setListener( new eServiceBaseObjectStoreTracer() );
	
	}
	return eventPMRLatest;

}
/* ---------------------------------------------------------------------- */
/* 
 * get - return the event PMR matching the key
 */
public static eServiceEventPMR get( long moid ) {
	
	eServiceEventPMR ret = null;
	Object obj = getEventPMRLatest().read( getEventPMRLatest().getReadDataStore(), moid );
	getEventPMRLatest().closeReadDataStore();

	if ( obj!=null ) ret = (eServiceEventPMR) obj;
	
	return ret;
}


/* ---------------------------------------------------------------------- */
/* 
 * add - store a latest event PMR, replacing any existing entry
 */
public static boolean add( eServiceEventPMR epmr ) {
	
	 long storeKey = ((TWGPartialEvent) epmr.getEvent()).getManagedObjectId();


	// add the data to the file's record
	if( storeKey!=0 ) { 
		getEventPMRLatest().addUpdate( storeKey, epmr );
		getEventPMRLatest().closeWriteDataStore();
		return true;
	}
	return false;
}

/**
 * The getFileSignature() method provides an integer value which 
 * identifies the particular subclass of eServiceBaseObjectStore
 * being used.
 *
 * @return	integer uniquely identifying format of the file 
 */
protected int getFileSignature () {
	return 990314;
	}

}
