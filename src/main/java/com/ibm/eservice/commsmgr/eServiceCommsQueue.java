package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreEnumeration;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;
import com.tivoli.twg.libs.ObjectQueue;
import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreException;

/**
 * <code>eServiceCommsQueue</code> implements a persistent queue of {@link
 * eServiceCommsQueuedObject}'s
 *
 */
public class eServiceCommsQueue
    extends eServiceBaseObjectStore
    implements eServiceCommsConstants
{
    /**
     * Copyright statement
     */
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * The name of this queue
     */
    private String queueName;

    /**
     * The ObjectQueue of {@link eServiceCommsQueuedObject}'s
     */
    private ObjectQueue objectQueue;

    /**
     * Store tracer that restores the owning queue's ObjectQueue from
     * its persistent store when the store is opened
     */
    public static class PersistentRecoverer
        extends eServiceBaseObjectStoreTracer
    {
        /**
         * Copyright statement
         */
        private final String COPYRIGHT = "(C) IBM Corp. 2000";

        /**
         * The associated {@link eServiceCommsQueue}
         */
        final eServiceCommsQueue owner;

        /**
         * <code>PersistentRecoverer()</code> constructs a new {@link
         * PersistentRecoverer}
         *
         * @param owner the <code>eServiceCommsQueue</code> this
         *              is recovering
         *
         */
        public PersistentRecoverer(eServiceCommsQueue owner)
        {
            this.owner = owner;
        }

        /**
         * <code>storeOpened()</code> is called when the store is opened
         *
         * @param objectStore a <code>eServiceBaseObjectStore</code> being
         *                    opened
         * @param file a <code>DataStore</code> for accessing persistent data
         * @param readOnly a <code>boolean</code> indicating read-only or not
         */
        public void storeOpened(eServiceBaseObjectStore objectStore,
                                DataStore file,
                                boolean readOnly)
        {
            // The base tracer runs before the queue is rebuilt from the opened file.
            super.storeOpened(objectStore, file, readOnly);
            deserializeQueue(file);
        }

        /**
         * Enumerate the elements in a queue
         *
         * @param file the queue's <code>DataStore</code> file
         */
        private synchronized void deserializeQueue(DataStore file)
        {
            try
            {
                // A DataStoreException is only reported; opening the store goes on and the
                // in-memory queue holds whatever was restored before it.
                file.enumerate(new RestoreEnumeration());
            }
            catch(DataStoreException ex)
            {
                eServiceBaseObjectStore.reportError(
                    "Could not restore persistent transmission queue " +
                    owner.getQueueName()
                );
            }
        }

        /**
         * Enumerate the elements in a queue on restore
         */
        class RestoreEnumeration
            extends eServiceBaseObjectStoreEnumeration
        {
            /**
             * Load the persistent object from the queue
             *
             * @param key the key for the object
             * @param obj the object
             */
            public void element(long key, Object obj)
            {
                if (obj != null)
                {
                    // Only transmittable objects rejoin the queue; other stored objects are logged
                    // and left in the file.
                    if (obj instanceof eServiceCommsTransmittableObject)
                    {
                        eServiceCommsTransmittableObject tObj =
                            (eServiceCommsTransmittableObject)obj;
                        System.out.println(
                            "Restoring key " + key + " as " + tObj
                        );
                        // The private enqueue reuses the stored key, so the object is not appended
                        // to the file again and removeHead can still delete its record.
                        owner.enqueue(tObj, key);
                    }
                    else
                    {
                        System.out.println(
                            "Restoring key " + key +
                            " as UNKNOWN OBJECT " + obj
                        );
                    }
                }
            }
        }
    }

    /**
     * <code>eServiceCommsQueue()</code> constructs a new
     * <code>eServiceCommsQueue</code>
     *
     * @param queueName a <code>String</code> containing the queue name
     */
    public eServiceCommsQueue(
        String queueName
    )
    {
        // The queue list and name are set before the listener. The recoverer enqueues into
        // objectQueue, and getDataStoreFile builds the file name from the queue name.
        objectQueue = new ObjectQueue();
        setQueueName(queueName);
        setListener(new PersistentRecoverer(this));

        // With no write store the queue still works in memory. removeHead then skips removing the
        // record.
        if (getWriteDataStore() == null)
        {
            reportError(
                "Unable to access transmission queue " +
                getDataStoreName() +
                ", queue will not be persistent"
            );
        }
    }

    /**
     * @see eServiceBaseObjectStore#getDataStoreFile()
     */
    public String getDataStoreFile()
    {
        final String extension = ".";
        // Each queue gets its own file: the base name, ".", then the queue name. For example,
        // queue "5" uses "<base>.5".
        return super.getDataStoreFile() + extension + getQueueName();
    }

    /**
     * Set the queue name
     *
     * @param queueName a <code>String</code>
     */
    private void setQueueName(String queueName)
    {
        this.queueName = queueName;
    }

    /**
     * Returns the queue name
     *
     * @return a <code>String</code> containing the queue's name
     */
    public String getQueueName()
    {
        return queueName;
    }


    /**
     * Debug transmitter control
     */
    private final boolean debug = false;

    /**
     * Records the storeKey of each queue object so that we know where it
     * is it the DataStore so we can delete it once it has been
     * successfully transmitted.
     */
    class LoadedQueueObject
    {
        /**
         * Copyright statement
         */
        private final String COPYRIGHT = "(C) IBM Corp. 2000";

        /**
         * The {@link eServiceCommsTransmittableObject} this tracks
         */
        eServiceCommsTransmittableObject tObj;

        /**
         * The queued object storage key
         */
        long storedKey;

        /**
         * Construct a new {@link LoadedQueueObject}
         *
         * @param tObj the {@link eServiceCommsTransmittableObject}
         * @param storedKey the store key as long
         */
        public LoadedQueueObject(
            eServiceCommsTransmittableObject tObj,
            long storedKey
        )
        {
            this.tObj = tObj;
            this.storedKey = storedKey;
        }

        /**
         * Returns the {@link eServiceCommsTransmittableObject} this queued
         * object holds.
         *
         * @return a {@link eServiceCommsTransmittableObject}
         */
        public eServiceCommsTransmittableObject getTransmittableObject()
        {
            return tObj;
        }

        /**
         * Returns the long storedKey instance field.
         *
         * @return a long representing the queued object's storage key
         */
        public long getStoredKey()
        {
            return storedKey;
        }
    }

    /**
     * Returns the {@link eServiceCommsTransmittableObject} at the head of the
     * {@link eServiceCommsQueue}
     *
     * @return a {@link eServiceCommsTransmittableObject}
     */
    public synchronized eServiceCommsTransmittableObject peek()
    {
        // Returns null on an empty queue; otherwise unwraps the object from its LoadedQueueObject.
        Object obj = objectQueue.peek();
        if (obj == null)
        {
            return null;
        }
        else
        {
            return ((LoadedQueueObject)obj).getTransmittableObject();
        }
    }

    /**
     * Removes the {@link eServiceCommsTransmittableObject} at the head of the
     * {@link eServiceCommsQueue}
     */
    public synchronized void removeHead()
    {
        Object obj = objectQueue.peek();
        if (obj == null)
        {
            return;
        }

        // The entry leaves the in-memory queue first. Its stored record is deleted by key only
        // when a write store is open.
        objectQueue.remove(obj);
        if (getWriteDataStore() != null)
        {
            LoadedQueueObject lqObj = (LoadedQueueObject)obj;
            long storedKey = lqObj.getStoredKey();
            if (!remove(storedKey))
            {
            }
        }
    }

    /**
     * Appends the {@link eServiceCommsTransmittableObject} to the end of
     * the {@link eServiceCommsQueue}
     *
     * @param tObj the {@link eServiceCommsTransmittableObject} to be appended
     * @param storageKey a long representing the key of the appended
     *        eServiceCommsTransmittableObject
     */
    private synchronized void enqueue(
        eServiceCommsTransmittableObject tObj,
        long storageKey
    )
    {
        // Every in-memory entry keeps the key of its stored record.
        LoadedQueueObject lqObj =
            new LoadedQueueObject(tObj, storageKey);
        objectQueue.enqueue(lqObj);
    }

    /**
     * Appends the {@link eServiceCommsTransmittableObject} to the end of
     * the {@link eServiceCommsQueue}
     *
     * @param tObj the {@link eServiceCommsTransmittableObject} to be appended
     */
    public synchronized void enqueue(eServiceCommsTransmittableObject tObj)
    {
        // write to disk
        long storeKey = append(tObj);
        // A negative key means the append failed. The object is still queued in memory, so it can
        // be sent in this run, but it is not restored after a restart.
        if (storeKey < 0)
        {
            reportError(
                "Could not save eServiceCommsTransmittableObject " + tObj +
                ", object will not be persistent on queue " +
                getQueueName()
            );
        }

        enqueue(tObj, storeKey);
    }

    /**
     * Returns the length of the {@link eServiceCommsQueue}
     *
     * @return an <code>int</code> representing the queue length
     */
    public synchronized int getQueueLength()
    {
        return objectQueue.getQueueLength();
    }

    /**
     * Return signature integer operates as a header making it unique.
     *
     * @return int 990312
     */
    protected int getFileSignature()
    {
        // Fixed value used as the header of queue files.
        return 990312;
    }
}
