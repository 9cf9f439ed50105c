/*
 * Sends an eServiceEnableLocation to a session-bound handler as an input parameter, and lets the
 * handler read it back with getLocation.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableLocationAddCommand extends
        eServiceEnableSessionableCommand implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEnableLocationAddCommand(int sessionId,
            eServiceEnableLocation location) {
        super(sessionId, 9736L);
        try {
            AddObjectAsInputParm(location);
        } catch (NotSerializableException ex) {
            ex.printStackTrace();
        }
    }

    public static eServiceEnableLocation getLocation(Command command) {
        try {
            // Reads input index 1, the same slot the dialer put command reads; a wrong class, a
            // missing class or a stream error each return null after any stack trace is printed.
            Object obj = command.GetObjectFromInputParm(1);
            if (obj instanceof eServiceEnableLocation)
                return (eServiceEnableLocation) obj;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (ObjectStreamException ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
