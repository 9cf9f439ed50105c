package com.ibm.eservice.scheduler;

import java.util.Date;
import java.util.Properties;

/** Job ties a Task to its schedule, its persistent store entry and the
 *  thread that triggers it at the scheduled time.
 */
class Job
{
	private final static String COPYRIGHT =
		"(C) IBM Corp. 2000";

	private int id;
	private Thread thread;
	private ScheduleEntry schedule;
	private String storeKey;
	private SchedulerStore store;
	private Task task;
	private DateInitialiser dateInitialiser;
	
	// **************************************************
	// Initialisation
	// **************************************************
	
	/** Creates a new instance of Job */
	Job(int id, Task task, DateInitialiser dateInitialiser, String storeKey, SchedulerStore store)
	{
		setId(id);
		setTask(task);
		setDateInitialiser(dateInitialiser);
		setStoreKey(storeKey);
		setStore(store);
		setSchedule(new ScheduleEntry());
		// The thread is created last because it receives this job; it does not run until start().
		setThread(new eServiceTimedTriggerThread(this));
	}
	
	private void setDateInitialiser(DateInitialiser dateInitialiser)
	{
		this.dateInitialiser = dateInitialiser;
	}
	
	DateInitialiser getDateInitialiser()
	{
		return dateInitialiser;
	}

	private void setTask(Task task)
	{
		this.task = task;
	}

	Task getTask()
	{
		return task;
	}

	private void setStore(SchedulerStore store)
	{
		this.store = store;
	}
	
	SchedulerStore getStore()
	{
		return store;
	}

	private void setStoreKey(String storeKey)
	{
		this.storeKey = storeKey;		
	}
	
	String getStoreKey()
	{
		return storeKey;		
	}
	
	private void setThread(Thread thread)
	{
		this.thread = thread;
	}
	// **************************************************
	// Thread access
	// **************************************************

	Thread getThread()
	{
		return thread;
	}

	// **************************************************
	// Schedule entry access
	// **************************************************

	/** Set the ScheduleEntry.
	 */
	private void setSchedule(ScheduleEntry schedule)
	{
		this.schedule = schedule;
	}

	/** Get the ScheduleEntry.
	 */
	ScheduleEntry getSchedule()
	{
		return schedule;
	}

	// **************************************************
	// Identifier access
	// **************************************************
	
	/** Set the id.
	 */
	private void setId(int id)
	{
		this.id = id;
	}

	/** Get the id.
	 */
	int getId()
	{
		return id;
	}

	// **************************************************
	// Thread management
	// **************************************************
	
    	/** Start the timer.
     	*/
    	void start() 
    	{
		// A Thread can be started only once; a second start, even after stop, throws
		// IllegalThreadStateException.
		getThread().start();
    	}

    	/** Stop the timer.
     	*/
	void stop() 
	{
		Thread thread = getThread();

		// Only a live thread is stopped; a stopped job can't be started again.
		if(thread.isAlive())
        	{
			System.out.println("Stopping thread " + thread);
			thread.stop();
			System.out.println("Stopped thread " + thread);
        	}
	}

    	/** Suspend the the timer (waiting for a trigger point).
     	*/
    	void suspend() 
    	{
        	Thread thread = getThread();

			if(thread.isAlive())
			{
				thread.suspend();
			}
	}

	/** Resume the Thread waiting for a trigger point
     	*/
    	void resume() 
    	{
		Thread thread = getThread();
		thread.resume();
    	}

	// **************************************************
	// Thread state access
	// **************************************************
	
	private Date createDudDate()
	{
		// Epoch time 0 stands for "no date" when the schedule is disabled.
		return new Date(0);
	}
	
    	/** Find out when the next run is scheduled for.
     	*/
    	Date getNextRun() 
    	{
    		// A disabled schedule reports the epoch date, not its stored dates.
    		if(getSchedule().IsEnabled() == true)
    		{
    			return getSchedule().getNextRun();
    		}
    		else
    		{
    			return createDudDate();
    		}
    	}

    	/** Find out when the last run happened.
     	*/
    	private Date getLastRun() 
        {
    		if(getSchedule().IsEnabled() == true)
    		{
    			return getSchedule().getLastRun();
    		}
    		else
    		{
    			return createDudDate();
    		}
    	}

	/**
	 * Moves only the thread's trigger point; the stored dates change only through updateSchedule.
	 */
	void setNextRun(Date dateNew)
	{
            ((eServiceTimedTriggerThread)getThread()).updateTriggerPoint(dateNew);
	}

	// **************************************************
	// Persistency
	// **************************************************
	
	/** Read last and next from database.
	 */
	void readSchedule()
	{
		// Dates are read from the store entry under this job's key.
		getSchedule().readDates(getStore(), getStoreKey());
	}
	
    	/** Update last and next in database.
     	*/
    	void updateSchedule()
    	{
		getSchedule().writeDates(getStore(), getStoreKey());
    	}
	
	void readSetup(Properties propEntries)
	{
		// Setup properties are looked up with the same store key.
		getSchedule().readSetup(propEntries, getStoreKey());
	}
}
