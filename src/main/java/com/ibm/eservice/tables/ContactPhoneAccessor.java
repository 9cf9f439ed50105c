/*
 * Writes and re-reads the ESERVICE_CONTACT_PHONE column of the ESER_ESER row keyed by
 * MANAGED_OBJ_ID. setContactPhone calls the inherited addUpdate, then latencyWait re-reads through
 * getContactPhone until the stored phone matches.
 */
package com.ibm.eservice.tables;

public class ContactPhoneAccessor extends FieldAccessor {

	public static final String       COPYRIGHT    = "(C) IBM Corp. 2000";
	public static        boolean     debug        = true;              // for debug purposes


	public ContactPhoneAccessor() { }

	public String getTableName() { return "ESER_ESER"; }
	public String getMoFieldName() { return "MANAGED_OBJ_ID"; }
	public String getFieldName() { return "ESERVICE_CONTACT_PHONE"; }


	// poll (up to about 10 secs) until the stored value reads back as expected
	public boolean latencyWait(long moid, String contactPhone) {
		int interval = 0, cycles = 10;
		boolean ret = false;
		// The loop stops on the first match, on an interrupt, or when ++interval reaches 100, so
		// it polls at most 99 times about 100 ms apart.
		while (!ret && ((++interval) < (cycles*10))) {
			try {
				synchronized (this) {
					wait(100);
					String s = getContactPhone(moid);
					// A null read-back never matches, so a missing row keeps polling until the
					// limit and then logs a failure.
					if ((s != null) && s.equals(contactPhone)) {
						System.out.println("ContactPhoneAccessor(" + moid + "," + contactPhone + ") latency is " + ((double)interval)/10 + " secs");
						ret = true;
					}
				}
			} catch (InterruptedException ie) { ie.printStackTrace(); Thread.currentThread().interrupt(); break; }
		}
		// A failure is only logged, and the caller gets false.
		if (ret==false) { System.out.println("ContactPhoneAccessor.latencyWait failed with moid=" + moid + ", contactPhone=" + contactPhone); }
		return ret;
	}


	/**
	 * Set the ContactPhone column in the eServiceStore.
	 */
	public boolean setContactPhone(long moid, String contactPhone) {
		boolean ret;
		if(debug) { System.out.println("ContactPhoneAccessor.setContactPhone("+moid+","+contactPhone+")"); }
		String s = contactPhone;
		// Putting the empty string in place of null keeps both addUpdate and the read-back
		// comparison on a non-null value.
		if (s==null) { s = ""; }
		ret = addUpdate(moid, s);
		latencyWait(moid, s);	// wait till the change can be read back
		if(debug) { System.out.println("ContactPhoneAccessor.setContactPhone("+moid+","+contactPhone+") "+(ret? "ok":"failed")); }
		return ret;
	}


	/**
	 * Get the ContactPhone field String.
	 */
	public String getContactPhone(long moid) {
		if(debug) { System.out.println("ContactPhoneAccessor.getContactPhone("+moid+")"); }
		String ret = getString(moid);
		if(debug) { System.out.println("ContactPhoneAccessor.getContactPhone("+moid+") = "+ret); }
		return ret;
	}


}
