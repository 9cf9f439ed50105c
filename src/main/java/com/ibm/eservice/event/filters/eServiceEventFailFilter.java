/*
 * Rejects every PMR: passes ignores its argument and always returns false.
 */
package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;

public class eServiceEventFailFilter implements eServiceEventFilter
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public boolean passes (eServiceEventPMR eventAndPMR)
	{
		return false;
	}
}
