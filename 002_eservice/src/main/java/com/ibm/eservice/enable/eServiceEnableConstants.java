/*
 * Shared constants that every implementing class inherits unqualified. They cover command codes,
 * return codes, resource and class names, event qualifiers, key prefixes for the store, and
 * database table and column names. Command classes pass their code to the sessionable superclass
 * together with the session ID. The contact manager builds store keys from a prefix plus the
 * contact's name, and the country manager loads its properties file by name. Changing a value
 * therefore changes what those classes write and look up. Entries already kept under an old key
 * prefix would no longer be found.
 */
package com.ibm.eservice.enable;

/**
  * This interface holds global constants to be used by the eService Enable classes.
  */
public interface eServiceEnableConstants {
  static final String COPYRIGHT = "(C) IBM Corp. 2000";

  /**
   * Passed as the component argument to TWGRas.entryExit by eServiceEnableConfigException's
   * constructors.
   */
  static final int LogComponent = 16777216;

  /**
   * Failure return codes run consecutively from 4098 to 4101, with RC_FAILED declared further
   * down; RC_OK is 0.
   */
  static final int RC_INVALID_CMD_INPUT                       = 4098;
  static final int RC_INVALID_CMD_CODE                        = 4099;
  static final int RC_EXCEPTION                               = 4100;

  static final String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";
  static final String TASK_ID_SERVER                            = "eService|Enable|Server";
  static final String TASK_CLASS_NAME_SERVER                    = "com.ibm.eservice.enable.eServiceEnableServerTask";
  static final String TASK_PROPERTIES_FILE_NAME_SERVER          = "/com/ibm/eservice/enable/eServiceEnableServerTask.properties";
  static final String SERVICE_NODE_SERVER                       = "eServiceEnableServer";
  static final String SUBTASK_ID_ACTIVATE                       = "activate";

  /**
   * Has no leading slash, so the country manager's getClass().getResource resolves it inside this
   * package's directory rather than at the classpath root.
   */
  static final String COUNTRY_PROPERTIES_URL                    = "eServiceEnableCountry.properties";
  static final String ELIGIBILITY_PROPERTIES_URL                = "eServiceEnableEligibility.properties";

  /**
   * Each REPQUALIFIERS array pairs by index with the QUALIFIERS array declared after it; every
   * array here holds two entries.
   */
  static final String[] EVENT_REPQUALIFIERS_SERIAL_CHANGE    = {"EVENT_TYPE_QUALIFIER_SERIAL", "EVENT_TYPE_QUALIFIER_SERIAL_CHANGE"};
  static final String[] EVENT_QUALIFIERS_SERIAL_CHANGE       = {"serial number", "changed"};
  static final String[] EVENT_REPQUALIFIERS_SERIAL_DUPLICATE = {"EVENT_TYPE_QUALIFIER_SERIAL", "EVENT_TYPE_QUALIFIER_SERIAL_DUPLICATE"};
  static final String[] EVENT_QUALIFIERS_SERIAL_DUPLICATE    = {"serial number", "duplicate"};
  static final String[] EVENT_REPQUALIFIERS_ELIGIBLE_DISCOVERED = {"EVENT_TYPE_QUALIFIER_ELIGIBLE", "EVENT_TYPE_QUALIFIER_ELIGIBLE_DISCOVERED"};
  static final String[] EVENT_QUALIFIERS_ELIGIBLE_DISCOVERED = {"eligible system", "discovered"};

  /**
   * COMMAND_RECONFIGURE stands apart from the block of codes below, which run consecutively from
   * 9735 to 9760.
   */
  static final int COMMAND_RECONFIGURE                        = 1;
  /**
   * Each command class passes one of these to its superclass constructor; for example, the contact
   * add command passes COMMAND_CONTACT_ADD, which is 9739.
   */
  static final int COMMAND_COUNTRY                            = 9735;
  static final int COMMAND_LOCATION_ADD                       = 9736;
  static final int COMMAND_LOCATION_REMOVE                    = 9737;
  static final int COMMAND_LOCATION_GETALL                    = 9738;
  static final int COMMAND_CONTACT_ADD                        = 9739;
  static final int COMMAND_CONTACT_REMOVE                     = 9740;
  static final int COMMAND_CONTACT_GETALL                     = 9741;
  static final int COMMAND_MOTOKEN_ADD                        = 9742;
  static final int COMMAND_MO_CREATE                          = 9743;
  static final int COMMAND_MO_ENABLE                          = 9744;
  static final int COMMAND_MO_DISABLE                         = 9745;
  static final int COMMAND_MO_CONTACTLOCATION                 = 9746;
  static final int COMMAND_MO_GET                             = 9747;
  static final int COMMAND_MO_DEFAULT                         = 9748;
  static final int COMMAND_MO_GETALL                          = 9749;
  static final int COMMAND_MO_ELIGIBLE                        = 9750;
  static final int COMMAND_SESSION_START                      = 9751;
  static final int COMMAND_SESSION_COMMIT                     = 9752;
  static final int COMMAND_SESSION_ROLLBACK                   = 9753;
  static final int COMMAND_DIALER_GET                         = 9754;
  static final int COMMAND_DIALER_PUT                         = 9755;
  static final int COMMAND_SERIAL_CHECK                       = 9756;
  static final int COMMAND_SERIAL_SET                         = 9757;
  static final int COMMAND_ELIGIBILITY_NOTIFY                 = 9758;
  static final int COMMAND_CLUSTERNODES                       = 9759;
  static final int COMMAND_CHECK_SERVER_VERSION               = 9760;

  static final int RC_FAILED                                  = 4101;
  static final int RC_OK                                      = 0;

  /**
   * Store keys are a prefix plus a name, so a contact named "Help Desk" is kept at "Contact.Help
   * Desk". The contact manager picks out contacts by testing keys with startsWith against
   * STORE_CONTACT. No prefix here begins with another, so these tests never catch keys from the
   * other groups.
   */
  static final String STORE_LOCATION                          = "Location.";
  static final String STORE_CONTACT                           = "Contact.";
  static final String STORE_MO                                = "MO.";
  static final String STORE_TOKEN                             = "Token.";
  static final String STORE_DIALER                            = "Dialer.";

  static final String ELIGIBILITY_FILTER_ID                   = "com.ibm.eservice.enable.EligibiltyFilter";
  static final String ELIGIBILITY_FILTER_NAME                 = "ELIGIBILITY_FILTER_NAME";

  static final String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";

  static final String eServiceServerThreadName                = "eServiceEnableServerMain";
  static final String eServiceServerApplicationName           = "eServiceEnableServer";

  static final String TWGDB_TWG_CLUSTER_MEMBERS_TABLE     =  "TWG_CLUSTER_MEMBERS";
  static final String TWGDB_MANAGED_OBJ_ID_COL            =  "MANAGED_OBJ_ID";

  static final String TWGDB_TWG_CLUS_MEMBERSHIP_TABLE     = "TWG_CLUS_MEMBERSHIP";
  static final String TWGDB_CLUSTER_OBJ_ID_COL            = "CLUSTER_OBJ_ID";

}
