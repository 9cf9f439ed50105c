/*
 * Stores serializable objects under arbitrary String keys on top of a store addressed by numeric
 * keys. It keeps a Hashtable from string to numeric key, serialized under the reserved numeric key
 * INDEX_KEY. KeyedStoreAdapter is installed as the base store's listener: when a store opens, it
 * creates and persists an empty table for a new file or loads the saved one, then passes every
 * event on to the client's listener, which it holds. addUpdate gives a new string key the next
 * free numeric key and saves the table before writing the object; remove deletes the object first
 * and then the mapping.
 */
package com.ibm.eservice.base;

import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreException;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides persistent storage for object instances using an arbitrary
 * String key
 */

public class eServiceBaseKeyedStore
    extends eServiceBaseObjectStore
{
    private static final String COPYRIGHT =
	"(C) IBM Corp. 2000";

    public class KeyedStoreAdapter
	implements eServiceBaseObjectStoreListener
    {
	private final String COPYRIGHT =
	"(C) IBM Corp. 2000";

	public void storeOpened(eServiceBaseObjectStore objectStore,
				DataStore file, boolean readOnly)
	{
	    boolean bPass = false;

	    // A new file gets an empty table stored at INDEX_KEY; an existing file has its table read
	    // back from that key.
	    if (file.isNew())
	    {
		keys = new Hashtable();

		if (addUpdate((long) INDEX_KEY, keys))
		{
		    bPass = true;
		}
	    }
	    else
	    {
		Object obj = read(file, (long) INDEX_KEY);

		if (obj != null)
		{
		    keys = (Hashtable) obj;
		    bPass = true;
		}
	    }
	    if (bPass)
	    {
		if (getListener() != null)
		{
		    getListener().storeOpened(objectStore, file, readOnly);
		}
	    }
	    else
	    {
		// If the table could be neither created nor loaded, the write store is closed and the
		// client's listener is not told that the store opened.
		objectStore.closeWriteDataStore();
	    }
	}

	public void storeClosed(eServiceBaseObjectStore objectStore,
				DataStore file, boolean readOnly)
	{
	    if (getListener() != null)
	    {
		getListener().storeClosed(objectStore, file, readOnly);
	    }
	}

	public void keyRemoved(eServiceBaseObjectStore objectStore,
			       DataStore file, long storeKey)
	{
	    if (getListener() != null)
	    {
		getListener().keyRemoved(objectStore, file, storeKey);
	    }
	}

	public void keyRead(eServiceBaseObjectStore objectStore,
			    DataStore file, long storeKey, Object obj)
	{
	    if (getListener() != null)
	    {
		getListener().keyRead(objectStore, file, storeKey, obj);
	    }
	}

	public void keyAddUpdate(eServiceBaseObjectStore objectStore,
				 DataStore file, long storeKey, Object obj)
	{
	    if (getListener() != null)
	    {
		getListener().keyAddUpdate(objectStore, file, storeKey, obj);
	    }
	}

	public void setListener(eServiceBaseObjectStoreListener listener)
	{
	    this.listener = listener;
	}
	public eServiceBaseObjectStoreListener getListener()
	{
	    return listener;
	}
	private eServiceBaseObjectStoreListener listener;
    }

    // constructor

    public eServiceBaseKeyedStore(eServiceBaseObjectStoreListener listener)
    {
	// The adapter has to be installed before setListener runs, because setListener and getListener
	// cast the base listener to KeyedStoreAdapter.
	super();

	// set up our listener for the object store so that we can load
	// the keys table

	super.setListener(new KeyedStoreAdapter());

	// set the clients listener in our adaptor - notice that the
	// eServiceBaseKeyedStore remembers the listener passed but passes
	// around its adaptor around

	setListener(listener); 
    }

    public eServiceBaseKeyedStore()
    {
	this(null);
    }

    // set and get listener implemented by the adaptor

    public void setListener(eServiceBaseObjectStoreListener listener)
    {
	((KeyedStoreAdapter) super.getListener()).setListener(listener);
    }

    /**
     * Returns the client's listener kept inside the adapter, not the adapter itself.
     */
    public eServiceBaseObjectStoreListener getListener()
    {
	return ((KeyedStoreAdapter) super.getListener()).getListener();
    }

    /**
     * The new numeric key is one past the highest key in the write store, so a highest key of 7
     * gives 8. The whole table is saved straight away; if that fails, addUpdate removes the entry
     * again.
     */
    private synchronized void addDataStoreKey(String stringKey)
	throws DataStoreException, IOException
    {
	long newKey = 1 + getWriteDataStore().highestKey();

	keys.put(stringKey, new Long(newKey));

	persistKeys();
    }

    protected synchronized Long getDataStoreKey(String stringKey)
    {
	Long l = (Long) keys.get(stringKey);

	return l;
    }

    /**
     * Rewrites the whole table under INDEX_KEY each time, so its cost grows with the number of
     * keys.
     */
    protected void persistKeys() throws DataStoreException, IOException
    {
	byte[] objData = eServiceBaseObjectStore.serialize(keys);

	getWriteDataStore().update((long) INDEX_KEY,
				   objData, objData.length);
    }

    /**
     * A first use of a string key assigns and saves a numeric key, then stores the object under
     * it; later uses overwrite the object at that same numeric key.
     */
    public synchronized boolean addUpdate(String stringKey, Serializable obj)
    {
	Long l = getDataStoreKey(stringKey);

	if (l == null)
	{
	    // establish a new key in the table

	    try {
		addDataStoreKey(stringKey);
	    }
	    catch (DataStoreException ex) {
		reportError("Store "+getDataStoreName() +
			    ", could not persist keytable entry, " +
			    stringKey + " as " + getDataStoreKey(stringKey));
		// Undoing the in-memory entry keeps the table in memory matching the saved one. The error
		// message above looks up the key before the entry is removed, so it shows the number that
		// was assigned.
		keys.remove(stringKey);
		return false;
	    }
	    catch (IOException ex) {
		reportError("Store "+getDataStoreName() +
			    ", could not write keytable entry, " +
			    stringKey + " as " + getDataStoreKey(stringKey));
		keys.remove(stringKey);
		return false;
	    }
	    l = getDataStoreKey(stringKey);
	}
	long storeKey = l.longValue();

	return addUpdate(storeKey, obj);
    }

    public synchronized Object read(String stringKey)
    {
	Object obj = null;
	Long l = getDataStoreKey(stringKey);


	if (l == null)
	{
	    return null;
	}

	long storeKey = l.longValue();

	// Reads through the write data store.
	obj = super.read(getWriteDataStore(), storeKey);

	return obj;
    }

    public synchronized boolean remove(String stringKey)
    {
	// Returns false for a string key that has no mapping, as read returns null.
	Long l = getDataStoreKey(stringKey);

	if (l == null)
	{
	    return false;
	}

	long storeKey = l.longValue();

	// The mapping is kept if the object could not be removed, so the string key stays usable.
	if (!remove(storeKey))
	{
	    return false;
	}

	keys.remove(stringKey);

	try {
	    persistKeys();
	    return true;
	}
	catch (IOException ex) {
	    reportError("Store "+getDataStoreName() +
			", could not save keytable entries after removing " + storeKey);
	    // Still returns true, because the object itself is gone. The table in memory no longer has
	    // the key, though the saved table may still have it.
	    return true;
	}
	catch (DataStoreException ex) {
	    reportError("Store "+getDataStoreName() +
			", could not remove keytable entry " + storeKey);
	    return true;
	}
    }

    /**
     * Returns a snapshot copy of the string keys, not the live table. When the table is not yet in
     * memory, the read store is opened and closed around the copy; if the table is still null
     * afterwards, the result is empty.
     */
    public synchronized Enumeration keys()
    {
	boolean openedFile = false;
	Vector keyVec = new Vector();
	Enumeration keyEnum;

	if (keys == null)
	{
	    getReadDataStore();
	    openedFile = true;
	}

	if (keys != null)
	{
	    keyEnum = keys.keys();
	    while (keyEnum.hasMoreElements())
	    {
		keyVec.addElement(keyEnum.nextElement());
	    }
	}
	if (openedFile)
	{
	    closeReadDataStore();
	}

	return keyVec.elements();
    }

    protected int getFileSignature()
    {
	return 990303;
    }

    // table of all keys and long values

    protected Hashtable keys;

    public final boolean debug = false;
    /**
     * Reserved numeric key that holds the key table itself.
     */
    protected static final int INDEX_KEY = 1;
}
