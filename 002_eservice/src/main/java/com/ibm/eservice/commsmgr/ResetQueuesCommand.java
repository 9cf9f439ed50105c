/*
 * Builds a command with code 4568 addressed to eServiceCommsServer, with or without a completion
 * listener; both constructors set the same code and destination.
 */
package com.ibm.eservice.commsmgr;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

public class ResetQueuesCommand extends Command implements eServiceCommsConstants
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Constructor
    //
    public ResetQueuesCommand()
    {
        super(4568L);
        SetDestinationAddress("eServiceCommsServer");
    }

    public ResetQueuesCommand(CommandCompleteListener listener)
    {
        super(4568L, listener);
        SetDestinationAddress("eServiceCommsServer");
    }
}
