package com.ibm.eservice.scheduler;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

// JobManager - Default access (package visible)
class JobManager implements eServiceSchedulerConstants {

/**
 * Every JobManager instance shares this one flag, and it gates all the trace output in this class.
 */
private static final String COPYRIGHT = "(C) Example Corp. 2000";

public static boolean debug = true;

// A collection of jobs that we manage
private Vector jobs;

// Instance initialiser, common to all constructors
{
    // The list starts empty, so every method that walks the jobs does nothing until addJob has
    // been called.
    jobs = new Vector();
}

/*
 * Implementation
 */

// Add a job to the group
void addJob(Job job)
{
    getJobs().addElement(job);
}

// Get collection of jobs
private Vector getJobs()
{
    return jobs;
}

// Iterate through the group of jobs
private Enumeration enumerateJobs()
{
    return getJobs().elements();
}

// Start all jobs
void startJobs()
{
    // For each job the stored schedule is read first, its next run is copied into the job, and
    // only then is the thread started. This way the thread never starts with a stale run time.
    for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
    {
        final Job job = (Job)enumeration.nextElement();

        if (debug) System.out.println("Starting job " + job.getId());

        // read job's current schedule
        job.readSchedule();

        // take the job's next run time from its schedule
        job.setNextRun(
            job.getSchedule().getNextRun()
        );

        // now start job's thread
        job.start();
    }
}       

// Stop all jobs
boolean stopJobs()
{
    boolean ret = true;

    // The try wraps the whole loop, so a SecurityException on one job skips every job after it,
    // and the method returns false.
    try
    {
        for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
        {
            final Job job = (Job)enumeration.nextElement();
            job.stop();
        }
    }
    catch (SecurityException e)
    {
        System.out.println("JobManager.stopJobs - failed to access threads");
        ret = false;
    }

    return ret;
}

// Suspend all jobs
boolean suspendJobs()
{
    boolean ret = true;
              
    // Same rule as stopJobs: the first SecurityException ends the loop and the method returns
    // false.
    try
    {
        for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
        {
            final Job job = (Job)enumeration.nextElement();
            job.suspend();
        }
    }
    catch (SecurityException e)
    {
        System.out.println("JobManager.suspendJobs - failed to access threads");
        ret = false;
    }

    return ret;
}       

// Resume all jobs
boolean resumeJobs()
{
    boolean ret = true;
              
    // Same rule as stopJobs: the first SecurityException ends the loop and the method returns
    // false.
    try
    {
        for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
        {
            final Job job = (Job)enumeration.nextElement();
            job.resume();
        }
    }
    catch (SecurityException e)
    {
        System.out.println("JobManager.resumeJobs - failed to access threads");
        ret = false;
    }

    return ret;
}       

// Get a job by id
Job getJob(int jobId)
{
    // look-up the correct job
    for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();)
    {
        final Job job = (Job)enumeration.nextElement();

        // return job associated with id
        if (job.getId() == jobId) { return job; } // short-circuit search
    }

    // An unknown id is logged and gives null. getNextRun turns this into null and setNextRun into
    // false.
    System.out.println("JobManager, unknown job id " + jobId);

    return null;
}

// Get a job's next run date
Date getNextRun(int jobId)
{
    // get job
    final Job job = getJob(jobId);

    // catch error
    if (job == null) { return null; }

    // This is the time held by the job itself, which startJobs copies from its schedule.
    return job.getNextRun();
}

// Set a job's next run date
boolean setNextRun(int jobId, Date dateNew)
{
    // get job
    final Job job = getJob(jobId);

    // catch error
    if (job == null) { return false; }

    // set the new next run time
    job.setNextRun(dateNew);

    // success flag
    return true;
}

// Initialise from a configuration file
void readSetup(Properties propEntries)
{
    if (debug) System.out.println("JobManager.readSetup");

    // Read the settings for all jobs
    for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
    {
        final Job job = (Job)enumeration.nextElement();
        if (debug) System.out.println("JobManager.readSetup for id " + job.getId());
        // Every job reads from the same Properties object, in the order the jobs were added.
        job.readSetup(propEntries);
    }
}

// Initialise schedule times
void initSchedules()
{
    if (debug) System.out.println("*******************************");
    if (debug) System.out.println("Initializing Scheduler times...");

    // Initialise the schedule of every job
    for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
    {
        final Job job = (Job)enumeration.nextElement();

        // get an initial date for this job
        final DateInitialiser dateInitialiser = job.getDateInitialiser();
        // Initial run time for the job, as chosen by its own initialiser.
        Date date = dateInitialiser.getInitialDate();

        if (debug) System.out.println("For job " + job.getId() + ", date is " + date);

        // set each of the job's dates
        job.getSchedule().setNextRun(date);
        // Last run is stamped with the current time, not the initial date, so the store always
        // holds a real time.
        job.getSchedule().setLastRun(new Date());


        // update the stored schedule
        job.updateSchedule();
    }

    if (debug) System.out.println("*******************************");
}

// Reinitialise schedule times
void reinitSchedules()
{
    if (debug) System.out.println("*******************************");
    if (debug) System.out.println("Reinitializing Scheduler times...");

    // Reinitialise the schedule of every job
    for (Enumeration enumeration = enumerateJobs(); enumeration.hasMoreElements();) 
    {
        final Job job = (Job)enumeration.nextElement();

        // get an initial date for this job
        final DateInitialiser dateInitialiser = job.getDateInitialiser();
        // Unlike initSchedules, this reads the stored schedule first. Only the next run is
        // replaced and the stored last run is kept.
        Date date = dateInitialiser.getInitialDate();

        if (debug) System.out.println("For job " + job.getId() + ", date is " + date);

        // read the current schedule
        job.readSchedule();

        // set the job's next run date
        job.getSchedule().setNextRun(date);

        // update the stored schedule
        job.updateSchedule();

        // reset the runtime only
        job.setNextRun(
            job.getSchedule().getNextRun()
        );
    }

    if (debug) System.out.println("*******************************");
}
}
