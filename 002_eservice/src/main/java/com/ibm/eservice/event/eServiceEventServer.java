/*
 * Runs the event server on its own thread, started from main, which then waits for that thread to
 * finish. The run method installs a local service-node implementation factory and creates the
 * manager service node. It then asks the remote task manager to activate a listener subtask,
 * passing this server as the listener, and waits on the shared server object.
 * taskActivationComplete records the outcome in the static active flag and wakes run. Run then
 * reports the task server ready, publishes three event types only after a successful activation,
 * and closes the node on any failure.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

public class eServiceEventServer extends ServiceThread implements eServiceEventConstants, com.tivoli.twg.engine.RemoteTaskActivatorListener
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";	
	
	/**
	 * Set by main before start, because run and taskActivationComplete both lock, wait and notify
	 * on this object.
	 */
	private static eServiceEventServer eventServer;
	/**
	 * Stays null if setup throws before the constructor returns; it is still set when its Create
	 * call returns false.
	 */
	private static eServiceEventManagerServiceNode eventManager;
	
	private static String msg;
	/**
	 * Static, so it is shared by every instance; it stays false until a completion callback
	 * reports rc 0.
	 */
	private static boolean active;

	/**
	 * main
	 *
	 * @param   args    String[]  Command line arguments.
	 */
	public static void main(String[] args)
	{
		// set the application name
		setApplicationName("eServiceEventServer");

		eventServer = new eServiceEventServer();
		eventServer.start();

		try
		{
			// Keeps main alive until run returns; an interrupt only lets main exit early.
			eventServer.join();
		}
		catch(InterruptedException e)
		{}
	}

	public eServiceEventServer()
	{
		super("eServiceEventServer");
	}

	public void finalize()
	{
		TWGRas.entryExit(16777216, "eServiceEventServer.finalize");
	}

	private void setActive(boolean active)
	{
		this.active = active;
	}
	public boolean isActive()
	{
		return active;
	}

	/**
	 * run
	 *
	 * This is the entry point run method for eServiceEventServer.
	 */
	public void run()
	{
		Thread thread = Thread.currentThread();
		thread.setName("eServiceEventServerMain");

		com.tivoli.twg.log.TWGRas.initialize();

		// Set by any setup failure; a failed setup skips the activation wait and later leads to
		// closing the node.
		boolean bFail = false;

		try
		{
			// need to create a service node;
			// create a node impl factory
			Class factoryClass = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");

			// make a new instance of the implementation factory
			ServiceNodeImplFactory factory = (ServiceNodeImplFactory) factoryClass.newInstance();

			// tell ServiceNode about the factory
			ServiceNode.SetServiceNodeFactory(factory);

			// create a service node for the server
			eventManager = new eServiceEventManagerServiceNode("eServiceEventServer");

			// create underlying service node impl
			if((eventManager==null)||(eventManager.Create()==false))
			{
				bFail = true;
				msg = "eServiceEventServer service node not created";
				System.out.println(msg);
				TWGRas.error(16777216, msg);
			}
			else
			{ 
				msg = "eServiceEventServer service node created";
				System.out.println(msg);
			}
		}
		catch(java.lang.ClassNotFoundException e)
		{
			bFail = true;
			System.out.println(e.getMessage());
			e.printStackTrace();
			TWGRas.error(16777216, "eServiceEventServerMain: exception!", e);
		}
		catch(java.lang.InstantiationException e)
		{
			bFail = true;
			System.out.println(e.getMessage());
			e.printStackTrace();
			TWGRas.error(16777216, "eServiceEventServerMain: exception!", e);
		}
		catch(java.lang.IllegalAccessException e)
		{
			bFail = true;
			System.out.println(e.getMessage());
			e.printStackTrace();
			TWGRas.error(16777216, "eserviceEventServerMain: exception!", e);
		}
		catch(ServiceNodeException e)
		{
			bFail = true;
			System.out.println(e.getMessage());
			e.printStackTrace();
			TWGRas.error(16777216, "eServiceEventServerMain: exception!", e);
		}

		if(!bFail)
		{
			synchronized(eventServer)
			{
				// The request is made while the monitor is held, so a completion callback on
				// another thread blocks until wait releases the lock and cannot notify too early.
				com.tivoli.twg.engine.TWGRemoteTaskManager.activateSubtask(getServiceNode(),
					(long)0,
					"eService|Event|Listener",
					"activateEventListener",
					null,
					null,
					eventServer);

				try {
					// Woken by notifyAll in taskActivationComplete; an interrupt is logged and
					// falls through with active unchanged.
					eventServer.wait();
				}
				catch(InterruptedException e)
				{
					System.out.println(e.getMessage());
					e.printStackTrace();
					TWGRas.error(16777216, "eServiceEventServerMain: exception!", e);
				}
			}
		}

		// Reached on success and on failure alike, so the task manager always gets the ready
		// report.
		com.tivoli.twg.engine.TWGRemoteTaskManager.taskServerReady(getServiceNode(),"eService|Event|Server");

		// Only taskActivationComplete sets active, and only when it reports a zero rc.
		if(!isActive())
		{
			bFail = true;
			msg = "eService Event server listener activation failed";
			System.out.println(msg);
			TWGRas.error(16777216, msg);
		}
		
		if(isActive())
		{
			eServiceEventPMRTest.publishEventType(getServiceNode());
			eServiceEventPMRFailed.publishEventType(getServiceNode());
			eServiceEventPMRCreated.publishEventType(getServiceNode());
		}

		// A null node means setup threw before the node existed, so there is nothing to close.
		if(bFail && (getServiceNode() != null))
		{
			try
			{
				getServiceNode().Close();
			} 
			catch(ServiceNodeException e)
			{
				System.out.println(e.getMessage());
				e.printStackTrace();
				TWGRas.error(16777216, "eServiceEventServerMain: exception!", e);
			}
		}
		
		System.out.println("eServiceEventServerMain finished "+(bFail?"unsuccessfully":"successfully"));
	}
	
	/**
	 * Returns the manager node created in run, or null before that.
	 */
	public static ServiceNode getServiceNode()
	{
		return eventManager;
	}

	/**
	 * Any rc other than 0 marks activation as failed. Setting the flag and notifying happen under
	 * the same monitor that run waits on. Example: rc 0 makes active true, and rc 5 makes it
	 * false.
	 */
	public void taskActivationComplete(long rc, long localID, long remoteID, String taskID, long moid,
		String endPtID, com.tivoli.twg.libs.LongValueSet listMoid, com.tivoli.twg.libs.LongValueSet listGroups)
	{
		System.out.println("Activation complete for task: "+taskID+" subtask: "+endPtID+"; rc = "+rc);
		synchronized(eventServer)
		{
			setActive(rc == 0);
			eventServer.notifyAll();
		}
	}

	/**
	 * Only logs; it neither changes active nor wakes run.
	 */
	public void taskActivationEnded(int rc, long localID)
	{
		System.out.println("Activation ended for task; rc = "+rc);
	}
}
