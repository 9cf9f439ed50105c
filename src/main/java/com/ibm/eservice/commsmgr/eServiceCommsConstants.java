/*
 * Shared names and numbers for the comms component: task and subtask IDs used to activate the
 * server, service node names that commands are addressed to, task property and class names, and
 * the priority and command-code ranges. eServiceCommsQueueManager sizes its queue array from the
 * priority range and walks it from highest to lowest, and eServiceCommsCommandSender sends every
 * command to SERVICE_NODE_SERVER.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseConstants;

public interface eServiceCommsConstants extends eServiceBaseConstants
{
    public final static String COPYRIGHT = "(C) IBM Corp. 2000";
   public final static String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL =
       "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";

    // server values:
    public static final String TASK_ID_SERVER = "eService|Comms|Server";
    public static final String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/commsmgr/eServiceCommsServerTask.properties";
    // Name of Task Class to Run
    public static final String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.commsmgr.eServiceCommsServerTask";
    /**
     * Every command passing through eServiceCommsCommandSender.send is addressed here, and
     * ResetQueuesCommand sets it in both constructors.
     */
    public final static String SERVICE_NODE_SERVER   = "eServiceCommsServer";

    // autoloader values:
    public static final String TASK_ID_AUTOLOADER = "eService|Comms|AutoLoader";
    public static final String SERVICE_NODE_AUTOLOADER = "eServiceCommsAutoLoader";
    public static final String TASK_PROPERTIES_FILE_NAME_AUTOLOADER = "/com/ibm/eservice/commsmgr/eServiceCommsAutoLoaderTask.properties";
    // Do Activate/Deactivate Sub-Tasks
    public static final String SUBTASK_ID_ACTIVATE = "activate";

    // TWG bundle class
    public static final String BUNDLE_CLASS_NAME      = "com.ibm.eservice.commsmgr.eServiceCommsBundle";

    // System defines
    public static final String eServiceServerApplicationName  =	 "eServiceCommsServer";
    public static final String eServiceServerThreadName	=	"eServiceCommsServerMain";
    public static final int LOWEST_PRIORITY = 0; // 0 is lowest priority
    public static final int HIGHEST_PRIORITY = 9; // 9 is highest priority
    /**
     * Counts the levels inclusively: 9 - 0 + 1 = 10 queues, indexed 0 to 9; a priority outside
     * that range indexes past the queue array.
     */
    public static final int NO_PRIORITIES = HIGHEST_PRIORITY - LOWEST_PRIORITY +1;
    /**
     * Integer division gives 0 + 10/2 = 5, the priority the one-argument transmitObject uses.
     */
    public static final int DEFAULT_PRIORITY = LOWEST_PRIORITY + (NO_PRIORITIES/2); // 5 for 0 - 9

    /* Idle time (in milliseconds) before shutdown. */
    public static final long IDLE_SHUTDOWN_MILLIS = 15 * 60000;

    // Command codes
    static  public final int	ServerCommandCode				= 1000;
    
    static final public int COMMAND_BLOCK_ADD							= 2750;
    static final public int COMMAND_BLOCK_GETALL						= 2760;
    static final public int COMMAND_BLOCK_REMOVE						= 2770;
    
}
