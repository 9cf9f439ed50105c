/*
 * Manages the connection to a remote task through one shared activator, which getSender creates on
 * demand. startRemoteTask sets the state to STARTING, asks TWGRemoteTaskManager to activate a
 * subtask with a listener, and spins until the listener's callback moves the status on; a
 * successful callback also records the remote ID. send passes a command to the service node and
 * returns it only when its return code is zero. stopRemoteTask deactivates any recorded subtask
 * and drops the shared instance. Status and the remote ID are static, so every instance shares
 * them.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

public class pmNetfinityRemoteTaskActivator implements eServicePmConstants, CommandConstants
{
  /**
   * Nothing in this class changes it from 0; it is passed as the local activation ID on each
   * activation request.
   */
  private long localActID = 0;
  /**
   * Task object ID looked up from the service node and task ID on each start, then passed to
   * activateSubtask.
   */
  private long myToid = 0;
  private Command receivedCmd;

  /**
   * Connection states kept in status; toString gives each one its text, with FAILED shown as "Not
   * Responding".
   */
  public static final int NOTSTARTED  = 0;
  public static final int STARTING    = 1;
  public static final int STARTED     = 2;
  public static final int FAILED      = 3;
  public static final int STOPPING    = 4;

  /**
   * Remote ID of the active subtask. The success callback sets it, and it is zero when no subtask
   * is recorded.
   */
  private static long ServerRemoteID = 0;
  /**
   * volatile, so a status written by the listener on another thread is seen by the waiting loop in
   * startRemoteTask.
   */
  private static volatile Integer status;

  private static pmNetfinityRemoteTaskActivator sender = null;

  public static boolean debug = false;

  private pmNetfinityRemoteTaskActivator()
  {
    setStatus(pmNetfinityRemoteTaskActivator.NOTSTARTED);
  }

  /**
   * The constructor resets status to NOTSTARTED. stopRemoteTask clears this field, so the next
   * call after a stop builds a fresh instance.
   */
  public static pmNetfinityRemoteTaskActivator getSender()
  {
    if (sender == null)
      sender = new pmNetfinityRemoteTaskActivator();
    return sender;
  }

//----------------------------------------------------------------------
//      remoteTaskActivator
//----------------------------------------------------------------------

  class remoteTaskActivator implements RemoteTaskActivatorListener
  {
    /**
     * rc zero means the subtask started: its remote ID is kept for a later deactivation, and
     * STARTED ends the wait in startRemoteTask. Any other rc sets FAILED, which also ends that
     * wait.
     */
    @Override
    public void taskActivationComplete(long rc, long localID,long remoteID, String taskID, long toid, String sc, LongValueSet moClass, LongValueSet moInstance)
    {
      if(rc == 0)
      {
        pmNetfinityRemoteTaskActivator.ServerRemoteID = remoteID;
        setStatus(pmNetfinityRemoteTaskActivator.STARTED);
      }
      else
      {
        System.out.println("Activation complete for pmNetfinity: "+ taskID + " subtask: "+sc + "; rc = "+rc );
        setStatus(pmNetfinityRemoteTaskActivator.FAILED);
      }
    }
    @Override
    public void taskActivationEnded(int rc, long localID)
    {
      // The reported localID is compared with the stored remote ID. A match clears the ID and
      // returns the state to NOTSTARTED; an end report for any other ID marks the state FAILED.
      if (localID == pmNetfinityRemoteTaskActivator.ServerRemoteID)
      {
        pmNetfinityRemoteTaskActivator.ServerRemoteID = 0;
        setStatus(pmNetfinityRemoteTaskActivator.NOTSTARTED);
        System.out.println("Activation ended for localID = " + localID + ", rc = " + rc);
      }
      else
      {
        setStatus(pmNetfinityRemoteTaskActivator.FAILED);
      }
    }
  }
  //----------------------------------------------------------------------
  //     startRemoteTask
  //----------------------------------------------------------------------
  public boolean startRemoteTask(ServiceNode sn, String taskID, String subtaskID)
  {
    return startRemoteTask(sn, taskID, subtaskID, null);
  }
  /**
   * Blocks the caller and returns true only if the listener set STARTED; a FAILED report returns
   * false.
   */
  public boolean startRemoteTask(ServiceNode sn, String taskID, String subtaskID, LongValueSet moids)
  {
    // Set before the activation request, so a callback that arrives during activateSubtask is not
    // overwritten afterwards.
    setStatus(pmNetfinityRemoteTaskActivator.STARTING);

    myToid = TWGRemoteTaskManager.getToid(sn, taskID);
    TWGRemoteTaskManager.activateSubtask(sn, localActID, myToid, "", subtaskID, moids, null, new remoteTaskActivator());
    System.out.println("cmr,Waiting for remote task to start...");
    // Has no timeout; the loop ends only when a callback changes the status from STARTING.
    while (getStatus() == pmNetfinityRemoteTaskActivator.STARTING)
    {
        Thread.currentThread().yield();
    }
    System.out.println("cmr,...finished waiting for remote task to start");

    return (getStatus() == pmNetfinityRemoteTaskActivator.STARTED);
  }

  //----------------------------------------------------------------------
  //     Send command
  //----------------------------------------------------------------------
  public Command send(ServiceNode sn, Command _command)
  {
    receivedCmd = null;

    // Returns the command only when SendCommand returns true and the return code is 0. A false
    // send, return code -65536, any other code or a caught exception all give null.
    try
    {
      if(sn.SendCommand(_command))
      {
          // The return code is cast to int, so only its low 32 bits choose the case.
          switch ((int) _command.ReturnCode())
          {
          case -65536:
            return null;

          case 0:
            return _command;

          default:
            System.out.println("have completed Command "+_command+", ReturnCode="+_command.ReturnCode());
            return null;
          }
      }
    }
    catch (InterruptedException iex)
    {
      iex.printStackTrace();
      // Catching InterruptedException clears the thread's interrupt flag; this restores it so
      // callers further up can still see it.
      Thread.currentThread().interrupt();
    }
    catch (ServiceNodeException sne)
    {
      sne.printStackTrace();
    }
    return null;
  }

  //----------------------------------------------------------------------
  //     stopRemoteTask
  //----------------------------------------------------------------------
  public boolean stopRemoteTask(ServiceNode sn)
  {
    // The result is true only if the status is NOTSTARTED afterwards. That needs some callback to
    // change the state from the STOPPING set here.
    setStatus(pmNetfinityRemoteTaskActivator.STOPPING);
    if (ServerRemoteID != 0)
    {
      TWGRemoteTaskManager.deactivateSubtask(sn, ServerRemoteID);
      // Cleared so that a second stop does not deactivate the same subtask again.
      ServerRemoteID = 0;
    }
    // The next getSender builds a new instance, and its constructor resets status to NOTSTARTED.
    sender = null;
    return (getStatus() == pmNetfinityRemoteTaskActivator.NOTSTARTED);
  }

  //----------------------------------------------------------------------
  //     Get RemoteTaskID
  //----------------------------------------------------------------------
  public long getRemoteTaskId()
  {
    return ServerRemoteID;
  }

  //----------------------------------------------------------------------
  //     Set status
  //----------------------------------------------------------------------
  public void setStatus(int newStatus)
  {
    // Prints each status change through toString, which logs every transition.
    status = new Integer(newStatus);
    String msg = toString();
    System.out.println(msg);
  }

  //----------------------------------------------------------------------
  //     Get status
  //----------------------------------------------------------------------
  public static int getStatus()
  {
    return status.intValue();
  }

  //----------------------------------------------------------------------
  //     toString
  //----------------------------------------------------------------------
  public String toString()
  {
    String msg = "Connection to remote task is ";
    switch (getStatus())
    {
    case NOTSTARTED:
      msg += "Not started";
      break;
    case STARTING:
      msg += "Starting";
      break;
    case STARTED:
      msg += "Started";
      break;
    case FAILED:
      msg += "Not Responding";
      break;
    case STOPPING:
      msg += "Stopping";
      break;
    // Any value outside the five state constants falls here.
    default:
      msg += "in an unknown state";
      break;
    }
    return msg;
  }

}
