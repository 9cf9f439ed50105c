/*
 * Combines filters with logical AND: passes returns true only when every added filter passes the
 * PMR, and it stops at the first one that fails, so later filters are not called.
 */
package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceEventAndFilter implements eServiceEventFilter
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public void addFilter( eServiceEventFilter filter )
	{
		filters.addElement( filter );
	}

	public void removeFilter (eServiceEventFilter filter )
	{
		filters.removeElement( filter );
	}

	public boolean passes( eServiceEventPMR event)
	{
		// Holding the Vector's own lock keeps its synchronized add and remove calls from other
		// threads out while the list is being walked.
		synchronized (filters)
		{
			for ( Enumeration e = filters.elements(); e.hasMoreElements(); )
			{
				eServiceEventFilter aFilter = (eServiceEventFilter) e.nextElement();
				if ( aFilter.passes( event ) == false )
				{
					return false;
				}
			}
		}
		// An empty filter list reaches here, so it passes every PMR.
		return true;
	}

	private Vector filters = new Vector();
}
