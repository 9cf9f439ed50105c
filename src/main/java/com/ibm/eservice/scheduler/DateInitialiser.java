package com.ibm.eservice.scheduler;

import java.util.Date;

/**
 * Supplies the first run time for a Job. An implementation may return a different time on each
 * call.
 */
interface DateInitialiser
{
	final static String COPYRIGHT = "(C) IBM Corp. 2000";
	
	/** Get the first time the job should run
	*/
	Date getInitialDate();
}
