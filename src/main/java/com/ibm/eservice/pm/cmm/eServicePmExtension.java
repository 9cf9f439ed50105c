package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * This class is the implementation file for the eServicePm module.
 *
 */
public class eServicePmExtension extends eServiceBaseExtension implements eServicePmConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * This method registers the eServicePmServerTask class as a known class for the TWGEngine, so
     * that the object persistence can be handled by the correct class.
     */
    public void InitClassRegistration() throws TWGExtensionInitException 
    {
	// The base class registers its classes first, before this extension adds its own.
	super.InitClassRegistration();

        TWGRas.entry(LogComponent, "eServicePmExtension.InitClassRegistration");

        /* register the server class. */
        SafeRegisterClass(TASK_CLASS_NAME_SERVER);

        /* exit this method. */
        TWGRas.exit(LogComponent, "eServicePmExtension.InitClassRegistration");
    }

    /** 
     * If there is no eServicePmServerTask task registered yet, this method attempts
     * to create and save one. 
     */
    public void InitClassInstances() throws TWGExtensionInitException
    {
	super.InitClassInstances();
        TWGRas.entry(LogComponent, "eServicePmExtension.InitClassInstances");

        /* create the server task instance first, if it does not already exist. */
        if(!TWGTask.isTaskID(TASK_ID_SERVER)) 
        {
            try {
                eServicePmServerTask task = new eServicePmServerTask(false);
                ((TWGPersistentObject) task).save();
            } 
            catch(TWGTaskCreationException e) 
            {
                TWGRas.debug(LogComponent, "eServicePmExtension.InitClassInstances: exception!", e);
                // Either failure aborts extension start with TWGExtensionInitException. On those
                // paths the matching TWGRas.exit call is skipped.
                throw new TWGExtensionInitException("unable to create eService Pm server task");
            } 
            catch(TWGPersistentObjectSaveException e) 
            {
                TWGRas.debug(LogComponent, "eServiceSNExtension.InitClassInstances: exception!", e);
                throw new TWGExtensionInitException("unable to save eService Pm server task");
            }
        }

        TWGRas.exit(LogComponent, "eServicePmExtension.InitClassInstances");
    }
}
