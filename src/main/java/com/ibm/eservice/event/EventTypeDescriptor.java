package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

/**
 * An EventTypeDescriptor is a wrapper around a String that 
 * represents a simple RegEx for an EventType.  RegEx here may
 * just embed a single wild-card character, the "*".  For example,
 * "com.ibm.eservice.Event*" represents all of the event types that
 * begin with "com.ibm.eservice.Event". 
 * 
 */
public class EventTypeDescriptor implements eServiceEventConstants {

	private static final String COPYRIGHT =
		"(C) Example Vendor 2000";
	
	/**the descriptor for the type*/
	private String descriptor;
	
	/**
	 * New type descriptor
	 * @param descriptor the descriptor to use for the event type
	 */
	EventTypeDescriptor(String descriptor) {
		setDescriptor(descriptor);
	}
	
	/**
	 * return true if the give STRING is matched by this descriptor
	 * @param type the string to test against
	 */
	public boolean describes(String type) {
			
		if (getDescriptor().equals(type)) return true;
		
		if ( type==null ) return false;
		
		// Only the first '*' acts as a wildcard; any later '*' must match literally. For example,
		// "a*b*c" needs prefix "a" and suffix "b*c".
		int wild = getDescriptor().indexOf('*');
		
		// if no wildcard and no match, then type doesn't match
		if (wild < 0) return false;

		if (wild > 0) {
			String prePattern = getDescriptor().substring(0,wild);
			if (!type.startsWith(prePattern)) return false;
		}
		
		// The prefix and suffix are checked separately and may overlap. For example, "ab*ba"
		// matches "aba", and "*" alone matches any non-null string.
		if (wild+1 < getDescriptor().length()) {
			String postPattern = getDescriptor().substring(wild + 1,
														   getDescriptor().length());
			if (!type.endsWith(postPattern)) return false;
		}
		
		// the parts before and after the wildcard both match
		return true;
	}
	
	/**
	 * return true if base event is the correct type according the 
	 * type descriptor
	 * @param base the event
	 */
	public boolean describes(TWGBaseEvent base) {
		// The event must be a TWGPartialEvent, or the cast throws ClassCastException.
		return describes(((TWGPartialEvent)base).getType());
	}
	
	/**
	 * return true if the event of the PMR is described by the descriptor
	 * @param pmr
	 */
	public boolean describes(eServiceEventPMR pmr) {
		return describes(pmr.getEvent());	
	}
	
	/**
	 * return true if the typeDescriptor is included in the descriptor
	 * @param typeDescriptor the descriptor to test against
	 */
	private boolean describes(EventTypeDescriptor typeDescriptor) {
		// Compares the descriptor text exactly without expanding '*', so "a*" does not equal
		// "ab*".
		return getDescriptor().equals(typeDescriptor.getDescriptor());
	}
	
	/**
	 * set the descriptor for the event type 
	 * @param descriptor the desctriptor to use
	 */
	private void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}
	
	/**
	 * return the descriptor being used for this type
	 */
	public String getDescriptor() {
		return descriptor;
	}
	
	/**
	 * see if the object given is the same as this object
	 * @param obj the object to test against
	 */
	public boolean equals(Object obj) {
		
		if (this==obj) return true;
				
		if (obj==null) return false;
		
		// Comparing with a String applies wildcard matching, so one descriptor can equal many
		// strings, while String.equals never returns true for a descriptor.
		if (obj instanceof String)
			return describes((String)obj);
			
		if (obj instanceof EventTypeDescriptor)
			return describes((EventTypeDescriptor)obj);
			
		return false;
	}

}
