package com.ibm.eservice.base;

import com.tivoli.twg.util.DataStore;

/**
 * If you want to take action when an object store opens, closes, reads, writes or removes from its DataStore, implement this
 * interface and register your implementation with <b>eServiceBaseObjectStore.setListener()</b>. The object store will call your
 * implementation at the appropriate time.
 * <p>
 * The eServiceBaseObjectStoreAdapter class implements this interface with do-nothing methods. You can extend it and just override
 * the methods you're interested in.
 * </p>
 *
 * @see eServiceBaseObjectStoreTracer
 */
public interface eServiceBaseObjectStoreListener {
    /**
     * Fields in an interface are implicitly public static final. The store calls storeOpened only
     * when it opens a new instance, not when it reuses a cached one. It calls the key callbacks
     * only after the operation succeeds: failed reads, writes and removals produce no callback.
     * Callbacks run inside the store method, so an unchecked exception thrown by a callback
     * reaches that method's caller.
     */
    String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * This method is called when a <b>DataStore</b> has been opened, using the <b>readOnly</b> flag to distinguish reading from writing.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param readOnly If true, the DataStore was opened for reading; otherwise it was opened for writing
     */
    public void storeOpened(eServiceBaseObjectStore os,
                            DataStore odds,
                            boolean readOnly);

    /**
     * This method is called when a <b>DataStore</b> has been closed, using the <b>readOnly</b> flag to distinguish reading from writing.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param readOnly If true, the DataStore was opened for reading; otherwise it was opened for writing
     */
    public void storeClosed(eServiceBaseObjectStore os,
                            DataStore odds,
                            boolean readOnly);

    /**
     * This method is called after an object has been <b>removed</b> from the DataStore.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param objectId The object_id for this operation
     */
    public void keyRemoved(eServiceBaseObjectStore os,
                       DataStore odds,
                       long objectId);

    /**
     * This method is called after an object has been <b>read</b> from the DataStore.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param objectId The object_id for this operation
     * @param obj The deserialized object
     */
    public void keyRead(eServiceBaseObjectStore os,
                       DataStore odds,
                       long objectId,
                       Object obj);

    /**
     * This method is called after an object has been <b>added or updated</b> in the DataStore.
     *
     * @param os The object store in operation
     * @param odds The DataStore affected by the operation
     * @param objectId The object_id for this operation
     * @param pudd The object that was stored
     */
    public void keyAddUpdate(eServiceBaseObjectStore os,
                             DataStore odds,
                             long objectId,
                             Object pudd);
}
