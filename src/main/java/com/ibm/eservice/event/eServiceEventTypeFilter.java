/*
 * Passes a PMR only when its event's type string exactly equals the configured type.
 */
package com.ibm.eservice.event;

/**
 * This class accepts events of a specific type
 */

public class eServiceEventTypeFilter implements eServiceEventFilter
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000"; 

	String type;

	public eServiceEventTypeFilter(String type)
	{
		this.type = type;
	}

	/**
	 * A null type, PMR or event is rejected rather than throwing; the event must be a
	 * TWGPartialEvent for the cast.
	 */
	public boolean passes(eServiceEventPMR pmr)
	{
		if(type==null)
			return false;
		if(pmr==null)
			return false;

		com.tivoli.twg.alertmgr.TWGBaseEvent event = pmr.getEvent();
		if(event==null)
			return false;

		return type.equals(((com.tivoli.twg.alertmgr.TWGPartialEvent)event).getType());
	}
}
