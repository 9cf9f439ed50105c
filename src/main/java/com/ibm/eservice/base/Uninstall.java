/*
 * Command-line tool that uninstalls the local handlers or resets message queues through one local
 * service node. main reads its arguments. By default it runs the full uninstall, which sends an
 * uninstall command to each listed handler and then deletes each listed task. The argument
 * "resetQueues" (in any case) switches to a queue reset instead. The node is created lazily by
 * setServiceNode() and kept in a field that every operation reads; it is closed before exit. The
 * exit status is 0 on success, 1 for an unknown argument, 2 for a failed reset and 3 for a failed
 * uninstall.
 */
package com.ibm.eservice.base;

import com.ibm.eservice.commsmgr.ResetQueuesCommand;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;

/**
 * Uninstall util.
 * Sends uninstall commands to all eService local handlers.
 * Deletes tasks.
 * Resets message queues.
 */
public class Uninstall
{
    private static final String COPYRIGHT =
        "(C) Northwind Labs 2000";
    /**
     * Set by setServiceNode() and closed by unsetServiceNode(). uninstall(String) and deleteTask
     * read it directly and are only called after uninstall() has checked it is non-null.
     */
    private ServiceNode serviceNode;

    /**
     * Only main creates instances.
     */
    private Uninstall()
    {
    }

    private ServiceNode getServiceNode()
    {
        return serviceNode;
    }

    private void setServiceNode(ServiceNode serviceNode)
    {
        this.serviceNode = serviceNode;
    }

    /**
     * Set up the local service node if not already done.
     * @return Service node ready for use, or null if problem.
     */
    private ServiceNode setServiceNode()
    {
        // The node is created once and then reused. If creation fails the field stays null, so the
        // next call tries again.
        if (getServiceNode() == null)
        {
            ServiceNodeLocalImplFactory serviceNodeLocalImplFactory;
            serviceNodeLocalImplFactory = new ServiceNodeLocalImplFactory();
            // The factory is installed before the node is constructed, and the construction relies
            // on that order.
            ServiceNode.SetServiceNodeFactory(serviceNodeLocalImplFactory);

            ServiceNode sn = null;

            Object obj = null;
            Object exObj = null;

            try
            {
                sn = new ServiceNode();
                // The node is stored before Name() is called, so a failure while printing the name
                // still leaves a usable node in the field.
                setServiceNode(sn);
                System.out.println("Local service node created, " +
                                               "name = " + 
                                   getServiceNode().Name());
            }
            catch (BadServiceNodeImplException ex)
            {
                exObj = ex;
            }
            catch (ServiceNodeClosedException ex)
            {
                exObj = ex;
            }
            catch (ServiceNodeException ex)
            {
                exObj = ex;
            }

            // All three creation failures are handled alike: a stack trace is printed, and null is
            // returned if the constructor failed.
            if (exObj != null)
            {
                System.out.println("Exception encountered while " +
                                   "creating service node");
                ((Throwable)exObj).printStackTrace();
            }
        }

        return getServiceNode();
    }

    /**
     * Unset service node.
     */
    private void unsetServiceNode()
    {
        // There is nothing to close if the node was never created. A close failure is only
        // printed, so main still exits with the status it computed.
        if (getServiceNode() != null)
        {
            try
            {
                getServiceNode().Close();
            }
            catch (ServiceNodeException ex)
            {
                System.out.println("Problem closing service node");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Send a reset queues command to the local node.
     */
    private boolean resetQueues()
    {
        boolean ret = true;

        // A node that cannot be created counts as a failed reset.
        if (setServiceNode() != null)
        {
            ResetQueuesCommand cmd;
            cmd = new ResetQueuesCommand();

            try
            {
                getServiceNode().SendCommand(cmd);

                // Any nonzero command return code counts as failure, as does an exception while
                // sending.
                if (cmd.ReturnCode() != 0)
                {
                    ret = false;
                }
            }
            catch (InterruptedException ex)
            {
                ret = false;
                ex.printStackTrace();
            }
            catch (ServiceNodeException ex)
            {
                ret = false;
                ex.printStackTrace();
            }
        }
        else
        {
            ret = false;
        }

        return ret;
    }

    /**
     * Send uninstall command to given service node.
     * @param serviceNodeServer Service node to be uninstalled.
     */
    private boolean uninstall(String serviceNodeServer)
    {
        eServiceUninstallCommand cmd;
        cmd = new eServiceUninstallCommand(serviceNodeServer);

        try
        {
            getServiceNode().SendCommand(cmd);
            
            // Only return code 0 is success. Any other code or an exception prints the failure and
            // returns false.
            if (cmd.ReturnCode() == 0)
            {
                return true;
            }
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
        catch (ServiceNodeException ex)
        {
            ex.printStackTrace();
        }

        System.out.println("Failed to uninstall " + serviceNodeServer);
        return false;
    }

    /**
     * Delete given task.
     */
    private boolean deleteTask(String taskId)
    {
        // Status 0 means deleted, 1 a general failure and 2 an unknown task ID. Any other value is
        // printed as is; all nonzero values return false.
        int delStat = TWGRemoteTaskManager.deleteTask(getServiceNode(), taskId);

        switch (delStat)
        {
        case 0:
            return true;

        case 1:
            System.out.println("Could not delete task '" +
                               taskId +
                               "', General Failure");
            return false;

        case 2:
            System.out.println("Could not delete task '" +
                               taskId +
                               "', Unknown Task Id");
            return false;

        default:
            System.out.println("Could not delete task '" +
                               taskId +
                               "', stat=" +
                               delStat);
            return false;
        }
    }

    //
    // IDs of tasks we expect to be defined on the node
    //
    private static final String [] taskIdList =
    {
        "eService|Comms|AutoLoader", 
        "eService|Comms|Server",
        "eService|Enable|Server",
        "eService|Event|Listener",
        "eService|Event|Server",
        "eService|GUI",
        "eService|Inventory|Server",
        "eService|Pm|Server",
        "eService|Internal",
        "eService|External"
    };

    //
    // Service Node IDs for the local handlers unique to eService
    //
    private static final String [] serviceNodeList =
    {
        "eServiceExternal",
        "eServiceEventServer",
        "eServiceInventoryServer",
        "eServicePmServer",
        "eServiceEnableServer",
        "eServiceCommsServer",
    };

    /**
     * Uninstall everything.
     */
    private boolean uninstall()
    {
        boolean ret = true;

        if (setServiceNode() != null)
        {
            // Every handler is tried even after one fails, and a single failure makes the result
            // false.
            for (int isn = 0; isn < serviceNodeList.length; isn++)
            {
                if (!uninstall(serviceNodeList[isn]))
                {
                    ret = false;
                }
            }

            // Tasks are deleted after the handlers are uninstalled. A failed deletion is printed
            // but does not change the result.
            for (int itk = 0; itk < taskIdList.length; itk++)
            {
                if (!deleteTask(taskIdList[itk]))
                {
                    // Error already reported. But keep going.
                }
            }
        }
        else
        {
            ret = false;
        }

        return ret;
    }

    public static void main(String [] args)
    {
        int rc = 0;

        // Without arguments the full uninstall runs.
        boolean removeAll = true;
        boolean resetQueues = false;

        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equalsIgnoreCase("resetQueues"))
            {
                // Clearing removeAll makes the two modes exclusive, so at most one of rc 2 or rc 3
                // can be set. Repeating the argument changes nothing.
                resetQueues = true;
                removeAll = false;
            }
            else
            {
                System.out.println("Unknown argument '" + args[i] + "'");
                // The loop continues so every unknown argument is reported, but no work is done.
                // For example, "foo" exits with 1.
                rc = 1;
            }
        }

        if (rc == 0)
        {
            Uninstall u = new Uninstall();

            if (resetQueues && !u.resetQueues())
            {
                rc = 2;
            }

            if (removeAll && !u.uninstall())
            {
                rc = 3;
            }

            // The node is closed whatever the outcome, before the exit status is returned.
            u.unsetServiceNode();
        }

        System.exit(rc);
    }
}
