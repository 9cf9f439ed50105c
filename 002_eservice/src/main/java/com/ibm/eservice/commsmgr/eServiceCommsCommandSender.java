package com.ibm.eservice.commsmgr;

import com.ibm.eservice.dialer.DialerConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * Single shared sender for commands to eServiceCommsServer. It restarts the comms server once when
 * a send fails and keeps the connection status.
 */
public class eServiceCommsCommandSender implements eServiceCommsConstants, DialerConstants
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    /**
     * Status values. toString shows FAILED as "Not Responding".
     */
    public static final int STOPPED = 0;
    public static final int RESTARTING = 1;
    public static final int STARTED = 2;
    public static final int FAILED = 3;

    private eServiceCommsCommandSender()
    {
        setStatus(STOPPED);
    }

    // Returns the single sender, creating it on first use
    public static eServiceCommsCommandSender getSender()
    {
        if (sender == null)
            sender = new eServiceCommsCommandSender();

        return sender;
    }

    // Listener updating the status when the comms server activation completes
    class CommsActivatorListener implements RemoteTaskActivatorListener
    {
        private final String COPYRIGHT =
            "(C) IBM Corp. 2000";

        public CommsActivatorListener()
        {
        }

        public void taskActivationComplete (long rc, long localID, long remoteID, String taskID, 
                                         long toid, String subtaskID, LongValueSet moid, 
                                         LongValueSet foid)
        {
            // On rc 0 the remote ID is kept, so the next restart deactivates this instance first.
            // Any other rc sets FAILED. Either way the wait in restartCommsManager ends.
            if (rc==0)
            {
                commsServerRemoteID = remoteID;
                setStatus(STARTED);
            } else {
                System.out.println("Activation complete for Comms Manager: " +
                                   taskID + " subtask: " + subtaskID + "; rc = " + rc);
                setStatus(FAILED);
            }
        }

        /**
         * Prints. If the current activation ends while the status is still RESTARTING, sets
         * FAILED so the wait in restartCommsManager ends.
         */
        public void taskActivationEnded (int rc, long localID)
        {
            System.out.println("Activation ended for localID = " + localID+", rc = "+rc);
            if (localID == localActID && getStatus() == RESTARTING)
                setStatus(FAILED);
        }
    }

    public boolean restartCommsManager() // Returns true if verified up and running
    {
        ServiceNode sn = null;

        try {
            sn = new ServiceNode();

            // if comms server is running, deactivate it
            if (commsServerRemoteID!=0)
            {
                // deactivate current remote instance
                TWGRemoteTaskManager.deactivateSubtask(sn,commsServerRemoteID);
                // Cleared right after deactivation, so a later failed activation leaves no stale
                // ID.
                commsServerRemoteID=0;
            }

            // Set after the old instance ends and before activation starts, so neither the old
            // listener's end nor a late RESTARTING overwrites the new listener's STARTED or FAILED.
            setStatus(RESTARTING);
    
            // activate a new instance of comms server
            TWGRemoteTaskManager.activateSubtask(
                sn, // service node to use for activation
                ++localActID,
                "eService|Comms|Server", // manager ID
                "activate", // Subtask name
                null, // Arglist
                null, // TaskOIDList
                new CommsActivatorListener());

            // Wait for it to come up and be successfully activated ...
            System.out.println("Waiting for Comms Manager to start...");
            // Spins until the listener moves status off RESTARTING. There is no time limit.
            while (getStatus() == RESTARTING) {
                Thread.currentThread().yield();
            }
            System.out.println("...finished waiting for Comms Manager to start");

        } catch (ServiceNodeException ex) { 
            ex.printStackTrace();
            // Marks the attempt failed, so the method returns false.
            setStatus(FAILED);        
        } finally {
            if (sn != null) {
                try {
                    sn.Close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Return whether the comms server started
        return (getStatus() == STARTED);
    }

    // Method send
    //
    // Parameters:
    //   command should be set up as:
    //   Command command = new Command (CODE);
    //   command.SetDestinationAddress("eServiceCommsServer");
    //
    // Returns:
    //   true if command was sent and completed with return code 0, 1 or 2
    //
    public boolean send(Command command)
    {
        // Commands always go to the comms server
        command.SetDestinationAddress("eServiceCommsServer");

        // Send command, if sent then return
        if (sendSynchInternal(command)) {
            // The command was sent and returned code 0, 1 or 2.
            return true;
        }

        // Restart the comms server and retry once
        if (!restartCommsManager()) {
            // One restart attempt only. If the retry below fails, no further restart is made.
            return false; // return if can't start
        } else {
            return sendSynchInternal(command);
        }
    }

    // Method sendSynchInternal
    //
    // Parameters:
    //   command should be set up as:
    //   Command command = new Command (CODE);
    //   command.SetDestinationAddress("eServiceCommsServer");
    //
    // Returns:
    //   true if command was sent and completed with return code 0, 1 or 2
    //
    public boolean sendSynchInternal(Command command) 
    {
        ServiceNode sn = null;
        boolean success = false;
        try {
                sn = new ServiceNode();
                if (sn.SendCommand(command)) 
                {
                    // The return code is narrowed to int before matching. -65536 counts as failure
                    // with no message. Codes other than 0, 1 and 2 are printed.
                    switch((int)command.ReturnCode())
                    {
                        case -65536:
                            break;
                        case 0:
                        case 1:
                        case 2:
                            return true;
                        default:
                            System.out.println("Comms Manager has completed Command " 
                                               + command + ", ReturnCode=" 
                                               + command.ReturnCode());
                    }
                    
                } 
            } catch (InterruptedException ex) { 
                ex.printStackTrace();
            } catch (ServiceNodeException ex2) { 
                ex2.printStackTrace();
            } finally {
                if (sn != null) {
                    try {
                        sn.Close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        // Only reached on failure, because success returns from inside the switch.
        return success;
    }

    public void setStatus(int newStatus)
    {
        // Writes the static status shared by every caller. Each change is printed and traced
        // through toString.
        status = new Integer(newStatus);
        String msg = toString();
        System.out.println(msg);
        TWGRas.debugH(16777216,msg);
    }

    public static int getStatus()
    {
        // status is only set through setStatus, first in the constructor. getSender must therefore
        // have been called before this static method.
        return status.intValue();
    }

    public String toString()
    {
        String msg = "Connection to Comms Manager is ";

        switch (getStatus()) {
        case STOPPED:
            msg += "Stopped";
            break;
        case RESTARTING:
            msg += "Restarting";
            break;
        case STARTED:
            msg += "Started";
            break;
        case FAILED:
            msg += "Not Responding";
            break;
        default:
            msg += "in an unknown state";
            break;
        }
        return msg;
    }
    // Remote ID of the activated comms server, 0 if none
    private static long commsServerRemoteID = 0;

    /**
     * Incremented before each activation, so the first local activation ID is 1.
     */
    private long localActID = 0;

    private static eServiceCommsCommandSender sender = null;

    private static volatile Integer status; // state of connection to comms server

    static public boolean debug = false;
}
