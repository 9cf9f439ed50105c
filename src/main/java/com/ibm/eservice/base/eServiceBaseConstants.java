/*
 * Holds constants that any implementing class inherits without qualification.
 */
package com.ibm.eservice.base;

/**
 * Collection of common definitions used by the various parts of eService.
 */
public interface eServiceBaseConstants
{
    public static final String COPYRIGHT =
        "Northwind Labs Confidential\n\n"+
        "OCO Source Materials\n\n"+
        "5639-L09\n\n"+
        "(C) Copyright Northwind Labs 2000\n\n"+ 
        "The source code for this program is not published or other-\n"+
        "wise divested of its trade secrets, irrespective of what has\n"+ 
        "been deposited with the U. S. Copyright Office.";

    /**
     * A log component value kept here so all parts share one definition.
     */
    public static final int LogComponent = 0x1000000;

    /**
     * A version string shared as a single constant.
     */
    public static final String ESA_VERSION = "1.1";
}
