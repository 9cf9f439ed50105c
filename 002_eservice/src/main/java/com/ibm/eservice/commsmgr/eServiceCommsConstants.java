package com.ibm.eservice.commsmgr;

/**
 * This is the interface that defines some constants used throughout the Comms
 * Manager.
 *
 */
public interface eServiceCommsConstants
{
    /**
     * Copyright statement
     */
    String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     *  Log Level Code for Comms Manager
     */
    int LogComponent = 1024*16*1024;

    /**
     * Command not found or not valid response
     */
    int RC_INVALID_CMD_INPUT = 4098;

    /**
     * Invalid Comand
     */
    int RC_INVALID_CMD_CODE = 4099;

    /**
     * Exception thrown during processing
     */
    int RC_EXCEPTION = 4100;

    /**
     * Operation executed successfully
     */
    int RC_OK = 0;

    /**
     * Operation failure
     */
    int RC_FAILED = 4101;

    //**************************************************
    // 1000 - Command Block
    //**************************************************

    /**
     * Uninstall Comms Manager Engine
     */
    int COMMAND_UNINSTALL = 2;
    //ServerCommands: nn - allocate in Commands range.
    int ServerCommandCode = 1000;

    /**
     * Default transmission when none specified.
     */
    int COMMAND_TRANSMISSION = 4567;

    /**
     * Delete queues and purge objects.
     */
    int COMMAND_RESETQUEUES = 4568;

    //**************************************************
    // Remote Support Configuration Constants
    //**************************************************

    /**
     * Service Node implementation factory
     */
    String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL =
        "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";

    /**
     * Server task ID
     */
    String TASK_ID_SERVER = "eService|Comms|Server";

    /**
     * Server task properties file name
     */
    String TASK_PROPERTIES_FILE_NAME_SERVER =
        "/com/ibm/eservice/commsmgr/eServiceCommsServerTask.properties";

    /**
     * Server task class name
     */
    String TASK_CLASS_NAME_SERVER =
        "com.ibm.eservice.commsmgr.eServiceCommsServerTask";

    /**
     * Server assigned to eService service node
     */
    String SERVICE_NODE_SERVER = "eServiceCommsServer";

    /**
     * Auto loader task ID
     */
    String TASK_ID_AUTOLOADER = "eService|Comms|AutoLoader";

    /**
     * Auto loader service node
     */
    String SERVICE_NODE_AUTOLOADER = "eServiceCommsAutoLoader";

    /**
     * Auto loader task properties file name
     */
    String TASK_PROPERTIES_FILE_NAME_AUTOLOADER =
        "/com/ibm/eservice/commsmgr/eServiceCommsAutoLoaderTask.properties";

    /**
     * Subtask activate ID
     */
    String SUBTASK_ID_ACTIVATE = "activate";

    /**
     * eService Comms Manager Bundle class name
     */
    String BUNDLE_CLASS_NAME =
        "com.ibm.eservice.commsmgr.eServiceCommsBundle";

    /**
     * eService server application name
     */
    String eServiceServerApplicationName = "eServiceCommsServer";

    /**
     * eService server thread name
     */
    String eServiceServerThreadName = "eServiceCommsServerMain";

    /**
     * Default processor natural priority.
     */
    int DEFAULT_PRIORITY = 5;

    /**
     * The number below which no queue exists
     */
    int LOWEST_PRIORITY = 0;

    /**
     * The number beyond which no queue exists
     */
    int HIGHEST_PRIORITY = 9;

    /**
     * Number of queues
     */
    int NO_PRIORITIES = 10;

    /**
     * idle shutdown millis
     * 15 minutes
     */
    long IDLE_SHUTDOWN_MILLIS = 1000L * 60L * 15L;
}
