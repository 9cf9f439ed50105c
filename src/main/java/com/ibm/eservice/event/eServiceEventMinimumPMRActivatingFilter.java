package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;

/**
 * This is a decorator for the eServiceEventFilter interface.
 * It decorates an eServiceEventMinimumPMRFilter: it always passes
 * and starts the minimum-lag-time blocking of the decorated filter.
 * <br>
 * Since it always starts blocking, it is important that this filter
 * be placed downstream (i.e. after) from any other filters that may
 * block. Otherwise, it could block incorrectly thinking it had already
 * issued a PMR when in fact it hadn't because some other filter had
 * blocked it.
 *
 * Language:         Java
 * Component:        eServiceEventMinimumPMRActivatingFilter.java
 */
public class eServiceEventMinimumPMRActivatingFilter
implements eServiceEventFilter {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    eServiceEventMinimumPMRFilter minimumPMRFilter;
    int ignoreSecs;

    public eServiceEventMinimumPMRActivatingFilter(
        eServiceEventMinimumPMRFilter minimumPMRFilter,
        int ignoreSecs) {
        setMinimumPMRFilter(minimumPMRFilter);
        setIgnoreSecs(ignoreSecs);
    }

    public void setMinimumPMRFilter(
        eServiceEventMinimumPMRFilter minimumPMRFilter) {
        this.minimumPMRFilter = minimumPMRFilter;
    }

    public eServiceEventMinimumPMRFilter getMinimumPMRFilter() {
        return minimumPMRFilter;
    }

    public void setIgnoreSecs(int ignoreSecs) {
        this.ignoreSecs = ignoreSecs;
    }

    public int getIgnoreSecs() {
        return ignoreSecs;
    }

    /**
     * Always passes and arms the wrapped filter's block for this event. Place it after every
     * filter that can block, or it arms a block for a PMR that was never issued.
     */
    public boolean passes(
        eServiceEventPMR pmr) {
        TWGBaseEvent event = pmr.getEvent();
        System.out.println("        Activating MinimumPMRFilter");
        // Also overwrites the wrapped filter's ignoreSecs with this filter's value.
        getMinimumPMRFilter().startBlocking(event, getIgnoreSecs());
        return true;
    }
}
