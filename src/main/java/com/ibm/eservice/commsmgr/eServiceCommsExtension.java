/*
 * Registers the comms server task class with the TWG engine and, at instance initialisation,
 * creates and saves the comms server task and the auto-loader task when their task IDs are not yet
 * known. Each init method first runs the base extension's version, then brackets its own work with
 * TWGRas entry and exit traces on the comms log component. Creation or save failures are traced at
 * debug level and rethrown as TWGExtensionInitException. Because the server task is handled first,
 * a failure there leaves the auto-loader task uncreated.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * This class is the comms manager package descriptor
 *
 */
public class eServiceCommsExtension
    extends eServiceBaseExtension
    implements eServiceCommsConstants
{
    /**
     * Copyright statement
     */
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * <code>InitClassRegistration()</code> registers classes
     *
     * @throws TWGExtensionInitException indicating problem found during
     *                                   InitClassRegistration
     */
    public void InitClassRegistration()
        throws TWGExtensionInitException
    {
        // The base extension's class registration runs before this extension adds its own class.
        super.InitClassRegistration();
        TWGRas.entry(LogComponent,
                    "eServiceCommsExtension.InitClassRegistration");

        // Registers the server task class by its fully qualified name from eServiceCommsConstants,
        // using the method inherited from the base extension.
        SafeRegisterClass(TASK_CLASS_NAME_SERVER);

        TWGRas.exit(LogComponent,
                    "eServiceCommsExtension.InitClassRegistration");

        return;
    }

    /**
     * <code>InitClassInstances()</code> creates class instances
     *
     * @throws TWGExtensionInitException indicating problem found during
     *                                   InitClassInstances
     */
    public void InitClassInstances()
        throws TWGExtensionInitException
    {
        // Base instance creation runs before the comms tasks are checked.
        super.InitClassInstances();
        TWGRas.entry(LogComponent,
                     "eServiceCommsExtension.InitClassInstances");

        // create eService Comms Manager server task
        if (!TWGTask.isTaskID(TASK_ID_SERVER))
        {
            // Reached only when TASK_ID_SERVER is not yet a known task ID, so an existing server
            // task is left as it is.
            try
            {
                // create server task with listener not registered
                eServiceCommsServerTask eServiceCommsServerTask =
                    new eServiceCommsServerTask(false);
                // Saving is a separate step, so a save failure gets its own message, distinct from
                // a creation failure.
                eServiceCommsServerTask.save();
            }
            catch (TWGTaskCreationException ex)
            {
                TWGRas.debug(
                    LogComponent,
                    "eServiceCommsExtension.InitClassInstances: exception!",
                    ex
                );
                // The original exception survives only in the debug trace; throwing here skips the
                // auto-loader block and the exit trace.
                throw new TWGExtensionInitException(
                    "unable to create eService Comms Manager server task"
                );
            }
            catch (TWGPersistentObjectSaveException ex)
            {
                TWGRas.debug(
                    LogComponent,
                    "eServiceCommsExtension.InitClassInstances: exception!",
                    ex
                );
                throw new TWGExtensionInitException(
                    "unable to save eService Comms Manager server task"
                );
            }
        }

        // create auto loader task
        if (!TWGTask.isTaskID(TASK_ID_AUTOLOADER))
        {
            try
            {
                // Unlike the server task, the auto-loader is a generic default task built from its
                // properties resource path.
                TWGDefaultTask autoLoaderTask =
                    new TWGDefaultTask(TASK_PROPERTIES_FILE_NAME_AUTOLOADER);
                autoLoaderTask.save();
            }
            catch (TWGTaskCreationException ex)
            {
                TWGRas.debug(
                    LogComponent,
                    "eServiceCommsExtension.InitClassInstances: exception!",
                    ex
                );
                throw new TWGExtensionInitException(
                    "unable to create eService Comms Manager auto-loader task"
                );
            }
            catch (TWGPersistentObjectSaveException ex)
            {
                TWGRas.debug(
                    LogComponent,
                    "eServiceCommsExtension.InitClassInstances: exception!",
                    ex
                );
                throw new TWGExtensionInitException(
                    "unable to save eService Comms Manager auto-loader task"
                );
            }
        }

        // Reached only when each task already existed or was created and saved without an
        // exception.
        TWGRas.exit(LogComponent,
                    "eServiceCommsExtension.InitClassInstances");

        return;
    }
}
