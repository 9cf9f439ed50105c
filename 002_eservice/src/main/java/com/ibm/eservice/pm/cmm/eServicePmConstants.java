/*
 * Holds the constants shared by the performance-monitoring task classes: command and return codes
 * that eServicePmHandler registers for and answers, the task ID and class name eServicePmExtension
 * uses to register and create the server task, the component code passed to TWGRas, and names,
 * paths, timeouts and event qualifier pairs. Classes pick them up by implementing this interface,
 * so the names appear unqualified in their code.
 */
package com.ibm.eservice.pm.cmm;

public interface eServicePmConstants {


  public final static String COPYRIGHT = "(C) IBM Corp. 2000";

  /**
   * Passed as the component to each TWGRas entry, exit and debug call in eServicePmExtension.
   */
  public final static int LogComponent = 0x01000000;

  /**
   * eServicePmHandler.CommandReceived sets RC_EXCEPTION first as the default, replaces it with
   * RC_OK when a case is handled, and uses RC_INVALID_CMD_CODE for an unrecognised command code.
   */
  public final static int RC_INVALID_CMD_INPUT = 0x1002;
  public final static int RC_INVALID_CMD_CODE = 0x1003;
  public final static int RC_EXCEPTION = 0x1004;
  public final static int RC_OK = 0;

  public final static String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";
  /**
   * eServicePmExtension.InitClassInstances creates and saves a new server task only when TWGTask
   * reports no task with this ID.
   */
  public final static String TASK_ID_SERVER = "eService|Pm|Server";
  public final static String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.pm.cmm.eServicePmServerTask";

  public final static String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/pm/cmm/eServicePmServerTask.properties";
  public final static String SERVICE_NODE_SERVER = "eServicePmServer";

  public final static String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";
  public final static String THREAD_NAME = "eServicePmServerMain";

  public final static String APP_NAME = "eServicePmServer";

  public final static String SUBTASK_ID_ACTIVATE = "activate";

  /**
   * eServicePmHandler lists these command codes in its commandCodes array to register as a
   * listener and uses them as switch case labels, so each value must stay distinct.
   */
  public final static int COMMAND_RECONFIGURE =              0x0001;
  /**
   * On uninstall the handler sets RC_OK but returns false from CommandReceived.
   */
  public final static int COMMAND_UNINSTALL =                0x0002;

  public final static int COMMAND_TEST =		       9800;

  public final static String JOB_ID_NAME = "eServicePerformanceData";

  public final static int COMMAND_PM_GETLASTTRANSMISSION =    0x04D2;
  public final static int COMMAND_PM_GETLASTCOLLECTION =      0x04D3;

  /**
   * The handler accepts this command only with exactly one input parameter, whose bytes it reads
   * from offset 0 as the managed object ID.
   */
  public final static int COMMAND_PM_MONANDCREATE =           0x5001;

  public final static int RC_FAILED = 0x1005;

  public final static long CMGENERATE_TASKACT_CMD = 122365;

  public final static String NONINTERACTIVE_APPENDIX = "Noninteractive";

  public final static String TASK_PROPERTY_FILE = "classes/com/ibm/sysmgt/pmnetfinity/pmCmrTask.properties";
  public final static String CMR_TASK_ID = "IBM|eServicePm";
  public final static String CMR_TASK_TITLE = "eServicePm";
  public final static String PM_REPORTS_DIR = "reports\\com\\ibm\\eService\\Pm";

  public final static String DATE_STAMP_FILE = "lastSentpmNetfinityData";
  public final static String MON_LIST_SEP = ",";

  public final static String REPORTS_DIR = "reports";

  public final static int CLIENT_TIMEOUT = 120000;
  public final static int TIME_DELAY = 600000;
  public final static double PERCENT_CLIENTS = .5;

  public final static String CMR_VARIABLE_DURATION = "supportsAnyNumberOfDays";
  /**
   * Same text as the token the handler looks for among a managed object's enable tokens before
   * running the monitor-and-generate command.
   */
  public final static String ENABLEMENT_TOKEN = "com.ibm.eservice.pm";

  /**
   * Each array pairs by position with the EVENT_QUALIFIERS_ array below it, the first entry naming
   * performance data and the second the outcome.
   */
  public final static String[] EVENT_REPQUALIFIERS_OK = 
  {"EVENT_TYPE_QUALIFIER_PERF", "EVENT_TYPE_QUALIFIER_OK"};
  public final static String[] EVENT_QUALIFIERS_OK = {"performance data", "ok"};

  public final static String[] EVENT_REPQUALIFIERS_FAIL_TRANSMIT = 
  {"EVENT_TYPE_QUALIFIER_PERF", "EVENT_TYPE_QUALIFIER_FAIL_TRANSMIT"};
  public final static String[] EVENT_QUALIFIERS_FAIL_TRANSMIT = {"performance data", "transmission fail"};

  public final static String[] EVENT_REPQUALIFIERS_FAIL_COLLECT = 
  {"EVENT_TYPE_QUALIFIER_PERF", "EVENT_TYPE_QUALIFIER_FAIL_COLLECT"};
  public final static String[] EVENT_QUALIFIERS_FAIL_COLLECT = {"performance data", "collection fail"};

  public final static int COMMAND_TIMEOUT = 300000;
}
