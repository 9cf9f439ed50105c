/*
 * Client-side entry points that ask the inventory server to refresh, update or report on a managed
 * object, and that start and stop that server as a remote subtask. Each request builds a command
 * object and hands it to sendToServer, which addresses it to the inventory server over a service
 * node and counts only return code 0 as success; the result is then read back from the same
 * command. Overloads without a node use the shared node from getServiceNode, which is created on
 * first use, and overloads taking a numeric id first look up the managed object through the enable
 * manager. activateServer, deactivateServer and ActivatorListener share a static state and usage
 * count, so each successful activateServer call should be matched by one deactivateServer call.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Date;

public class eServiceInventoryRemoteManager implements eServiceInventoryConstants {
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Values of serverState: activateServer waits while the value is SERVER_INACTIVE, and the
     * listener moves it to SERVER_ACTIVE or SERVER_FAILED.
     */
    private final static int SERVER_ACTIVE   =  1;
    private final static int SERVER_INACTIVE =  0;
    private final static int SERVER_FAILED   = -1;

    /**
     * Declared volatile, so the polling loop in activateServer sees a write made on any other
     * thread.
     */
    private static volatile int  serverState  = SERVER_INACTIVE;
    /**
     * Number of callers keeping the server active; it is raised by activateServer and the
     * listener, and lowered by deactivateServer, which stops the subtask when it reaches zero.
     */
    private static int  serverUsage  = 0;
    /**
     * Remote id reported by the listener on a successful activation; deactivateServer passes it to
     * deactivateSubtask and then resets it to zero.
     */
    private static long serverRemoteID = 0L ;
    /**
     * Pre-incremented before each activation request, so the first request uses local id 1 and
     * every later request uses a new id.
     */
    private static long localActID     = 0L ;

    private static ServiceNode serviceNode = null;      // service node for communicating with server

    /**
     * When true, the request methods and doTest print their inputs and results to standard output.
     */
    public static boolean debug = true;

    /**
     * Sends an empty get command over the shared node and returns the data read back from the
     * command, or null if the send does not succeed.
     */
    static public String doTest() { return doTest(getServiceNode()); }
    static public String doTest(ServiceNode sn)
    {
        if (debug)
            System.out.println(Thread.currentThread()+"eServiceInventoryRemoteManager.doTest");

        String strResult = new String();;           // the data from the command (or null if not retrieved)

        if (strResult == null) return null;

        eServiceInventoryGetCommand cmd = new eServiceInventoryGetCommand(strResult);
            // create the command with the information needed by the server to process the command (in this case, NOTHING)

        if (cmd == null) return null;           // just to be extra cautious, check for cmd == null (better safe than sorry!)

        // On failure the empty string is replaced by null, so a caller can tell an unsent command
        // from empty data.
        if (sendToServer(sn, cmd))
            strResult = eServiceInventoryGetCommand.getData(cmd);
        else
            strResult = null;

        if (debug)
            System.out.println(Thread.currentThread()+"eServiceInventoryRemoteManager.doTest returning ["+strResult+"]");

        return strResult;
    }

    /**
     * This and the following overloads all end in the four-argument emo overload; a moid with no
     * managed object yields a null emo there and therefore false.
     */
    static public boolean refreshInventory( long moid, boolean changesOnly )
    {
        return refreshInventory(getServiceNode(), moid, changesOnly, (InventoryListener)null);
    }

    static public boolean refreshInventory(ServiceNode sn, long moid, boolean changesOnly)
    {
        eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
        return refreshInventory(sn, emo, changesOnly, (InventoryListener)null);
    }

    static public boolean refreshInventory( long moid, boolean changesOnly, InventoryListener inventoryListener)
    {
        return refreshInventory(getServiceNode(), moid, changesOnly, inventoryListener);
    }

    static public boolean refreshInventory(ServiceNode sn, long moid, boolean changesOnly, InventoryListener inventoryListener)
    {
        eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
        return refreshInventory(sn, emo,  changesOnly, inventoryListener);
    }

    static public boolean refreshInventory( eServiceEnableManagedObject emo, boolean changesOnly)
    {
        return refreshInventory(getServiceNode(), emo, changesOnly, (InventoryListener)null);
    }

    static public boolean refreshInventory( eServiceEnableManagedObject emo, boolean changesOnly, InventoryListener inventoryListener)
    {
        return refreshInventory(getServiceNode(), emo, changesOnly, inventoryListener);
    }

    static public boolean refreshInventory(ServiceNode sn, eServiceEnableManagedObject emo, boolean changesOnly)
    {
        return refreshInventory(sn, emo, changesOnly, (InventoryListener)null);
    }

    /**
     * Sends a refresh only for a managed object whose enable tokens include the inventory package
     * name. Otherwise, or when emo is null, it returns false without contacting the server.
     * changesOnly and the listener travel inside the command.
     */
    static public boolean refreshInventory(ServiceNode sn, eServiceEnableManagedObject emo, boolean changesOnly, InventoryListener inventoryListener)
    {
        boolean bOk = false;

        // The null test comes first, so getEnableTokens is never called on a null object.
        if ((emo != null) && (emo.getEnableTokens().contains("com.ibm.eservice.inventory")))
        {
            InventoryRefreshCommand cmd = new InventoryRefreshCommand(emo, changesOnly, inventoryListener);
            if (inventoryListener == null) bOk = sendToServer(sn, cmd);
            else                           bOk = sendToServer(sn, cmd);
        }
        if (debug)
            System.out.println("eServiceInventoryRemoteManager.refreshInventory("+emo+")="+bOk);

        return bOk;
    }

    /**
     * Same overload pattern as refreshInventory, with every path ending in the four-argument emo
     * overload.
     */
    static public boolean updateInventory( long moid, boolean changesOnly )
    {
        return updateInventory(getServiceNode(), moid, changesOnly, (InventoryListener)null);
    }

    static public boolean updateInventory(ServiceNode sn, long moid, boolean changesOnly)
    {
        eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
        return updateInventory(sn, emo, changesOnly, (InventoryListener)null);
    }

    static public boolean updateInventory( long moid, boolean changesOnly, InventoryListener inventoryListener)
    {
        return updateInventory(getServiceNode(), moid, changesOnly, inventoryListener);
    }

    static public boolean updateInventory(ServiceNode sn, long moid, boolean changesOnly, InventoryListener inventoryListener)
    {
        eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
        return updateInventory(sn, emo,  changesOnly, inventoryListener);
    }

    static public boolean updateInventory( eServiceEnableManagedObject emo, boolean changesOnly)
    {
        return updateInventory(getServiceNode(), emo, changesOnly, (InventoryListener)null);
    }

    static public boolean updateInventory( eServiceEnableManagedObject emo, boolean changesOnly, InventoryListener inventoryListener)
    {
        return updateInventory(getServiceNode(), emo, changesOnly, inventoryListener);
    }

    static public boolean updateInventory(ServiceNode sn, eServiceEnableManagedObject emo, boolean changesOnly)
    {
        return updateInventory(sn, emo, changesOnly, (InventoryListener)null);
    }

    /**
     * Uses the same enable-token gate as refreshInventory but sends an update command.
     */
    static public boolean updateInventory(ServiceNode sn, eServiceEnableManagedObject emo, boolean changesOnly, InventoryListener inventoryListener)
    {
        boolean bOk = false;

        if ((emo != null) && (emo.getEnableTokens().contains("com.ibm.eservice.inventory")))
        {
            InventoryUpdateCommand cmd = new InventoryUpdateCommand(emo, changesOnly, inventoryListener);
            if (inventoryListener == null)    bOk = sendToServer(sn, cmd);
            else                              bOk = sendToServer(sn, cmd);
        }
        if (debug)
            System.out.println("eServiceInventoryRemoteManager.updateInventory("+emo+")="+bOk);

        return bOk;
    }

    static public InventoryData getLatest( long moid)
    {
        return getLatest(getServiceNode(), moid);
    }

    /**
     * Returns the inventory data the server placed in the command, or null if the send fails.
     * Unlike refresh and update, no enable-token check is made here.
     */
    static public InventoryData getLatest(ServiceNode sn, long moid)
    {
        InventoryData inventoryData = null;

        InventoryLatestCommand cmd = new InventoryLatestCommand(moid);
        if (sendToServer(sn, cmd))
            inventoryData = cmd.getInventoryData();

        if (debug)
            System.out.println("eServiceInventoryRemoteManager.getLatest("+moid+")="+inventoryData);

        return inventoryData;
    }

    static public Date getLastCollection(long moid)
    {
        return getLastCollection(getServiceNode(), moid);
    }

    /**
     * Returns null when the send fails; otherwise it returns the date the server placed in the
     * command.
     */
    static public Date getLastCollection(ServiceNode sn, long moid)
    {
        GetLastCollectionCmd cmd = new GetLastCollectionCmd(moid);
        Date last = null;

        if (sendToServer(sn, cmd))
            last = GetLastCollectionCmd.getDate(cmd);

        if (debug)
            System.out.println("eServiceInventoryRemoteManager.getLastCollection("+moid+")= "+last);

        return last;
    }

    static public String getModelSerial(long moid)
    {
        return getModelSerial(getServiceNode(), moid);
    }

    /**
     * Returns null on a failed send; otherwise it returns the model and serial text read from the
     * command.
     */
    static public String getModelSerial(ServiceNode sn, long moid)
    {
        GetMachineModelSerialCmd cmd = new GetMachineModelSerialCmd(moid);
        String strResult = null;

        if (sendToServer(sn, cmd))
            strResult = GetMachineModelSerialCmd.getModelSerial(cmd);

        if (debug)
            System.out.println("eServiceInventoryRemoteManager.getModelSerial("+moid+")= "+strResult);

        return strResult;
    }

    static public String getPrimaryOs(long moid)
    {
        return getPrimaryOs(getServiceNode(), moid);
    }

    /**
     * Returns null on a failed send; otherwise it returns the operating system text read from the
     * command.
     */
    static public String getPrimaryOs(ServiceNode sn, long moid)
    {
        GetPrimaryOsCmd cmd = new GetPrimaryOsCmd(moid);
        String strResult = null;

        if (sendToServer(sn, cmd))
            strResult = GetPrimaryOsCmd.getOs(cmd);

        if (debug)
            System.out.println("eServiceInventoryRemoteManager.getPrimaryOs("+moid+")= "+strResult);

        return strResult;
    }


    /**
     * Replaces the node used by every overload without a node parameter; passing null makes the
     * next getServiceNode call create a new one.
     */
    static public void setServiceNode(ServiceNode sn)
    {
        serviceNode = sn;
    }

    /**
     * Creates the shared node on first use. If construction throws, the failure is only printed
     * and null is returned, so a later call tries again.
     */
    static public synchronized ServiceNode getServiceNode()
    {
        if (serviceNode == null)
        {
            try
            {
                serviceNode = new ServiceNode();
            }
            catch (ServiceNodeException ex)
            {
                System.out.println(Thread.currentThread()+"eServiceInventoryRemoteManager, could not create a service node.");
            }
        }
        return serviceNode;
    }


    /**
     * Addresses cmd to the inventory server by name, sends it, and returns true only when the
     * return code is 0. A null node, a nonzero code or any caught service node exception gives
     * false with a printed message; none of these is rethrown.
     */
    static public boolean sendToServer(ServiceNode sn, Command cmd)
    {
        boolean rc = false;

        if (sn != null)
        {
            try
            {
                cmd.SetDestinationAddress("eServiceInventoryServer");
                sn.SendCommand( cmd );

                // Code 4101 is printed as FAILED, and any other nonzero code is printed with its
                // value.
                if (cmd.ReturnCode() == 0)
                    rc = true;
                else if (cmd.ReturnCode() == 4101)
                System.out.println( Thread.currentThread()+
                    "eServiceInventoryRemoteManager : return code 'FAILED' from server");
                else
                    System.out.println( Thread.currentThread()+
                    "eServiceInventoryRemoteManager Error: return code "+cmd.ReturnCode()+" from server");
            }
            catch (BadServiceNodeImplException    snix)
            {
                System.out.println( Thread.currentThread()+
                    "eServiceInventoryRemoteManager Error:  BadServiceNodeImplException while sending command to server");
            }
            catch (ServiceNodeClosedException    sncx)
            {
                    System.out.println( Thread.currentThread()+
                        "eServiceInventoryRemoteManager Error:  ServiceNodeClosedException while sending command to server");
            }
            catch (ServiceNodeException snx)
            {
                System.out.println( Thread.currentThread()+
                    "eServiceInventoryRemoteManager Error:  ServiceNodeException while sending command to server");
            }
            catch (InterruptedException ix)
            {
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
                System.out.println( Thread.currentThread()+
                    "eServiceInventoryRemoteManager Error:  InterruptedException while sending command to server");
            }
        }
        return rc;
    }

    static public int getServerState()         { return serverState ;               }
    static private void setServerState(int newState)
                                               { serverState = newState;    }
    static public int getServerUsage()         { return serverUsage ;               }
    static private void setServerUsage(int newUsage)
                                               { serverUsage = newUsage;    }
    /**
     * Synchronized read-modify-write that returns the new count, which deactivateServer tests for
     * zero.
     */
    static private synchronized int addServerUsage(int delta)
    {
        serverUsage += delta;
        return serverUsage;
    }

    /**
     * If the server is already active, only the usage count is raised. Otherwise it requests
     * activation of the remote subtask with a new ActivatorListener and polls serverState until
     * the listener changes it, returning true only for SERVER_ACTIVE. The class lock is held the
     * whole time, so other synchronized calls in this class wait until the outcome is known.
     */
    static public synchronized boolean activateServer()
    {
        // Without a node no activation request can be sent, so false is returned and the state is
        // left as it is.
        if (getServiceNode() == null) return false;

        if (getServerState() == SERVER_ACTIVE)
        {
            addServerUsage(1);
            return true;
        }
        else
        {
            // Clears an earlier SERVER_FAILED, so the loop below waits for this request's outcome
            // instead of ending at once.
            setServerState(SERVER_INACTIVE);
            TWGRemoteTaskManager.activateSubtask(getServiceNode(),
                                                 ++localActID,
                                                "eService|Inventory|Server",
                                                "activate",
                                                null,
                                                null,
                                                new ActivatorListener());
            // wait until the listener reports success or failure
            while (getServerState() == SERVER_INACTIVE)
            {
                // The loop ends only when the state leaves SERVER_INACTIVE; between polls it
                // yields to other threads.
                Thread.currentThread().yield();
            }
            return getServerState() == SERVER_ACTIVE;
        }
    }

    /**
     * Lowers the usage count only while the server is active; at zero it deactivates the subtask
     * with the stored remote id and resets the state and id. Example: after two successful
     * activateServer calls the count is 2, the first deactivateServer leaves it at 1, and the
     * second stops the subtask.
     */
    static public synchronized void deactivateServer()
    {
        if (getServerState() == SERVER_ACTIVE)
        {
            if (addServerUsage(-1) == 0)
            {
                TWGRemoteTaskManager.deactivateSubtask(getServiceNode(), serverRemoteID);
                setServerState(SERVER_INACTIVE);
                serverRemoteID = 0L;
            }
        }
    }

    /**
     * Receives the outcome of the request made in activateServer and reports it through the shared
     * static fields that activateServer polls.
     */
    static class ActivatorListener implements RemoteTaskActivatorListener
    {
    private final String COPYRIGHT = "(C) IBM Corp. 2000";

        public void taskActivationComplete(
                    long              rc,
                    long              localID,
                    long              remoteID,
                    String            taskID,
                    long              toid,
                    String            subtaskID,
                    LongValueSet      moid,
                    LongValueSet      foid )
        {
            // An rc of 0 is success; the remote id is kept so deactivateServer can stop this
            // subtask later.
            if (rc == 0)
            {
                System.out.println("eServiceInventoryRemoteManagaer, activation complete");
                serverRemoteID = remoteID;
                // Counts the caller that requested activation, so the count is 1 after a first
                // successful activation. activateServer holds the class lock while it waits, so
                // the count is raised here without it, before the state change ends that wait.
                setServerUsage(getServerUsage() + 1);
                setServerState(eServiceInventoryRemoteManager.SERVER_ACTIVE);
            }
            else
            {
                System.out.println("eServiceInventoryRemoteManagaer, activation FAILED: "+taskID+" subtask: "+subtaskID+"; rc = "+rc);
                // SERVER_FAILED ends the polling in activateServer, which then returns false; the
                // usage count is not changed.
                setServerState(SERVER_FAILED);
            }
        }
        /**
         * Only logs; serverState is changed only in taskActivationComplete.
         */
        public void taskActivationEnded( int rc, long localID )
        {
            System.out.println("eServiceInventoryRemoteManagaer, Activation ended for localID = "+localID+", rc = "+rc);
        }
    }
}
