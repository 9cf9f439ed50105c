package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

/**
 * This is a minimum repeat filter that looks at the MOID of a managed object
 * so that only one PMR call is issued for a managed object within a
 * certain time-lag.
 *
 * Language:         Java
 * Component:        eServiceEventMinimumPMRFilter.java
 */
public class eServiceEventMinimumPMRFilter
extends eServiceEventMinimumRepeatFilter {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEventMinimumPMRFilter(
        eServiceEventFilterStateStore filterStateStore) {
        super(filterStateStore);
    }

    protected String generateStateStoreKey(TWGBaseEvent event) {
        String key = getClass().getName();
        // Unlike the base key, the event type is left out, so every event type for one managed
        // object shares a single block.
        key += ", moid"+((TWGPartialEvent)event).getManagedObjectId();
        return key;
    }

    public void startBlocking(TWGBaseEvent event, int ignoreSecs) {
        String stateStoreKey = generateStateStoreKey(event);
        System.out.println("        StateStoreKey = "+stateStoreKey);
        // The last value set here is the one later passes() calls compare the lag against.
        setIgnoreSecs(ignoreSecs);
        startBlocking(((TWGPartialEvent)event).getDate(), stateStoreKey);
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
        return true;

        // note: startBlocking() is not called on pass; blocking is
        // started separately only when the filter is activated.
    }
}
