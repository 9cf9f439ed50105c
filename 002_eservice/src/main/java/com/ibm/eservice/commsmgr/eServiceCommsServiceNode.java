/*
 * Receives commands addressed to the comms service node and turns each command code into an action
 * on the shared queue manager or the dialer connection singleton. It writes the outcome back as
 * the command's return code. CommandReceived is the single entry point: it presets a default code
 * and dispatches on the command code, and the private handlers then overwrite that code on success
 * or failure. The queue manager is supplied once at construction and is used by the transmit,
 * test, reset and uninstall handlers.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.dialer.DialerConstants;
import com.ibm.eservice.dialer.eServiceDialerConnectionManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

public class eServiceCommsServiceNode extends ServiceNode implements eServiceCommsConstants, DialerConstants
{
  private static final String COPYRIGHT = "(C) Example Corp. 2000";

  public eServiceCommsServiceNode( String sn_node, eServiceCommsQueueManager queueManager ) throws ServiceNodeException
  {
    super(sn_node);
    setQueueManager( queueManager );
  }

  private    eServiceCommsQueueManager      getQueueManager()
  {
    return queueManager;
  }

  private    void                           setQueueManager( eServiceCommsQueueManager queueManager )
  {
    this.queueManager = queueManager;
  }

  public void CommandComplete()
  {
      System.out.println("Command Complete Called");
  }

  public boolean CommandReceived( Command command )
  {
    // Set first so that if a handler throws before setting its own code, which the catch below
    // absorbs, this value stays on the command.
    command.SetReturnCode( 4100 );

    try
    {
      switch( (int) command.CommandCode() )
      {
        // Uninstall is the only case that returns false; every other path returns true, including
        // unknown codes and caught exceptions.
        case 2:
          uninstall(command);
          return false;

        case 4567:
            processTransmissionCommand(command);
          break;
        case 2720:
            processForceDisconnect(command);
            break;
        case 2710:
          processTestModem(command);
          break;

        case 4568:
            resetQueues(command);
            break;
        // Answers 3 when the dialer reports a live connection and 4 otherwise; 4 is also the code
        // a forced disconnect reports.
        case 2730:
            // connection status
            if( eServiceDialerConnectionManager.instance().isConnected() ) 
              command.SetReturnCode( 3 );
            else  command.SetReturnCode( 4 );
            break;
        default:
        {
            String msg = "Invalid command code: " + command.CommandCode();
            System.out.println(msg);
            TWGRas.error( 16777216, msg );
            command.SetReturnCode( 4099 );
        }
      }
    }
    catch( Throwable t )
    {
      System.out.print("Unhandled exception in CommandReceived: ");
      t.printStackTrace();
    }

    return true;
  }

  private void processTransmissionCommand(Command command)
  {
    eServiceCommsTransmittableObject tObj =
      eServiceCommsTransmissionCommand.getTransmittableObject(command);

    if( tObj == null )
    {
      command.SetReturnCode( 4098 );
      return;
    }

    // Read only after the object has been found. The accepted range is 0 to 9 inclusive, so the
    // default of 5 passes, while 10 or -1 get the same code as a missing object.
    int priority = eServiceCommsTransmissionCommand.getPriority(command);

    if(  priority < 0 ||
         priority > 9 )
    {
      command.SetReturnCode( 4098 );
      return;
    }

    getQueueManager().transmitObject(tObj, priority);

    command.SetReturnCode( 0 );
  }


  private void processTestModem(Command cmd)
  {
    System.out.println("#### BEGIN TEST CONNECTION ####");
      
    int sessionId = TestModemCommand.getSessionId( cmd );
    System.out.println( "session " + sessionId );

    // Negative ids are rejected. Id 0 keeps the line up only when the queue manager has items
    // waiting, and any positive id tests without staying connected.
    if( sessionId >= 0 )
    {
      boolean bStayConnected = false;

      if( sessionId == 0 )
        bStayConnected = getQueueManager().anyWaiting();

      if( eServiceDialerConnectionManager.instance().testConnection( bStayConnected, sessionId ) )
      {
          cmd.SetReturnCode( 1 );
          // The queue is woken only after a successful test, never after a failed one.
          getQueueManager().wakeQueue();  
      }
      else cmd.SetReturnCode( 2 );
    }
    else cmd.SetReturnCode( 4098 );

    System.out.println("#### END TEST CONNECTION ####");
  }
      
  private void processForceDisconnect(Command cmd)
  {
      eServiceDialerConnectionManager.instance().ForceDisconnect();
      cmd.SetReturnCode( 4 );
  }
  

  private void resetQueues(Command cmd)
  {
      System.out.println("Reseting comms queues");
      // emptyQueues reports success as a boolean; a failure maps to 4101, the same code uninstall
      // uses when deleteQueues fails.
      if( getQueueManager().emptyQueues() )
      {
          System.out.println("Comms queues reset ok");
          cmd.SetReturnCode( 0 );
      }
      else
      {
          cmd.SetReturnCode( 4101 );
          System.out.println("Comms queues reset failed");
      }
          
  }
  
  private void uninstall(Command cmd)
  {
      System.out.println("uninstalling...");
      if( getQueueManager().deleteQueues() )
      {
          cmd.SetReturnCode( 0 );
          System.out.println("queues deletion ok");
      }
      else
      {
          cmd.SetReturnCode( 4101 );
          System.out.println("queues deletion failed");
      }
  }

  private eServiceCommsQueueManager queueManager;

}
