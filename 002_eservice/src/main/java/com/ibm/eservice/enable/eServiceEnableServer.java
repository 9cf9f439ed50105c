/*
 * Runs a service thread that installs the local service-node factory, creates the enable service
 * node, publishes three event types, attaches a request handler and an eligibility filter
 * subscriber, and then reports the task server as ready. main blocks on that thread with join, so
 * the process lives until run returns. The node is kept in a static field, which getServiceNode
 * hands to other code.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

public class eServiceEnableServer extends ServiceThread implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	private static eServiceEnableServer enableServer;
	/**
	 * Assigned only in run, so getServiceNode returns null until run has reached the node
	 * construction.
	 */
	private static eServiceEnableServiceNode enableServiceNode;
	private static String msg;

	/**
	* Main, creates the enableServer, launches its thread, and waits for the thread to end.
	*/
	public static void main(String[] args) {
		ServiceThread.setApplicationName("eServiceEnableServer");
		enableServer = new eServiceEnableServer();
		enableServer.start();
		try {
			// join returns once run ends; an interrupt is swallowed and main just returns.
			enableServer.join();
		} catch (java.lang.InterruptedException e) {}
	}
/**
default constructor, sets the thread name
*/
public eServiceEnableServer() {
	super("eServiceEnableServer");
}
/**
* Traces the finalization.
*/
public void finalize() {
	TWGRas.entryExit (16777216, "eServiceEnableServer.finalize");
}
/**
main processing, basically creates the service node and handlers.
*/
public void run() {

	Class classx;
  ServiceNodeImplFactory factory;
	boolean bFail = false;

	Thread.currentThread().setName("eServiceEnableServerMain");

	// initialize RAS
	TWGRas.initialize();

	// create our service node and handlers
	try {
		// load the local factory class and initialize our factory
		classx = Class.forName ("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
		factory = (ServiceNodeImplFactory)classx.newInstance(); 
	 	// The factory is installed before the service node is constructed on the next steps; keep
	 	// this order.
	 	ServiceNode.SetServiceNodeFactory (factory);

		enableServiceNode = new eServiceEnableServiceNode("eServiceEnableServer");
	
		// If Create returns false, the else branch runs, so no event types are published and no
		// handler or subscriber is set up.
		if (enableServiceNode != null && enableServiceNode.Create()){
			msg = "eServiceEnableServer service node created";
			System.out.println(msg);
			//register our event type
			SerialChangeEvent.publishEventType(enableServiceNode);
			SerialDuplicateEvent.publishEventType(enableServiceNode);
			EligibleDiscoveredEvent.publishEventType(enableServiceNode);
			//instantiate the handler
			eServiceEnableHandler enableHandler = new eServiceEnableHandler();
			enableHandler.setServiceNode(enableServiceNode);	
			//subscribe to the validate event
			new EligibilityFilterSubscriber(enableServiceNode);	
		} else {
			bFail = true;
			msg = "eServiceEnableServer service node not created";
			System.out.println(msg);
			TWGRas.error (16777216, msg);
		}
	} catch (ClassNotFoundException e) {
		bFail = true;
		System.out.println (e.getMessage ());
		e.printStackTrace ();
		TWGRas.error (16777216, "eServiceEnableServerMain: exception!", e);
	} catch (InstantiationException e) {
		bFail = true;
		System.out.println (e.getMessage ());
		e.printStackTrace ();
		TWGRas.error (16777216, "eServiceEnableServerMain: exception!", e);
	} catch (IllegalAccessException e) {
		bFail = true;
		System.out.println (e.getMessage ());
		e.printStackTrace ();
		TWGRas.error (16777216, "eserviceEnableServerMain: exception!", e);
	} catch (ServiceNodeException e) {
		bFail = true;
		System.out.println (e.getMessage ());
		e.printStackTrace ();
		TWGRas.error (16777216, "eServiceEnableServerMain: exception!", e);
	}

	// Reached on success and on every failure path alike, so after a failure the node passed here
	// may be null or not created.
	TWGRemoteTaskManager.taskServerReady(getServiceNode(), "eService|Enable|Server");

	// bFail is true after the not-created branch or any of the four caught exceptions.
	System.out.println ("eServiceEnableServerMain finished " +
		(bFail == true ? "unsuccessfully" : "successfully") );
}
public static ServiceNode getServiceNode (){
	return enableServiceNode;
}
}
