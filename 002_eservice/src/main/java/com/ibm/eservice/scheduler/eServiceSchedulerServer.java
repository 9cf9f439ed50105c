package com.ibm.eservice.scheduler;

import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.libs.ServiceThread;
import com.tivoli.twg.log.TWGRas;

/**
 * <tt>eServiceSchedulerServer</tt> provides the main method for the Scheduler 
 * The Scheduler Server extends ServiceThread.  This class provides most
 * of the functionality for starting and running the service.
 *
 */
public class eServiceSchedulerServer extends ServiceThread
  implements eServiceSchedulerConstants
{
  private static final String COPYRIGHT =
      "(C) Example Corp. 2000";
  /**
   * These statics are written by run() and read through the static getServiceNode(), so one VM
   * holds only one scheduler server and node.
   */
  private static eServiceSchedulerServer schedulerServer;
  private static eServiceSchedulerServiceNode schedulerServiceNode;
  private static SchedulerProperties config;
  private static String msg;

  /**
   * Main method, called by the Java VM
   */
  public static void main(String aargs[])
  {
    // Set the name for tracing
    ServiceThread.setApplicationName("eServiceSchedulerServer");
    // Create the scheduler server
    schedulerServer = new eServiceSchedulerServer();
    // Start the scheduler server:
    schedulerServer.start();
    // main blocks until run() returns. An interrupt ends main early without stopping the server
    // thread.
    try {
      // Wait for it to finish
      schedulerServer.join(); 
    }
    catch (InterruptedException ex) 
    { // ignore 
    }
  }

  /**
   * Constructor
   */
  public eServiceSchedulerServer()
  {
    super("eServiceSchedulerServer");
  }

  /**
   * finalize method override
   */
  public void finalize()
  {
    TWGRas.entryExit(16777216,"eServiceSchedulerServer.finalize");
  }

  /**
   * Scheduler run method, called via <tt>.start</tt> from main method.
   */
  public void run()
  {
    // Name this thread
    Thread thread = Thread.currentThread();
    thread.setName("eServiceSchedulerServerMain");
    // Initialize tracing
    TWGRas.initialize();

    // bFail only chooses the wording of the final message. taskServerReady below is reached either
    // way.
    boolean bFail=false;
    try {
      // Create the local service node factory
      Class classObj =
          Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
      // The factory is registered before the scheduler node is constructed below. Keep this order.
      ServiceNodeImplFactory servicenodeimplfactory =
           (ServiceNodeImplFactory)classObj.newInstance();
      ServiceNode.SetServiceNodeFactory(servicenodeimplfactory);
      // Create properties
      config = new SchedulerProperties(); 
      // Read configutation details
      config.readSetup();
      // Create Scheduler
      schedulerServiceNode = new eServiceSchedulerServiceNode(
        "eServiceSchedulerServer", config);
      // Create() returning false counts as a failure, just like an exception.
      if (schedulerServiceNode!=null && ((ServiceNode)schedulerServiceNode).Create()) {
        msg = new String ("eServiceSchedulerServer service node created");
        System.out.println(msg);
        // The handler is not kept after this block. It only receives the node.
        eServiceSchedulerHandler schedulerHandler = new eServiceSchedulerHandler();
        schedulerHandler.setServiceNode(schedulerServiceNode);
      }
      else {
        bFail=true;
        msg = new String ("eServiceSchedulerServer service node not created");
        System.out.println(msg);
        TWGRas.error(16777216,msg);
      }
    } catch(ClassNotFoundException classnotfoundexception)
    {
      bFail=true;
      System.out.println(classnotfoundexception.getMessage());
      classnotfoundexception.printStackTrace();
      TWGRas.error(16777216,"eServiceSchedulerServer.run: exception!",
                   classnotfoundexception);
    } catch(InstantiationException instantiationexception)
    {
      bFail=true;
      System.out.println(instantiationexception.getMessage());
      instantiationexception.printStackTrace();
      TWGRas.error(16777216,"eServiceSchedulerServer.run: exception!",
                   instantiationexception);
    } catch(IllegalAccessException illegalaccessexception)
    {
      bFail=true;
      System.out.println(illegalaccessexception.getMessage());
      illegalaccessexception.printStackTrace();
      TWGRas.error(16777216,"eServiceSchedulerServer.run: exception!",
                   illegalaccessexception);
    } catch(ServiceNodeException servicenodeexception)
    {
      bFail=true;
      System.out.println(servicenodeexception.getMessage());
      servicenodeexception.printStackTrace();
      TWGRas.error(16777216,"eServiceSchedulerServer.run: exception!",
                   servicenodeexception);
    }

    // This is reached on success and failure alike. If the node constructor threw,
    // getServiceNode() returns null here.
    TWGRemoteTaskManager.taskServerReady(getServiceNode(),
                                         "eService|Scheduler|Server");

    System.out.println("eServiceSchedulerServer.run finished " +
      (bFail?"unsuccessfully":"successfully"));
  }

  /**
   * Returns the Scheduler service node.
   *
   * @return The Scheduler service node.
   */
  public static ServiceNode getServiceNode()
  {
    // This is null until run() has constructed the node, and stays null if construction threw.
    return schedulerServiceNode;
  }

}
