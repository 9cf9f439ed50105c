package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.EventTypeDescriptor;
import com.ibm.eservice.event.eServiceEventConfigException;
import com.ibm.eservice.event.eServiceEventConstants;
import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventHandler;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.libs.QueueElement;
import com.tivoli.twg.libs.QueueTimer;
import com.tivoli.twg.log.TWGRas;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds each event back for ignoreSecs. If a matching recovery event arrives first, the event is
 * dropped. Otherwise, when the time runs out, it is handed on with the residual filter.
 */
public class RecoveryTimeFilter implements eServiceEventFilter, eServiceEventConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	// A singleton instance of ResolverManager
	private static ResolverManager resolverManager;

	// An private inner class that manages resolvers
	private static class ResolverManager {
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		// A Vector of Resolvers
		private Vector resolvers;
		// A QueueTimer which is handling unresolved Resolvers
		private QueueTimer queueTimer;
		private int priority;

		// constructor
		ResolverManager() {
		}

		// Remove all unresolved Resolvers
		void removeAllUnresolved() {
			// Every change to the Resolver list and to the timer queue locks the same QueueTimer,
			// so the two always hold the same Resolvers.
			synchronized (getQueueTimer()) {
				// Pending Resolvers are dropped without being handled, so their residual filter
				// never runs.
				for (Enumeration e = getResolvers().elements();e.hasMoreElements();) {
					Resolver r = (Resolver)e.nextElement();
					getQueueTimer().remove(r);
				}
				getResolvers().removeAllElements();
			}
		}

		// Remove the Resolver that is resolved by a given TWGBaseEvent
		void resolveEvents(TWGBaseEvent event) {
			synchronized (getQueueTimer()) {
				for (Enumeration e = getResolvers().elements();e.hasMoreElements();) {
					Resolver r = (Resolver)e.nextElement();
					if(r.isResolvedBy(event)) {
						//	assume only one Resolver can be resolved by an arriving recovery event
						remove(r);
						// Only the first matching Resolver is removed. Others with the same moid
						// and type wait for their own timeout or for another recovery event.
						// Leaving the loop also stops enumerating a Vector that was just changed.
						break;
					}
				}
			}
		}

		// Remove a Resolver
		private boolean remove(Resolver r) {
			// Returns false when the Resolver is already gone, for instance already resolved or
			// cleared.
			boolean ret = false;
			synchronized (getQueueTimer()) {
				if (getResolvers().removeElement(r)) {
					getQueueTimer().remove(r);
					ret = true;
				}
			}
			return ret;
		}

		// Add a Resolver
		void add(Resolver r, Date timeOut) {
			synchronized (getQueueTimer()) {
				getResolvers().addElement(r);
				// the timeOut is when no recovery event
				// arrives to resolve this event
				getQueueTimer().enqueue(r, timeOut);
			}
		}

		// Access to the Vector of Resolvers
		private Vector getResolvers() {
			if (resolvers == null) {
				resolvers = new Vector();
			}
			return resolvers;
		}

		// Access to the QueueTimer which guards the unresolved Resolvers
		private synchronized QueueTimer getQueueTimer() {
			if (queueTimer == null) {
				queueTimer = new QueueTimer();
			}
			return queueTimer;
		}
	}	//	end class ResolverManager

	// A private inner class which implements and defines QueueElement
	// for the purpose of being guarded by the ResolverManager
	private class Resolver implements QueueElement {
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		// The EventTypeDescriptor which describes the type of event which resolves
		// a event handled by the filter.
		private EventTypeDescriptor resolvingDescriptor;
		// The PMR for the generating alarm
		// (from the filter)
		private eServiceEventPMR pmr;
		// The priority passed to the eServiceEventHandler
		private int priority;
		// The eServiceEventFilter passed to the eServiceEventHandler
		// when the generating alarm is not resolved
		private eServiceEventFilter residualFilter;

		// constructor
		Resolver(	EventTypeDescriptor resolvingDescriptor,
				eServiceEventFilter	residualFilter,
				eServiceEventPMR pmr,
				int priority	) {

			// The descriptor and residual filter are taken from the filter when the Resolver is
			// made, so later setter calls on the filter leave pending Resolvers unchanged.
			setResolvingDescriptor(resolvingDescriptor);
			setResidualFilter(residualFilter);
			setPMR(pmr);
			setPriority(priority);
		}

		private void setResolvingDescriptor(	EventTypeDescriptor resolvingDescriptor	) {
			this.resolvingDescriptor = resolvingDescriptor;
		}
		EventTypeDescriptor getResolvingDescriptor() {
			return resolvingDescriptor;
		}

		private void setResidualFilter(	eServiceEventFilter 	residualFilter ) {
			this.residualFilter = residualFilter;
		}
		eServiceEventFilter getResidualFilter() {
			return residualFilter;
		}

		private void setPMR(	eServiceEventPMR	pmr ) {
			this.pmr = pmr;
		}
		eServiceEventPMR getPMR() {
			return pmr;
		}

		private void setPriority(	int	priority ) {
			this.priority = priority;
		}
		int getPriority() {
			return priority;
		}

		// This method is called when the the timeOut expires, which
		// means that the alarm generating the Resolver instance has
		// not been resolved.
		public void process(	int	queueElementId	) {
			// The Resolver is taken out before handling, so a recovery event arriving during
			// handling can no longer match it.
			String msg;
			msg = new String("    No resolution in RecoveryTimeFilter, handling event");
			System.out.println(	msg	);
			TWGRas.debugH(16777216,
						msg	);
			System.out.println();
			// remove this Resolver; if it is already gone it was resolved, so do not handle it
			if (!getResolverManager().remove(this)) {
				return;
			}
			// hand the event to an eServiceEventHandler with the residual filter
			eServiceEventHandler eventHandler = new eServiceEventHandler(getResidualFilter(),
																			getPMR(),
																			getPriority());
			// A config failure is logged and does not leave process. Other runtime exceptions
			// still propagate.
			try {
				eventHandler.handleEvent();
			}
			catch(eServiceEventConfigException ex) {
				msg = new String("    Exception in RecoveryTimeFilter resolver, ");
				msg = msg.concat(String.valueOf(ex.getMessage()));
				System.out.println(msg);
				TWGRas.error(16777216, msg);
				ex.printStackTrace();
			}
		}

		// Determines whether the alarm generating this resolver is resolved
		// by a given TWGBaseEvent
		boolean isResolvedBy(	TWGBaseEvent	twgEvent	) {

			// take our moid from the PMR rather than from the event
			long	ourMoid = pmr.getManagedObject().getMoid();
			// twgEvent must be a TWGPartialEvent, or the cast throws ClassCastException. The PMR
			// must carry a managed object. eServiceEventEnabledFilter may have set it to a cluster
			// node, and then the recovery event must name that node's moid.
			long	otherMoid = ((TWGPartialEvent)twgEvent).getManagedObjectId();

			boolean ret;
			// Both the event type and the moid must match. A recovery event of the same type for
			// another object does not resolve this one.
			ret = getResolvingDescriptor().describes(twgEvent)	&&
					ourMoid == otherMoid;

			if(ret)	{

				System.out.println("RecoveryTimeFilter, resolving event:");
				System.out.println(new String("  resolver has moid ").concat(String.valueOf(otherMoid)).concat(" and event type ").concat(String.valueOf(((TWGPartialEvent)twgEvent).getType())));

				System.out.println("  resolves event:");
				pmr.getEvent().print();
			}

			return ret;
		}
	}	//	end class Resolver

	// Some private instance variables to hold the parameters
	// of the Filter
	private EventTypeDescriptor resolvingDescriptor;
	private int ignoreSecs;
	private eServiceEventFilter residualFilter;

	// Constructor
	public RecoveryTimeFilter(EventTypeDescriptor resolvingDescriptor,
							int ignoreSecs,
							eServiceEventFilter residualFilter) {
		setIgnoreSecs(ignoreSecs);
		setResolvingDescriptor(resolvingDescriptor);
		setResidualFilter(residualFilter);
	}

	public void setIgnoreSecs(int ignoreSecs) {
		this.ignoreSecs = ignoreSecs;
	}
	public int getIgnoreSecs() {
		return ignoreSecs;
	}

	public void setResolvingDescriptor(EventTypeDescriptor resolvingDescriptor) {
		this.resolvingDescriptor = resolvingDescriptor;
	}
	public EventTypeDescriptor getResolvingDescriptor() {
		return resolvingDescriptor;
	}

	private void setResidualFilter(eServiceEventFilter residualFilter) {
		this.residualFilter = residualFilter;
	}

	eServiceEventFilter getResidualFilter() {
		return residualFilter;
	}

	// The filter logic is in this method.
	public boolean passes(eServiceEventPMR pmr) {
		System.out.println("        creating resolver");
		// The priority is looked up now and kept in the Resolver for the later
		// eServiceEventHandler call.
		int	priority = pmr.getConfig().getPriority(((TWGPartialEvent)pmr.getEvent()).getType());
		// make a new Resolver instance
		Resolver resolver = new Resolver(getResolvingDescriptor(),
										getResidualFilter(),
										pmr,
										priority);
		// calculate the time of TimeOut
		Date date = ((TWGPartialEvent)pmr.getEvent()).getDate();
		// The event time t ms with ignoreSecs 30 gives a timeout of t + 30,000 ms. The product is
		// computed in int.
		Date timeOut = new Date(date.getTime() + (getIgnoreSecs() * 1000));
		System.out.println(new String("        eventDate=").concat(String.valueOf(date)).concat(" timeout=").concat(String.valueOf(timeOut)));

		// add the Resolver to the ResolverManager
		getResolverManager().add(resolver, timeOut);
		// Always false. The event is never passed on here; it goes on only later through the
		// residual filter, if no recovery event resolves it first.
		return false;
	}

	// Provides a singleton instance of ResolverManager
	private static synchronized ResolverManager getResolverManager() {
		// Static, so every RecoveryTimeFilter instance shares one ResolverManager and one set of
		// pending Resolvers.
		if (resolverManager == null) {
			resolverManager = new ResolverManager();
		}
		return resolverManager;
	}

	// The ResolverManager must be told to resolve events
	public static void resolveEvents(TWGBaseEvent twgEvent) {
		// Arriving events must be fed in here. Without this call no Resolver is ever resolved, and
		// every held event is handled at its timeout.
		getResolverManager().resolveEvents(twgEvent);
	}

	// Drops all Resolvers that are still waiting for a resolution
	public static void removeAllUnresolved() {
		getResolverManager().removeAllUnresolved();
	}

}	//	end class RecoveryTimeFilter
