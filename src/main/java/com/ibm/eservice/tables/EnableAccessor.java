package com.ibm.eservice.tables;

import com.ibm.eservice.enable.store.eServiceEnableToken;

/**
 * <code><font face="Courier New" size=3>EnableAccessor</font></code> is used to invoke the eServiceStore
 * API to select or update the details of <code><font face="Courier New" size=3>EnableStore</font></code>.
 * <p><b>Table Accessed:</b><ol>
 *      <li>table_name</li><ul>
 *          <li>ESER_ESER</li>
 *      </ul></ol>
 */

public class EnableAccessor extends FieldAccessor {

	public static final String   COPYRIGHT     = "(C) IBM Corp. 2000";
	public static        boolean debug         = true; // for debug purposes

	private eServiceEnableToken token_ = null;


	// Construction
	public EnableAccessor() {

	}

	/**
	 * The token picks the column, so every read and write goes through it.
	 */
	public EnableAccessor(eServiceEnableToken token) {
		setToken(token);
	}

	// Getting/Setting
	public eServiceEnableToken getToken() {
		return token_;
	}

	public void setToken(eServiceEnableToken token) {
		token_ = token;
	}


	public String getTableName() { return "ESER_ESER"; }
	public String getMoFieldName() { return "MANAGED_OBJ_ID"; }
	/**
	 * With no token set, as after the no-argument constructor, this throws NullPointerException.
	 * setToken must come first.
	 */
	public String getFieldName() { return getToken().getColumn(); }


	// poll (up to about 10 secs) until the stored value reads back as expected
	public boolean latencyWait(long moid, boolean isEnabled) {
		int interval = 0, cycles = 10;
		boolean ret = false;
		// At most 99 passes of about 100 ms each, so the wait gives up after roughly 9.9 secs. A
		// match on pass 5 logs 0.5 secs.
		while (!ret && ((++interval) < (cycles*10))) {
			try {
				// wait() must hold this object's monitor, and releases it while sleeping.
				synchronized (this) {
					wait(100);
					Boolean b = getEnabled(moid);
					if ((b != null) && b.booleanValue() == isEnabled) {
						System.out.println("EnableAccessor(" + moid + "," + isEnabled + ") latency is " + ((double)interval)/10 + " secs");
						ret = true;
					}
				}
			} catch (InterruptedException ie) { ie.printStackTrace(); Thread.currentThread().interrupt(); break; }
		}
		if (ret==false) { System.out.println("EnableAccessor.latencyWait failed with moid=" + moid + ", isEnabled=" + isEnabled); }
		return ret;
	}





	// Methods
	/**
	 * Sets the boolean value in the eServiceStore table.
	 */
	public boolean setEnabled(long moid, boolean isEnabled) {
		boolean ret;
		if(debug) { System.out.println("EnableAccessor.setEnabled("+getFieldName()+","+moid+","+isEnabled+")"); }
		// The flag is stored as 1 or 0, and getEnabled reads any nonzero value as true.
		ret = addUpdate(moid, (isEnabled ? 1 : 0));
		// The readback result is ignored; only addUpdate decides the return value.
		latencyWait(moid, isEnabled);	// wait till the change can be read back
		if(debug) { System.out.println("EnableAccessor.setEnabled("+getFieldName()+","+moid+","+isEnabled+") "+(ret? "ok":"failed")); }
		return ret;
	}

	/**
	 * This method retrieves the field as a Boolean.&nbsp;Returns null if
	 * there is no value.
	 */

	public Boolean getEnabled(long moid) {
		Boolean bRet = null;
		if(debug) { System.out.println("EnableAccessor.getEnabled("+getFieldName()+","+moid+")"); }
		Integer iVal = getInteger(moid);
		if (iVal != null) {
			// With no stored value, null is returned, and latencyWait treats it as no match.
			bRet = new Boolean(iVal.intValue()!=0);
		}
		if(debug) { System.out.println("EnableAccessor.getEnabled("+getFieldName()+","+moid+") = "+bRet); }
		return bRet;
	}




}
