package com.ibm.eservice.scheduler;

/**
 * This interface provides a public method to any event handlers that wish to
 * process a task. 
 */
interface Task
{
	static final String COPYRIGHT =
		"(C) Example Corp. 2000";

	/**
	 * Processes the required task.  Note the task itself must be added
	 * to the JobManager event queue.
	 */
	void processTask();
}
