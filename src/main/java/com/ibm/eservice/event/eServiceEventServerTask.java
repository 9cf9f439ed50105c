/*
 * Task object for the event server; the boolean constructor hands its properties resource path to
 * the superclass, which can throw TWGTaskCreationException, and both constructors trace their
 * entry.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.log.TWGRas;

public class eServiceEventServerTask extends com.tivoli.twg.engine.TWGDefaultTask implements com.ibm.eservice.event.eServiceEventConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";	

	public eServiceEventServerTask()
	{
		TWGRas.entryExit(16777216, "eServiceEventServerTask.eServiceEventServerTask");
	}

	public eServiceEventServerTask(boolean waiting) throws com.tivoli.twg.engine.TWGTaskCreationException
	{
		super("/com/ibm/eservice/event/eServiceEventServerTask.properties");
		TWGRas.entryExit(16777216, "eServiceEventServerTask.eServiceEventServerTask");
	}

	/**
	 * Traces, then chains to the superclass finalizer.
	 */
	public void finalize() throws Throwable
	{
		TWGRas.entryExit(16777216, "eServiceEventServerTask.finalize");
		super.finalize();
	}
}
