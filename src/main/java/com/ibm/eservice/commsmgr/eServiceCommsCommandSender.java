package com.ibm.eservice.commsmgr;

import com.ibm.eservice.dialer.DialerConstants;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * ********************************************************************************
 * This is a singleton which opens ServiceNode handles for sending commands
 * to the CommsManager.
 *
 * ********************************************************************************
 *
 */

public class eServiceCommsCommandSender implements eServiceCommsConstants, DialerConstants, CommandConstants	{

	private final static String COPYRIGHT = "(C) IBM Corp. 2000";
	/////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////
	// Constructors
	private eServiceCommsCommandSender	(){
		 setStatus(STOPPED);
	}
	/**
	 * Created on first call. The constructor sets the static status, which is null until then, so
	 * getStatus must not run before getSender.
	 */
	public static eServiceCommsCommandSender getSender(){
		if(sender == null)
			sender = new eServiceCommsCommandSender ();
		return sender;
	}

	//inner class for activator
	class CommsActivatorListener implements RemoteTaskActivatorListener	{
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		public void taskActivationComplete (
			long rc,
			long localID,
			long remoteID,
			String taskID,
			long toid,
			String subtaskID,
			LongValueSet moid,
			LongValueSet foid) {

			// rc 0 means the subtask is running. Its remote ID is kept so the next restart
			// deactivates it before activating a new one.
			if (rc == 0){
				commsServerRemoteID = remoteID;
				setStatus(STARTED);
			}
			else {
				System.out.println("Activation complete for Comms Manager: " + taskID +
									" subtask: " + subtaskID +
										"; rc = " + rc);

				setStatus(FAILED);
			}
		}

		public void taskActivationEnded (int rc, long localID){
			System.out.println("Activation ended for localID = " + localID + ", rc = "+ rc);
			if (localID == localActID && getStatus() == RESTARTING)
				setStatus(FAILED);
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Restart the CommsManager, and wait for it to come up
	public boolean restartCommsManager() {
		// start the Server via activation
		try {
			ServiceNode topNode = new ServiceNode();
			try {

			// Zero means no activated subtask is known, so there is nothing to deactivate.
			if (commsServerRemoteID != 0) {
				// Deactivate the CommsServer
				TWGRemoteTaskManager.deactivateSubtask (
							topNode,
							commsServerRemoteID);
				commsServerRemoteID = 0;
				}
			setStatus(RESTARTING);
			// Activate the CommsServer
			TWGRemoteTaskManager.activateSubtask (
				topNode,
				++localActID,
				TASK_ID_SERVER,
				SUBTASK_ID_ACTIVATE,
				null,
				null,
				new CommsActivatorListener ());

			// wait for the server to come up via a flag set by activator
			System.out.println("Waiting for Comms Manager to start...");
			// Only CommsActivatorListener moves the status out of RESTARTING: to STARTED when rc
			// is 0, to FAILED otherwise, or to FAILED when activation ends without completing.
			while (getStatus() == RESTARTING) {
				Thread.currentThread().yield();
			}

			System.out.println("...finished waiting for Comms Manager to start");

			} finally {
				topNode.Close();
			}

		}
		catch (ServiceNodeException ex)	{
			ex.printStackTrace();
			setStatus(FAILED);
		}
		// True only when the activation callback reported success. A ServiceNodeException leaves
		// FAILED.
		return getStatus() == STARTED;
	}

	// This send method will automatically restart the CommsManager if it is not responding.
	public boolean send(Command command){
		// The destination is always overwritten, so callers need not set it. At most two sends are
		// made, one before and one after a restart.
		command.SetDestinationAddress(SERVICE_NODE_SERVER);

		// First attempt to send to the CommsManager
		if (sendSynchInternal(command))
			return true;

		// if that failed, we need to restart the CommsManager then retry the send.
		if (restartCommsManager()) {
			// if this 2nd attempt to send fails, we have no other recourse.
			return this.sendSynchInternal(command);
		} else {
				return false;
		}
	}

	// Send the Command to the Server
	// the command must have already set its destination address.
	// This is an internal helper method.  Only call this directly if your code
	// will perform necessary recovery if the CommsManager becomes non-responsive
	// in-line. Otherwise use send(Command) which will robustly flush and retry.
	public boolean sendSynchInternal(Command command){
		try {
			ServiceNode sn = new ServiceNode();

			if (sn.SendCommand(command)) {
				// return value is interpreted by each client of this class, based on
				// the possible values expected for their particular Command sub-class
				long rc = command.ReturnCode();
				// Return codes 0 to 4 count as success (3 and 4 answer the connection status and
				// end-connection commands). -65536 fails without logging, and any other code fails
				// and is logged. The code is cast to int before matching.
				switch( (int)rc )
				{
				case -65536: // treated as a failed send without logging
					break;
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					sn.Close();
					return true;	// return good to caller
				default:
					System.out.println("Comms Manager has completed Command " + command + ", ReturnCode=" + command.ReturnCode());
					break;
				}
			}
			sn.Close();
		} catch (InterruptedException ex)	{
			ex.printStackTrace();
		} catch (ServiceNodeException ex)	{
			ex.printStackTrace();
		}
		return false;
	}
	/////////////////////////////////////////////////////////////////////////
	public	void setStatus(int newStatus) {
		// status is static and shared. Each change is printed and also written to the TWGRas debug
		// trace.
		status = new Integer (newStatus);
		String msg = this.toString();
		System.out.println(msg);
		TWGRas.debugH(16777216, msg);
	}
	public	static int getStatus() {
		return status.intValue();
	}

	////////////////////////////////////////////
	// Output
	public String toString(){
		String out = "Connection to Comms Manager is ";
		switch (this.getStatus()){
		case STOPPED:
			return out + "Stopped";
		case RESTARTING:
			return out + "Restarting";
		case STARTED:
			return out + "Started";
		case FAILED:
			return out + "Not Responding";
		default:
			return out + "in an unknown state";
		}
	}

	/////////////////////////////////////////////////////////////////////////
	public final static int STOPPED	= 0;
	public final static int RESTARTING	= 1;
	public final static int STARTED		= 2;
	public final static int FAILED		= 3;

	/**
	 * Pre-incremented for each activation, so the first local activation ID is 1.
	 */
	private	long localActID = 0;
	private static long commsServerRemoteID; // from TWG, returned via the ActivatorListener, used for deactivate subtask
	private static eServiceCommsCommandSender sender;
	private static volatile java.lang.Integer status; // 0 = Stopped, 1 = Restarting, 2:Started, 3:Failed

	/////////////////////////////////////////////////////////////////////////
	static public boolean debug = false;
}
