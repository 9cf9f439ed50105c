/*
 * Base for queued objects that can post themselves to the comms service node. Both public transmit
 * methods wrap this object in a transmission command, with priority 5 when none is given, and send
 * it through the shared command sender. A send failure is reported both through the boolean result
 * and by calling the subclass's transmissionFailed hook with a failure code. Subclasses also
 * supply getMoid and getTransmissionData.
 */
package com.ibm.eservice.commsmgr;

public abstract class eServiceCommsTransmittableObject extends eServiceCommsQueuedObject
{
	// The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";
    		
    // failure codes
    public static final int FAIL_NO_SERVICENODE_SENDER = 10;
    public static final int FAIL_NO_SERVICENODE_SEND = 11;
    public static final int FAIL_NO_TRANSMISSION_DATA = 12;
    public static final int FAIL_NO_RESPONSE = 13;
    public static final int FAIL_UNKNOWN_RESPONSE = 14;

	public boolean transmit(int priority)
	{
		return transmit(new eServiceCommsTransmissionCommand(this, priority));
	}
	
	public boolean transmit()
	{
		return transmit(new eServiceCommsTransmissionCommand(this));
	}
	
	// Post the transmission command to the ServiceNode
	private boolean transmit(eServiceCommsTransmissionCommand command)
	{
		// assume success unless otherwise
		int failStat = 0;
		
		// send the command
		eServiceCommsCommandSender sender = eServiceCommsCommandSender.getSender();
		// A missing sender gives FAIL_NO_SERVICENODE_SENDER (10), and a send that returns false
		// gives FAIL_NO_SERVICENODE_SEND (11); a failStat of 0 means the sender accepted the
		// command.
		if (sender == null)
		{
			failStat = FAIL_NO_SERVICENODE_SENDER;
		}
		else
		{
			if (!sender.send(command))
            {
                failStat = FAIL_NO_SERVICENODE_SEND;
            }
		}

		// transmissionFailed runs before false is returned, so the subclass hook sees the failure
		// even if the caller ignores the result.
		if (failStat != 0)
		{
			transmissionFailed(failStat);
		}
		return failStat == 0;
	}
	
	public abstract long getMoid();
	
	public abstract byte[] getTransmissionData();
	
	public abstract void transmissionComplete(String result);
	
	/**
	 * Called by transmit with 10 or 11 when sending the command fails.
	 */
	public abstract void transmissionFailed(int failStat);
	
	public abstract void transmissionAborted(String reason);
	
}
