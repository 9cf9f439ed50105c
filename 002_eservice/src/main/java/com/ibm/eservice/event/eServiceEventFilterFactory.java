package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.log.TWGRas;

/**
 * eServiceEventFilterFactory creates filters for the Event.
 */
public class eServiceEventFilterFactory implements eServiceEventConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    /**
     * One instance of each is shared across all events, so these filters must keep no per-event
     * state.
     */
    private eServiceEventFilter failFilter;
    private eServiceEventFilter passFilter;
    private eServiceEventConfig config;

    /**
     * config must be non-null because createFilter dereferences it for every event.
     */
    public eServiceEventFilterFactory(eServiceEventConfig config) {
	this.config = config;
	failFilter = new eServiceEventFailFilter();
	passFilter = new eServiceEventPassFilter();
    }

    /**
     * Creates a filter for an event.
     * @param event TWGBaseEvent
     * @return eServiceEventFilter
     */
    public eServiceEventFilter createFilter(TWGBaseEvent event) {
	eServiceEventFilter f = null;
	String msg = "    eServiceEventFilterFactory, ";
	// The cast requires a TWGPartialEvent. A type not configured gets the fail filter. A
	// configured type with no specific filter gets the pass filter and is transmitted without
	// further checks.
	String eventType = ((TWGPartialEvent)event).getType();

	if (config.isConfigured(eventType)) {
	    msg += "Event passes name filter";
	    f = config.getFilter(eventType);
	    if (f == null) { // did not match a filter, use the always pass filter.
		f = passFilter;
	    } else {
		msg += " Additional filtering to be carried out";
		event.print();
	    }
	} else {
	    msg += "Event not configured";
	    f = failFilter;
	}

        System.out.println(msg);
        TWGRas.debugH(16777216, msg);

        return f;
    }
}
