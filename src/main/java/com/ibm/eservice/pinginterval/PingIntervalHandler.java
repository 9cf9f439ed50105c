package com.ibm.eservice.pinginterval;

import com.ibm.eservice.base.eServiceBaseConstants;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.log.TWGRas;

/**  Command Handler for the ping interval get and set commands.
 */
public class PingIntervalHandler
implements	eServiceBaseConstants,
		CommandConstants,
		CommandReceivedListener
{
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /** Constructor, no parameters
    */

    public PingIntervalHandler ()
      {
      }

    /** sets the service node this handler is registered on. Keeps track of
	current one, too
	@param newServiceNode		the new node
     */

    public void setServiceNode (ServiceNode newServiceNode)
      {
	// Listeners are removed from the old node before the field is replaced, so one handler is
	// never registered on two nodes. Passing null only deregisters.
	if (serviceNode != null)
	  for (int i = 0;  i < commandCodes.length;  i++)
	    serviceNode.DeregisterCommandListener (commandCodes [i]);

	serviceNode = newServiceNode;

	if (serviceNode != null)
	  for (int i = 0;  i < commandCodes.length;  i++)
	    serviceNode.RegisterCommandListener (commandCodes [i], this);
      }

    /**
     Processes commands when they are received.
     @param servicenode		the node receiving the command
     @param command		the command to be dealt with
     @return		always true
    */

    public boolean CommandReceived (ServiceNode servicenode,
				    Command     command)
      {
	String message = "PingIntervalHandler.CommandReceived "
	                 + command;
	System.out.println (message);
	TWGRas.entryExit (16777216, message);
	// Preset before dispatch: a code matching neither case keeps 4100, while getPing and setPing
	// always overwrite it with 0 or 4101.
	command.SetReturnCode (4100L);
	switch ((int) command.CommandCode())
	  {
	    case 3001 :    getPing (command);    break;
	    case 3002 :    setPing (command);    break;
	  }
	// True for every command, including codes this handler does not serve.
	return true;
      }

    /** deal with a get ping command
	@param command		the command to be dealt with
    */

    private void getPing (Command command)
      {
	if (debug)
	  {
	    String message = "PingIntervalHandler.CommandReceived - get ping";
	    System.out.println (message);
	    TWGRas.debug (16777216, message);
	  }
	// A missing moid, an unknown moid and a missing interval all end in the same 4101, so the
	// caller cannot tell them apart.
	Long moidObj = PingGetCommand.getMoid (command);
	if (moidObj != null)
	  {
				    // get the MO from the query
	    TWGManagedObject mo = TWGManagedObject.getManagedObjectByID
		(   ((Long) moidObj).intValue());

				    // check if a known MO
	    if (mo != null)
	      {				      // yes, return the info
		Long pingInterval = new Long (mo.getPingInterval (true));
		if (debug)
		  {
		    String message = "PingIntervalHandler, got ping interval"
			     + " for moid " + moidObj.longValue()
			     + " as " + pingInterval;
		    System.out.println (message);
		    TWGRas.debugH      (16777216, message);
		  }
		// The output parameter is added before the return code becomes 0, so a success reply
		// always carries the interval unless the add itself failed.
		PingGetCommand.setPingInterval (command, pingInterval);
		command.SetReturnCode (0L);
	      }
	    else
	      {					// unknown MO, error case
		if (debug)
		  {
		    String message = "PingIntervalHandler, unknown moid "
						   + moidObj.longValue();
		    System.out.println (message);
		    TWGRas.error       (16777216, message);
		  }
		command.SetReturnCode (4101L);
	      }
	  }
	else
	  {					// missing moid, error case
	    if (debug)
	      {
		String message = "PingIntervalHandler, missing moid";
		System.out.println (message);
		TWGRas.error       (16777216, message);
	      }
	    command.SetReturnCode (4101L);
	  }
      }

    /** deal with a set ping command
	@param command		the command to be dealt with
    */

    private void setPing (Command command)
      {
	if (debug)
	  {
	    String message = "PingIntervalHandler.CommandReceived - set ping";
	    System.out.println (message);
	    TWGRas.debug (16777216, message);
	  }
	Long moidObj = PingSetCommand.getMoid (command);
	if (moidObj != null)
	  {
	    // The interval is only read once the moid is known to be present; both are required before
	    // the MO is looked up.
	    Long pingObj = PingSetCommand.getPingInterval (command);
	    if (pingObj != null)
	      {
				    // get the MO from the query
		TWGManagedObject mo = TWGManagedObject.getManagedObjectByID
		    (   ((Long) moidObj).intValue());

				    // check if a known MO
		if (mo != null)
		  {			      // yes, set the interval
		    if (debug)
		      {
			String message = "PingIntervalHandler, setting"
					     + " ping interval for moid "
					     + moidObj.longValue()
					     + " to " + pingObj;
			System.out.println (message);
			TWGRas.debugH       (16777216, message);
		      }
		    // A -1 interval is passed through unchanged.
		    mo.setPingInterval (pingObj);
		    command.SetReturnCode (0L);
		  }
		else
		  {				// unknown MO, error case
		    if (debug)
		      {
			String message = "PingIntervalHandler, unknown moid "
						   + moidObj.longValue();
			System.out.println (message);
			TWGRas.error       (16777216, message);
		      }
		    command.SetReturnCode (4101L);
		  }
	      }
	    else
	      {					// missing ping interval, error case
		if (debug)
		  {
		    String message = "PingIntervalHandler, missing ping interval";
		    System.out.println (message);
		    TWGRas.error       (16777216, message);
		  }
		command.SetReturnCode (4101L);
	      }
	  }
	else
	  {					// missing moid, error case
	    if (debug)
	      {
		String message = "PingIntervalHandler, missing moid";
		System.out.println (message);
		TWGRas.error       (16777216, message);
	      }
	    command.SetReturnCode (4101L);
	  }
      }

    private ServiceNode serviceNode;

    private boolean debug = true;

    /**
     * Must list exactly the codes handled in the CommandReceived switch, since only these are
     * registered on the service node.
     */
    private final static long [] commandCodes = { 3001L,
						  3002L,
			        	};
}
