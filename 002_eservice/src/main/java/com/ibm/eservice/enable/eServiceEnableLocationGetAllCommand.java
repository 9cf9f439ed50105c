package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A command to request a collection of all defined locations
 *
 * The following information is carried in the command as output parameters.
 * 01 java.util.Vector  locations
 *
 */

public class eServiceEnableLocationGetAllCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    // constructor
    public eServiceEnableLocationGetAllCommand(int Sessionid) {
        super(Sessionid,9738L);
    }

    /**
     * Reads the result from output parameter 0. Returns null when the command has no output, or
     * when that parameter is not a Vector or cannot be deserialized; the last two cases are also
     * printed.
     */
    public Vector getLocations() {
        Vector   outVector = null;

        if (this.NumOutputParms() < 1) return outVector;

        try {
            Object obj = this.GetObjectFromOutputParm(0);
            if (obj instanceof Vector)
                return (Vector) obj;
            else System.out.println("Malformed LocationGetAll Command, incorrect class ");
        } catch (ClassNotFoundException cnfe) {
            System.out.println("Malformed LocationGetAll Command, Class not found");
            cnfe.printStackTrace();
        } catch (ObjectStreamException ose) {
            System.out.println("Malformed LocationGetAll Command, Object Stream exception ");
            ose.printStackTrace();

        }

        return outVector;
    }

    /**
     * Convenience function for getting the result as an enumeration instead of the result vector
     */
    public Enumeration enumerateLocations() {
        // A null result from getLocations is passed on as null, not as an empty enumeration, so
        // callers must check for it.
        Vector outvec = getLocations();
        if (outvec == null)
            return null;
        else
            return outvec.elements();
    }

    /**
     * Appends the vector as the next output parameter. getLocations only looks at index 0, so this
     * must be the first output added. Returns false for a null vector or a serialization failure.
     */
    public static boolean setLocations(Command c, Vector lv) {
        // add the vector as object output parameter 0
        if (lv != null) {
            try {
                c.AddObjectAsOutputParm(lv);  // add the vector as output parameter
                return true;
            } catch (NotSerializableException nse) {
                nse.printStackTrace();
            }
        }
        return false;
    }


}
