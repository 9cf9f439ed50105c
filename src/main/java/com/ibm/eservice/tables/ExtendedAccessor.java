package com.ibm.eservice.tables;

public class ExtendedAccessor extends FieldAccessor {

	public static final String   COPYRIGHT = "(C) IBM Corp. 2000";
	public static        boolean debug     = true; // for debug purposes


	public ExtendedAccessor() { }

	public String getTableName() { return "ESER_ESER"; }
	public String getMoFieldName() { return "MANAGED_OBJ_ID"; }
	public String getFieldName() { return "SERVICE_LEVEL_NAME"; }


	// poll (up to about 10 secs) until the stored value reads back as expected
	public boolean latencyWait(long moid, String extendedName) {
		int interval = 0, cycles = 10;
		boolean ret = false;
		// At most 99 passes of about 100 ms each, so the wait gives up after roughly 9.9 secs.
		while (!ret && ((++interval) < (cycles*10))) {
			try {
				// wait() must hold this object's monitor, and releases it while sleeping.
				synchronized (this) {
					wait(100);
					String s = getExtended(moid);
					if ((s != null) && s.equals(extendedName)) {
						System.out.println("ExtendedAccessor(" + moid + "," + extendedName + ") latency is " + ((double)interval)/10 + " secs");
						ret = true;
					}
				}
			} catch (InterruptedException ie) { ie.printStackTrace(); Thread.currentThread().interrupt(); break; }
		}
		if (ret==false) { System.out.println("ExtendedAccessor.latencyWait failed with moid=" + moid + ", level=" + extendedName); }
		return ret;
	}


	/**
	 * Set the service level name column in the eServiceStore.
	 */
	public boolean setExtended(long moid, String extendedName) {
		boolean ret;
		if(debug) { System.out.println("ExtendedAccessor.setExtended("+moid+","+extendedName+")"); }
		String s = extendedName;
		// A null name is stored as "" so the readback compares against the same value.
		if (s==null) { s = ""; }
		ret = addUpdate(moid, s);
		// The readback result is ignored; only addUpdate decides the return value.
		latencyWait(moid, s);	// wait till the change can be read back
		if(debug) { System.out.println("ExtendedAccessor.setExtended("+moid+","+extendedName+") "+(ret? "ok":"failed")); }
		return ret;
	}


	/**
	 * Get the Extended field String.
	 */
	public String getExtended(long moid) {
		if(debug) { System.out.println("ExtendedAccessor.getExtended("+moid+")"); }
		String ret = getString(moid);
		if(debug) { System.out.println("ExtendedAccessor.getExtended("+moid+") = "+ret); }
		return ret;
	}


}
