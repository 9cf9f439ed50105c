/*
 * Runs the comms server process: main starts a service thread and joins it, and run starts the
 * service node and then blocks on the commsServer monitor until keepGoing turns false. startServer
 * wires together a local service node factory, the queue manager, the service node and the closer,
 * and registers them with the remote task manager. stopServer clears keepGoing and wakes the
 * waiting thread, after which run unregisters and closes the node and exits the JVM. All of this
 * state is static, so the class holds one server per process.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.dialer.eServiceDialerConnectionManager;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

public class eServiceCommsServer extends ServiceThread implements eServiceCommsConstants
{
  private static final String COPYRIGHT = "(C) Example Corp. 2000";

  private static eServiceCommsServer commsServer;

  private static eServiceCommsServiceNode commsServiceNode;
  
  private static eServiceCommsServerCloser commsCloser;
  
  private static eServiceCommsQueueManager queueManager;

  public static void main(java.lang.String[] args)
  {
    setApplicationName("eServiceCommsServer");

    commsServer = new eServiceCommsServer();
    commsServer.start();

    try
    {
      // join keeps main alive until run ends, and run itself ends the process with System.exit.
      commsServer.join();
    }
    catch( InterruptedException ix )
    {
      ;
    }
  }

  public eServiceCommsServer()
  {
    super("eServiceCommsServer");
  }

  public void run()
  {
    Thread.currentThread().setName("eServiceCommsServerMain");
    TWGRas.initialize();
    
    // A failed start leaves keepGoing false, so the wait loop is skipped and the process shuts
    // down straight away.
    keepGoing = startServer();

    System.out.println("eServiceCommsServer started " 
                                        + ( (keepGoing) ? "successfully" : "unsuccessfully" ) );
    
    System.out.println("Main thread waiting...");
    while( keepGoing == true )
      synchronized( commsServer )
      {
        try
        {
          // Checked again under the lock so that a stopServer call landing between the loop test
          // and entry to the monitor does not leave this thread waiting for a notify that never
          // comes.
          if( keepGoing == true )
            commsServer.wait();
        }
        catch( InterruptedException ix )
        {
          System.out.println("run():  InterruptedException encountered during wait.");
        }
      }
      
    System.out.println("Main thread wait finished");
    
    TWGRemoteTaskManager.unsetServiceNode();
    try
    {
      if( getServiceNode() != null )
        getServiceNode().Close();
      System.out.println("Service node closed");
    }
    catch ( ServiceNodeException ex )
    {
        System.out.println("Exception encountered while closing service node");
        ex.printStackTrace();
    }
    
    System.out.println("main() exiting.");
      
    // Ends the process regardless of any other threads still running.
    System.exit(0);
  }

  public static void stopServer()
  {
    keepGoing = false;
    System.out.println("   keepGoing = " + keepGoing);
    
    // Notifies on the same object that run waits on; the dialer is then forced to disconnect so no
    // connection outlives the server.
    synchronized( commsServer )
    {
      commsServer.notifyAll();
    }
    
    if( keepGoing == false )
    {
      System.out.println("   forcing dialer disconnection");
      eServiceDialerConnectionManager.instance().ForceDisconnect();
    }
    System.out.println("   object notified, main loop should exit now");
  }

  public static boolean startServer()
  {
    boolean bPass = true;
    commsCloser = new eServiceCommsServerCloser();

    try
    {
        // The local factory is loaded by name and installed before the service node below is
        // constructed.
        Class factoryClass = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
      
        ServiceNodeImplFactory   factory =
          (ServiceNodeImplFactory) factoryClass.newInstance();
  
        ServiceNode.SetServiceNodeFactory(factory);
          
        queueManager = new eServiceCommsQueueManager();
        commsServiceNode = new eServiceCommsServiceNode( "eServiceCommsServer", queueManager );

      if( (commsServiceNode != null) && (commsServiceNode.Create()) )
      {
        String msg = "eServiceCommsServer service node created";
        System.out.println(msg);
      }
      else
      {
        bPass = false;
        String msg = "eServiceCommsServer service node not created";
        System.out.println(msg);
        TWGRas.error( 16777216, msg );
      }

      // Registration runs even when Create returned false; the closer passed here receives the
      // activation callbacks.
      TWGRemoteTaskManager.setServiceNode( commsServiceNode, 1000, commsCloser );
    }
    catch( ClassNotFoundException e )
    {
      bPass = false;
      System.out.println(e.getMessage());
      e.printStackTrace();
      TWGRas.error( 16777216, "eServiceCommsServerMain: exception!", e );
    }
    catch( InstantiationException e )
    {
      bPass = false;
      System.out.println(e.getMessage());
      e.printStackTrace();
      TWGRas.error( 16777216, "eServiceCommsServerMain: exception!", e );
    }
    catch( IllegalAccessException e )
    {
      bPass = false;
      System.out.println(e.getMessage());
      e.printStackTrace();
      TWGRas.error( 16777216, "eserviceCommsServerMain: exception!", e );
    }
    catch( ServiceNodeException e )
    {
      bPass = false;
      System.out.println(e.getMessage());
      e.printStackTrace();
      TWGRas.error( 16777216, "eServiceCommsServerMain: exception!", e );
    }

    // The node is null only when an exception hit before it was assigned. Otherwise it is
    // announced as ready, and then either the queue manager starts or, after a failure, the node
    // is closed.
    if( getServiceNode() != null )
    {
      TWGRemoteTaskManager.taskServerReady( getServiceNode(), "eService|Comms|Server" );

      if( bPass )
      {
        queueManager.start();
      }
      else
      {
        try
        {
          getServiceNode().Close();
        }
        catch( ServiceNodeException e )
        {
          System.out.println(e.getMessage());
          e.printStackTrace();
          TWGRas.error( 16777216, "eServiceCommsServerMain: exception!", e );
        }
      }
    }
    return bPass;
  }

  public static ServiceNode getServiceNode()
  {
    return ( (ServiceNode) commsServiceNode );
  }
  
  public static eServiceCommsServerCloser getCloser()
  {
    return commsCloser;
  }

  /**
   * Starts true and is cleared only by stopServer or a failed startServer; run keeps waiting while
   * it is true.
   */
  private static boolean keepGoing = true;
}
