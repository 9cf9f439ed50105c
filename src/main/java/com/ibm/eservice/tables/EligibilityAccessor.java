package com.ibm.eservice.tables;

import com.ibm.eservice.eligibility.EligibilityFilterSubscriber;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

public class EligibilityAccessor extends FieldAccessor {

	public EligibilityAccessor() { }

	public String getTableName() { return "ESER_ESER"; }
	public String getMoFieldName() { return "MANAGED_OBJ_ID"; }
	public String getFieldName() { return "ELIGIBILITY"; }


	/**
	 * Notify filter subscriber that the eligibility has changed
	 */
	private void updateFilter() {
		try {
			new ServiceNode();
			// A refresh failure is only logged and does not change what setEligible returns.
			if (!EligibilityFilterSubscriber.updateFilter(getServiceNode()))
				System.out.println("EligibilityAccessor.updateFilter, refresh failed to update filter");
		} catch (ServiceNodeException e) {
			System.out.println("EligibilityAccessor.updateFilter, failed to create service node");
			e.printStackTrace();
		}
	}

	// poll (up to about 10 secs) until the stored value reads back as expected
	private boolean latencyWait(long moid, boolean isEligible) {
		int interval = 0, cycles = 10;
		boolean ret = false;
		// At most 99 passes of about 100 ms each, so the wait gives up after roughly 9.9 secs.
		while (!ret && ((++interval) < (cycles*10))) {
			try {
				synchronized (this) {
					wait(100);
					// A null result means no value yet and counts as no match.
					Boolean b = getEligible(moid);
					if ((b != null) && b.booleanValue() == isEligible) {
						System.out.println("Eligibility(" + moid + "," + isEligible + ") latency is " + ((double)interval)/10 + " secs");
						ret = true;
					}
				}
			} catch (InterruptedException ie) { ie.printStackTrace(); Thread.currentThread().interrupt(); break; }
		}
		if (ret==false) { System.out.println("EligibilityAccessor.latencyWait failed with moid=" + moid + ", isEligible=" + isEligible); }
		return ret;
	}

	/**
	 * Set the eligible column in the eServiceStore.
	 */
	public boolean setEligible(long moid, boolean isEligible) {
		// The flag is stored as 1 or 0.
		boolean ret = addUpdate(moid, (isEligible ? 1 : 0));
		latencyWait(moid, isEligible);	// wait till the change can be read back
		// The filter is refreshed even when addUpdate failed or the readback timed out.
		updateFilter();					// update filter
		return ret;
	}

	/**
	 * Get the eligible field Boolean
	 */
	public Boolean getEligible(long moid) {
		Boolean bRet = null;
		Integer iVal = getInteger(moid);
		if (iVal != null) {
			// Any nonzero integer reads as true. With no stored value, null is returned.
			bRet = new Boolean(iVal.intValue()!=0);
		}
		return bRet;
	}

}
