/*
 * Standalone inventory server process: main starts this service thread and blocks until it
 * finishes. run installs a local service node factory, creates the inventory service node,
 * publishes three event types on it and attaches an inventory handler, then tells the remote task
 * manager that the server is ready. The node is kept in a static field and exposed through
 * getServiceNode.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

public class eServiceInventoryServer extends ServiceThread implements eServiceInventoryConstants
{
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Static fields, so main, run and getServiceNode all reach the same server and node instances.
     */
    private static eServiceInventoryServer inventoryServer;
    private static eServiceInventoryServiceNode inventoryServiceNode;
    private static String msg;

    public static void main ( String[] args )
    {
        ServiceThread.setApplicationName("eServiceInventoryServer");
            //create the inventory server
        inventoryServer = new eServiceInventoryServer();
            //this thread blocks until the inventory server finishes
        ((Thread)inventoryServer).start();
        // An interruption of the join is ignored, and main then returns.
        try
        {
            ((Thread)inventoryServer).join();
        }
        catch (InterruptedException ex)
        {
        }
    } //end main

    /**
     * run later renames the thread that executes it to a different name.
     */
    public eServiceInventoryServer()
    {
        super("eServiceInventoryServer" );
    }

    public void finalize()
    {
        TWGRas.entryExit(16777216,
                         "eServiceInventoryServer.finalize");
    }

    public void run()
    {
        Thread thread = Thread.currentThread();
        thread.setName("eServiceInventoryServerMain");

        TWGRas.initialize();
        boolean bFail = false;

        // Loads the factory by class name and installs it on ServiceNode before the inventory node
        // is constructed.
        try
        {
            //create (well, load the class for) a service node implementation factory
            Class factoryClass = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
            //create an instance of the service node implementation factory
            ServiceNodeImplFactory factory = (ServiceNodeImplFactory)factoryClass.newInstance();
            //associate the factory with the (abstract) ServiceNode class
            ServiceNode.SetServiceNodeFactory (factory);

            //Create a service node
            inventoryServiceNode = new eServiceInventoryServiceNode ("eServiceInventoryServer");
            // Events and the handler are set up only when Create succeeds; otherwise bFail is set
            // and the failure is logged.
            if (inventoryServiceNode!=null && inventoryServiceNode.Create())
            {
                msg = "eServiceInventoryServer service node created";
                System.out.println(msg);
                // The event types are published on the new node before the handler is attached to
                // it.
                CollectionFailEvent.publishEventType(inventoryServiceNode);
                TransmissionFailEvent.publishEventType(inventoryServiceNode);
                TransmissionOkEvent.publishEventType(inventoryServiceNode);

                eServiceInventoryHandler inventoryHandler = new eServiceInventoryHandler();

                //associate the inventory handler with the service node
                inventoryHandler.setServiceNode(inventoryServiceNode);
            }
            else
            {
                bFail = true;
                msg = "eServiceInventoryServer service node not created";
                System.out.println(msg);
                TWGRas.error(16777216, msg);
            }
        }
        catch ( ClassNotFoundException ex )
        {
            // Each of the four catches does the same thing: it marks the failure, prints the
            // exception and logs it.
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceInventoryServerMain: exception!", ex);
        }
        catch ( InstantiationException ex )
        {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceInventoryServerMain: exception!", ex);
        }
        catch ( IllegalAccessException ex )
        {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceInventoryServerMain: exception!", ex);
        }
        catch (ServiceNodeException ex)
        {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceInventoryServerMain: exception!", ex);
        }

        // Readiness is reported even when bFail is true; in that case getServiceNode may return
        // null or a node whose Create did not succeed.
        TWGRemoteTaskManager.taskServerReady(getServiceNode(), "eService|Inventory|Server");

        System.out.println("eServiceInventoryServerMain finished "+(bFail ? "unsuccessfully":"successfully"));
    }

    /**
     * Returns null until run has constructed the node.
     */
    public static ServiceNode getServiceNode() { return inventoryServiceNode; }
}
