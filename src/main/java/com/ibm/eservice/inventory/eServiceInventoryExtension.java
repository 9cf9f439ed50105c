/*
 * Startup hooks of the inventory platform extension. InitClassRegistration registers the server
 * task class by name. InitClassInstances creates and saves one eServiceInventoryServerTask when no
 * task with TASK_ID_SERVER exists yet. Both methods call the superclass first and wrap their work
 * in TWGRas entry and exit traces under LogComponent. A failure to create or save the task is
 * rethrown as TWGExtensionInitException.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/* *****************************************************************************
 * Description:
 * Keep track of classes and instances related to eService inventory
 *
 * Responsibilities:
 * - Register eService inventory task classes
 * - Create the instance of eServiceInventoryServerTask if not present
 *
 * Collaborators:
 * - eServiceBaseExtension
 * - eServiceInventoryServerTask
 * - eServiceInventoryConstants
 **************************************************************************** */
public class eServiceInventoryExtension
     extends eServiceBaseExtension
     implements eServiceInventoryConstants
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  public void InitClassRegistration()
         throws TWGExtensionInitException
  {
    super.InitClassRegistration();

    TWGRas.entry(LogComponent, "eServiceInventoryExtension.InitClassRegistration");

    // Registers the class by its string name, TASK_CLASS_NAME_SERVER, not by a class reference.
    SafeRegisterClass(TASK_CLASS_NAME_SERVER);

    TWGRas.exit(LogComponent, "eServiceInventoryExtension.InitClassRegistration");
  }

  public void InitClassInstances()
         throws TWGExtensionInitException
  {
    super.InitClassInstances();

    TWGRas.entry(LogComponent, "eServiceInventoryExtension.InitClassInstances");

    // Later startups that find the task ID skip creation, so only one server task is made.
    if (!TWGTask.isTaskID(TASK_ID_SERVER))
    {
      eServiceInventoryServerTask taskServer;
      try
      {
        taskServer = new eServiceInventoryServerTask(false);
        taskServer.save();
      }
      catch (TWGTaskCreationException taskCreationException)
      {
        TWGRas.debug(LogComponent, "eServiceInventoryExtension.InitClassInstances: exception!", taskCreationException);
        // The caught exception goes only to the debug trace; the exception thrown carries just a
        // message. On this path the exit trace is not written.
        throw new TWGExtensionInitException("unable to create eService Inventory server task");
      }
      catch (TWGPersistentObjectSaveException taskSaveException)
      {
        TWGRas.debug(LogComponent, "eServiceInventoryExtension.InitClassInstances: exception!", taskSaveException);
        throw new TWGExtensionInitException("unable to save eService Inventory server task");
      }
    }

    TWGRas.exit(LogComponent, "eServiceInventoryExtension.InitClassInstances");
  }
}
