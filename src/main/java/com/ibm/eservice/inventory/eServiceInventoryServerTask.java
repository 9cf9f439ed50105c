/*
 * Task definition for the inventory server. The boolean constructor passes the resource path of
 * its properties file to the default task base class, while the no-argument constructor only logs
 * entry.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

public class eServiceInventoryServerTask extends TWGDefaultTask implements eServiceInventoryConstants
{
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceInventoryServerTask()
    {
        TWGRas.entryExit(16777216, "eServiceInventoryServerTask.eServiceInventoryServerTask");
    }

    public eServiceInventoryServerTask(boolean remote) throws TWGTaskCreationException
    {
        super("/com/ibm/eservice/inventory/eServiceInventoryServerTask.properties");
        TWGRas.entryExit(16777216, "eServiceInventoryServerTask.eServiceInventoryServerTask");
    }

    /**
     * Logs, then calls the base class finalize.
     */
    public void finalize() throws Throwable
    {
        TWGRas.entryExit(16777216, "eServiceInventoryServerTask.finalize");
        super.finalize();
    }
}
