/*
 * Task entry for the comms server, built on TWGDefaultTask. The boolean-argument constructor
 * passes a properties resource path to the superclass. Both constructors and finalize otherwise
 * only add entry and exit tracing.
 */
package com.ibm.eservice.commsmgr;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

public class eServiceCommsServerTask extends TWGDefaultTask implements eServiceCommsConstants
{
    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    public          eServiceCommsServerTask() 
    { 
          TWGRas.entryExit(16777216, "eServiceCommsServerTask.eServiceCommsServerTask");
    }
    
    public          eServiceCommsServerTask(boolean t) throws TWGTaskCreationException 
    { 
            super("/com/ibm/eservice/commsmgr/eServiceCommsServerTask.properties");
            TWGRas.entryExit(16777216, "eServiceCommsServerTask.eServiceCommsServerTask");
    }
    
    public void     finalize() throws java.lang.Throwable
    {
        TWGRas.entryExit(16777216, "eServiceCommsServerTask.finalize");
        // Logs before delegating so the trace records finalization even if the superclass call
        // throws.
        super.finalize();
    }
}
