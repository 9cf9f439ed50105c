/*
 * Registers one session listener that, on each commit of a positive session id, reads all managed
 * objects and queues a job that refreshes their thresholds. The constructor creates the listener
 * only when the static setter is still unset, so later instances share the first listener. The
 * refresh runs later, when the TWG batch queue calls process on the queued job, not inside the
 * commit callback.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.threshold.ThresholdEnabler;
import com.ibm.eservice.threshold.eServiceThresholdConfigException;
import com.tivoli.twg.engine.TWGQueueBatch;
import com.tivoli.twg.engine.TWGQueueElement;

import java.util.Vector;

/**
 * Refreshes the thresholds of all managed objects after each session commit.
 */
public class EnableThresholdSetter
{
	public static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Static, so the listener belongs to the first instance built; it reads that instance's debug
	 * flag and session manager.
	 */
	private static Setter setter;

	/** Session manager */
	private eServiceEnableSessionManager sessionManager;

	public boolean debug = true;

  //UTILITY CLASS FOR SHIPPING THRESHOLD UPDATE JOBS TO THE QUEUE
  class MultipleMoidSetter implements TWGQueueElement
  {
    private Vector newMOs;
    
    MultipleMoidSetter(Vector newMOs)
    {
      this.newMOs = newMOs;
    }
    
    /**
     * Each queued job builds its own ThresholdEnabler; a config exception is printed and the job
     * ends without retrying.
     */
    public void process(int instance)
    {
      try
      {
        ThresholdEnabler thresholdEnabler = new ThresholdEnabler();
        thresholdEnabler.refreshThresholds(newMOs);
      }    
      catch (eServiceThresholdConfigException e)
      {
        System.out.println("Exception in EnableThresholdSetter");
        System.out.println(e.getMessage());
      }
    }
  }
  
	class Setter implements SessionListener
	{
		public final String COPYRIGHT = "(C) IBM Corp. 2000";

		public void onOpen(int sessionID)
		{
		}

		public void onRollback(int sessionID)
		{
		}

		//ENQUEUE THRESHOLD UPDATE JOBS FOR ALL MANAGED OBJECTS.
		public void onCommit(int sessionID)
		{
			if(debug)System.out.println("EnableThresholdSetter.Setter.onCommit, session "+sessionID);
			// Session ids of zero or below are ignored, so no job is queued for them.
			if(sessionID > 0)
			{
				eServiceEnableManager manager = new eServiceEnableManager();
				// The committed session is set on this instance's session manager before the
				// managed objects are read.
				getSessionManager().setSession(sessionID);
				Vector emos = manager.getAllManagedObjects(true);
				System.out.println("emos="+emos);
        TWGQueueBatch.enqueue(new MultipleMoidSetter(emos));
			}
		}
	}
	
	public EnableThresholdSetter()
	{
		createSetter();
	}
	
	private void createSetter()
	{
		if (!haveSetter())
		{
			setter = new Setter();
			getSessionManager().addListener(setter);
			if(debug)System.out.println("EnableThresholdSetter.createSetter, listening for commit");
		}
	}

	private boolean haveSetter()
	{
		return setter != null;
	}

	private eServiceEnableSessionManager getSessionManager()
	{
	// Lazily creates the session manager
		if (sessionManager == null)
		{
			sessionManager = new eServiceEnableSessionManager();
		}
		return sessionManager;
	}
}
