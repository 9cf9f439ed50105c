/*
 * Keeps per-key "last run" and "next run" dates for the scheduler in one keyed data store on disk.
 * Each public accessor adds a fixed suffix to the caller's key, and setDate or getDate then opens
 * the store, does one write or read, and closes it again. Dates are saved as locale text and
 * parsed back into Date objects. One PersistedStore, created lazily and held in a static field,
 * serves every instance.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.base.eServiceBaseKeyedStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;

import java.io.File;
import java.util.Date;

//-----------------------------------------------------------------------------
// Persisted store for scheduler task
//-----------------------------------------------------------------------------
class SchedulerStore
	{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Suffixes appended to the caller's key, so one task key yields two stored entries.
	 */
	private static final String strLastRunKey = "LastRun";
	private static final String strNextRunKey = "NextRun";
	/**
	 * Static, so every SchedulerStore instance reads and writes the same underlying store.
	 */
	private static PersistedStore store;

	/**
	 * Returns true only when the store reports a path and a file exists at that path.
	 */
	boolean exists()
		{
		String strPath = getStore().getDataStoreName();
			System.out.println("SchedulerStore::exists - checking for existance of [" + strPath + "]");
		if (strPath == null)
			return (false);
		File file = new File(strPath);
		if ((file == null) || (!file.exists()))
			return (false);
			System.out.println("SchedulerStore::exists - returning true");
		
		return (true);
		}

	/**
	 * Returns false when the store reports no path or when the file cannot be deleted.
	 */
	boolean remove()
		{
		boolean ret = false;
		String strPath = getStore().getDataStoreName();
			System.out.println("SchedulerStore::remove - removing store [" + strPath + "]");
		if (strPath != null)
			{
			File file = new File(strPath);
			if (file != null)
				{
				if (file.delete() == true)
					ret = true;
				else
					System.out.println("SchedulerStore::remove - failed to remove store");
				}
			}
		return (ret);
		}

	
	// set the time the next event is due
	void setNextRun(String strKey, Date dateValue)
		{
		// For example, key "Std" is stored as "StdNextRun" and, in setLastRun, as "StdLastRun".
		String strFullKey = new String(strKey + strNextRunKey);
		setDate(strFullKey, dateValue);
		}

	// set the time the last event ran
	void setLastRun(String strKey, Date dateValue)
		{
		String strFullKey = new String(strKey + strLastRunKey);
		setDate(strFullKey, dateValue);
		}

	// get the time the next event will run
	Date getNextRun(String strKey)
		{
		String strFullKey = new String(strKey + strNextRunKey);
		return(getDate(strFullKey));
		}

	// get the time the last event ran
	Date getLastRun(String strKey)
		{
		String strFullKey = new String(strKey + strLastRunKey);
		return(getDate(strFullKey));
		}


	private void setDate(String strKey, Date dateValue)
		{
		// The write store must be open before addUpdate. If it cannot be opened, nothing is
		// written and the caller is not told.
		if (getStore().getWriteDataStore() == null)
			{
			System.out.println("SchedulerStore::setDate - failed to getWriteDataStore");
			return;
			}

		// Stored as locale-formatted text. getDate reads it back with Date.parse, then with the
		// same locale format, and returns the fallback date when both fail.
		String strValue = new String(dateValue.toLocaleString());
		getStore().addUpdate(strKey, strValue);
		
		// Closing after each single update means the store is not held open between calls.
		if (!getStore().closeWriteDataStore())
			System.out.println("SchedulerStore::setDate - failed to closeWriteDataStore");
				
		return;
		}

	private Date getDate(String strFullKey)
		{
		if (getStore().getReadDataStore() == null)
			{
			System.out.println("SchedulerStore::getDate - failed to getReadDataStore");
			// The fallback Date(0,0,0,0,0,0) means year 1900, month 0, day 0, which normalises to
			// 31 Dec 1899 00:00 local time.
			return(new Date(0,0,0,0,0,0));
			}
		String strValue = (String) getStore().read(strFullKey);
		
		// The store is closed before parsing, so it is released whether or not the text parses.
		if (!getStore().closeReadDataStore())
			System.out.println("SchedulerStore::getDate - failed to closeReadDataStore");
		
		Date dateReturn = new Date();
		try {
		    // Date.parse throws IllegalArgumentException on text it cannot read, which triggers
		    // the locale-format attempt below.
		    long lDate = Date.parse(strValue);	// deprecated function
		    dateReturn.setTime(lDate);
		    }
		catch (IllegalArgumentException e)
		    {
		    try {
		        dateReturn = java.text.DateFormat.getDateTimeInstance().parse(strValue);
		        }
		    catch (java.text.ParseException pe)
		        {
		        dateReturn = new Date(0,0,0,0,0,0);
		        }
		    }
		return(dateReturn);
		}


	/**
	 * Creates the shared store on first use, naming it after this object's class name.
	 */
	private eServiceBaseKeyedStore getStore()
		{
		if (store == null)
			{
			store = new PersistedStore(null, getClass().getName());
			if (store == null)
				{
				System.out.println("SchedulerStore::getStore - failed to initialise eServiceBaseKeyedStore");
				return(null);
				}
			}
		return(store);
		}

	// -----------------------------------------------
	// Private class
	// -----------------------------------------------
	
static class PersistedStore extends eServiceBaseKeyedStore
	{
	final SchedulerStore owner;
	
	private final String COPYRIGHT = "(C) IBM Corp. 2000";

	private String strName;
	
	/**
	 * The getStore call passes null for owner.
	 */
	public PersistedStore(SchedulerStore owner, String strNewName)
	    {
		super(new eServiceBaseObjectStoreTracer());
		this.owner = owner;
			strName = strNewName;
	    }
	
	public String getDataStoreFile()
	    { return(strName); }
	    	    
	protected int getFileSignature()
	    { return(990376); }
	}
}
