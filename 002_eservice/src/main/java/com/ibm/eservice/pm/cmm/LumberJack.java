package com.ibm.eservice.pm.cmm;

import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * For each moid, asks the remote IBM|CMCollect task for its monitor tree, filters it by the
 * configured groups and passes the matching monitors to MonitorEnable.
 */
public class LumberJack
{
    private ServiceNode serviceNode = null;

    private long        toid        = 0;

    private long        remoteID    = 0;

    private PMFactory pmFactory = null;

    private MonitorProperties mtp = null;

    private TreeClimber tree = null;

    private MonitorEnable monitors = null;

    private LongValueSet singleMoid = null;

    private DefaultMutableTreeNode groupFilter = null;
    
    
    /**
     * This function is to generate a command to cmcol to get the monitor tree for this moid
     * 
     * @param moidTable : the monitor tree for this moids
     * @param reportMonitors : valide value of bados for report monitores
     * @param enabledMoids : the monitor id list for the report monitors
     * @return true if the remote sub task could not be started, false otherwise
     */
    public boolean getTrees(LongValueSet moidTable, Vector reportMonitors, LongValueSet enabledMoids)
    {
        int x = 0;
        // singleMoid holds exactly one moid during each loop pass; MonitorEnable reads it back
        // through getSingleMoid, so it is also the moid for the report and error text.
        singleMoid = new LongValueSet();
        Vector monitorTable = new Vector();
        LongValueSet enableReportMoids = new LongValueSet();  // monitors for report
        pmFactory = PMFactory.instance();
        mtp = pmFactory.makeMonitorProperties();
        groupFilter = mtp.getGroups();  // the group need to be filtered
        try
        {
            openServiceNode(); // from the cmcol monitor task
        }
        catch (ServiceNodeException ex)
        {
            String s = new String("MonitorTask.startMonitorTask : ServiceNodeException");
            System.out.println(s);
            pmFactory.addError(s);
            // Returning true means failure; nothing remote has been started yet, so there is
            // nothing to stop.
            return true;
        }
        // generat a remote command
        try
        {
            generateSubTask();
        }
        catch (TWGTaskCreationException tce)
        {
            // A failed start also returns true, and removeSubTask is not called on this path.
            closeServiceNode();
            return true;
        }
        System.out.println("getTrees 1");
        try
        {
        for (; x < moidTable.Length(); x++)
        {
            System.out.println("getTrees 2");
            // One moid per command keeps the returned tree tied to singleMoid.GetValue(0).
            singleMoid.InsertValue(moidTable.GetValue(x));    // every time, just do one monitored object
            System.out.println("getTrees 3");
            DefaultMutableTreeNode treeNode =  addCommand();    // real execution will be in this function
            System.out.println("getTrees 4");
            if (treeNode != null)
            {
                System.out.println("getTrees 5");
                // make the tree climber
                tree = pmFactory.makeTreeClimber();  
                System.out.println("getTrees 6");
                // the result of this function will be the monitor table for this moid
                tree.climbTree(treeNode, monitorTable, groupFilter);
                System.out.println("getTrees 7");
                if (monitorTable != null && !monitorTable.isEmpty())  // we got the monitor table for this treeNode
                {
                    System.out.println("getTrees 8");
                    monitors = pmFactory.makeMonitorEnable();
                    System.out.println("getTrees 9");
                    // selectMonitors reads the current moid through this object, so singleMoid
                    // must still hold it at this point.
                    monitors.selectMonitors(monitorTable, reportMonitors, this);   // monitor output here
                    // here need to add the monitor vlaues into other monitor ides
                    enabledMoids.InsertValue(singleMoid.GetValue(0));
                    System.out.println(("enable moid : ")+singleMoid.GetValue(0));
                    System.out.println("getTrees 10");
                }
                else  // the monitor table is not in a rigt format
                {
                    System.out.println("getTrees 11");
                    String s = new String("LumberJack.getTrees : monitorTable == null : " + "moid no : "
                            + singleMoid.GetValue(0));
                    System.out.println(s);
                    pmFactory.addError(s);
                    System.out.println("getTrees 12");
                }
            }
            else  // tree is null. the tree structure is not valid
            {
                System.out.println("getTrees 13");
                String s = new String("LumberJack.getTrees : treeNode == null : : " + "moid no : "
                        + singleMoid.GetValue(0));
                System.out.println(s);
                pmFactory.addError(s);
                System.out.println("getTrees 14");
            }
            System.out.println("getTrees 15");
            // This removal must come after every GetValue(0) of this pass; it leaves singleMoid
            // empty for the next moid.
            singleMoid.RemoveValue(moidTable.GetValue(x));
            System.out.println("getTrees 16");
        }
        System.out.println("getTrees 17");
        }
        finally
        {
        // Stops the remote task begun in generateSubTask and closes the node; this is reached
        // whether the loop finishes or throws.
        removeSubTask();
        closeServiceNode();
        }
        System.out.println("getTrees end");
        // False means success, which includes an empty moidTable where no command is sent.
        return false;
    }
    /**
     * this function is to send the service node of the cmcol monitor task.
     * this part is used for the log
     * @return servicenode
     */
    public ServiceNode getServiceNode()
    {
        return serviceNode;
    }

    /**
     * this function is to get the singel moid
     * this part is used for the log
     * @return the singleMoid
     */
    public LongValueSet getSingleMoid()
    {
        return singleMoid;
    }

    /**
     * Sends the command for the current singleMoid and returns the tree in output parameter 0. It
     * returns null on a non-zero return code, when there is no output, or when the tree has no
     * children.
     */
    private DefaultMutableTreeNode addCommand()
    {
        DefaultMutableTreeNode treeNode = null;
        Command cmd = null;
        try
        {
            cmd = generateCommand();
            System.out.println("addCommand 1");
            if (cmd.ReturnCode() != 0)
            {
                System.out.println("LumberJack.addCommand " + Command.ReturnCodeToString(cmd.ReturnCode()));
                return null;
            }
        }

        catch (NullPointerException npe)
        {
            System.out.println("LumberJack.addCommand  NullPointerException");
            return null;
        }
        System.out.println("addCommand 2");
        if (cmd.NumOutputParms() == 0)
        {
            System.out.println("LumberJack.addCommand " + cmd.CommandCode() + "does not have valid parms");
            return null;
        }
        System.out.println("addCommand 3");

        try
        {
            treeNode = (DefaultMutableTreeNode) cmd.GetObjectFromOutputParm(0);
        }
        catch (ClassNotFoundException cnfe)
        {
            System.out.println("LumberJack.addCommand : ClassNotFoundException "+ cnfe.getMessage());
        }
        catch (ObjectStreamException ose)
        {
            System.out.println("LumberJack.addCommand : ObjectStreamException "+ ose.getMessage());
        }
        System.out.println("addCommand 4");
        if (treeNode == null || treeNode.getChildCount() == 0)
        {
            System.out.println("LumberJack.addCommand "  + cmd.CommandCode() + "does not have any children");
            return null;
        }
        System.out.println("addCommand 5");
        return treeNode;
    }

    private void removeSubTask()
    {
        pmNetfinityRemoteTaskActivator.getSender().stopRemoteTask();
    }

    private void generateSubTask() throws TWGTaskCreationException
    {
        toid = TWGRemoteTaskManager.getToid(serviceNode,"IBM|CMCollect");                 // I use a static string
        // The remote task must be started before generateCommand asks the sender for its task id.
        pmNetfinityRemoteTaskActivator.getSender().startRemoteTask("IBM|CMCollect", "CMListMonitors");
    }
    /**
     * this function is to make the command with some argument for remote agent to use
     * this will make the serialize of the argument at first, then call the pmNetfinityRemoteTaskActivator
     * to send out the command.
     */
    private Command generateCommand()
    {
        // Input parameter order is fixed: the serialized singleMoid first, then the remote task id
        // as a Long.
        Command cmdMonNodes = null;
        Command cmd = null;

        try
        {
            cmdMonNodes = new Command(90267L);
            cmdMonNodes.SetTimeOut(60000);
            cmdMonNodes.SetDestinationAddress("cmcolSvcNode");
            // send out the moids as parm one
            cmdMonNodes.AddObjectAsInputParm(singleMoid);
            //getcmd here, can get task id from here
            remoteID = pmNetfinityRemoteTaskActivator.getSender().getRemoteTaskId();
            System.out.println("task Id = " + remoteID);
            // send out the remote id as parm two
            cmdMonNodes.AddObjectAsInputParm(new Long(remoteID));
            System.out.println("generateCommand 1");
            cmd = pmNetfinityRemoteTaskActivator.getSender().send(cmdMonNodes);
            System.out.println("generateCommand 2");
            return cmd;
        }
        catch (NotSerializableException nse)
        {
            System.out.println("LumberJack.generateCommand : NotSerializableException");
            // This null return surfaces in addCommand as the NullPointerException it catches.
            return null;
        }
    }
    /**
     * this is to open the service node of this task
     * this node will be needed by the command cmcol listall
     * @throws ServiceNodeException
     */
    private void openServiceNode() throws ServiceNodeException
    {
        // A failed Create is logged here and rethrown.
        try
        {
            serviceNode = new ServiceNode();
            serviceNode.Create();
        }
        catch (ServiceNodeException ex)
        {
            System.out.println("MonitorTask.openServiceNode : ServiceNodeException");
            throw ex;
        }
    }

    private void closeServiceNode()
    {
        try
        {
            serviceNode.Close();
        }
        catch (ServiceNodeException ex)
        {
            System.out.println("MonitorTask.closeServiceNode : ServiceNodeException");
        }
    }
}
