package com.ibm.eservice.base;

import com.tivoli.twg.libs.Command;

/**
 * Interface implemented for classes that can process
 * reconfigurations.
 */

public interface Reconfigurer
{
    /**
     * Implementing classes inherit this constant.
     */
    public static final String COPYRIGHT =
        "(C) Northwind Labs 2000";

    /**
     * Called to notify the reconfigurer
     * that it should reconfigure.
     * @return true If processed OK, false if an error occurred.
     */
    public boolean reconfigure(Command c);
}
