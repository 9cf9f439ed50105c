/*
 * Defines the scheduler's server task, either as a bare object that only writes a trace entry or
 * loaded from the eServiceSchedulerServerTask.properties resource through TWGDefaultTask.
 */
package com.ibm.eservice.scheduler;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

public class eServiceSchedulerServerTask extends TWGDefaultTask
  implements eServiceSchedulerConstants
{
  private static final String COPYRIGHT =
      "(C) Example Corp. 2000";

  public eServiceSchedulerServerTask()
  {
    TWGRas.entryExit(16777216,"eServiceSchedulerServerTask.eServiceSchedulerServerTask");
  }

  /**
   * Creates the task from its properties file.
   *@param flag
   *@exception TWGTaskCreationException
   */
  public eServiceSchedulerServerTask(boolean flag)
    throws TWGTaskCreationException
  {
    // The flag is not read; it only selects this constructor, which builds the task from the
    // properties resource and may throw TWGTaskCreationException.
    super("/com/ibm/eservice/scheduler/" +
      "eServiceSchedulerServerTask.properties");
    TWGRas.entryExit(16777216,"eServiceSchedulerServerTask.eServiceSchedulerServerTask");
  }

  /**
   * finalize method override
   * @exception Throwable
   */
  public void finalize()
    throws Throwable
  {
    TWGRas.entryExit(16777216,"eServiceSchedulerServerTask.finalize");
      // The trace entry is written before delegating to the superclass finalizer.
      super.finalize();
  }

}
