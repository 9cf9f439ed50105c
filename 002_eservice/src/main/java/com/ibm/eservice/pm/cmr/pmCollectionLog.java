package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;

import java.util.Date;

/**
 * An object store used to track the most recent successful report generation
 * for each system. The return value of the <code>read()</code> method for
 * this store is a <code>java.util.Date</code>.
 * 
 * @see com.ibm.eservice.base.eServiceBaseObjectStore
 */
public class pmCollectionLog extends eServiceBaseObjectStore {
	/**
	 * A single shared store, created on first use by getCollectionLog.
	 */
	private static pmCollectionLog collectionLog;

	/**
	 * Private constructor for this object store.
	 */
	private pmCollectionLog() {
		super();
	}

	/**
	 * Return a handle to this object store.
	 * 
	 * @return This class's collection log.
	 */
	private static pmCollectionLog getCollectionLog() {

		if (collectionLog == null) {

			collectionLog = new pmCollectionLog();

			// The tracer listener is attached once, only when the store is first created.
			collectionLog.setListener(new eServiceBaseObjectStoreTracer());
		}
		return collectionLog;
	}

	/**
	 * Returns the most recent time we successfully generated a report for this
	 * system.
	 * 
	 * @param moid
	 *            The MOID of the system in question.
	 * 
	 * @return A <code>Date</code> object representing the time we last
	 *         successfully generated a report for the specified system. If
	 *         there is no record for the specified system, then <code>null</code>
	 *         is returned.
	 */
	public static Date getLastCollection(long moid) {

		Date date = null;

		// The read data store is opened for this one read and closed straight after, before the
		// result is cast.
		Object obj = getCollectionLog().read(getCollectionLog().getReadDataStore(), moid);

		getCollectionLog().closeReadDataStore();

		// A missing record gives null. A stored object that is not a Date would throw
		// ClassCastException here.
		if (obj != null) {
			date = (Date) obj;
		}
		return date;
	}

	/**
	 * Adds an entry in the collection log for a system
	 * 
	 * @param collectionTime
	 *            A <code>java.util.Date</code> object containing the time the
	 *            report was generated.
	 * @param moid
	 *            The MOID of the system in question.
	 * 
	 * @return A boolean value indicating success or failure.
	 */
	public static boolean add(long moid, Date collectionTime) {

		boolean status = false;

		long storeKey = moid;

		// MOID 0 is never stored. add returns false and the log is left unchanged.
		if (storeKey != 0) {

			getCollectionLog().addUpdate(storeKey, collectionTime);

			status = true;
		}
		return status;
	}

	/**
	 * @see com.ibm.eservice.base.eServiceBaseObjectStore
	 */
	protected int getFileSignature() {

		// This identifies the store's file. pmTransmissionLog returns the same value.
		return 990315;
	}
}
