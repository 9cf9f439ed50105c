/*
 * Shared names and codes for the inventory service, which every implementing class inherits as
 * plain identifiers alongside those of eServiceBaseConstants. It holds the service node and task
 * identifiers, the inventory status codes and the event qualifier pairs. It also holds the command
 * timeout, the reason strings sent in inventory commands, and table and column names.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseConstants;

public abstract interface eServiceInventoryConstants extends eServiceBaseConstants
{
  public static final String COPYRIGHT = "(C) IBM Corp. 2000";
  public static final String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";
  public static final String TASK_ID_SERVER = "eService|Inventory|Server";
  public static final String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.inventory.eServiceInventoryServerTask";
  public static final String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/inventory/eServiceInventoryServerTask.properties";
  /**
   * The node name InventoryLatestCommand sets as its destination; APP_NAME holds the same text.
   */
  public static final String SERVICE_NODE_SERVER = "eServiceInventoryServer";
  public static final String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";
  public static final String THREAD_NAME = "eServiceInventoryServerMain";
  public static final String APP_NAME = "eServiceInventoryServer";
  public static final String SUBTASK_ID_ACTIVATE = "activate";
  public static final String ENABLEMENT_TOKEN = "com.ibm.eservice.inventory";
  /**
   * Status codes carried by refresh and update commands; InventoryListener.statusString names them
   * and statusCollectionOk accepts 0, 204, 205 and 207 as a successful collection.
   */
  public static final int INV_SUCCESS = 0;
  public static final int INV_GENERAL_FAILURE = 1;
  public static final int INV_AUTH_FAILURE = 2;
  public static final int INV_COMM_ERROR = 3;
  public static final int INV_HARDWARE_FAILURE = 4;
  public static final int INV_SOFTWARE_FAILURE = 5;
  public static final int INV_UNKNOWN_SYSTEM = 6;
  public static final int INV_TIMEOUT = 7;
  public static final int INV_NO_DATA = 8;
  /**
   * INV_NOCHANGES, INV_ELIGIBILITY and INV_NOTRANSMIT in this range still count as a successful
   * collection in InventoryListener.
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
   * Each qualifier pair comes in two forms, element by element: the REPQUALIFIERS array holds
   * key-style names and the QUALIFIERS array holds the matching readable words, for the OK,
   * transmit-failure and collect-failure cases.
   */
  public static final String[] EVENT_REPQUALIFIERS_OK = { "EVENT_TYPE_QUALIFIER_INVENTORY", "EVENT_TYPE_QUALIFIER_INVENTORY_OK" };
  public static final String[] EVENT_QUALIFIERS_OK = { "inventory", "ok" };
  public static final String[] EVENT_REPQUALIFIERS_FAIL_TRANSMIT = { "EVENT_TYPE_QUALIFIER_INVENTORY", "EVENT_TYPE_QUALIFIER_INVENTORY_FAIL_TRANSMIT" };
  public static final String[] EVENT_QUALIFIERS_FAIL_TRANSMIT = { "inventory", "transmission fail" };
  public static final String[] EVENT_REPQUALIFIERS_FAIL_COLLECT = { "EVENT_TYPE_QUALIFIER_INVENTORY", "EVENT_TYPE_QUALIFIER_INVENTORY_FAIL_COLLECT" };
  public static final String[] EVENT_QUALIFIERS_FAIL_COLLECT = { "inventory", "collection fail" };
  public static final int COMMAND_TIMEOUT = 300000;
  /**
   * Complete refresh and update both use INITIAL and differential ones use PERIODIC, the same
   * literals InventoryRefreshCommand and InventoryUpdateCommand pick from changesOnly.
   */
  public static final String REASON_COMPLETE_REFRESH = "INITIAL";
  public static final String REASON_DIFFERENTIAL_REFRESH = "PERIODIC";
  public static final String REASON_COMPLETE_UPDATE = "INITIAL";
  public static final String REASON_DIFFERENTIAL_UPDATE = "PERIODIC";
  /**
   * A table-name prefix, two hash-table postfixes and the hash-value table name, kept as separate
   * strings.
   */
  public static final String strEserviceInventoryTablePrefix = "E";
  public static final String strHashTableCurrentPostfix = "C";
  public static final String strHashTablePreviousPostfix = "P";
  public static final String strHashTableName = "ESER_HASH_VALUES";
  /**
   * Column names follow the table they are listed under: physical container, operating system,
   * managed object and native managed object.
   */
  public static final String TWG_PHYS_CONTAINER_GLOBAL_TABLE = "TWG_PHYS_CONTAINER_GLOBAL";
  public static final String ASSET_TAG_COL = "ASSET_TAG";
  public static final String MACHINE_MODEL_NAME_COL = "MACHINE_MODEL_NAME";
  public static final String MACHINE_TYPE_COL = "MACHINE_TYPE";
  public static final String MACHINE_MODEL_COL = "MACHINE_MODEL";
  public static final String MACHINE_SERIAL_COL = "MACHINE_SERIAL";
  public static final String TWG_OPERATING_SYSTEM_TABLE = "TWG_OPERATING_SYSTEM";
  public static final String OP_SYS_NAME_COL = "OP_SYS_NAME";
  public static final String OP_SYS_TYPE_COL = "OP_SYS_TYPE";
  public static final String OP_SYS_PRIMARY_COL = "OP_SYS_PRIMARY";
  public static final String OP_SYS_VERSION_COL = "OP_SYS_VERSION";
  public static final String OP_SYS_REVISION_COL = "OP_SYS_REVISION";
  public static final String TWG_MANAGED_OBJECT_TABLE = "TWG_MANAGED_OBJECT";
  public static final String LAST_UPDATE_COL = "LAST_UPDATE";
  public static final String TWG_NATIVE_MO_TABLE = "TWG_NATIVE_MO";
  public static final String MO_TYPE_COL = "MO_TYPE";
  public static final String MO_VERSION_COL = "MO_VERSION";
  public static final String MO_DATE_COL = "MO_DATE";
  public static final String MO_UNIQUE_ID_COL = "MO_UNIQUE_ID";
  /**
   * Numbered series of platform names and full-update reasons; REASON_FULL_UPDATE_1 and _2 carry
   * the same INITIAL and PERIODIC text as the reason constants above.
   */
  public static final String INVENTORY_PLATFORM_0 = "S390";
  public static final String INVENTORY_PLATFORM_1 = "AS400";
  public static final String INVENTORY_PLATFORM_2 = "RS6000";
  public static final String INVENTORY_PLATFORM_3 = "Netfinity";
  public static final String REASON_FULL_UPDATE_0 = "CUSTOMER-REQUEST";
  public static final String REASON_FULL_UPDATE_1 = "INITIAL";
  public static final String REASON_FULL_UPDATE_2 = "PERIODIC";
  public static final String REASON_FULL_UPDATE_3 = "OUT-OF-SYNC";
  public static final String REASON_FULL_UPDATE_4 = "DELTA-PROCESSING-UNAVAILABLE";
  public static final String INVENTORY_TABLENAMES_PROPERTIES = "ESER_INVENTORY_TABLES_LIST.properties";
}
