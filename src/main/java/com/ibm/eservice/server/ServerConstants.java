/*
 * Names that tie the eService server classes to the task engine. They include the task IDs that
 * Extension checks and creates, and the properties files passed to the InternalTask and
 * ExternalTask constructors. Also here are the service node names passed to the node constructors
 * and the factory class that both servers load by reflection.
 */
package com.ibm.eservice.server;

import com.ibm.eservice.base.eServiceBaseConstants;

/**
 * Constants to the eService server
 */
public interface ServerConstants extends eServiceBaseConstants 
{
	public final static String COPYRIGHT = "(C) IBM Corp. 2000";
    
  // Internal server
  public final static String TASK_ID_INTERNAL                   = "eService|Internal";
  public final static String TASK_CLASS_NAME_INTERNAL           = "com.ibm.eservice.server.InternalTask";
  public final static String TASK_PROPERTIES_FILE_NAME_INTERNAL = "/com/ibm/eservice/server/InternalTask.properties";
  /**
   * InternalServer.activate gives its InternalServiceNode this name. ExternalServer uses
   * SERVICE_NODE_EXTERNAL for both its ServiceThread and its node.
   */
  public final static String SERVICE_NODE_INTERNAL              = "eServiceInternal";
  public final static String SUBTASK_ID_ACTIVATE_INTERNAL       = "activateInternalServer";
  public final static String SUBTASK_ID_DEACTIVATE_INTERNAL     = "deactivateInternalServer";

  // External server
  public final static String TASK_ID_EXTERNAL                   = "eService|External";
  public final static String TASK_CLASS_NAME_EXTERNAL           = "com.ibm.eservice.server.ExternalTask";
  public final static String TASK_PROPERTIES_FILE_NAME_EXTERNAL = "/com/ibm/eservice/server/ExternalTask.properties";
  public final static String SERVICE_NODE_EXTERNAL              = "eServiceExternal";

  // Thread and application names of the external server
  public final static String ThreadName                         = "eServiceServerMain";
  /**
   * ExternalServer.main sets this before its thread starts, and run gives its thread ThreadName.
   */
  public final static String ApplicationName                    = "eServiceServer";

  // Local service node implementation factory class
  public final static String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = 
                                "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";

}
