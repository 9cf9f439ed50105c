/*
 * Shared constants for the dialer package: a timeout in milliseconds, integer result codes for
 * dialer and modem outcomes, three command identifiers, and the resource path of a configuration
 * list. Classes such as the connection manager implement this interface to use the names directly.
 */
package com.ibm.eservice.dialer;

public interface DialerConstants
{
	final static String COPYRIGHT = "(C) IBM Corp. 2000";

	final static int DIALER_TIMEOUT = 120 * 1000; // 2 minute timeout

	final static int RC_SEND_COMMAND_FAILED = -1;
	final static int RC_UNDEFINED = 0;
	final static int RC_DIALER_OK = 1;
	final static int RC_DIALER_FAILED = 2;
	final static int RC_MODEM_CONNECTED = 3;
	final static int RC_MODEM_DISCONNECTED = 4;
	final static int RC_MODEM_ERROR = 5;
	final static int RC_DIALER_TIMEOUT = 6;

	final static int COMMAND_TEST_MODEM_CONNECTION = 2710;
	final static int COMMAND_END_MODEM_CONNECTION = 2720;
	final static int COMMAND_CHECK_CONNECTION_STATUS = 2730;

	final static String CONFIG_LIST_FILENAME = "/configlist.properties";
}
