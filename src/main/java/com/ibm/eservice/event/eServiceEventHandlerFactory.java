package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;

/**
 * Creates handlers for events.
 */

public class eServiceEventHandlerFactory implements eServiceEventConstants
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Constructor for the event handler factory class.
	 */
	eServiceEventHandlerFactory()
	{
	}

	private eServiceEventFilterFactory filterFactory;
	private eServiceEventConfigManager configManager;

    /**
     * Return the configuration manager
     */
    eServiceEventConfigManager getConfigManager()
    {
		// Created lazily. One config manager and one filter factory are shared by every handler
		// this factory creates.
		if (configManager == null)
			configManager = new eServiceEventConfigManager();
		return configManager;
    }

	/**
	 * Return the filter factory used by this handler factory
	 * 
	 * @return eServiceEventFilterFactory
	 */
	private eServiceEventFilterFactory getFilterFactory()
	{
		if (filterFactory == null) {
			filterFactory = new eServiceEventFilterFactory(getConfigManager());
		}

		return filterFactory;
	}

	/**
	 * Create a handler for an event
	 * @return eServiceEventHandler The handler for this event
	 * @param event The event
	 */
	public eServiceEventHandler createEventHandler(
			TWGBaseEvent event)
	{
		// Handlers built here resolve their filter and priority lazily when the event is handled.
		return new eServiceEventHandler(getFilterFactory(), event);
	}
}
