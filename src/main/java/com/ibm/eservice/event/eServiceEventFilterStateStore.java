package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseKeyedStore;
import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreListener;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;
import com.tivoli.twg.util.DataStore;

import java.io.Serializable;

/**
 * Provides access to the persisted keyed store used to keep track of filter state.
 */
public class eServiceEventFilterStateStore implements eServiceEventConstants {
	/**
	 * Static, so all instances share one persisted store, created by the first constructor call.
	 */
	private static eServiceBaseKeyedStore store;
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";


	private static class PersistedStore extends eServiceBaseKeyedStore
	{
		final eServiceEventFilterStateStore owner;
		private final static String COPYRIGHT = "(C) IBM Corp. 2000";
		private String name; // data store file name
		PersistedStore(eServiceEventFilterStateStore owner,
				eServiceBaseObjectStoreListener listener,
				String name)
		{
			super(listener);
			this.owner = owner;
			this.name = name;
		}

		public String getDataStoreFile()
		{
			return name;
		}

		protected int getFileSignature()
		{
			return 990315;
		}
	}

	static class OpenChecker extends eServiceBaseObjectStoreTracer {
		final eServiceEventFilterStateStore owner;
		private final static String COPYRIGHT = "(C) IBM Corp. 2000";
		private boolean opened;

		OpenChecker(eServiceEventFilterStateStore owner)
		{
			this.owner = owner;
			opened = false;
		}

		public void storeOpened(eServiceBaseObjectStore objectStore, DataStore file,
				boolean readOnly) {
			super.storeOpened(objectStore, file, readOnly);
			// Only opening or closing the store for writing changes the flag. Read-only use leaves
			// it alone.
			if (readOnly == false)
				opened = true;
		}

		public void storeClosed(eServiceBaseObjectStore objectStore, DataStore file,
				boolean readOnly) {
			super.storeClosed(objectStore, file, readOnly);
			if (readOnly == false)
				opened = false;
		}

		boolean isOpen() {
			return opened;
		}

		void setOpened(boolean opened) {
			this.opened = opened;
		}
	}

	eServiceEventFilterStateStore()
	{
		synchronized (eServiceEventFilterStateStore.class)
		{
		if (store == null)
		{
			// The data file is named after this class's fully qualified name. isOpen afterwards
			// reports whether the store was opened for writing.
			store = new PersistedStore(null, new OpenChecker(null), getClass().getName());
			store.getWriteDataStore();
		}
		}
	}
	
	boolean isOpen()
	{
		// The cast holds because the store is always built with an OpenChecker listener.
		return ((OpenChecker)store.getListener()).isOpen();
	}
	
	/**
	 * Adds or updates an object in the store.
	 * If the object already exists in the store, it will be updated.
	 * Otherwise, it will be added.
	 * @param stringKey the key of the object
	 * @param obj the object to store
	 */
	public synchronized boolean addUpdateState(String stringKey,
		Serializable obj)
	{
		return store.addUpdate(stringKey, obj);
	}
	public synchronized Object readState(String stringKey)
	{
		return store.read(stringKey);
	}
	synchronized boolean removeState(String stringKey)
	{
		return store.remove(stringKey);
	}

	synchronized boolean delete()
	{
		// If the write store cannot be closed, the data file is not deleted and false is returned.
		if (!store.closeWriteDataStore())
			return false;
		return store.deleteDataStore();
	}
}
