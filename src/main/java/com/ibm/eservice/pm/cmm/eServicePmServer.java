/*
 * Runs the performance-monitoring server as a service thread. main names the application, starts
 * the thread and blocks in join until run returns. run installs the local service node factory,
 * creates the eServicePmServiceNode and attaches an eServicePmHandler so the node's command codes
 * reach it. On success it reports the task as ready and publishes the four pm event types. The
 * node is held in a static field that getServiceNode exposes to the rest of the process.
 */
package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.pm.cmr.pmCollectionFailEvent;
import com.ibm.eservice.pm.cmr.pmCollectionOkEvent;
import com.ibm.eservice.pm.cmr.pmTransmissionFailEvent;
import com.ibm.eservice.pm.cmr.pmTransmissionOkEvent;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

public class eServicePmServer extends ServiceThread implements eServicePmConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	private static eServicePmServer enableServer;
	private static eServicePmServiceNode enableServiceNode;	 
	private static String msg;

	/**
	 * Main entry point
	 */
	public static void main (String[] args) {
		setApplicationName(APP_NAME);
		enableServer = new eServicePmServer();	
		enableServer.start();
		
  		try {
  			// join keeps main alive until run finishes; an interrupt just lets main return.
  			enableServer.join();
  		} catch (InterruptedException e) {
  		}
	}
	
	/** 
	 * Construct the service thread.
	 */
	public eServicePmServer () {
		super("eServicePmServer");
	}

	/** 
	 * Use this to track when this object goes away, not for any other purpose.
	 */
	public void finalize()
	{
		TWGRas.entryExit(16777216, "eServicePmServer.finalize");
	}

	/**
	 * Service thread, creates the service node and registers the command handler.
	 */
	public void run() {
	 	Thread thread;
		thread = Thread.currentThread();
		thread.setName(THREAD_NAME);
	  			TWGRas.initialize();
	  			boolean bFail = false;
			  	try {
					// The factory class is loaded by name and installed before the node is
					// constructed. Any failure to load or instantiate it sets bFail, so nothing
					// after it is announced.
					Class factoryClass = Class.forName(SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL);
					ServiceNodeImplFactory factory = (ServiceNodeImplFactory)factoryClass.newInstance();
					ServiceNode.SetServiceNodeFactory(factory);
					enableServiceNode = new eServicePmServiceNode(SERVICE_NODE_SERVER);
					// A false result from Create counts as failure just like an exception, so the
					// ready call and event publishing are skipped.
					if (enableServiceNode == null || !enableServiceNode.Create()) {
						bFail = true;
						msg = SERVICE_NODE_SERVER + " service node not created";
						System.out.println(msg);
						TWGRas.error(16777216, msg);
					}
					else {
						msg = SERVICE_NODE_SERVER + " service node created";
						System.out.println(msg);
						// setServiceNode registers the handler on this node for each of its
						// command codes.
						eServicePmHandler enableHandler = new eServicePmHandler();
						enableHandler.setServiceNode(enableServiceNode);
					}
			  	} catch (ClassNotFoundException ex) {
					bFail = true;
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					TWGRas.error(16777216, "eServicePmServerMain: exception!", ex);
			  	}
			  	catch (InstantiationException ex) {
					bFail = true;
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					TWGRas.error(16777216, "eServicePmServerMain: exception!", ex);
			  	}
			  	catch (IllegalAccessException ex) {
					bFail = true;
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					TWGRas.error(16777216, "eServicePmServerMain: exception!", ex);
			  	}
				catch (ServiceNodeException ex) {
					bFail = true;
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					TWGRas.error(16777216, "eServicePmServerMain: exception!", ex);
				}
				// Readiness is reported only after both the node and the handler exist.
				if (!bFail)
				{
					TWGRemoteTaskManager.taskServerReady(getServiceNode(), eServicePmConstants.TASK_ID_SERVER);
					
					// publish the pm event types

					pmCollectionOkEvent.publishEventType(getServiceNode());
					pmCollectionFailEvent.publishEventType(getServiceNode());
					pmTransmissionFailEvent.publishEventType(getServiceNode());
					pmTransmissionOkEvent.publishEventType(getServiceNode());
				}
	  			System.out.println("eServicePmServerMain finished " + (bFail ? "unsuccessfully" : "successfully"));
	}
	
	/**
	 * Null until run constructs the node.
	 */
	public static ServiceNode getServiceNode() {
		return enableServiceNode;
	}
	
}
