package com.ibm.eservice.pinginterval;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 TWG Command to query the ping interval of a Managed Object.
 See {@link PingIntervalHandler} for how it is handled.
 @see PingIntervalHandler
 */
public class PingGetCommand extends Command implements CommandConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /** Constructor
	@param lMoid		moid for the MO to query
    */

    public PingGetCommand (long lMoid)
      {
	// 3001 must match the case in PingIntervalHandler.CommandReceived and its commandCodes entry,
	// or the command is never dispatched to getPing.
	super (3001L);
	// A serialization failure is only printed, so construction still succeeds and the command is
	// sent without a moid.
	try
	  {
	    AddObjectAsInputParm (new Long (lMoid));
	  }
	catch (NotSerializableException e) 
	  {
	    e.printStackTrace();
	  }
      }
    
    /** Gets the target moid (an input parameter)
	@param command		the command to check
	@return		the moid, null on error
    */
    
    public static Long getMoid (Command command)
      {
	try
	  {
	    // Index 0 is the moid, as added by the constructor; anything other than a Long gives null.
	    Object object = command.GetObjectFromInputParm (0);
	    if (object instanceof Long)
		return ((Long) object);
	  }
	catch (ClassNotFoundException e)
	  {
	    e.printStackTrace();
	  }
	catch (ObjectStreamException e)
	  {
	    e.printStackTrace();
	  }
	return (null);
      }
    
    /** Sets the return ping interval, in milliseconds (an output parameter)
	@param command		the command to update
	@param pingInterval	the ping interval, in milliseconds
	@return		true if the interval was added, false if null or on error
    */
    
    public static boolean setPingInterval (Command command,
					   Long    pingInterval)
      {
	if (pingInterval != null)
	  {
	    try
	      {
		// Index 0 of the output is what getPingInterval() reads back on the sender's side.
		command.AddObjectAsOutputParm (pingInterval);
		return (true);
	      }
	    catch (NotSerializableException e)
	      {
		e.printStackTrace ();
	      }
	  }
	return (false);
      }

    /** Gets the return ping interval, in milliseconds (an output parameter)
	@return		the ping interval, in milliseconds. Null if not
			present or on error
    */
    
    public Long getPingInterval ()
      {
	// With no output parameter, for example after a handler error, null is returned before any
	// read is tried.
	if (NumOutputParms() < 1)
	  return (null);
	try
	  {
	    Object object = GetObjectFromOutputParm (0);
	    if (object instanceof Long)
		return ((Long) object);
	    else
	      System.out.println ("Malformed Ping Get Command, "
				    +	  "incorrect class ");
	  }
	catch (ClassNotFoundException e)
	  {
	    System.out.println ("Malformed Ping Get Command, "
				    +	  "Class not found");
	    e.printStackTrace();
	  }
	catch (ObjectStreamException e)
	  {
	    System.out.println ("Malformed Ping Get Command, "
				    + "Object Stream exception ");
	    e.printStackTrace();
	  }
	return (null);
      }
  }
