package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

/**
 * Starts and stops a remote subtask and sends commands to it.
 */
public class pmNetfinityRemoteTaskActivator implements eServicePmConstants {
	/**
	 * These are the status values. toString describes each one, and any other value reads "in an
	 * unknown state".
	 */
	public static final int NOTSTARTED = 0;

	public static final int STARTING = 1;

	public static final int STARTED = 2;

	public static final int FAILED = 3;

	public static final int STOPPING = 4;

	/**
	 * Static, so it survives stopRemoteTask dropping the shared instance. Zero means no subtask is
	 * active.
	 */
	private static long ServerRemoteID;

	/**
	 * Stays null until an activator is constructed, so the static getStatus needs getSender to
	 * have run first.
	 */
	private static volatile Integer status;

	private static pmNetfinityRemoteTaskActivator sender;

	/**
	 * Private constructor.
	 */
	private pmNetfinityRemoteTaskActivator() {
		// Every new activator starts in NOTSTARTED.
		setStatus(0);
	}

	/**
	 * Returns the shared activator, creating it on first use.
	 * 
	 * @return The shared activator.
	 */
	public static pmNetfinityRemoteTaskActivator getSender() {
		// stopRemoteTask clears sender, so the next call builds a fresh activator with status back
		// at NOTSTARTED.
		if (sender == null) {
			sender = new pmNetfinityRemoteTaskActivator();
		}
		return sender;
	}

	/**
	 * Listener notified when the subtask activation completes or ends. It
	 * updates the status that <code>startRemoteTask</code> waits on.
	 */
	class remoteTaskActivator implements RemoteTaskActivatorListener {
		/**
		 * Called when the subtask activation has completed.
		 * 
		 * @param rc
		 *            : the return code of the subtask activation.
		 * @param localID
		 *            : an internal correlator of this activation request.
		 * @param remoteID
		 *            : the remote subtask ID for this subtask.
		 * @param taskName
		 *            : the name of the parent task containing the subtask.
		 * @param toid
		 *            : the toid returned from the activation request.
		 * @param subtaskName
		 *            : the name of the subtask.
		 * @param moids
		 *            : the list of moids to which the subtask was sent.
		 * @param subtaskInfos
		 *            : the subtask activation results.
		 */
		public void taskActivationComplete(long rc, long localID, long remoteID, String taskName, long toid,
				String subtaskName, LongValueSet moids, LongValueSet subtaskInfos) {

			// A return code of 0 records the remote ID for later deactivation and for matching in
			// taskActivationEnded.
			if (rc == 0) {
				ServerRemoteID = remoteID;
				setStatus(STARTED);
			} else {
				System.out.println("Activation complete for pmNetfinity: " + taskName + " subtask: " + subtaskName
						+ "; rc = " + rc);
				setStatus(FAILED);
			}
		}

		/**
		 * Called when a task activation session has ended.
		 * 
		 * @param rc
		 *            : the return code associated with the ended activation
		 *            session.
		 * @param localID
		 *            : an internal correlator of this activation request.
		 */
		public void taskActivationEnded(int rc, long localID) {

			// Only an ended session whose ID equals the stored remote ID resets to NOTSTARTED. Any
			// other ID marks the connection FAILED.
			if (localID == ServerRemoteID) {
				ServerRemoteID = 0;
				setStatus(NOTSTARTED);
				System.out.println("Activation ended for localID = " + localID + ", rc = " + rc);
			} else {
				setStatus(FAILED);
			}
		}
	}

	/**
	 * This method does the work of starting a remote task. This method assumes
	 * there is only one subtask.
	 * 
	 * @param sn
	 *            The ServiceNode used for the task.
	 * @param taskName
	 *            The task to be started
	 * @param subtaskName
	 *            The subtask to be started
	 * @return The status of whether the task was started properly.
	 */
	public boolean startRemoteTask(ServiceNode sn, String taskName, String subtaskName) {
		// Passing null moids leaves the target list to activateSubtask.
		return (startRemoteTask(sn, taskName, subtaskName, null));
	}

	/**
	 * This method does the work of starting a remote task. This method assumes
	 * there is only one subtask.
	 * 
	 * @param sn
	 *            The ServiceNode used for the task.
	 * @param taskName
	 *            The task to be started
	 * @param subtaskName
	 *            The subtask to be started
	 * @param moids
	 *            The moids to activate the subtask on.
	 * @return The status of whether the task was started properly.
	 */
	public boolean startRemoteTask(ServiceNode sn, String taskName, String subtaskName, LongValueSet moids) {
		// Status must read STARTING before activation is requested. A listener that reports
		// quickly can then set STARTED without being overwritten, and the wait loop below sees it.
		setStatus(STARTING);

		myToid = TWGRemoteTaskManager.getToid(sn, taskName);

		TWGRemoteTaskManager.activateSubtask(sn, localActID, myToid, "", subtaskName, moids, null, new remoteTaskActivator());

		// The activation completes asynchronously; wait until the listener
		// changes the status.
		System.out.println("Waiting for remote task to start...");
		// The loop ends on any value other than STARTING. Only STARTED counts as success; FAILED
		// or NOTSTARTED return false.
		while (getStatus() == STARTING) {
			Thread.currentThread();
			Thread.yield();
		}
		System.out.println("...finished waiting for remote task to start");

		return (getStatus() == STARTED);
	}

	/**
	 * Sends a command to the service node.
	 * 
	 * @param sn
	 *            The ServiceNode to send the command to.
	 * @param command
	 *            The command to send.
	 * @return The command if it completed with return code 0, otherwise
	 *         <code>null</code>.
	 */
	public Command send(ServiceNode sn, Command command) {
		receivedCmd = null;
		try {
			if (sn.SendCommand(command)) {
				// The return code is cast to int. A code of 0 returns the command. A code of
				// -65536 returns null without logging, and other codes are logged before null is
				// returned. Exceptions are printed and also give null.
				switch ((int) command.ReturnCode()) {
				case 0:
					return (command);
				case -65536:
					break;
				default:
					System.out.println("have completed Command " + command + ", ReturnCode=" + command.ReturnCode());
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (ServiceNodeException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This method does the work of stopping remote tasks activated by this
	 * class.
	 * 
	 * @param sn
	 *            The ServiceNode used for the task.
	 * @return Whether the connection is back in the not started state.
	 */
	public boolean stopRemoteTask(ServiceNode sn) {
		// Nothing in this method sets NOTSTARTED. It returns true only if taskActivationEnded has
		// already done so by the time of the check.
		setStatus(STOPPING);

		if (ServerRemoteID != 0) {
			TWGRemoteTaskManager.deactivateSubtask(sn, ServerRemoteID);
			ServerRemoteID = 0;
		}

		// Dropping the shared instance makes the next getSender start over from NOTSTARTED.
		sender = null;

		return (getStatus() == NOTSTARTED);
	}

	public long getRemoteTaskId() {
		return (ServerRemoteID);
	}

	/**
	 * Sets a new value for the status and prints its description.
	 */
	public void setStatus(int newStatus) {
		// Every status change is printed to standard output.
		status = new Integer(newStatus);
		String msg = toString();
		System.out.println(msg);
	}

	public static int getStatus() {
		return (int) status.intValue();
	}

	public String toString() {
		String msg = "Connection to remote task is ";

		switch (getStatus()) {
		case STARTING:
			msg += "Starting";
			break;
		case STARTED:
			msg += "Started";
			break;
		case STOPPING:
			msg += "Stopping";
			break;
		case FAILED:
			msg += "Not Responding";
			break;
		case NOTSTARTED:
			msg += "Not started";
			break;
		default:
			msg += "in an unknown state";
			break;
		}
		return msg;
	}

	private long localActID = 0L;

	private long myToid = 0L;

	private Command receivedCmd;

	public static boolean debug = false;
}
