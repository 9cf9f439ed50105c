package com.ibm.eservice.event;

import com.ibm.eservice.event.filters.eServiceEventFailFilter;
import com.ibm.eservice.event.filters.eServiceEventPassFilter;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.log.TWGRas;

/**
 * Creates filter objects to filter events
 */

public class eServiceEventFilterFactory implements eServiceEventConstants
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";

	private eServiceEventFilter failFilter;
	private eServiceEventFilter passFilter;

	private eServiceEventConfigManager configManager;

	/**
	 * Create a filter factory using the given config manager.
	 */
	eServiceEventFilterFactory(eServiceEventConfigManager configManager)
	{
		setConfigManager(configManager);

		// One fail filter and one pass filter are built per factory and returned to every caller.
		failFilter = new eServiceEventFailFilter();
		passFilter = new eServiceEventPassFilter();
	}
	/**
	 * Return the event config manager
	 * 
	 * @return com.ibm.eservice.event.eServiceEventConfigManager
	 */
	private eServiceEventConfigManager getConfigManager()
	{
		return configManager;
	}

	/**
	 * Set the event config manager
	 * 
	 * @param newConfigManager com.ibm.eservice.event.eServiceEventConfigManager
	 */
	private void setConfigManager(eServiceEventConfigManager newConfigManager)
	{
		configManager = newConfigManager;
	}

	/**
	 * Create a filter to filter an event
	 * 
	 * @param pmr com.ibm.eservice.event.eServiceEventPMR
	 * @return com.ibm.eservice.event.eServiceEventFilter
	 * @exception com.ibm.eservice.event.eServiceEventConfigException if the configuration cannot be loaded
	 */
	eServiceEventFilter createFilter(
			eServiceEventPMR pmr) throws eServiceEventConfigException
	{
		String msg = "    eServiceEventFilterFactory, ";

		// configure fills in the PMR's managed object and config. A null config afterwards means
		// no enabled managed object was found.
		getConfigManager().configure(pmr);
		
		eServiceEventFilter filter;
		if (pmr.getConfig() == null) {
			msg += "no configuration, mo probably not enabled";
			filter = failFilter;
		}
		else {
			
			TWGBaseEvent event = pmr.getEvent();
			// The event must be a TWGPartialEvent, or this cast throws.
			String eventType = ((TWGPartialEvent)event).getType();

			if (pmr.getConfig().isConfigured(eventType)) {

				msg += "Event passes name filter";

				// A configured type with no specific filter gets the shared pass filter. Only a
				// specific filter prints the event.
				filter = pmr.getConfig().getFilter(eventType);
				if (filter == null) {
					filter = passFilter;
				}
				else {
					msg += " Additional filtering to be carried out";
					event.print();
				}
			}
			else {
				msg += "Event not configured";
				filter = failFilter;
			}
			
		}
		
		System.out.println(msg);
		TWGRas.debugH(16777216, msg);
		
		return filter;
	}
}
