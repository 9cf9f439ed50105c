/*
 * Defers an event instead of passing it on, and drops it if a matching event for the same managed
 * object arrives within ignoreSecs. passes always returns false and registers a Resolver with one
 * shared ResolverManager, which queues it on a QueueTimer until the event date plus ignoreSecs. If
 * resolveEvents sees a matching event first, the Resolver is removed and the residual filter never
 * gets this event through this path. Otherwise the timer path in process removes the Resolver and
 * runs an eServiceEventHandler with the residual filter, PMR and priority. Every change to the
 * resolver list and the timer locks on the manager's QueueTimer.
 */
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
 * The RecoveryTimeFilter allows temporary errors to go unhandled.
 * If a specified event occurs and then another specific
 * event occurs within a specified period of time, the first event is ignored.
 */
public class RecoveryTimeFilter implements eServiceEventFilter, eServiceEventConstants {
    private static final String COPYRIGHT =
        "(C) Sample Vendor 2000";

    /**
     * Static and created lazily, so resolveEvents and removeAllUnresolved act on pending resolvers
     * from every RecoveryTimeFilter instance, not just one.
     */
    private static ResolverManager resolverManager;
    private EventTypeDescriptor resolvingDescriptor;
    private int ignoreSecs;
    private eServiceEventFilter residualFilter;
    /**
     * One pending event. It takes the descriptor, residual filter, PMR and priority at creation,
     * so later calls to the filter's public setters do not change resolvers already queued.
     */
    private class Resolver implements QueueElement {
        private final String COPYRIGHT =
            "(C) Sample Vendor 2000";
        private eServiceEventFilter residualFilter;
        private eServiceEventPMR pmr;
        private int priority;
        private EventTypeDescriptor resolvingDescriptor;

        Resolver(EventTypeDescriptor resolvingDescriptor, eServiceEventFilter residualFilter, eServiceEventPMR pmr, int priority) {
            setResolvingDescriptor(resolvingDescriptor);
            setResidualFilter(residualFilter);
            setPMR(pmr);
            setPriority(priority);
        }
        private void setResolvingDescriptor(EventTypeDescriptor resolvingDescriptor) {
            this.resolvingDescriptor = resolvingDescriptor;
        }
        EventTypeDescriptor getResolvingDescriptor() {
            return resolvingDescriptor;
        }
        private void setResidualFilter(eServiceEventFilter residualFilter) {
            this.residualFilter = residualFilter;
        }
        eServiceEventFilter getResidualFilter() {
            return residualFilter;
        }
        private void setPMR(eServiceEventPMR pmr) {
            this.pmr = pmr;
        }
        eServiceEventPMR getPMR() {
            return pmr;
        }
        private void setPriority(int priority) {
            this.priority = priority;
        }
        int getPriority() {
            return priority;
        }
        /**
         * Timer path: this element's queued timeout has passed without a resolving event, so the
         * deferred event is handled now.
         */
        public void process(int code) {
            String msg = "    No resolution in RecoveryTimeFilter, handling event";
            System.out.println(msg);
            TWGRas.debugH(16777216, msg);
            System.out.println();
            // remove returns false when resolveEvents or removeAllUnresolved already took this
            // resolver out. That can happen in the same moment the timer fires, and this check
            // keeps a resolved or cleared event from being handled. Each resolver is handled at
            // most once.
            if (!getResolverManager().remove(this)) {
                return;
            }
            eServiceEventHandler eventHandler = new eServiceEventHandler(getResidualFilter(), getPMR(), getPriority());
            // A config exception is logged and not rethrown, so it does not reach whatever invoked
            // process.
            try {
                eventHandler.handleEvent();
            } catch (eServiceEventConfigException ex) {
                msg = "    Exception in RecoveryTimeFilter resolver, " + ex.getMessage();
                System.out.println(msg);
                TWGRas.error(16777216, msg);
                ex.printStackTrace();
            }
        }
        /**
         * A match needs both the resolving descriptor and the same managed object id as the
         * deferred PMR. The event is cast to TWGPartialEvent, so other event types throw
         * ClassCastException here.
         */
        boolean isResolvedBy(TWGBaseEvent event) {
            long ourMoid = getPMR().getManagedObject().getMoid();
            long eventMoid = ((TWGPartialEvent)event).getManagedObjectId();
            boolean ret = getResolvingDescriptor().describes(event) && (ourMoid == eventMoid);
            if (ret) {
                System.out.println("RecoveryTimeFilter, resolving event:");
                System.out.println("  resolver has moid " + eventMoid + " and event type " + ((TWGPartialEvent)event).getType());
                System.out.println("  resolves event:");
                ((TWGBaseEvent)getPMR().getEvent()).print();
            }
            return ret;
        }
    }
    /**
     * Keeps pending resolvers in a Vector and schedules them on a QueueTimer. The timer object
     * also serves as the lock for both.
     */
    private static class ResolverManager {
        private final String COPYRIGHT =
            "(C) Sample Vendor 2000";
        private Vector resolvers;
        private QueueTimer queueTimer;
        private int priority;
        ResolverManager() {}
        void removeAllUnresolved() {
            // Each resolver is dequeued from the timer before the list is cleared, so none of them
            // reaches process and none is handled.
            synchronized (getQueueTimer()) {
                Enumeration enumeration = getResolvers().elements();
                while (enumeration.hasMoreElements()) {
                    Resolver r = (Resolver)enumeration.nextElement();
                    getQueueTimer().remove(r);
                }
                getResolvers().removeAllElements();
            }
        }
        /**
         * The loop stops at the first match. One resolving event cancels only the earliest-added
         * matching resolver, even if several pending events match it.
         */
        void resolveEvents(TWGBaseEvent event) {
            synchronized (getQueueTimer()) {
                Enumeration enumeration = getResolvers().elements();
                while (enumeration.hasMoreElements()) {
                    Resolver r = (Resolver)enumeration.nextElement();
                    if (r.isResolvedBy(event)) {
                        remove(r);
                        break;
                    }
                }
            }
        }
        private boolean remove(Resolver resolver) {
            boolean ret = false;
            synchronized (getQueueTimer()) {
                // The timer is touched only when the list held the resolver, so the return value
                // tells process whether it still owns the event.
                if (getResolvers().removeElement(resolver)) {
                    getQueueTimer().remove(resolver);
                    ret = true;
                }
            }
            return ret;
        }
        /**
         * The list and the timer are updated under one lock, so a concurrent resolveEvents or
         * remove sees the resolver in both or in neither.
         */
        void add(Resolver resolver, Date timeout) {
            synchronized (getQueueTimer()) {
                getResolvers().addElement(resolver);
                getQueueTimer().enqueue(resolver, timeout);
            }
        }
        private Vector getResolvers() {
            if (resolvers == null) {
                resolvers = new Vector();
            }
            return resolvers;
        }
        /**
         * Synchronized on the manager so lazy creation yields a single timer. Callers then lock on
         * that timer, and getResolvers relies on being called only inside that lock.
         */
        private synchronized QueueTimer getQueueTimer() {
            if (queueTimer == null) {
                queueTimer = new QueueTimer();
            }
            return queueTimer;
        }
    }
    /**
     * Creates an event filter that ignores the passed event if the
     * resolving event occurs within the designated ignoreSecs many seconds of
     * the event.
     * @param resolvingDescriptor The descriptor of the event that resolves
     * the need to ignore the passed event.
     * @param ignoreSecs The number of seconds to wait for the resolving event
     * to occur and, thus, resolve the need to ignore the passed event.
     * @param residualFilter The filter to be applied to the event if it is not
     * ignored.
     */
    public RecoveryTimeFilter(EventTypeDescriptor resolvingDescriptor, int ignoreSecs, eServiceEventFilter residualFilter) {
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
    /**
     * Always returns false. The event reaches the residual filter later, and only through the
     * timer path in process.
     */
    public boolean passes(eServiceEventPMR pmr) {
        System.out.println("        creating resolver");
        // The priority is looked up now from the PMR's config by event type and is carried to the
        // eventual handler.
        int priority = pmr.getConfig().getPriority(((TWGPartialEvent)pmr.getEvent()).getType());
        Resolver resolver = new Resolver(getResolvingDescriptor(), getResidualFilter(), pmr, priority);
        Date date = ((TWGPartialEvent)pmr.getEvent()).getDate();
        // Worked example: an event dated 12:00:00 with ignoreSecs 30 gets a timeout of 12:00:30.
        // The product ignoreSecs*1000 is an int, so values above 2,147,483 wrap before being added
        // to the long time.
        Date timeout = new Date(date.getTime() + (getIgnoreSecs()*1000));
        System.out.println("        eventDate=" + date + " timeout=" + timeout);
        getResolverManager().add(resolver, timeout);
        return false;
    }
    /**
     * Static and synchronized, so concurrent first calls share one manager.
     */
    private static synchronized ResolverManager getResolverManager() {
        if (resolverManager == null) {
            resolverManager = new ResolverManager();
        }
        return resolverManager;
    }
    /**
     * Incoming events are passed here so they can cancel pending resolvers across all filter
     * instances.
     */
    public static void resolveEvents(TWGBaseEvent event) {
        getResolverManager().resolveEvents(event);
    }
    public static void removeAllUnresolved() {
        getResolverManager().removeAllUnresolved();
    }
}
