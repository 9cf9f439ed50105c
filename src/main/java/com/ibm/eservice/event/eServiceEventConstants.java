/*
 * Holds the constants shared across the eService event package; classes pick them up by
 * implementing this interface, as the config manager, filter factory, handler and handler factory
 * do. The config manager builds the config resource name from a level id and checks managed
 * objects for the enablement token, so those two values decide which configuration an event gets.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseConstants;

/**
 * eServiceEventConstants - Constants used by the com.ibm.eservice.event
 *	package.
 */
public interface eServiceEventConstants extends eServiceBaseConstants
{
	String COPYRIGHT = "(C) IBM Corp. 2000";


	String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";

	/*
	 * Service node priorities
	 */
	int DEFAULT_PRIORITY = 5;
	int LOWEST_PRIORITY = 0;
	int HIGHEST_PRIORITY = 9;


	//
	// eService Event Listener
	//
	String TASK_ID_LISTENER = "eService|Event|Listener";										// $NON-NLS-1$
	String TASK_CLASS_NAME_LISTENER = "com.ibm.eservice.event.eServiceEventListenerTask";		// $NON-NLS-1$ // $NON-NLS-0$
	/**
	 * The leading slash makes this an absolute classpath path, unlike CONFIG_PROPERTIES_URL.
	 */
	String TASK_PROPERTIES_FILE_NAME_LISTENER = "/com/ibm/eservice/event/eServiceEventListenerTask.properties";						// $NON-NLS-1$ // $NON-NLS-0$
	String SERVICE_NODE_LISTENER = "eServiceEventListener";					// $NON-NLS-1$

	//
	// eService Event Server
	//
	String TASK_ID_SERVER = "eService|Event|Server";										// $NON-NLS-1$
	String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.event.eServiceEventServerTask";		// $NON-NLS-1$ // $NON-NLS-0$
	String TASK_PROPERTIES_FILE_NAME_SERVER =
		"/com/ibm/eservice/event/eServiceEventServerTask.properties";						// $NON-NLS-1$ // $NON-NLS-0$
	String SERVICE_NODE_SERVER = "eServiceEventServer";					// $NON-NLS-1$


	String SUBTASK_ID_ACTIVATE = "activateEventListener";
	String SUBTASK_ID_DEACTIVATE = "deactivateEventListener";



	/**
	 * MessageFormat pattern where {0} is the level id, so id 7 gives
	 * eServiceEventConfig.7.properties. With no leading slash, Class.getResource looks for it in
	 * the config manager's own package, and id 0 names the global config.
	 */
	String CONFIG_PROPERTIES_URL =	"eServiceEventConfig.{0}.properties";
	//
	// eService PMR
	//
	// PMR Qualifiers
	String EVENT_REPQUALIFIERS_PMR_CREATED[] =
	{"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_CREATED"};
	/**
	 * Each qualifier array is as long as its matching REP array, so their entries pair up by
	 * index.
	 */
	String EVENT_QUALIFIERS_PMR_CREATED[] =
	{"pmr", "created"};
	String EVENT_REPQUALIFIERS_PMR_FAILED[] =
	{"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_FAILED"};
	String EVENT_QUALIFIERS_PMR_FAILED[] =
	{"pmr", "creation failed"};
	String EVENT_REPQUALIFIERS_PMR_ABORTED[] =
	{"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_ABORTED"};
	String EVENT_QUALIFIERS_PMR_ABORTED[] =
	{"pmr", "creation aborted"};
	String EVENT_REPQUALIFIERS_PMR_TEST[] =
	{"EVENT_TYPE_QUALIFIER_PMR", "EVENT_TYPE_QUALIFIER_TEST"};
	String EVENT_QUALIFIERS_PMR_TEST[] =
	{"pmr", "test"};



	// EVENT SUBSCRIBER
	// ---------------------------------
	String EVENT_SUBSCRIBER_ACTIONID = "com.tivoli.twg.alertmgr.EventLogger";
	String EVENT_SUBSCRIBER_FILTERID = "EVENT_SUBSCRIBER_FILTERID";
	String EVENT_SUBSCRIBER_PLANNAME = "EVENT_SUBSCRIBER_PLANNAME";




	// Severity levels
	int SEVERITY_UNKNOWN = 0;
	int SEVERITY_HARMLESS = 1;
	int SEVERITY_WARNING = 2;
	int SEVERITY_MINOR = 3;
	int SEVERITY_CRITICAL = 4;
	int SEVERITY_FATAL = 5;


	/**
	 * Name of class containing string resources for internationalization.
	 */
	String BUNDLE_CLASS_NAME = 
		"com.ibm.eservice.gui.Language";


	// Notification Listener command codes
	int COMMAND_EVENT_LISTENER = 5514155;

	public static final String eServiceServerThreadName="eServiceEventServerMain";
	public static final String eServiceServerApplicationName="eServiceEventServer";

	/**
	 * A managed object whose enable tokens lack this string gets no config, so its events go to
	 * the fail filter.
	 */
	static final String ENABLEMENT_TOKEN="com.ibm.eservice.event";

} // eServiceEventConstants
