package com.ibm.eservice.base;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

/**
 * The reconfigure command class.  Constructs a command that can be run on
 * the local system or sent to a remote system for reconfiguration.
 */

public class eServiceReconfigureCommand extends Command implements CommandConstants {
    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    /**
     * Method <code>eServiceReconfigureCommand()</code>
     * creates a new eServiceReconfigureCommand to send to a remote system
     * for execution (use SetDestinationAddress() to specify remote system).
     */
    public eServiceReconfigureCommand() {
        // Every constructor passes 2001L. This code is the only thing that sets this command apart
        // from eServiceUninstallCommand, which uses 2002L.
        super(2001L);
    }

    /**
     * Method <code>eServiceReconfigureCommand()</code>
     * creates a new eServiceReconfigureCommand to send to a remote system
     * for execution (use SetDestinationAddress() to specify remote system).
     * @param listener the listener to respond to completion
     */
    public eServiceReconfigureCommand(CommandCompleteListener listener) {
        // The listener is given to the base Command to be told when the command completes.
        super(2001L, listener);
    }

    /**
     * Method <code>eServiceReconfigureCommand()</code>
     * creates a new eServiceReconfigureCommand to send to a remote system
     * for execution
     * @param destinationAddress the destination address for the remote system
     */
    public eServiceReconfigureCommand(String destinationAddress) {
        super(2001L);
        // The address can only be set after the base constructor has run, so it follows the super
        // call.
        this.SetDestinationAddress(destinationAddress);
    }

    /**
     * Method <code>eServiceReconfigureCommand()</code>
     * creates a new eServiceReconfigureCommand to send to a remote system
     * for execution
     * @param destinationAddress the destination address for the remote system
     * @param listener the listener to respond to completion
     */
    public eServiceReconfigureCommand(String destinationAddress, CommandCompleteListener listener) {
        super(2001L, listener);
        this.SetDestinationAddress(destinationAddress);
    }
}
