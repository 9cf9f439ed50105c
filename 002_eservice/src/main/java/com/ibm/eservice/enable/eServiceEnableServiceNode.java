/*
 * Answers every incoming command as unsupported: it prints and traces the command code, sets
 * return code 4099 and returns true. No command code is treated differently.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * eServiceEnableServiceNode.java
 *
 * The eServiceEnableServiceNode class implements the ServiceNode class.
 *
 * see		ServiceNode
 *
 */

public class eServiceEnableServiceNode extends ServiceNode implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceEnableServiceNode(String sn_name) throws ServiceNodeException {
        super(sn_name);
    }

    @Override
    public void CommandComplete() {
        System.out.println("Command Complete Called");
    }

    @Override
    public boolean CommandReceived(Command command) {
        // let's assume it's bad to start off with
        command.SetReturnCode(4100L);
        int commandCode = (int) command.CommandCode();
        String msg = "Invalid command code: " + command.CommandCode();
        System.out.println(msg);
        TWGRas.error(16777216, msg);
        // This overwrites the 4100 set above, so the caller always sees 4099, whatever the command
        // code.
        command.SetReturnCode(4099L);
        return true;
    }
}
