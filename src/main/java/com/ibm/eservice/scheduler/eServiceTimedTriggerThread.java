package com.ibm.eservice.scheduler;

import java.util.Date;

/**
 * Timed Trigger Thread, this component invokes processTask at the prescribed time
 */
class eServiceTimedTriggerThread extends Thread implements eServiceSchedulerConstants {
	private static final String	COPYRIGHT = "(C) IBM Corp. 2000";
	/**
	 * This is on by default, so every tick and wait length is printed.
	 */
	public static boolean debug = true;

	static private final long	lMilliSecsInASec = 1000;
	/**
	 * The action time is in seconds since 1970. A value of 0 means no trigger has been set, and
	 * the loop then only ticks.
	 */
	private long lActionTime = 0;
	/**
	 * This is set by notifyOfNewTrigger and cleared before each wait, so after waking it shows
	 * whether a new trigger arrived.
	 */
	private boolean bActionTimeChanged = false;

	private Job job;
        /**
         * The lock is static, so it is shared by every job's thread, and tasks of different jobs
         * run one at a time.
         */
        static private Object processLock = new Object();

	eServiceTimedTriggerThread(Job _job)
	{
		setJob(_job);
	}

	private Job getJob()
	{
		return job;
	}

	private void setJob(Job _job)
	{
		job = _job;
	}

	private int getJobId()
	{
		return getJob().getId();
	}

	private ScheduleEntry getSchedule()
	{
		return getJob().getSchedule();
	}

	/**
	* Run Method.
	* Give TWG time to startup so that it can accept commands
        */
	public void run() {
		synchronized(this)
		{
			try {
				int minsDelay=2;
				if ( debug == true ) {
					System.out.println("Job "+getJobId()+", allowance for TWG startup, waiting mins="+minsDelay);
				}
				// This waits 2*60*1000 = 120000 ms on this monitor. A notify from
				// updateTriggerPoint ends the delay early, and an interrupt is only logged.
				wait(minsDelay*60*1000);
				if ( debug == true ) {
					System.out.println("Job "+getJobId()+", allowance for TWG startup, done");
				}
			} catch ( InterruptedException e ) {
				System.out.println("Job "+getJobId()+", InterruptedException Thrown.");
			}
		}
		//-----------------------------------------------------------
		// Now wait for something to happen...
		//-----------------------------------------------------------
		waitForTrigger();
	}

	/**
	 * The monitor is held for the whole loop and released only inside wait. updateTriggerPoint
	 * callers therefore block while a task is running.
	 */
	private synchronized void waitForTrigger() {
		if ( debug == true ) {
			System.out.println("");
			System.out.println("Job "+getJobId()+": Scheduling started");
		}

		while (true) {
			if ( debug == true ) {
				System.out.println("");
				System.out.println("Job "+getJobId()+": Tick");
			}
			// A result of 0 means the action time is due now or overdue. Any other value is the
			// number of seconds to sleep.
			long lWaitSecs = calculateWaitPeriod();
			if ( lWaitSecs == 0 ) {
				//-----------------------------------------------------------
				// Time to go, call processTask
				// Set a time stamp so that we know when something was last done
				//-----------------------------------------------------------
				if ( debug == true ) {
					System.out.println("");
					System.out.println("Job "+getJobId()+": Starting task");
				}
				// The stamp is set before the task, so it records the start time, not the finish.
				getSchedule().setLastRun(new Date());
                                // don't allow two tasks to run at the same time
                                synchronized (processLock) {
					getJob().getTask().processTask();
                                }
				// Without a new action time, lActionTime stays in the past and the task would run
				// again on every pass.
				calcNextAction();
			} else {
				try {
					bActionTimeChanged = false;
					// Seconds become milliseconds for wait, so 60 s gives 60000 ms. A notify from
					// notifyOfNewTrigger wakes the loop early to recalculate.
					wait(lWaitSecs*lMilliSecsInASec);
				} catch ( InterruptedException e ) {
					System.out.println("Job "+getJobId()+", InterruptedException Thrown.");
				}
				if ( bActionTimeChanged == true ) {
					if ( debug == true ) {
						System.out.println("Job "+getJobId()+": Action time has changed");
					}
				}
			}
		}
	}

	//--------------------------------------------------
	// Update the trigger point
	//--------------------------------------------------
	synchronized void updateTriggerPoint(Date dateTriggerPoint) {
		if ( debug == true ) {
			System.out.println("Job "+getJobId()+": Action Time is: " + dateTriggerPoint);
		}
		// The new next-run time is stored and persisted before the waiting loop is woken.
		getSchedule().setNextRun(dateTriggerPoint);
		getJob().updateSchedule();

		//--------------------------------------------------
		// Now set the action time as a long in seconds
		// Date.getTime() returns the date as milliseconds
		// since 1970, so this gives seconds since 1970,
		// comparable with System.currentTimeMillis()
		//--------------------------------------------------
		long lActionTimeInMilliSecs = dateTriggerPoint.getTime();
		// Integer division drops the milliseconds, so 90500 ms becomes 90 s. The trigger can
		// therefore fire up to 999 ms before the Date.
		long lActionTimeInSecs = lActionTimeInMilliSecs / lMilliSecsInASec;
		if ( debug == true ) {
			System.out.println("Job "+getJobId()+": Action Time is: "+lActionTimeInSecs+"sec");
			System.out.println("");
		}
		notifyOfNewTrigger(lActionTimeInSecs);
	}

	//-----------------------------------------
	// notifyOfNewTrigger
	//-----------------------------------------
	private synchronized void notifyOfNewTrigger(long lTimeToTrigger) {
		// Set the new ActionTime and notify the thread of the change
		lActionTime = lTimeToTrigger;
		bActionTimeChanged = true;
		// Only the run loop waits on this monitor, so notify reaches it.
		notify();
	}

	//-----------------------------------------
	// calculateWaitPeriod
	// Uses the current time and the system time
	// to determine how long to wait
	//-----------------------------------------
	private long calculateWaitPeriod() {
		long lSecsBetweenTicks = 60;
		synchronized(this) {
			// The tick is re-read on every pass, so a changed tick length takes effect at the next
			// wake.
			if (getSchedule().getTick() > 0) lSecsBetweenTicks = getSchedule().getTick();
		}
		// A disabled schedule keeps ticking but never reports due. The stored action time is kept
		// for when it is enabled again.
		if ((lActionTime == 0 )|| (!getSchedule().IsEnabled()) )
		{
			//-----------------------------------------------------------
			// Nothing is currently due, wait for the next tick interval
			//-----------------------------------------------------------
			if ( debug == true ) {
				System.out.println("Job "+getJobId()+": No Active Task");
			}
			return lSecsBetweenTicks;
		}
		//-----------------------------------------------------------
		// Work out how long the next wait period is
		//-----------------------------------------------------------
		long lNow = System.currentTimeMillis();
		long lNowSecs = lNow / lMilliSecsInASec;

		if ( debug == true ) {
			System.out.println("Job "+getJobId()+": Current Time is: "+lNowSecs+"sec");
		}

		long lSecsLeft = lActionTime - lNowSecs;

		if ( debug == true ) {
			System.out.println("Job "+getJobId()+": Waiting Time is: "+lSecsLeft+"sec");
		}

		// This also catches overdue triggers, for example after a long task, so a missed time runs
		// once instead of being skipped.
		if ( lSecsLeft <= 0 ) {
			//-----------------------------------------------------------
			// We must have fallen out of the period between ticks.
			// Tell the calling routine that we are finished.
			//-----------------------------------------------------------
			return 0;
		}

		//-----------------------------------------------------------
		// Wait for the shorter of the time left until the action
		// and the period between ticks. If this ticks over, we
		// will recalculate.
		//-----------------------------------------------------------
		long lTickWait = lSecsBetweenTicks;
		// With a 60 s tick and 25 s left, the wait is 25 s. With 300 s left, the wait is 60 s and
		// the time is recalculated, which picks up clock and schedule changes.
		if ( lSecsLeft < lSecsBetweenTicks ) {
			lTickWait = lSecsLeft;
		}

		if ( debug == true ) {
			System.out.println("Job "+getJobId()+": Wait for tick is: "+lTickWait+"sec");
		}

		return lTickWait;
	}

	//-----------------------------------------------------------------
	// calcNextAction
	//-----------------------------------------------------------------
	private void calcNextAction() {
		// calcNextRun must run first, because getNextRun then supplies the date that
		// updateTriggerPoint turns into lActionTime.
		getSchedule().calcNextRun();
		updateTriggerPoint( getSchedule().getNextRun() );
		getJob().updateSchedule();
	}
}
