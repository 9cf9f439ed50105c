/*
 * Refreshes inventory for each managed object on the service node that carries the inventory
 * enable token. The enable server must activate first and then the inventory server; only when
 * both succeed are the enable server's managed objects walked. The inventory server is deactivated
 * before the enable server, the reverse of the order they were activated in. If either activation
 * fails, its server is not deactivated.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.inventory.InventoryListener;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Enumeration;
import java.util.Vector;

class CompleteTask implements Task
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";
	private ServiceNode serviceNode;
	
	CompleteTask(ServiceNode serviceNode)
	{
		this.serviceNode = serviceNode;
	}
	
	public void processTask()
	{
		if(eServiceEnableRemoteManager.activateServer())// check status of enable server
		{
			if(eServiceInventoryRemoteManager.activateServer())//check status of Inventory
			{
				Vector enabledVec = eServiceEnableRemoteManager.getAllMOs(serviceNode);
				Enumeration enumeration = enabledVec.elements();
				while(enumeration.hasMoreElements())
				{
					eServiceEnableManagedObject emo = (eServiceEnableManagedObject)enumeration.nextElement();
					if(emo.getEnableTokens().contains("com.ibm.eservice.inventory"))
					{
						// Each refresh passes false and a listener. onPass defers to
						// InventoryListener's own handling, and onFail does nothing, so failures
						// are not reported here.
						eServiceInventoryRemoteManager.refreshInventory(emo, 
																  	   false, new InventoryListener()
																  	     {
					                                                        public void onPass(eServiceEnableManagedObject emo, int status)
					                                                        {
					                                                        	super.onPass(emo,status);
					                                                         }
					                                                        public void onFail(eServiceEnableManagedObject emo, long commandCode) 
					                                                        {}
					                                                      }
					                                                       );
		   			}
	   		}
	  	// Sits inside the enable check, so it runs only after the inventory activation succeeded
	  	// and before the enable server is released.
	  	eServiceInventoryRemoteManager.deactivateServer();		
  		}
  	eServiceEnableRemoteManager.deactivateServer();
		}
	}
}
