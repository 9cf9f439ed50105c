package com.ibm.eservice.event;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.alertmgr.QueryEventServerStateCmd;
import com.tivoli.twg.alertmgr.TWGActionHandle;
import com.tivoli.twg.alertmgr.TWGAddEventActionPlanCommand;
import com.tivoli.twg.alertmgr.TWGAddEventActionPlanObjectsCommand;
import com.tivoli.twg.alertmgr.TWGAddEventFilterCommand;
import com.tivoli.twg.alertmgr.TWGDeleteEventActionPlanCommand;
import com.tivoli.twg.alertmgr.TWGDeleteEventFilterCommand;
import com.tivoli.twg.alertmgr.TWGEventAction;
import com.tivoli.twg.alertmgr.TWGEventActionPlan;
import com.tivoli.twg.alertmgr.TWGEventActionPlanHandle;
import com.tivoli.twg.alertmgr.TWGEventFilter;
import com.tivoli.twg.alertmgr.TWGEventFilterHandle;
import com.tivoli.twg.alertmgr.TWGGetActionHandlesCommand;
import com.tivoli.twg.alertmgr.TWGGetEventActionPlanCommand;
import com.tivoli.twg.alertmgr.TWGGetEventActionPlanHandlesCommand;
import com.tivoli.twg.alertmgr.TWGGetEventFilterCommand;
import com.tivoli.twg.alertmgr.TWGGetEventFilterHandlesCommand;
import com.tivoli.twg.alertmgr.TWGSimpleEventFilter;
import com.tivoli.twg.engine.FindFilterByIDCommand;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Sets up a filter with hidden id EVENT_SUBSCRIBER_FILTERID and an action plan with hidden id
 * EVENT_SUBSCRIBER_PLANNAME on the event server, then attaches the plan to the group filter;
 * unsubscribe deletes both. Because existing objects are looked up by hidden id first, running
 * subscribe at every start reuses them instead of adding copies.
 */
class EventSubscriber implements eServiceEventConstants, CommandConstants {

    private static final String COPYRIGHT =
        "(C) Example Vendor 2000";
    
    /**prints debugging to system out if true */
    static boolean debug = true;
    
    /**created once used over and over*/
    private static ServiceNode serviceNode;
    
    /**The group filter id, initially set to -1, 
     * never used until >0 */
    private static long groupId = -1;
    
    /**
     * set the service node
     * @param sn the service node to set to the eservice node.
     */
    private void setServiceNode(ServiceNode sn) {
        serviceNode = sn;
    }

    /**
     * get the service node.  if it has not been created create it.
     */
    private ServiceNode getServiceNode() {
        // The node is static and shared by all instances. If creation throws, the error is printed
        // and null is returned; the field stays null, so the next call tries again.
        if (serviceNode == null) {
            try {
                serviceNode = new ServiceNode();
            } catch (ServiceNodeException ex) {
                ex.printStackTrace();
                System.out.println("EventSubscriber, service node could not be created");
            }
        }
        return serviceNode;
    }
    
	/**
	 * Send a FindFilterByIDCommand so that we can subscribe to this
	 * event with that filter id. 
	 */
	private long getGroupFilterId() 
        throws ServiceNodeException, InterruptedException
	{
        // The id is cached in a static field once a lookup succeeds, so later calls skip the
        // server. A failed lookup leaves -1 and is retried on the next call. Callers use the id
        // only when it is greater than 0.
        if ( EventSubscriber.groupId < 0 ) {
			FindFilterByIDCommand cmd = new FindFilterByIDCommand("com.ibm.eservice.eligibility.EligibiltyFilter");
			getServiceNode().SendCommand(cmd);
			if ( cmd.ReturnCode() == 0 ) {
				EventSubscriber.groupId = cmd.getFilterObjectID();

                if(debug)System.out.println("EventSubscriber.getGroupFilterId() "
					 + "receives " + EventSubscriber.groupId);
			}
			else {
				System.out.println("Unexpected getGroupFilterId rc="
								   + cmd.ReturnCode());
			}
        }
		return EventSubscriber.groupId;
	}
    
	/**
	 * Get an action handle by its hidden id. Return null if none found with that id.
	 */
	private TWGActionHandle getActionHandle(String desiredName) 
		throws ServiceNodeException, InterruptedException 
	{
		TWGActionHandle actionHandle = null;
		TWGGetActionHandlesCommand getActionHandles
			= new TWGGetActionHandlesCommand(Locale.US, 1);
		getServiceNode().SendCommand(getActionHandles);
		if ( getActionHandles.ReturnCode() == 0 ) {
			Vector vec = getActionHandles.getHandles();
			if ( vec != null ) {
				// This is a linear scan of every action handle, and the first one whose hidden id
				// equals desiredName wins. desiredName must not be null.
				for(
					Enumeration e = vec.elements(); 
					e.hasMoreElements(); 
				) {
					actionHandle = (TWGActionHandle)e.nextElement();
					if ( desiredName.equals(actionHandle.getHiddenId() ) ) {
						return actionHandle;
					}
				}
			}
		}
		else {
			System.out.println("Unexpected getActionHandles rc="
				+ getActionHandles.ReturnCode());
		}
		
		// not found; return failure
		return null;
	}
	
	/**
	 * Create an event filter for the requested event types
	 */
	private TWGEventFilter createFilter(String desiredName, Vector eventTypeNames) 
		throws ServiceNodeException, InterruptedException 
	{
		TWGSimpleEventFilter simpleEventFilter
			= new TWGSimpleEventFilter(desiredName);
		((TWGEventFilter)simpleEventFilter).setBundleName("com.ibm.eservice.gui.Language");
		((TWGEventFilterHandle)simpleEventFilter).setHiddenId(desiredName);
		// Every element must be a String, or a ClassCastException ends the subscription. An empty
		// Vector yields a filter with no types.
		int len = eventTypeNames.size();
		String[] eventNames = new String[len];
		for(int i=0;i<len;i++) {
			eventNames[i] = (String)eventTypeNames.elementAt(i);
		}
		simpleEventFilter.setTypes( eventNames );
		
		if (debug) System.out.println("adding filter:");
		simpleEventFilter.print();
			
		TWGAddEventFilterCommand addFilter =
			new TWGAddEventFilterCommand(
				(TWGEventFilter)simpleEventFilter, 
				Locale.US );
	
		getServiceNode().SendCommand(addFilter);
			
		if (addFilter.ReturnCode() == 0 ) {
			// Returns the filter as given back by the add command, not the locally built object.
			TWGEventFilter filter = addFilter.getFilter();
			if (debug) System.out.println("added filter:");
			filter.print();
			return filter;
		}
		else {
			System.out.println("Unexpected addFilter rc="+ addFilter.ReturnCode());
		}	
		// not added; return failure
		return null;
	}
	
	/**
	 * Get the filter handle for the hidden ID. It is null if no
	 * filter was found with that hidden ID
	 */
	private static TWGEventFilterHandle getFilterHandle(ServiceNode sn, String desiredName) 
		throws ServiceNodeException, InterruptedException 
	{
		if (debug) System.out.println("getFilterHandle("+desiredName+")");
		TWGEventFilterHandle eventFilterHandle = null;
		TWGGetEventFilterHandlesCommand getEventFilterHandles
			= new TWGGetEventFilterHandlesCommand(Locale.US);
		sn.SendCommand(getEventFilterHandles);
		if ( getEventFilterHandles.ReturnCode() == 0 ) {
			Vector vec = getEventFilterHandles.getHandles();
			if ( vec != null ) {
				for(
					Enumeration e = vec.elements(); 
					e.hasMoreElements(); 
				) {
					eventFilterHandle = (TWGEventFilterHandle)e.nextElement();
					if (debug) System.out.println("Got a filter handle:");
					if (debug) eventFilterHandle.print();
					// When several handles share the hidden id, only the first is returned, so
					// only that one is reused or deleted.
					if ( desiredName.equals(eventFilterHandle.getHiddenId() ) ) {
						if (debug) System.out.println("Found EventFilterHandle with hiddenId '"
							+desiredName+"':");
						if (debug) eventFilterHandle.print();
						return eventFilterHandle;
					}
				}
				if (debug) System.out.println("Could not find EventFilterHandle with hiddenId '"+desiredName+"'");
			} else {
				if (debug) System.out.println("getEventFilterHandles says no handles");
			}
		}
		else {
			System.out.println("Unexpected getEventFilterHandles rc="
				+ getEventFilterHandles.ReturnCode());
		}

		// not found; return none
		return null;
	}

	/**
	 * Get the filter for the hidden Id.  Return null if no 
	 * filter was found with that hidden Id.
	 */
	private TWGEventFilter getFilter(String desiredName) 
		throws ServiceNodeException, InterruptedException 
	{
		if (debug) System.out.println("getFilter("+desiredName+")");
		TWGEventFilterHandle eventFilterHandle
			= getFilterHandle(getServiceNode(), desiredName);
		// This takes two round trips: the handle list to find the key, then a fetch of the full
		// filter by that key.
		if ( eventFilterHandle != null ) {
			TWGGetEventFilterCommand cmd
				= new TWGGetEventFilterCommand(eventFilterHandle.getKey(), Locale.US);
			getServiceNode().SendCommand(cmd);
			if ( cmd.ReturnCode() == 0 ) {
				TWGEventFilter eventFilter = cmd.getFilter();
				if ( eventFilter != null ) {
					if (debug) System.out.println("Found filter with hiddenId '"
						+desiredName+"'");
					if (debug) eventFilter.print();
					return eventFilter;
				} else {
					if (debug) System.out.println("getFilter says no such filter");
				}				
			}
			else {
				System.out.println("Unexpected getFilter rc="
					+ cmd.ReturnCode());
			}
		}

		// not found; return failure
		return null;
	}
	
	/**
	 * Create an event action plan for the requested event types.
	 */
	private TWGEventActionPlan createActionPlan(String resourcebundleKey, 
		TWGEventFilter eventFilter, TWGActionHandle actionHandle) 
		throws ServiceNodeException, InterruptedException 
	{
		// The plan holds exactly one action, which ties this filter to this single action handle.
		Vector vecActionHandles = new Vector();
		vecActionHandles.addElement(actionHandle);
		TWGEventAction eventAction = new TWGEventAction(eventFilter,
			vecActionHandles);
		
		Vector vecActions = new Vector();
		vecActions.addElement(eventAction);
		
		TWGEventActionPlan eventActionPlan
		= new TWGEventActionPlan(
			resourcebundleKey,
			vecActions );
		((TWGEventActionPlanHandle)eventActionPlan).setHiddenId(resourcebundleKey);
		eventActionPlan.setBundleName("com.ibm.eservice.gui.Language");

		if (debug) System.out.println("adding plan:");	
		eventActionPlan.print();
			
		TWGAddEventActionPlanCommand addPlan =
			new TWGAddEventActionPlanCommand(
				eventActionPlan, 
				Locale.US );
	
		getServiceNode().SendCommand(addPlan);
			
		if (addPlan.ReturnCode() == 0 ) {
			TWGEventActionPlan plan = addPlan.getPlan();
			if (debug) System.out.println("added plan:");
			plan.print();
			return plan;
		}
		else {
			System.out.println("Unexpected addPlan rc="+ addPlan.ReturnCode());
		}	
		// not added; return failure
		return null;
	}
	
	/**
	 * Get the TWGEventActionPlanHandle with the matching bundleKey (hiddenId).
	 * @return null if no such TWGEventActionplanHandle could be found for the
	 * specified hiddenId
	 */
	private static TWGEventActionPlanHandle getActionPlanHandle(ServiceNode sn, String desiredName) 
		throws ServiceNodeException, InterruptedException 
	{
		if (debug) System.out.println("getActionPlanHandle("+desiredName+")");
		TWGEventActionPlanHandle planHandle = null;
		TWGGetEventActionPlanHandlesCommand getEventActionPlanHandles
			= new TWGGetEventActionPlanHandlesCommand(Locale.US);
		sn.SendCommand(getEventActionPlanHandles);
		if ( getEventActionPlanHandles.ReturnCode() == 0 ) {
			Vector vec = getEventActionPlanHandles.getHandles();
			if ( vec != null ) {
				for(
					Enumeration e = vec.elements(); 
					e.hasMoreElements(); 
				) {
					planHandle = (TWGEventActionPlanHandle)e.nextElement();
					if (debug) System.out.println("Got an action plan handle:");
					if (debug) planHandle.print();
					if ( desiredName.equals(planHandle.getHiddenId() ) ) {
						if (debug) System.out.println("Found EventActionPlanHandle with hiddenId '"
							+desiredName+"':");
						if (debug) planHandle.print();
						return planHandle;
					}
				}
				if (debug) System.out.println("Could not find EventActionPlanHandle with hiddenId '"+desiredName+"'");
			} else {
				if (debug) System.out.println("getEventActionPlanHandles says no handles");
			}
		}
		else {
			System.out.println("Unexpected getEventActionPlanHandles rc="
				+ getEventActionPlanHandles.ReturnCode());
		}

		// not found; return none
		return null;
	}
    
	/**
	 * Get the TWGEventActionPlan for an HiddenId
	 * @return null if no TWGEventActionPlan could be found for the specified
	 * bundleKey
	 */
	private TWGEventActionPlan getActionPlan(String desiredName) 
		throws ServiceNodeException, InterruptedException 
	{
		if (debug) System.out.println("getActionPlan("+desiredName+")");
		TWGEventActionPlanHandle planHandle
			= getActionPlanHandle( getServiceNode(), desiredName );
		if ( planHandle != null ) {
			TWGGetEventActionPlanCommand cmd
				= new TWGGetEventActionPlanCommand(planHandle.getKey(), Locale.US);
			getServiceNode().SendCommand(cmd);
			if ( cmd.ReturnCode() == 0 ) {
				TWGEventActionPlan plan = cmd.getPlan();
				if ( plan != null ) {
					if (debug) System.out.println("Found plan with hiddenId '"
						+desiredName+"'");
					if (debug) plan.print();
					return plan;
				} else {
					if (debug) System.out.println("getActionPlan says no such plan");
				}				
			}
			else {
				System.out.println("Unexpected getActionPlan rc="
					+ cmd.ReturnCode());
			}
		}

		// not found; return failure
		return null;
	}	

	/**
	 * Add objects to the Action Plan
     * @param planKey the key of the plan to add the group to
     * @param groupId the id of the group to add to the plan
	 * @return true if added or already associated, false if it was not added
	 */
	private boolean addActionPlanToGroup(long planKey, long groupId)
        throws ServiceNodeException, InterruptedException
	{
		LongValueSet lvs = new LongValueSet();
		lvs.InsertValue(groupId);
		TWGAddEventActionPlanObjectsCommand addObj = new TWGAddEventActionPlanObjectsCommand(
			planKey, 1, lvs);
		getServiceNode().SendCommand(addObj);
		if ( addObj.ReturnCode() == 0 ) {
			if (debug) System.out.println("Associated action plan with group OK") ;
			return true;
		} else if ( addObj.ReturnCode() == 262 ) {
			// return code for an already existing association
			if (debug) System.out.println("Action plan was already associated with group");
			// Counting an existing association as success lets subscribe run again at every start
			// without reporting failure.
			return true;
		}else {
			System.out.println("Unexpected addObj rc="
				+ addObj.ReturnCode());
			return false;
		}	

	}
	
	/**
	 * Poll Event Server until it is ready to receive commands.  These calls
	 * block until the event server is ready or the countdown runs out.
	 */
	private static boolean readyEventServer(ServiceNode sn) {
		System.out.println("EventSubscriber.readyEventServer...");
		QueryEventServerStateCmd cmd = new QueryEventServerStateCmd();
		// we will wait up to 180s for event server to be ready
		int countDownSecs = 180;
		// The loop makes about 180 passes, each a status query plus a 1 s wait, so the total can
		// exceed 180 s. Exceptions from the query are printed and polling continues.
		while (countDownSecs > 0) {
			try {
				sn.SendCommand(cmd);
				if (cmd.ReturnCode() == 0) {
					System.out.println("wait for twg event server, CountdownSecs="+countDownSecs
						+ ", state=" + cmd.getState());
				} else {
					System.out.println("wait for twg event server, CountdownSecs="+countDownSecs
						+ ", rc=" + cmd.ReturnCode());
				}
				// Any state of 2 or above ends the wait, and lower states keep polling.
				if (cmd.getState() >= 2) {
					System.out.println("EventSubscriber.readyEventServer OK");
					return true;
				}
			} catch (ServiceNodeException ex) {
				System.out.println(ex.getMessage());
			} catch (InterruptedException ex) {
				System.out.println(ex.getMessage());
			}
			// Waiting on a fresh local object that nobody notifies acts as a 1 s sleep. The
			// synchronized block is required because wait throws IllegalMonitorStateException
			// unless the monitor is held.
			Object obj = new Object();
			synchronized (obj) {
				try {
					obj.wait(1000);  // sleep 1 sec
				} catch (InterruptedException ex) { }
				// The countdown drops even when the wait was interrupted early, so interrupts
				// shorten the total wait.
				countDownSecs--;
			}
		}
		System.out.println("EventSubscriber.readyEventServer FAILED");
		return false;
	}
	
	/**
	 * Runnable instance that subscribes to event _asynchronously_ at startup
	 */
	private class Subscriber implements Runnable {
		private Vector eventTypes;
		Subscriber(Vector eventTypes) {
			this.eventTypes = eventTypes;
		}
		/**
		 * Steps run in order: server ready, group id, action handle, filter, plan, association.
		 * Any failure stops the chain with ret false, and objects already created are left in
		 * place. An existing filter or plan is reused as found, so eventTypes only matter when the
		 * filter is first created.
		 */
		public void run() {
			boolean ret = false;
			try {
				if (getServiceNode() != null) {
					if (readyEventServer(getServiceNode())) {
						long groupId = EventSubscriber.this.getGroupFilterId();
						// This local groupId hides the static field of the same name.
						if ( groupId > 0 ) {
							TWGActionHandle actionHandle 
								= EventSubscriber.this.getActionHandle("com.tivoli.twg.alertmgr.EventLogger");
							if ( actionHandle != null ) {
								TWGEventFilter eventFilter
									= EventSubscriber.this.getFilter("EVENT_SUBSCRIBER_FILTERID");
								if (eventFilter == null) {
									eventFilter = EventSubscriber.this.createFilter("EVENT_SUBSCRIBER_FILTERID", 
															eventTypes);
								}
								if ( eventFilter != null ) {
									TWGEventActionPlan eventActionPlan
										= EventSubscriber.this.getActionPlan("EVENT_SUBSCRIBER_PLANNAME");
									if ( eventActionPlan == null ) {
										eventActionPlan
											= EventSubscriber.this.createActionPlan(
												"EVENT_SUBSCRIBER_PLANNAME", 
												eventFilter, 
												actionHandle);
									}
									if ( eventActionPlan != null ) {
										if ( EventSubscriber.this.addActionPlanToGroup(
												((TWGEventActionPlanHandle)eventActionPlan).getKey(),
												groupId) 
										) {
											ret = true;
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {  // Any other exception
				// Every exception is caught here because this runs on its own thread, and the
				// result line below is always printed.
				System.out.println("EventSubscriber failed:");
				ex.printStackTrace();
			}	
			System.out.println("EventSubscriber.Subscriber = "+ret);
		}
	}
	
	/**
	 * Subscribe to events at startup
	 */
	void subscribe(Vector eventTypes) {
		// Subscriber runs asynchronously since it may need to wait
		// for the EventServer to come online.
		Subscriber subscriber = new Subscriber(eventTypes);
		(new Thread(subscriber)).start();
	}
	
	/**
	 * Unsubscribe from events -- delete Action Plan and Filter
	 */
	static boolean unsubscribe(ServiceNode sn) {
		// Runs synchronously on the caller's thread and can block up to the readiness timeout. The
		// plan is still deleted if deleting the filter fails. Finding neither object counts as
		// success.
		boolean ret = true;
		try {
			if (readyEventServer(sn)) {
				// Delete the filter
				TWGEventFilterHandle filterHandle = getFilterHandle(sn, "EVENT_SUBSCRIBER_FILTERID");
				if ( filterHandle != null ) {
					System.out.println("Deleting filter with key "+filterHandle.getKey());
					TWGDeleteEventFilterCommand cmd = new TWGDeleteEventFilterCommand(
						filterHandle.getKey());
					sn.SendCommand(cmd);
					if ( cmd.ReturnCode() != 0 ) {
						System.out.println("TWGDeleteEventFilterCommand return code "+cmd.ReturnCode());
						ret = false;
					}
				}
				
				// Delete the action plan
				TWGEventActionPlanHandle planHandle = getActionPlanHandle(sn, "EVENT_SUBSCRIBER_PLANNAME");
				if ( planHandle != null ) {
					System.out.println("Deleting action plan with key "+planHandle.getKey());
					TWGDeleteEventActionPlanCommand cmd = new TWGDeleteEventActionPlanCommand(
						planHandle.getKey());
					sn.SendCommand(cmd);
					if ( cmd.ReturnCode() != 0 ) {
						System.out.println("TWGDeleteEventActionPlanCommand return code "
							+ cmd.ReturnCode());
						ret = false;
					}
				}
			} else {
				ret = false;
			}
		} catch (Exception ex) {  // Any other exception
			System.out.println("EventSubscriber unsubscribe exception:");
			ex.printStackTrace();
			ret = false;
		}	
		if ( ret ) {
			System.out.println("EventSubscriber.Subscriber unsubscribe ok");
		} else {
			System.out.println("EventSubscriber.Subscriber unsubscribe failed");
		}
		return ret;
	}
	
}
