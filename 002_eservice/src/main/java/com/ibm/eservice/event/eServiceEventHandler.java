package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.log.TWGRas;

/**
 * eServiceEventHandler handles a Tivoli event for eService.
 */
public class eServiceEventHandler implements eServiceEventConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    private eServiceEventFilterFactory filterFactory;
    private TWGBaseEvent event;
    private eServiceEventConfig config;

    public eServiceEventHandler(eServiceEventConfig config, eServiceEventFilterFactory filterFactory, TWGBaseEvent event) {
	this.config = config;
	this.filterFactory = filterFactory;
	this.event = event;
    }

    /**
     * Only traces; it releases nothing.
     */
    public void finalize() {
        TWGRas.entryExit(16777216, "eServiceEventHandler.finalize");
    }

    public eServiceEventConfig getConfig() {
      return config;
    }

    public TWGBaseEvent getEvent() {
      return event;
    }

    /**
     * Handles the event -- that is, tries to filter the event, if it passes filters
     * then the PMR is transmitted with the configured priority.
     */
    public void handleEvent() {
        // A new PMR is built for every event. The filter may fill it with the managed object,
        // contact and location, so filtering must happen before transmit. The priority is looked
        // up by event type in the config.
        String msg;

        msg = new String("eServiceEventHandler.handleEvent(" + ((TWGPartialEvent)getEvent()).getType() + ")...");
	System.out.println();
        System.out.println(msg);
        TWGRas.entryH(16777216, msg);

	//  filter to see if the event is a we're-interested-in-you event
        eServiceEventFilter filter = filterFactory.createFilter(getEvent());
        eServiceEventPMR pmr = new eServiceEventPMR(getEvent());
        if (filter.passes(pmr)) {
            msg = "    Event passes filter";
            System.out.println(msg);
            TWGRas.debugH(16777216, msg);

	    //  carry out the action associated with the event
	    int priority = getConfig().getPriority(((TWGPartialEvent)getEvent()).getType());
	    // Reached only when the filter passes; rejected events are dropped without any further log
	    // line.
	    pmr.transmit(priority);
        }

        msg = new String("...eServiceEventHandler.handleEvent(" + ((TWGPartialEvent)getEvent()).getType() + ")");
        System.out.println(msg);
        TWGRas.exitH(16777216, msg);
    }
}
