/*
 * Shared constants for the performance-monitoring server task. They name the classes, properties
 * resources, service node, thread and application the server starts with, and the command and job
 * ids used by the handler and activator. They also hold the settings for building CMR/CMU jobs and
 * paired arrays of event qualifiers. Classes pick them up by implementing this interface, which
 * extends eServiceBaseConstants, so the base constants come along too.
 */
package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.base.eServiceBaseConstants;

public interface eServicePmConstants extends eServiceBaseConstants {
	public static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	/**
	 * eServicePmServer.run loads this class by name and installs it as the global service node
	 * factory.
	 */
	public static final String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";


	/** 
	 * 	Server task settings
	 */
	public static final String TASK_ID_SERVER = "eService|Pm|Server";
	public static final String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.pm.cmm.eServicePmServerTask";
	public static final String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/pm/cmm/eServicePmServerTask.properties";	
	/**
	 * Name given to the service node that eServicePmServer.run creates; it also appears in that
	 * method's success and failure messages.
	 */
	public static final String SERVICE_NODE_SERVER =  "eServicePmServer";
	public static final String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";	
	public static final String THREAD_NAME = "eServicePmServerMain" ;
	public static final String APP_NAME = "eServicePmServer" ;
	
	/**
	 * 	Command to interface between Dispatcher Task and Server Task
	 */  
	public static final String SUBTASK_ID_ACTIVATE = "activate";
	public static final String JOB_ID_NAME = "eServicePerformanceData";
	public static final long CMGENERATE_TASKACT_CMD = 122365L;

	public static final String NONINTERACTIVE_APPENDIX = "Noninteractive";

	/**
	 * 	Constants used for building CMR/CMU jobs.
	 */
	public static final String TASK_PROPERTY_FILE = "classes/com/ibm/sysmgt/pmnetfinity/pmCmrTask.properties";
	public static final String CMR_TASK_ID = "IBM|eServicePm";
	public static final String CMR_TASK_TITLE = "eServicePm";
    /**
     * Written with backslash separators, unlike TASK_PROPERTY_FILE, which uses forward slashes.
     */
    public static final String PM_REPORTS_DIR = "reports\\com\\ibm\\eService\\Pm";   
	public static final String DATE_STAMP_FILE = "lastSentpmNetfinityData"; 
	public static final String MON_LIST_SEP = ",";
	public static final String REPORTS_DIR = "reports";
	public static final int CLIENT_TIMEOUT = 120000; // 2 minutes
	public static final int TIME_DELAY = 600000; // 10 minutes	
	public static final double PERCENT_CLIENTS = 0.5; // 50%
	/**
	 * Used to set Variable Duration capability in CMR.
	 */
	public static final String CMR_VARIABLE_DURATION = "supportsAnyNumberOfDays";
	
	/**
	 * The handler treats a managed object as enabled for performance data only when this exact
	 * string appears among its enable tokens.
	 */
	public static final String ENABLEMENT_TOKEN = "com.ibm.eservice.pm";
    
	/*********************************************************************
	 * Event qualifiers
	 *********************************************************************/
	
   //pm ok
   public static final String[] EVENT_REPQUALIFIERS_OK = {"EVENT_TYPE_QUALIFIER_PERF","EVENT_TYPE_QUALIFIER_OK"};
   /**
    * Each readable array pairs index by index with the REP qualifier array just above it: entry 0
    * is the performance-data type in both, and entry 1 is the outcome, e.g.
    * EVENT_TYPE_QUALIFIER_FAIL_TRANSMIT pairs with "transmission fail".
    */
   public static final String[] EVENT_QUALIFIERS_OK = {"performance data","ok"};
   
    //transmission failure pm   
    public static final String[] EVENT_REPQUALIFIERS_FAIL_TRANSMIT = {"EVENT_TYPE_QUALIFIER_PERF","EVENT_TYPE_QUALIFIER_FAIL_TRANSMIT"};
   public static final String[] EVENT_QUALIFIERS_FAIL_TRANSMIT = {"performance data","transmission fail"};
 
   //collection failure pm   
   public static final String[] EVENT_REPQUALIFIERS_FAIL_COLLECT = {"EVENT_TYPE_QUALIFIER_PERF","EVENT_TYPE_QUALIFIER_FAIL_COLLECT"};
   public static final String[] EVENT_QUALIFIERS_FAIL_COLLECT = {"performance data","collection fail"};
   
   //collected pm ok
   public static final String[] EVENT_REPQUALIFIERS_OK_COLLECT = {"EVENT_TYPE_QUALIFIER_PERF","EVENT_TYPE_QUALIFIER_OK_COLLECT"};
   public static final String[] EVENT_QUALIFIERS_OK_COLLECT = {"performance data","collection ok"};
    

	public static final int COMMAND_TIMEOUT = 300000; // 5 minutes
	/**
	 * Contains a {0} placeholder in MessageFormat style.
	 */
	public static final String CONFIG_PROPERTIES_URL = "MonitorTask.{0}.properties";
}
