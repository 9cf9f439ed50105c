package com.ibm.eservice.server;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * TWG "eService|Internal" task
 */
public class InternalTask extends TWGDefaultTask implements ServerConstants
{
  /**
   * Task "eService|Internal". Its properties come from TASK_PROPERTIES_FILE_NAME_INTERNAL.
   */
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  /**
   * Default constructor, only used by persistency. NOT TO BE USED otherwise
   */
    public InternalTask()
    {
      TWGRas.entryExit( 16777216, "InternalTask.InternalTask");
    }
    
  /**
   * Constructor
   * @param bLoad
   * <br><br>boolean to distinguish this constructor from the default
   */
    public  InternalTask( boolean bLoad)
      throws TWGTaskCreationException
      {
        // bLoad is ignored and only selects this constructor over the no-argument one used by
        // persistency.
        super( TASK_PROPERTIES_FILE_NAME_INTERNAL);
        TWGRas.entryExit( 16777216, "InternalTask.InternalTask");
      }
    
  /**
   * Finalize the task
   */
    public void finalize()
      throws Throwable
        {
          TWGRas.entryExit( 16777216, "InternalTask.finalize");
          super.finalize();
        }          
}
