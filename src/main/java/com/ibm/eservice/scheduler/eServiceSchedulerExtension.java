/*
 * Hooks the scheduler into the engine's extension start-up. Class registration records the
 * scheduler server task class. Instance initialisation then creates and saves that task when no
 * task with the server ID exists yet. Each phase runs the base class's work first. Logging
 * brackets each phase with entry and exit records. A creation or save failure ends the phase with
 * TWGExtensionInitException.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * Class for registering all of scheduler's classes
 * <br>
 * Currently only the scheduler server task.
 */
public class eServiceSchedulerExtension
    extends eServiceBaseExtension
    implements eServiceSchedulerConstants
{

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public void InitClassRegistration() throws TWGExtensionInitException
	{
	super.InitClassRegistration();

	TWGRas.entry(com.ibm.eservice.scheduler.eServiceSchedulerConstants.LogComponent, "eServiceSchedulerExtension.InitClassRegistration");

	// SafeRegisterClass is given the class name from the constants, which must match
	// eServiceSchedulerServerTask.
	SafeRegisterClass(TASK_CLASS_NAME_SERVER);

	TWGRas.exit(com.ibm.eservice.scheduler.eServiceSchedulerConstants.LogComponent, "eServiceSchedulerExtension.InitClassRegistration");

	}

    public void InitClassInstances() throws TWGExtensionInitException
	{
	super.InitClassInstances();

	TWGRas.entry(com.ibm.eservice.scheduler.eServiceSchedulerConstants.LogComponent, "eServiceSchedulerExtension.InitClassInstances");

	//  Make sure our scheduler tasks exist
	  eServiceSchedulerServerTask schedulerTask;

	  // The task is built only when its ID is not yet known, so repeated start-ups do not create a
	  // second one.
	  if (!TWGTask.isTaskID(TASK_ID_SERVER))
	    {
	      try
		{
		  schedulerTask = new eServiceSchedulerServerTask(false);
		  // Saving follows construction, and each of the two steps has its own failure handler.
		  schedulerTask.save();
		}
	      catch (TWGTaskCreationException taskCreationException)
		{
		  TWGRas.debug(LogComponent, "eServiceEnableExtension.InitClassInstances: exception!", taskCreationException);
		  // The original exception goes only to the debug log. The caller receives a new
		  // TWGExtensionInitException with a short message.
		  throw new TWGExtensionInitException("unable to create eService enable server task");
		}
	      catch (TWGPersistentObjectSaveException saveException)
		{
		  TWGRas.debug(LogComponent, "eServiceEnableExtension.InitClassInstances: exception!", saveException);
		  throw new TWGExtensionInitException("unable to save eService enable server task");
		}
	    }

	TWGRas.exit(LogComponent, "eServiceEnableExtension.InitClassInstances");
    } // InitClassInstances

}
