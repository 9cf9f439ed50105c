/*
 * Sends the performance-management commands to the "eServicePmServer" destination and turns their
 * replies into plain results. Each operation has one overload that takes an explicit ServiceNode
 * and one that uses a shared node held in a static field. That node is created on first use by
 * getServiceNode or replaced by setServiceNode. Every send goes through sendToServer, which
 * reports success only for return code 0. The Date and String results are then read from the
 * output parameters of the same command object, and any failure becomes null or false.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Date;

public class eServicePmRemoteManager
    implements eServicePmConstants, CommandConstants
{

    public static String doTest()
    {
        return doTest(getServiceNode());
    }

    public static String doTest(ServiceNode sn)
    {
        if(debug)
            System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager.doTest")));
        // The empty string becomes output parameter 0 of the command; after the send, getData
        // reads output parameter 0 of the same object, so whatever the round trip leaves there is
        // the result.
        String strResult = new String();
        if(strResult == null)
            return null;
        eServicePmGetCommand cmd = new eServicePmGetCommand(strResult);
        if(cmd == null)
            return null;
        // A failed send yields null rather than the empty string, so callers can tell a failure
        // from an empty reply.
        if(sendToServer(sn, cmd))
            strResult = eServicePmGetCommand.getData(cmd);
        else
            strResult = null;
        if(debug)
            System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager.doTest returning [")).concat(String.valueOf(strResult)).concat(String.valueOf("]")));
        return strResult;
    }

    public static Date getLastTransmission(long moid)
    {
        // This message has no line ending, so the next printed output continues on the same line.
        System.out.print(String.valueOf("getting last transmission for moid -").concat(String.valueOf(moid)));
        return getLastTransmission(getServiceNode(), moid);
    }

    // Adds the moid as a 4-byte Intel-order input parameter
    private static void addMoid(Command command, long moid)
    {
        // Unlike the Long input used by the typed command classes, command 3305 takes its moid as
        // raw bytes, and the cast to int keeps only the low 32 bits of moid.
        byte moidBB[] = new byte[4];
        IntelByteBuffer.WriteLONG(moidBB, (int)moid, 0);
        command.AddInputParm(moidBB);
    }

    public static Date getLastTransmission(ServiceNode sn, long moid)
    {
        // The moid travels as a serialized Long, added by the command's constructor.
        GetLastTransmissionCommand cmd = new GetLastTransmissionCommand(moid);
        cmd.SetDestinationAddress("eServicePmServer");
        Date date = null;
        // date stays null when the send fails or when the reply has no Date in output parameter 0.
        if(sendToServer(sn, cmd))
            date = cmd.getLastTransmission();
        if(debug)
            System.out.println(String.valueOf("eServicePmRemoteManager.getLastTransmisssion(").concat(String.valueOf(moid)).concat(String.valueOf(")=")).concat(String.valueOf(date)));
        return date;
    }

    public static Date getLastCollection(long moid)
    {
        return getLastCollection(getServiceNode(), moid);
    }

    public static Date getLastCollection(ServiceNode sn, long moid)
    {
        GetLastCollectionCommand cmd = new GetLastCollectionCommand(moid);
        cmd.SetDestinationAddress("eServicePmServer");
        Date date = null;
        // Same flow as getLastTransmission, but with GetLastCollectionCommand; null means no
        // usable answer.
        if(sendToServer(sn, cmd))
            date = cmd.getLastCollection();
        if(debug)
            System.out.println(String.valueOf("eServicePmRemoteManager.getLastCollection(").concat(String.valueOf(moid)).concat(String.valueOf(")=")).concat(String.valueOf(date)));
        return date;
    }

    public static boolean CollectPerformanceDataCommand(eServiceEnableManagedObject emo)
    {
        System.out.println("CollectPerformanceDataCommand(emo)");
        return CollectPerformanceDataCommand(getServiceNode(), emo);
    }

    public static boolean CollectPerformanceDataCommand(ServiceNode sn, eServiceEnableManagedObject emo)
    {
        boolean bOK = false;
        long moid = 0L;
        System.out.println("eServicePmRemoteManager.CollectPerformanceDataCommand");
        // Null objects, and objects whose enable tokens lack "com.ibm.eservice.pm", return false
        // without contacting the server.
        if(emo != null && emo.getEnableTokens().contains("com.ibm.eservice.pm"))
        {
            moid = emo.getMoid();
            // Built as a bare Command with code 3305; addMoid supplies its only input parameter.
            Command monGenerateCommand = new Command(3305L);
            monGenerateCommand.SetDestinationAddress("eServicePmServer");
            addMoid(monGenerateCommand, moid);
            // Only this command sets a timeout; the other requests in this class leave it unset.
            monGenerateCommand.SetTimeOut(0x493e0);
            // bOK reflects only the return code of the send, not any data in the reply.
            bOK = sendToServer(sn, monGenerateCommand);
            if(debug)
                System.out.println(String.valueOf("eServicePmRemoteManager.CollectPerformanceDataCommand(").concat(String.valueOf(moid)).concat(String.valueOf(")=")).concat(String.valueOf(bOK)));
        }
        return bOK;
    }

    /**
     * Replaces the node used by every overload that has no ServiceNode argument; setting null
     * makes the next getServiceNode call try to create a new one.
     */
    public static void setServiceNode(ServiceNode sn)
    {
        serviceNode = sn;
    }

    /**
     * Creates the node lazily, once. After a ServiceNodeException the field stays null and creation
     * is retried on the next call.
     */
    public static synchronized ServiceNode getServiceNode()
    {
        if(serviceNode == null)
            try
            {
                serviceNode = new ServiceNode();
            }
            catch(ServiceNodeException _ex)
            {
                System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager, could not create a service node.")));
            }
        // This may return null, which sendToServer treats as a failed send.
        return serviceNode;
    }

    public static boolean sendToServer(ServiceNode sn, Command cmd)
    {
        boolean rc = false;
        // With a null node nothing is sent, and false is returned.
        if(sn != null)
            try
            {
                // Overwrites any destination the caller set, so every command sent here goes to
                // eServicePmServer.
                cmd.SetDestinationAddress("eServicePmServer");
                sn.SendCommand(cmd);
                // Return code 0 is the only success; 4101 is logged as FAILED, and any other code
                // is logged with its value.
                if(cmd.ReturnCode() == 0)
                    rc = true;
                else
                if(cmd.ReturnCode() == 4101)
                    System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager : return code 'FAILED' from server")));
                else
                    System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicepmRemoteManager Error: return code ")).concat(String.valueOf(cmd.ReturnCode())).concat(String.valueOf(" from server")));
            }
            catch(BadServiceNodeImplException _ex)
            {
                System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager Error:  BadServiceNodeImplException while sending command to server")));
            }
            catch(ServiceNodeClosedException _ex)
            {
                System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager Error:  ServiceNodeClosedException while sending command to server")));
            }
            catch(ServiceNodeException _ex)
            {
                System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager Error:  ServiceNodeException while sending command to server")));
            }
            catch(InterruptedException _ex)
            {
                // Restores the interrupt flag that the exception cleared, so the caller's thread
                // can still see the interruption.
                Thread.currentThread().interrupt();
                System.out.println(String.valueOf(Thread.currentThread()).concat(String.valueOf("eServicePmRemoteManager Error:  InterruptedException while sending command to server")));
            }
        return rc;
    }

    private static final String s_copyright = "(C) Sample Vendor 2000";
    /**
     * Shared by all the one-argument overloads; getServiceNode is synchronized on the class, so
     * concurrent first calls create a single node.
     */
    private static ServiceNode serviceNode = null;
    /**
     * Public and true by default, so the trace lines in doTest, getLastTransmission,
     * getLastCollection and CollectPerformanceDataCommand print unless a caller clears it.
     */
    public static boolean debug = true;

}
