package com.ibm.eservice.dialer;

public interface DialerConstants {
    static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    /**
     * Timeouts here are in milliseconds.
     */
    static final int DIALER_TIMEOUT = 120000; // 120 seconds until result timeout

    /**
     * Only the local send failure is negative. Zero means no result has been set yet.
     */
    static final int RC_SEND_COMMAND_FAILED = -1; // Failed to send command, or results not received
    static final int RC_UNDEFINED = 0;            // Undefined
    static final int RC_DIALER_OK = 1;            // Command result: Success
    static final int RC_DIALER_FAILED = 2;        // Command result: Failure
    static final int RC_MODEM_CONNECTED = 3;      // Command result: Modem connection is open
    static final int RC_MODEM_DISCONNECTED = 4;   // Command result: Modem connection is closed
    static final int RC_MODEM_ERROR = 5;          // Command result: Unable to determine modem status
    static final int RC_DIALER_TIMEOUT = 6;       // Results not received in the timeout period

    /**
     * Command identifiers are spaced 10 apart. New ones must not reuse these values.
     */
    static final int COMMAND_TEST_MODEM_CONNECTION = 2710;
    static final int COMMAND_END_MODEM_CONNECTION = 2720;
    static final int COMMAND_CHECK_CONNECTION_STATUS = 2730;
    /**
     * The version is part of the file name, so renaming the file needs the same change here.
     */
    static final String CONFIG_LIST_FILENAME = "/configlist.V1_1.properties";
}
