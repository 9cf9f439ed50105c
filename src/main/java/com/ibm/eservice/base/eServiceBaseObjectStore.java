package com.ibm.eservice.base;

import com.tivoli.twg.engine.TWGConfigPropertiesRemote;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;
import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * <p>
 * This class provides access to readable and writable <b>DataStore</b> instances holding serialized objects in a <b>DataStore</b> file.
 * Subclasses may override:
 * </p>
 * <ul>
 *   <li>getDataStoreFile</li>
 * </ul>
 * <p>
 * to choose the file the objects are stored in. Objects are written to the datastore using the <b>append()</b> or
 * <b>addUpdate()</b> methods and read back with <b>read()</b>.
 * </p>
 */
public abstract class eServiceBaseObjectStore {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /** The name of the <b>DataStore</b> file (the concatenation of the path name, file name and extension) */
    private String dataStoreName;
    /** The current <b>DataStore</b> instance that is open for reading */
    private DataStore readDataStore;
    /** The current <b>DataStore</b> instance that is open for read/write access */
    private DataStore writeDataStore;
    /** The listener notified of <b>DataStore</b> operations */
    private eServiceBaseObjectStoreListener listener;

    /**
     * Return the RAS component used for logging in this class.
     * 
     * @return The RAS component to use for logging in this class
     */
    public static int getLogComponent() {
        // The tracer's constructor sets this same value, so trace output and the errors reported
        // here share one RAS component unless setLogComponent changes it.
        return 16777216;
    }

    /**
     * Report an error to both RAS and system output
     *
     * @param msg The error message text
     */
    public static void reportError(String msg) {
        // Each error goes to system output and is also logged at error level under this class's
        // RAS component.
        System.out.println(msg);
        TWGRas.error(getLogComponent(), msg);
    }

    /**
     * Remove an object with a particular object_id.
     *
     * @param objectId The key to remove from the store
     *
     * @return True if successful
     */
    public boolean remove(long objectId) {
        // delete the key from the write datastore
        DataStore odds = getWriteDataStore();

        // A null store means the open failed and openDataStore has already reported it. Nothing is
        // cached in that case, so the next call tries to open the store again.
        if (odds != null) {
            try {
                odds.remove(objectId);

                // Listeners hear about a removal only after it succeeds. An unchecked exception
                // thrown by the listener is not caught here and reaches the caller.
                if (listener != null) {
                    listener.keyRemoved(this, odds, objectId);
                }

                return true;
            } catch (DataStoreException dse) {
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(
                                ", could not remove key ").concat(String.valueOf(objectId)));
            }
        }

        // False covers both a store that could not be opened and a removal that failed.
        return false; // error seen 
    }

    /**
     * Read an object with a particular object_id.  Steps:
     * <ol>
     * <li>Read the object from the file</li>
     * <li>Call <b>deserialize()</b> to deserialize the object</li>
     * <li>Return the deserialized object</li>
     * </ol>
     *
     * @param odds The DataStore file to use
     * @param objectId The key of the object to read
     *
     * @return The deserialized object, or null if none could be read
     */
    public Object read(DataStore odds, long objectId) {
        // The caller chooses the instance to read from, normally getReadDataStore(); the store
        // does not pick one here.
        Object pudd = null;

        if (odds != null) {
            try {
                // The buffer is sized to the stored length so deserialize sees exactly this
                // object's bytes. A zero-length entry fails in deserialize with an IOException and
                // is reported as "unable to read".
                int oddcount = odds.length(objectId);
                byte[] oddsdata = new byte[oddcount];
                odds.read(objectId, oddsdata, oddcount);
                pudd = deserialize(oddsdata); // deserialize the object

                // keyRead fires only on success. Every failure path returns null without a
                // callback, so a stored null and a failed read look the same to the caller.
                if (listener != null) {
                    listener.keyRead(this, odds, objectId, pudd);
                }
            } catch (ClassNotFoundException cnfe) {
                // A ClassNotFoundException means the bytes were read but the object's class could
                // not be loaded.
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", unable to deserialize key ").concat(String
                                .valueOf(objectId)));
            } catch (IOException ioe) {
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", unable to read key ").concat(String
                                .valueOf(objectId)));
            } catch (DataStoreException dse) {
                // Any DataStoreException from length() or read() is reported as a key that could
                // not be found.
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", unable to find key ").concat(String
                                .valueOf(objectId)));
            }
        }

        return pudd;
    }

    /**
     * Add an object to the datastore file, return the key for the new object. Steps:
     * <ol>
     * <li>Take one more than the highest key in use as the new <b>object_id</b></li>
     * <li>Call <b>serialize()</b> to serialize the object into a byte array</li>
     * <li>Write the serialized byte array to the file</li>
     * </ol>
     *
     * @param pudd The object to store
     *
     * @return The key to the object just appended, or -1 on failure
     */
    public long append(Serializable pudd) {
        // -1 is returned when the store cannot be opened or the write fails.
        long highestId = -1; // safe default

        DataStore odds = getWriteDataStore();

        if (odds != null) {
            // For example, if the highest key in use is 41, the new object is stored under 42.
            // Choosing the key and writing it are separate steps, so calls to append on one store
            // must not overlap.
            highestId = odds.highestKey() + 1; // one past the highest id in use

            // addUpdate has already reported the failure, so only the returned key is reset here.
            if (!addUpdate(highestId, pudd)) {
                highestId = -1;
            }
        }

        return highestId;
    }

    /**
     * Add or Update a DataStore with the object passed (as serialized object). Steps:
     * <ol>
     * <li>Call <b>serialize()</b> to serialize the object into a byte array</li>
     * <li>Write the serialized byte array to the file</li>
     * </ol>
     *
     * @param objectId Key to object to update
     * @param pudd The object to update
     *
     * @return True if successful
     */
    public boolean addUpdate(long objectId, Serializable pudd) {
        // find the datastore instance and add object using specified key
        DataStore odds = getWriteDataStore();

        // openDataStore has already reported why no store is available.
        if (odds == null) { // if we could not get a datastore
            return false;
        }

        boolean bOk = true;

        try {
            // A NotSerializableException anywhere in the object graph is an IOException and is
            // reported as a serialize failure. A null object still serializes as a null reference.
            byte[] dobuff = serialize(pudd);
            odds.addUpdate(objectId, dobuff, dobuff.length);

            // The listener is called only after the bytes have been written.
            if (listener != null) {
                listener.keyAddUpdate(this, odds, objectId, pudd);
            }
        } catch (IOException ioe) {
            // String.valueOf calls the object's toString() to build this message.
            reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", add() failed to serialize ").concat(String
                            .valueOf(pudd)));
            bOk = false;
        } catch (DataStoreException dse) {
            reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", add() could not add ").concat(String.valueOf(pudd)));
            bOk = false;
        }

        return bOk;
    }

    /**
     * Set the listener to be notified of <b>DataStore</b> operations
     *
     * @param l The listener instance to use or null to stop notification
     */
    public void setListener(eServiceBaseObjectStoreListener l) {
        listener = l;
    }

    /**
     * Get the listener to be notified of <b>DataStore</b> operations
     *
     * @return The listener instance in use or null if none is set
     */
    public eServiceBaseObjectStoreListener getListener() {
        return listener;
    }

    /**
     * Get the current <b>DataStore</b> instance, opening a new DataStore if needed
     *
     * @return The DataStore to use
     */
    public DataStore getWriteDataStore() {
        // The instance is opened lazily and cached only when the open succeeds, so a failing open
        // is retried and reported again on every call.
        if (writeDataStore == null) {
            writeDataStore = openDataStore(false);

            // storeOpened fires only when a new instance is opened, not when the cached one is
            // returned.
            if (writeDataStore != null && listener != null) {
                listener.storeOpened(this, writeDataStore, false);
            }
        }

        return writeDataStore;
    }

    /**
     * Close the current <b>DataStore</b> instance opened for writing, if any
     *
     * @return True if successful
     */
    public boolean closeWriteDataStore() {
        // With nothing open this does nothing and reports success.
        if (writeDataStore != null) {
            try {
                writeDataStore.close();

                // The listener is called before the field is cleared, so it receives the instance
                // that was just closed.
                if (listener != null) {
                    listener.storeClosed(this, writeDataStore, false);
                }

                // If close throws, this line is skipped and the field keeps the instance, so later
                // calls reuse it.
                writeDataStore = null;
            } catch (DataStoreException dse) {
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", could not close for writing"));

                return false;
            }
        }

        return true;
    }

    /**
     * Get the current <b>DataStore</b> instance for read, opening a new DataStore if needed
     *
     * @return The DataStore to use
     */
    public DataStore getReadDataStore() {
        // Same lazy caching as getWriteDataStore, but the instance is opened read only and has its
        // own listener notification.
        if (readDataStore == null) {
            readDataStore = openDataStore(true);

            if (readDataStore != null && listener != null) {
                listener.storeOpened(this, readDataStore, true);
            }
        }

        return readDataStore;
    }

    /**
     * Close the current <b>DataStore</b> instance opened for reading, if any
     *
     * @return True if successful
     */
    public boolean closeReadDataStore() {
        if (readDataStore != null) {
            try {
                readDataStore.close();

                if (listener != null) {
                    listener.storeClosed(this, readDataStore, true);
                }

                readDataStore = null;
            } catch (DataStoreException dse) {
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", could not close for reading"));

                return false;
            }
        }

        return true;
    }

    /**
     * Return this object as a byte array suitable for storing in the datastore file, using standard Java serialization.
     *
     * @param odd The object instance to serialize
     *
     * @return The serialized data
     *
     * @exception IOException If there was an I/O error
     */
    public static byte[] serialize(Object odd) throws IOException {
        // ObjectOutputStream writes a stream header first, so the result is never empty, even for
        // null.
        java.io.ByteArrayOutputStream ostream = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream op = new java.io.ObjectOutputStream(ostream);

        op.writeObject(odd);
        // ObjectOutputStream buffers its data; without this flush, toByteArray() could miss the
        // trailing bytes.
        op.flush();
        // Closing a ByteArrayOutputStream has no effect, and toByteArray() still works afterwards.
        ostream.close();

        byte[] dobuff = ostream.toByteArray();
        return dobuff;
    }

    /**
     * Convert a byte[] (serialized object) back into an object.
     *
     * @param odds The serialized data to deserialize
     *
     * @return An object of type Object the caller must cast to the correct object type
     *
     * @exception ClassNotFoundException If a serialized object could not be deserialized
     * @exception IOException If there was an I/O error
     */
    public static Object deserialize(byte[] odds) throws ClassNotFoundException, IOException {
        java.io.ByteArrayInputStream istream;
        java.io.ObjectInputStream ip;
        Object pudd = null;

        istream = new java.io.ByteArrayInputStream(odds);
        // The ObjectInputStream constructor reads the stream header, so an empty or truncated
        // array fails here with an IOException.
        ip = new java.io.ObjectInputStream(istream);
        // Only the first object in the array is read; any bytes after it are ignored.
        pudd = (Object)ip.readObject();
        istream.close();

        return pudd;
    }

    /**
     * Works on a fresh, unopened DataStore for the same file. The cached read and write instances
     * are not touched.
     */
    public boolean deleteDataStore() {
        try {
            // Not opened and not read only.
            DataStore ds = getDataStore(false, false);

            ds.delete();
        } catch (DataStoreException dse) {
            reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", could not delete: \n").concat(String.valueOf(dse)));

            return false;
        }

        return true;
    }

    /**
     * The target file name comes from the target's own getDataStoreName(), so the target's path,
     * file and extension choices apply to it.
     */
    protected boolean copyTo(eServiceBaseObjectStore targetStore) {
        File targetFile = new File(targetStore.getDataStoreName());

        try {
            DataStore ds = getDataStore(false, false);

            ds.copyWholeDataStore(targetFile);
        } catch (DataStoreException dse) {
            reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", could not copy to ").concat(String.valueOf(targetStore
                            .getDataStoreName())).concat(": \n").concat(String.valueOf(dse)));

            return false;
        }

        return true;
    }

    /**
     * Open the <b>DataStore</b> instance to use for read or write processing. If the store cannot be opened, report an error and
     * return null instead of the <b>DataStore</b> instance.
     *
     * @param forRead If true, open the <b>DataStore</b> instance read only
     *
     * @return The <b>DataStore</b> instance to use or null if it could not be opened
     */
    protected DataStore openDataStore(boolean forRead)
    {
        DataStore odds = null;

        // getDataStoreName() returns null when the data store path could not be read, or when an
        // override returns null.
        if (getDataStoreName() == null) {
            reportError("Could not get datastore name");
        } else {
            try {
                odds = getDataStore(true, forRead);
                // Write flushing is turned on for read-only instances too.
                odds.setWriteFlush(true);
            } catch (DataStoreException dse) {
                // Clearing the reference matters if setWriteFlush throws after the constructor
                // succeeded: the caller gets null, not a half-prepared instance.
                odds = null;
                reportError("Store ".concat(String.valueOf(getDataStoreName())).concat(", could not open for ").concat(forRead ? "reading"
                                : "writing"));
            }
        }

        return odds;
    }

    /**
     * Return the file signature to use in <b>DataStore</b> files for this store.
     *
     * @return The file signature for the <b>DataStore</b> instance
     */
    protected int getFileSignature() {
        // Every DataStore built by getDataStore uses this signature.
        return 990300;
    }

    /**
     * Create the data store instance for this store's file
     *
     * @param open If true, open the data store
     * @param readOnly If true, the data store is read only
     *
     * @return The <b>DataStore</b> instance for this store's file
     *
     * @exception DataStoreException If the DataStore could not be created
     */
    protected DataStore getDataStore(boolean open, boolean readOnly) throws DataStoreException {
        // A new instance is built on every call; open and readOnly are passed straight through.
        if (getDataStoreName() == null)
            throw new DataStoreException("Could not get datastore name");
        DataStore odds = new DataStore(getDataStoreName(), getFileSignature(), open, readOnly);
        return odds;
    }

    /**
     * Return the directory path to use for this data store type, taken from the <b>twg.persistent.data.path</b> property
     *
     * @return The path, or null if it could not be read
     * @see #getDataStoreFile
     */
    public String getDataStorePath() {
        try {
            final ServiceNode sn = new ServiceNode();
            // If the property is unset the path is "", so the file name is relative to the working
            // directory. The path is joined directly to the file name, so it must end with a
            // separator.
            final String path = TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", "");
            return path;
        } catch (ServiceNodeException sne) {
            reportError("Could not get data store path");
            // Returning null makes getDataStoreName() return null without caching a name, so the
            // path is read again on the next call.
            sne.printStackTrace();
        }

        return null;
    }

    /**
     * Return the file name to use for this data store type
     *
     * @return The name of the <b>DataStore</b> instance to use, which should not include any file name extension
     * @see #getDataStoreExtension
     */
    public String getDataStoreFile() {
        // The fully qualified class name, dots included, gives each subclass its own file by
        // default.
        return getClass().getName();
    }

    /**
     * Return the file name extension (including both the . and the extension itself) to use for this data store type
     *
     * @return The extension, normally ".dat"
     */
    public String getDataStoreExtension() {
        return ".dat";
    }

    /**
     * Return the full pathname to use for this data store type
     *
     * @return The full name, including full path if any, of the <b>DataStore</b> instance to use
     */
    public String getDataStoreName() {
        // Built once and cached, so later changes to the path property are not seen. For example,
        // a path of "store/" gives "store/" + the subclass's qualified class name + ".dat".
        if (dataStoreName == null) {
            String path = getDataStorePath();
            if (path == null) {
                return null;
            }
            dataStoreName = path.concat(String.valueOf(getDataStoreFile())).concat(String.valueOf(getDataStoreExtension()));
        }

        return dataStoreName;
    }
}
