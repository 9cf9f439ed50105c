package com.ibm.eservice.base;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

/**
 * The uninstall command class.  Constructs a command that can be sent to a
 * remote system to cause it to uninstall the eService product.
 */
public class eServiceUninstallCommand extends Command implements CommandConstants {
    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    /**
     * Method <code>eServiceUninstallCommand()</code>
     * creates a new eServiceUninstallCommand to send to a remote system
     * for execution (use SetDestinationAddress() to specify remote system).
     */
    public eServiceUninstallCommand() {
        // Every constructor passes 2002L. This code is the only thing that sets this command apart
        // from eServiceReconfigureCommand, which uses 2001L.
        super(2002L);
    }

    /**
     * Method <code>eServiceUninstallCommand()</code>
     * creates a new eServiceUninstallCommand to send to a remote system
     * for execution (use SetDestinationAddress() to specify remote system).
     * @param listener the listener to respond to completion
     */
    public eServiceUninstallCommand(CommandCompleteListener listener) {
        // The listener is given to the base Command to be told when the command completes.
        super(2002L, listener);
    }

    /**
     * Method <code>eServiceUninstallCommand()</code>
     * creates a new eServiceUninstallCommand to send to a remote system
     * for execution
     * @param destinationAddress the destination address for the remote system
     */
    public eServiceUninstallCommand(String destinationAddress) {
        super(2002L);
        // The address can only be set after the base constructor has run, so it follows the super
        // call.
        this.SetDestinationAddress(destinationAddress);
    }

    /**
     * Method <code>eServiceUninstallCommand()</code>
     * creates a new eServiceUninstallCommand to send to a remote system
     * for execution
     * @param destinationAddress the destination address for the remote system
     * @param listener the listener to respond to completion
     */
    public eServiceUninstallCommand(String destinationAddress, CommandCompleteListener listener) {
        super(2002L, listener);
        this.SetDestinationAddress(destinationAddress);
    }
}
