package com.ibm.eservice.event.filters;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Passes only if the event's managed object, or for a cluster one of its nodes, has the
 * "com.ibm.eservice.event" enable token and both contact and location are found.
 */
public class eServiceEventEnabledFilter implements eServiceEventFilter
{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public boolean passes (eServiceEventPMR pmr)
	{
		System.out.println("#############################################");
		System.out.println("eServiceEventEnabledFilter.passes -- called for " + pmr);

		TWGBaseEvent event = pmr.getEvent();
		long moid = ((TWGPartialEvent) event).getManagedObjectId();
		System.out.println(" Found moid "+moid);
		eServiceEnableManagedObject emo = null;
		boolean bEnabled = false;

		// check if a cluster moid
		if ( eServiceEnableRemoteManager.isACluster(moid) )
		{
			// check for enabled nodes

			if(DEBUG)System.out.println(" moid is a cluster - check nodes");
			Vector nodes = eServiceEnableRemoteManager.getClusterNodes(moid);

			if(DEBUG)System.out.println(" Found nodes "+nodes);

			Enumeration nodeList = nodes.elements();
			while(nodeList.hasMoreElements())
			{
				// Node entries must be Long moids. A node with no enabled object is skipped so
				// that a later enabled node can still be found.
				long moidNode = ((Long)nodeList.nextElement()).longValue();
				emo = eServiceEnableRemoteManager.getManagedObject(moidNode);

				if(emo == null)
				{
					System.out.println("eServiceEventEnabledFilter.passes -- found null enabled object for moid "+moidNode);
					continue;
				}

				bEnabled = emo.getEnableTokens().contains("com.ibm.eservice.event");

				if(DEBUG)System.out.println(" Check MO "+emo+" enabled is "+bEnabled);

				if(bEnabled)
				{
					// reset managed object to be the first enabled Node
					pmr.setManagedObject(emo);
					// The first enabled node wins and replaces the PMR's managed object. With no
					// nodes, or none enabled, bEnabled stays false.
					break;
				}
			}
			if(DEBUG)System.out.println(" Finished checking nodes, enabled is "+bEnabled);
		}
		else
		{
			emo = pmr.getManagedObject();
			// A managed object already on the PMR is used as is, without a lookup by moid.
			if(emo == null ) // managed object has not been set in filter try looking it up by moid
			{
				emo = eServiceEnableRemoteManager.getManagedObject( moid );
				if(emo == null)
				{
					System.out.println("eServiceEventEnabledFilter.passes -- found null enabled object for moid "+moid);
					bEnabled = false;
				}
				else
				{
					pmr.setManagedObject(emo);
					bEnabled = emo.getEnableTokens().contains( "com.ibm.eservice.event" );
				}
			}
			else
			{
				// we have already set the enabled mo so must be enabled
				bEnabled = true;
			}

			if(DEBUG) System.out.println("eServiceEventEnabledFilter.passes -- called for moid "+moid + ", eService MO is "+ emo );

			if(emo != null)
			{
				bEnabled = emo.getEnableTokens().contains("com.ibm.eservice.event");
			}

			if(DEBUG) System.out.println(" moid is not a cluster, enablement is "+bEnabled);
		}

		String msg = this.getClass().getName();
		msg += ", " + ((TWGPartialEvent)event).getType();
		msg += ", moid" + moid;
		System.out.println("        " + msg);

		System.out.println("            emo=" + emo);

		System.out.println("            "+ ( bEnabled ? "Passes, mo is enabled" : "Does not pass, mo is not enabled" ) );

		if ( bEnabled )
		{
			// get the associated contact and location
			eServiceEnableContact contact = eServiceEnableRemoteManager.getContact(emo.getContactName());
			eServiceEnableLocation location = eServiceEnableRemoteManager.getLocation(emo.getLocationName());

			// regardless if we complete the pmr we can set routing code and contact and location and use later
			String routingCode = pmr.getConfig().getProblemRoutingCode(((TWGPartialEvent)event).getType());
			// A null routing code leaves the PMR's routing code as it was.
			if ( routingCode != null )
			{
				pmr.setRoutingCode(routingCode);
				System.out.println("            routingCode=" + routingCode);
			}
			pmr.setContact(contact);
			pmr.setLocation(location);

			System.out.println("            contact=" + contact);
			System.out.println("            location=" + location);

			// An enabled object still fails if its contact or location lookup returns null.
			boolean bComplete = pmr.getContact() != null && pmr.getLocation() != null ;

			if(DEBUG)
			{
				System.out.println("pmr is now "+ pmr);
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
	private static boolean DEBUG = true;
}
