package com.ibm.eservice.scheduler;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

/**
 * ScheduleEntry - Default access (package visible)
 */
class ScheduleEntry {

private static final String COPYRIGHT = "(C) Example Corp. 2000";

private static boolean debug = true;

// Enabled flag
private boolean bEnabled;

// Timer tick period
private long lTick = 60;

/// Interval value
private int interval;

// Period type (sec, min, hour etc)
private PeriodType period;

// Keys for properties file
private static final String strEnabledKey = "Enabled";
private static final String strTickKey = "Tick";
private static final String strIntervalKey = "Interval";
private static final String strPeriodKey = "Period";
private static final String strLastRunKey = "LastRun";
private static final String strNextRunKey = "NextRun";

// Dates for last and next run
private Date dateNextRun;
private Date dateLastRun;

// Instance initialiser, common to all constructors
{
	final Calendar zeroCal;

    // Until readSetup runs, a new entry is disabled with an interval of 60 in the default unit,
    // seconds.
    bEnabled = false; // disabled by default
	interval = 60;
	period = new PeriodType();

	// this is a dummy date for last/next runs
	zeroCal = Calendar.getInstance();
	// Month 0 is January and day 0 normalises to the last day of the month before, giving 31 Dec
	// 1899 at midnight. Milliseconds keep their current value.
	zeroCal.set(1900, 0, 0, 0, 0, 0);
	dateNextRun = zeroCal.getTime();
	// Each getTime call builds its own Date, so the next run and last run do not share one object.
	dateLastRun = zeroCal.getTime();
}


// Default constructor
ScheduleEntry()
{
}

/*
 * Implementation
 */

// Initialise from a configuration file
void readSetup(Properties prop, String strName)
{
	String strEnKey, strEnData, strTKey, strTData, strIntKey;
	String strIData, strPerKey;
	Long lT;

	// disabled unless chosen otherwise
	bEnabled = false;

	// Retrieve 'Enabled' flag, use default of disabled
	strEnKey = strName + strEnabledKey;
	// Keys are prefixed with strName: for "ScheduleDaily" this key is "ScheduleDailyEnabled".
	strEnData = prop.getProperty(strEnKey);

	if (strEnData != null)
	{
		// Consumed keys are removed so SchedulerInitialiser can report whatever is left as unused.
		prop.remove(strEnKey);     // remove the item after reading

		// Only the exact text "1" enables the schedule. Anything else leaves it disabled.
		if (strEnData.compareTo("1") == 0)
			bEnabled = true;
	}

	if (debug) System.out.println("  Enabled read as " + bEnabled);

	// Get the clock tick period in seconds
	strTKey = strName + strTickKey;
	strTData = prop.getProperty(strTKey);

	if (strTData != null)
	{
		prop.remove(strTKey);

		// Text that is not a number throws NumberFormatException, which is not caught here.
		lT = Long.valueOf(strTData);
		lTick = lT;

		if (debug) System.out.println("  Tick period read as " + lTick + " seconds");
	}
	else
	{
		// A missing Tick disables the schedule even if Enabled was "1". That is why Enabled is
		// read first.
		lTick = 0;
		bEnabled = false;
		if (debug) System.out.println("  Failed to read Tick period - disabled schedule [" + strName + "]");
	}

	// Retrieve the value to be set, store as a sec/min/hour/day value
	strIntKey = strName + strIntervalKey;
	strIData = prop.getProperty(strIntKey);

	if (strIData != null)
	{
		prop.remove(strIntKey);

		interval  = Integer.valueOf(strIData);
	}
	else
	{
		interval = 0;
		bEnabled = false;
		if (debug) System.out.println("  Failed to read Interval - disabled schedule [" + strName + "]");
	}

	// Retrieve the period second/min/hour or day value
	strPerKey = strName + strPeriodKey;

	// The Period key is removed only when its value is recognised, so a bad value stays and is
	// reported as unused. A missing or bad value leaves the period at seconds.
	if(period.read(prop, strPerKey)) 
	{
		prop.remove(strPerKey);
	}

	if (debug) System.out.println("  Interval read as " + interval + " " + period.getPeriodAsString());
}

// Initialise next and last run times from stored file
void readDates(SchedulerStore store, String strName) {
	dateLastRun = store.getLastRun(strName);
	dateNextRun = store.getNextRun(strName);

	if (debug) {
		final DateFormat formatter = DateFormat.getDateTimeInstance();
		formatter.setTimeZone(TimeZone.getDefault());
		System.out.println("  LastRun read as " + formatter.format(dateLastRun));
		System.out.println("  NextRun read as " + formatter.format(dateNextRun));
	}

}

// Save configuration settings to configuration file
void writeSetup(Properties prop, String strName) {
	String strEnData, strEnKey, strTData, strTKey, strIData, strIntKey, strPerKey;

	// Writes "1" or "0", matching the only value readSetup treats as enabled.
	if (bEnabled) strEnData = new String("1");
	else strEnData = new String("0");

	strEnKey = strName + strEnabledKey;
	prop.put(strEnKey, strEnData);

	strTData = String.valueOf(lTick);
	strTKey = strName + strTickKey;
	prop.put(strTKey, strTData);

	strIData = String.valueOf(interval);
	strIntKey = strName + strIntervalKey;
	prop.put(strIntKey, strIData);

	strPerKey = strName + strPeriodKey;
	period.write(prop, strPerKey); // writes itself to prop
}

// Save last and next run times to file
void writeDates(SchedulerStore store, String strName) {
	store.setLastRun(strName, dateLastRun);
	store.setNextRun(strName, dateNextRun);
}

// Calculate the next run date (adding interval to last run date)
void calcNextRun() {
	if (debug) {
		System.out.println("\nScheduleEntry::calcNextRun");

		final DateFormat formatter = DateFormat.getDateTimeInstance();
		formatter.setTimeZone(TimeZone.getDefault());
		System.out.println("  LastRun is " + formatter.format(dateLastRun));
	}

	final Calendar cal = Calendar.getInstance();
	// Next run counts from the last run, not from now. For example, last run 10:00 plus 90 minutes
	// gives 11:30, even if that time has passed.
	cal.setTime(dateLastRun);

	switch (period.getPeriod())
	{
	case PeriodType.periodTypeSec:
		if (debug) System.out.println("  add "+interval+" secs");
		cal.add(Calendar.SECOND, interval);
		break;
	case PeriodType.periodTypeMin:
		if (debug) System.out.println("  add "+interval+" mins");
		cal.add(Calendar.MINUTE, interval);
		break;
	case PeriodType.periodTypeHour:
		if (debug) System.out.println("  add "+interval+" hours");
		cal.add(Calendar.HOUR, interval);
		break;
	case PeriodType.periodTypeDay:
		if (debug) System.out.println("  add "+interval+" days");
		cal.add(Calendar.DATE, interval);
		break;
	case PeriodType.periodTypeMon:
		if (debug) System.out.println("  add "+interval+" months");
		// Calendar pins the day to the end of a shorter month: 31 Jan plus 1 month gives 28 or 29
		// Feb.
		cal.add(Calendar.MONTH, interval);
		break;
	}

	dateNextRun = cal.getTime();

	if (debug) {
		System.out.println("\nScheduleEntry::calcNextRun");

		final DateFormat formatter = DateFormat.getDateTimeInstance();
		formatter.setTimeZone(TimeZone.getDefault());
		System.out.println("  NextRun is " + formatter.format(dateNextRun));
	}
}

/**
 * Get next date for a given time of day and weekday
 * @param nNewDay new day (as 0=sunday, n=(n+1)day)
 * @param nNewHour new hour (as hours)
 * @param nNewMin new min (as minutes)
 * @return the next date for the given day/time
 */
static Date getFutureDate(int nNewDay, int nNewHour, int nNewMin) {

	// get the time now and set the time to our future
	final Calendar nowCal = Calendar.getInstance();

	if (debug) System.out.println("now...date " + nowCal.getTime());

	// set the time of day
	final Calendar nextCal = Calendar.getInstance();
	nextCal.set(Calendar.HOUR_OF_DAY, nNewHour);
	nextCal.set(Calendar.MINUTE, nNewMin);
	nextCal.set(Calendar.SECOND, 0);

	// iterate through the days
	for (;;) {
		// DAY_OF_WEEK counts Sunday as 1, hence the +1 on nNewDay. nNewDay must be 0 to 6; any
		// other value never matches and the loop never ends.
		final int nextDow = nextCal.get(Calendar.DAY_OF_WEEK);
		// If today is the right weekday but the time has passed, the loop moves a full week on.
		// Asking for Monday 09:00 at Monday 10:00 gives the next Monday.
		final boolean before = nextCal.before(nowCal);

		if (debug) System.out.println("before " + before + ", nextDow=" + nextDow);

		if (nextDow == nNewDay+1 && !before) {
			// future date
			Date dateNew = nextCal.getTime();
			if (debug) System.out.println("nxt...date " + dateNew);
			return dateNew;
		}

		// move on to the next day
		nextCal.add(Calendar.DATE, 1);
	}
}

/**
 * Get next date for a given time of day
 * @param nNewHour new hour (as hours)
 * @param nNewMin new min (as minutes)
 * @return the next date for the given time
 */
static Date getFutureDate(int nNewHour, int nNewMin) {

	// get the time now and set the time to our future
	final Calendar nowCal = Calendar.getInstance();

	if (debug) System.out.println("now...date " + nowCal.getTime());

	// set the time of day
	final Calendar nextCal = Calendar.getInstance();
	nextCal.set(Calendar.HOUR_OF_DAY, nNewHour);
	nextCal.set(Calendar.MINUTE, nNewMin);
	nextCal.set(Calendar.SECOND, 0);

	// At most one day is added: asking for 21:30 at 22:00 gives 21:30 tomorrow.
	if (nextCal.before(nowCal)) nextCal.add(Calendar.DATE, 1);

	// future date
	final Date dateNew = nextCal.getTime();
	if (debug) System.out.println("nxt...date " + dateNew);
	return dateNew;
}


boolean IsEnabled() {
	return bEnabled;
}

void Enable() {
	bEnabled = true;
}

void Disable() {
	bEnabled = false;
}

long getTick() {
	return lTick;
}

void setTick(long lValue) {
	lTick = lValue;
}

int getInterval() {
	return interval;
}

void setInterval(int lValue) {
	interval = lValue;
}

int getPeriod(){
	return period.getPeriod();
}

void setPeriod(int nPeriodType){
	period.setPeriod(nPeriodType);
}

Date getNextRun() {
	return dateNextRun;
}

void setNextRun(Date newDate) {
	dateNextRun = newDate;
}

Date getLastRun() {
	return dateLastRun;
}

void setLastRun(Date newDate) {
	dateLastRun = newDate;
}

}
