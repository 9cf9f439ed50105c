package com.ibm.eservice.event;

/**
 * Class for a filter to test for whether or not to forward the
 * event.
 */
public class eServiceEventPassFilter implements eServiceEventFilter {
	private static final String COPYRIGHT			= "(C) Example Systems 2000";

/* ---------------------------------------------------------------------- */
/* 
 * passes - check if pass the filter
 */
public boolean passes( eServiceEventPMR epmr ) {
// for now return true
	return true;
}

}
