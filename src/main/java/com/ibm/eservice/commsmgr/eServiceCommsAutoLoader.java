package com.ibm.eservice.commsmgr;

import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.log.TWGRas;

/**
 * Task server. Server activation creates a local service node named eServiceCommsAutoLoader, and
 * run restarts the comms manager through the shared sender.
 */
public class eServiceCommsAutoLoader implements eServiceCommsConstants, TWGTaskServer
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Constructor
    //
    public eServiceCommsAutoLoader()
    {
        // Every trace and error call in this class uses the same first argument, as does the
        // sender's status tracing.
        TWGRas.entryExit(16777216, "eServiceCommsAutoLoader.eServiceCommsAutoLoader");
    }

    // finalize - Traces garbage collection
    public void finalize()
    {
        TWGRas.entryExit(16777216, "eServiceCommsAutoLoader.finalize");
    }

    // Main method, restarts the comms manager
    public void run()
    {
        TWGRas.entry(16777216, "eServiceCommsAutoLoader.run");
        System.out.println("eServiceCommsAutoLoader.run");

        // Blocks until the sender's restart leaves the restarting state. Whether the restart
        // worked is not checked.
        eServiceCommsCommandSender.getSender().restartCommsManager();

        TWGRas.exit(16777216, "eServiceCommsAutoLoader.run");
        System.out.println("eServiceCommsAutoLoader.run exiting");
    }




    // Local methods ////////////////////////////////////////////////////////////////////////////

    // Method to create the local service node if not yet created
    //
    // Returns:
    //   false once the service node was created, true otherwise
    //
    private boolean activate()
    {
        // Stays true when a node already exists, because only a successful creation clears it.
        boolean bFail = true;
        if (serviceNode == null)
        {
            try
            {
                // The local factory is loaded by name and installed before the node below is
                // constructed.
                Class classSnif = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
                ServiceNodeImplFactory servicenodeimplfactory =
                    (ServiceNodeImplFactory)classSnif.newInstance();
                ServiceNode.SetServiceNodeFactory(servicenodeimplfactory);

                // Create the service node named eServiceCommsAutoLoader
                serviceNode = new ServiceNode("eServiceCommsAutoLoader");
                // A node whose Create returns false is dropped, so a later activate call tries
                // again.
                if (serviceNode != null && serviceNode.Create())
                {
                    String msg = "eServiceCommsAutoLoader service node created";
                    System.out.println(msg);
                    bFail = false;
                } else {
                    String msg = "eServiceCommsAutoLoader service node not created";
                    System.out.println(msg);
                    TWGRas.error(16777216,msg);
                    serviceNode = null;
                }
            }

            catch (BadServiceNodeImplException badservicenodeimplexception)
                { TWGRas.error(16777216, "eServiceCommsAutoLoader.activate: " +
                    "exception!", badservicenodeimplexception); }
            catch (ClassNotFoundException classnotfoundexception)
                { TWGRas.error(16777216, "eServiceCommsAutoLoader.activate: " +
                    "exception!", classnotfoundexception); }
            catch (IllegalAccessException illegalaccessexception)
                { TWGRas.error(16777216, "eServiceCommsAutoLoader.activate: " +
                    "exception!", illegalaccessexception); }
            catch (InstantiationException instantiationexception)
                { TWGRas.error(16777216, "eServiceCommsAutoLoader.activate: " +
                    "exception!", instantiationexception); }
            catch (ServiceNodeClosedException servicenodeclosedexception)
                { TWGRas.error(16777216, "eServiceCommsAutoLoader.activate: " +
                    "exception!", servicenodeclosedexception); }
            catch (ServiceNodeException servicenodeexception)
                { TWGRas.error(16777216, "eServiceCommsAutoLoader.activate: " +
                    "exception!", servicenodeexception); }
        }
        else
        {
            TWGRas.debug(16777216, "eServiceCommsAutoLoader.activate: already active");
        }
        return bFail;
    }

    // Method to close the service node used by this object
    //
    private void deactivate()
    {
        try
        {
            if (serviceNode != null)
                serviceNode.Close();
        }
        catch (ServiceNodeException servicenodeexception)
            { TWGRas.error(16777216, "eServiceCommsAutoLoader.deactivate: exception!",
                servicenodeexception); }
        // Cleared even if Close threw, so the next activate builds a new node.
        serviceNode = null;

        // Wake any threads waiting on this object
        synchronized (this) { notifyAll(); }
    }


    // TWGTaskServer implementation ///////////////////////////////////////////////////////////////

    // Method serverActivate - Creates the local service node.
    //
    // Returns:
    //   true if the service node is active
    //
    public boolean serverActivate(TWGTask twgtask)
    {
        TWGRas.entryExit(16777216, "eServiceCommsAutoLoader.serverActivate");

        // Create local command pipe service node
        return !activate();
    }

    // Method serverDeactivate - only traces the call.
    public void serverDeactivate()
    {
        TWGRas.entryExit(16777216, "eServiceCommsAutoLoader.serverDeactivate");
    }

    // Method to accept a subtask activation.
    //
    // Parameters:
    //   twgtaskactivation - The activation requested, for the subtask specified.
    //
    public int subtaskActivate(TWGTaskActivation twgtaskactivation)
    {
        // Returns 1 for every activation without looking at it.
        return 1;
    }

    // Nothing to do when a subtask is deactivated.
    //
    public void subtaskDeactivate(TWGTaskActivation twgtaskactivation)
    {
    }


    /**
     * Static, so one node is shared by all instances. This is why activate treats any existing
     * node as already active.
     */
    private static ServiceNode serviceNode = null;
}
