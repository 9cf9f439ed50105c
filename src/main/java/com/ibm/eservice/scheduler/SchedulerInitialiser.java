package com.ibm.eservice.scheduler;

import com.ibm.eservice.base.Reconfigurer;
import com.ibm.eservice.base.Uninstaller;
import com.ibm.eservice.server.ExternalServiceNode;
import com.tivoli.twg.libs.Command;

import java.util.Properties;

/**
 * SchedulerInitialiser - Public access (externally visible)
 */
public class SchedulerInitialiser implements eServiceSchedulerConstants {

private static final String COPYRIGHT = "(C) Example Corp. 2000";

/**
 * The inner uninstaller and reconfigurer read this instance flag too.
 */
public boolean debug = true;

// Configuration info
private SchedulerProperties schConfig;

// Collection of jobs
private JobManager jobManager;

// Persistence store
private SchedulerStore store;

/**
 * Uninstaller for Scheduler
 */
private class SchedulerUninstaller implements Uninstaller {

	SchedulerUninstaller() {
		// no operation
	}

	/**
	 * Common entry point to perform removal work, can be called locally
	 * @return true for success
	 */
	boolean removeStore() {
		// A store that does not exist counts as removed.
		if (getStore().exists()) {
			return getStore().remove();
		}
		else return true;
	}

	/**
	 * Local command driver
	 */
	public boolean uninstall(final Command command) {

		if (debug) System.out.println("Scheduler Handling uninstall command...");

		// Initially flag for success
		boolean ret = true;

		// Remove the stored schedule
		if (debug) System.out.println("Removing scheduler store");

		// The store is removed before the jobs are stopped. A failure in one step does not skip
		// the other, and either failure makes the result false.
		if (!removeStore()) {
			ret = false;
		}

		if (debug) System.out.println("Done removing scheduler store");

		// Stop the jobs
		if (debug) System.out.println("Stopping scheduler jobs");

		// Stop the jobs
		if (!getJobManager().stopJobs()) {
			ret = false;
		}

		if (debug) System.out.println("Done stopping scheduler jobs");

		if (debug) System.out.println("...Scheduler Handled uninstall command " + ret);

		// return success or failure
		return ret;
	}
}

/**
 * Reconfigurer for Scheduler
 */
private class SchedulerReconfigurer implements Reconfigurer {

	SchedulerReconfigurer() {
	}

	/**
	 * Local command driver
	 */
	public boolean reconfigure(final Command command) {
		if (debug) System.out.println("Scheduler Request for node to reconfigure itself");

		// Suspend any jobs, but don't re-calc dates
		if (!getJobManager().suspendJobs()) {
			// A failed suspend returns at once: setup is not re-read and jobs are not resumed.
			return false;
		}

		// Re-read configuration settings
		readSetup();

		// Initialise schedules first, if the persistent store was removed
		if (!getStore().exists()) {
			// Schedules are rebuilt only when the store has been removed. Otherwise the stored
			// dates stay as they are.
			getJobManager().reinitSchedules();
		}

		// Resume jobs again
		if (!getJobManager().resumeJobs()) {
			return false;
		}

		// success
		return true;
	}
} // SchedulerReconfigurer

// Constructor
public SchedulerInitialiser(ExternalServiceNode sn) {
	super();

	// Initialize store
	setStore(new SchedulerStore());

	// Create all jobs
	setJobManager(new JobManager());

	// Ids must be distinct, since getJob returns the first job whose id matches.
	getJobManager().addJob(new Job(1, new StandardTask(sn), new WeeklyDateInitialiser(), "ScheduleStandard", getStore()));
	getJobManager().addJob(new Job(2, new CompleteTask(sn), new MonthlyDateInitialiser(), "ScheduleComplete", getStore()));
	getJobManager().addJob(new Job(3, new DailyTask(sn), new DailyDateInitialiser(), "ScheduleDaily", getStore()));

	// Read the settings for the schedules from file
	setProperties(new SchedulerProperties());
	// The jobs must already be added, because readSetup hands the settings to each job.
	readSetup();

	// Initialise schedules with initial dates, if we didn't
	// read last & next run times from the store
	if (!getStore().exists()) {
		// Fresh dates are made only without a store; otherwise the stored last and next runs are
		// used.
		getJobManager().initSchedules();
	}

	// Start the schedule, after initial dates have been decided upon
	getJobManager().startJobs();

	// initializes the eServiceScheduler wrapper with a pointer to our scheduler
	new eServiceSchedulerHandler(sn, getJobManager());

	// Register an uninstaller for this service
	sn.addUninstaller(new SchedulerUninstaller());

	// Register a reconfigurer for this service
	sn.addReconfigurer(new SchedulerReconfigurer());
}

/*
 * Implementation
 */

// Persistence store
private void setStore(SchedulerStore store) {
	this.store = store;
}

// Get store
private SchedulerStore getStore() {
	return store;
}

// Job manager
private void setJobManager(JobManager jobManager) {
	this.jobManager = jobManager;
}

// Get Job manager
private JobManager getJobManager() {
	return jobManager;
}

// Properties
private void setProperties(SchedulerProperties schConfig) {
	this.schConfig = schConfig;
}

// Get Properties
private SchedulerProperties getProperties() {
	return schConfig;
}

// Initialise from a configuration file
private void readSetup() {
	// Get settings for all jobs
	final Properties propEntries = getProperties().readSetup();

	// Let the job manager initialise each job
	getJobManager().readSetup(propEntries);

	// If there are any unused entries print them
	if (propEntries.size() != 0) {
		// Whatever remains here is a key that no job consumed, such as an unrecognised Period
		// value.
		System.out.println("SchedulerInitialiser.readSetup(), Unused information in configuration file..."+propEntries);
	}
}
}
