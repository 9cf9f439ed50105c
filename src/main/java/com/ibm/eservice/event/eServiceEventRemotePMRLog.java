/*
 * Sends three lookup commands to the service node named "eServiceEventServer" and also answers
 * them on the server side. On the client, getLatest, getAllKeys and getPMR each build a Command
 * with codes 3101, 3102 and 3103, attach any 4-byte key and send it. They return the first output
 * parameter only when the send succeeded, the return code is 0 and the object has the expected
 * type; otherwise they return null. On the server, processCommand handles the same codes by
 * reading eServiceEventPMRLatest or eServiceEventPMRLog and setting return code 0 only when it has
 * attached a result.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceEventRemotePMRLog
implements eServiceEventConstants, CommandConstants {
    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    // TWG services
    private static ServiceNode serviceNode;

    /**
     * Lets the caller supply a node; when none is supplied, getServiceNode creates one on first
     * use.
     */
    public static void setServiceNode(ServiceNode sn) {
        serviceNode = sn;
    }

    /**
     * Get the ServiceNode.
     */
    public static ServiceNode getServiceNode()
    throws ServiceNodeException {
        // Creation is lazy and unsynchronized, and the new node is kept for later calls.
        if (serviceNode == null) {
            serviceNode = new ServiceNode();
        }

        return serviceNode;
    }

    /**
     * Get latest PMR for moid.
     */
    public static eServiceEventPMR getLatest(long moid)
    throws InterruptedException, ServiceNodeException {

        eServiceEventPMR pmr = null;
        ServiceNode serviceNode = getServiceNode();
        if (serviceNode != null) {
            // The code here must match the case in processCommand that reads the moid from input
            // parameter 0.
            Command cmd = new Command(3101L);

            // moid
            byte[] b = new byte[4];
            // The moid is written as 4 bytes at offset 0, which is the layout processCommand reads
            // with ReadULONG.
            IntelByteBuffer.WriteULONG(b, moid, 0);
            cmd.AttachInputParm(b);

            cmd.SetDestinationAddress("eServiceEventServer");
            boolean bSuccess = serviceNode.SendCommand(cmd);
            if (bSuccess) {
                // Delivery alone is not enough; the handler leaves a non-zero code unless it
                // attached a result.
                bSuccess = cmd.ReturnCode() == 0;
                if (bSuccess) {
                    if (cmd.NumOutputParms() >= 1) {
                        try {
                            Object obj = cmd.GetObjectFromOutputParm(0);
                            // The type check turns an unexpected payload into a null result rather
                            // than a ClassCastException.
                            if (obj instanceof eServiceEventPMR) {
                                pmr = (eServiceEventPMR) obj;
                            }
                        } catch (ClassNotFoundException ex) {
                            // Deserialization errors are printed and swallowed, so the caller just
                            // gets null.
                            ex.printStackTrace();
                        } catch (ObjectStreamException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        return pmr;
    }

    /**
     * Get all keys for PMRs in store.
     */
    public static LongValueSet getAllKeys()
    throws InterruptedException, ServiceNodeException {
        LongValueSet lvs = null;

        ServiceNode serviceNode = getServiceNode();
        if (serviceNode != null) {
            // Takes no input parameter; the server side reads nothing for this code.
            Command cmd = new Command(3102L);
            cmd.SetDestinationAddress("eServiceEventServer");
            boolean bSuccess = serviceNode.SendCommand(cmd);
            if (bSuccess) {
                bSuccess = cmd.ReturnCode() == 0;
                if (bSuccess) {
                    if (cmd.NumOutputParms() >= 1) {
                        try {
                            Object obj = cmd.GetObjectFromOutputParm(0);
                            if (obj instanceof LongValueSet) {
                                lvs = (LongValueSet) obj;
                            }
                        } catch (ClassNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (ObjectStreamException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        // Null stands for a send failure, a non-zero return code or a missing or mistyped result
        // alike.
        return lvs;
    }

    /**
     * Get PMR by key.
     */
    public static eServiceEventPMR getPMR(long key)
    throws InterruptedException, ServiceNodeException {

        eServiceEventPMR pmr = null;
        ServiceNode serviceNode = getServiceNode();
        if (serviceNode != null) {
            Command cmd = new Command(3103L);
            cmd.SetDestinationAddress("eServiceEventServer");
            // The key uses the same 4-byte layout as the moid in getLatest.
            byte[] b = new byte[4];
            IntelByteBuffer.WriteULONG(b, key, 0);
            cmd.AttachInputParm(b);
            boolean bSuccess = serviceNode.SendCommand(cmd);
            if (bSuccess) {
                bSuccess = cmd.ReturnCode() == 0;
                if (bSuccess) {
                    if (cmd.NumOutputParms() >= 1) {
                        try {
                            Object obj = cmd.GetObjectFromOutputParm(0);
                            if (obj instanceof eServiceEventPMR) {
                                pmr = (eServiceEventPMR) obj;
                            }
                        } catch (ClassNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (ObjectStreamException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        return pmr;
    }

    protected static void processCommand(Command command) {
        // Set first as the default, so an unknown code, missing input, key of 0, empty lookup or
        // failed serialization all leave this code in place.
        command.SetReturnCode(4101L);
        switch ((int) command.CommandCode()) {
            case 3101:
                if (command.NumInputParms() >= 1) {
                    byte[] b = command.InputParm(0);

                    long moid = IntelByteBuffer.ReadULONG(b, 0);
                    // A moid of 0 is rejected without a lookup; for example, an all-zero input
                    // parameter yields the default return code.
                    if (moid > 0) {
                        eServiceEventPMR latestPMR = eServiceEventPMRLatest.get(moid);
                        if (latestPMR != null) {
                            try {
                                // The return code becomes 0 only after the object has been
                                // attached; if serialization fails, the default stays.
                                command.AddObjectAsOutputParm(latestPMR);
                                command.SetReturnCode(0L);
                            } catch (NotSerializableException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                break;

            case 3103:
                if (command.NumInputParms() >= 1) {
                    byte[] b = command.InputParm(0);

                    long storeKey = IntelByteBuffer.ReadULONG(b, 0);
                    // As with the moid, a store key of 0 skips the lookup and leaves the default
                    // code.
                    if (storeKey > 0) {
                        eServiceEventPMR keyPMR = eServiceEventPMRLog.getPMR(storeKey);
                        if (keyPMR != null) {
                            try {
                                command.AddObjectAsOutputParm(keyPMR);
                                command.SetReturnCode(0L);
                            } catch (NotSerializableException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                break;

            case 3102:
                // Needs no input parameter, so this case does not check NumInputParms.
                LongValueSet lvs = eServiceEventPMRLog.getAllKeys();
                if (lvs != null) {
                    try {
                        command.AddObjectAsOutputParm(lvs);
                        command.SetReturnCode(0L);
                    } catch (NotSerializableException ex) {
                        ex.printStackTrace();
                    }
                }

                break;

            default:
                // Unrecognized command codes return with the default code and no output.
                break;
        }
    }
}
