package com.ibm.eservice.event;

import com.tivoli.twg.log.TWGRas;

/**
 * This class encapsulates the exceptions that can occur when reading configuration
 * information for eService event handling.
 */
public class eServiceEventConfigException extends Exception
implements eServiceEventConstants
{
	/**
	 * Specifies the COPYRIGHT statement.
	 */
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Constructs an exception object.
	 */
	public eServiceEventConfigException()
	{
		super();
		// Every construction is passed to TWGRas.entryExit under LogComponent.
		TWGRas.entryExit(LogComponent,
		                "eServiceEventConfigException.eServiceEventConfigException");
	}
	
	/**
	 * Constructs an exception object.
	 *
	 * @param	message
	 *			the exception message.	
	 */
	public eServiceEventConfigException(String message)
	{
		super(message);
		// The message is embedded in the trace text, in quotes.
		TWGRas.entryExit(LogComponent,
		                "eServiceEventConfigException.eServiceEventConfigException('" + message + "')");
	}
}
