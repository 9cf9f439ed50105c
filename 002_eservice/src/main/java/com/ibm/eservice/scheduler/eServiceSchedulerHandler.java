package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Calendar;
import java.util.Date;

/**
 * Listens on one service node for exactly the codes in commandCodes.
 */
public class eServiceSchedulerHandler implements eServiceSchedulerConstants, CommandReceivedListener
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Constructor
     */
    public eServiceSchedulerHandler ()
    {
    }

    /**
     * setServiceNode()
     *
     * Sets the service node on which the scheduler commands are received,
     * moving the command listeners from the previous node to the new one.
     *
     * @param sn	The service node
     */
    public void setServiceNode(ServiceNode sn)
    {
	// Deregisters from the old node before switching, so commands arrive from one node at most.
	// Passing null just detaches.
	if (serviceNode != null)
	    {
		for(int i = 0; i < commandCodes.length; i++)
		    serviceNode.DeregisterCommandListener (commandCodes[i]);
	    }
	serviceNode = sn;
	if (serviceNode != null)
	    {
		for(int i = 0; i < commandCodes.length; i++)
		    serviceNode.RegisterCommandListener (commandCodes[i], this);
	    }
    }

    /**
     * CommandReceived
     *
     * This method handles Commands received off of the service node.
     * It returns 'true', indicating the command was handled.
     * "Correct" return code and return data values are saved in the command object.
     * 
     * @param servicenode	The service node upon which the command is received
     * @param command		The command
     *
     * @return boolean		always TRUE
     */
    public boolean CommandReceived(ServiceNode servicenode, Command command)
    {
	System.out.println("Handler.CommandReceived " + command);

	boolean bHandled = false;

	// Always returns true, so failure reaches the client only as RC_EXCEPTION in the command's
	// return code.
	switch((int) command.CommandCode())
	    {
	    case COMMAND_TEST:
		bHandled = test(command);
		break;

	    case GET_NEXT_UPDATE_ID:
		bHandled = handleGetUpdateNextRun(servicenode, command);
		break;

	    case SET_NEXT_UPDATE_ID:
		bHandled = handleSetUpdateNextRun(servicenode, command);
		break;

	    default:
		break;
	    }

	if (bHandled)
	    command.SetReturnCode(RC_OK);
	else
	    command.SetReturnCode(RC_EXCEPTION);

	return (true);
    }


    /**
     * handleGetUpdateNextRun
     *
     * Obtains scheduler's next update time & date and replies the client
     *
     * @param	sn
     * @param	rxCmd
     * @return  always true
     */
    private boolean handleGetUpdateNextRun(ServiceNode sn, Command rxCmd)
    {
	System.out.println("Request for Update NextRun time by GUI");
	// sn must be an eServiceSchedulerServiceNode, otherwise the cast throws ClassCastException.
	eServiceSchedulerServiceNode ourNode = (eServiceSchedulerServiceNode) sn;
	Date dateSch = ourNode.getStandardThread().getNextRun();		// Schedulers update time and date
	eServiceSchedulerTime timeSch = new eServiceSchedulerTime(dateSch);
	eServiceSchedulerNextUpdateCommand.putDate(rxCmd, timeSch);
	return(true);
    }

    /**
     * handleSetUpdateNextRun
     *
     * Sets scheduler's next update time & date
     *
     * @param	sn
     * @param	rxCmd
     * @return	true if the schedule was set, false if the day or time is invalid
     */
    private boolean handleSetUpdateNextRun(ServiceNode sn, Command rxCmd)
    {
		System.out.println("Request to set Standard NextRun time from GUI");
		eServiceSchedulerServiceNode ourNode = (eServiceSchedulerServiceNode) sn;
	    int nNewDay = eServiceSchedulerSetNextUpdateCommand.getDay(rxCmd);
	    String strTime = eServiceSchedulerSetNextUpdateCommand.getTime(rxCmd);
		// Day must be 0..6 and time at least five characters in the form hh:mm. Characters 0-1
		// give the hour and 3-4 the minute; the separator is not checked. "07:30" gives hour 7,
		// min 30; "7:30" is rejected.
		if ((nNewDay < 0) || (nNewDay > 6) || (strTime == null) || (strTime.length() < 5))
		{
			System.out.println("Invalid schedule day " + nNewDay + " or time [" + strTime + "]");
			return(false);
		}
	    String strHour = strTime.substring(0,2);
		String strMin = strTime.substring(3,5);
	
		int nNewHour = 0;
		int nNewMin = 0;
		
		// A non-numeric hour or minute becomes 0 rather than rejecting the command.
		try { nNewHour = (Integer.valueOf(strHour)).intValue(); }
		catch (NumberFormatException e) { nNewHour = 0; }
		
		try { nNewMin = (Integer.valueOf(strMin)).intValue(); }
		catch (NumberFormatException e) { nNewMin = 0; }
		
		System.out.println("Setting schedule time to day " + nNewDay + ", hour " + nNewHour + ", min " + nNewMin);

		Calendar nowCal = Calendar.getInstance();
		System.out.println("now...date " + nowCal.getTime());

		Calendar nextCal = Calendar.getInstance();
		nextCal.set(Calendar.HOUR_OF_DAY, nNewHour);
		nextCal.set(Calendar.MINUTE, nNewMin);
		nextCal.set(Calendar.SECOND, 0);

		// step forward a day at a time until the requested weekday is reached in the future
		for ( ; ; )
		{
			// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so day 0 means Sunday. Example: now
			// Wednesday 10:00, request day 3 at 09:00. Today's 09:00 is already past, so the loop
			// stops on the following Wednesday. A time equal to now counts as not before. The loop
			// ends within eight passes.
			int nextDow = nextCal.get(Calendar.DAY_OF_WEEK);
			boolean before = nextCal.before(nowCal);
			System.out.println("before " + before + ", nextDow=" + nextDow);
			if((nextDow == (nNewDay+1)) && (!before))
			{
				Date dateNew = nextCal.getTime();						// Schedulers next update time and date
				System.out.println("nxt...date " + dateNew);
				// The trigger is moved before the reply is filled, so the date returned is the one
				// now scheduled.
				ourNode.getStandardThread().updateTriggerPoint(dateNew);
				eServiceSchedulerTime schTime = new eServiceSchedulerTime(dateNew);
				eServiceSchedulerSetNextUpdateCommand.putDate(rxCmd, schTime);
				return(true);
			}

			nextCal.add(nextCal.DATE, 1);
		}
    }

    
   /** 
    * test
    */
    private boolean test(Command command)
    {
		System.out.println("eServiceSchedulerHandler.CommandReceived - test");
		eServiceSchedulerTestCommand.putData(command, "SCHEDULER DATA"); // send something back
		return(true);
    }

    /**
     * eServiceSchedulerHandler class Private Data
     */
    private ServiceNode serviceNode;
    private final static boolean debug = true;

/**
 * Codes registered by setServiceNode. A new switch case also needs its code added here, or it is
 * never delivered.
 */
static private final long commandCodes[] =
    {
	COMMAND_TEST,
	GET_NEXT_UPDATE_ID,
	SET_NEXT_UPDATE_ID
	};    
    
}
