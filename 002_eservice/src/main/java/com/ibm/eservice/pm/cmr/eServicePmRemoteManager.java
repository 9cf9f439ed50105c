/*
 * Client-side helpers that send performance-management commands to the "eServicePmServer"
 * destination and unpack the replies. Most requests come in two forms: one takes a ServiceNode,
 * and the other uses the shared node from getServiceNode, which is created lazily and can be
 * replaced with setServiceNode. Every request goes through sendToServer, which sends the command
 * and reports success only for return code 0. The typed command classes then read their result
 * from the command's output parameters. Errors are printed and turned into null or false.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Date;

public class eServicePmRemoteManager
    implements eServicePmConstants
{

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServicePmRemoteManager()
    {
    }

    public static String doTest()
    {
        return doTest(getServiceNode());
    }

    public static String doTest(ServiceNode sn)
    {
        if(debug)
            System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager.doTest").toString());
        // An empty string is the payload. After a successful send, the result is read from output
        // parameter 0 of the same command, and a failed send gives null.
        String strResult = new String();
        if(strResult == null)
            return null;
        eServicePmGetCommand cmd = new eServicePmGetCommand(strResult);
        if(cmd == null)
            return null;
        if(sendToServer(sn, cmd))
            strResult = eServicePmGetCommand.getData(cmd);
        else
            strResult = null;
        if(debug)
            System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager.doTest returning [").append(strResult).append("]").toString());
        return strResult;
    }

    public static Date getLastTransmission(long moid)
    {
        // This form prints to standard output even when debug is false.
        System.out.print(new StringBuilder().append("getting last transmission for moid -").append(moid).toString());
        return getLastTransmission(getServiceNode(), moid);
    }

    private static void addMoid(Command command, long moid)
    {
        byte moidBB[] = new byte[4];
        // The cast writes only the low 32 bits of the moid into the four bytes, in the layout
        // IntelByteBuffer.WriteLONG uses.
        IntelByteBuffer.WriteLONG(moidBB, (int) moid, 0);
        // Unlike the typed command classes, which serialize a Long object, this adds the moid as
        // raw bytes.
        command.AddInputParm(moidBB);
    }

    public static Date getLastTransmission(ServiceNode sn, long moid)
    {
        GetLastTransmissionCommand cmd = new GetLastTransmissionCommand(moid);
        cmd.SetDestinationAddress("eServicePmServer");
        Date date = null;
        // date stays null if the send fails or the reply has no Date output, and the caller cannot
        // tell these cases apart.
        if(sendToServer(sn, cmd))
            date = cmd.getLastTransmission();
        if(debug)
            System.out.println((new StringBuilder()).append("eServicePmRemoteManager.getLastTransmisssion(").append(moid).append(")=").append(date).toString());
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
        // The reply is read only after a return code of 0; otherwise null comes back.
        if(sendToServer(sn, cmd))
            date = cmd.getLastCollection();
        if(debug)
            System.out.println((new StringBuilder()).append("eServicePmRemoteManager.getLastCollection(").append(moid).append(")=").append(date).toString());
        return date;
    }
    public static boolean CollectPerformanceDataCommand(eServiceEnableManagedObject emo) {
      return CollectPerformanceDataCommand(getServiceNode(), emo);
    }
    public static boolean CollectPerformanceDataCommand(ServiceNode sn, eServiceEnableManagedObject emo) {
      boolean bOK = false;
      long moid = 0;
      //check if the managed object is pmEnabled
      if (emo != null) {
         // Only objects whose enable tokens contain "com.ibm.eservice.pm" are sent. A null object,
         // or one without that token, returns false with no command sent.
         if (emo.getEnableTokens().contains("com.ibm.eservice.pm")) {
           moid = emo.getMoid();
         }
         else {
            return false;
         }
      }
      else {
         return false;
      }
      // A plain Command is used with the moid as raw bytes from addMoid. The result depends only
      // on the return code, and no output is read.
      Command monGenerateCommand =
              new Command(20481L);
      monGenerateCommand.SetDestinationAddress("eServicePmServer");
      addMoid(monGenerateCommand,moid);
      // This timeout is set on this command only; the other requests keep whatever timeout Command
      // gives them.
      monGenerateCommand.SetTimeOut(300000);
      bOK = sendToServer(sn,monGenerateCommand);

      if (debug) System.out.println("eServicePmRemoteManager." +
        "CollectPerformanceDataCommand(" + moid + ")=" + bOK);

      return bOK;
    }


    public static void setServiceNode(ServiceNode sn)
    {
        // Passing null here makes the next getServiceNode try to create a fresh node.
        serviceNode = sn;
    }

    public static synchronized ServiceNode getServiceNode()
    {
        // If creation throws, a message is printed and null is returned. sendToServer returns
        // false for a null node, so callers get null or false, and the next call tries to create
        // the node again.
        if(serviceNode == null)
            try
            {
                serviceNode = new ServiceNode();
            }
            catch(ServiceNodeException ex)
            {
                System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager, could not create a service node.").toString());
            }
        return serviceNode;
    }

    public static boolean sendToServer(ServiceNode sn, Command cmd)
    {
        boolean rc = false;
        // The command goes through the given node sn, and its destination is always overwritten
        // with "eServicePmServer".
        if(sn != null)
            try
            {
                cmd.SetDestinationAddress("eServicePmServer");
                sn.SendCommand(cmd);
                // Only return code 0 counts as success. 4101 gets its own 'FAILED' message, and
                // any other code is printed with its value.
                if(cmd.ReturnCode() == 0)
                    rc = true;
                else
                if(cmd.ReturnCode() == 4101)
                    System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager : return code 'FAILED' from server").toString());
                else
                    System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicepmRemoteManager Error: return code ").append(cmd.ReturnCode()).append(" from server").toString());
            }
            catch(BadServiceNodeImplException snix)
            {
                System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager Error:  BadServiceNodeImplException while sending command to server").toString());
            }
            catch(ServiceNodeClosedException sncx)
            {
                System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager Error:  ServiceNodeClosedException while sending command to server").toString());
            }
            catch(ServiceNodeException snx)
            {
                System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager Error:  ServiceNodeException while sending command to server").toString());
            }
            catch(InterruptedException ix)
            {
                // The interrupt flag is restored so that code further up this thread can still see
                // the interruption.
                Thread.currentThread().interrupt();
                System.out.println((new StringBuilder()).append(Thread.currentThread()).append("eServicePmRemoteManager Error:  InterruptedException while sending command to server").toString());
            }
        return rc;
    }

    private static ServiceNode serviceNode;
    /**
     * Public and true by default, so the debug traces above print unless a caller turns them off.
     */
    public static boolean debug = true;

}
