package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Date;

/**
 * This is the remote API for accessing the Inventory component.
 */
public class eServiceInventoryRemoteManager 
  implements eServiceInventoryConstants, CommandConstants {

  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  /**
   * The state moves from INACTIVE to ACTIVE or FAILED only inside ActivatorListener, and
   * activateServer polls for that change.
   */
  static private final int SERVER_ACTIVE = 1; 
  static private final int SERVER_INACTIVE = 0;
  static private final int SERVER_FAILED = -1; 
  
  /**
   * Shared by all callers; activateServer reads it in a loop while the listener callback writes
   * it.
   */
  static private volatile int serverState = SERVER_INACTIVE;
  /**
   * Counts activateServer successes not yet matched by deactivateServer; the subtask is
   * deactivated when this reaches 0.
   */
  static private volatile int serverUsage = 0; 
  /**
   * Remote ID reported by the listener; deactivateSubtask needs it, and it is reset to 0 once
   * deactivated.
   */
  static private long serverRemoteID = 0;
  /**
   * Pre-incremented for each activation request, so the first request uses 1 and each later one a
   * new value.
   */
  static private long localActID = 0;

  /**
   * Created lazily by getServiceNode unless setServiceNode supplies one first.
   */
  static private ServiceNode serviceNode = null; 
  /**
   * Defaults to true, so every query, refresh and update prints a trace line.
   */
  public static boolean debug = true;
  
  /**
   * This is a sample method to test the Remote Manager.
   */
  public static String doTest() {
    return doTest(getServiceNode());
  }
  public static String doTest(ServiceNode sn) {
	if (debug)
      System.out.println(Thread.currentThread() + 
        "eServiceInventoryRemoteManager.doTest");
    String strResult = new String();
    if (strResult == null) 
      return null;
    // The request carries an empty string; the result is null when the send fails or returns a
    // nonzero code.
    eServiceInventoryGetCommand cmd = new eServiceInventoryGetCommand(strResult);
    if (cmd == null) 
      return null;
    if (sendToServer(sn,cmd)) 
      strResult = cmd.getData(cmd);
    else 
      strResult = null;
	if (debug)
      System.out.println(Thread.currentThread() + 
        "eServiceInventoryRemoteManager.doTest returning [" + strResult + "]");
    return strResult;
  }

  public static boolean refreshInventory(long moid, boolean changesOnly) {
	return refreshInventory(getServiceNode(),moid, changesOnly, null);
  }
  
  public static boolean refreshInventory(ServiceNode sn, long moid, boolean changesOnly) {
	// If this yields null, the four-argument overload returns false without sending anything.
	eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
	return refreshInventory(sn,emo, changesOnly, null);
  }

  /** The InventoryListener is handed to the refresh command to be notified with the status.
    See InventoryListener for the list of status codes. 
  **/
  public static boolean refreshInventory(long moid, boolean changesOnly,
    InventoryListener inventoryListener) {
	  return refreshInventory(getServiceNode(),moid,changesOnly,inventoryListener);
  }
  
  /** The InventoryListener is handed to the refresh command to be notified with the status.
    See InventoryListener for the list of status codes. 
  **/
  public static boolean refreshInventory(ServiceNode sn,long moid, boolean changesOnly,
    InventoryListener inventoryListener) {
  		eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
		return refreshInventory(sn,emo,changesOnly,inventoryListener);
  }

  public static boolean refreshInventory(eServiceEnableManagedObject emo,
    boolean changesOnly) 
  {
	return refreshInventory(getServiceNode(),emo, changesOnly, null);
  }

  /** The InventoryListener is handed to the refresh command to be notified with the status.
    See InventoryListener for the list of status codes. 
  **/
  public static boolean refreshInventory(eServiceEnableManagedObject emo,
    boolean changesOnly, InventoryListener inventoryListener)
  {
	return refreshInventory(getServiceNode(),emo, changesOnly, inventoryListener);
  }

  public static boolean refreshInventory(ServiceNode sn,eServiceEnableManagedObject emo,
    boolean changesOnly) 
  {
	return refreshInventory(sn,emo, changesOnly, null);
  }
  
  /** The InventoryListener is handed to the refresh command to be notified with the status.
	See InventoryListener for the list of status codes. 
  **/
  public static boolean refreshInventory(ServiceNode sn,eServiceEnableManagedObject emo,
    boolean changesOnly, InventoryListener inventoryListener) 
  {
    // Stays false when emo is null, lacks the inventory enable token, or the send fails.
    boolean bOk = false;
    
	// Is the 'inventory' enable token set? 
	// Proceed if Inventory is enabled, otherwise exit
	if (emo != null) {
		 // Only managed objects enabled for inventory get a command; all others return false with
		 // no message beyond the debug trace.
		 if (emo.getEnableTokens().contains("com.ibm.eservice.inventory")) {	
			// The listener, which may be null, travels inside the command; sendToServer itself
			// never uses it.
			InventoryRefreshCommand cmd = 
				new InventoryRefreshCommand(emo, changesOnly, inventoryListener);
			if (inventoryListener == null)
				bOk = sendToServer(sn,cmd);
			else    
				bOk = sendToServer(sn,cmd);
		 }
	 }
	if (debug)
		System.out.println("eServiceInventoryRemoteManager.refreshInventory("
			+ emo + ")=" + bOk);
	return bOk;
  }

  public static boolean updateInventory(long moid, boolean changesOnly) {
	return updateInventory(getServiceNode(),moid, changesOnly, null);
  }

  public static boolean updateInventory(ServiceNode sn,long moid, boolean changesOnly) {
	eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
	return updateInventory(sn,emo, changesOnly, null);
  }

  /** The InventoryListener is handed to the update command to be notified with the status.
  See InventoryListener for the list of status codes. 
  **/
  public static boolean updateInventory(long moid, boolean changesOnly,
    InventoryListener inventoryListener)
  {
	return updateInventory(getServiceNode(),moid, changesOnly, inventoryListener);
  }

  /** The InventoryListener is handed to the update command to be notified with the status.
    See InventoryListener for the list of status codes. 
    **/
  public static boolean updateInventory(ServiceNode sn,long moid, boolean changesOnly,
    InventoryListener inventoryListener)
  {
	eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moid);
	return updateInventory(sn,emo, changesOnly, inventoryListener);
  }

  public static boolean updateInventory(eServiceEnableManagedObject emo,
    boolean changesOnly) 
 {
	return updateInventory(getServiceNode(),emo, changesOnly, null);
	}

  /** The InventoryListener is handed to the update command to be notified with the status.
    See InventoryListener for the list of status codes. 
  **/
  public static boolean updateInventory(eServiceEnableManagedObject emo,
    boolean changesOnly,
    InventoryListener inventoryListener) {
	return updateInventory(getServiceNode(),emo, changesOnly, inventoryListener);
  }

  public static boolean updateInventory(ServiceNode sn,eServiceEnableManagedObject emo,
    boolean changesOnly) 
 {
	return updateInventory(sn,emo, changesOnly, null);
	}

  /** The InventoryListener is handed to the update command to be notified with the status.
    See InventoryListener for the list of status codes. 
  **/
  public static boolean updateInventory(ServiceNode sn,eServiceEnableManagedObject emo,
    boolean changesOnly,
    InventoryListener inventoryListener) {
    // Stays false when emo is null, lacks the inventory enable token, or the send fails.
    boolean bOk = false;

	// Is the 'inventory' enable token set? 
	// Proceed if inventory is enabled.
    // otherwise exit.
    if (emo != null) {
		 // Only managed objects enabled for inventory get a command; all others return false.
		 if (emo.getEnableTokens().contains("com.ibm.eservice.inventory")) {
			InventoryUpdateCommand cmd =
				new InventoryUpdateCommand(emo, changesOnly, inventoryListener);
			if (inventoryListener == null)
				bOk = sendToServer(sn,cmd);
			else
				bOk = sendToServer(sn,cmd);
		}
	}
	if (debug)
		System.out.println("eServiceInventoryRemoteManager.updateInventory("
			+ emo + ")=" + bOk);
	return bOk;
 }

  /** Returns latest inventory data from the server. **/
  public static InventoryData getLatest(long moid) {
	  return getLatest(getServiceNode(),moid );
  }
  /** Returns latest inventory data from the server. **/
  public static InventoryData getLatest(ServiceNode sn,long moid) {
    // Null whenever the command cannot be sent or returns a nonzero code.
    InventoryData inventoryData = null;
    InventoryLatestCommand cmd =  new InventoryLatestCommand(moid );
    if (sendToServer( sn,cmd))
      inventoryData = cmd.getInventoryData();
	if (debug)
		System.out.println("eServiceInventoryRemoteManager.getLatest("
			+ moid + ")=" + inventoryData);
	return inventoryData;
  }
  
  /** Returns the date of the last inventory collection. **/
  public static Date getLastCollection(long moid) {
	return getLastCollection(getServiceNode(),moid);
  }
  public static Date getLastCollection(ServiceNode sn,long moid) {
	// The date is read only after a successful send; otherwise null is returned.
	GetLastCollectionCmd cmd = new GetLastCollectionCmd(moid);
	Date last = null;
	if (sendToServer( sn,cmd)) 
		last = GetLastCollectionCmd.getDate(cmd);
	if (debug)
		System.out.println("eServiceInventoryRemoteManager.getLastCollection("
			+ moid + ")= " + last);
	return (last);
  }

  /** Returns Machine model serial number.  **/
  public static String getModelSerial(long moid) {
	return getModelSerial(getServiceNode(),moid); 
  }
  public static String getModelSerial(ServiceNode sn,long moid) {
	GetMachineModelSerialCmd cmd = new GetMachineModelSerialCmd(moid);
	String strResult = null;
	if (sendToServer(sn,cmd)) 
		strResult = GetMachineModelSerialCmd.getModelSerial(cmd);
	if (debug)
		System.out.println("eServiceInventoryRemoteManager.getModelSerial("
			+ moid + ")= " + strResult);
	return (strResult);
  }

  /** Returns primary OS.   **/
  public static String getPrimaryOs(long moid) {
	return getPrimaryOs(getServiceNode(),moid); 
  }
  public static String getPrimaryOs(ServiceNode sn,long moid) {
	GetPrimaryOsCmd cmd = new GetPrimaryOsCmd(moid);
	String strResult = null;
	if (sendToServer(sn,cmd))
		strResult = GetPrimaryOsCmd.getOs(cmd);
	if (debug)
		System.out.println("eServiceInventoryRemoteManager.getPrimaryOs("
			+ moid + ")= " + strResult);
	return (strResult);
  }
  
  public static void setServiceNode(ServiceNode sn) { serviceNode = sn; }
  /**
   * Creates the shared node on first use. If construction throws, the error is printed and null is
   * returned, and the next call tries again.
   */
  public static synchronized ServiceNode getServiceNode() {
	if (serviceNode == null) {
		try {
			serviceNode = new ServiceNode();
		} 
		catch (ServiceNodeException ex) {
    System.out.println(Thread.currentThread() + 
	 "eServiceInventoryRemoteManager, could not create a service node.");
		} 
	}
	return serviceNode;
  }
  
  /** Sends the command to the server; returns false if the command could not be sent or failed. **/
  public static boolean sendToServer(ServiceNode sn, Command cmd) {
	boolean rc = false;
	// A null node, such as one left by a failed getServiceNode, yields false without sending
	// anything.
	if (sn != null) {
		try {
			// Every command sent from this class is routed to the inventory server by this name,
			// replacing any destination set earlier.
			cmd.SetDestinationAddress("eServiceInventoryServer");
			sn.SendCommand(cmd);
			// Only return code 0 counts as success; 4101 is logged as FAILED, any other code is
			// logged with its value, and both yield false.
			if (cmd.ReturnCode() == 0) {
				rc = true;
			} 
			else {
				if (cmd.ReturnCode() == 4101) {
			  System.out.println(Thread.currentThread() + 
			   "eServiceInventoryRemoteManager : return code 'FAILED' from server");
				} 
				else {
			  System.out.println(Thread.currentThread() + 
			   "eServiceInventoryRemoteManager Error: return code "
				+ cmd.ReturnCode() + " from server");
				}
			}
		}
		catch (BadServiceNodeImplException snix) {
		 System.out.println(Thread.currentThread() + 
		  "eServiceInventoryRemoteManager Error:  BadServiceNodeImplException while sending command to server");
		}
		catch (ServiceNodeClosedException sncx) {
		 System.out.println(Thread.currentThread() + 
		  "eServiceInventoryRemoteManager Error:  ServiceNodeClosedException while sending command to server");
		}
		catch (ServiceNodeException snx) {
		 System.out.println(Thread.currentThread() + 
		  "eServiceInventoryRemoteManager Error:  ServiceNodeException while sending command to server");
		}
		catch (InterruptedException ix) {
		 Thread.currentThread().interrupt();
		 System.out.println(Thread.currentThread() + 
		  "eServiceInventoryRemoteManager Error:  InterruptedException while sending command to server");
		}
	}
	return rc;
  }

  // methods for controlling the subtask activation/deactivation
  
  public static int getServerState() { return (serverState); }  
  private static void setServerState(int newState) { 
       serverState = newState; 
  }

  public static int getServerUsage() { return (serverUsage); }  
  private static void setServerUsage(int newUsage) { 
       serverUsage = newUsage;	
  }
  
  /** 
   * activateServer() : used to tell the RemoteTaskManager to activate the 
   * server.  If we can get the server activated, we return successful; 
   * otherwise, we return unsuccessful.
   */
  public static synchronized boolean activateServer() { 
    // Without a service node no activation can be requested.
    if(getServiceNode()==null) return false; 
    if (getServerState() == SERVER_ACTIVE) {
      // Already active: only count this caller; the matching deactivateServer call decrements it.
      setServerUsage(getServerUsage() + 1);
      return (true);
    }
    else {
      // Request activation, then wait until the listener reports the result.
      setServerState(SERVER_INACTIVE);
      TWGRemoteTaskManager.activateSubtask(getServiceNode(),
                                           ++localActID, 
                                           "eService|Inventory|Server", 
                                           "activate", 
                                           null, 
                                           null, 
                                           new ActivatorListener());
      // Busy-wait until the activation listener changes the server state.
      while (getServerState() == SERVER_INACTIVE) {
	     Thread.yield(); 
    }
    // False when the listener reported a nonzero rc.
    return (getServerState() == SERVER_ACTIVE); 
    }
  }
  
  public static synchronized void deactivateServer() {
    // Only deactivate the server if we are the last client to use it. 
    if (getServerState() == SERVER_ACTIVE) {
      setServerUsage(getServerUsage() - 1);
      if (getServerUsage() == 0) {
	     // Last use of server, so we can tell RemoteTaskManager to deactivate it.
	     TWGRemoteTaskManager.deactivateSubtask(getServiceNode(), serverRemoteID);
	     // The state is reset after deactivateSubtask, so the next activateServer requests a fresh
	     // activation.
	     setServerState(SERVER_INACTIVE);
	     serverRemoteID = 0; // Deactivated, so ID no longer valid.
      }
    }
  }
  
  /** This listener receives the results of the server subtask activation. **/
  static class ActivatorListener implements RemoteTaskActivatorListener {
    private final String COPYRIGHT = "(C) IBM Corp. 2000";
    
    /** Called at completion of task activation. **/
    public void taskActivationComplete(long rc,
				       long localID, 
				       long remoteID, 
				       String taskID, 
				       long toid, 
				       String subtaskID, 
				       LongValueSet moid, 
				       LongValueSet foid) {
      if (rc == 0) {
         System.out.println("eServiceInventoryRemoteManagaer, activation complete");
	     // deactivateServer passes this ID to deactivateSubtask.
	     serverRemoteID = remoteID; // Need this later.
	     // The increment counts the caller that requested activation; setting ACTIVE after it ends
	     // the wait in activateServer.
	     setServerUsage(getServerUsage() + 1);
	     setServerState(SERVER_ACTIVE);
      }
      else {
	      System.out.println("eServiceInventoryRemoteManagaer, activation FAILED: " + 
                         taskID + " subtask: " + subtaskID + "; rc = " + rc);
	     // FAILED also ends the wait, and activateServer then returns false.
	     setServerState(SERVER_FAILED);
      }
    }
    
    /** Called when task activation ends. **/
    public void taskActivationEnded(int rc, long localID) {
       // Only logged; the server state is not changed here.
       System.out.println("eServiceInventoryRemoteManagaer, Activation ended for " +
                           "localID = " + localID + ", rc = " + rc);
    }
  }
}
