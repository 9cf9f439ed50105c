/*
 * Requests a performance data collection for each managed object on the service node that carries
 * the performance management enable token. processTask first activates the enable server, gets all
 * of its managed objects, passes them to processAllMOs and then deactivates the server. If
 * activation fails, nothing is collected and no deactivation is made.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Enumeration;
import java.util.Vector;

class DailyTask implements Task
{
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  private ServiceNode serviceNode;

  DailyTask(ServiceNode serviceNode)
  {
    this.serviceNode = serviceNode;
  }

  public void processTask()
  {
    if(eServiceEnableRemoteManager.activateServer())// check status of enable server
    {
      Vector enabledVec = eServiceEnableRemoteManager.getAllMOs(serviceNode);
      processAllMOs(enabledVec.elements());
      eServiceEnableRemoteManager.deactivateServer();
    }
  }

  private void processAllMOs(Enumeration enabledMangedObjects)
  {
    while(enabledMangedObjects.hasMoreElements())
    {
      eServiceEnableManagedObject emo = (eServiceEnableManagedObject)enabledMangedObjects.nextElement();
      System.out.println("DailyTask "+emo);
      // Every object is printed, but only those with the performance management token get a
      // collection command.
      if (emo.getEnableTokens().contains("com.ibm.eservice.pm")) {
          eServicePmRemoteManager.CollectPerformanceDataCommand(emo);
      }
    }
  }
}
