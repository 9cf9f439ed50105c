/*
 * Standalone entry point for the external eService server. main names the application, starts a
 * ServiceThread and joins it. run installs the local service node factory, creates an
 * ExternalServiceNode and, once creation succeeds, starts scheduling through onCreate. The node is
 * kept in a static field so that other code can reach it through getServiceNode. run ends by
 * telling the remote task manager that the task server for TASK_ID_EXTERNAL is ready, whether or
 * not the node was created.
 */
package com.ibm.eservice.server;

import com.ibm.eservice.scheduler.SchedulerInitialiser;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

/**
 * eService external server
 */
public class ExternalServer extends ServiceThread implements ServerConstants
{
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  /**
   * Start the external server running
   */
  public static void main( String args[])
  {
    // The name is set before start, so it is already in place when run begins.
    ServiceThread.setApplicationName( ApplicationName);

    server = new ExternalServer();
    server.start();
    
    try
    {
      // Blocks main until run returns; an interrupt is ignored and main then simply returns.
      server.join();
    }
    catch( InterruptedException x)
    {
      // ignore
    }
  }

  /**
   * Default constructor
   */
    private ExternalServer()
    {
      super( SERVICE_NODE_EXTERNAL);
    }
    
  /**
   * Finalize
   */
    public void finalize()
      {
        TWGRas.entryExit( 16777216, "ExternalServer.finalize");
      }
      
  /**
   * Run the external server
   */
      public void run()
      {
        Exception  thrown = null;

        // Name this thread and initialize tracing
        Thread.currentThread().setName( ThreadName);
        TWGRas.initialize();
        
        boolean bFail = false;
        try
        {
          // The factory is installed before the node is constructed, in the same order that
          // InternalServer.activate uses.
          Class  clazz = Class.forName(SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL);
          ServiceNodeImplFactory  factory = (ServiceNodeImplFactory) clazz.newInstance();
          ServiceNode.SetServiceNodeFactory( factory);

          serviceNode = new ExternalServiceNode( SERVICE_NODE_EXTERNAL);
          if( (serviceNode != null) && serviceNode.Create())
          {
            msg = "eService external service node created";
            System.out.println( msg);
            // The scheduler is started only after Create has reported success.
            onCreate();
          }
          else
          {
            bFail = true;
            msg = "eService external service node not created";
            System.out.println( msg);              
            TWGRas.error( 16777216, msg);
          }
        }
        catch( ClassNotFoundException x) 
        {
          thrown = x;
        }
        catch( InstantiationException x) 
        {
          thrown = x;
        }
        catch( IllegalAccessException x) 
        {
          thrown = x;
        }
        catch( ServiceNodeException x)
        {
          thrown = x;
        }

        // Any one of the four caught exceptions lands here and is reported once. If it was thrown
        // before the node was constructed, serviceNode is still null, and that null is what
        // getServiceNode passes to taskServerReady below.
        if( thrown != null)
        {
          bFail = true;
          System.out.println( thrown.getMessage());
          thrown.printStackTrace();
          TWGRas.error( 16777216, "eService External Server: exception!", thrown);
        }

          // All done, reply back to the Task Module
        TWGRemoteTaskManager.taskServerReady( ExternalServer.getServiceNode(), TASK_ID_EXTERNAL);

        // This local msg is separate from the static msg field that was set above.
        String msg = "eService External Server finished ";
        if( bFail)
        {
          msg += "unsuccessfully";
        }
        else
        {
          msg += "successfully";
        }
        System.out.println( msg);
      }

    
  /**
   * Get the Service Node
   */
        public static ExternalServiceNode getServiceNode()
        {
          return( serviceNode);
        }

    // ---------------------------------------------------------------------
    // Private 
    // ---------------------------------------------------------------------

  /**
   * Private callback called on server start
   */
        private void onCreate()
        {
          SchedulerInitialiser initialiser=new SchedulerInitialiser(this.getServiceNode());
        }
        
  
  // ---------------------------------------------------------------------
  // Attributes 
  // ---------------------------------------------------------------------

  // This server
  private  static ExternalServer  server = null;
  
  // The Service Node
  private static ExternalServiceNode serviceNode;
  private static String msg;
}
