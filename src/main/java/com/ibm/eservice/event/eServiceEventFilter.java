/*
 * Decides whether an event, wrapped in a PMR, should be acted on.
 */
package com.ibm.eservice.event;

/**
 * eServiceEventFilter
 */
public interface eServiceEventFilter
{
    static final String COPYRIGHT = "(C) IBM Corp. 2000";
    public boolean passes(eServiceEventPMR pmr);
}
