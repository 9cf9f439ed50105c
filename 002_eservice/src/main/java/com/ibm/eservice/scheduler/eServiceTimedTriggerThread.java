/*
 * Runs one scheduled job on its own thread: after a two-minute startup pause it loops forever,
 * waiting in steps no longer than the schedule's tick until the stored action time arrives, then
 * runs the task chosen by the thread ID and computes the next run. The action time is held in
 * seconds and changed only through updateTriggerPoint, which other threads may call; it notifies
 * the waiting loop so a new time takes effect at once. A static lock shared by all instances lets
 * only one task run at a time. Tasks activate the enable and inventory servers and refresh
 * inventory for each enabled managed object.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.inventory.InventoryListener;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class eServiceTimedTriggerThread extends Thread
	implements eServiceSchedulerConstants
{
  private	final	static	String		COPYRIGHT
		= "(C) Acme Works 2000";
  
  // constant for converting milliseconds to seconds:
  private final static	long	lMilliSecsInASec = 1000;

  /**
   * Tick length in seconds; the constructor replaces this default with the entry's tick, and
   * calculateWaitPeriod never waits longer than it.
   */
  private	long	lSecsBetweenTicks = 60;
  private	long	lMilliSecsBetweenTicks = lSecsBetweenTicks
						* lMilliSecsInASec;
  
  /**
   * Next trigger in seconds since the epoch; 0 means none is set, so calculateWaitPeriod just
   * waits one tick.
   */
  private	long	lActionTime = 0;		// time (secs)
  /**
   * Cleared before each wait and set by notifyOfNewTrigger, so after waking the loop can tell a
   * schedule change from a timeout.
   */
  private	boolean	bActionTimeChanged = false;

  private	int					nThreadID;
  private	eServiceSchedulerServiceNode	serviceNode;
  private	ScheduleEntry			schEntry;
  
  // Work on only one task at at any one time:
  private final static Object processLock = new Object();

  eServiceTimedTriggerThread (eServiceSchedulerServiceNode parent,
			      int nID, ScheduleEntry schNewEntry) {

    serviceNode = parent;
    nThreadID = nID;
    schEntry = schNewEntry;
    serviceNode.loadSchedule(nThreadID);

    lSecsBetweenTicks = schEntry.getTick();
    lMilliSecsBetweenTicks = lSecsBetweenTicks
			      * lMilliSecsInASec;
      
    // Setting the trigger here gives lActionTime a value before the thread starts, and also saves
    // the schedule through the service node.
    updateTriggerPoint (schEntry.getNextRun());
  }

  public void run() { 
    
// wait some time on startup to allow TWG server processes to load:
    synchronized(this) {
      try{
      	int minsDelay = 2;
      	System.out.println ("eServiceTimedTriggerThread, allowance for TWG startup, waiting mins="+minsDelay);
      	// This waits on this object's monitor, so an updateTriggerPoint call during startup
      	// notifies it and ends the pause early.
      	wait (minsDelay*60*1000);
      	System.out.println ("eServiceTimedTriggerThread, allowance for TWG startup, done");
      } catch (java.lang.InterruptedException e)
	{
	  System.out.println("eServiceTimedTriggerThread:"
			     +"InterruptedException Thrown.");
	}
    }

    doScheduledTask();
  }

// This method should ONLY be called from the Run() method
  private synchronized void doScheduledTask() {

	  System.out.println();
	  System.out.println ("Thread ID "+nThreadID
			      +": Scheduling started");

	  // loop indefinitely:
	  while (true)
	  {
	      System.out.println();
	      System.out.println ("Thread ID "+nThreadID+": Tick");
	      long lWaitSecs = calculateWaitPeriod();

	      if (lWaitSecs == 0) {

		  System.out.println();
		  System.out.println ("Thread ID "+nThreadID
				      +": Starting task");

		  // Stamped before the task starts, and also when the thread ID matches no task.
		  schEntry.setLastRun(new java.util.Date());
		  
		// prevent subsequent tasks from getting started:
		  synchronized(processLock) {

	              // Thread ID 1 runs the standard task and 2 the complete task; any other ID only
	              // logs, and the next run is still computed.
	              switch (nThreadID) {

	              case 1:
	                  processStandardTask();
	                  break;
	              case 2:
			  processCompleteTask();
	                  break;
	              default:
	                  System.out.println();
	                  System.out.println ("Thread ID "
					      +nThreadID
					      +": Unknown task");
	              }
		  }

	        // If the next run computed here were still in the past, calculateWaitPeriod would
	        // return 0 and the task would run again straight away.
	        calcNextAction();
	        serviceNode.updateSchedule(nThreadID);

	      } else {

		  try {

		  // wait... 
		      bActionTimeChanged = false;
		      // The loop holds this object's monitor throughout, and only this wait releases it,
		      // which is when updateTriggerPoint from other threads can run; an interrupt is only
		      // logged and the loop carries on.
		      wait(lWaitSecs * lMilliSecsInASec);

		  // ...until wait expires or is interrupted:
		      // or is pre-empted by receipt of a command
		      // to change the schedule:

		  } catch (java.lang.InterruptedException e) {
		      System.out.println("eServiceTimedTriggerThread:"
					 +"InterruptedException Thrown.");
		  }

		  if (bActionTimeChanged) {
		      System.out.println ("Thread ID "+nThreadID
					  +": Action time has changed");
		  }
	      }
	  }
  }

  synchronized void updateTriggerPoint(
			       Date dateTriggerPoint) {

    System.out.println ("Thread ID "+nThreadID
			+": Action Time is: "+dateTriggerPoint);

    schEntry.setNextRun(dateTriggerPoint);
    serviceNode.updateSchedule(nThreadID);
    long lActionTimeInMilliSecs = dateTriggerPoint.getTime();
    // Example: a Date of 1,000,005,500 ms gives 1,000,005 s; the fraction is dropped.
    long lActionTimeInSecs = lActionTimeInMilliSecs / lMilliSecsInASec;

    System.out.println ("Thread ID "+nThreadID
			+": Action Time is: "+lActionTimeInSecs+"sec");
    System.out.println();

    notifyOfNewTrigger(lActionTimeInSecs);
  }

  private Date createDudDate() {
	  // Epoch date returned by getNextRun and getLastRun in place of the stored times while the
	  // entry is disabled.
	  return new Date(0L);
  }

  Date getNextRun() {
	  if (schEntry.IsEnabled()) {
	      return schEntry.getNextRun();
	  } else {
	      return createDudDate();
	  }
  }

  Date getLastRun() {
	  if (schEntry.IsEnabled()) {
	      return schEntry.getLastRun();
	  } else {
	      return createDudDate();
	  }
  }

  /**
   * Always reached with this object's monitor held, as notify requires; notify wakes the waiting
   * thread, whether it is in the startup pause or the loop's wait.
   */
  private synchronized void notifyOfNewTrigger (
					     long lTimeToTrigger) {

    // reset action point "in the future":
    lActionTime = lTimeToTrigger;

    bActionTimeChanged = true;

    // wake up any waiting thread:
    notify();
  }

  // Calculates time to wait based on present time,
  // time for next task, time between ticks
  private long calculateWaitPeriod()
  {
    // With no trigger or a disabled entry the loop keeps polling once per tick, so a later enable
    // or new time is picked up.
    if ((lActionTime == 0) || !schEntry.IsEnabled())
      {
	System.out.println ("Thread ID "+nThreadID
			    +": No Active Task");
	return lSecsBetweenTicks;
      }

    // Get current time:
    long lNow = System.currentTimeMillis();
    long lNowSecs = lNow / lMilliSecsInASec;

    System.out.println ("Thread ID "+nThreadID
			+": Current Time is: "+lNowSecs+"sec");

    // Calc time available until next task (in seconds):
    long lSecsLeft = (lActionTime - lNowSecs);

    System.out.println ("Thread ID "+nThreadID
			+": Waiting Time is: "+lSecsLeft+"sec");

    // Zero is the signal to run the task; an overdue time, negative here, counts as due.
    if (lSecsLeft <= 0)
      {
	// task is due now:
	return 0;
      }

    // calculate number of seconds to wait for the tick:
    long lTickWait;
    if (lSecsLeft < lSecsBetweenTicks)
      {
	// reduce the wait value:
	lTickWait = lSecsLeft;
      }
    else
      {
	// use default wait value:
	lTickWait = lSecsBetweenTicks;
      }

    System.out.println ("Thread ID "+nThreadID
			+": Wait for tick is: "+lTickWait+"sec");

    return lTickWait;
  }

// ----------------------------------
// -- Task Related --------------------
// ----------------------------------

//inventory/pmr refresh support:
  private void refreshInventory(Enumeration enabledMangedObjects) {
		while (enabledMangedObjects.hasMoreElements()) {
			eServiceEnableManagedObject emo = (eServiceEnableManagedObject) enabledMangedObjects.nextElement();
			// Only objects whose enable tokens include the inventory token are refreshed, each
			// with its own listener.
			if (emo.getEnableTokens().contains("com.ibm.eservice.inventory")) {
				eServiceInventoryRemoteManager.refreshInventory(emo, true, new RefreshInventoryListener());
			}
		}
	}

	class RefreshInventoryListener extends InventoryListener {
		public void onPass(eServiceEnableManagedObject emo, int status) {
			super.onPass(emo, status);
			// Performance collection is requested only when statusCollectionOk accepts the status
			// and the object also carries the pm token; failures are ignored.
			if (statusCollectionOk(status)) {
				// collect performance data:
				if (emo.getEnableTokens().contains("com.ibm.eservice.pm")) {
					eServicePmRemoteManager.CollectPerformanceDataCommand(emo);
				}
			}
		}

		public void onFail(eServiceEnableManagedObject emo, long reasonCode) {
		}
	}

	public void processStandardTask() {
		// The inventory server starts only if the enable server did, and they are deactivated in
		// reverse order, each only after its own activation succeeded.
		if (eServiceEnableRemoteManager.activateServer()) {
			if (eServiceInventoryRemoteManager.activateServer()) {
				// Duplicate serial removal runs before the managed objects are fetched; the
				// complete task skips this step.
				eServiceEnableRemoteManager.removeDuplicateSerials(serviceNode);
				Vector enabledVec = eServiceEnableRemoteManager.getAllMOs(serviceNode);
				refreshInventory(enabledVec.elements());
		        	eServiceInventoryRemoteManager.deactivateServer();
	        	}
	        	eServiceEnableRemoteManager.deactivateServer();
	        }
	}

// special support for Complete performance collection schedule:
	private void processCompleteTask() {
		if (eServiceEnableRemoteManager.activateServer()) {
			if (eServiceInventoryRemoteManager.activateServer()) {
				Vector enabledVec = eServiceEnableRemoteManager.getAllMOs(serviceNode);
				Enumeration enumeration = enabledVec.elements();
				while (enumeration.hasMoreElements()) {
					eServiceEnableManagedObject emo = (eServiceEnableManagedObject) enumeration.nextElement();
					if (emo.getEnableTokens().contains("com.ibm.eservice.inventory")) {
						// Unlike the standard task, this passes false and a listener that adds
						// nothing beyond the base class, so no performance collection is requested
						// here.
						eServiceInventoryRemoteManager.refreshInventory(emo, false, new CompleteInventoryListener());
					}
				}
				eServiceInventoryRemoteManager.deactivateServer();
			}
			eServiceEnableRemoteManager.deactivateServer();
		}
	}

	class CompleteInventoryListener extends InventoryListener {
		public void onPass(eServiceEnableManagedObject emo, int status) {
			super.onPass(emo, status);
		}

		public void onFail(eServiceEnableManagedObject emo, long reasonCode) {
		}
	}


  private void calcNextAction() {

	// The entry computes its next run first, then updateTriggerPoint saves it and moves
	// lActionTime forward.
	schEntry.calcNextRun();
	updateTriggerPoint ( schEntry.getNextRun() );
  }

  public static void main(String args[]) {
  }
}
