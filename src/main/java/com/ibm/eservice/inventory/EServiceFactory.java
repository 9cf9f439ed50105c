package com.ibm.eservice.inventory;

/**
 * The EServiceFactory class is a base class for factories within the
 * eservice inventory package.
 *
 */

public class EServiceFactory
{
	/** copyright notice */
	private final static String COPYRIGHT =
		"(C) Example Corp. 2000";


	/** Protected constructor - EServiceFactory is meant to be extended. */
	protected EServiceFactory()
	{
	}


}
