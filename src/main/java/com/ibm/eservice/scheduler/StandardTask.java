package com.ibm.eservice.scheduler;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.inventory.InventoryListener;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.ibm.eservice.threshold.ThresholdEnabler;
import com.ibm.eservice.threshold.eServiceThresholdConfigException;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class performs the task of refreshing the standard inventory items.
 * The StandardTask type can be passed to the JobManager so that it can add
 * a task to the queue.  Later when this task gets serviced by the JobManager
 * the StandardTask method processTask() will be called to perform the 
 * job required.
 */
class StandardTask implements Task
{
	static private final String COPYRIGHT =
		"(C) Example Corp. 2000";

	private ServiceNode serviceNode;
	
	/**
	 * Constructor
	 * @param serviceNode The associated ServiceNode.
	 */
	StandardTask(ServiceNode serviceNode)
	{
		this.serviceNode = serviceNode;
	}

	/**
	 * Performs the task of refreshing the standard inventory items
	 */
	public void processTask()
	{
		if (eServiceEnableRemoteManager.activateServer())
		{
			if (eServiceInventoryRemoteManager.activateServer())
			{
				// First we filter out the duplicate serials from the inventory database
				eServiceEnableRemoteManager.removeDuplicateSerials(serviceNode);
				// Get the enabled managed objects
				Vector enabledVec = eServiceEnableRemoteManager.getAllMOs(serviceNode);
				refreshInventory(enabledVec.elements());
				eServiceInventoryRemoteManager.deactivateServer();
			}
			Vector emos = eServiceEnableRemoteManager.getAllMOs(serviceNode);
			try
			{
				System.out.println("Calling enableThresholdMonitors from StandardTask.processTask");
				ThresholdEnabler thresholdEnabler = new ThresholdEnabler();
				thresholdEnabler.refreshThresholds(emos);
			} 
			catch (eServiceThresholdConfigException ex)
			{
				System.out.println(ex.getMessage());
			}
			eServiceEnableRemoteManager.deactivateServer();
		}
	}

	/**	
	 * Refresh the inventory for a given list of managed objects
	 * @param enabledMangedObjects Enumeration representing Managed Objects to refresh.
	 */
	private void refreshInventory(final Enumeration enabledMangedObjects)
	{
		// For Each enabled MO with an inventory token
		while (enabledMangedObjects.hasMoreElements()) 
		{
			System.out.println("EServiceTimeTriggerThread:refreshInventory");
			eServiceEnableManagedObject emo = (eServiceEnableManagedObject) enabledMangedObjects.nextElement();

			if (emo.getEnableTokens().contains("com.ibm.eservice.inventory"))
			{
				eServiceInventoryRemoteManager.refreshInventory(emo, true,
					new InventoryListener()
					{
						public void onPass(
							final eServiceEnableManagedObject emo, final int commandCodes)
						{
							super.onPass(emo, commandCodes);

							if (statusCollectionOk(commandCodes))
							{
								if (emo.getEnableTokens().contains("com.ibm.eservice.pm")) 
								{
								}
							}
						}

						public void onFail(eServiceEnableManagedObject mo, long commandCode)
						{
						}
					}
				);
			}
		}                                   
	}
};
