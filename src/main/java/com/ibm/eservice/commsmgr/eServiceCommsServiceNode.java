/*
 * Receives commands addressed to the comms service node and dispatches them by command code.
 * Reconfigure and uninstall are handled here; the modem test, forced disconnect and connection
 * state go through the dialer connection manager singleton. Queue reset and queued transmissions
 * go through the queue manager given at construction, and the 2750, 2760 and 2770 block commands
 * go through XferBlockManager. Each handler records its outcome in the command's return code,
 * starting from the 4100 set before dispatch. The queue manager is shared by the handlers, which
 * call it without a null check.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.base.Reconfigurer;
import com.ibm.eservice.commsmgr.blocks.XferBlock;
import com.ibm.eservice.commsmgr.blocks.XferBlockAddCmd;
import com.ibm.eservice.commsmgr.blocks.XferBlockGetAllCmd;
import com.ibm.eservice.commsmgr.blocks.XferBlockManager;
import com.ibm.eservice.commsmgr.blocks.XferBlockRemoveCmd;
import com.ibm.eservice.dialer.DialerConstants;
import com.ibm.eservice.dialer.eServiceDialerConnectionManager;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceCommsServiceNode extends ServiceNode implements eServiceCommsConstants, DialerConstants, CommandConstants, Reconfigurer
{
	// The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";
    		
	// The queue manager
	private eServiceCommsQueueManager queueManager;

	/**
	 * Constructor for eServiceCommsServiceNode. 
	 * 
	 * @param snName the Servicenode name.
	 * @param queueManager the queue manager used for transmissions.
	 */
	public eServiceCommsServiceNode(String snName, eServiceCommsQueueManager queueManager) throws ServiceNodeException
	{
		super(snName);
		setQueueManager(queueManager);
	}
	
	// get the queue manager
	private eServiceCommsQueueManager getQueueManager()
	{
		return queueManager;
	}
	
	// set the queue manager
	private void setQueueManager(eServiceCommsQueueManager queueManager)
	{
		this.queueManager = queueManager;
	}

	/**
	 * @see com.tivoli.twg.libs.ServiceNode#CommandComplete()
	 */
	public void CommandComplete()
	{
		System.out.println("Command Complete Called");
	}

	/**
	 * @see com.tivoli.twg.libs.ServiceNode#CommandReceived(Command)
	 */
	public boolean CommandReceived(Command command)
	{		
	    	// Preset so that a handler that throws, whose Throwable is only printed below, leaves
	    	// 4100 as the answer unless it had already set another code.
	    	command.SetReturnCode(4100L);
	    	
		try
		{
			// The long code is cast to int for the switch; the cases match the values the command
			// classes pass to super(), for example 2750 from XferBlockAddCmd.
			switch((int)command.CommandCode())
			{	
				case 2001:
	           	    if(reconfigure(command))
		               command.SetReturnCode(0L);
	               else
		                command.SetReturnCode(4100L);
		            break;

				// Uninstall is the only case that returns false; its return code is still set
				// inside uninstall.
				case 2002:
				    uninstall(command);
					return false;
				case 2710:
					processTestModem(command);
					break;					
				case 2720:
					processForceDisconnect(command);
					break;
				// Answers with return code 3 when the dialer reports a connection and 4 otherwise;
				// no other work is done.
				case 2730:
					// work out if we are connected
					if (eServiceDialerConnectionManager.instance().isConnected())
					{
						command.SetReturnCode(3L);
					}
					else
					{	
						command.SetReturnCode(4L);
					}
					break;
				case 3302:
					resetQueues(command);
					break;	
				case 2750:
					addBlock(command);
					break;
				case 2760:
					getAllBlocks(command);
					break;
				case 2770:
					removeBlock(command);
					break;
		 
				case 3301:
					processTransmissionCommand(command);
					break;
					
				// Unknown codes are logged to the console and to the RAS log and answered with
				// 4099.
				default:
				{
					// invalid command!
					String msg = "Invalid command code: " + command.CommandCode();
					System.out.println(msg);
					TWGRas.error(16777216, msg);
					command.SetReturnCode(4099L);
				}
			}
		}
		catch (Throwable ex)
		{
			System.out.print("Unhandled exception in CommandReceived: ");
			ex.printStackTrace();
		}
		// Reached even after a caught Throwable, so such failures still report true.
		return true;
	}
	
	//****************************************************************************************
	private void processTransmissionCommand(Command command)
	{
		eServiceCommsTransmittableObject tObj = eServiceCommsTransmissionCommand.getTransmittableObject(command);		
		// A missing or wrongly typed object is answered with 4098 before the priority parm is
		// read, so a command built from a non-serializable object never reaches getPriority.
		if (tObj ==  null)
		{
			command.SetReturnCode(4098L);
			return;
		}
		
		int priority = eServiceCommsTransmissionCommand.getPriority(command);
		// Only priorities 0 through 9 are queued; for example, 10 or -1 gets 4098 and nothing is
		// handed to the queue manager.
		if (priority < 0 || priority > 9)
		{
			command.SetReturnCode(4098L);
			return;
		}
		getQueueManager().transmitObject(tObj, priority);
		command.SetReturnCode(0L);
		return;
	}
	
    //****************************************************************************************
	private void processTestModem(Command cmd)
	{
		System.out.println("#### BEGIN TEST CONNECTION ####");
		int             sessionId = TestModemCommand.getSessionId(cmd);
		System.out.println("session " + sessionId);
		// Session ids below zero are rejected with 4098.
		if (sessionId >=  0)
		{
			// if session is 0 then default to any waiting operation
			boolean bStayConnected = false;
			// Session 0 asks the dialer to stay connected only when the queue manager has work
			// waiting; any positive id passes false.
			if (sessionId == 0)
			{
				bStayConnected = getQueueManager().anyWaiting();
			}
			// A successful test answers 1 and then wakes the queue; a failed test answers 2.
			if (eServiceDialerConnectionManager.instance().testConnection(bStayConnected,sessionId))
			{
				cmd.SetReturnCode(1L);
				getQueueManager().wakeQueue();
			}
			else
			{
				cmd.SetReturnCode(2L);
			}
		}
		else
		{
			cmd.SetReturnCode(4098L);
		}
		System.out.println("#### END TEST CONNECTION ####");
	}
	
	
    //****************************************************************************************
	private void processForceDisconnect(Command cmd)
	{
		// The disconnect is unconditional and is answered with 4, the same code that 2730 uses for
		// not connected.
		eServiceDialerConnectionManager.instance().ForceDisconnect();
		cmd.SetReturnCode(4L);
	}


    //****************************************************************************************
	private void resetQueues(Command cmd)
	{
		System.out.println("Reseting comms queues");
		// get the queue manager to reset the queues
		if (getQueueManager().emptyQueues())
		{
		    System.out.println("Comms queues reset ok");
			cmd.SetReturnCode(0L);
		}
		else
		{
		    cmd.SetReturnCode(4101L);
		    System.out.println("Comms queues reset failed");
		}
	}

    //****************************************************************************************
	private void uninstall(Command cmd)
	{
		System.out.println("uninstalling...");
        	// call the queue manager to delete the queues
        	if (getQueueManager().deleteQueues())
        	{
         		cmd.SetReturnCode(0L);
         		System.out.println("queues deletion ok");
        	}
        	else
        	{
        		cmd.SetReturnCode(4101L);
        		System.out.println("queues deletion failed");
        	}
	}
	
    //****************************************************************************************
	private void addBlock(Command cmd)
	{
		System.out.println("Adding a transmission block");
		// A null block from a malformed command makes addUpdate return false, so it is answered
		// with 4101, like a store failure.
		XferBlock block = XferBlockAddCmd.getBlock(cmd);
		if (XferBlockManager.addUpdate(block))
		{
 			// set the command return code
 			boolean bOkay = false;
			bOkay = true;
			cmd.SetReturnCode(0L);
 			if (bOkay)
 			{
 				System.out.println("Returning okay");
 			}
 			else
 				System.out.println("Returning okay - but failed to tidy queues");
		}
		else
			{
			// failure!!
			cmd.SetReturnCode(4101L);
			System.out.println("Returing failed");
			}
	}
	
    //****************************************************************************************
	private void getAllBlocks(Command cmd)
	{
		// XferBlockManager.getAllBlocks never returns null, so failure here comes only from
		// setBlocks. An empty store is answered with 0 and an empty vector.
		Vector vec = XferBlockManager.getAllBlocks();
		boolean bOkay = vec != null;
		if (bOkay)
			bOkay = XferBlockGetAllCmd.setBlocks(cmd, vec);
		if (bOkay)
		{
			cmd.SetReturnCode(0L);
		}
		else
		{
		    	cmd.SetReturnCode(4101L);
		}
	}
	
	//****************************************************************************************
	private void removeBlock(Command cmd)
	{
		System.out.println("Removing a transmission block");
		// Removal is keyed by the moid alone, so the flags of the sent block need not match the
		// stored one; a null block gives 4101.
		XferBlock block = XferBlockRemoveCmd.getBlock(cmd);
		if (XferBlockManager.remove(block))
		{
 			// set the command return code
			cmd.SetReturnCode(0L);
 			System.out.println("Returning okay");
		}
		else
			{
			// failure!!
			cmd.SetReturnCode(4101L);
			System.out.println("Returing failed");
			}
	}
	
	/**
	 * The method called to let an agent perform its reconfiguration.
	 * @param command the reconfig command received from the server
	**/
	public boolean reconfigure(Command command)
	{
	    	System.out.println("eServiceCommsServiceNode.CommandReceived - Reconfigure");

	    	boolean bSuccess = true;

	    	// Only a change to the active server's configuration triggers updateActiveConfig on
	    	// the dialer; bSuccess stays true on both branches.
	    	Vector files = ReconfigCmd.getFiles(command);

	    	System.out.println("Received files " + files);

	    	// determine whether the active server has been updated
 		if (containsActiveConfig(files))
 		{
 		        System.out.println("#### Active server configuration updated");
 			eServiceDialerConnectionManager.instance().updateActiveConfig();
			System.out.println("#### Configuration updated");
 		}
 		else
	            System.out.println("#### Non-active server configuration updated");

		System.out.println("eServiceCommsServiceNode.reconfigure " + (bSuccess ? "complete" : "failed"));
		return bSuccess;
	}
	
   /**
	 * Works out whether the active configuration was included
	 * in the supplied vector.
	 * 
	 * @param files  A vector of strings containing the config names.
	 * @return <code>true</code> if the active configuration is in the vector.
	 */
	private boolean containsActiveConfig(Vector files)
	{
		// first get the active server number
		int nActive = eServiceDialerConnectionManager.instance().getConfig().getActiveServer();
		System.out.println("Active Server number is " + nActive);
		// convert the number to the string
		String activeConfig =  eServiceDialerConnectionManager.instance().getConfig().getServerName(nActive);
		System.out.println("Active server config is [" + activeConfig + "]");

		// find the active config in the list of files
		for (Enumeration list = files.elements(); list.hasMoreElements(); )
		{
			String entry = (String)list.nextElement();
			// Matching is by suffix, so an entry holding a path that ends in the active
			// configuration name counts; for example, activeConfig X matches the entry dir/X.
			if (entry.endsWith(activeConfig))
				return true;
		}
		return false;
	}

}
