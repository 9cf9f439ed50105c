package com.ibm.eservice.pinginterval;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 TWG Command to set the ping interval of a Managed Object.
 See {@link PingIntervalHandler} for how it is handled.
 @see PingIntervalHandler
 */
public class PingSetCommand extends Command implements CommandConstants
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /** Constructor
	@param lMoid		moid for the MO to set
	@param lPingInterval	the new ping interval, in milliseconds
    */

    public PingSetCommand (long lMoid, long lPingInterval)
      {
	// 3002 must match the case in PingIntervalHandler.CommandReceived and its commandCodes entry.
	super (3002L);
	try
	  {
	    // The order is fixed: moid at index 0 and interval at index 1, which is what getMoid and
	    // getPingInterval read.
	    AddObjectAsInputParm (new Long (lMoid));
	    AddObjectAsInputParm (new Long (lPingInterval));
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
    
    /** Gets the target ping interval (an input parameter)
	@param command		the command to check
	@return		the ping interval, null on error
    */
    
    public static Long getPingInterval (Command command)
      {
	try
	  {
	    // Index 1 is the interval added second in the constructor, in milliseconds, where -1 means
	    // no interval. A non-Long gives null.
	    Object object = command.GetObjectFromInputParm (1);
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
  }
