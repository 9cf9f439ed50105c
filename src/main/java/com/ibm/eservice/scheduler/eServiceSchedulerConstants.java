/*
 * Shared scheduler constants, inherited by name by the classes that implement this interface, such
 * as the command handler and the remote manager.
 */
package com.ibm.eservice.scheduler;

import com.ibm.eservice.base.eServiceBaseConstants;

/** 
 * Public interface for eServiceScheduler Constants
 */
public interface eServiceSchedulerConstants extends eServiceBaseConstants
{
	static final String COPYRIGHT =
		"(C) Example Corp. 2000";

	/**
	 * Job ids: the handler passes DAILY_THREAD_ID and STANDARD_THREAD_ID to the job manager when a
	 * new update time is set, and a client sends one as the job id of a next-update request.
	 */
	public static final int STANDARD_THREAD_ID = 1;
	public static final int COMPLETE_THREAD_ID = 2;
	public static final int DAILY_THREAD_ID = 3;

	public static final String strScheduleStandardKey = "ScheduleStandard";
	public static final String strScheduleCompleteKey = "ScheduleComplete";
	public static final String strScheduleDailyKey = "ScheduleDaily";
	public static final String strNextStandardEventKey = "NextUpdateEvent";
	public static final String strNextCompleteEventKey = "NextCompleteRefreshEvent";
	public static final String strNextDailyEventKey = "NextDailyEvent";
	public static final String strSchedulerEntriesFileName = "SchedulerEntries.properties";
    public static final String TASK_ID_SERVER 		    = "eService|Scheduler|Server";
    public static final String TASK_CLASS_NAME_SERVER   = "com.ibm.eservice.scheduler.eServiceSchedulerServerTask";
}
