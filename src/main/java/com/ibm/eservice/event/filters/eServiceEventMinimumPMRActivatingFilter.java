/*
 * Arms a separate minimum-PMR filter for the event's managed object, using this filter's ignore
 * window and severity, and never blocks the PMR itself.
 */
package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;

public class eServiceEventMinimumPMRActivatingFilter implements eServiceEventFilter
{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	eServiceEventMinimumPMRFilter	minimumPMRFilter;
	int ignoreSecs;
	int severity;

	public eServiceEventMinimumPMRActivatingFilter(	eServiceEventMinimumPMRFilter	minimumPMRFilter,
																int ignoreSecs,
																int severity	)
	{
		setMinimumPMRFilter( minimumPMRFilter );
		setIgnoreSecs( ignoreSecs );
		setSeverity( severity );
	}

	public void setMinimumPMRFilter(eServiceEventMinimumPMRFilter minimumPMRFilter)
	{
		this.minimumPMRFilter = minimumPMRFilter;
	}
	public eServiceEventMinimumPMRFilter getMinimumPMRFilter()
	{
		return minimumPMRFilter;
	}

	public void setIgnoreSecs(int ignoreSecs)
	{
		this.ignoreSecs = ignoreSecs;
	}
	public int getIgnoreSecs()
	{
		return ignoreSecs;
	}

	public void setSeverity(int severity)
	{
		this.severity = severity;
	}
	public int getSeverity()
	{
		return severity;
	}

	public boolean passes(eServiceEventPMR pmr)
	{
		TWGBaseEvent event = pmr.getEvent();
		System.out.println("        Activating MinimumPMRFilter");
		// The minimum-PMR filter must be set before passes runs; its blocking window starts at the
		// event's own date, not the current time.
		getMinimumPMRFilter().startBlocking( event, getIgnoreSecs(), getSeverity() );
		// Always true, so filters that follow in an AND chain still see the PMR.
		return true;
	}
}
