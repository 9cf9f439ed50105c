/*
 * Shared constants for the inventory code: command return codes, command codes, inventory status
 * codes, event qualifier arrays, refresh reasons, and database table and column names. Classes
 * take them in by implementing this interface, as InventoryListener, InventoryRefresher, the event
 * classes and eServiceInventoryExtension do, and then use the names unqualified. The status codes
 * fall into two ranges, 1 to 8 and 200 to 207, and InventoryListener turns them into text and into
 * an OK or failed verdict. Some constants share a value, so a switch cannot use both of them as
 * case labels.
 */
package com.ibm.eservice.inventory;

public interface eServiceInventoryConstants
{
  public static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  /**
   * Log component used for tracing this server task.
   */
  public static final int LogComponent = 16777216;

  // return codes
  public static final int RC_INVALID_CMD_INPUT       = 4098;
  public static final int RC_INVALID_CMD_CODE        = 4099;
  public static final int RC_EXCEPTION               = 4100;
  /**
   * InventoryListener.CommandComplete reports this code when the command's return code is RC_OK
   * but InventoryCommand.getStatus gives null. It has the same value, 4101, as RC_FAILED.
   */
  public static final int RC_INVALID_CMD_OUTPUT      = 4101;

  //  misc
  public static final int RC_OK = 0;
  /**
   * Names the same class that InventoryRefresher creates directly with new
   * ServiceNodeLocalImplFactory() before it opens a ServiceNode.
   */
  public static final String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL =
      "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";
  /**
   * eServiceInventoryExtension.InitClassInstances creates and saves a server task only when
   * TWGTask.isTaskID does not know this ID. A task stored under an earlier ID is therefore not
   * matched if this string changes.
   */
  public static final String TASK_ID_SERVER = "eService|Inventory|Server";
  /**
   * Passed to SafeRegisterClass by eServiceInventoryExtension. It must remain the fully qualified
   * name of the class whose constructor InitClassInstances calls.
   */
  public static final String TASK_CLASS_NAME_SERVER =
      "com.ibm.eservice.inventory.eServiceInventoryServerTask";
  /**
   * The concatenation gives "/com/ibm/eservice/inventory/eServiceInventoryServerTask.properties".
   * The leading slash makes it an absolute path from the root of the classpath.
   */
  public static final String TASK_PROPERTIES_FILE_NAME_SERVER =
      "/".concat(String.valueOf("com/ibm/eservice/inventory/").concat(String.valueOf(
      "eServiceInventoryServerTask.properties")));
  public static final String SERVICE_NODE_SERVER =
      "eServiceInventoryServer";

  /**
   * Every event class shown returns this from getBundleClassName.
   */
  public static final String BUNDLE_CLASS_NAME =
      "com.ibm.eservice.gui.Language";
  public static final String THREAD_NAME = "eServiceInventoryServerMain";
  public static final String APP_NAME = "eServiceInventoryServer";
  public static final String SUBTASK_ID_ACTIVATE = "activate";

  // commands
  public static final int COMMAND_RECONFIGURE = 1;
  public static final int COMMAND_UNINSTALL = 2;
  public static final int COMMAND_TEST = 9800;
  /**
   * InventoryRefreshCommand and InventoryUpdateCommand pass COMMAND_REFRESH and COMMAND_UPDATE as
   * the first argument to the InventoryCommand constructor. The codes from 0x5001 to 0x5006 are
   * consecutive.
   */
  public static final int COMMAND_REFRESH = 0x5001;
  public static final int COMMAND_UPDATE = 0x5002;
  public static final int COMMAND_TRANSMISSION_LATEST = 0x5003;
  public static final int COMMAND_GET_LAST_COLLECTION = 0x5004;
  public static final int COMMAND_GET_MODELSERIAL = 0x5005;
  public static final int COMMAND_GET_PRIMARYOS = 0x5006;

  /**
   * Same value as RC_INVALID_CMD_OUTPUT.
   */
  public static final int RC_FAILED         =4101;
  public static final String ENABLEMENT_TOKEN = "com.ibm.eservice.inventory";
  //statuses
  public static final int INV_SUCCESS = 0;
  /**
   * InventoryListener.statusCollectionOk counts only INV_SUCCESS, INV_NOCHANGES, INV_ELIGIBILITY
   * and INV_NOTRANSMIT as a good collection. Every other code, and any value not listed here,
   * counts as a failure.
   */
  public static final int INV_GENERAL_FAILURE = 1;
  public static final int INV_AUTH_FAILURE = 2;
  public static final int INV_COMM_ERROR = 3;
  public static final int INV_HARDWARE_FAILURE = 4;
  public static final int INV_SOFTWARE_FAILURE = 5;
  public static final int INV_UNKNOWN_SYSTEM = 6;
  public static final int INV_TIMEOUT = 7;
  public static final int INV_NO_DATA = 8;
  /**
   * InventoryRefresher sets these itself. INV_NOSEND means the start command was not sent or the
   * node threw. INV_NOREPLY is the wait marker. INV_BADREPLY means a reply came for another moid.
   * INV_NODATE means the collection date did not change during polling.
   */
  public static final int INV_NOSEND = 200;
  public static final int INV_NOREPLY = 201;
  public static final int INV_BADREPLY = 202;
  public static final int INV_NODATE = 203;
  public static final int INV_NOCHANGES = 204;
  public static final int INV_ELIGIBILITY = 205;
  public static final int INV_MISSING_DATA = 206;
  public static final int INV_NOTRANSMIT = 207;

  /**
   * Each outcome has a pair of two-element arrays, one for representation qualifiers and one for
   * qualifiers. The event classes return them from getRepQualifiers and getQualifiers. The first
   * element of every pair is shared by the OK, transmit-fail and collect-fail outcomes.
   */
  public static final String[] EVENT_REPQUALIFIERS_OK = {
      "EVENT_TYPE_QUALIFIER_INVENTORY", "EVENT_TYPE_QUALIFIER_INVENTORY_OK"};
  public static final String[] EVENT_QUALIFIERS_OK = {
      "inventory", "ok"};

  public static final String[] EVENT_REPQUALIFIERS_FAIL_TRANSMIT = {
      "EVENT_TYPE_QUALIFIER_INVENTORY",
      "EVENT_TYPE_QUALIFIER_INVENTORY_FAIL_TRANSMIT"};
  public static final String[] EVENT_QUALIFIERS_FAIL_TRANSMIT = {
      "inventory", "transmission fail"};

  public static final String[] EVENT_REPQUALIFIERS_FAIL_COLLECT = {
        "EVENT_TYPE_QUALIFIER_INVENTORY",
        "EVENT_TYPE_QUALIFIER_INVENTORY_FAIL_COLLECT"};
  public static final String[] EVENT_QUALIFIERS_FAIL_COLLECT = {
        "inventory", "collection fail"};

  /**
   * 300 * 1000 = 300000 milliseconds.
   */
  public static final int COMMAND_TIMEOUT = 300 * 1000; // 300 seconds

  /**
   * The refresh and update command constructors choose a reason from changesOnly: true gives the
   * DIFFERENTIAL string "PERIODIC", and false gives the COMPLETE string "INITIAL". The refresh and
   * update reasons for each case are therefore the same string.
   */
  public static final String REASON_COMPLETE_REFRESH = "INITIAL";
  public static final String REASON_DIFFERENTIAL_REFRESH = "PERIODIC";
  public static final String REASON_COMPLETE_UPDATE = "INITIAL";
  public static final String REASON_DIFFERENTIAL_UPDATE = "PERIODIC";
  
  //Constants for building, querying inventory related tables
  public static final String strEserviceInventoryTablePrefix = "E";
  public static final String strHashTableCurrentPostfix = "C";
  public static final String strHashTablePreviousPostfix = "P";
  /**
   * Evaluates to "E" + "SER_HASH_VALUES" = "ESER_HASH_VALUES". Changing the prefix renames this
   * table.
   */
  public static final String strHashTableName = 
      eServiceInventoryConstants.strEserviceInventoryTablePrefix + 
      "SER_HASH_VALUES";
  
  /**
   * The column constants after each table constant name the columns of that table.
   */
  public static final String TWG_PHYS_CONTAINER_GLOBAL_TABLE =
      "TWG_PHYS_CONTAINER_GLOBAL";
  public static final String ASSET_TAG_COL = "ASSET_TAG";
  public static final String MACHINE_MODEL_NAME_COL  = "MACHINE_MODEL_NAME";
  public static final String MACHINE_TYPE_COL = "MACHINE_TYPE";
  public static final String MACHINE_MODEL_COL = "MACHINE_MODEL";
  public static final String MACHINE_SERIAL_COL = "MACHINE_SERIAL";
  
  public static final String TWG_OPERATING_SYSTEM_TABLE =
      "TWG_OPERATING_SYSTEM";
  public static final String OP_SYS_NAME_COL = "OP_SYS_NAME";
  public static final String OP_SYS_TYPE_COL = "OP_SYS_TYPE";
  public static final String OP_SYS_PRIMARY_COL = "OP_SYS_PRIMARY";
  public static final String OP_SYS_VERSION_COL = "OP_SYS_VERSION";
  public static final String OP_SYS_REVISION_COL = "OP_SYS_REVISION";
  
  public static final String TWG_MANAGED_OBJECT_TABLE =
      "TWG_MANAGED_OBJECT";
  public static final String LAST_UPDATE_COL = "LAST_UPDATE";
  
  public static final String TWG_NATIVE_MO_TABLE =
      "TWG_NATIVE_MO";
  public static final String MO_TYPE_COL =
      "MO_TYPE";
  public static final String MO_VERSION_COL =
      "MO_VERSION";
  public static final String MO_DATE_COL =
      "MO_DATE";
  public static final String MO_UNIQUE_ID_COL =
      "MO_UNIQUE_ID";
  
  //values for TWG_NATIVE_MO/MO_TYPE that indicate a particular host is eligible
  //for hardware inventory
  public static final String INVENTORY_PLATFORM_0 = "S390";
  public static final String INVENTORY_PLATFORM_1 = "AS400";
  public static final String INVENTORY_PLATFORM_2 = "RS6000";
  public static final String INVENTORY_PLATFORM_3 = "Netfinity";
  
  //Recognized refresh reasons
  public static final String REASON_FULL_UPDATE_0 = "CUSTOMER-REQUEST";
  /**
   * These two have the same values as the COMPLETE and DIFFERENTIAL reasons above. A reason sent
   * by the refresh or update commands therefore always matches one of the recognized reasons.
   */
  public static final String REASON_FULL_UPDATE_1 = "INITIAL";
  public static final String REASON_FULL_UPDATE_2 = "PERIODIC";
  public static final String REASON_FULL_UPDATE_3 = "OUT-OF-SYNC";
  public static final String REASON_FULL_UPDATE_4 = "DELTA-PROCESSING-UNAVAILABLE";
  
  //Properties file listing all tables to export
  public static final String INVENTORY_TABLENAMES_PROPERTIES = "ESER_INVENTORY_TABLES_LIST.properties";

}
