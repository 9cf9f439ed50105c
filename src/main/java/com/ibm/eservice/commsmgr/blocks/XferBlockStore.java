/*
 * Wraps a keyed persistent store whose data file is named from this class's fully qualified name
 * plus the given name, and opens it lazily on first access. All the key operations go through
 * getStore and degrade when the backing store cannot be opened. In that case writes and removes
 * return false, reads return null, and keys returns an empty enumeration. exists and remove work
 * on the file path the base store reports.
 */
package com.ibm.eservice.commsmgr.blocks;

import com.ibm.eservice.base.eServiceBaseKeyedStore;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

class XferBlockStore
{
   // The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";

	/**
	 * Adapts eServiceBaseKeyedStore to a fixed file name and file signature; the owner reference
	 * is kept, but getStore passes null for it.
	 */
	static class PersistedStore extends eServiceBaseKeyedStore
	{
		final XferBlockStore owner;
		@SuppressWarnings("unused")
		private final String COPYRIGHT =
			"(C) IBM Corp. 2000";

		public PersistedStore(XferBlockStore owner, String strNewName)
		{
			super(null);
			this.owner = owner;
			strName = strNewName;
		}

		/**
		 * Returns the name given at construction, which getStore sets to getFilename().
		 */
		public String getDataStoreFile()
		{
			return strName;
		}
		
		// The file signature of this store
		protected int getFileSignature()
		{
			return(990396);
		}
		
		/**
		 * Only narrows the parameter to PersistedStore and delegates to the base copy.
		 */
		public boolean copyTo(PersistedStore targetStore)
		{
			return(super.copyTo(targetStore));
		}

		private String strName;
	}

	public XferBlockStore(String name)
	{
		setName(name);
	}

	/**
	 * For the store named "0", this is the class's fully qualified name followed by ".0".
	 */
	public String getFilename()
	{
		return(getClass().getName() + "." + getName());
	}

	public String getName()
	{
		return(name);
	}
		
	private void setName(String name)
	{
		this.name = name;
	}

	boolean exists()
	{
		// The store is opened first, so a store that cannot be opened reports false even if a file
		// is present.
		eServiceBaseKeyedStore s = getStore();
		if(s == null)
			return(false);
		String strPath = s.getDataStoreName();
		System.out.println("XferBlockStore::exists - checking for existance of [" + strPath + "]");
		if(strPath == null)
			return(false);
		File file = new File(strPath);
		if((file != null) && (file.exists()))
		{
			System.out.println("XferBlockStore::exists - returning true");
			return(true);
		}
		return(false);
	}
	
	// called to remove this store
	boolean remove()
	{
		// Deletes the file at the store's reported path. Returns false when the store cannot be
		// opened, the path is null or the delete fails; the cached store object is kept either
		// way.
		boolean ret = false;
		eServiceBaseKeyedStore s = getStore();
		if(s == null)
			return(false);
		String strPath = s.getDataStoreName();
		System.out.println("XferBlockStore::remove - removing store [" + strPath + "]");
		if(strPath != null)
		{
			File file = new File(strPath);
			if(file != null)
			{
				if(file.delete())
					ret = true;
				else
					System.out.println("XferBlockStore::remove - failed to remove store");
			}
		}
		return(ret);
	}
	
	public boolean addUpdate(String key, Serializable obj)
	{
		eServiceBaseKeyedStore s = getStore();
		return((s != null) && s.addUpdate(key, obj));		
	}
	
	public boolean remove(String key)
	{
		eServiceBaseKeyedStore s = getStore();
		return((s != null) && s.remove(key));		
	}
	
	public Object read(String key)
	{
		eServiceBaseKeyedStore s = getStore();
		return((s == null) ? null : s.read(key));		
	}
	
	public Enumeration keys()
	{
		eServiceBaseKeyedStore s = getStore();
		return((s == null) ? new Vector().elements() : s.keys());
	}

	private eServiceBaseKeyedStore getStore()
	{
		if(store == null)
		{
			store = new PersistedStore(null, this.getFilename());
			
			if(store == null)
			{
				System.out.println("XferBlockStore.getStore -- failed to initialise eServiceBaseKeyedStore");
			}
			else
			{
				// Opens the write side once as a probe and closes it again. On failure store is
				// reset to null, so the next call retries instead of caching a store that could
				// not be opened.
				if(store.getWriteDataStore() == null)
				{
					System.out.println("XferBlockStore.getStore() - failed to getWriteDataStore");
					store = null;
				}
				else
					store.closeWriteDataStore();
			}
		}

		return(store);
	}

	private String name;
	private PersistedStore store;
}
