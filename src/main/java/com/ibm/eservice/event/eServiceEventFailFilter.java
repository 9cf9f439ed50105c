package com.ibm.eservice.event;

/**
 * eServiceEventFailFilter specifies a filter that fails all events.
 * Used in cases where there is no way to filter an event.
 */
public class eServiceEventFailFilter implements eServiceEventFilter 
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEventFailFilter() {
    }
    
    /**
     * Always rejects, so no PMR is transmitted for the event.
     */
    public boolean passes(eServiceEventPMR pmr) {
	return false;
    }
}
