package com.ibm.eservice.server;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * TWG "eService|External" task
 */
public class ExternalTask extends TWGDefaultTask implements ServerConstants
{
  /**
   * Task "eService|External". Its properties come from TASK_PROPERTIES_FILE_NAME_EXTERNAL.
   */
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  /**
   * Default constructor, only used by persistency. NOT TO BE USED otherwise
   */
    public ExternalTask()
    {
      TWGRas.entryExit( 16777216, "ExternalTask.ExternalTask");
    }
    
  /**
   * Constructor
   * @param bLoad
   * <br><br>boolean to distinguish this constructor from the default
   */
    public  ExternalTask( boolean bLoad)
      throws TWGTaskCreationException
        {
          // bLoad is ignored and only selects this constructor over the no-argument one used by
          // persistency.
          super( TASK_PROPERTIES_FILE_NAME_EXTERNAL);
          TWGRas.entryExit( 16777216, "ExternalTask.ExternalTask");
        }
    
  /**
   * Finalize the task
   */
    public void finalize()
      throws Throwable
        {
          TWGRas.entryExit( 16777216, "ExternalTask.finalize");
          super.finalize();
        }          
}
