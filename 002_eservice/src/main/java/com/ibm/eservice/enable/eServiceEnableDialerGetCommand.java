/*
 * Wraps an eServiceEnableDialer record in a session-bound command as an output parameter, and
 * gives static helpers to read it back from, or append it to, any Command. The constructor and
 * putDialer both add the record as an output parameter, and getDialer reads output slot 0, so a
 * reader finds the record from the first add. Failures to serialize or deserialize are only
 * printed, and callers see them as a missing parameter or a null result.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEnableDialerGetCommand extends
        eServiceEnableSessionableCommand implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEnableDialerGetCommand(int sessionId,
            eServiceEnableDialer data) {
        super(sessionId, 9754L);
        try {
            AddObjectAsOutputParm(data);
        } catch (NotSerializableException e) {
            System.out
                    .println("eServiceEnableDialerCommand::Failed to add data");
            e.printStackTrace();
        }
    }

    public static eServiceEnableDialer getDialer(Command command) {
        // With no output parameters the method returns null before trying to read slot 0, for
        // example on a reply built before any dialer record was attached.
        if (command.NumOutputParms() < 1) {
            return null;
        }
        try {
            Object obj = command.GetObjectFromOutputParm(0);
            if (obj instanceof eServiceEnableDialer) {
                return (eServiceEnableDialer) obj;
            } else {
                System.out
                        .println("eServiceEnableDialerGetCommand::Malformed command, incorrect class");
            }
        } catch (ClassNotFoundException ex) {
            System.out
                    .println("eServiceEnableDialerGetCommand::Malformed command, Class not found");
            ex.printStackTrace();
        } catch (ObjectStreamException ex) {
            System.out
                    .println("eServiceEnableDialerGetCommand::Malformed command, Object Stream exception");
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

}
