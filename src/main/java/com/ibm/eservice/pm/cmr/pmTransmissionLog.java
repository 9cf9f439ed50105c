package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;

import java.util.Date;

/**
 * An object store used to track the time of the most recent successful report
 * transmission for each system. The return value of the <code>read()</code>
 * method for this store is a <code>java.util.Date</code>.
 * 
 * @see com.ibm.eservice.base.eServiceBaseObjectStore
 */
public class pmTransmissionLog extends eServiceBaseObjectStore {
	/**
	 * A single shared store, created on first use. Unlike pmCollectionLog, its accessor is public.
	 */
	private static pmTransmissionLog transmissionLog;

	/**
	 * Private constructor for this object store.
	 */
	private pmTransmissionLog() {
		super();
	}

	/**
	 * Return a handle to this object store.
	 * 
	 * @return This class's transmission log.
	 */
	public static pmTransmissionLog getTransmissionLog() {

		if (transmissionLog == null) {
			transmissionLog = new pmTransmissionLog();
			// The tracer listener is attached once, only when the store is first created.
			transmissionLog.setListener(new eServiceBaseObjectStoreTracer());
		}
		return transmissionLog;
	}

	/**
	 * Returns the most recent time we successfully transmitted a report for
	 * this system.
	 * 
	 * @param moid
	 *            The MOID of the system in question.
	 * 
	 * @return A <code>Date</code> object representing the time we last
	 *         successfully transmitted a report for the specified system. If
	 *         there is no record for the specified system, then <code>null</code>
	 *         is returned.
	 */
	public static Date getLastTransmission(long moid) {

		Date date = null;

		// The read data store is opened for this one read and closed straight after, before the
		// result is cast.
		Object obj = getTransmissionLog().read(getTransmissionLog().getReadDataStore(), moid);

		getTransmissionLog().closeReadDataStore();

		// A missing record gives null. A stored object that is not a Date would throw
		// ClassCastException here.
		if (obj != null) {
			date = (Date) obj;
		}
		return date;
	}

	/**
	 * Adds an entry in the transmission log for a system
	 * 
	 * @param moid
	 *            The MOID of the system in question.
	 * @param transmissionTime
	 *            A <code>java.util.Date</code> object containing the time the
	 *            report was transmitted.
	 * 
	 * @return A boolean value indicating success or failure.
	 */

	public static boolean add(long moid, Date transmissionTime) {

		boolean status = false;

		long storeKey = moid;

		// MOID 0 is never stored. add returns false and the log is left unchanged.
		if (storeKey != 0) {
			getTransmissionLog().addUpdate(storeKey, transmissionTime);

			status = true;
		}
		return status;
	}

	/**
	 * @see com.ibm.eservice.base.eServiceBaseObjectStore
	 */
	protected int getFileSignature() {

		// This identifies the store's file. pmCollectionLog returns the same value.
		return 990315;
	}
}
