package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Date;

/**
 * Listens for each code in commandCodes. Every code listed there needs a matching case in
 * CommandReceived.
 */
public class eServiceInventoryHandler implements eServiceInventoryConstants, CommandReceivedListener {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

/**
 * Register this handler for its command codes on the given service node
 */
public void setServiceNode(ServiceNode sn) {
	// Deregister old service node
	if (serviceNode != null) {
		// Old listeners are dropped before the switch, so a replaced node no longer delivers
		// commands here.
		for (int i = 0; i < commandCodes.length; i++) {
			serviceNode.DeregisterCommandListener(commandCodes[i]);
		}
	}

	serviceNode = sn;
	
	// Register for various commands
	if (serviceNode != null) {
		for (int i = 0; i < commandCodes.length; i++) {
			serviceNode.RegisterCommandListener(commandCodes[i], this);
		}
	}
}
public boolean CommandReceived(ServiceNode servicenode, Command command) {
   boolean bHandled = false;
  	System.out.println("Handler.CommandReceived " + command);
  	
  	// generally assume we will be unable to handle command
  	command.SetReturnCode(4100L);

  	switch ((int)command.CommandCode()) {
  	case 9800:
  		// test sets return code 0 itself. bHandled stays false, so the 0 is not set again below.
  		test(command);
  		break;
  	case 20481:
  		bHandled = handleRefreshCmd(command);
  		break;
  	case 20482:
  		bHandled = handleUpdateCmd(command);
  		break;
    case 20483:
  		bHandled = handleGetTransmissionLatest(command);
  		break;
    case 20484:
	    bHandled = handleGetLastCollection(command);
  		break;
    case 20485:
	    bHandled = handleGetModelSerial(command);
  		break;
    case 20486:
	    bHandled = handleGetPrimaryOs(command);
  		break;
  		
  	case 1:
  		bHandled = handleReconfigure(command);
  		break;
    case 2:
    	// close this node and then indicate no further action
    	System.out.println("Uninstall command, closing service node");
    	// Uninstall is the only case that reports the command as not handled to the caller, with
    	// return code 0.
    	command.SetReturnCode(0L);
    	return false;
    default:
    	// no action at this stage
    	break;
  	}
  	if (bHandled)
	  	// only set return code if handled .. assume default return code applies if
  		// we were not able to handle the command
  		command.SetReturnCode(0L);
	// Every other code, including unknown ones, reports handled. Only the return code (0 or 4100)
	// tells them apart.
	return true;
} 

/**
 * Handle command refresh and collect Inventory
 */
private boolean handleRefreshCmd(Command rxCmd) {
	System.out.println("eServiceInventoryHandler.handleRefreshCmd received");
	
	// No collection during reconfigure
	if (isConfiguring()) {
		System.out.println("eServiceInventoryHandler.handleRefreshCmd - called while server is reconfiguring");
		System.out.println("eServiceInventoryHandler.handleRefreshCmd - FAILED");
		return false;
	}

	// get input parms from command
	// Managed Object
	// changes only
	// reason
	eServiceEnableManagedObject rmo = InventoryCommand.getManagedObject(rxCmd);
	Boolean bChangesOnly = InventoryCommand.getChangesOnly(rxCmd);
	String strReason = InventoryCommand.getReason(rxCmd);

	// validate parms against null
	System.out.println("  Managed Object = " + rmo);
	System.out.println("  Changes Only = " + bChangesOnly);
	System.out.println("  Reason = " + strReason);

	// A missing parm returns false, leaving 4100 and no status in the command.
	if (rmo == null || bChangesOnly == null || strReason == null) {
		// at least one parm is missing - don't handle this request
		System.out.println("eServiceInventoryHandler.handleRefreshCmd - FAILED");
		return false;
	}

	// trigger the refresh, then collect inventory if the refresh succeeded
	int nRefreshRc = refreshInventory(rmo);
	// If the refresh fails, its nonzero code becomes the status and no collection runs.
	int nCollectRc = nRefreshRc;

	if (nRefreshRc == 0) {
		nCollectRc = getInventory(rmo, bChangesOnly.booleanValue(), strReason);
	}
	// return the refresh or collection status in the command
	InventoryCommand.setStatus(rxCmd, nCollectRc);
	System.out.println("eServiceInventoryHandler.handleRefreshCmd - OK");
	return true;
}
/**
 * Handle command collect Inventory
 */
private boolean handleUpdateCmd(Command rxCmd) {
	System.out.println("InventoryManager Update Command received");
	
	// No collection during reconfigure
	if (isConfiguring()) {
		System.out.println("InventoryManager::handleUpdateCmd - called while server is reconfiguring");
		System.out.println("InventoryManager Update Command handling FAILED");
		return false;
	}

	// get input parms from command
	// Managed Object
	// changes only
	// reason
	eServiceEnableManagedObject rmo = InventoryCommand.getManagedObject(rxCmd);
	Boolean bChangesOnly = InventoryCommand.getChangesOnly(rxCmd);
	String strReason = InventoryCommand.getReason(rxCmd);

	// validate parms against null
	System.out.println("Managed Object = " + rmo);
	System.out.println("Changed Only = " + bChangesOnly);
	System.out.println("Reason = " + strReason);

	if (rmo == null || bChangesOnly == null || strReason == null) {
		// at least one parm is missing - don't handle this request
		System.out.println("InventoryManager Update Command handling FAILED");
		return false;
	}

	// collect inventory without a refresh
	int nCollectRc = getInventory(rmo, bChangesOnly.booleanValue(), strReason);

	// return the collection status in the command
	InventoryCommand.setStatus(rxCmd, nCollectRc);
	System.out.println("InventoryManager Update Command handling OK");
	return true;
}
private boolean handleGetTransmissionLatest(Command rxCmd) {
    boolean bOkay = false;
	System.out.println("InventoryManager Latest-Transmission Command received");
	
	// No collection during reconfigure
	if (isConfiguring()) {
		System.out.println("InventoryManager::handleGetTransmissionLatest - called while server is reconfiguring");
		System.out.println("InventoryManager Latest-Transmission Command " + (bOkay ? "OK" : "FAILED"));
		return bOkay;
	}
    long moid = InventoryLatestCommand.getMoid(rxCmd);
    // A moid of 0 or less gives FAILED without putting any data into the command.
    if (moid > 0) {
       InventoryData data = TransmissionLatest.get(moid);
       bOkay = InventoryLatestCommand.setInventoryData(rxCmd, data);
    }
    System.out.println("InventoryManager Latest-Transmission Command " + (bOkay ? "OK" : "FAILED"));
    return bOkay;
}
private boolean handleGetLastCollection(Command rxCmd) {
  // Get the date of the last collection for the device
  long moid = GetLastCollectionCmd.getMoid(rxCmd);
  // These get handlers always return true, even when the lookup yields null; the null is put into
  // the command as is.
  Date dateCollected = eServiceInventoryManager.getLastCollection(moid);
  if (debug) System.out.println("eServiceInventoryHandler.getLastCollection(" + moid + ") returning" + dateCollected);
  GetLastCollectionCmd.putDate(rxCmd, dateCollected);	
  return true;
}
private boolean handleGetModelSerial(Command rxCmd) {
  // Get a short ID for collection transmission named ModelSerial
  long moid = GetMachineModelSerialCmd.getMoid(rxCmd);
  String strData = eServiceInventoryManager.getMachineModelSerial(moid);
  if (debug) System.out.println("eServiceInventoryHandler.handleGetModelSerial(" + moid + ") returning [" + strData + "]");
  GetMachineModelSerialCmd.putModelSerial(rxCmd, strData);
  return true;
}
private boolean handleGetPrimaryOs(Command rxCmd) {
  // Get the primary operating system level of the device
  long moid = GetPrimaryOsCmd.getMoid(rxCmd);
  String strData = eServiceInventoryManager.getMachineOsLevel(moid);
  if (debug) System.out.println("eServiceInventoryHandler.handleGetPrimaryOs(" + moid + ") returning [" + strData + "]");
  GetPrimaryOsCmd.putOs(rxCmd, strData);
  return true;
}
private boolean handleReconfigure(Command rxCmd) {
	/*
	 * Ask the Handler factory to reload its table names,
	 * refusing collection requests while this is in progress
	 */
	boolean bOkay = true;
	// While set, refresh, update and latest-transmission requests are refused and return false.
	setConfiguring();
	InventoryHandlerFactory.reloadTableNames();
	clearConfiguring();
	return bOkay;
}
/**
 *  Locate and instantiate refresh factory
 *  from factory get refresher object
 *  issue the refresh, get the result and return
 */
private int refreshInventory(eServiceEnableManagedObject rmo) {
	InventoryRefresherFactory nirFactory = 
		InventoryRefresherFactory.instance();
	InventoryRefresher refresher = nirFactory.getInventoryRefresher(rmo);
	// A result of 0 means success; handleRefreshCmd only collects inventory after 0.
	return refresher.triggerInventoryRefresh();
}
/**
 * Locate and instantiate inventory factory
 * from factory get handler object
 * get the inventory, get the result and return
 */
private int getInventory(eServiceEnableManagedObject rmo, boolean bChangesOnly, String strReason) {
	InventoryHandlerFactory nihfFactory = 
		InventoryHandlerFactory.instance();
	InventoryHandler handler = nihfFactory.getInventoryHandler(rmo, bChangesOnly, strReason);
	return handler.handleInventoryCollection();
}
/**
 *	test - convenience method to perform a simple return with some pre-determined data
 */
private void test(Command command) {
  	if (debug)	System.out.println("eServiceInventoryHandler.CommandReceived - test");
  	eServiceInventoryGetCommand.putData(command, "INVENTORY TESTDATA");
	command.SetReturnCode(0L);
}

/**
 * Configuration methods
 */
private boolean bReconfiguring = false;
private void setConfiguring() {
	bReconfiguring = true;
}
private void clearConfiguring() {
	bReconfiguring = false;
}
private boolean isConfiguring() {
	return bReconfiguring;
}
/**
 * Only controls trace output in test and the three get handlers.
 */
private boolean debug = true;
private ServiceNode serviceNode;
/**
 * A code missing here is never delivered, even if CommandReceived has a case for it.
 */
private static final long[]commandCodes = {
	2L,
	1L,
	9800L,
	20481L,
	20482L,
	20483L,
	20484L,
	20485L,
	20486L
};
}
