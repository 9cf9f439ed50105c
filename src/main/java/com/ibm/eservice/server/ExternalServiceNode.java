package com.ibm.eservice.server;

import com.ibm.eservice.base.Reconfigurer;
import com.ibm.eservice.base.Uninstaller;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The eService external server service node
 */
public class ExternalServiceNode extends ServiceNode implements ServerConstants, CommandConstants 
{
  /**
   * Dispatches reconfigure and uninstall commands to handlers registered at runtime.
   */
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  // ---------------------------------------------------------------------
  // Entry/exit 
  // ---------------------------------------------------------------------
  
  /**
   * Constructor
   * @param sn_name the service node name
   */
  ExternalServiceNode( String sn_name)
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
    String msg = "ExternalServiceNode.CommandComplete Called";
    System.out.println( msg);
  }
  
  /**
   * Called to receive the commands
   * @param command the command, in and out
   * <br><br>Returns with the connection open, except after an uninstall command
   */
  public boolean CommandReceived( Command command)
  {
    boolean bKeepOpen = true;
    
    // Preset so any path that sets no other code reports RC_EXCEPTION.
    command.SetReturnCode( RC_EXCEPTION);
    
    String msg;
    switch( (int) command.CommandCode())
    {
      case COMMAND_RECONFIGURE:
        // The command succeeds only if every registered reconfigurer succeeds.
        if( handleReconfigure( command))
        {
          command.SetReturnCode( RC_OK);
        }
        else
        {
          command.SetReturnCode( RC_EXCEPTION);
        }
        break;

      case  COMMAND_UNINSTALL:
                  if( handleUninstall( command))
                  {
                          command.SetReturnCode( RC_OK);
                  }
                  else
                  {
                          command.SetReturnCode( RC_EXCEPTION);
                  }
                  // Returning false closes the connection once the uninstall has run, whatever its
                  // outcome.
                  bKeepOpen = false;
                  break;
      default:
        // Unknown codes are answered with RC_INVALID_CMD_CODE and the connection stays open.
        msg = "ExternalServiceNode.CommandReceived Invalid command code: " +
	      command.CommandCode();
	System.out.println( msg);
			  TWGRas.error( 16777216, msg);
		  command.SetReturnCode( RC_INVALID_CMD_CODE);
		  break;
	  }
    
    return( bKeepOpen);
    }

  // ---------------------------------------------------------------------
  // Uninstallers
  // ---------------------------------------------------------------------

	private Vector  getUninstallers()
        {
                return( uninstallers);
        }

	private Enumeration enumerateUninstallers()
        {
                return( getUninstallers().elements());
        }

  /**
   * Add a handler to handle uninstalls
   * Each handler should remove all persistent objects created by itself from the DB
   * @param u the uninstaller object
   */
	public void addUninstaller( Uninstaller u)
        {
                getUninstallers().addElement( u);
        }

  /**
   * Remove an uninstaller handler
   * @param u the uninstaller handler to remove
   * @return true if found and removed
   */
	public boolean removeUninstaller( Uninstaller u)
        {
                return( getUninstallers().removeElement( u));
        }

	/**
	 * Runs every uninstaller even after one fails, so each still removes its own objects. With
	 * none registered it reports success.
	 */
	private boolean handleUninstall( Command command)
        {
							boolean bHandled = true;
                Enumeration  e = enumerateUninstallers();
                while( e.hasMoreElements())
                {
							Uninstaller  u = (Uninstaller) e.nextElement();
							if( ! u.uninstall( command))
								{
                                bHandled = false;
								}
                }

							return( bHandled);
        }



  // ---------------------------------------------------------------------
  // Reconfigurers
  // ---------------------------------------------------------------------

	private Vector  getReconfigurers()
        {
                return( reconfigurers);
        }

	private Enumeration enumerateReconfigurers()
        {
                return( getReconfigurers().elements());
        }

  /**
   * Add a handler to handle Reconfigurers
   * @param r the reconfigurer object
   */
	public void addReconfigurer( Reconfigurer r)
        {
                getReconfigurers().addElement( r);
        }

  /**
   * Remove a Reconfigurer handler
   * @param r the reconfigurer handler to remove
   * @return true if found and removed
   */
	public boolean removeReconfigurer( Reconfigurer r)
        {
                return( getReconfigurers().removeElement( r));
        }

	/**
	 * Like handleUninstall: every reconfigurer runs, false if any fails, true if none are
	 * registered.
	 */
	private boolean handleReconfigure( Command command)
        {
							boolean bHandled = true;
                Enumeration  e = enumerateReconfigurers();
                while( e.hasMoreElements())
                {
							Reconfigurer  r = (Reconfigurer) e.nextElement();
							if( ! r.reconfigure( command))
								{
                                bHandled = false;
								}
                }

							return( bHandled);
        }



  // ---------------------------------------------------------------------
  // Attributes 
  // ---------------------------------------------------------------------

	private Vector   uninstallers = new Vector();
	private Vector   reconfigurers = new Vector();
}
