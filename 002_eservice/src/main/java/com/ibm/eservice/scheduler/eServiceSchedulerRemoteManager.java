package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

/**
 * eServiceSchedulerRemoteManager
 *
 * This is the class used to communicate with the eService Scheduler server.
 * The eService Scheduler server is a remote manager of the scheduler, and
 * provides this remote access. This class is kindof a proxy implementation
 * between client applications and the remote server.
 */
public class eServiceSchedulerRemoteManager implements eServiceSchedulerConstants
{
    /**
     * Notice string; nothing in this class reads it.
     */
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * getNextUpdate
     *
     * This method returns an eServiceSchedulerTime that represents the next time
     * the scheduler is due to run.
     *
     * @param	none needed
     *
     */
    public static eServiceSchedulerTime getNextUpdate () {
	return getNextUpdate(getServiceNode());
    }
    public static eServiceSchedulerTime getNextUpdate (ServiceNode sn) {
	    System.out.println (Thread.currentThread() + "eServiceSchedulerRemoteManager.getNextUpdate");
	// Sent as a placeholder in output parm 0. The server's date is read back from the same command
	// after the send.
	eServiceSchedulerTime next = new eServiceSchedulerTime();

	eServiceSchedulerNextUpdateCommand cmd =
	    new eServiceSchedulerNextUpdateCommand (next);
	if (cmd == null) return null;

	// Write to server and retrieve value
	if (sendToServer (sn, cmd)) {
	    // Null whenever sendToServer fails or the server's return code is not RC_OK.
	    next = eServiceSchedulerNextUpdateCommand.getDate(cmd);
	} else next = null;
	    System.out.println (Thread.currentThread() +
				"eServiceSchedulerRemoteManager.getNextUpdate returning " +
				next);
	return next;
    }

    /**
     * setNextUpdate
     *
     * This method sets the next time the scheduler is due
     * to run.
     *
     * @param	nDay	day on which to run the standard schedule
     * @param   strTime time in hh:mm format on which to run the standard schedule
     *
     */
    public static eServiceSchedulerTime setNextUpdate (int nDay, String strTime)
    {
	return setNextUpdate (getServiceNode(), nDay, strTime);
    }
    public static eServiceSchedulerTime setNextUpdate (ServiceNode sn, int nDay, String strTime)
	{
	    System.out.println (Thread.currentThread() + "eServiceSchedulerRemoteManager.setNextUpdate");

	    eServiceSchedulerSetNextUpdateCommand cmd =
		new eServiceSchedulerSetNextUpdateCommand(nDay, strTime);
	    if (cmd == null) return null;

		eServiceSchedulerTime newTime = new eServiceSchedulerTime();

	    // Write to server and retrieve value
	    if (sendToServer (sn, cmd))
			newTime = eServiceSchedulerSetNextUpdateCommand.getDate(cmd);
	    else newTime = null;

		System.out.println (Thread.currentThread() +
					"eServiceSchedulerRemoteManager.getNextUpdate returning " +
					newTime);
	    return newTime;
	}

   
    /**
     * doTest
     *
     * This method does nothing but test that the communication link is up
     *
     */
    public static String doTest () {
	return doTest(getServiceNode());
    }
    /**
     * Returns the text the server's test handler puts back, or null if the send fails.
     */
    public static String doTest (ServiceNode sn)
    {
		System.out.println (Thread.currentThread() + "eServiceSchedulerRemoteManager.doTest");
   
		String strResult = new String();
    	if (strResult == null) return null;
    	
		eServiceSchedulerTestCommand cmd = new eServiceSchedulerTestCommand (strResult);	 
		 if (cmd == null) return null;
		 
		// Write to server and retrieve value
		 if (sendToServer (sn, cmd)) strResult = eServiceSchedulerTestCommand.getData(cmd);
		 else strResult = null;
		  
		 System.out.println (Thread.currentThread() + "eServiceSchedulerRemoteManager.doTest returning [" + strResult + "]");
		 return(strResult);
	 }

    /**
     * Replaces the cached node used by the no-argument overloads.
     */
    public static void setServiceNode (ServiceNode sn) { serviceNode = sn; }
    public static synchronized ServiceNode getServiceNode ()
	{
	    // If creation fails, null is returned and creation is tried again on the next call.
	    if (serviceNode == null)
		{
		    // I will actually populate serviceNode
		    try
			{ serviceNode = new ServiceNode(); }
		    catch (ServiceNodeException ex)
			{
				System.out.println (Thread.currentThread() +
						    
							"eServiceSchedulerRemoteManager, could not create a service node.");
			}
		}
	    return serviceNode;
	}

    /** 
    * sendToServer
    *
    * Sends a Command off to the remote, server-side portion of the
    * scheduler so it can do its thang.
    */    

	public static boolean sendToServer (ServiceNode sn, Command cmd)
    {
		boolean rc = false;
		if (sn != null)
			{
			try
				{
				// regardless of sn, send to our remote server name
				cmd.SetDestinationAddress (SERVICE_NODE_SERVER);
					
				sn.SendCommand (cmd);

				// Check the return code from the remote end
				if (cmd.ReturnCode() == RC_OK) rc = true;
				else if (cmd.ReturnCode() == RC_FAILED)
					{
					System.out.println (Thread.currentThread() +
						"eServiceSchedulerRemoteManager : return code 'FAILED' from server");
					}
				else
					{
					// Display warning message of error from server
					System.out.println (Thread.currentThread() +
					"eServiceSchedulerRemoteManager Error: return code " +
							cmd.ReturnCode() + " from server");
					}
				}
			catch (BadServiceNodeImplException snix)
				{
				System.out.println (Thread.currentThread() +
				"eServiceSchedulerRemoteManager Error: "+
						" BadServiceNodeImplException while sending command to server");
				}
			catch (ServiceNodeClosedException sncx)
				{
				System.out.println (Thread.currentThread() +
				"eServiceSchedulerRemoteManager Error: "+
						" ServiceNodeClosedException while sending command to server");
				}
			catch (ServiceNodeException snx)
			    {
				System.out.println (Thread.currentThread() +
				"eServiceSchedulerRemoteManager Error: "+
						" ServiceNodeException while sending command to server");
				}
			catch (InterruptedException ix)
			    {
				Thread.currentThread().interrupt();
				System.out.println (Thread.currentThread() + 
				"eServiceSchedulerRemoteManager Error: "+
						" InterruptedException while sending command to server");
				}
			}
		return rc;
    }	// method sendToServer

    /**
     * Private static Class Data
     */
    private static ServiceNode serviceNode;

    private static final boolean DEBUG = true;
}
