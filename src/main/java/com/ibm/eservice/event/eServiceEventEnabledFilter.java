/*
 * Passes an event only when its managed object carries the com.ibm.eservice.event enable token and
 * both a contact and a location are found for it. For a cluster, the nodes are checked in order
 * and the first enabled node supplies the enable record; otherwise the object itself is looked up.
 * On success the record, contact and location are stored on the PMR passed in.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * eServiceEventEnabledFilter specifies a filter to check if a Managed Object
 * is enabled or not.
 */
public class eServiceEventEnabledFilter implements eServiceEventFilter
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    private static boolean DEBUG=true;
    public eServiceEventEnabledFilter() {
    }

    public boolean passes(eServiceEventPMR pmr) {
        System.out.println("#############################################");
        System.out.println("eServiceEventEnabledFilter.passes -- called for "+pmr);
	TWGBaseEvent te = pmr.getEvent();
	long moid = ((TWGPartialEvent)te).getManagedObjectId();
	System.out.println(" Found moid "+moid);
	eServiceEnableManagedObject emo=null;
	boolean bEnabled=false;
	// Cluster case: a node with no enable record is skipped. If no node is enabled, bEnabled stays
	// false and emo ends as the last node's record, or null for an empty vector or a last node
	// with no record.
	if(eServiceEnableRemoteManager.isACluster(moid))
	{
	  if(DEBUG) System.out.println(" moid is a cluster - check nodes");
	  Vector nodes = eServiceEnableRemoteManager.getClusterNodes(moid);
	  if(DEBUG) System.out.println(" Found nodes "+nodes);
	  Enumeration nodeList = nodes.elements();
	  while(nodeList.hasMoreElements())
	  {
	    // Node IDs must be Long elements of the vector; the cast fails on any other type.
	    Long lTmp = (Long)nodeList.nextElement();
	    long moidNode = lTmp.longValue();
	    emo = eServiceEnableRemoteManager.getManagedObject(moidNode);
	    if(emo==null)
	    {
	      System.out.println("eServiceEventEnabledFilter.passes -- found null enabled object for moid "+moidNode);
	      // A node without an enable record is skipped and the remaining nodes are still
	      // checked.
	      continue;
	    }
            bEnabled = emo.getEnableTokens().contains("com.ibm.eservice.event");
	    if(DEBUG)
	      System.out.println(" Check MO "+emo+ " enabled is "+bEnabled);
	    if(bEnabled)
	    {
	      // Stopping here keeps emo pointing at the enabled node, which is the record later
	      // attached to the PMR.
	      break;
	    }
	  }
	  if(DEBUG) System.out.println(" Finished checking nodes, enabled is "+bEnabled);
	}
	else
	{
	    emo = eServiceEnableRemoteManager.getManagedObject(moid);
	    if(emo==null)
	    {
	      System.out.println("eServiceEventEnabledFilter.passes -- found null enabled object for moid "+moid);
	      // A non-cluster object without an enable record fails at once, before any PMR field is
	      // set.
	      return false;
	    }
	    if (DEBUG)
		System.out.println("eServiceEventEnabledFilter.passes -- called for moid "+moid+", eService MO is "+emo);
            // Does it have the event enabled token ?
            bEnabled = emo.getEnableTokens().contains("com.ibm.eservice.event");
	    if(DEBUG) System.out.println(" moid is not a cluster, enablement is "+bEnabled);
	}
	String msg = this.getClass().getName();
	msg += ", " + ((TWGPartialEvent)te).getType();
	msg += ", moid" + moid;
	
	System.out.println("        " + msg);
	System.out.println("            emo=" + emo);
	System.out.println("            "+ (bEnabled ? "Passes, mo is enabled" : "Does not pass, mo is not enabled"));
    	if(bEnabled)
    	{
            pmr.setManagedObject(emo);
            pmr.getManagedObject();
            // Contact and location are looked up by the names held on the enable record.
            eServiceEnableContact contact = eServiceEnableRemoteManager.getContact(emo.getContactName());
            eServiceEnableLocation location = eServiceEnableRemoteManager.getLocation(emo.getLocationName());
	    pmr.setContact(contact);
	    pmr.setLocation(location);

	    System.out.println("            contact="+contact);
	    System.out.println("            location="+location);
	    boolean bComplete = false;
	    // Being enabled is not enough: a missing contact or location makes the filter fail, even
	    // though the PMR has already been given the record and whatever was found.
	    if(pmr.getContact() != null && pmr.getLocation() != null)
	    {
              bComplete = true;
	    }
	    if(DEBUG)
	    {
	      System.out.println("pmr is now " + pmr);
	      System.out.println(" returning "+bComplete);
	    }
	    System.out.println("#############################################");
	    return bComplete;
        }
	else
	{
	  if(DEBUG) System.out.println(" returning false");
	System.out.println("#############################################");
          return false;
	}
    }
}
