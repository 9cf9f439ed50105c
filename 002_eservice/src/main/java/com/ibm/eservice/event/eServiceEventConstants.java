package com.ibm.eservice.event;

/** 
 * The constants used in the implementation of the eService Event Management
 * component. <br>
 * 
 * This interface has no methods. It contains constants that are used by all classes 
 * within this package.
 */
public interface eServiceEventConstants {

	// Copyright statement
	String COPYRIGHT = "(C) IBM Corp. 2000";

	// Constant for the log component for RAS tracing
	int LogComponent = 0x01000000;

	// Constants for the return codes from task processing

	int RC_INVALID_CMD_INPUT = 0x1002;
	int RC_INVALID_CMD_CODE = 0x1003;
	int RC_EXCEPTION = 0x1004;
	int RC_OK = 0x0000;

	// Local service node implementation factory

	String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";

	// Constants for the task command codes

	int COMMAND_RECONFIGURE = 1;
	int COMMAND_UNINSTALL = 2;

	// Constants for event priority. Highest value has highest priority

	int DEFAULT_PRIORITY = 5;
	/**
	 * Priorities in configuration must lie from LOWEST_PRIORITY to HIGHEST_PRIORITY inclusive.
	 * DEFAULT_PRIORITY applies when Priority is absent or the type is not configured.
	 */
	int LOWEST_PRIORITY = 0;
	int HIGHEST_PRIORITY = 9;

	// Constants for the Event Listener Task

	String TASK_ID_LISTENER = "eService|Event|Listener";

	String TASK_CLASS_NAME_LISTENER = "com.ibm.eservice.event.eServiceEventListenerTask";

	/**
	 * The leading slash makes getResource look from the classpath root, unlike
	 * CONFIG_PROPERTIES_URL, which is package-relative.
	 */
	String TASK_PROPERTIES_FILE_NAME_LISTENER = "/com/ibm/eservice/event/eServiceEventListenerTask.properties";

	String SERVICE_NODE_LISTENER = "eServiceEventListener";

	// Constants for the Event Server Task

	String TASK_ID_SERVER = "eService|Event|Server";

	String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.event.eServiceEventServerTask";

	String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/event/eServiceEventServerTask.properties";

	String SERVICE_NODE_SERVER = "eServiceEventServer";

	// Constants for the Event Server Task command (Subtask) codes

	String SUBTASK_ID_ACTIVATE = "activateEventListener";

	String SUBTASK_ID_DEACTIVATE = "deactivateEventListener";

	// Constants for Config Properties URL

	String CONFIG_PROPERTIES_URL = "eServiceEventConfig.properties";

	// Constants for internal eService Events about PMRs

	String[] EVENT_REPQUALIFIERS_PMR_CREATED = {
			"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_CREATED" };

	/**
	 * Array constants are shared by every implementing class, and their elements can still be
	 * reassigned, so callers must not modify them.
	 */
	String[] EVENT_QUALIFIERS_PMR_CREATED = { "pmr", "created" };

	String[] EVENT_REPQUALIFIERS_PMR_FAILED = {
			"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_FAILED" };

	String[] EVENT_QUALIFIERS_PMR_FAILED = { "pmr",
			"creation failed" };
	
	String[] EVENT_REPQUALIFIERS_PMR_TEST = {
			"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_TEST" };

	String[] EVENT_QUALIFIERS_PMR_TEST = { "pmr",
			"test" };

	// Constants for PMR Logger Task (additional)

	int COMMAND_PMRLOG_GETLATEST = 3980;

	int COMMAND_PMRLOG_GETALLKEYS = 3981;

	int COMMAND_PMRLOG_GETPMR = 3982;

	/**
	 * RC_FAILED continues the 0x100x return code sequence after RC_EXCEPTION; return codes must
	 * stay distinct from each other.
	 */
	int RC_FAILED = 0x1005;
	
	// Constants for Event Management
	
	String EVENT_SUBSCRIBER_ACTIONID = "com.tivoli.twg.alertmgr.EventLogger";
	
	String EVENT_SUBSCRIBER_FILTERID = "EVENT_SUBSCRIBER_FILTERID";
	
	String EVENT_SUBSCRIBER_PLANNAME = "EVENT_SUBSCRIBER_PLANNAME";
	
	// Name of the ResourceBundle

	String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";
	
	int COMMAND_EVENT_LISTENER = 0x5423AB;
	
	// The name of the server main thread
	
	String eServiceServerThreadName = "eServiceEventServerMain";
	
	// The name of the server
	
	String eServiceServerApplicationName = "eServiceEventServer";
	
	// Enablement token

	String ENABLEMENT_TOKEN = "com.ibm.eservice.event";
}
