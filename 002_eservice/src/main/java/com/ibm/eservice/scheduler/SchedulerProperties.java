package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.Random;

/** 
 * The SchedulerProperties class handles the reading of the properties
 * files used to drive the scheduler.<br>
 * The setup entries are read from a properties file called
 * SchedulerEntries.properties
 * and stored in a ScheduleEntry object<br>
 * The dates are read from and stored in the persistent store
 * managed by the SchedulerStore object.
 *
 * @ibm-private-in-use
 */
public class SchedulerProperties
{
	private static final String COPYRIGHT =
		"(C) IBM Corp. 2000";

	/* Scheduler entries filename setup name. */
	private static final String    strSchedulerEntriesFileName = "SchedulerEntries.properties";
 
	/* Scheduler first run date filename setup name. */
	private static final String    strSchedulerFirstRunFileName = "SchedulerFirstRun.dat";
	/* Schedule refresh check interval setup name. */
	private static final String    strCompleteIntervalKey = "RefreshInterval";

	/* Schedule standard entry setup entry name. */
	private static final String    strScheduleStandardKey = "ScheduleStandard";

	/* Schedule complete entry setup entry name. */
	private static final String    strScheduleCompleteKey = "ScheduleComplete";


	/* UpdateEventNotifier refresh date property name. */
	private static final String    strNextStandardEventKey = "NextUpdateEvent";

	/* CompleteRefreshEventNotifier refresh date property name. */
	private static final String    strNextCompleteEventKey = "NextCompleteRefreshEvent";

	/* Refresh check interval in seconds. */
	private long lRefreshInterval;

	/* Standard schedule entry.
	This schedule drives regular polling for any types that need it.*/
	private ScheduleEntry scheduleStandard;

	/* Complete update schedule entry.
	This schedules polling for the complete object list during a quiet period. */
	private ScheduleEntry scheduleComplete;

	/* Store for persistence data */
	private SchedulerStore store;

////////////////////////////////////////////////////////////////////////////
//
// Construction and initialization.
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Constuctor.
	 * @ibm-private-in-use
	 */
	SchedulerProperties () {
		// Constructing reads nothing. The entries keep ScheduleEntry defaults (disabled, 1899
		// dates) until readSetup and a date load are called.
		store = new SchedulerStore ();

		/* Setup default values */
		lRefreshInterval = 60;

		scheduleStandard = new ScheduleEntry ();
		scheduleComplete = new ScheduleEntry ();

	}

////////////////////////////////////////////////////////////////////////////
//
// Private methods
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Calcuates a random starting date for the standard schedule
     *
     * (day offset 0..5) / (hour 20 + 0..10) / minute 0 - 45 in steps of 15
	 * @ibm-private-in-use
	 */
	private Date calcRandomStandardDate () {

		Random randomizer = new Random();
		Date date = new Date ();
		int nRnd;
		int nDay;
		int nHour;
		int nQuarter;

		nRnd = Math.abs (randomizer.nextInt ());
		// Today plus 0..5 days. setDate past the month end rolls over, so 28 September plus 5
		// gives 3 October.
		nDay = nRnd % 6;
		date.setDate (date.getDate ()+nDay);

		nRnd = Math.abs (randomizer.nextInt ());
		nHour = nRnd % 11;
		// 20 plus 0..10 gives hours 20..30, and hours 24..30 roll into the next day, so starts
		// fall between 20:00 and 06:00 the next morning. For example, nHour 7 gives 27, which is
		// 03:00 the day after the chosen day.
		date.setHours (20 + nHour);

		nRnd = Math.abs (randomizer.nextInt ());
		// Picks one of four quarter-hour marks. With the 11 hours this gives 44 possible start
		// times per night.
		nQuarter = nRnd % 4;
		if (nQuarter == 0) {
			date.setMinutes (0);
		} else if (nQuarter == 1) {
			date.setMinutes (15);
		} else if (nQuarter == 2) {
			date.setMinutes (30);
		} else {
			date.setMinutes (45);
		}

		date.setSeconds (0);

		return date;
	}


	/**
	 * Calcuates a random starting date for the complete schedule.
     *
     * (day offset 0..29) / (hour 20 + 0..10) / minute 0 - 45 in steps of 15
	 * @ibm-private-in-use
	 */
	private Date calcRandomCompleteDate () {

		Random randomizer = new Random();
		Date date = new Date ();
		int nRnd;
		int nHour;
		int nQuarter;
		int nDate;

		nRnd = Math.abs (randomizer.nextInt ());
		// Up to 29 days ahead, spreading the complete run over about a month against six days for
		// the standard run. Hour and minute rules match calcRandomStandardDate.
		nDate = nRnd % 30;
		date.setDate (date.getDate ()+nDate);



		nRnd = Math.abs (randomizer.nextInt ());
		nHour = nRnd % 11;
		date.setHours (20 + nHour);

		nRnd = Math.abs (randomizer.nextInt ());
		nQuarter = nRnd % 4;
		if (nQuarter == 0) {
			date.setMinutes (0);
		} else if (nQuarter == 1) {
			date.setMinutes (15);
		} else if (nQuarter == 2) {
			date.setMinutes (30);
		} else {
			date.setMinutes (45);
		}

		date.setSeconds (0);

		return date;
	}


////////////////////////////////////////////////////////////////////////////
//
// Public methods
//
////////////////////////////////////////////////////////////////////////////

	/**
	 * Initialise the Schedule times in the store
	 * for the current run.
	 * @ibm-private-in-use
	 */
	void initSchedules () {
		System.out.println ("*******************************");
		System.out.println ("Initializing Scheduler times...");

		/* Get random current date and time. */
		Date dateStandard = new Date ();
		dateStandard = calcRandomStandardDate ();
		System.out.println ("  Standard time is "
			+ dateStandard.toLocaleString ());

		/* Store the next run date and last run today. */
		scheduleStandard.setNextRun (dateStandard);
		// Unlike reinitSchedules, this overwrites any stored last run with the current time.
		scheduleStandard.setLastRun (new Date ());
		// writeDates persists both dates under the entry's key.
		scheduleStandard.writeDates (store,strScheduleStandardKey);

		/* Get random current date and time. */
		Date dateComplete = new Date ();
		dateComplete = calcRandomCompleteDate ();
		System.out.println ("  Complete time is "
			+ dateComplete.toLocaleString ());

		/* Store the next run date and last run today. */
		scheduleComplete.setNextRun (dateComplete);
		scheduleComplete.setLastRun (new Date ());
		scheduleComplete.writeDates (store,strScheduleCompleteKey);


		System.out.println ("*******************************");
	}

	/**
	 * Update the Schedule times for the current run, without removing
     * the store.
	 * @ibm-private-in-use
	 */
	void reinitSchedules () {
		System.out.println ("*******************************");
		System.out.println ("Reinitializing Scheduler times...");

		/* Get the current Last Rundate so it is not lost. */
		scheduleStandard.readDates (store, strScheduleStandardKey);

		/* Get random current date and time. */
		Date dateStandard = new Date ();
		dateStandard = calcRandomStandardDate ();
		System.out.println ("  New Next Standard time is "
			+ dateStandard.toLocaleString ());

		/* Store the next run date. */
		scheduleStandard.setNextRun (dateStandard);
		scheduleStandard.writeDates (store,strScheduleStandardKey);

		/* Get the current Last Rundate so it is not lost. */
		scheduleComplete.readDates (store, strScheduleCompleteKey);

		/* Get random current date and time. */
		Date dateComplete = new Date ();
		dateComplete = calcRandomCompleteDate ();
		System.out.println ("  New Next Complete time is "
			+ dateComplete.toLocaleString ());

		/* Store the next run date. */
		scheduleComplete.setNextRun (dateComplete);
		scheduleComplete.writeDates (store,strScheduleCompleteKey);

		System.out.println ("*******************************");
	}

	/**
	 * Read the setup from the Scheduler Properties file.
	 * @ibm-private-in-use
	 */
	void readSetup () {
		System.out.println ("SchedulerProperties - readSetup");

        /* Read the scheduler entries properties file. */
        Properties propEntries = new Properties ();


		try {
			/* We can use this trick to avoid FileNotFoundException error */
			URL urlPropEntries = getClass().getResource(strSchedulerEntriesFileName);
			
            // getResource with a relative name resolves against this class's package on the
            // classpath, so the file must sit beside SchedulerProperties. A missing file gives
            // null rather than an exception.
            if (urlPropEntries != null) {
                InputStream iStreamEntries = urlPropEntries.openStream();
                propEntries.load(iStreamEntries);
                iStreamEntries.close();

				System.out.println ("Scheduled Standard entry");
				// Keys are prefixed with the entry name, e.g. "ScheduleStandardTick".
				scheduleStandard.readSetup (propEntries,strScheduleStandardKey);

				System.out.println ("Scheduled Complete entry");
				scheduleComplete.readSetup (propEntries,strScheduleCompleteKey);
			}
			else {
				// Without the file, both entries keep their constructor defaults and stay
				// disabled.
				System.out.println ("SchedulerProperties::readProperties : " +
					"Can't locate properties file '" +
					strSchedulerEntriesFileName + "'.");
			}
		} catch ( FileNotFoundException fileNotFoundExceptionThrown) {
			System.out.println("SchedulerProperties::readProperties : " +
					"FileNotFoundException Thrown");
			fileNotFoundExceptionThrown.printStackTrace();
		} catch ( IOException iOExceptionThrown) {
			System.out.println("SchedulerProperties::readProperties : " +
					"IOExceptionThrown Thrown");
			iOExceptionThrown.printStackTrace();
		}

	}


	/**
	 * Load the Standard Schedule entry dates from the store
	 * @ibm-private-in-use
	 */
	void loadStandardScheduleDates () {
		scheduleStandard.readDates (store, strScheduleStandardKey);
	}

	/**
	 * Load the Complete Schedule entry dates from the store
	 * @ibm-private-in-use
	 */
	void loadCompleteScheduleDates () {
		scheduleComplete.readDates (store, strScheduleCompleteKey);
	}

	/**
	 * Change the Standard Schedule entry dates in the store
	 * @ibm-private-in-use
	 */
	void changeStandardScheduleDates () {
		scheduleStandard.writeDates (store, strScheduleStandardKey);
	}

	/**
	 * Change the Complete Schedule entry dates in the store
	 * @ibm-private-in-use
	 */
	void changeCompleteScheduleDates () {
		scheduleComplete.writeDates (store, strScheduleCompleteKey);
	}



	/**
	 * Check whether the Schedule Store already exists;
	 * returns true if it still needs to be initialised.
	 * @ibm-private-in-use
	 */
	boolean needsInitialised () {
		// True only when the store is absent; its contents are not checked.
		if (store.exists ()) {
			System.out.println ("Scheduler Store exists");
			return false;
		}
		System.out.println ("Scheduler Store does not exist");
		return true;
	}
	
	/**
	 * remove the schedulers store
	 * @ibm-private-in-use
	 */
	boolean remove() {
	  // An absent store counts as removed.
	  if (store.exists()) {
	  	return store.remove();
	  }
	  return true;
	}

////////////////////////////////////////////////////////////////////////////
//
// Access methods.
//
////////////////////////////////////////////////////////////////////////////



	/**
	 * Returns the Refresh interval in seconds.
	 * @ibm-private-in-use
	 */
	long getRefreshInterval () {
		// Assigned only in the constructor, so this is always 60 seconds.
		return lRefreshInterval;
	}




	/**
	 * Returns the Standard Schedule entry.
	 * @ibm-private-in-use
	 */
	ScheduleEntry getStandardSchedule () {
		return scheduleStandard;
	}
	/**
	 * Sets the Standard Schedule entry.
	 * @ibm-private-in-use
	 */
	void setStandardSchedule (ScheduleEntry entry) {
		scheduleStandard = entry;
	}


	/**
	 * Returns the Complete Schedule entry.
	 * @ibm-private-in-use
	 */
	ScheduleEntry getCompleteSchedule () {
		return scheduleComplete;
	}
	/**
	 * Sets the Complete Schedule entry.
	 * @ibm-private-in-use
	 */
	void setCompleteSchedule (ScheduleEntry entry) {
		scheduleComplete = entry;
	}




	/**
	 * Method to be used in testing.
	 * @ibm-private-in-use
	 */
	public static void main(String args[]) {
		SchedulerProperties scheduleProp = new SchedulerProperties ();

		ServiceNodeLocalImplFactory snlif =
		new  ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(snlif);
		try {
			ServiceNode sn = new ServiceNode();
		} catch ( ServiceNodeClosedException snce) {
			System.out.println ("SchedulerProperties::main - "
					+"ServiceNodeClosedException Thrown");
			snce.printStackTrace ();
		} catch ( ServiceNodeException sne) {
			System.out.println ("SchedulerProperties::main - "
					+"ServiceNodeException Thrown");
			sne.printStackTrace ();
		}

		scheduleProp.readSetup ();

		// readSetup does not load dates, so this writes the standard entry's default dates, 31
		// December 1899, to the store.
		scheduleProp.changeStandardScheduleDates ();
	}
}
