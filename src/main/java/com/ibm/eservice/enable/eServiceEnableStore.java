/*
 * Named persistent keyed store. Each instance lazily creates a PersistedStore whose data file is
 * this class's fully qualified name plus the instance name, and forwards add, remove, read, keys
 * and whole-store copy to it. Instances with the same name use the same file but separate
 * PersistedStore objects; the session manager relies on this when it creates fresh stores only to
 * delete their files.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.base.eServiceBaseKeyedStore;

import java.io.Serializable;
import java.util.Enumeration;

//persisted eServiceEnableStore
class eServiceEnableStore implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEnableStore(String name) {
        setName(name);
    }
    public eServiceBaseKeyedStore getStore() {
        // Created on first use with a null owner; the file name is fixed at this point.
        if (store == null) {
		 	// retrieve the filename;
			 store = new PersistedStore(null, getFilename());
        }
	

        return store;
    }

    private eServiceBaseKeyedStore store;//used by all
    private String name;

	

	static class PersistedStore extends eServiceBaseKeyedStore {
		final private String COPYRIGHT = "(C) IBM Corp. 2000";
		final eServiceEnableStore owner;
		private String name;

		public PersistedStore(eServiceEnableStore owner, String name)
		{
			this.owner = owner;
			this.name = name;
		}
	
		// if you extend the only method that should
		// need to be changed are
		// getDataStoreFile and getFileSignature
		public String getDataStoreFile()
		{
			return name;
		} 
		protected int getFileSignature()
		{
			return 990316;
		}

        public boolean copyTo(PersistedStore targetStore) {
            return super.copyTo(targetStore);
        }
	   
	}
  
    public String getFilename() {
        // A store named "3" maps to the file com.ibm.eservice.enable.eServiceEnableStore.3.
        return this.getClass().getName() + "." + getName();
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public boolean addUpdate(String key, Serializable obj) {
        // The cast holds because getStore only ever creates PersistedStore instances.
        return ((PersistedStore)getStore()).addUpdate(key, obj);
    }

    public boolean remove(String key) {
        return ((PersistedStore)getStore()).remove(key);
    }

    public Object read(String key) {
        return ((PersistedStore)getStore()).read(key);
    }
    public Enumeration keys() {
        return ((PersistedStore)getStore()).keys();
    }


    public boolean copyTo(eServiceEnableStore target) {
        // Copies this store's whole content into the target's store, creating either store object
        // first if needed.
        return ((PersistedStore)getStore()).copyTo((PersistedStore)target.getStore());
    }
}
