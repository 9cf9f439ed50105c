package com.ibm.eservice.server;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.ibm.eservice.eligibility.DiscoveryFilter;
import com.ibm.eservice.eligibility.EligibilityFilter;
import com.ibm.eservice.enable.eServiceEnableServerTask;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.log.TWGRas;

/**
 * eService server extension
 */
public class Extension extends eServiceBaseExtension implements ServerConstants
{
  /**
   * Registers the task classes with the framework and, at startup, creates each task and the
   * default filters only if they are missing.
   */
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
    
  /**
   * Default constructor
   */
  public Extension()
  {
    super();
  }

  /**
   * Initialize class registration
   * @exception TWGExtensionInitException if exception occurred during initialization
   */
  public void InitClassRegistration()
    throws TWGExtensionInitException
      {
        // Super-class registration runs first, before the eService task classes are added.
        super.InitClassRegistration();
        TWGRas.entry( 16777216, "Extension.InitClassRegistration");
        // register task subclasses
        
        SafeRegisterClass( com.ibm.eservice.server.InternalTask.class.getName());
        SafeRegisterClass( com.ibm.eservice.server.ExternalTask.class.getName());
        SafeRegisterClass( com.ibm.eservice.enable.eServiceEnableServerTask.class.getName());

        TWGRas.exit( 16777216, "Extension.InitClassRegistration");
      }

  /**
   * Initialize class instances
   * @exception TWGExtensionInitException if exception occurred during initialization
   */
  public void InitClassInstances()
    throws TWGExtensionInitException
      {
        // The isTaskID checks make this idempotent: a task already persisted from an earlier start
        // is not created or saved again.
        super.InitClassInstances();
        TWGRas.entry( 16777216, "Extension.InitClassInstances");

        // create and save any task instances that don't exist yet,
        // using the (boolean) constructor

            // If the Internal Task doesn't exist, create and save it here
        if( ! TWGTask.isTaskID( TASK_ID_INTERNAL))
        {
          try
          {
                // The boolean constructor loads the task's properties file. The no-argument one is
                // kept for persistency.
                InternalTask  intTask = new InternalTask( false);
                intTask.save();
          }
          catch( TWGTaskCreationException x)
          {
            TWGRas.debug( 16777216, "Extension.InitClassInstances: exception!", x);
            // The original exception reaches only the debug trace. Any create or save failure
            // aborts extension initialisation.
            throw( new TWGExtensionInitException( "unable to create eService internal server task"));
          }
          catch( TWGPersistentObjectSaveException x)
          {
            TWGRas.debug( 16777216, "Extension.InitClassInstances: exception!", x);
            throw( new TWGExtensionInitException( "unable to save eService internal server task"));
          }
        }
        
            // If the External Task doesn't exist, create and save it here
        if( ! TWGTask.isTaskID( TASK_ID_EXTERNAL))
        {
          try
          {
                ExternalTask  extTask = new ExternalTask( false);
                extTask.save();
          }
          catch( TWGTaskCreationException x)
          {
            TWGRas.debug( 16777216, "Extension.InitClassInstances: exception!", x);
            throw( new TWGExtensionInitException( "unable to create eService external server task"));
          }
          catch( TWGPersistentObjectSaveException x)
          {
            TWGRas.debug( 16777216, "Extension.InitClassInstances: exception!", x);
            throw( new TWGExtensionInitException( "unable to save eService external server task"));
          }
        }

            // If the Enable Server Task doesn't exist, create and save it here
        if( ! TWGTask.isTaskID( "eService|Enable|Server"))
        {
          try
          {
                eServiceEnableServerTask  enableServerTask = new eServiceEnableServerTask ( false);
                        enableServerTask.save();
          }
          catch( TWGTaskCreationException x)
          {
            TWGRas.debug( 16777216, "Extension.InitClassInstances: exception!", x);
            throw( new TWGExtensionInitException( "unable to create eService enable server task"));
          }
          catch( TWGPersistentObjectSaveException x)
          {
            TWGRas.debug( 16777216, "Extension.InitClassInstances: exception!", x);
            throw( new TWGExtensionInitException( "unable to save eService enable server task"));
          }
        }

        // Time to leave
        TWGRas.exit( 16777216, "Extension.InitClassInstances");
              
      }
      
      public void InitCompletion()
      throws TWGExtensionInitException
      {        
         // Set up the default discovery and eligibility filters on system startup
         
         DiscoveryFilter df = new  DiscoveryFilter();
         // Created only when absent, so filters already saved are kept across restarts.
         if(!df.exists()) df.create();
         
         EligibilityFilter ef = new  EligibilityFilter();
         if(!ef.exists()) ef.create();
        
      }
}
