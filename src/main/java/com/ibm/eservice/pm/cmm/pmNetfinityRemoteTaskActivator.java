/*
 * Starts, talks to and stops one remote pm subtask through a process-wide singleton obtained from
 * getSender. startRemoteTask creates a fresh local service node, drops any previous remote
 * activation, activates the subtask and spins until an activation callback moves the shared status
 * off STARTING. send then issues commands over that node. stopRemoteTask deactivates the subtask,
 * closes the node and discards the singleton. Status and the remote id are static, so every
 * instance and the callbacks share them.
 */
package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * Singleton activator for a remote pm task
 */
public class pmNetfinityRemoteTaskActivator implements eServicePmConstants, CommandConstants, RemoteTaskActivatorListener {
    public static final int NOTSTARTED = 0;
    public static final int STARTING = 1;
    public static final int STARTED = 2;
    public static final int FAILED = 3;
    public static final int STOPPING = 4;

    /**
     * Remote id of the active subtask, 0 when there is none; a successful activation callback sets
     * it and deactivation clears it.
     */
    private static long ServerRemoteID = 0L;
    /**
     * volatile because startRemoteTask's wait loop reads it while the activation callbacks write
     * it.
     */
    private static volatile Integer status = null;
    private static pmNetfinityRemoteTaskActivator sender = null;

    private ServiceNode sn;
    private pmNetfinityRemoteTaskActivator() {
        // Initialize status variables
        setStatus(NOTSTARTED);
    }

    public static pmNetfinityRemoteTaskActivator getSender() {
        // Built lazily; stopRemoteTask sets sender to null, so the next call constructs a new
        // instance, which resets status to NOTSTARTED.
        if (sender == null) {
            sender = new pmNetfinityRemoteTaskActivator();
        }
        return sender;
    }

	class remoteTaskActivator implements RemoteTaskActivatorListener {
		/**
		 * Records that taskActivationComplete has run, so that taskActivationEnded does not
		 * overwrite its result.
		 */
		private volatile boolean completed = false;
		// RemoteTask Activation complete code
		public void taskActivationComplete (long rc,
											long localID,
											long remoteID,
											String taskID,
											long toid,
											String subtaskID,
											LongValueSet moid,
											LongValueSet foid) {
			completed = true;
			// rc 0 stores the remote id and sets STARTED, while any other rc sets FAILED; both end
			// the wait in startRemoteTask.
			if (rc == 0) {
				ServerRemoteID = remoteID;
				setStatus(STARTED);
			}
			else {
				System.out.println("Activation complete for pmNetfinity: ".concat(String.valueOf(taskID)).concat(String.valueOf(" subtask: ")).concat(String.valueOf(subtaskID)).concat(String.valueOf("; rc = ")).concat(String.valueOf(rc)));
				setStatus(FAILED);
			}
		}

		public  void taskActivationEnded (int rc, long localID) {
			System.out.println("Activation ended for localID = ".concat(String.valueOf(localID)).concat(String.valueOf(", rc = ")).concat(String.valueOf(rc)));				
			// Only an end without a completion, while status is still STARTING, becomes FAILED.
			// For example, a completion with rc 0 followed by the end leaves STARTED.
			if (!completed && getStatus() == STARTING)
				setStatus(FAILED);
		}
			
	}
	
	//	Start pm plugin task	
	public boolean startRemoteTask(String taskId, String subTaskId) {
		// Same as the three-argument form with no managed object ids.
		return startRemoteTask(taskId, subTaskId, null);
	}
	
	public boolean startRemoteTask(String taskId, String subTaskId, LongValueSet moids) {
		try {
            setStatus(STARTING);
            
            if (sn != null) {
                // A node from an earlier start is closed before a new one is created.
                sn.Close();
            }
            sn = new ServiceNode();
           
            // A failed Create is only printed; the method still goes on to activate with this
            // node.
            if (!sn.Create()) {
                System.out.println("CapmgtServer service node create failed.");
            } 
            else {
                System.out.println("Local service node created, name = ".concat(String.valueOf(sn.Name())));
            }

        		// if we already have a remote id, deactivate it
        		if (ServerRemoteID != 0)
        		{
        			TWGRemoteTaskManager.deactivateSubtask(sn, ServerRemoteID);
        			ServerRemoteID = 0;
        		} 

                // get the toid for the task mapping
		myToid = TWGRemoteTaskManager.getToid(sn, taskId);
		// A new remoteTaskActivator is the listener, so its callbacks, not this class's own,
		// decide the status; localActID stays 0 here.
		TWGRemoteTaskManager.activateSubtask(sn, localActID, myToid, "", subTaskId, moids, null, new remoteTaskActivator());
                            

            System.out.println("cmm,Waiting for remote task to start...");
            // This waits for the callbacks to move status off STARTING: this activation ending
            // without completing counts as failed.
            while (getStatus() == STARTING)	{
                Thread.currentThread().yield();	// wait for activation complete
            }
            System.out.println("cmm,...finished waiting for remote task to start");
		}
		catch(ServiceNodeException ex) {
			ex.printStackTrace();
			setStatus(FAILED);
		} 
		// True only when a callback reported rc 0; a ServiceNodeException sets FAILED and yields
		// false.
		return getStatus() == STARTED;
	}
	
    /**
     * Send the command and wait for an answer. Return the answered command on success or null 
     * upon some error.
     */
    public Command send(Command command) {

        receivedCmd = null;

        try {
            // Needs sn from startRemoteTask. Only a sent command whose return code is 0 comes
            // back. A return code of -65536 or any other nonzero code, a false send, or an
            // exception all give null.
            if (sn.SendCommand(command)) {
		switch((int)command.ReturnCode())
		{
			case -65536:
				break;
			case 0:
				return command;
			default:
				System.out.println("have completed Command ".concat(String.valueOf(command)).concat(String.valueOf(", ReturnCode=")).concat(String.valueOf(command.ReturnCode())));
				break;
		}
	    }

        }
        catch(InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ServiceNodeException ex) {
	    ex.printStackTrace();
	}
            
        return null;			
    }
    
    public boolean stopRemoteTask(){ 
        try {
            setStatus(STOPPING);
            try {
                // The finally closes the node even if deactivation throws; a ServiceNodeException
                // then leaves FAILED instead of NOTSTARTED.
                if (ServerRemoteID != 0) {
                    TWGRemoteTaskManager.deactivateSubtask(sn, ServerRemoteID);
                    ServerRemoteID = 0;
                }
            } finally {
			    sn.Close();
            }
            setStatus(NOTSTARTED);
        }
        catch (ServiceNodeException ex) {
            setStatus(FAILED);
        }
       
        // The singleton is dropped in both outcomes.
        sender = null;
        return (getStatus() == NOTSTARTED) ;
    }

	// RemoteTaskActivator Activation complete code
    
public void taskActivationComplete (long rc,
                                    long localID,
                                    long remoteID,
                                    String taskID,
                                    long toid,
                                    String subtaskID,
                                    LongValueSet moid,
                                    LongValueSet foid) {
      
        // Same handling as the inner listener, but without the completed flag; taskActivationEnded
        // here only logs.
        if (rc == 0) {
            ServerRemoteID = remoteID;
            setStatus(STARTED);
        }
        else {
            System.out.println("Activation complete pmNetfinity: ".concat(String.valueOf(taskID)).concat(String.valueOf(" subtask: ")).concat(String.valueOf(subtaskID)).concat(String.valueOf("; rc = ")).concat(String.valueOf(rc)));
            setStatus(FAILED);
        }
    }

    public  void taskActivationEnded (int rc, long localID) {
        
        System.out.println("Activation ended  localID = ".concat(String.valueOf(localID)).concat(String.valueOf(", rc = ")).concat(String.valueOf(rc)));
    }

	public long getRemoteTaskId() {
		return ServerRemoteID;
	}

    /**
     * Set the status of the connection
     * @param newStatus -- NOTSTARTED, STARTING, STARTED, FAILED, STOPPING
     */
    public void setStatus(int newStatus) {
        // Each change is printed and traced with its toString text, e.g. setStatus(FAILED) logs
        // "Connection to remote task is Not Responding".
        status = new Integer(newStatus);
        String msg = toString();
        System.out.println(msg);
        TWGRas.debugH(16777216, msg);
    }

    /**
     * @return int -- NOTSTARTED, STARTING, STARTED, FAILED, STOPPING
     */
    public static int getStatus() {
	    return status.intValue();
    }

    public String toString() {
		String msg = "Connection to remote task is ";
		switch (getStatus())
		{
			case 	NOTSTARTED:
					return msg.concat(String.valueOf("Not started"));

			case 	STARTING:
					return msg.concat(String.valueOf("Starting"));

			case 	STARTED:
					return msg.concat(String.valueOf("Started"));

			case 	FAILED:
					return msg.concat(String.valueOf("Not Responding"));

			case 	STOPPING:
					return msg.concat(String.valueOf("Stopping"));

			default:
					return msg.concat(String.valueOf("in an unknown state"));
		}
    }

    // Remote task activation ids
    private long localActID = 0L;
    /**
     * Toid looked up for the task id on every start.
     */
    private long myToid = 0L;

    // Last command received
    private Command receivedCmd;
    
    public static boolean debug = false;
}
