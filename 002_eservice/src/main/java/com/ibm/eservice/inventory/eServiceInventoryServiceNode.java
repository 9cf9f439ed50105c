/*
 * A service node for the inventory server process. It logs command completion and answers each
 * incoming command with an error return code, logging the code it received.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

public class eServiceInventoryServiceNode extends ServiceNode implements eServiceInventoryConstants
{
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceInventoryServiceNode (String sn_name) throws ServiceNodeException
    {
        super(sn_name);
    }

    public void CommandComplete()
    {
        System.out.println("Command Complete Called");
    }


    //
    //  Every command received here is rejected as having an invalid command code.
    //
    public boolean CommandReceived (Command command)
    {
        // The later SetReturnCode call below overwrites this value, so 4099 is the code left on
        // the command.
        command.SetReturnCode(4100L);
        int emCommand = (int) command.CommandCode();
        String msg = "Invalid command code: "+command.CommandCode();
        System.out.println(msg);
        TWGRas.error(16777216, msg);
        command.SetReturnCode(4099L);

        return true;
    }
}
