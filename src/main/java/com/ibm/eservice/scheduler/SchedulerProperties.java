/*
 * Loads the scheduler settings from a SchedulerEntries.properties resource beside this class and
 * returns them as a Properties object. A missing resource or a read failure is reported on the
 * console, and the result is then empty or partly filled rather than an exception.
 */
package com.ibm.eservice.scheduler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * SchedulerProperties - Default access (package visible)
 */
class SchedulerProperties implements eServiceSchedulerConstants{

private static final String COPYRIGHT = "(C) Example Corp. 2000";

public static boolean debug = true;


SchedulerProperties()
{
}

/*
 * Implementation
 */

Properties readSetup() {

	Properties propEntries = new Properties();	
	
	try 
	{
		
		// Get the URL for the scheduler entries properties file (a class resource)
		final URL urlPropEntries = getClass().getResource("SchedulerEntries.properties");

		if (debug) System.out.println("Reading properties from url "+urlPropEntries);

		if (urlPropEntries != null) {
			final InputStream iStreamEntries = urlPropEntries.openStream();
			
			// The finally block closes the stream even when load throws, before the IOException
			// reaches the catch below.
			try {
				propEntries.load(iStreamEntries);
			} finally {
				iStreamEntries.close();
			}
		}
		else
		{
			System.out.println("SchedulerProperties::readProperties : Can't locate properties file 'SchedulerEntries.properties'.");
		}
				
	}

	catch (FileNotFoundException fileNotFoundExceptionThrown) 
	{
		System.out.println("SchedulerProperties::readProperties : FileNotFoundException Thrown");
		fileNotFoundExceptionThrown.printStackTrace();
	}

	catch (IOException iOExceptionThrown) 
	{
		System.out.println("SchedulerProperties::readProperties : IOExceptionThrown Thrown");
		iOExceptionThrown.printStackTrace();
	}
	
	// Never null, so callers can read keys and check its size without a null test.
	return propEntries;
}

}
