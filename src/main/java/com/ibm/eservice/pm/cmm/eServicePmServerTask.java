/*
 * Defines the pm server's task for the host engine: one constructor builds it from the server task
 * properties resource, and both constructors record an entry trace.
 */
package com.ibm.eservice.pm.cmm;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * The task of the eService pm server, defined by its properties resource.
 */
public class eServicePmServerTask extends TWGDefaultTask implements eServicePmConstants
{
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServicePmServerTask()
    {
        TWGRas.entryExit(16777216, "eServicePmServerTask.eServicePmServerTask");
    }

    public eServicePmServerTask(boolean remote) throws TWGTaskCreationException
    {
        // A TWGTaskCreationException from building the task out of its properties reaches the
        // caller before the trace below runs.
        super(TASK_PROPERTIES_FILE_NAME_SERVER);
        TWGRas.entryExit(16777216, "eServicePmServerTask.eServicePmServerTask");
    }
}
