/*
 * Drives creation of cmr reports for a set of managed objects. main gathers moids from BaseAgent's
 * managed-object table, creates a local ServiceNode and takes the monitor list from BaseAgent. It
 * passes all three to createCmrFile, which hands them to a pmReportAdmin to make and send the
 * reports. filterMoids is a separate step that keeps only moids whose managed object carries the
 * inventory enable token; main does not call it.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Vector;

public class pmCmrServerTask implements eServicePmConstants {

private ServiceNode sn;
private pmReportAdmin cmrReportAdmin;
private LongValueSet moids;
private Vector monitorList;


public void createCmrFile(ServiceNode sn, Vector monsList, LongValueSet moids ) {

// A null set sends nothing and prints nothing, while an empty set only prints a message.
if (moids != null) {
 if (moids.Length() > 0) {
    System.out.println ("pmCmrserverTask createCmrFile moid received");
    LongValueSet moidsNotSent = new LongValueSet();

    monitorList  = monsList;
    // make cmr request
    pmReportAdmin cmrReportAdmin = new pmReportAdmin(sn, moids);
    moidsNotSent = cmrReportAdmin.makeSendCmrReports(monitorList);
  }//end if moids length >0
  else {
   System.out.println ("pmCmrserverTask createCmrFile No moids have been received");
  }
 }
}

public LongValueSet filterMoids(LongValueSet moidSet) {
 LongValueSet filterMoids = new LongValueSet();
 eServiceEnableManagedObject emo;

 System.out.println (" pmCmrserverTask filtering moids");
 int length = moidSet.Length();
  for (int x= 0; x < length; x++) {
    // Each moid is looked up through eServiceEnableRemoteManager. A null result drops it, as does
    // an object without the "com.ibm.eservice.inventory" token.
    emo = eServiceEnableRemoteManager.getManagedObject(moidSet.GetValue(x));
    if (emo != null) {
      if (emo.getEnableTokens().contains("com.ibm.eservice.inventory")) {
      System.out.println (" pmCmrserverTask have found moid to add moid = "+moidSet.GetValue(x));
       filterMoids.InsertValue(moidSet.GetValue(x));
      }
    }//end if emo
  }

  return filterMoids;
}


public static void main (String args[]) {
   ServiceNode sern = null;
   LongValueSet  moidss = new LongValueSet();

   moidss = BaseAgent.getPMEnabledManagedObjectsIDS ();
   int removed;
   // A null result from BaseAgent, for example an invalid table, is passed on and makes
   // createCmrFile do nothing.
   if (moidss != null) moidss.Length();
   removed = 0;
   try {
     sern = new ServiceNode();
     // If Create returns false, the failure is only printed and the task still runs with this
     // node.
     if (!sern.Create()) {
        System.out.println ("CapmgtServer service node create failed.");
     }
     else {
      System.out.println ("Local service node created, name = "+sern.Name());
     }
    Vector monList = BaseAgent.getPMMonnitors();

    pmCmrServerTask myTask = new pmCmrServerTask();
    myTask.createCmrFile(sern,monList,moidss);
    // The node is closed only after createCmrFile returns. A ServiceNodeException anywhere in the
    // try block skips the remaining steps and prints its trace.
    sern.Close();

    System.out.println ("we are here");

  }


catch ( ServiceNodeException snx) {
                                    snx.printStackTrace();
  }
  }  //end main method

}// end cmrServerTask
