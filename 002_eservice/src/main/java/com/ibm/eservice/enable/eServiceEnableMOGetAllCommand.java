package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A command to request a collection of all managed objects
 *
 * The following information is carried in the command as output parameters.
 * 01 java.util.Vector MO's
 *
 */

public class eServiceEnableMOGetAllCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    // constructor
    public eServiceEnableMOGetAllCommand(int Sessionid) {
        super(Sessionid,9749L);
    }

    /**
     * Reads the result from output parameter 0. Returns null when the command has no output, or
     * when that parameter is not a Vector or cannot be deserialized; the last two cases are also
     * printed.
     */
    public Vector getMOs() {
        Vector moVector = null;

        if (this.NumOutputParms() < 1) return moVector;

        try {
            Object obj = this.GetObjectFromOutputParm(0);
            if (obj instanceof Vector)
                return (Vector) obj;
            else System.out.println("Malformed MOGetAll Command, incorrect class ");
        } catch (ClassNotFoundException cnfe) {
            System.out.println("Malformed MOGetAll Command, Class not found");
            cnfe.printStackTrace();
        } catch (ObjectStreamException ose) {
            System.out.println("Malformed MOGetAll Command, Object Stream exception ");
            ose.printStackTrace();

        }

        return moVector;
    }

    /**
     * Convenience function for getting the result as an enumeration instead of the result vector
     */
    public Enumeration enumerateMOs() {
        // A null result from getMOs is passed on as null, not as an empty enumeration, so callers
        // must check for it.
        Vector outvec = getMOs();
        if (outvec == null)
            return null;
        else
            return outvec.elements();
    }

    /**
     * Appends the vector as the next output parameter. getMOs only looks at index 0, so this must
     * be the first output added. Returns false for a null vector or a serialization failure.
     */
    public static boolean setMOs(Command c, Vector emos) {
        // add the vector as object output parameter 0
        if (emos != null) {
            try
            {
                c.AddObjectAsOutputParm(emos);  // add the vector as output parameter
                return true;
            } catch (NotSerializableException nse) {
                                nse.printStackTrace();
                        }
        }
        return false;
    }


}
