package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * A command to request enabling a eServiceEnableManagedObject.
 *
 * The following information is carried in the command as input parameters.
 *
 * 01 Long     moid
 * 02 String     tokenName
 *
 */

public class eServiceEnableMOEnableCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    // constructor
    public eServiceEnableMOEnableCommand(
        int Sessionid,
        long moid,
        String tokenName) {

        super(Sessionid,9744L);

        try {
            // The moid is added first and the token name second; getMoid and getTokenName read
            // them at indexes 1 and 2.
            this.AddObjectAsInputParm(new Long(moid)); // serialize moid as object parameter 1
            this.AddObjectAsInputParm(tokenName);     // and the token name
        } catch (NotSerializableException nse) {
            nse.printStackTrace();
        }

    }
    // returns 0 if invalid moid
    public static long getMoid(Command c) {
        // 0 stands for a missing, wrongly typed or unreadable moid, so a real moid of 0 looks the
        // same.
        if (c.NumInputParms() >= 2) {

            // The subclass catches must stay ahead of ObjectStreamException or the code does not
            // compile.
            try {
                Object obj = c.GetObjectFromInputParm(1);
                if (obj instanceof Long)
                return ((Long) obj).longValue();

            } catch(java.lang.ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } catch(java.io.StreamCorruptedException se) {
                se.printStackTrace();
            } catch(java.io.OptionalDataException ode) {
                ode.printStackTrace();
            } catch(ObjectStreamException ose) {
                ose.printStackTrace();
            }
        }
        // if we get to this point, we have an invalid moid
        return 0;
    }
    // returns null if no token name
    public static String getTokenName(Command c) {

        // Needs one parameter beyond the moid. Returns null when the count is short, the value is
        // not a String, or it cannot be deserialized.
        if (c.NumInputParms() >= 3) {

            try {
                Object obj = c.GetObjectFromInputParm(2);
                if (obj instanceof String)
                return (String) obj;

            } catch(java.lang.ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } catch(java.io.StreamCorruptedException se) {
                se.printStackTrace();
            } catch(java.io.OptionalDataException ode) {
                ode.printStackTrace();
            } catch(ObjectStreamException ose) {
                ose.printStackTrace();
            }
        }

        // if we get to this point, we have no token name
        return null;
    }


}
