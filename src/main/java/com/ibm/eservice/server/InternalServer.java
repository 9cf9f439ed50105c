/*
 * Task server for the internal eService task, driven by TWGTaskServer callbacks rather than by a
 * loop of its own. serverActivate calls activate, which installs the local service node factory
 * and creates an InternalServiceNode. activate then stores the node in a static field shared by
 * all instances and passes it to the ping interval and eligibility handlers. serverDeactivate
 * reverses this: it detaches the handlers, closes the node and clears the field. run only parks
 * the calling thread on this object's monitor until activate or deactivate calls notifyAll, and
 * the subtask callbacks only log the subtask ID.
 */
package com.ibm.eservice.server;

import com.ibm.eservice.eligibility.EligibilityHandler;
import com.ibm.eservice.pinginterval.PingIntervalHandler;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.log.TWGRas;

/**
 * eService internal server
 */
public class InternalServer implements ServerConstants, TWGTaskServer
{
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";

  /**
   * Default constructor
   */
    public InternalServer()
    {
      TWGRas.entryExit( 16777216, "InternalServer.InternalServer");
    }
    
  /**
   * Override finalize
   */
    public void finalize()
      {
        TWGRas.entryExit( 16777216, "InternalServer.finalize");
      }
      
  /**
   * Run the thread -- work done mostly by activate/deactivate
   */
      public void run()
      {
        TWGRas.entry( 16777216, "InternalServer.run");
        // wait may only be called while this object's monitor is held. activate and deactivate
        // notify on the same object, which releases this thread.
        synchronized( this)
        {
          try
          {
            wait();
          }
          catch( InterruptedException x)
          {
            // An interrupt ends the wait just as a notify does, so run logs the interrupt and
            // returns.
            TWGRas.error( 16777216, "InternalServer.run: exception!", x);
          }
        }
        
        TWGRas.exit( 16777216, "InternalServer.run");
      }

  // ---------------------------------------------------------------------
  // Private 
  // ---------------------------------------------------------------------

    private static  InternalServiceNode  serviceNode = null;

  /**
   * Get the Ping Interval Handler
   */
    private PingIntervalHandler  getPingIntervalHandler()
    {
      // The handlers are created lazily on first use and then reused, so onActivate and
      // onDeactivate act on the same instances.
      if( pingIntervalHandler == null)
      {
        pingIntervalHandler = new PingIntervalHandler();
      }
      return( pingIntervalHandler);
    }

  /**
   * Get the  EligibilityHandler
   */
    private EligibilityHandler  getEligibilityHandler()
    {
      if( eligibilityHandler == null)
      {
        eligibilityHandler = new EligibilityHandler();
      }
      return( eligibilityHandler);
    }

  /**
   * Activate the Local Service Node
   * @param serviceNode the service node
   */
        private void onActivate(ServiceNode serviceNode)
        {        
          getPingIntervalHandler().setServiceNode( serviceNode);
          getEligibilityHandler().setServiceNode( serviceNode);
        }
  
  /**
   * Deactivate the Local Service Node
   * @param serviceNode the service node to deactivate
   */
        private void onDeactivate(ServiceNode serviceNode)
        {
          // Passing null detaches both handlers from the node before deactivate closes it.
          getPingIntervalHandler().setServiceNode( null);
          getEligibilityHandler().setServiceNode( null);
        }
  
  /**
   * Activate the server
   * @return true if activation failed
   */
        private boolean activate()
        {
          // Starts as failure and is flipped only after the node has been created and the handlers
          // wired; every caught exception leaves it true.
          boolean  bFail = true;
          // The node field is static, so while a node exists a second activation only logs.
          // Because bFail stays true in that case, serverActivate reports false.
          if( serviceNode == null)
          {
            try
            {
              Class  clazz = Class.forName( SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL);
              ServiceNodeImplFactory  factory = (ServiceNodeImplFactory) clazz.newInstance();
              ServiceNode.SetServiceNodeFactory( factory);

              InternalServiceNode  node = new InternalServiceNode( SERVICE_NODE_INTERNAL);
              node.Create();
              // The node is assigned only after Create returns without throwing. A Create that
              // throws leaves serviceNode null, so a later activate tries again.
              serviceNode = node;
            
              onActivate( serviceNode);

              synchronized( this)
              {
                // Wakes any thread parked in run.
                notifyAll();
              }
              bFail = false;
            }
            catch( BadServiceNodeImplException x)
            {
              TWGRas.error( 16777216, "InternalServer.activate: exception!", x);
            }
            catch( ClassNotFoundException x)
            {
              TWGRas.error( 16777216, "InternalServer.activate: exception!", x);
            }
            catch( IllegalAccessException x)
            {
              TWGRas.error( 16777216, "InternalServer.activate: exception!", x);
            }
            catch( InstantiationException x)
            {
              TWGRas.error( 16777216, "InternalServer.activate: exception!", x);
            }
            catch( ServiceNodeClosedException x)
            {
              TWGRas.error( 16777216, "InternalServer.activate: exception!", x);
            }
            catch( ServiceNodeException x)
            {
              TWGRas.error( 16777216, "InternalServer.activate: exception!", x);
            }
          }
          else
          {
            TWGRas.debug( 16777216, "InternalServer.activate: already active");
          }

          return( bFail);
        }
  
  /**
   * Deactivate the server
   */
        private void deactivate()
        {
          // This runs even when no node exists, passing null to onDeactivate, which sets null on
          // both handlers either way.
          onDeactivate( serviceNode);

          try
          {
            if( serviceNode != null)
            {
              serviceNode.Close();
            }
          }
          catch( ServiceNodeException x)
          {
            TWGRas.error( 16777216, "InternalServer.deactivate: exception!", x);
          }
          
          // The field is cleared even if Close threw, so the next activate builds a fresh node.
          serviceNode = null;

          synchronized( this)
          {
            notifyAll();
          }
        }


  // ---------------------------------------------------------------------
  // Callbacks implementing TWGTaskServer
  // ---------------------------------------------------------------------

  /**
   * Server activation
   */
    public boolean serverActivate( TWGTask task)
    {
      TWGRas.entry( 16777216, "InternalServer.serverActivate");
      boolean  bFail = true;

      // activate returns true on failure, so the result is negated on return: a failed activation
      // makes serverActivate return false.
      bFail = activate();
      
      TWGRas.exit( 16777216, "InternalServer.serverActivate");
      return( ! bFail);
    }
    
  /**
   * Server deactivation and shutdown. Called when the server is about to shutdown
   */
    public void serverDeactivate()
    {
      TWGRas.entry( 16777216, "InternalServer.serverDeactivate");

      deactivate();

      TWGRas.exit( 16777216, "InternalServer.serverDeactivate");
    }
    
  /**
   * Execute a subtask
   */
    public int subtaskActivate( TWGTaskActivation activation)
    {
      // This is never changed, so subtaskActivate returns 1 for every subtask.
      boolean  bFail = true;
      
      TWGRas.entry( 16777216, "InternalServer.subtaskActivate");
      
      // programming exception
      // as currently no subtasks are defined for any task for the internal server
      String  s = activation.getSubtask().getID();
      TWGRas.debug( 16777216, "InternalServer.subtaskActivate: invalid subtask = \"" +
                    s + '\"');

      TWGRas.exit( 16777216, "InternalServer.subtaskActivate");
      return( bFail ? 1 : 0);
    }

  /**
   * Subtask deactivation
   * Called after a subtask has been deactivated. Allows the use of the task object.
   * Optional method
   */
    public void subtaskDeactivate( TWGTaskActivation activation)
    {
      TWGRas.entry( 16777216, "InternalServer.subtaskDeactivate");
      String  s = activation.getSubtask().getID();

      // programming error
      // as currently no subtasks are defined for any task for the internal server
      TWGRas.debug( 16777216, "InternalServer.subtaskDeactivate: invalid subtask = \"" +
                    s + '\"');
      
      TWGRas.exit( 16777216, "internalServer.subtaskDeactivate");
    }

  // ---------------------------------------------------------------------
  // Attributes 
  // ---------------------------------------------------------------------
  
  private PingIntervalHandler pingIntervalHandler;
  private EligibilityHandler eligibilityHandler;


}
