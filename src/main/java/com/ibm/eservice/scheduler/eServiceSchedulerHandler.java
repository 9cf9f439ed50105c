package com.ibm.eservice.scheduler;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.Date;

/** 
 * Handles commands for setting and retrieving scheduler schedules
 */
class eServiceSchedulerHandler
		implements 	eServiceSchedulerConstants,
					CommandConstants,
					CommandReceivedListener
{
	static private final String COPYRIGHT = "(C) Example Corp. 2000";
	private static final boolean debug = true;

	/** Service Node to send and return command */
	private ServiceNode serviceNode;

	private JobManager jobManager;

	// test, get next update, set next update, get next run
	private static final long[] commandCodes = new long[] { 
		3404L,
		3402L,
		3403L, 
		3401L };             
	
	/**
	 * Constructor.
	 */
	eServiceSchedulerHandler()
	{
		this(null, null);
	}

	/**
	 * Constructor
	 */
	eServiceSchedulerHandler(ServiceNode sn)
	{
		this(sn, null);
	}

	/**
	 * Constructor.
	 */
	eServiceSchedulerHandler(JobManager jobManager)
	{
		this(null, jobManager);
	}

	/**
	 * Constructor
	 */
	eServiceSchedulerHandler(ServiceNode sn, JobManager jobManager)
	{
		setServiceNode(sn);
		setJobManager(jobManager);
	}

/** Sets the service node to send the command and returned command */
	void setServiceNode(ServiceNode sn)
	{
      	if (serviceNode != null) 
      	{                     
         	// Deregister all command listeners
         	for (int i = 0; i < commandCodes.length; i++) 
         	{                 
            	serviceNode.DeregisterCommandListener(commandCodes[i]);
         	}
      	}                    

      	this.serviceNode = sn;

      	if (serviceNode!=null) 
      	{
         	// Register all the command listeners
         	for (int i = 0; i < commandCodes.length; i++) 
         	{                 
            	serviceNode.RegisterCommandListener(commandCodes[i], this);
         	}                 
      	}                    
	}

	private void setJobManager(JobManager jobManager)
	{
		this.jobManager = jobManager;
	}

	private JobManager getJobManager()
	{
		return this.jobManager;
	}

	/**
	 * CommandReceived:  Serves the connecting peer  commands
	 */
	public boolean CommandReceived(ServiceNode servicenode, Command command)
	{
		System.out.println("Handler.CommandReceived " + command);
		boolean bKeepOpen = true;
		boolean bHandled = false;

		// Prime the return code to say that the service is not enabled
		command.SetReturnCode(4100L);

		switch((int)command.CommandCode())
		{	
			case 3404:
			{
				bHandled = test(command);
			}
			break;	
			case 3401:
			{
				bHandled = handleGetNextRun(command);
			}
			break;
			case 3402:
			{
				bHandled = handleGetUpdateNextRun(command);
			}
			break;
			case 3403:
			{
				bHandled = handleSetUpdateNextRun(command);
			}
			break;
			default:
			{
				String msg = "Invalid command code: " + command.CommandCode();	
				System.out.println(msg);
				TWGRas.error(16777216, msg);
				// service node has received an invalid command.  
				// Set the return code to say that the command code is invalid				
				command.SetReturnCode(4099L);
			}
			break;
		}

		if (bHandled) command.SetReturnCode(0L);

		return bKeepOpen ;	
	}

	private boolean handleGetUpdateNextRun(Command rxCmd)
	{
		System.out.println("Request for Update NextRun time by GUI");

		int jobId = eServiceSchedulerNextUpdateCommand.getJobId(rxCmd);

		Date dateSch = getJobManager().getNextRun(jobId);
		if(dateSch == null)
		{
			rxCmd.SetReturnCode(4101L);
			return false;
		}
		eServiceSchedulerTime timeSch = new eServiceSchedulerTime(dateSch);

		eServiceSchedulerNextUpdateCommand.putDate(rxCmd, timeSch);
		return true;
	}

	private boolean handleSetUpdateNextRun(Command rxCmd)
	{
		System.out.println("Request to set Standard NextRun time from GUI");
		int nNewDay = eServiceSchedulerSetNextUpdateCommand.getDay(rxCmd);
		String strTime = eServiceSchedulerSetNextUpdateCommand.getTime(rxCmd);
		String strHour = strTime.substring(0, 2);
		String strMin = strTime.substring(3, 5);
		int nNewHour, nNewMin;
		try
		{
			nNewHour = new Integer(strHour).intValue();
		}
		catch(NumberFormatException ex)
		{
			nNewHour = 0;
		}
		try
		{
			nNewMin = new Integer(strMin).intValue();
		}
		catch(NumberFormatException ex)
		{
			nNewMin = 0;
		}
		
		System.out.println("Setting schedule time to day "+nNewDay+", hour "+nNewHour+", min "+nNewMin);

		// Set next daily update
		Date dailyDateNew = ScheduleEntry.getFutureDate(nNewHour, nNewMin);

		// Set next standard update
		Date standardDateNew = ScheduleEntry.getFutureDate(nNewDay, nNewHour, nNewMin);

		if(!getJobManager().setNextRun(DAILY_THREAD_ID, dailyDateNew))
		{
			return false;
		}
		if(!getJobManager().setNextRun(STANDARD_THREAD_ID, standardDateNew))
		{
			return false;
		}
		eServiceSchedulerTime schTime = new eServiceSchedulerTime(standardDateNew);
		eServiceSchedulerSetNextUpdateCommand.putDate(rxCmd, schTime);
		return true;
	}

	/**
	 * Answers a test command by putting fixed test data into the
	 * command's output parms.
	 * @param command The command received from the remote client
	 * @return true, as the command is always handled.
	 */
	private boolean test(Command command)
    {
		System.out.println("eServiceSchedulerHandler.CommandReceived - test");
     	eServiceSchedulerTestCommand.putData(command, "SCHEDULER DATA");
     	return true;
	}

	private boolean handleGetNextRun(Command rxCmd)
	{
		System.out.println("Request for NextRun time");

		// Commands for next run date by job id
		if(rxCmd.NumInputParms() != 1)
		{
			System.out.println(" - wrong number of input parameters - Request Rejected");
			return false;
		}
		int jobId = getIntParam(rxCmd, 0);
		Date dateNext = getJobManager().getNextRun(jobId);
		if(dateNext == null)
			return false;
		try
		{
			rxCmd.AddObjectAsOutputParm(dateNext);
		}
		catch (NotSerializableException e)
		{
			System.out.println("eServiceTimedTriggerServiceNode::handleGetNextRun - Date was not serializable");
		}
		return true;
	}

	private int getIntParam(Command cmd, int nParam)
	{
		byte[] bbBuffer = cmd.InputParm(nParam);
		int nReturn = IntelByteBuffer.ReadLONG(bbBuffer, 0);
		return nReturn;
	}
}
