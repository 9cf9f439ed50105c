package com.ibm.eservice.server;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * The eService internal server service node
 */
public class InternalServiceNode extends ServiceNode implements ServerConstants, CommandConstants 
{
  /**
   * Accepts no commands: every code is answered with RC_INVALID_CMD_CODE.
   */
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  // ---------------------------------------------------------------------
  // Entry/exit 
  // ---------------------------------------------------------------------
  
  /**
   * Constructor
   * @param sn_name the service node name
   */
  public InternalServiceNode( String sn_name)
    throws ServiceNodeException
      {
        super( sn_name);
      }

  
  // ---------------------------------------------------------------------
  // Command Handling 
  // ---------------------------------------------------------------------
  
  /**
   * Called when all the commands have been processed
   * By default, just exits.
   */
  public void CommandComplete()
  {
    String msg = "InternalServiceNode.CommandComplete Called";
    System.out.println( msg);
  }
  
  /**
   * Called to receive the commands
   * @param command the command, in and out
   * <br><br>Always returns with the connection open
   */
  public boolean CommandReceived( Command command)
  {
    boolean bKeepOpen = true;
    
    // Overwritten below. Every command ends with RC_INVALID_CMD_CODE.
    command.SetReturnCode( RC_EXCEPTION);
    
    int  cmdCode = (int) command.CommandCode();
    String msg;
    
    msg = "InternalServiceNode.CommandReceived Invalid command code: " +
      command.CommandCode();
    System.out.println( msg);
    TWGRas.error( 16777216, msg);
    command.SetReturnCode( RC_INVALID_CMD_CODE);
    
    // Always true, so the connection stays open.
    return( bKeepOpen);
  }
}
