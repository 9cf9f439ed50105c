package com.ibm.eservice.scheduler;

public interface eServiceSchedulerConstants
{
    /**
     * Notice string; not read by the code shown.
     */
    public static final String COPYRIGHT = "(C) IBM Corp. 2000";

    //-----------------------------------------------------------------
    // Log/RAS
    //-----------------------------------------------------------------

    public static final int LogComponent = 16777216;

    //-----------------------------------------------------------------
    // Return Codes
    // Most errors should return some kind of meaningful error code
    //-----------------------------------------------------------------

	public static final int RC_OK					    = 0;			// no result data, but operation is OK	

	public static final int RC_INVALID_CMD_INPUT  	    = 0x1002;		// command input itself was deemed invalid

    public static final int RC_INVALID_CMD_CODE 	    = 0x1003;		// command code of command was not recognized

    /**
     * Also what the handler returns for bad input or an unhandled code, for example 0x1004 (4100)
     * for an invalid day.
     */
    public static final int RC_EXCEPTION		        = 0x1004;		// exception bubbled all the way up from task

	//----------------------------------------------------------------------
	// Service Node Implementation Factory(s)
	//----------------------------------------------------------------------

	public static final String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL  = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";
	
    //------------
    // Commands 
    //------------

    public static final int COMMAND_RECONFIGURE		= 1;

    public static final int COMMAND_UNINSTALL		= 2;			// Request removal of the scheduler Task, and its own files

	/**
	 * Answered by the handler's test method. Round-tripped by
	 * eServiceSchedulerRemoteManager.doTest.
	 */
	public static final int COMMAND_TEST			= 0x2648;       // just for api testing
	
/*** Private constants (DO NOT USE): ***/

    public static final String TASK_ID_SERVER 		    = "eService|Scheduler|Server";
    public static final String TASK_CLASS_NAME_SERVER   = "com.ibm.eservice.scheduler.eServiceSchedulerServerTask";
    /**
     * The class name with dots turned into slashes, plus ".properties". Renaming the task class
     * means changing this path too.
     */
    public static final String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/scheduler/eServiceSchedulerServerTask.properties";	// Must match the class name!
    /**
     * Destination address set on every command in sendToServer, whichever node is used.
     */
    public static final String SERVICE_NODE_SERVER	    = "eServiceSchedulerServer";	// the service node name used by the scheduler server
    public static final String BUNDLE_CLASS_NAME	    = "com.ibm.eservice.gui.Language";  // default class name for resource bundle
    public static final String SERVER_THREAD_NAME		= "eServiceSchedulerServerMain";	// the scheduler server thread name
    public static final String SERVER_APP_NAME			= "eServiceSchedulerServer";	// the scheduler server application name	

    /**
     * Only the GET and SET next-update codes appear in the handler's registered commandCodes.
     */
    public static final int GET_NEXTRUN_ID		        = 0x5001;	// Obtain scheduler's next running time & date
    public static final int GET_NEXT_UPDATE_ID		    = 0x5002;	// Obtain scheduler's next update time & date
    public static final int SET_NEXT_UPDATE_ID		    = 0x5003;	// Set scheduler's next update time & date
    /**
     * The remote manager logs this code apart from other errors, but it still counts as a failure.
     */
    public static final int RC_FAILED				    = 0x1005;		// failed for some reason, not accessible

    public static final int STANDARD_THREAD_ID	  	    = 1;            // where we can work with a given type of thread
    public static final int COMPLETE_THREAD_ID		    = 2;            // work with ALL THREADS including scheduler thread
}//interface eServiceSchedulerConstants
