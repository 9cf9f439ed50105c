/*
 * Combines filters so that a PMR passes as soon as any contained filter passes. Filters are tried
 * in the order they were added, and the result is false when none pass or the list is empty.
 */
package com.ibm.eservice.event;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is composite filter that allows any of its contained filters
 * to pass the filter.
 *
 * Language:         Java
 * Component:        eServiceEventOrFilter.java
 */
public class eServiceEventOrFilter
implements eServiceEventFilter {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEventOrFilter() {
        super();
    }

    public void addFilter(eServiceEventFilter filter) {
        filters.addElement(filter);
    }

    public void removeFilter(eServiceEventFilter filter) {
        filters.removeElement(filter);
    }

    public boolean passes(eServiceEventPMR pmr) {
        // Holding the vector's lock stops addElement and removeElement from changing the list
        // mid-enumeration. Filters after the first passing one are never consulted, so their side
        // effects, such as recording blocking state, do not happen.
        synchronized (filters) {
            for (Enumeration enumeration = filters.elements();
                 enumeration.hasMoreElements();) {
                eServiceEventFilter aFilter
                    = (eServiceEventFilter) enumeration.nextElement();
                if (aFilter.passes(pmr)){
                    return true;
                }
            }
        }
        return false;
    }

    private Vector filters = new Vector();
}
