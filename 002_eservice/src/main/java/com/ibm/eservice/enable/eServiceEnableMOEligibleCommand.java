package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * A command to request whether a managed object is eligible
 *
 * The following information is carried in the command as input parameters.
 *
 * 01 Long     moid
 *
 * The following infomation is carried in the command as output parameters
 *
 * 01 eServiceEnableManagedObject managedObject
 *
 */

public class eServiceEnableMOEligibleCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    // constructor
    public eServiceEnableMOEligibleCommand(int sessionId,long moid ) {
        super(sessionId,9750L);

        try {
            // A serialization failure is only printed, so the constructor still completes without
            // the moid.
            this.AddObjectAsInputParm(new Long(moid)); // serialize moid as object parameter 1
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

    /**
     * Returns null when there is no output, or when output parameter 0 is not a managed object or
     * cannot be deserialized; the last two cases are printed.
     */
    public eServiceEnableManagedObject getManagedObject() {

        if (this.NumOutputParms() < 1) return null;

        try {
            Object obj = this.GetObjectFromOutputParm(0);
            if (obj instanceof eServiceEnableManagedObject)
                return (eServiceEnableManagedObject) obj;
            else
                System.out.println("Malformed getManagedObject Command, incorrect class ");
        } catch (ClassNotFoundException cnfe) {
            System.out.println("Malformed getManagedObject Command, Class not found");
            cnfe.printStackTrace();
        } catch (ObjectStreamException ose) {
            System.out.println("Malformed getManagedObject Command, Object Stream exception ");
            ose.printStackTrace();
        }

        return null;
    }

    /**
     * Appends the object as the next output parameter. getManagedObject reads index 0, so this
     * must be the first output added. Returns false for null or a serialization failure.
     */
    public static boolean setManagedObject(Command c, eServiceEnableManagedObject mo) {
        // add the MO as object output parameter 0
        if (mo != null) {
            try
            {
                c.AddObjectAsOutputParm(mo);  // add the MO as output parameter
                return true;
            } catch (NotSerializableException nse) {
                                nse.printStackTrace();
            }
        }
        return false;
    }
}
