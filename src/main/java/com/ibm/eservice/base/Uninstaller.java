package com.ibm.eservice.base;

import com.tivoli.twg.libs.Command;

/**
 * Interface implemented for classes that can process
 * uninstalls.
 */

public interface Uninstaller
{
    /**
     * Implementing classes inherit this constant.
     */
    public static final String COPYRIGHT =
        "(C) Northwind Labs 2000";

    /**
     * Called to notify the uninstaller
     * that it should uninstall.
     * @return true If processed OK, false if an error occurred.
     */
    public boolean uninstall(Command c);
}
