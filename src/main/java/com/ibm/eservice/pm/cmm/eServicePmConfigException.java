package com.ibm.eservice.pm.cmm;

import com.tivoli.twg.log.TWGRas;

public class eServicePmConfigException extends Exception implements eServicePmConstants {
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Default constructor for the eServicePmConfigException
     *
     */
    public eServicePmConfigException() {
        super();

        // Each construction is recorded through TWGRas.entryExit, so every configuration error
        // that is created leaves a trace entry.
        TWGRas.entryExit(16777216, 
            "eServicePmConfigException.eServicePmConfigException");
    } // end eServicePmConfigException

    /**
     * Constructs an eServicePmConfigException with the specified
     * detail message.  A detail message is a String that describes the exceptional
     * condition.
     */
    public eServicePmConfigException(String message) {
        super(message);

        // The detail message is embedded in the trace string.
        TWGRas.entryExit(16777216, 
            "eServicePmConfigException.eServicePmConfigException('" + message + "')");
    } // end eServicePmConfigException
} // end eServicePmConfigException

// end eServicePmConfigException.java
