/*
 * Keeps an in-memory set of managed object IDs that belong to the discovery filter, and rebuilds
 * eligibility and enable tables when new IDs appear. On construction it registers itself on the
 * service node as the listener for command code 2903. It then resolves the filter's current
 * members into trackedSet and asks the server to send change notifications for that filter with
 * the same code. CommandReceived routes each notification to discoveryNotify, which checks the
 * filter ID and hands additions, changes and removals to a worker thread that locks trackedSet
 * while editing it. The filter's object ID is cached in filterId once a lookup returns a
 * non-negative value.
 */
package com.ibm.eservice.eligibility;

import com.ibm.eservice.enable.EnableTableRebuilder;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.FindFilterByIDCommand;
import com.tivoli.twg.engine.ResolveFilterMembersCommand;
import com.tivoli.twg.engine.TWGFilterDeleteCommand;
import com.tivoli.twg.engine.TWGFilterNotifyCmd;
import com.tivoli.twg.engine.TWGFilterSubscribeCommand;
import com.tivoli.twg.engine.TWGFilterUnsubscribeCommand;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Vector;

public class DiscoveryFilterSubscriber
	implements CommandReceivedListener
	, EligibilityConstants
	, CommandConstants
{
	private static final String COPYRIGHT = "(C) Example Corp. 2000";
	/**
	 * Set only by createInstance; getInstance returns null until then.
	 */
	private static DiscoveryFilterSubscriber instance;

	boolean debug = true;
	private ServiceNode serviceNode;
	/**
	 * Null until subscribe resolves the members, and null again after unsubscribe; the handlers
	 * treat null as "not tracking" and do nothing.
	 */
	private IntValueSet trackedSet;
	/**
	 * Negative means not yet known, so getFilterId keeps retrying the lookup until it gets a
	 * non-negative ID.
	 */
	private long filterId = -1;
	/**
	 * Codes registered with the service node; 2903 is also the notify code passed in subscribe and
	 * the case handled in CommandReceived.
	 */
	private static final long[] commandCodes = {
		2903L,
	};
	private EligibilityTableRebuilder eligibilityTableRebuilder;
	private EnableTableRebuilder enableTableRebuilder;
	
	/**
	 * Only the first call builds the instance, so later calls ignore their ServiceNode argument.
	 */
	public static void createInstance(ServiceNode sn){
		if(instance == null){
			instance = new DiscoveryFilterSubscriber(sn);
		}
	}
	
	public static DiscoveryFilterSubscriber getInstance(){
		return instance;
	}
	
	/**
	 * Copies each tracked int ID into a Long in a new Vector; returns an empty Vector when nothing
	 * is tracked.
	 */
	public Vector getMoids(){
		Vector vec = new Vector();
		if(trackedSet != null){
			for (int i=0;i<trackedSet.Length();i++) {
				int moid = trackedSet.GetValue(i);
				vec.addElement(new Long(moid));
			}
		}
		return vec;
	}
	
	/**
	 * The listener is registered before subscribing, so notifications sent in reply to the
	 * subscription already have a receiver.
	 */
	private DiscoveryFilterSubscriber(ServiceNode sn) {
		setServiceNode(sn);
		subscribe();
	}

	private ServiceNode getServiceNode() {
		return serviceNode;
	}

	/**
	 * Deregisters every code from the previous node before switching, so at most one node delivers
	 * to this listener; a null node leaves it unregistered.
	 */
	private void setServiceNode(ServiceNode sn) {
		if (getServiceNode() != null) {
			// unregister existing command listeners
			for (int i = 0; i < commandCodes.length; i++) {
				getServiceNode().DeregisterCommandListener(commandCodes[i]);
			}
		}
		serviceNode = sn;
		if (getServiceNode() != null) {
			// register command listeners
			for (int i = 0; i < commandCodes.length; i++) {
				getServiceNode().RegisterCommandListener(commandCodes[i], this);
			}
		}
	}

	/**
	 * Returns null when the filter ID is unknown, when the command returns a non-zero code, or
	 * when sending throws; subscribe treats null as failure.
	 */
	private LongValueSet resolveFilterMembers() {
		if (debug)
			System.out
				.println(
					"DiscoveryFilterSubscriber.resolveFilterMembers");
		long id = getFilterId();
		if (id >= 0) {
			ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(getFilterId());
			try {
				getServiceNode().SendCommand(cmd);
				if (cmd.ReturnCode() == 0) {
					LongValueSet lvs = cmd.getMemberManagedObjectIDs();
					System.out
						.println(
							"DiscoveryFilterSubscriber.resolveFilterMembers() receives "
								+ lvs);
					return lvs;
				} else {
					System.out
						.println(
							"DiscoveryFilterSubscriber.resolveFilterMembers() unexpected return code "
								+ cmd.ReturnCode());
				}
			} catch (Exception ex) {
				System.out
					.println(
						"DiscoveryFilterSubscriber.resolveFilterMembers() failed:");
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Looks up the filter by DISCOVERY_FILTER_ID without checking the command's return code;
	 * callers treat a negative result as "no filter".
	 */
	private static long getFilterId(ServiceNode sn)
		throws ServiceNodeException, InterruptedException {

		long filterId = -1;

		FindFilterByIDCommand cmd =
			new FindFilterByIDCommand(DISCOVERY_FILTER_ID);
		sn.SendCommand(cmd);

		filterId = cmd.getFilterObjectID();
		System.out
			.println(
				"DiscoveryFilterSubscriber.getFilterId() receives " + filterId);
		return filterId;
	}
	
	/**
	 * Caching wrapper: a failed lookup is logged and leaves filterId negative, so the next call
	 * tries again.
	 */
	private long getFilterId(){
		if(filterId < 0){
			try{
				filterId = getFilterId(getServiceNode());
			}catch(Exception ex){
				System.out.println("DiscoveryFilterSubscriber.getFilterId() failed:");
				ex.printStackTrace();
			}			
		}
		return filterId;
	}
	
	
	/**
	 * trackedSet is filled before the subscription is sent, so the first notification is compared
	 * against the full current membership. If resolving fails, trackedSet keeps its previous value
	 * and no subscription is sent.
	 */
	public void subscribe() {
		if (debug)
			System.out.println("DiscoveryFilterSubscriber.subscribe");

		LongValueSet lvs = resolveFilterMembers();
		if (lvs == null) {
			System.out.println("DiscoveryFilterSubscriber.subscribe failed");
			return;
		}
		trackedSet = new IntValueSet(lvs);
		try {
			long id = getFilterId();
			if(id >= 0){
				TWGFilterSubscribeCommand cmd =
					new TWGFilterSubscribeCommand(
						(int) id,
						true,
						false,
						2903L);
				getServiceNode().SendAsynchCommand(cmd);
			}
		} catch (Exception ex) {
			System.out.println("DiscoveryFilterSubscriber.subscribe failed:");
			ex.printStackTrace();
		}
	}

	/**
	 * Clearing trackedSet first makes any handler threads still running skip their updates.
	 */
	public void unsubscribe() {
		if (debug)
			System.out.println("DiscoveryFilterSubscriber.unsubscribe");
		trackedSet = null;
		try {
			long id = getFilterId();
			if(id >= 0){
				TWGFilterUnsubscribeCommand cmd =
					new TWGFilterUnsubscribeCommand((int) id);
				getServiceNode().SendAsynchCommand(cmd);
			}
		} catch (Exception ex) {
			System.out.println("DiscoveryFilterSubscriber.unsubscribe failed:");
			ex.printStackTrace();
		}
	}

	/**
	 * Always returns true; only discoveryNotify replaces the default return code, and only for a
	 * matching filter.
	 */
	public boolean CommandReceived(ServiceNode servicenode, Command command) {
		// by default, this is not successful
		command.SetReturnCode(4100L);

		switch ((int) command.CommandCode()) {
			case 2903:
				discoveryNotify(command);
				break;
			default :
				System.out
					.println(
						"DiscoveryFilterSubscriber.CommandReceived unknown command "
							+ command);
				break;
		}
		return true;
	}

	/**
	 * Runs on the receiving thread, and calls reset on the tracked set under its lock.
	 */
	private void handleDeletion() {
		if (debug) {
		  System.out.println(Thread.currentThread()+" DiscoveryFilterSubscriber filter deleted");
		}
		// The field is read once into a local so an unsubscribe that nulls it mid-run cannot cause
		// a NullPointerException.
		IntValueSet set = trackedSet;
		if (set != null) { 
		 synchronized(set) {
		 set.reset();
		 if (debug) {
			System.out.println(Thread.currentThread()+" Tracked Set "+set);
		 }
		 }
		}
	}

	EligibilityTableRebuilder getEligibilityTableRebuilder() {
		if (eligibilityTableRebuilder == null) {
			eligibilityTableRebuilder = new EligibilityTableRebuilder();
		}
		return eligibilityTableRebuilder;
	}

	EnableTableRebuilder getEnableTableRebuilder() {
		if (enableTableRebuilder == null) {
			enableTableRebuilder =  new EnableTableRebuilder();
		}
		return enableTableRebuilder;
	}

	/**
	 * Rebuilds tables only for IDs not already tracked, then records them. Example: tracked {5,7},
	 * added {7,9} rebuilds only 9 and leaves {5,7,9}.
	 */
	private void handleAdditions(IntValueSet ivs) {
		IntValueSet set = trackedSet;
		if (set != null) {
		    // Locking the set serializes the separate handler threads that may edit it at the same
		    // time.
		    synchronized(set) {
				for (int i = 0; i < ivs.Length(); i++) {
					int moid = ivs.GetValue(i);
					if (!set.containsValue(moid)) {
						getEligibilityTableRebuilder().rebuildEligibilityTable(moid);
						getEnableTableRebuilder().rebuildEnableTable(moid);
						set.InsertValue(moid);
					}
				}
				if (debug) {
				  System.out.println(Thread.currentThread()+" Tracked Set "+set);
				}
			}
		}
	}

	/**
	 * A changed ID triggers a rebuild only if it is not already tracked, because this goes through
	 * handleAdditions.
	 */
	private void handleChanges(IntValueSet ivs) {
		handleAdditions(ivs);
	}

	private void handleDeletions(IntValueSet ivs) {
		IntValueSet set = trackedSet;
		if (set != null) {
		    synchronized(set) {
				// Applies DifferenceSet with the removed IDs under the same lock as the additions.
				set.DifferenceSet(ivs);
				if (debug) {
				  System.out.println(Thread.currentThread()+" Tracked Set "+set);
				}
			}
		}
	}
	/**
	 * One instance per notification, each run on its own new thread, so the receiving thread is
	 * not held up by table rebuilds.
	 */
	class NotifyHandler implements Runnable {
		 
		private final String COPYRIGHT = "(C) Example Corp. 2000";
		private TWGFilterNotifyCmd command;
		NotifyHandler(TWGFilterNotifyCmd command) {
			this.command = command;
		}
		
		/**
		 * Processes additions, then changes, then removals; any list the command leaves null is
		 * skipped.
		 */
		public void run() {
			IntValueSet ivsAdded = command.getAddedManagedObjectIDs();
			IntValueSet ivsChanged = command.getChangedManagedObjectIDs();
			IntValueSet ivsDeleted = command.getRemovedManagedObjectIDs();

			if (debug) {
			  System.out.println(Thread.currentThread()+"DiscoveryFilterSubscriber.discoveryNotify "
				  		+ "added="+ivsAdded
				  		+ ",  changed="+ivsChanged
				  		+ ",  deleted="+ivsDeleted);   			
			}
			if (ivsAdded != null) {
				handleAdditions(ivsAdded);
			}
			if (ivsChanged != null) {
				handleChanges(ivsChanged);
			}
			if (ivsDeleted != null) {
				handleDeletions(ivsDeleted);
			}
			
		}
	};

	/**
	 * A notification is accepted only when its filter ID equals the cached non-negative ID;
	 * otherwise the 4100 code set in CommandReceived stays.
	 */
	private void discoveryNotify(Command command) {
				
		TWGFilterNotifyCmd cmd = new TWGFilterNotifyCmd(command);

		long idLocal = getFilterId();
		long idCommand = cmd.getFilterID();
		if (idLocal >= 0 && idLocal == idCommand) {

			if (cmd.isDeleteNotification()) {
				handleDeletion();
			} else {
				NotifyHandler handler = new NotifyHandler(cmd);
				new Thread(handler).start();
			}

			// Success is reported once the work is handed off, before the handler thread finishes.
			command.SetReturnCode(0L);
		} else {
			System.out
				.println(
					"DiscoveryFilterSubscriber.discoveryNotify unexpected filter id "
						+ idCommand
						+ ", expected "
						+ idLocal);
		}
	}
	/**
	 * Returns true both when the filter is deleted and when no filter exists (negative ID). It
	 * returns false on a non-zero return code or a ServiceNodeException or InterruptedException.
	 */
	public static boolean deleteFilter(ServiceNode sn) {
		try {
			long idLocal = getFilterId(sn);
			System.out
				.println(
					"DiscoveryFilterSubscriber.deleteFilter " + idLocal);
			if (idLocal < 0) {
				System.out
					.println(
						"DiscoveryFilterSubscriber.deleteFilter no filter to delete");
				return true;
			}
			LongValueSet lvs = new LongValueSet();
			lvs.InsertValue(idLocal);
			TWGFilterDeleteCommand cmd = new TWGFilterDeleteCommand(lvs);
			sn.SendCommand(cmd);
			if (cmd.ReturnCode() == 0) {
				System.out
					.println(
						"DiscoveryFilterSubscriber.deleteFilter ok");
				return true;
			} else {
				System.out
					.println(
						"DiscoveryFilterSubscriber.deleteFilter TWGFilterDeleteCommand return code "
							+ cmd.ReturnCode());
			}
		} catch (ServiceNodeException ex) {
			ex.printStackTrace();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		System.out.println("DiscoveryFilterSubscriber.deleteFilter failed");
		return false;
	}

  
}
