/*
 * Loads the event configuration once, at construction, and hands out handlers that all share it
 * and a single filter factory. If loading fails, the config stays null and createEventHandler
 * returns null for every event, so callers must check for null.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.log.TWGRas;

/**
 * eServiceEventHandlerFactory creates an event handler.
 */
public class eServiceEventHandlerFactory implements eServiceEventConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    private eServiceEventConfig config;
    private eServiceEventFilterFactory filterFactory;

    public eServiceEventHandlerFactory() {
        loadConfig();
        //  Force the filter factory to be created now
        getFilterFactory();
    }

    private void loadConfig() {
        try {
            config = new eServiceEventConfig();
	    config.setConfig();
        } catch (eServiceEventConfigException ex) {
	    // Clearing the field marks the factory as unconfigured; the filter factory built next in
	    // the constructor still receives this null config.
	    config = null;
            String msg = "eServiceEventConfigException " + ex.getMessage();
            System.out.println(msg);
            TWGRas.error(16777216,  msg);
        }
    }

    private eServiceEventFilterFactory getFilterFactory() {

	// Built lazily and then reused, so every handler gets the same filter factory instance.
	if (filterFactory == null) {
	    System.out.println("Creating filter factory");
            filterFactory = new eServiceEventFilterFactory(config);
        }

        return filterFactory;
    }

    /**
     * Creates an event handler for an event.
     * @return A eServiceEventHandler
     */
    public eServiceEventHandler createEventHandler(TWGBaseEvent event) {
        if (config == null) {
	    return null;
        } else {
            return new eServiceEventHandler(config, getFilterFactory(), event);
        }
    }

    public eServiceEventConfig getConfig() {
        return config;
    }
}
