/*
 * Defines a task whose two constructors both trace entry through TWGRas with the same mask. The
 * boolean constructor loads its definition from a properties resource on the classpath and may
 * throw TWGTaskCreationException, while the no-argument constructor relies on the base defaults.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * Task for the eService event listener.
 *
 * Language:         Java
 * Component:        eServiceEventListenerTask.java
 */
public class eServiceEventListenerTask extends TWGDefaultTask
implements eServiceEventConstants{

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEventListenerTask(){
        super();

        TWGRas.entryExit(16777216,"eServiceEventServerListenerTask.eServiceEventListenerTask");
    }

   /**
   * Creates the task from its properties file.
   **/

    public eServiceEventListenerTask(boolean b)
                                throws TWGTaskCreationException{
        // The boolean argument is never read; calling this overload is what selects the
        // properties-based base constructor.
        super("/com/ibm/eservice/event/eServiceEventListenerTask.properties");
        TWGRas.entryExit(16777216,"eServiceEventServerListenerTask.eServiceEventListenerTask");
    }

    /**
     * Traces the call and then chains to the superclass so base cleanup still runs.
     */
    public void finalize() throws Throwable{
        TWGRas.entryExit(16777216,"eServiceEventListenerTask.finalize");
        super.finalize();
    }
}
