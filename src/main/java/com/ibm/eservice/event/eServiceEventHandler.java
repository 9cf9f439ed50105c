package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.log.TWGRas;

/**
 * Handles a single event: filters it and transmits its PMR if it passes.
 */

public class eServiceEventHandler implements eServiceEventConstants
{

	private final static String COPYRIGHT = "(C) IBM Corp. 2000";
	private eServiceEventFilterFactory filterFactory;

	private eServiceEventPMR pmr;
	private eServiceEventFilter filter;

	/**
	 * Lazy mode: the filter is built on the first handleEvent, and the priority comes from the
	 * config.
	 */
	eServiceEventHandler(eServiceEventFilterFactory filterFactory, TWGBaseEvent event)
	{
		this.filterFactory = filterFactory;
		pmr = new eServiceEventPMR(event);
	}

	/**
	 * filterFactory stays null here, so filter must not be null. A negative priority still falls
	 * back to the config.
	 */
	public eServiceEventHandler(eServiceEventFilter filter,
								eServiceEventPMR pmr,
								int priority)
	{
		this.filter = filter;
		this.pmr = pmr;
		setPriority(priority);
	}

	/**
	 * Get the event
	 * 
	 * @return com.tivoli.twg.alertmgr.TWGBaseEvent
	 */
	private TWGBaseEvent getEvent()
	{
		return pmr.getEvent();
	}
	/**
	 * Get the event type of the underlying event of this message
	 * 
	 * @return java.lang.String
	 */
	private String getEventType()
	{
		return ((TWGPartialEvent)getEvent()).getType();
	}

	/**
	 * Return the PMR template for this event
	 * 
	 */
	private eServiceEventPMR getPMR()
	{
		return pmr;
	}

	private eServiceEventFilter getFilter()
		throws eServiceEventConfigException
	{
		if (filter == null) {
			filter = filterFactory.createFilter(getPMR());
		}

		return filter;
	}
	void setPriority(int priority)
	{
		this.priority = priority;
	}
	/**
	 * Get the PMR Priority for this Event Message
	 * 
	 * @return int
	 */
	int getPriority() throws eServiceEventConfigException
	{
		// A negative value, -1 by default, means "not set". The lookup needs the PMR config, so
		// this must run after configure.
		if (priority < 0) {
			// Then it wasn't set from constructor.
			// Get it from the configuration
			priority = getPMR().getConfig().getPriority(getEventType());
		}

		return priority;
	}

	public void handleEvent() throws eServiceEventConfigException
	{
		String msg = 
			"eServiceEventHandler.handleEvent(" + getEventType() + ")...";
		
		System.out.println();
		System.out.println(msg);
		TWGRas.entryH(16777216, msg);
		
		// getFilter runs first because building the filter calls configure, which supplies the
		// config that getPriority reads.
		if (getFilter().passes(getPMR())) {

			msg = "    Event passes filter";
			System.out.println(msg);
			TWGRas.debugH(16777216, msg);

			getPMR().transmit(getPriority());
		}
		
		msg = "...eServiceEventHandler.handleEvent(" + getEventType() + ")";
		System.out.println(msg);
		TWGRas.exitH(16777216, msg);
	}
	private int priority = -1;
}
