/*
 * Hooks the eService enable component into the server's extension start-up in three steps: class
 * registration, then instance creation, then completion. Registration adds the server task class
 * by name, and instance creation builds and persists a server task only when none is registered
 * yet. Completion creates the eligibility filter from a configuration object when the filter does
 * not already exist. The first two steps call their superclass versions before doing their own
 * work.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

public class eServiceEnableExtension extends eServiceBaseExtension implements
        eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public void InitClassRegistration() throws TWGExtensionInitException {
        super.InitClassRegistration();
        TWGRas.entry(16777216,
                "eServiceEnableExtension.InitClassRegistration");
        SafeRegisterClass("com.ibm.eservice.enable.eServiceEnableServerTask");
        TWGRas.exit(16777216,
                "eServiceEnableExtension.InitClassRegistration");
    }

    public void InitClassInstances() throws TWGExtensionInitException {
        super.InitClassInstances();
        TWGRas.entry(16777216,
                "eServiceEnableExtension.InitClassInstances");
        // Checking the task id first keeps later start-ups from creating a second task once one
        // has been saved.
        if (!TWGTask.isTaskID("eService|Enable|Server")) {
            try {
                eServiceEnableServerTask serverTask = new eServiceEnableServerTask(
                        false);
                serverTask.save();
            } catch (TWGTaskCreationException ex) {
                TWGRas
                        .debug(16777216,
                                "eServiceEnableExtension.InitClassInstances: exception!",
                                ex);
                // Either failure is logged and rethrown as an extension init exception, with a
                // message that says whether creating or saving the task went wrong.
                throw new TWGExtensionInitException(
                        "unable to create eService enable server task");
            } catch (TWGPersistentObjectSaveException ex) {
                TWGRas
                        .debug(16777216,
                                "eServiceEnableExtension.InitClassInstances: exception!",
                                ex);
                throw new TWGExtensionInitException(
                        "unable to save eService enable server task");
            }
        }
        TWGRas.exit(16777216,
                "eServiceEnableExtension.InitClassInstances");
    }

    public void InitCompletion() throws TWGExtensionInitException {
        EligibilityFilter filter = new EligibilityFilter();
        if (!filter.exists()) {
            eServiceEnableEligibilityConfig config = new eServiceEnableEligibilityConfig();
            filter.create(config);
            // unload clears the shared static descriptor list, so the next eligibility lookup
            // reloads it from the properties resource.
            config.unload();
        }
    }
}
