package com.ibm.eservice.scheduler;

import java.util.Date;
import java.util.Properties;

/** 
 * The ScheduleEntry class stores the properties for a scheduling entry.
 * @ibm-private-in-use
 */
public class ScheduleEntry
{
	private static final String COPYRIGHT =
		"(C) IBM Corp. 2000";

	/* Enabled flag setup name. */
	private static final String    strEnabledKey = "Enabled";

	/* Tick period setup name. */
	private static final String    strTickKey = "Tick";

	/* Interval period setup name. */
	private static final String    strIntervalKey = "Interval";

	/* Period unit setup name. */
	private static final String    strPeriodKey = "Period";

	/* Last Run Time setup name. */
	private static final String    strLastRunKey = "LastRun";

	/* Next Run Time setup name. */
	private static final String    strNextRunKey = "NextRun";

	/* Enabled flag.
	   If the flag is not set the entry will be ignored. */
	private boolean bEnabled;

	/* Tick period in seconds.
	   This is the frequency the entry is tested to see if it should run. */
	private long lTick;

	/* Period between runs of the entry in units set using period. */
	private long lInterval;

	/* Set how the Interval is counted.
	   Can be:
	   PeriodType.periodTypeSec
	   PeriodType.periodTypeMin
	   PeriodType.periodTypeHour
	   PeriodType.periodTypeDay
	   PeriodType.periodTypeMon */
	private PeriodType period;

	/* Next Run Time. */
	private Date dateNextRun;

	/* Last Run Time. */
	private Date dateLastRun;


////////////////////////////////////////////////////////////////////////////
//
// Construction and initialization.
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Default Constuctor.
	 * @ibm-private-in-use
	 */
	public ScheduleEntry () {
		/* Setup default values */
		lTick = 60;
		// A new entry stays disabled until readSetup finds a complete setup or Enable is called.
		bEnabled = false;
		lInterval = 60;
		period = new PeriodType ();
		// The deprecated constructor counts years from 1900 and months from 0, and day 0 rolls
		// back one day. Both dates therefore start at midnight local time on 31 December 1899.
		dateNextRun = new Date(0,0,0,0,0,0);
		dateLastRun = new Date(0,0,0,0,0,0);
	}



////////////////////////////////////////////////////////////////////////////
//
// Public methods
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Read the entry setup from a .properties.
	 * @param prop  Properties to read the value from
	 * @param strName  String to use with the variable name
	 * @ibm-private-in-use
	 */
	public void readSetup (Properties prop, String strName)
	{
		// Reset first, so an entry read twice is enabled only if this read finds the flag and both
		// Tick and Interval.
		bEnabled = false;

		// Keys are the prefix joined directly to the field name with no separator:
		// "ScheduleStandard" gives "ScheduleStandardEnabled".
		String    strEnKey = strName + strEnabledKey;
		String    strEnData = prop.getProperty (strEnKey);
		// Only the exact text "1" enables the entry; "true", "yes" or " 1" leave it disabled.
		if ((strEnData != null) && (strEnData.compareTo ("1") == 0)) {
			bEnabled = true;
		}
		System.out.println ("  "+strEnabledKey+" read as "+bEnabled);

		String    strTKey = strName + strTickKey;
		String    strTData = prop.getProperty (strTKey);
		if (strTData != null) {
  		// Non-numeric text throws NumberFormatException out of this method, leaving bEnabled and
  		// any earlier fields already updated.
  		Long lT = java.lang.Long.valueOf (strTData);
 	 		lTick = lT.longValue ();
			System.out.println  ("  "+strTickKey+" period read as "
			+lTick+" seconds");
		} else {
			// A missing Tick or Interval is set to 0 and disables the entry even when Enabled is
			// "1".
			lTick = 0;
			bEnabled = false;
			System.out.println ("  Failed to read "+strTickKey+" period "
			+"- disabled schedule ["+strName+"]");			
		}
   

		String    strIntKey = strName + strIntervalKey;
		String    strIData = prop.getProperty (strIntKey);
		if (strIData != null) {
  		Long lI = java.lang.Long.valueOf (strIData);

 	 		lInterval = lI.longValue ();
		} else {
			lInterval = 0;
			bEnabled = false;
			System.out.println ("  Failed to read "+strIntervalKey
			+" - disabled schedule ["+strName+"]");			
		}

		String    strPerKey = strName + strPeriodKey;
		// Period is read last. A missing key throws (see PeriodType.read) after the other fields
		// have already been set.
		period.read (prop, strPerKey);
		System.out.println ("  "+strIntervalKey
			+" read as "+lInterval + " " + period.getPeriodAsString());
	}

	/**
	 * Read the entry dates from a SchedulerStore.
	 * @ibm-private-in-use
	 */
	public void readDates (SchedulerStore store,
		String strName) {
		// Both dates are replaced by the stored ones; the setup fields are untouched.
		dateLastRun = store.getLastRun (strName);
		System.out.println ("  "+strLastRunKey
			+" read as "+dateLastRun.toLocaleString());

		dateNextRun = store.getNextRun (strName);
		System.out.println ("  "+strNextRunKey
			+" read as "+dateNextRun.toLocaleString());
	}


	/**
	 * Write the entry setup to a .properties.
	 * @param prop  Properties to write the value to
	 * @param strName  String to use with the variable name
	 * @ibm-private-in-use
	 */
	public void writeSetup  (Properties prop, String strName)
	{
		String strEnData;
		if (bEnabled) {
			// Writes "1" or "0", the only values readSetup distinguishes.
			strEnData = new String ("1");
		} else {
			strEnData = new String ("0");
		}
		String    strEnKey = strName + strEnabledKey;
		prop.put (strEnKey, strEnData);

		String strTData = String.valueOf (lTick);
		String    strTKey = strName + strTickKey;
		prop.put (strTKey, strTData);

		String strIData = String.valueOf (lInterval);
		String    strIntKey = strName + strIntervalKey;
		prop.put (strIntKey, strIData);

		String    strPerKey = strName + strPeriodKey;
		period.write (prop, strPerKey);

	}


	/**
	 * Write the entry dates to a SchedulerStore.
	 * @param store the SchedulerStore
	 * @param strName  String to use with the variable name
	 * @ibm-private-in-use
	 */
	public void writeDates (SchedulerStore store, String strName) {
		store.setLastRun (strName, dateLastRun);
		store.setNextRun (strName, dateNextRun);
	}



	/**
	 * Calculate the next run date.
	 * @ibm-private-in-use
	 */
	public void calcNextRun () {
		System.out.println ("\nScheduleEntry::calcNextRun");
		System.out.println ("  LastRun is "+dateLastRun.toLocaleString ());

		/* Copy so that moving the next run date leaves the last run date unchanged. */
		dateNextRun = new Date (dateLastRun.getTime ());
		int          cSec;
		int          cMin;
		int          cHour;
		int          cDay;
		int          cMonth;
		long          cVal;
		// Each case adds the interval to one calendar field and lets java.util.Date normalize the
		// overflow. Seconds 50 plus 30 gives second 20 of the next minute. Month 11 (December)
		// plus 2 gives February of the next year. 31 January plus one month becomes 3 March (2
		// March in a leap year), because the day is kept. PeriodType only holds 0..4, so one case
		// always applies.
		switch (period.getPeriod()) {
			case   PeriodType.periodTypeSec:
				System.out.println ("  add "+lInterval+" secs");
				cSec = dateNextRun.getSeconds();
				cVal = cSec + lInterval;
				// The long sum is narrowed to int, so the interval must keep it within int range.
				cSec = (int)cVal;
				dateNextRun.setSeconds(cSec);
			 	break;
			case   PeriodType.periodTypeMin:
				System.out.println ("  add "+lInterval+" mins");
				cMin = dateNextRun.getMinutes();
				cVal = cMin + lInterval;
				cMin = (int)cVal;
				dateNextRun.setMinutes(cMin);
			 	break;
			case   PeriodType.periodTypeHour:
				System.out.println ("  add "+lInterval+" hours");
				cHour = dateNextRun.getHours();
				cVal = cHour + lInterval;
				cHour = (int)cVal;
				dateNextRun.setHours(cHour);
			 	break;
			case   PeriodType.periodTypeDay:
				System.out.println ("  add "+lInterval+" days");
				cDay = dateNextRun.getDate();
				cVal = cDay + lInterval;
				cDay = (int)cVal;
				dateNextRun.setDate(cDay);
			 	break;
			case   PeriodType.periodTypeMon:
				System.out.println ("  add "+lInterval+" months");
				cMonth = dateNextRun.getMonth();
				cVal = cMonth + lInterval;
				cMonth = (int)cVal;
				dateNextRun.setMonth(cMonth);
			 	break;
		

		}
		System.out.println ("  NextRun is "+dateNextRun.toLocaleString ());


	}


////////////////////////////////////////////////////////////////////////////
//
// Access methods.
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Indicates if scheduler Enabled entry flag is set.
	 * @ibm-private-in-use
	 */
	public boolean IsEnabled () {
		return bEnabled;
	}

	/**
	 * Indicates Enabled entry flag.
	 * @ibm-private-in-use
	 */
	public void Enable () {
		bEnabled = true;
	}

	/**
	 * Indicates Disabled entry flag.
	 * @ibm-private-in-use
	 */
	public void Disable () {
		bEnabled = false;
	}


	/**
	 * Returns the Tick period in seconds.
	 * @ibm-private-in-use
	 */
	public long getTick () {
		return lTick;
	}
	/**
	 * Sets the Tick period in seconds.
	 * @ibm-private-in-use
	 */
	public void setTick (long lValue) {
		lTick = lValue;
	}


	/**
	 * Returns the Time interval between runs of the entry.
	 * @ibm-private-in-use
	 */
	public long getInterval () {
		return lInterval;
	}
	/**
	 * Sets the Time interval between runs of the entry.
	 * @ibm-private-in-use
	 */
	public void setInterval (long lValue) {
		lInterval = lValue;
	}



	/**
	 * Returns the Time period unit type.
	 * @ibm-private-in-use
	 */
	public int getPeriod () {
		return period.getPeriod();
	}
	/**
	 * Sets the Time period unit type.
     *
     * for   Sec   PeriodType.periodTypeSec  = 0
     * for   Min   PeriodType.periodTypeMin  = 1
     * for   Hour  PeriodType.periodTypeHour = 2
     * for   Day   PeriodType.periodTypeDay  = 3
     * for   Month PeriodType.periodTypeMon  = 4
	 * @ibm-private-in-use
	 */
	public void setPeriod (int nPeriodType) {
		period.setPeriod (nPeriodType);
	}



	/**
	 * Returns the Next Run Date for the entry.
	 * @ibm-private-in-use
	 */
	public Date getNextRun () {
		// Returns the stored Date itself, so changing it changes this entry. setNextRun and
		// setLastRun likewise keep the caller's object.
		return dateNextRun;
	}
	/**
	 * Sets the Next Run Date for the entry.
	 * @ibm-private-in-use
	 */
	public void setNextRun (Date newDate) {
		dateNextRun = newDate;
	}


	/**
	 * Returns the Last Run Date for the entry.
	 * @ibm-private-in-use
	 */
	public Date getLastRun () {
		return dateLastRun;
	}
	/**
	 * Sets the Last Run Date for the entry.
	 * @ibm-private-in-use
	 */
	public void setLastRun (Date newDate) {
		dateLastRun = newDate;
	}


	/**
	 * Method to be used in testing.
	 * @ibm-private-in-use
	 */
	public static void main(String args[]) {

	}

}
