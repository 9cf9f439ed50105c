/*
 * Starts a standalone server process: main starts the server thread and waits on it, and run
 * installs a local service node factory, creates the service node and, only if creation succeeds,
 * calls initialize. initialize publishes event types, starts subscribers and setters, sends a
 * thresholds command, then starts and commits a session. The node is kept in a static field that
 * getServiceNode returns, so each component wired in initialize reaches it through that method.
 * Whatever the outcome of setup, run reports the task server as ready and prints whether it
 * succeeded.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.eligibility.DiscoveryFilterSubscriber;
import com.ibm.eservice.eligibility.EligibilityFilterSubscriber;
import com.ibm.eservice.eligibility.EligibleDiscoveredEvent;
import com.ibm.eservice.pinginterval.PingIntervalSetter;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

/*
* This class is the eService Enable server.
* It is coded with the assumption that it will be run as its own process.
*/
public class eServiceEnableServer extends ServiceThread implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	private static eServiceEnableServer enableServer;
	private static eServiceEnableServiceNode enableServiceNode;
	private static String msg;

	/**
	 * main blocks in join until run returns; an interrupt only ends the wait.
	 */
	public static void main(String args[]) {
        	ServiceThread.setApplicationName("eServiceEnableServer");
			enableServer = new eServiceEnableServer();
	  		enableServer.start();
			try {
	  			enableServer.join();
			}
			catch(InterruptedException ie) {
			}
	}

	/** Attach the enable Server to the local service Node **/
	public eServiceEnableServer() {
		super("eServiceEnableServer");
	}

	public void finalize() {
		TWGRas.entryExit(16777216,"eServiceEnableServer.finalize");
	}

	public void run() {
		Thread th = Thread.currentThread();
		th.setName("eServiceEnableServerMain");
		TWGRas.initialize();
		boolean bFail = false;
		try {
			// Get the class that creates ServiceNodeImpl classes.
			Class fClass =  Class.forName ("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
			// The factory class is loaded by name, so a missing or unconstructible class lands in
			// one of the catch blocks below with bFail set instead of ending the thread.
			ServiceNodeImplFactory clItem = (ServiceNodeImplFactory)fClass.newInstance();
			// Set the Factory for the ServiceNode object.
			ServiceNode.SetServiceNodeFactory ((ServiceNodeImplFactory)clItem);
           	// Created after the factory is set; storing it in the static field is what lets
           	// getServiceNode hand it to the components built in initialize.
           	enableServiceNode = new eServiceEnableServiceNode("eServiceEnableServer");
		if (enableServiceNode != null) {
			// When Create returns false, bFail is set and initialize is skipped, so no event types
			// are published and no setters start.
			if(enableServiceNode.Create()) {
			msg = "eServiceEnableServer service node created";
			System.out.println(msg);
				initialize();
			}
			else {
			bFail = true;
			msg = "eServiceEnableServer service node not created";
			System.out.println(msg);
			TWGRas.error(16777216, msg);
			}
			}
		else {
		bFail = true;
		msg = "eServiceEnableServer service node not created";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		}
		}
		catch ( ClassNotFoundException cnfe) {
		bFail = true;
		System.out.println(cnfe.getMessage());
		cnfe.printStackTrace();	
		TWGRas.error(16777216, "eServiceEnableServerMain: exception!", cnfe); 
		}
		catch ( InstantiationException ie) {
		bFail = true;
		System.out.println(ie.getMessage());
                ie.printStackTrace();
		TWGRas.error(16777216, "eServiceEnableServerMain: exception!", ie); 
		}
		catch ( IllegalAccessException iae) {
		bFail = true;
		System.out.println(iae.getMessage());
                iae.printStackTrace();
		TWGRas.error(16777216, "eserviceEnableServerMain: exception!", iae); 
		}
		catch(ServiceNodeException snex) {
		bFail = true;
		System.out.println(snex.getMessage());
                snex.printStackTrace();
		TWGRas.error(16777216, "eServiceEnableServerMain: exception!", snex); 
		}
		// Reached after every branch, including each caught exception, so the task manager is told
		// the server is ready whether or not setup worked; bFail only changes the message printed
		// next.
		TWGRemoteTaskManager.taskServerReady(getServiceNode(),"eService|Enable|Server");
		System.out.println("eServiceEnableServerMain finished "+(bFail?"unsuccessfully":"successfully"));
	}

	/**
	 * The steps are independent: a ServiceNodeException or interruption in the token, filter and
	 * thresholds block only prints a message, and the setters and session steps that follow still
	 * run.
	 */
	private void initialize () {
		// Register the different event types that we will publish
		SerialChangeEvent.publishEventType(getServiceNode());
		SerialDuplicateEvent.publishEventType(getServiceNode());
		EligibleDiscoveredEvent.publishEventType(getServiceNode());
		eServiceEnableHandler enableHandler = new eServiceEnableHandler();
		enableHandler.setServiceNode(getServiceNode());
		try {
           // This second ServiceNode serves the extended-level config, the discovery filter
           // subscriber and the thresholds send, while event publishing and the eligibility
           // subscriber use the server's own node.
           ServiceNode sn = new ServiceNode();
           
           ExtendedLevelConfig elc = ExtendedLevelConfig.getInstance();
           elc.setServiceNode(sn);
           
           // create the datastore token manager
           eServiceEnableTokenManager etv = new eServiceEnableTokenManager();
           etv.load();
           
           new EligibilityFilterSubscriber(getServiceNode());

           // setup the discovery filter subscriber
           DiscoveryFilterSubscriber.createInstance(sn);

           // send a thresholds command to the enable server
           eServiceEnableThresholdsCommand cmnd = new eServiceEnableThresholdsCommand(0);
			  // Addressed to this same server by name and sent asynchronously, so initialize does
			  // not wait for it to be handled.
			  cmnd.SetDestinationAddress("eServiceEnableServer");
			  sn.SendAsynchCommand(cmnd);    
			  
		} catch (ServiceNodeException snex) {
         snex.printStackTrace();
         System.out.println("DiscoveryFilterSubscriber Error:  Will be unable to use discovered objects");             
		} catch (InterruptedException iex) {
			System.out.println("!!!!eServiceEnableServer.run, enable thresholds broke!!!!");
			System.out.println(iex.getMessage());
			iex.printStackTrace();
			TWGRas.error(16777216, "eServiceEnableServer: exception!", iex);
		}

		//
		// Enable threshold setting pushing to remote servers.
		// thresholds are "pushed" whenever a threshold adjustment
		// event is detected.
		//          
		new EnableThresholdSetter();
			  
		// setup to receive and push ping intervals
		try {
		  // If this throws, only ping interval updates are lost; the table setters below are still
		  // created.
		  new PingIntervalSetter();
		} catch (ServiceNodeException snex) {
			snex.printStackTrace();
			System.out.println("PingIntervalSetter Error:  Will be unable to update ping intervals");
		}
		
		new EnableTableSetter();

		// listen for contact location changes
		new ContactLocationTableSetter();

		// start and commit a session
    	System.out.println("Starting session...");
		// A positive value is a session id; zero or below counts as failure and no commit is
		// tried.
		int session = eServiceEnableRemoteManager.startSession();
		if(session > 0) {
			if(eServiceEnableRemoteManager.commitSession(session)) {
	    		System.out.println("...session commit OK");
			} else {
	    		System.out.println("...session commit failed");
			}
    	} else {
    		System.out.println("Failed to start session!");
		}
	
	}

	/**
	 * Returns null until run has created the node, and stays null if creation threw.
	 */
	public static ServiceNode getServiceNode () {
       return enableServiceNode;
    }

}
