package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmm.MonitorProperties;
import com.ibm.eservice.pm.cmm.PMFactory;
import com.ibm.eservice.pm.cmm.eServicePmConfigException;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.ibm.sysmgt.capmgt.cmproperties.CMProperties;
import com.ibm.sysmgt.capmgt.util.ITObjects;
import com.tivoli.twg.engine.TWGConfigProperties;
import com.tivoli.twg.engine.TWGRemoteJob;
import com.tivoli.twg.engine.TWGRemoteJobActivation;
import com.tivoli.twg.engine.TWGRemoteJobListener;
import com.tivoli.twg.engine.TWGRemoteJobManager;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.engine.TWGRemoteTrigger;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.engine.TWGTaskException;
import com.tivoli.twg.libs.LongKeyTable;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This classs accepts a list of monitors and creates one or more
 * reports based on the duration specified for the client and then 
 * submits these reports to the server for forwarding to the 
 * performance manager database on the gateway.
 */
public class pmReportAdmin implements TWGRemoteJobListener, eServicePmConstants
{
   /**
    * Constructor for the pmReportAdmin object.
    * Remember the service node and the moids to be sent.
    * Check whether we have a new enough version of IT Director
    * installed to support any number of days of monitors in
    * a report request.
    * @param sn the serviceNode representing this task.
    * @param moids the moids that we need to process.
    */
	public pmReportAdmin(ServiceNode sn, LongValueSet moids) 
	{
		adminSn = sn;
		moidsToSend=moids;
		try
		{
			// Probe by reflection: adjustableDuration becomes true only if both the class and its
			// supportsAnyNumberOfDays field exist. Otherwise it stays false and durations are
			// limited to 1 or 30 days.
			Class rrClass = Class.forName("com.ibm.sysmgt.capmgt.cmgenerate.ReportRequest");
			rrClass.getDeclaredField("supportsAnyNumberOfDays");
			adjustableDuration = true;
		}
		catch (ClassNotFoundException cnf )
		{
			System.out.println("ReportRequest class not found");
		}
		catch (NoSuchFieldException nsf )
		{
			System.out.println("in ReportRequest field not found wassupportsAnyNumberOfDays");
		}
	}
	
	/**
	 * Do what is necessary to cleanup any resources after the reports 
	 * and the transfers are done.
	 */	
	public void pmReportCleanup()
	{
		TWGRemoteJobManager.removeListener(this);
		deleteCMRTask();
		// Stops the remote task started by the create methods; the listener is removed first so
		// that no further callbacks arrive.
		pmNetfinityRemoteTaskActivator.getSender().stopRemoteTask(adminSn);
		
	}
	
	/**
	 * Delete all CMR files that have been created in the directory
	 */	
	public void deletePmReports()
	{
		String path = getITDirectorPath();
	    File  reportsDir = new File (path + "reports");
	     
	   	FilenameFilter filter = (FilenameFilter) new ReportFileFilter();
	    // list returns null when the reports directory is missing, and then nothing is deleted.
	    String[] repList = reportsDir.list(filter);
	    if (repList != null)
	    {
		    int noOfFiles = Array.getLength(repList);
		    for (int reportCount = 0; reportCount < noOfFiles; reportCount++)
		    	{
		    		   File report = new File(path + "reports" + File.separator + repList[reportCount]);
		    		   report.delete();
		    	}
	    }
	}
	
   /**
	* FileNameFilter looks for the eServicePm...cmr file.
	*
	*/
	class ReportFileFilter implements FilenameFilter {
		
		/**
		 * Tests if a specified file should be included in a file list.
		 * @param dir the directory in which the file was found.
		 * @param name the name of the file.
		 * @return true if and only if the name should be included .
		 */
		public boolean accept(File dir, String name) 
        {
        	return name.startsWith("eServicePm") && name.endsWith(".cmr");
        }
    }
    
    /**
     * Method getTimeout Reads the set of configuration for
     * timeout for client and returns a number of minutes to wait
     * between jobs or before completing the task.
     * @return int number of minutes.
     * @param emo the client to get the timeout for.
     */
    public int getTimeout(eServiceEnableManagedObject emo)
    {
    	int timeout = 3;
    	try
		{	
			MonitorProperties mtp = PMFactory.instance().makeMonitorProperties(emo);
			timeout = mtp.getClientTimeout();
			// Only 1 to 8 minutes are accepted; any other value, or a configuration error, gives
			// 3.
			if (timeout > 8 || timeout < 1)
				timeout = 3;
		}
		catch (eServicePmConfigException ex)
		{
			System.out.println("pmReportAdmin.getSampleTime " + "eServicePmConfigException: " + ex);
			
		} 
		return timeout;
    }
    
    /**
	 * Method getSampleTime Reads the set of configuration for
	 * sample rate for client and returns a vlid value of 
	 * 5, 30 or 60 seconds.
	 * @param emo the client to get the sample time for.
	 * @return integer value of sample time
	 */
	public int getSampleTime(eServiceEnableManagedObject emo)
	{
		int sampleTime = 5;
		try
		{	
			MonitorProperties mtp = PMFactory.instance().makeMonitorProperties(emo);
			sampleTime = mtp.getDataSampleRate();
			// The rate is snapped to 5, 30 or 60 seconds: 45 gives 60, 10 gives 30, and 2 gives 5.
			if (sampleTime > 30)
				sampleTime = 60;
			if (sampleTime > 5 &&  sampleTime<30)
				sampleTime = 30;
			if (sampleTime <5)
				sampleTime = 5;
		}
		catch (eServicePmConfigException ex)
		{
			System.out.println("pmReportAdmin.getSampleTime " + "eServicePmConfigException: " + ex);
			
		}
		return sampleTime;
	}

	/**
	 * Method getDurationDistribution determines the most popular time to
	 * do collections and returns a table indexed by duration and 
	 * whose values are the lists of moids on targets not collected 
	 * since that duration.
	 * 
	 * @return LongKeyTable holding the chosen duration and its moids, or null
	 * if there are too few moids or no duration covers more than half of them.
	 */
	public LongKeyTable getDurationDistribution()
	{

		// Index is the day count from getDurationCmrFile, which always returns 1 to 30. The two
		// spare slots keep the index plus or minus one (0 to 31) in bounds when neighbouring days
		// are merged below.
		LongValueSet [] moidsPerDay = new LongValueSet[32];  // assume no more than 30 days
		long lengthOfTime = 0;
		int maxNoMoids = 0;
		long largestDuration[] = new long[2];
		LongKeyTable moidDuration = new LongKeyTable();
		// With fewer than three moids no distribution is built and null is returned, which sends
		// every moid through createCmrReports.
		if (moidsToSend.Length() > 2)
		{
			for (int x =0; x < moidsToSend.Length(); x++)
			{	
				lengthOfTime = getDurationCmrFile(moidsToSend.GetValue(x));
				if (moidsPerDay[(int)lengthOfTime] == null)
				{
					moidsPerDay[(int)lengthOfTime] = new LongValueSet();
				}
				moidsPerDay[(int)lengthOfTime].InsertValue(moidsToSend.GetValue(x));
				
				int size = moidsPerDay[(int)lengthOfTime].Length();
				// The strict comparison means that on a tie the bucket that first reached that
				// size stays the most popular.
				if (size > maxNoMoids)
				{
					largestDuration[0] = lengthOfTime;
					largestDuration[1] = size;
					maxNoMoids = size;
				}
			}
			
			// if not all moids share the most popular duration and adjustable
			// durations are supported, merge the neighbouring days into it
			// so that fewer separate reports are needed.
			
			if (moidsPerDay[(int)largestDuration[0]].Length() != moidsToSend.Length() && adjustableDuration)
			{
				// Merge the next shorter day into the popular bucket; a report over d days also
				// covers moids last collected d-1 days ago.
				if (moidsPerDay[(int)largestDuration[0] - 1 ] !=  null)
				{
					int arraylength = moidsPerDay[(int)largestDuration[0] - 1].Length();
					if (arraylength > 0)
					{
						moidsPerDay[(int)largestDuration[0]].InsertSet(moidsPerDay[(int)largestDuration[0]-1]);
						largestDuration[1] = largestDuration[1] + arraylength;
					}
				}
				// The popular bucket is then folded into the next longer day and the key moves up
				// by one, so the chosen duration is always the longest of the merged days and
				// still covers every merged moid.
				if (moidsPerDay[(int)largestDuration[0] + 1 ] !=  null)
				{
					int arraylength = moidsPerDay[(int)largestDuration[0] + 1].Length();
					if (arraylength > 0)
					{
						moidsPerDay[(int)largestDuration[0] + 1].InsertSet(moidsPerDay[(int)largestDuration[0]]);
						largestDuration[1] = largestDuration[1] + arraylength;
						largestDuration[0]+= 1;
					}
				}
			}
			
			// all moids are of equal lengthOfTiem for a single report
			if (moidsPerDay[(int)largestDuration[0]].Length() == moidsToSend.Length())
			{
				moidDuration.InsertObject(largestDuration[0], moidsPerDay[(int)largestDuration[0]]);
			}
			else
			{
				// there is no single duration; use the largest bucket
				// only if it holds more than half of the moids
				if ( moidsPerDay[(int)largestDuration[0]].Length() > (moidsToSend.Length() * .5 ))
				{
					moidDuration.InsertObject(largestDuration[0],moidsPerDay[(int)largestDuration[0]]);
				}
				else
				{
					moidDuration=null;
				}
			}
			return moidDuration;
		}
		else
		{
			return null;
		}
	}
    
    /**
     * Method getDurationCmrFile Reads the last collected time from
     * the collection log and determines how many
     * days worth of data we will need to collect from the target
     * and returns the number of days to be collected.
     * 
     * @param moid the clients moid to get the duration for.
     * @return long value of number of days.
     */
    public long getDurationCmrFile(long moid)
    {
		long time=0;
		long lengthOfTime=0;
		long duration=0;
		Date collectionDate = pmCollectionLog.getLastCollection(moid);
		if (collectionDate != null)
			time = collectionDate.getTime();
		else
			time = 0L;
		System.out.println("getDuration time at last collection =  "+ time);
		if (time<0)
			time= 0;
		lengthOfTime = System.currentTimeMillis() - time;
		System.out.println("getDuration differnece in time from last collection =  "+ lengthOfTime);
		duration = lengthOfTime/(24 * 60 * 60 * 1000);
		System.out.println("getDuration time in days from last collection =  "+ duration);
		// Whole days are truncated. A gap within 10 minutes of the next full day counts as that
		// day: 2 days 23 h 55 min gives 2, then 3 days minus the gap is 5 min, under 10, so 3 is
		// returned.
		if ( ((duration +1 ) * 24 * 60 * 60 * 1000) - lengthOfTime < (10 * 60 * 1000) )
			duration +=1;
		if (adjustableDuration)
		{
			if (duration < 1 && lengthOfTime > 0)
				duration = 1;
			// With adjustable durations the result is 1 to 29, with 0 or anything over 29 turned
			// into 30. A moid never collected (time 0) therefore asks for 30 days.
			if (duration >29 || duration <= 0)
				duration = 30;
		}
		else
		{
			if (duration < 1 && lengthOfTime > 0)
				duration = 1;
			// Without adjustable durations only a 1-day request is kept. Any other count, such as
			// 5 days, becomes 30.
			if (duration >1 || duration <= 0)
				duration = 30;
		}
		System.out.println("getDuration time in days from last collection =  "+ duration);
		return duration;
	}
	
	
	/**
	 * Method makeSendCmrReports takes the list of monitors and calls
	 * createCmrReport to actually create the reports according to the duration 
	 * calculated on the basis of time since last collection.
	 * 
	 * @param monitors the list of monitors taken from forwarded command input.
	 * @return the moids whose reports could not be created.
	 */
	public LongValueSet makeSendCmrReports(Vector monitors)
	{
		System.out.println("pmReportAdmin.makeSendCmrReports");
		LongValueSet errorMoids = null;
		LongValueSet delinquentMoids = new LongValueSet();
		// Reports left from earlier runs are removed first so that the split below sees only this
		// run's file.
		deletePmReports();
		LongKeyTable moidTable = getDurationDistribution();
		
		if (moidTable != null )
		{
			createOneCmr = true; 
			long[] key = moidTable.GetAllKeys();
			LongValueSet goodMoids = (LongValueSet) moidTable.FindObject(key[0]);	
			// delinquentMoids are the moids outside the chosen duration; they are reported one by
			// one afterwards.
			delinquentMoids = new LongValueSet(moidsToSend);
			delinquentMoids.DifferenceSet(goodMoids);
			errorMoids = createCmrReport(monitors, goodMoids, key[0]);
			pmSplitCmrFile split = new pmSplitCmrFile();
			failedClients = split.SplitCmr();

			if (failedClients.isEmpty())
			{
				LongValueSet updateMoids = new LongValueSet (goodMoids);
				updateMoids.DifferenceSet(errorMoids);
				Date date = new Date(timeSent);
				for (int x=0; x < updateMoids.Length(); x++)
				{ 
					pmCollectionLog.add(updateMoids.GetValue(x), date);
				}
			}
			else
			{
				if (failedClients.contains("__error__"))
				{
					// The "__error__" entry marks a split failure that is not tied to a client, so
					// every moid in the combined report counts as failed.
					errorMoids.InsertSet(goodMoids);
				}
				else
				{
					for (int x=0; x < failedClients.size(); x++)
					{ 
						String client = (String) failedClients.elementAt(x);
						// Only the first moid whose system name matches the failed client is
						// marked; the break stops further matches.
						for (int y=0; y< moidsToSend.Length(); y++)
						{
							long moid = moidsToSend.GetValue(y);
							String sysName = ITObjects.getSystemName(adminSn, moid);
							if(sysName.compareTo(client) == 0)
							{
								errorMoids.InsertValue(moid);
								System.out
									.println("pmReportAdmin.makeSendCmrReports,pmCollectionFailEvent,createOneCmr=true");
								pmCollectionFailEvent event = 
									new pmCollectionFailEvent(moid, "");
								event.generate();
								break;
							}
						}
					}	
					long moid = 0;
					LongValueSet updateMoids = new LongValueSet
									((LongValueSet) moidTable.FindObject(key[0]));
					updateMoids.DifferenceSet(errorMoids);
					Date date = new Date(timeSent);
					for (int x=0; x < updateMoids.Length(); x++)
					{ 
						pmCollectionLog.add(updateMoids.GetValue(x), date);
					}
				}
			}
			// The combined report's files are deleted before the per-client run, whose listener
			// renames the single eServicePm*.cmr it finds.
			deletePmReports();
			if (delinquentMoids.Length() != 0)
			{
				createOneCmr = false; 
				// Both create methods return the moidsWithErrors field itself. Reassigning here
				// therefore keeps the errors already gathered by the combined report.
				errorMoids = createCmrReports(monitors, delinquentMoids);
			}
		}	
		else
		{
			createOneCmr = false; 
			errorMoids = createCmrReports(monitors, moidsToSend);
			if (errorMoids.Length() >0)
			{
				for (int x =0; x < errorMoids.Length(); x++)
				{
					System.out.println("pmReportAdmin.makeSendCmrReports," + "pmCollectionFailEvent,createOneCmr=false");
					pmCollectionFailEvent event = 
					new pmCollectionFailEvent(errorMoids.GetValue(x), "");
					event.generate();
				}
			}	
		}
		
		// moidsToSend is changed in place: failed moids are removed, and only the rest get a byte
		// CMR built and processed.
		moidsToSend.DifferenceSet(errorMoids);
		for (int x =0; x < moidsToSend.Length(); x++)
		{
			new Long(moidsToSend.GetValue(x));
			pmCmrData bcmrFile=PMFactory.instance().makepmCmrData(moidsToSend.GetValue(x),timeSent);
			boolean created = bcmrFile.createByteCmr(adminSn);
			if (created)
				bcmrFile.process();
		}
		return errorMoids;
	}
	
	/**
	 * Method createCmrReport takes the list of monitors and the clients
	 * and creates a single report for all of them over the given duration.
	 * 
	 * @param monitors the list of monitors taken from forwarded command input.
	 * @param moids the list of clients to process.
	 * @param duration the length of time that reports sent in this method should be...
	 * @return the moids whose reports failed.
	 */
	public LongValueSet createCmrReport(Vector monitors, LongValueSet moids, long duration)
	{
		int num=0;
		long toid = 0;
		long timeOfReport = 0;
		CMProperties cmrProperties = null;
		long time = 0;
		
		// Get the sample time and add to each monitor as we go through the loop.
		eServiceEnableManagedObject emo = 
		eServiceEnableRemoteManager.getManagedObject(moids.GetValue(0));
		// The sample time and timeout for every moid come from the first moid's settings; moids
		// must not be empty.
		String sample = String.valueOf(getSampleTime(emo));
		LongValueSet moidForJob = new LongValueSet(moids);
		moidsSent.InsertSet(moids);
		
		int noOfMons=0;
		noOfMons = monitors.size();
		if (noOfMons>0)
		{
			// Each monitor is written as "name,sample,0" and the entries are joined with commas.
			// ALL_MONITORS as the first entry gets no sample suffix.
			for ( num=0; num<noOfMons; num++)
			{
				if (num == 0)
				{
					if ( ((String)monitors.elementAt(num)).compareTo("ALL_MONITORS") == 0 )
					{
					// if we are doing all monitors, don't add the sample time
						monitorList = monitorList.concat(String.valueOf(monitors.elementAt(num)));
					}
					else
					{
						monitorList = monitorList.concat(String.valueOf(monitors.elementAt(num)))
											.concat(String.valueOf(",")).concat(sample).concat(",0");
					}
				}
				else
				{		
					monitorList = monitorList.concat(String.valueOf(","))
								.concat(String.valueOf(monitors.elementAt(num))).concat(String.valueOf(",")).concat(sample).concat(",0");
				}
			}
		}
		cmrProperties = makeCmrProperties(monitorList, duration, 
											getTimeout(emo), 
											getSampleTime(emo));
		// Any existing eServicePm tasks are removed first so that createReportDefTask creates both
		// task IDs fresh.
		deleteCMRTask();
		
		try
		{
			toid=createReportDefTask(cmrProperties);
			pmNetfinityRemoteTaskActivator.getSender().startRemoteTask(adminSn, "IBM|eServicePm", "GenerateReports");
			TWGRemoteJobManager.initialize(adminSn);
			// The listener is registered before the job is activated so that no status update for
			// this job is missed.
			TWGRemoteJobManager.addListener(this);
			long hiddenToid = TWGRemoteTaskManager.getToid(adminSn, "IBM|eServicePmNoninteractive");
			job = PMFactory.instance().makeRemoteJob(moidForJob, "eServicePerformanceData", hiddenToid);
			if (job.getRemoteJobId() != 0 ) 
			{
			time = System.currentTimeMillis();
			while (System.currentTimeMillis() < time + 3000)
			{
				Thread.yield();
			}
			// timeSent is the activation time. makeSendCmrReports records it as the collection
			// date for the combined report.
			timeSent = time;
			job.activateJob();
			TWGRemoteJobManager.initialize(adminSn);
			}
			else
				{
					// When the job cannot be created, every moid queued for it is moved to the
					// error set. Emptying moidsSent also lets the wait loop below end at once.
					synchronized (this)
					{
						moidsWithErrors.InsertSet(moidsSent);
						moidsSent.reset();
					}
				}
			time = System.currentTimeMillis();
			// The deadline is recomputed on every pass from the current size of moidsSent, so it
			// shrinks as clients report back and drops to zero once moidsSent is empty. For
			// example, a timeout of 3 minutes with 4 pending moids allows up to 12 minutes, and
			// only 3 minutes once a single moid is left.
			while (  ( (pendingMoidCount() >0 ) || jobStatus >= 0) && 
					System.currentTimeMillis() < time+(getTimeout(emo) * 60 * 1000 * pendingMoidCount()) )
			{
				Thread.yield();
			}
			 job.cancelJob();
			 job.deleteJob();
		} catch (TWGTaskException te)
		{
			System.out.println("we have an error" + te.toString());
		}
		pmReportCleanup();
		return moidsWithErrors;
	}
	
   /**
	* Method createCmrReports takes the list of monitors and the clients
	* and creates a separate report for each client according to the time
	* since its last collection.
	* 
	* @param monitors the list of monitors taken from forwarded command.
	* @param moids the list of clients to process.
	* @return the moids whose reports failed.
	*/
	public LongValueSet createCmrReports(Vector monitors, LongValueSet moids)
	{
		int num=0;
		long toid = 0;
		long timeOfReport = 0;
		CMProperties cmrProperties = null;
		LongValueSet moidForJob = new LongValueSet();
		eServiceEnableManagedObject emo = 
							eServiceEnableRemoteManager.getManagedObject
							(moids.GetValue(0));
		String sample = String.valueOf(getSampleTime(emo));
		long time = 0;
		long lengthOfTime = 0;
		int noOfMons=0;
		int noOfMoids=0;

	    int Arraylength = 0;
		// Shared state is reset because this may run after createCmrReport on the same object.
		// Status -1 means no update received yet.
		monitorList = "";
		clientStatus = -1;
		jobStatus = -1;
		job = null;
		
		noOfMons = monitors.size();
		if (noOfMons >0)
		{
			for ( num=0; num<noOfMons; num++)
			{
				if (num==0)
				{
					if ( ((String)monitors.elementAt(num)).compareTo("ALL_MONITORS")==0 )
					{
					// if we are doing all monitors don't add the sample time
						monitorList = monitorList.concat(String.valueOf(monitors.elementAt(num)));
					}
					else
					{		
						monitorList = monitorList.concat(String.valueOf(monitors.elementAt(num)))
									.concat(String.valueOf(",")).concat(sample).concat(",0");
					}
				}
				else
				{		
				monitorList = monitorList.concat(String.valueOf(","))
								.concat(String.valueOf(monitors.elementAt(num)))
								.concat(String.valueOf(","))
								.concat(sample).concat(",0");
				}		
			}
		}
	
		// The duration 30 is only a placeholder for creating the tasks; each moid's own duration
		// is set in the loop below.
		cmrProperties = makeCmrProperties(monitorList, 30, 
											getTimeout(emo), 
											getSampleTime(emo));
		deleteCMRTask();	
		
		try
		{
			toid=createReportDefTask(cmrProperties);
			pmNetfinityRemoteTaskActivator.getSender().startRemoteTask(adminSn, "IBM|eServicePm", "GenerateReports");
			TWGRemoteJobManager.initialize(adminSn);
			TWGRemoteJobManager.addListener(this);
			Arraylength = moids.Length();
			for (int x=0; x < Arraylength; x++)
			{
				 //Get the time of each target so we can report on each
				 //individually
			
				if (x != 0)
					moidForJob.RemoveValue(moids.GetValue(x-1));
				// moidForJob always holds exactly the current moid, so each activation produces a
				// report for one client.
				moidForJob.InsertValue(moids.GetValue(x));
				synchronized (this)
				{
					moidsSent.InsertValue(moids.GetValue(x));
				}
				lengthOfTime = getDurationCmrFile(moids.GetValue(x));
				try
				{
					if (x != 0 ) 
					{	
						time = System.currentTimeMillis();
						// Before the next client, wait until the previous one reports status 2, 3
						// or 4 or twice the timeout passes, and also while the job status is 0 or
						// higher.
						while ((clientStatus != 2 && clientStatus != 3 && clientStatus != 4 &&
								System.currentTimeMillis() < time+(getTimeout(emo) * 2 * 60 * 1000)  ) ||
								 jobStatus >= 0)
						{
							Thread.yield();
						}
						jobStatus = 0;
						clientStatus = -1;
					}
					cmrProperties = makeCmrProperties(monitorList, lengthOfTime, 
											getTimeout(emo), 
											getSampleTime(emo));
					setReportDefTaskData(adminSn,cmrProperties);
					time = System.currentTimeMillis();
					timeSent = time;
					if (job == null) 
					{
						long hiddenToid = TWGRemoteTaskManager.getToid(adminSn, "IBM|eServicePmNoninteractive");
						// One job is created on the first pass that gets this far and reactivated
						// for each later moid. If it has no ID, the loop stops and this and the
						// remaining moids are counted as errors.
						job = PMFactory.instance().makeRemoteJob(moidForJob, "eServicePerformanceData", hiddenToid);
					}
					//if we couldn't  create the job then do not do
					// anything else.
					if (job.getRemoteJobId() == 0) 
					{
						synchronized (this)
						{
							for (int y = x; y < Arraylength; y++)
								moidsWithErrors.InsertValue(moids.GetValue(y));
							moidsSent.RemoveValue(moids.GetValue(x));
						}
						break;
					}
					System.out.println("createCmrReports jobId is  " + job.getRemoteJobId());
					job.activateJob(moidForJob);
					noOfMoids++;
					jobStatus = -1;
				} catch (TWGTaskException te)
				{
					System.out.println("we have an error" + te.toString());
				}
			}
			time = System.currentTimeMillis();
			// The final wait for outstanding clients is fixed at 60 seconds, whatever the timeout
			// setting.
			while ( ( (pendingMoidCount() >0 ) || jobStatus >= 0) && 
						System.currentTimeMillis() < time+(60000)  )
			{
				Thread.yield();
			}
			if (job != null)
				job.deleteJob();
		} catch (TWGTaskException te)
		{
			System.out.println("we have an error" + te.toString());
		}
		// noOfMoids counts only successful activations, so a shortfall means the loop stopped
		// early.
		if (noOfMoids != Arraylength)
			System.out.println("cannot create remotejob");
		pmReportCleanup();
		return moidsWithErrors;
	}
	/**
	 * Method takes the monitor properties and creates
	 * the task and the subtask for the eservice task.
	 * @param repDefProperties the report request properties.
	 * @return long id of task that is created
	 * @exception TWGTaskException Occurs when the tasks cannot be created or their data cannot be set.
	 */
	public long createReportDefTask(CMProperties repDefProperties) throws TWGTaskException
	{
		long  visibleToid = 0;
		long  hiddenToid = 0;
		boolean taskdata = false;
		CMProperties allProperties = null;
		
		try
		{
			allProperties= new CMProperties(getITDirectorPath()+"classes/com/ibm/sysmgt/capmgt/cmgenerate/ReportDefTask.properties");
		}
		catch (FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
			throw new TWGTaskException(fnfe.toString());
		}catch (IOException ioe) 
		{
			ioe.printStackTrace();
			throw new TWGTaskException(ioe.toString());
		}

		for (Enumeration e = allProperties.keys(); e.hasMoreElements() ;)
		{
			String key = (String)e.nextElement();
			// Subtasks 2 and 3 of the installed task definition are dropped before the report
			// request properties are laid over the rest.
			if (key.startsWith("Subtask.3.") || key.startsWith("Subtask.2."))
				allProperties.remove(key);
		}
		// add the report request properties, timeout period, etc 

		for (Enumeration e = repDefProperties.keys(); e.hasMoreElements() ;)
		{
			String key = (String)e.nextElement();
			allProperties.put(key, repDefProperties.get(key));
		}
		try
		{
			allProperties.put("TaskIconHidden", "true");		
			
			allProperties.put("TaskID","IBM|eServicePm");
			visibleToid = TWGRemoteTaskManager.createDefaultTask(adminSn, allProperties, "com.ibm.sysmgt.capmgt.capmgt.CapmgtExtension");
			if (visibleToid == 0)
				throw new TWGTaskException("cannot create task with ID" + "IBM|eServicePm");
		
			taskdata = TWGRemoteTaskManager.setTaskData(adminSn, visibleToid, repDefProperties.getBytes());
			if (!taskdata)
				throw new TWGTaskException("cannot set taskdata in interactive task");
		
			TWGRemoteTaskManager.setTaskTitle(adminSn, visibleToid, "eServicePm");
			
			// The following puts reuse the same property set for the non-interactive task. The
			// TaskID gains the Noninteractive suffix, giving IBM|eServicePmNoninteractive, the ID
			// looked up by getToid elsewhere in this class. TaskID must still be IBM|eServicePm
			// here for that suffix to come out right.
			allProperties.put("Subtask.1.Context", "server:true|targeted:multi|interactive:false");
			/* Change the context to executable on the server only */
            		
			allProperties.put("TaskID",String.valueOf(allProperties.getProperty("TaskID")).concat("Noninteractive"));
			allProperties.put("Title", "eServicePm");
			allProperties.put("ServiceNode.Forward","command:122365 | "+"subtask:true");
			hiddenToid = TWGRemoteTaskManager.createDefaultTask(adminSn, allProperties, "com.ibm.sysmgt.capmgt.capmgt.CapmgtExtension");
			// The toid is read back by TaskID rather than taken from createDefaultTask, and 0 from
			// that lookup is treated as a failure.
			hiddenToid = TWGRemoteTaskManager.getToid(adminSn,(String)allProperties.getProperty("TaskID"));
			
			if (hiddenToid == 0)
				throw new TWGTaskException("cannot create task with ID" + "IBM|eServicePmnonintercactive");
			taskdata = TWGRemoteTaskManager.setTaskData(adminSn, hiddenToid, repDefProperties.getBytes());
			if (!taskdata)
			{
				throw new TWGTaskException("cannot set taskdata in non-interactive task");
			}
		
			// Both tasks carry the same report request bytes; only the interactive toid is
			// returned.
			return visibleToid;
		} catch (TWGTaskCreationException tce)
		{
			tce.printStackTrace();
			throw new TWGTaskException(tce.toString());
		}
	}
	/**
	 * This method will setup the repDefProperties into the
	 * reportdef Task. It will do this for both the interactive 
	 * and non-interactive parts of the complex task
	 */
	 
	public long setReportDefTaskData(ServiceNode sn, CMProperties repDefProperties)  throws TWGTaskException
	{
		long visibleToid = 0;
		long hiddenToid = 0;
		boolean taskdata = false;
		
		// Both tasks must already exist; a missing task or failed data update throws before later
		// steps run.
		visibleToid = TWGRemoteTaskManager.getToid(sn, "IBM|eServicePm");
		if (visibleToid == 0)
		{
			throw new TWGTaskException("cannot get task with ID" + "IBM|eServicePm");
		}
		taskdata = TWGRemoteTaskManager.setTaskData(sn, visibleToid, repDefProperties.getBytes());
		if (!taskdata)
			{
				throw new TWGTaskException("cannot set taskdata in interactive task");
			}
	
		hiddenToid = TWGRemoteTaskManager.getToid(sn, "IBM|eServicePmNoninteractive");
		if (hiddenToid == 0)
		{
			throw new TWGTaskException("cannot get task with ID" + "IBM|eServicePmnonintercactive");
		}
		taskdata = TWGRemoteTaskManager.setTaskData(sn, hiddenToid, repDefProperties.getBytes());
		if (!taskdata)
			{
				throw new TWGTaskException("cannot set taskdata in non-interactive task");
			}
		return visibleToid;
	}


	/**
	 * This method returns the system path of the
	 * Director installation
	 * 
	 * @return a String representing the Director drive path
	 */
	public  static String getITDirectorPath() 
	{
		new TWGConfigProperties();
		TWGConfigProperties.initialize();
		String path;
		// Callers append "reports" directly to this path, so the configured value must end with a
		// separator.
		path =TWGConfigProperties.get("twg.system.path");
		return path;
	}

	/**
	 * This method will remove the interactive and non-interactive command
	 */
	public void deleteCMRTask()
	{
		
		long toid= -1;
		int look = -1;
		toid = TWGRemoteTaskManager.getToid(adminSn, "IBM|eServicePmNoninteractive");
		// The non-interactive task is deleted before the interactive one.
		if (toid != 0 ) 
		{
			look=TWGRemoteTaskManager.deleteTask(adminSn, "IBM|eServicePmNoninteractive");
		}
		toid = TWGRemoteTaskManager.getToid(adminSn, "IBM|eServicePm");
		if (toid != 0 ) 
		{
			look=TWGRemoteTaskManager.deleteTask(adminSn, "IBM|eServicePm");
		}
	}
	/**
	 * Method makeCmrProperties creates the properties bundle that will be used to create
	 * the reports based on the monitor list and the duration.
	 * 
	 * @param monitorstring String of the monitor list and durations.
	 * @param lengthOfTime long of the lengthoftime.
	 * @param TimeOut the length that we wait for the client to complete the report creation.
	 * @param Period the length of time in seconds between taking a sample of data.
	 * @return returns the new CMProperties including those passed in at times.
	 */
	public CMProperties makeCmrProperties(String monitorString, long lengthOfTime, int TimeOut, int Period)
	{
		new String();
		
		CMProperties cmrProp = new CMProperties();
		cmrProp.put("monitors", monitorString);
		cmrProp.put("duration", String.valueOf(lengthOfTime));
		cmrProp.put("weekdayMask", "0123456");
		cmrProp.put("timeMask", "0-0");
		cmrProp.put("globalPeriod", String.valueOf(Period));
		cmrProp.put("globalMinMax", "0");
		cmrProp.put("timeOut", String.valueOf(TimeOut));
		cmrProp.put("viewWhileGenerating", "false");
		cmrProp.put("generateHTML", "false");
		cmrProp.put("generateCMR", "true");
		cmrProp.put("generateTXT", "false");
		cmrProp.put("timestamp", "true");
		cmrProp.put("TaskID","IBM|eServicePm");
		cmrProp.put("Title", "eServicePm");
		return cmrProp;
	}


	/**
	 * Called when a client of a job is updated.
	 * @param activation will not be null if this is
	 *                   an update to an existing job activation.
	 * @param moid the managed object identifier of the client
	 *          to which this job was activated.
	 * @param status the status of the client to which this
	 *               job was activated.
	 */
	public synchronized void jobActivationClientUpdated(TWGRemoteJobActivation activation,
											long moid,
											int status)
	{
		// This callback and jobActivationUpdated set moidsSent, moidsWithErrors, clientStatus and
		// jobStatus, which the wait loops in the create methods poll.
		if (activation != null)
		{	
			TWGRemoteJob remoteJob = activation.getJob();
			if (job != null && remoteJob.getIdentifier() == job.getRemoteJobId() )
			{
				clientStatus = status;
				System.out.println("**status of client moid "+moid+" is now "+status);
				System.out.println("***for job getIdentifier = "+remoteJob.getIdentifier());
				if (moidsSent.containsValue(moid))
				{
					
					// Status 2 is handled as completion for the client; 3, 4 and 5 are handled as
					// failures.
					if (status == 2 )
					{
						if (createOneCmr )  
						{
							moidsSent.RemoveValue(moid);
						}
						System.out.println("**removing moid "+moid);
						
						if (createOneCmr)
						{
						}
						if (!createOneCmr)
						{
							// each client has its own report: find the cmr
							// file and rename it after the client's system name
							String path;
							path = getITDirectorPath();
							
							File  reportsDir = new File (path + "reports");		
							// In per-client mode only one eServicePm*.cmr is expected in the
							// reports directory at a time, and the first match is taken.
							FilenameFilter filter = (FilenameFilter) new ReportFileFilter2();
							String[] repList = reportsDir.list(filter);
							
							// get the first entry in the array
							// there should be only one entry
							
							if ((repList != null) && (repList.length > 0) && (repList[0] != null))
							{
								
								// check to see if we've make the right
								// directory Structure
								File reportDir = new File((getITDirectorPath()+"reports" + "\\" + "com\\ibm\\eService\\Pm").replace('\\', File.separatorChar));
								if (!reportDir.isDirectory())
								{
									reportDir.mkdirs();
								}
								File report=new File(path + "reports" + File.separator + repList[0]);
								String sysName = ITObjects.getSystemName(adminSn, moid);
								File pmReport = new File((path + "reports" + "\\" + 
													"com\\ibm\\eService\\Pm" + "\\" +
													sysName + ".cmr").replace('\\', File.separatorChar));
								// Any earlier report for the same system name is replaced.
								if (pmReport.exists())
									pmReport.delete();								
								boolean fileCreated = report.renameTo(pmReport);
								if (!debug)
									report.delete();	
								if (fileCreated)
								{
									System.out.println("**adding time to persistent storage for moid "+moid);
									Date date = new Date();
									// Here the collection date is the time the file is renamed,
									// not timeSent.
									pmCollectionLog.add(moid,date);
								}
								else
								{
									moidsWithErrors.InsertValue(moid);
								}
							}
							// The moid leaves moidsSent even when no report file was found; in
							// that case it is neither logged nor marked as failed.
							moidsSent.RemoveValue(moid);
						}
					}
					else
					{
						if ((status == 3 )|| (status == 4)|| (status == 5 ))
						{
							//	Remove all moids that have a status of 3, 4, or 5
							//	this can also help cut down on time spent waiting
							// in the event that the job status isn't updated for some reason
							moidsSent.RemoveValue(moid);
							moidsWithErrors.InsertValue(moid);
							System.out.println("**removing moid  "+moid + " due to error");
						}
					}
				}
			}
		}
	}


	/**
	 * Called when a client of a job is deleted.
	 * @param activation the job activation that was deleted.
	 */
	public void jobActivationDeleted(TWGRemoteJobActivation activation)
	{
	
	}

	/**
	 * Called when a trigger is created.
	 * @param trigger the newly created trigger.
	 */
	public void triggerCreated(TWGRemoteTrigger trigger)
	{

	}

	/**
	 * Called when a trigger is updated.
	 * @param trigger the updated trigger.
	 */

	public void triggerUpdated(TWGRemoteTrigger trigger)
	{
	}

	/**
	 * Called when a trigger is deleted.
	 * @param triggerID the identifier for the deleted trigger
	 */

	public void triggerDeleted(long triggerID)
	{
	}

	/**
	 * Called when a job is created.
	 * @param remoteJob the newly created job.
	 */

	public void jobCreated(TWGRemoteJob remoteJob)
	{
	}

	/**
	 * Called when a job is deleted.
	 * @param jobID the identifier for the deleted job
	 */

	public void jobDeleted(long jobID)
	{
	}

	/**
	 * Called when a job is attached to a trigger.
	 * @param jobID the identifier for the job.
	 * @param triggerID the identifier for the trigger.
	 */

	public void jobAttachedToTrigger(long jobID, long triggerID)
	{
	}
	
	/**
	 * Called when a job is detached from a trigger.
	 * @param jobID the identifier for the job.
	 * @param triggerID the identifier for the trigger.
	 */

	public void jobDetachedFromTrigger(long jobID, long triggerID)
	{
	}

	/**
	 * Called when a job is renamed.
	 * @param remoteJob the job that was renamed.
	 * @param oldName the old name of the job.
	 */

	public void jobRenamed(TWGRemoteJob remoteJob, String oldName)
	{
	}

	/**
	 * Called when a job is enabled or disabled.
	 * @param remoteJob the job that was enabled.
	 * @param enabled the new enabled state of the job.
	 */

	public void jobEnabled(TWGRemoteJob remoteJob, boolean enabled)
	{
		System.out.println("***job enabled****" );
	}

	/**
	 * Called when a job activation is created.
	 * @param activation the newly created job activation.
	 */

	public void jobActivationCreated(TWGRemoteJobActivation activation)
    {
    	System.out.println("***job activation created***"); 
	}


	

	/**
	 * Called when the status of a job is updated.
	 * @param activation will not be null if this is
	 *                   an update to an existing job activation.
	 * @param status the status of the job activation.
	 */
	public synchronized void jobActivationUpdated(TWGRemoteJobActivation activation, int status)
	{
		if (activation != null)
		{
			TWGRemoteJob remoteJob = activation.getJob();
			if (job != null && remoteJob.getIdentifier() == job.getRemoteJobId() )
			{
		
				System.out.println("***the job status has been changed to "+status );
		
				System.out.println("***for job getIdentifier = "+remoteJob.getIdentifier());
				System.out.println("***the job status for moid*** ");
				jobStatus = status;
				if (!createOneCmr)
				{
				// each report holds a single client; on a job error
				// treat that client as failed so that it is moved from
				// moidsSent to moidsWithErrors and its collection date
				// is not updated.
					if (status == -2 ) 
					{
						// In per-client mode the job holds a single moid, so the first identifier
						// is the client that failed.
						LongValueSet clients = remoteJob.getManagedObjectIdentifiers();
						if (moidsSent.containsValue(clients.GetValue(0)))
						{
							moidsSent.RemoveValue(clients.GetValue(0));
							moidsWithErrors.InsertValue(clients.GetValue(0));
							System.out.println("removing moid due to job error" + clients.GetValue(0));
						}
					}
				}
			}
		}
	}
	
	/**
	 * FileNameFilter looks for the eServicePm...cmr file.
	 *
	 */
	class ReportFileFilter2 implements FilenameFilter 
	{
		
		/**
		 * Tests if a specified file should be included in a file list.
		 * @param dir the directory in which the file was found.
		 * @param name the name of the file.
		 * @return true if and only if the name should be included .
		 */
		public boolean accept(File dir, String name) 
        {
        	return name.startsWith("eServicePm") && name.endsWith(".cmr");
        }
    }
    	/**
	 * getTime will take a CMR file name and extract from it the
	 * date that starts at position 17 and ends before the ".cmr"
	 * extension, in the format yyyy-MM-dd-HH-mm-ss.
	 * @param fileName the name of the CMR file.
	 * @return the number of milliseconds since January 1, 1970, 00:00:00 GMT
	 * represented by this date.
	 */
	public static long getTime(String fileName)
	{
			long time=0;
			
			ParsePosition pp = new ParsePosition(0);
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			int length = fileName.length();
			// The date runs from character 17 to just before ".cmr", so a well-formed name is 40
			// characters long (17 + 19 + 4). A name shorter than 21 characters throws, and text
			// that does not match the pattern makes parse return null.
			String newS = fileName.substring(17,length - 4);
			Date fromFile = dateF.parse(newS, pp);
			time= fromFile.getTime();
			return time;
	}
	private synchronized int pendingMoidCount()
	{
		return moidsSent.Length();
	}
	boolean debug = true;  // set to true if you want to look at the CMR files after transfer is done and doesn't delete the CMR file
	private pmRemoteJob job = null;
	private Vector failedClients = new Vector();
	private long timeSent=0;
	private boolean adjustableDuration = false;
	private ServiceNode adminSn=null;
	private boolean createOneCmr = false; // true when a single report covers all clients
	private volatile long clientStatus = -1;
	private volatile long jobStatus = -1;
	/**
	 * Accumulates failed moids across both create methods and is returned by each of them.
	 */
	private LongValueSet moidsWithErrors = new LongValueSet();
	/**
	 * Moids still awaiting a client result; the wait loops end when this is empty.
	 */
	private LongValueSet moidsSent =  new LongValueSet();
 	private LongValueSet moidsToSend = new LongValueSet() ; // moids that this class is supposed to try to get . This list is subtracted by any that are in the error list.
	private String monitorList ="";
	}
