package com.ibm.eservice.base;

import com.tivoli.twg.util.DataStoreEnumeration;

import java.io.IOException;

/**
 * Abstract implementation of DataStore enumerator. To use, derive a new class from <b>eServiceBaseObjectStoreEnumeration</b> and define your
 * <b>element</b> method, then use your instance as the enumerator for a <b>DataStore</b>.
 *
 * @see DataStoreEnumeration
 * @see eServiceBaseObjectStore
 */
public abstract class eServiceBaseObjectStoreEnumeration
    implements DataStoreEnumeration {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Create a new enumerator
     */
    public eServiceBaseObjectStoreEnumeration() {}

    /**
     * [Abstract] Handle an element stored in the DataStore. This method must be defined in the derived class.
     *
     * @param objectId The key of the element that was found
     * @param obj The deserialized object, or null if it could not be deserialized
     */
    public abstract void element(long objectId, Object obj);

    /**
     * Called for each element holding a serialized object. This method deserializes the object and passes it on to the
     * <b>element</b> method of the derived class.
     *
     * @param objectId The key of the element found
     * @param dobuff The object before deserialization
     * @param length The length of the object found
     */
    public void element(long objectId, byte[] dobuff, int length) {
        Object pudd = null;

        try {
            // The length argument is not used; the whole buffer is deserialized, and only its
            // first object is read.
            pudd = eServiceBaseObjectStore.deserialize(dobuff);
        } catch (ClassNotFoundException cnfe) {} catch (IOException ioe) {} // undeserializable elements are passed on as null

        // Objects that could not be deserialized arrive as null, so element() cannot tell them
        // apart from a stored null.
        element(objectId, pudd); // call the element of the derived class

    }
}
