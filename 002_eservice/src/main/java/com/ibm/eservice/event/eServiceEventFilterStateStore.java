package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseKeyedStore;
import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreListener;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;
import com.tivoli.twg.util.DataStore;

import java.io.Serializable;

/**
 * eServiceEventFilterStateStore wraps a persisted object store, storing
 * objects by keyed strings.  The store automatically saves changes
 * as objects are added, changed, or deleted.
 *
 * The objects kept in the store should be immutable, such as String,
 * Integer, etc.
 * 
 */
public class eServiceEventFilterStateStore implements eServiceEventConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Persists the keyed entries in a file named by getDataStoreFile. The signature tells the base
     * store which file data format version it is reading.
     */
    private static class PersistedStore extends eServiceBaseKeyedStore {
	/** Indicate the version of the file data format */
	private static final int fileSignature = 990315;
	private final String COPYRIGHT = "(C) IBM Corp. 2000";

	/** File name */
	private String name;

	PersistedStore(eServiceEventFilterStateStore outer, eServiceBaseObjectStoreListener listener, String name) {
	    super(listener);
	    this.name = name;
	}


	public String getDataStoreFile() {
	    return name;
	}

	protected int getFileSignature() {
	    return fileSignature;
	}
    }

    /** Tracks whether the store is open for writing */
    static class OpenChecker extends eServiceBaseObjectStoreTracer {
	private final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Only read-write opens and closes change this flag; read-only access leaves it as it was.
	 */
	private boolean opened; // true if the store has been opened

	OpenChecker(eServiceEventFilterStateStore outer) {
	    opened = false;
	}

	public void storeOpened(eServiceBaseObjectStore objectStore, DataStore file, boolean readOnly) {
	    super.storeOpened(objectStore, file, readOnly);
	    if (!readOnly)
		opened = true;
	}

	public void storeClosed(eServiceBaseObjectStore objectStore, DataStore file, boolean readOnly) {
	    super.storeClosed(objectStore, file, readOnly);
	    if (!readOnly)
		opened = false;
	}

	boolean isOpen() {
	    return opened;
	}
    
	void setOpened(boolean opened) {
	    this.opened = opened;
	}
    }

    /** Singleton instance for the persisted store */
    private static eServiceBaseKeyedStore store;


    /**
     * Creates a persisted state store.  The actual store is a singleton.
     */
    eServiceEventFilterStateStore()
    {
        // store is static, so every instance shares one store and one file, which is named after
        // this class. Only the first instance creates the store and opens it for writing.
        synchronized(eServiceEventFilterStateStore.class)
        {
        if(store == null)
        {
            store = new PersistedStore(null, new OpenChecker(null), this.getClass().getName());
            store.getWriteDataStore();
        }
        }
    }

    boolean isOpen() {
	// The cast holds because the store is always built with an OpenChecker listener.
	return ((OpenChecker)store.getListener()).isOpen();
    }

    /**
     * Adds / Updates state for a key.
     * @param stringKey String the key.
     * @param obj Serializable the data to store.
     */
    synchronized boolean addUpdateState(String stringKey, Serializable obj) {
	return store.addUpdate(stringKey, obj);
    }

    /**
     * Reads state for a key.
     * @param stringKey String the key.
     * @return the stored object.
     */
    synchronized Object readState(String stringKey) {
	return store.read(stringKey);
    }
    
    /**
     * Removes state for a key.
     * @param stringKey String the key.
     * @return true if removed
     */
    synchronized boolean removeState(String stringKey) {
	return store.remove(stringKey);
    }

    /**
     * Closes and deletes the persisted store.
     * @return true if deleted
     */
    synchronized boolean delete() {
	// The file is deleted only after the write store closes. If closing fails, this returns false
	// and the file is kept.
	if (!store.closeWriteDataStore()) 	{
	    return false;
	}

	return store.deleteDataStore();
    }
}
