/*
 * Reads and writes the ESERVICE_CONTACT string of the ESER_ESER row keyed by MANAGED_OBJ_ID,
 * through inherited FieldAccessor calls. setContact writes with addUpdate, then latencyWait polls
 * getContact until the value reads back or the time runs out.
 */
package com.ibm.eservice.tables;

public class ContactAccessor extends FieldAccessor {

	public static final String       COPYRIGHT  = "(C) IBM Corp. 2000";
	public static        boolean     debug      = true;              // for debug purposes


	public ContactAccessor() { }

	public String getTableName() { return "ESER_ESER"; }
	public String getMoFieldName() { return "MANAGED_OBJ_ID"; }
	public String getFieldName() { return "ESERVICE_CONTACT"; }


	// poll (up to about 10 secs) until the stored value reads back as expected
	public boolean latencyWait(long moid, String contact) {
		int interval = 0, cycles = 10;
		boolean ret = false;
		// The pre-increment runs interval from 1 to 99, so there are at most 99 waits of 100 ms;
		// interval/10 is the logged latency, e.g. an interval of 3 gives 0.3 secs.
		while (!ret && ((++interval) < (cycles*10))) {
			try {
				synchronized (this) {
					// wait must be called with this monitor held; a notify on this accessor ends
					// the wait early.
					wait(100);
					String s = getContact(moid);
					if ((s != null) && s.equals(contact)) {
						System.out.println("ContactAccessor(" + moid + "," + contact + ") latency is " + ((double)interval)/10 + " secs");
						ret = true;
					}
				}
			} catch (InterruptedException ie) { ie.printStackTrace(); Thread.currentThread().interrupt(); break; }
		}
		if (ret==false) { System.out.println("ContactAccessor.latencyWait failed with moid=" + moid + ", contact=" + contact); }
		return ret;
	}


	/**
	 * Set the contact column in the eServiceStore.
	 */
	public boolean setContact(long moid, String contact) {
		boolean ret;
		if(debug) { System.out.println("ContactAccessor.setContact("+moid+","+contact+")"); }
		String s = contact;
		// Null is written and awaited as the empty string.
		if (s==null) { s = ""; }
		ret = addUpdate(moid, s);
		// The poll result is ignored, so the return value reflects addUpdate alone.
		latencyWait(moid, s);	// wait till the change can be read back
		if(debug) { System.out.println("ContactAccessor.setContact("+moid+","+contact+") "+(ret? "ok":"failed")); }
		return ret;
	}


	/**
	 * Get the Contact field String.
	 */
	public String getContact(long moid) {
		if(debug) { System.out.println("ContactAccessor.getContact("+moid+")"); }
		String ret = getString(moid);
		if(debug) { System.out.println("ContactAccessor.getContact("+moid+") = "+ret); }
		return ret;
	}


}
