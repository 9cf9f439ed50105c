/*
 * Sets up capacity-monitor collection for a set of managed objects and enables the configured
 * monitors on each one. getTrees reads the monitor properties of the first managed object and
 * opens a ServiceNode. It then starts the remote CMCollect task and, for each moid, asks that task
 * for a monitor tree, flattens it with TreeClimber and passes the result to MonitorEnable.
 * MonitorEnable calls back into getServiceNode and getSingleMoid, so serviceNode and singleMoid
 * must already be set up by getTrees when selectMonitors runs.
 */
package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmr.pmCollectionFailEvent;
import com.ibm.eservice.pm.cmr.pmCollectionOkEvent;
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

//---------------------------------------------------------------------------
public class LumberJack implements eServicePmConstants
{
	//private variable reserved for private use
	private     ServiceNode        serviceNode        = null;
	/**
	 * Task id looked up by generateSubTask; zero means the lookup found no CMCollect task.
	 */
	private     long               toid               = 0;
	/**
	 * Remote task id last sent with the monitor list command; kept only as a record of the last
	 * request.
	 */
	private     long               remoteID           = 0;
	private     PMFactory          pmFactory          = null;	
	private     MonitorProperties  mtp                = null;
	private     TreeClimber        tree               = null;
	private     MonitorEnable      monitors           = null;
	/**
	 * Holds only the moid currently being processed, so each command and each callback sees one
	 * object at a time.
	 */
	private     LongValueSet       singleMoid         = null;

	/**
	 * Group filter tree from the monitor properties; climbTree uses it to choose which monitors
	 * are collected.
	 */
	private DefaultMutableTreeNode groupFilter = null;
	/**
	 * Generate each enabled monitor tree with its property, and create Monitor(s)
	 *
	 *@param      moidTable, managed Object IDs
	 *@param      reportMonitors, monitor list for critical event report
	 *@param      enabledMoids, receives the moids whose monitors were enabled
	 *@return     true on error, false otherwise
	 */
	public boolean getTrees(LongValueSet moidTable,
							Vector reportMonitors, LongValueSet enabledMoids)
	{
		System.out.println("LumberJack.getTrees");
		System.out.println("moidTable = " + moidTable);
		// Index into moidTable, advanced once per processed moid.
		int x = 0; //general index
		// A fresh set on every call, so no moid is left over from an earlier run.
		singleMoid = new LongValueSet();
		// Created once and reused for every moid, so entries that selectMonitors does not remove
		// carry over to the next iteration.
		Vector monitorTable = new Vector();
		LongValueSet rMonitors= new LongValueSet();
		// Properties come only from the first moid and apply to every moid in the table; an empty
		// moidTable fails here, before any node is opened.
		eServiceEnableManagedObject eemo =
			eServiceEnableRemoteManager.getManagedObject(moidTable.GetValue(0));
			
			pmFactory = PMFactory.instance();
        try
		{
			mtp = pmFactory.makeMonitorProperties(eemo);
		} catch ( eServicePmConfigException epce )
		{
			System.out.println("eServicePmConfigException: " + epce);
			return true; //error
		}
		System.out.println("LumberJack.getTrees, mtp = " + mtp);
		groupFilter = mtp.getGroups(); //filter for group
		try
		{
			System.out.println("open a Service Node for sub-task, on the way in...");
			// The node must be open before generateSubTask, because the task lookup is made on
			// serviceNode.
			openServiceNode();
		}catch ( ServiceNodeException sne )
		{
			//error
			String s = new String("MonitorTask.startMonitorTask : ServiceNodeException");
			System.out.println(s);
			pmFactory.addError(s);
			return true; //error
		}
		//start sub task of CMCollect
		try
		{
			System.out.println("start CMCollect server task");
			if( !generateSubTask() )
			{
				//critical error report
				pmCollectionFailEvent cfev =
					new pmCollectionFailEvent(moidTable.GetValue(0), "Capacity Manager not Installed");
				cfev.generate();
				// The task was never started, so only the node is closed here; removeSubTask is
				// left to the finally block, which this path never reaches.
				closeServiceNode();
				return true;
			}
		} catch ( TWGTaskCreationException tce )
		{
			System.out.println("start CMCollect server task, TWGTaskCreationException");
			closeServiceNode();
			return true;
		}

		//getting each tree
		System.out.println("getTrees 1");
		try
		{
		// For each moid: make it the only entry of singleMoid, fetch its tree, select monitors,
		// then remove it again.
		while( x < moidTable.Length() )
		{
			System.out.println("getTrees 2");
			System.out.println("moidTableLength()=" + moidTable.Length());
			System.out.println("x=" + x);
			System.out.println("moidTable.GetValue(x)=" + moidTable.GetValue(x));
			singleMoid.InsertValue(moidTable.GetValue(x));
			System.out.println("singleMoid.GetValue(0)=" + singleMoid.GetValue(0));
			//getting a tree for the current moid
			System.out.println("getTrees 3");
			// Returns null for any failure in sending the command or reading the reply, and this
			// is handled below as "no monitors detected".
			DefaultMutableTreeNode treeNode = addCommand();
			System.out.println("getTrees 4");
			if( treeNode != null )
			{
				System.out.println("getTrees 5");
				tree = pmFactory.makeTreeClimber();
				System.out.println("getTrees 6");
				// Appends to monitorTable the monitors found under treeNode that pass groupFilter.
				tree.climbTree(treeNode, monitorTable, groupFilter);
				System.out.println("getTrees 7");
				if( monitorTable == null || monitorTable.isEmpty() )
				{
					//No monitors applies
					System.out.println("getTrees 11");
					String s = new String("LumberJack.getTrees : monitorTable == null : moid no : " + singleMoid.GetValue(0));
					System.out.println(s);
					pmFactory.addError(s);
					//collection ok report
					pmCollectionOkEvent cfev =
						new pmCollectionOkEvent(moidTable.GetValue(0), "No ESA monitors configured");
					cfev.generate();
					System.out.println("getTrees 12");
				}else
				{
					//monitor traffic
					System.out.println("getTrees 8");
					monitors = pmFactory.makeMonitorEnable();
					System.out.println("getTrees 9");
					// Passes this object so MonitorEnable can read the node and the current moid;
					// entries it matches are removed from monitorTable.
					monitors.selectMonitors(mtp, monitorTable, reportMonitors, this);
					System.out.println("singleMoid=" + singleMoid);
					try
					{
						// singleMoid still holds the current moid at this point; the catch only
						// covers the case where it is empty.
						enabledMoids.InsertValue(singleMoid.GetValue(0));
						System.out.println("enabled moid : " + singleMoid.GetValue(0));
					}catch( ArrayIndexOutOfBoundsException e )
					{
						//there should not be any enabled moids
						System.out.println("LumberJack.getTrees, exception, no moids enabled");
					}
					System.out.println("getTrees 10");
				}
			}else
			{
				//No monitors detected
				System.out.println("getTrees 13");
				String s = new String("LumberJack.getTrees : treeNode == null : " +
						": moid no : "+ singleMoid.GetValue(0));
				System.out.println(s);
				pmFactory.addError(s);
				//critical error report
				pmCollectionFailEvent cfev =
					new pmCollectionFailEvent(moidTable.GetValue(0), "No ESA monitors detected");
				cfev.generate();
				System.out.println("getTrees 14");
			}
			System.out.println("getTrees 15");
			//remove processed moid from singleMoid
			System.out.println("LumberJack.getTrees, moidTable.GetValue(x)=" + moidTable.GetValue(x));
			// Empties singleMoid so the next iteration again holds exactly one value.
			singleMoid.RemoveValue(moidTable.GetValue(x));
			System.out.println("getTrees 16");
			x++;
		}
		System.out.println("getTrees 17");
		}
		finally
		{
		//close sub-task
		removeSubTask();
		// Runs whether the loop ends or throws, so the remote task is stopped and the node closed
		// on every path past the sub-task start.
		closeServiceNode();
		}
		System.out.println("getTrees end");

		// false means success here; every early return above reports an error with true.
		return false; //normal status

	}
	//---------------------------------------------------------------------------
	
	/**
	 * gets serviceoNode instance
	 *
	 *
	 *@return     ServiceNode
	 */
	public ServiceNode getServiceNode()
	{
		System.out.println("LumberJack.getServiceNode, serviceNode=" + serviceNode);
		return serviceNode;
	}

	//---------------------------------------------------------------------------
	
	/**
	 * gets current moid
	 *
	 *
	 *@return     LongValueSet
	 */
	public LongValueSet getSingleMoid()
	{
		System.out.println("LumberJack.getSingleMoid, singleMoid=" + singleMoid);
		return singleMoid;
	}
	//---------------------------------------------------------------------------
	
	
	/**
	 * send the monitor list command and get the monitor tree from its response
	 */
	private DefaultMutableTreeNode addCommand()
	{
		// Every failure path returns null, so callers see a single failure signal.
		DefaultMutableTreeNode treeNode=    null;
		Command                cmd      = null;

		try
		{

			cmd = generateCommand();
			System.out.println("addCommand 1");
			// generateCommand returns null when a parameter cannot be serialized; calling
			// ReturnCode on it throws NullPointerException, which is caught below.
			if(cmd.ReturnCode() != 0 )
			{
				System.out.println("LumberJack.addCommand " + Command.ReturnCodeToString( cmd.ReturnCode() ));
				return null;
			}
		}catch( NullPointerException npe )
		{
			System.out.println("LumberJack.addCommand "
				+ " NullPointerException"); 
				return null;
		}
		System.out.println("addCommand 2");
		// The tree is expected in the first output parameter, so a reply with none cannot be used.
		if(cmd.NumOutputParms() == 0 )
		{
			System.out.println("LumberJack.addCommand " + cmd.CommandCode() + "does not have valid parms"); 
			return null;
		}
		System.out.println("addCommand 3");
		try
		{
			//analize the command & response

			treeNode = (DefaultMutableTreeNode)cmd.GetObjectFromOutputParm(0);
		}catch(ClassNotFoundException cnfe )
		{
			System.out.println("LumberJack.addCommand : ClassNotFoundException "
				+ cnfe.getMessage());
			return null;
		}catch( ObjectStreamException ose )
		{
			System.out.println("LumberJack.addCommand : ObjectStreamException "
				+ ose.getMessage());
			return null;
		}
		System.out.println("addCommand 4");
		// A root with no children means no monitors were reported, and it is treated the same as a
		// failure.
		if(treeNode.getChildCount() == 0) {
			System.out.println("LumberJack.addCommand " + cmd.CommandCode() + "does not have any children"); 
			return null;
		}
		System.out.println("addCommand 5");
		return treeNode;
	}

	//---------------------------------------------------------------------------

	/**
	 * remove sub-task
	 *
	 */
	private void removeSubTask()
	{
		// Stops the task that generateSubTask started through the same shared sender.
		pmNetfinityRemoteTaskActivator.getSender().stopRemoteTask();

	}

	/**
	 * generate sub-task
	 *
	 */
	private boolean generateSubTask() throws TWGTaskCreationException
	{
	System.out.println("Lumberjack.generateSubTask");

	// 0 means no task named "IBM|CMCollect" is known on this service node.
	toid = TWGRemoteTaskManager.getToid(serviceNode, "IBM|CMCollect");
	System.out.println("toid="+toid);
	// Stops before any start request is sent when the task is unknown on this node.
	if( toid == 0 )
	{
		System.out.println("generateSubTask failed");
		return false;
	}
	// Starts the remote task through the shared sender; generateCommand later reads that sender's
	// task id.
	pmNetfinityRemoteTaskActivator.getSender().startRemoteTask("IBM|CMCollect","CMListMonitors");
	return true;

	}

	/**
	 * generate and send the monitor list command
	 *
	 */
	private Command generateCommand()
	{
		Command cmdMonNodes = null;
		Command cmd         = null;

		try
		{
			// The timeout is 60 × 1000 = 60000 milliseconds, which is one minute.
			cmdMonNodes = new Command(90267);
			cmdMonNodes.SetTimeOut(60 * 1000);
			//address
			cmdMonNodes.SetDestinationAddress("cmcolSvcNode");	
			//moid no
			cmdMonNodes.AddObjectAsInputParm(singleMoid);
			//sub-task id
			remoteID = pmNetfinityRemoteTaskActivator.getSender().getRemoteTaskId();
			System.out.println("task Id = " + remoteID);
		    // Input parameter order is the moid set first, then the sender's task id as a Long.
		    cmdMonNodes.AddObjectAsInputParm(new Long(remoteID));
			System.out.println("generateCommand 1");

			// The returned Command carries the reply's return code and output parameters, which
			// addCommand checks.
			cmd = pmNetfinityRemoteTaskActivator.getSender().send(cmdMonNodes);
			System.out.println("generateCommand 2");
		}catch ( NotSerializableException nse )
		{
			System.out.println("LumberJack.generateCommand : NotSerializableException");
			return null;
		}
		return cmd;
	}


	/**
	 * open the Service Node to connect to the agent
	 *
	 */
	private void openServiceNode() throws ServiceNodeException
	{
		try
		{
			// A new node is made on each call; closeServiceNode closes the most recent one.
			serviceNode = new ServiceNode();
			serviceNode.Create();
		}catch ( ServiceNodeException sne )
		{
			// Failures are logged here and rethrown to getTrees.
			System.out.println("MonitorTask.openServiceNode : ServiceNodeException");
			throw sne;
		}
	}




	/**
	 * close the Service Node
	 *
	 */
	private void closeServiceNode()
	{
	    	try
		{
	    		// Close failures are only logged, so cleanup in getTrees's finally block cannot
	    		// throw from here.
	    		serviceNode.Close();
		}catch ( ServiceNodeException sne )
		{
			System.out.println("MonitorTask.closeServiceNode : ServiceNodeException");
		}
	}


}
//---------------------------------------------------------------------------
