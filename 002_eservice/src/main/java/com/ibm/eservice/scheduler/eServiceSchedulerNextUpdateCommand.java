package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Default command GET_NEXT_UPDATE_ID
 */
public class eServiceSchedulerNextUpdateCommand extends Command
    implements eServiceSchedulerConstants
{
    
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * CONSTRUCTOR
     * 
     * Builds a Command with command code set to GET_NEXT_UPDATE_ID
     *
     * @param schDate
     */
    public eServiceSchedulerNextUpdateCommand(eServiceSchedulerTime schDate)
	{
	    super(GET_NEXT_UPDATE_ID);

	    // Add the args passed in as out parm 0. We don't
	    // need any inparms. This means that if we construct
	    // the command ourselves, we don't need the inparm
	    // methods.
	    try	{ AddObjectAsOutputParm(schDate); }
	    catch (NotSerializableException e)
		{
		System.out.println("eServiceSchedulerNextUpdateCommand::Failed to add data");
		e.printStackTrace();
		}
	}
    
    /**
     * getDate
     *
     * Gets the date returned in the command's first outparm,
     * or null if it is missing or malformed
     */
    public static eServiceSchedulerTime getDate (Command command)
	{
	    // We have to take this from an outparm
	    if(command.NumOutputParms() < 1) return(null);

	    try {
		Object obj = command.GetObjectFromOutputParm(0);

		if (obj instanceof eServiceSchedulerTime)
		    return((eServiceSchedulerTime)obj);
		
		    System.out.println("eServiceSchedulerNextUpdateCommand.getDate::Malformed command, incorrect class");
		}
		catch (ClassNotFoundException ex)
		{
		    System.out.println("eServiceSchedulerNextUpdateCommand.getDate::Malformed command, Class not found");
		    ex.printStackTrace();
		}
		catch (ObjectStreamException ex)
		{
		    System.out.println("eServiceSchedulerNextUpdateCommand.getDate::Malformed command, Object Stream exception");
		    ex.printStackTrace();
		}
		
		return(null);
	}
	

    /**
     * putDate
     *
     */
    public static void putDate(Command command, eServiceSchedulerTime data)
	{
	    try 
		{
		    command.AddObjectAsOutputParm(data);
		}
	    catch (NotSerializableException e)
		{
		    System.out.println("eServiceSchedulerNextUpdateCommand.putDate::Failed to add data");
		    e.printStackTrace();
		}
	}

}  //  class eServiceSchedulerNextUpdateCommand
