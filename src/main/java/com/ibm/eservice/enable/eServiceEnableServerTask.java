/*
 * Server task whose constructors only write entry and exit trace records. The boolean constructor
 * also passes a properties resource path to the superclass, and finalize writes a trace record
 * before delegating.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * 
 * eServiceEnableServerTask.java
 *
 * The eServiceEnableServerTask class is the server task of eServiceEnable.
 *
 * see		TWGDefaultTask
 *
 */

public class eServiceEnableServerTask extends TWGDefaultTask implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    //  Construct the object
    public eServiceEnableServerTask() {
        // This constructor uses the superclass default constructor, so no properties resource path
        // is passed.
        TWGRas.entryExit(16777216, "eServiceEnableServerTask.eServiceEnableServerTask");
    }

    public eServiceEnableServerTask(boolean bLock) throws TWGTaskCreationException {
        super("/com/ibm/eservice/enable/eServiceEnableServerTask.properties");
        TWGRas.entryExit(16777216, "eServiceEnableServerTask.eServiceEnableServerTask");
    }

    // Finalize this Object
    @Override
    public void finalize() throws Throwable {
        // The trace record is written before the superclass finalize runs.
        TWGRas.entryExit(16777216, "eServiceEnableServerTask.finalize");
        super.finalize();
    }

}
