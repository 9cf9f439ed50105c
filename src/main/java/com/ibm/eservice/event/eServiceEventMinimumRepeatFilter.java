/*
 * Suppresses a PMR when an earlier one with the same key was seen too recently, keeping per-key
 * trigger times in a filter state store. passes builds a key from the class name, event type and
 * managed object id. It then asks isBlocking whether the stored trigger time lies within
 * ignoreSecs of the event date, and if not, records the event date as the new trigger through
 * startBlocking. Subclasses can override the key and call the check and the recording separately.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

import java.io.Serializable;
import java.util.Date;

/**
 * Filter events based on a minimum lag time occuring between two
 * events that have the same type and managed object id.
 *
 * @see eServiceEventMinimumPMRFilter as a subclass that does PMR thresholds.
 *
 * Language:         Java
 * Component:        eServiceEventMinimumRepeatFilter.java
 */
public class eServiceEventMinimumRepeatFilter
implements eServiceEventFilter {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    private int ignoreSecs;
    private eServiceEventFilterStateStore filterStateStore;
    
    /**
     * Serializable holder for a trigger time in milliseconds, so it can be kept in the state
     * store; whatever readState returns is cast back to this type.
     */
    class AdaptiveState
    implements Serializable {
        private final String COPYRIGHT = "(C) IBM Corp. 2000";
        private long triggerTime;
        
        AdaptiveState(long triggerTime) {
            setTriggerTime(triggerTime);
        }
        
        public void setTriggerTime(long triggerTime) {
            this.triggerTime = triggerTime;
        }
        
        public long getTriggerTime() {
            return triggerTime;
        }
    }

    public eServiceEventMinimumRepeatFilter(
        eServiceEventFilterStateStore filterStateStore) {
        // With ignoreSecs of 0, a repeat blocks only when its date is at or before the stored
        // trigger time, since the lag must then be zero or negative.
        this(filterStateStore, 0);
    }

    public eServiceEventMinimumRepeatFilter(
        eServiceEventFilterStateStore filterStateStore,
        int ignoreSecs) {
        setFilterStateStore(filterStateStore);
        setIgnoreSecs(ignoreSecs);
    }
    
    protected void setFilterStateStore(
        eServiceEventFilterStateStore filterStateStore) {
        this.filterStateStore = filterStateStore;
    }
    
    protected eServiceEventFilterStateStore getFilterStateStore() {
        return filterStateStore;
    }
    
    public void setIgnoreSecs(int ignoreSecs) {
        this.ignoreSecs = ignoreSecs;
    }
    
    public int getIgnoreSecs() {
        return ignoreSecs;
    }
    
    protected String generateStateStoreKey(TWGBaseEvent event) {
        // Starting with the class name keeps subclasses that share a store from reading each
        // other's entries.
        String key = getClass().getName();

        key += ", "+((TWGPartialEvent)event).getType();

        key += ", moid"+((TWGPartialEvent)event).getManagedObjectId();

        return key;
    }
    
    protected boolean isBlocking(
        Date date,
        String stateStoreKey) {
        AdaptiveState adaptiveState = (AdaptiveState)getFilterStateStore().readState(stateStoreKey);
        if (adaptiveState != null) {
            // Lag is measured between event dates, not the current clock. For example, with
            // ignoreSecs 60 a lag of 60000 ms still blocks because the test is inclusive, while
            // 60001 ms passes. The long cast keeps the multiplication by 1000 from overflowing
            // int.
            long lag = date.getTime()
                     - adaptiveState.getTriggerTime();
            System.out.println("        eventDate="+date+" trigger="+(new Date(adaptiveState.getTriggerTime()))+" lag="+lag+" vs ignoreMilliSecs="+((long)getIgnoreSecs())*1000);

            if (lag <= ((long)getIgnoreSecs())*1000){
                System.out.println("        lag is insufficient, does not pass");
                return true;
            }
            else {
            System.out.println("        lag is sufficient, passes");
            }
        }
        return false;
    }

    protected void startBlocking(
        Date date,
        String stateStoreKey) {
        AdaptiveState adaptiveState
                = new AdaptiveState(date.getTime());
        System.out.println("        triggerDate="+(new Date(adaptiveState.getTriggerTime()))+" ignoreSecs="+getIgnoreSecs());
        // Replaces any earlier state under the key, so the window restarts from this event's date.
        getFilterStateStore().addUpdateState(stateStoreKey,adaptiveState);

    }

    public boolean passes(
        eServiceEventPMR pmr) {
        TWGBaseEvent event = pmr.getEvent();
        String stateStoreKey = generateStateStoreKey(event);
        System.out.println("        StateStoreKey = "+stateStoreKey);
        if (isBlocking(((TWGPartialEvent)event).getDate(), 
                       stateStoreKey)) {
            return false;
        }
        // Recording only after a pass means blocked events never extend the window.
        startBlocking(((TWGPartialEvent)event).getDate(), 
                      stateStoreKey);
        return true;
    }
}
