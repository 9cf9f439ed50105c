package com.ibm.eservice.base;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

/**
 * Every constructor passes command code 1. This separates it from eServiceUninstallCommand, which
 * uses code 2.
 */
public class eServiceReconfigureCommand extends Command implements eServiceBaseConstants
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Local /////////////////////////////////////////////////////////////////////////////////////

        // Use only when the command is being passed as a local object
    public eServiceReconfigureCommand() { super(1L); }
    /**
     * Same code as the no-argument form. The only difference is the listener handed to the base
     * class.
     */
    public eServiceReconfigureCommand(CommandCompleteListener listener) { super(
        1L, listener); }

    // Remote service node ///////////////////////////////////////////////////////////////////////

        // Use only when the command is being passed over a service node command pipe
    public eServiceReconfigureCommand(String destinationAddress)
    {
        super(1L);
        // Set after super, since the base constructor has to run first. Otherwise identical to the
        // local form.
        SetDestinationAddress(destinationAddress);
    }

        // Use only when the command is being passed over a service node command pipe
    public eServiceReconfigureCommand(String destinationAddress, CommandCompleteListener listener)
    {
        super(1L, listener);
        SetDestinationAddress(destinationAddress);
    }
}
