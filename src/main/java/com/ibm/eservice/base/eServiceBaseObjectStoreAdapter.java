package com.ibm.eservice.base;

import com.tivoli.twg.util.DataStore;

/**
 * This adapter class provides empty implementations of the methods defined in <b>eServiceBaseObjectStoreListener</b>.
 * It is useful if you do not want to implement all the methods in the interface, for example if you only want to implement one method.
 *
 * @see eServiceBaseObjectStoreListener
 */
public class eServiceBaseObjectStoreAdapter
    implements eServiceBaseObjectStoreListener {
    /**
     * Every method here is empty, so a subclass overrides only the callbacks it needs. The object
     * store calls all five whenever a listener is set, and the ones that are not overridden simply
     * return. Overrides run inside the store operation that triggered them, so an unchecked
     * exception thrown there reaches that operation's caller, even when the data was already
     * written.
     */
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * This method is called when a <b>DataStore</b> has been opened, using the <b>readOnly</b> flag to distinguish reading from writing.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param readOnly If true, the DataStore was opened for reading; otherwise it was opened for writing
     */
    public void storeOpened(eServiceBaseObjectStore os,
                            DataStore odds,
                            boolean readOnly) {}

    /**
     * This method is called when a <b>DataStore</b> has been closed, using the <b>readOnly</b> flag to distinguish reading from writing.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param readOnly If true, the DataStore was opened for reading; otherwise it was opened for writing
     */
    public void storeClosed(eServiceBaseObjectStore os,
                            DataStore odds,
                            boolean readOnly) {}

    /**
     * This method is called after an object has been <b>removed</b> from the DataStore.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param objectId The key to object for this operation
     */
    public void keyRemoved(eServiceBaseObjectStore os,
                       DataStore odds,
                       long objectId) {}

    /**
     * This method is called after an object has been <b>read</b> from the DataStore.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param objectId The key to object for this operation
     * @param obj The deserialized object
     */
    public void keyRead(eServiceBaseObjectStore os,
                       DataStore odds,
                       long objectId,
                       Object obj) {}

    /**
     * This method is called after an object has been <b>added or updated</b> in the DataStore.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param objectId The key to object for this operation
     * @param pudd The object that was stored
     */
    public void keyAddUpdate(eServiceBaseObjectStore os,
                             DataStore odds,
                             long objectId,
                             Object pudd) {}
}
