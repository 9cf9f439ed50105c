/*
 * Stores the SERVICE_LEVEL_DATE column of the ESER_ESER row for a MANAGED_OBJ_ID through the
 * inherited addUpdate and getDateTime. setExtendedDate writes the date, then latencyWait re-reads
 * it every 100 ms, for at most 99 polls, until the stored date falls on the same calendar day as
 * the one written.
 */
package com.ibm.eservice.tables;

import java.util.Date;

public class ExtendedDateAccessor extends FieldAccessor {

	public static final String   COPYRIGHT     = "(C) IBM Corp. 2000";
	public static        boolean debug         = true;              // for debug purposes


	public ExtendedDateAccessor() { }

	public String getTableName() { return "ESER_ESER"; }
	public String getMoFieldName() { return "MANAGED_OBJ_ID"; }
	public String getFieldName() { return "SERVICE_LEVEL_DATE"; }


	// poll (up to about 10 secs) until the stored date reads back with the same day
	public boolean latencyWait(long moid, Date extendedDate) {
		int interval = 0, cycles = 10;
		boolean ret = false;
		while (!ret && ((++interval) < (cycles*10))) {
			try {
				synchronized (this) {
					boolean passTest;
					wait(100);
					Date d = getExtendedDate(moid);
					if(debug) {
						System.out.println("ExtendedDateAccessor.latencyWait: d = " + d);
						System.out.println("ExtendedDateAccessor.latencyWait: extendedDate = " + extendedDate);
					}
					// A null on either side skips the comparison but still uses up a cycle, so
					// writing a null date always polls for the full time and then reports failure.
					if (d == null || extendedDate == null) { continue; }
					// The three fields are all checked, with no short-circuit, so each mismatch
					// gets logged. Time of day is ignored, so a value read back with a different
					// time on the same day passes.
					passTest = true;
					// The deprecated getters use the default time zone. getYear is offset from
					// 1900 and getMonth starts at zero, which does no harm here because both sides
					// use the same scale.
					if (d.getYear() !=extendedDate.getYear()) { 
						passTest = false; 
						if(debug) { System.out.println("ExtendedDateAccessor.latencyWait: Year mismatch: " + d.getYear() + " | " + extendedDate.getYear()); }
					}
					if (d.getMonth()!=extendedDate.getMonth()) {
						passTest = false; 
						if(debug) {	System.out.println("ExtendedDateAccessor.latencyWait: Month mismatch: " + d.getMonth() + " | " + extendedDate.getMonth()); }
					}
					if (d.getDate() !=extendedDate.getDate()) {
						passTest = false; 
						if(debug) { System.out.println("ExtendedDateAccessor.latencyWait: Date mismatch: " + d.getDate() + " | " + extendedDate.getDate()); }
					}
					if (passTest) {
						System.out.println("ExtendedDateAccessor(" + moid + "," + extendedDate + ") latency is " + ((double)interval)/10 + " secs");
						ret = true;
					}
				}
			} catch (InterruptedException ie) { ie.printStackTrace(); Thread.currentThread().interrupt(); break; }
		}
		if (ret==false) { System.out.println("ExtendedDateAccessor.latencyWait failed with moid=" + moid + ", date=" + extendedDate); }
		return ret;
	}


	/**
	 * Set the ExtendedDate column in the eServiceStore.
	 */
	public boolean setExtendedDate(long moid, Date date) {
		boolean ret;
		if(debug) { System.out.println("ExtendedDateAccessor.setExtendedDate("+moid+","+date+")"); }
		// Null is passed to addUpdate unchanged, with no empty-value substitution.
		ret = addUpdate(moid, date);
		// The confirmation result is discarded; ret holds only the result of addUpdate.
		latencyWait(moid, date);	// wait till the change can be read back
		if(debug) { System.out.println("ExtendedDateAccessor.setExtendedDate("+moid+","+date+") "+(ret? "ok":"failed")); }
		return ret;
	}


	/**
	 * Get the ExtendedDate field DateTime.
	 */
	public Date getExtendedDate(long moid) {
		if(debug) { System.out.println("ExtendedDateAccessor.getExtendedDate("+moid+")"); }
		Date ret = getDateTime(moid);
		if(debug) { System.out.println("ExtendedDateAccessor.getExtendedDate("+moid+") = "+ret); }
		return ret;
	}


}
