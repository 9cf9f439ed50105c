package com.ibm.eservice.scheduler;

import com.ibm.eservice.base.eServiceBaseKeyedStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

class SchedulerStore
{
	static private final String COPYRIGHT =
		"(C) Example Corp. 2000";

	static final private String strLastRunKey = "LastRun";
	static final private String strNextRunKey = "NextRun";

	static private PersistedStore store;
	

	/**
 	 * Checks to see whether the associated data store exists.
	 * <p>
	 *	@return Indicates whether the store exists (true) or not (false) 
	 */
	boolean exists()
	{
		String strPath = getStore().getDataStoreName();
		System.out.println("SchedulerStore::exists - checking for existance of [" + strPath + "]");

		if(strPath == null)
			return false;

		File file = new File(strPath);

		if(file == null || file.exists()==false)
			return false;

		System.out.println("SchedulerStore::exists - returning true");
		return true;
	}

	/**
 	 * Removes the associated data store
	 * (Will cause the data's next run date to be set to the beginning of time). 
	 * <p>
	 *	@return Indicates whether the store removal was successful (true) or not (false)
	 */
	boolean remove()
	{
		boolean ret = false;
		String strPath = getStore().getDataStoreName();
		System.out.println("SchedulerStore::remove - removing store [" + strPath + "]");

		if(strPath == null)
		{
			return ret;
		}

		File file = new File(strPath);

		if(file != null)
		{
			if(file.delete())
			{
				ret = true;
			}
			else
			{
				System.out.println("SchedulerStore::remove - failed to remove store");
			}
		}
		return ret;
	}

    	/**
	* Sets this data's next run date.
	* <p>
	*	@param strKey Key for the data entry.
	*	@param dateValue The next run date value.
     	*/
	void setNextRun(String strKey, Date dateValue)
	{
		String strFullKey = new String(strKey+strNextRunKey);
		setDate(strFullKey, dateValue);

	}

    	/**
	* Sets this data's last run date.
	* <p>
	*	@param strKey Key for the data entry.
	*	@param dateValue The last run date value.
     	*/
	void setLastRun(String strKey, Date dateValue)
	{
		String strFullKey = new String(strKey+strLastRunKey);
		setDate(strFullKey, dateValue);
	}

    	/**
	* Gets this data's next run date.
	* <p>
	*	@param strKey Key for the data entry.
    	* @return Next run date
     	*/
	Date getNextRun(String strKey)
	{
		String strFullKey = new String(strKey+strNextRunKey);
		return getDate(strFullKey);
	}

    	/**
	* Gets this data's last run date.
	* <p>
	*	@param strKey Key for the data entry.
    	* @return Last run date
     	*/
	Date getLastRun(String strKey)
	{
		String strFullKey = new String(strKey+strLastRunKey);
		return getDate(strFullKey);
	}

    	/**
	* Sets a given date value.
	* <p>
	*	@param strKey Key for the data entry.
	*	@param dateValue Date value to be set.
     	*/
	private synchronized void setDate(String strKey, Date dateValue)
	{
		if(getStore().getWriteDataStore() == null)
		{
			System.out.println("SchedulerStore::setDate - failed to getWriteDataStore");
			return;
		}

		getStore().addUpdate(strKey, dateValue);

		if(getStore().closeWriteDataStore() == false)
		{
			System.out.println("SchedulerStore::setDate - failed to closeWriteDataStore");
		}
	}

    	/**
	* Gets a given date value.
	* <p>
	*	@param strFullKey Key for the data required.
    	* @return The date value of the requested data.
     	*/
	private synchronized Date getDate(String strFullKey)
	{
		if(getStore().getReadDataStore() == null)
		{
			System.out.println("SchedulerStore::getDate - failed to getReadDataStore");
			Calendar zeroCal = Calendar.getInstance();
			zeroCal.set(1900, 0, 0, 0, 0, 0);
			return zeroCal.getTime();
		}
		Date dateReturn = (Date)getStore().read(strFullKey);
		if(getStore().closeReadDataStore() == false)
		{
			System.out.println("SchedulerStore::getDate - failed to closeReadDataStore");
		}

		// A date the store does not hold yet (it was removed and is being written again) is the
		// beginning of time too.
		if(dateReturn == null)
		{
			Calendar zeroCal = Calendar.getInstance();
			zeroCal.set(1900, 0, 0, 0, 0, 0);
			return zeroCal.getTime();
		}
		return dateReturn;
	}

    	/**
	* Gets the persisted store.
	* <p>
    	* @return The persisted store.
     	*/
	private eServiceBaseKeyedStore getStore()
	{
		if(store == null)
		{
			store = new PersistedStore(null, getClass().getName());
			if(store == null)
			{
				System.out.println("SchedulerStore::getStore - failed to initialise eServiceBaseKeyedStore"); 
			}
		}
		return store;
	}

    	/**
	* Provides access to a persisted store
     	*/
	static class PersistedStore extends eServiceBaseKeyedStore
	{
		final SchedulerStore owner;

		private final String COPYRIGHT =
			"(C) Example Corp. 2000";

    		/**
		* Creates a new persisted store.
     		*/
		public PersistedStore(SchedulerStore owner, String strNewName)
		{
			super(new eServiceBaseObjectStoreTracer());
			this.owner = owner;
			strName = strNewName;
		}

    		/**
		* Gets the data store file name.
     		*/
		public String getDataStoreFile() { return strName; }
		protected int getFileSignature() { return 990376; }

		private String strName;
	}
}
