package com.ibm.eservice.base;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

/**
 * Every constructor passes command code 2. This separates it from eServiceReconfigureCommand,
 * which uses code 1.
 */
public class eServiceUninstallCommand extends Command implements eServiceBaseConstants
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Local /////////////////////////////////////////////////////////////////////////////////////

        // Use only when the command is being passed as a local object
    public eServiceUninstallCommand() { super(2L); }
    /**
     * Same code as the no-argument form. The only difference is the listener handed to the base
     * class.
     */
    public eServiceUninstallCommand(CommandCompleteListener listener) {
        super(2L, listener); }

    // Remote service node ///////////////////////////////////////////////////////////////////////

        // Use only when the command is being passed over a service node command pipe
    public eServiceUninstallCommand(String destinationAddress)
    {
        super(2L);
        // Set after super, since the base constructor has to run first. Otherwise identical to the
        // local form.
        SetDestinationAddress(destinationAddress);
    }

        // Use only when the command is being passed over a service node command pipe
    public eServiceUninstallCommand(String destinationAddress, CommandCompleteListener listener)
    {
        super(2L, listener);
        SetDestinationAddress(destinationAddress);
    }
}
