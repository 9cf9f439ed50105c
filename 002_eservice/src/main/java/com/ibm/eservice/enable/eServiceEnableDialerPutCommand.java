/*
 * Carries an eServiceEnableDialer record from caller to handler as an input parameter, and lets
 * the handler attach a dialer record to the reply as an output parameter. getDialer reads the
 * request side at input index 1, while putDialer and getOutputDialer work on the output list at
 * index 0, so the two static readers see different slots of the same Command. Serialization
 * failures are printed and end as a null result rather than an exception.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableDialerPutCommand extends
        eServiceEnableSessionableCommand implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEnableDialerPutCommand(int sessionId,
            eServiceEnableDialer data) {
        super(sessionId, 9755L);
        try {
            AddObjectAsInputParm(data);
        } catch (NotSerializableException ex) {
            ex.printStackTrace();
        }
    }

    public static eServiceEnableDialer getDialer(Command command) {
        try {
            // Index 1 is read, not 0; any other class found there, a missing class or a stream
            // error all give null.
            Object obj = command.GetObjectFromInputParm(1);
            if (obj instanceof eServiceEnableDialer)
                return (eServiceEnableDialer) obj;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (ObjectStreamException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void putDialer(Command command, eServiceEnableDialer data) {
        try {
            command.AddObjectAsOutputParm(data);
        } catch (NotSerializableException e) {
            System.out
                    .println("eServiceEnableDialerCommand::Failed to add data");
            e.printStackTrace();
        }
    }

    public static eServiceEnableDialer getOutputDialer(Command command) {
        if (command.NumOutputParms() < 1) {
            return null;
        }
        try {
            Object obj = command.GetObjectFromOutputParm(0);
            if (obj instanceof eServiceEnableDialer)
                return (eServiceEnableDialer) obj;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (ObjectStreamException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
