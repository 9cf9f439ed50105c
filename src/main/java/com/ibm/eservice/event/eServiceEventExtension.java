/*
 * Hooks the event feature into the engine's extension start-up. The registration phase registers
 * the listener and server task classes. The instance phase creates and saves the server task, then
 * the listener task, each only when no task with its ID exists yet, so a restart does not create
 * duplicates. A failure to create or save either task is logged and turned into
 * TWGExtensionInitException, which ends the method.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * event extension
 */
public class eServiceEventExtension extends eServiceBaseExtension implements eServiceEventConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    public void InitClassRegistration()
        throws TWGExtensionInitException
        {
            super.InitClassRegistration();
            TWGRas.entry(16777216, "eServiceEventExtension.InitClassRegistration");
            SafeRegisterClass("com.ibm.eservice.event.eServiceEventListenerTask");
            SafeRegisterClass("com.ibm.eservice.event.eServiceEventServerTask");
            TWGRas.exit(16777216, "eServiceEventExtension.InitClassRegistration");
        }
    public void InitClassInstances()
        throws TWGExtensionInitException
        {
            super.InitClassInstances();
            TWGRas.entry(16777216, "eServiceEventExtension.InitClassInstances");
            // The server task is handled first; if it fails, the method throws and the listener
            // task is never attempted.
            if(!TWGTask.isTaskID("eService|Event|Server"))
                try
                {
                    eServiceEventServerTask serverTask = new eServiceEventServerTask(false);
                    serverTask.save();
                }
                catch(TWGTaskCreationException taskException)
                    {
                        TWGRas.debug(16777216, "eServiceEventExtension.InitClassInstances: exception!", taskException);
                        // The caught exception is only logged at debug level; the thrown exception
                        // carries just a fixed message.
                        throw new TWGExtensionInitException("unable to create eService event server task");
                    }
                catch(TWGPersistentObjectSaveException saveException)
                    {
                        TWGRas.debug(16777216, "eServiceEventExtension.InitClassInstances: exception!", saveException);
                        throw new TWGExtensionInitException("unable to save eService event server task");
                    }
            // Checked independently of the server task, so a listener task that is missing on its
            // own is still created.
            if(!TWGTask.isTaskID("eService|Event|Listener"))
                try
                {
                    eServiceEventListenerTask listenerTask = new eServiceEventListenerTask(false);
                    listenerTask.save();
                }
                catch(TWGTaskCreationException taskException)
                    {
                        TWGRas.debug(16777216, "eServiceEventExtension.InitClassInstances: exception!", taskException);
                        throw new TWGExtensionInitException("unable to create eService event listener task");
                    }
                catch(TWGPersistentObjectSaveException saveException)
                    {
                        TWGRas.debug(16777216, "eServiceEventExtension.InitClassInstances: exception!", saveException);
                        throw new TWGExtensionInitException("unable to save eService event listener task");
                    }
            TWGRas.exit(16777216, "eServiceEventExtension.InitClassInstances");
        }
}
