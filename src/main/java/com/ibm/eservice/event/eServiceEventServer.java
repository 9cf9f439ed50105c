package com.ibm.eservice.event;

import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

/**
 * Main program.
 */
public class eServiceEventServer extends ServiceThread
implements
    eServiceEventConstants,
    RemoteTaskActivatorListener {

    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    // TWG services
    private static eServiceEventServer eventServer;
    /**
     * This is the node returned by getServiceNode(). It stays null until run() creates it, and
     * whether it is closed depends on whether startup failed.
     */
    private static eServiceEventManagerServiceNode eventManager;

    private static String msg;

    /**
     * Main program method for Event Server.
     */
    public static void main(String[] args) {
        // main returns only after run() finishes.
        setApplicationName("eServiceEventServer");
        eventServer = new eServiceEventServer();
        eventServer.start();

        try {
            eventServer.join();
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Create an eServiceEventServer.
     */
    public eServiceEventServer() {
        super("eServiceEventServer");
    }

    /**
     * Finalize the eServiceEventServer.
     */
    public void finalize() {
        // Only traces. Nothing is released here.
        TWGRas.entryExit(16777216, "eServiceEventServer.finalize");
    }

    /**
     * Static, so the flag is shared by every instance. Only taskActivationComplete sets it.
     */
    private static boolean active;

    private void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The initial method for the thread.
     */
    public void run() {
        Thread thread = Thread.currentThread();
        thread.setName("eServiceEventServerMain");

        // Initialize TWG Engine libraries.
        TWGRas.initialize();
        boolean bFail = false;
        try {
            // Create service node factory
            Class classObj = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
            ServiceNodeImplFactory factory = (ServiceNodeImplFactory)
                classObj.newInstance();
            ServiceNode.SetServiceNodeFactory(factory);

            // Connect the eServiceEventManagerServiceNode
            eventManager = new eServiceEventManagerServiceNode("eServiceEventServer");
            boolean b = eventManager.Create();
            if (eventManager != null && b) {
                msg = "eServiceEventServer service node created";
                System.out.println(msg);
            } else {
                bFail = true;
                msg = "eServiceEventServer service node not created";
                System.out.println(msg);
                TWGRas.error(16777216, msg);
            }
        } catch (ClassNotFoundException ex) {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceEventServerMain: exception!", ex);
        } catch (InstantiationException ex) {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceEventServerMain: exception!", ex);
        } catch (IllegalAccessException ex) {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eserviceEventServerMain: exception!", ex);
        } catch (ServiceNodeException ex) {
            bFail = true;
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            TWGRas.error(16777216, "eServiceEventServerMain: exception!", ex);
        }

        if (!bFail) {
            // Activate receipt of events, and wait for activation to
            // complete.
            synchronized (eventServer) {
                // The request is made while holding the monitor. The completion callback also
                // synchronizes on eventServer, so its notifyAll cannot run until wait() has
                // released the monitor and the wakeup cannot be lost. eventServer must already
                // have been set by main.
                TWGRemoteTaskManager.activateSubtask
                    (getServiceNode(),
                     0L,
                     "eService|Event|Listener",
                     "activateEventListener",
                     null,
                     null,
                     eventServer);
                try {
                    // There is a single wait with no loop. The isActive() check below catches a
                    // wakeup or interrupt that arrives without activation.
                    eventServer.wait();
                } catch (InterruptedException ex) {
                    System.out.println(ex.getMessage());
                    ex.printStackTrace();
                    TWGRas.error(16777216, "eServiceEventServerMain: exception!", ex);
                }
            }
        }

        if (!bFail) {
            // tell task manager that the server is ready.
            TWGRemoteTaskManager.taskServerReady
                (getServiceNode(), "eService|Event|Server");
        }

        // Check current activation status
        if (!isActive()) {
            // active becomes true only on a completion callback with a zero rc, so this detects
            // both a failed activation and a missing callback.
            bFail = true;
            msg = "eService Event server listener activation failed";
            System.out.println(msg);
            TWGRas.error(16777216, msg);
        }

        // Force event configuration to load
        if (!bFail && eServiceEventConfigManager.awaitLoad() == false) {
            // Startup stops when the configuration does not load, so the event types below are
            // never published.
            System.out.println("configuration failed to load, closing...");
            bFail = true;
        }

        if (!bFail) {
            // Publish event types that will be thrown by this server
            eServiceEventPMRTest.publishEventType(getServiceNode());
            eServiceEventPMRFailed.publishEventType(getServiceNode());
            eServiceEventPMRCreated.publishEventType(getServiceNode());
        }

        // Shut down twg services node.
        if (bFail && getServiceNode() != null) {
            try {
                // The node is closed only on failure. On success it is left open so commands and
                // events are still handled after run() returns.
                getServiceNode().Close();
            } catch (ServiceNodeException ex) {
                // catch exception and continue
                System.out.println(ex.getMessage());
                ex.printStackTrace();
                TWGRas.error(16777216, "eServiceEventServerMain: exception!", ex);
            }
        }

        System.out.println("eServiceEventServerMain finished "
            + (bFail ? "unsuccessfully" : "successfully"));
    }

    /**
     * Get the ServiceNode.
     */
    public static ServiceNode getServiceNode() {
        return eventManager;
    }

    /**
     * This is a callback.
     */
    public void taskActivationComplete (
        long rc,
        long localID,
        long remoteID,
        String taskID,
        long toid,
        String subtaskID,
        LongValueSet moid,
        LongValueSet foid)
    {
        System.out.println("Activation complete for task: " +
                           taskID +
                           " subtask: " +
                           subtaskID +
                           "; rc = " +
                           rc);

        // Activation finished.
        synchronized (eventServer) {
            // Set before notifyAll so the waiting thread sees the flag when it wakes. Only a zero
            // rc marks the server active.
            setActive(rc == 0);
            eventServer.notifyAll();
        }
    }

    /**
     * This is a callback.
     */
    public void taskActivationEnded (
        int  rc,
        long localID
    ) {
        // Does not change the active flag.
        System.out.println("Activation ended for task; rc = " + rc);
    }
}
