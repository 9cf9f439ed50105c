/*
 * Holds string constants that implementing classes inherit: server task ids and class names,
 * service node and subtask names, event qualifier arrays, store key prefixes, bundle and thread
 * names, and TWG database table and column names. Every field is implicitly public, static and
 * final.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.base.eServiceBaseConstants;

/**
 * All eService Enable Component interfaces shall use these constants.
 */
public interface eServiceEnableConstants extends eServiceBaseConstants
{
	String COPYRIGHT = "(C) IBM Corp. 2000";

	//------------------------------------------------------------------------

	String SERVICE_NODE_IMPLEMENTATION_FACTORY_LOCAL = "com.tivoli.twg.libs.ServiceNodeLocalImplFactory";

	//------------------------------------------------------------------------

	String TASK_ID_SERVER = "eService|Enable|Server";
	/**
	 * The class name and the properties resource path both point into this same package.
	 */
	String TASK_CLASS_NAME_SERVER = "com.ibm.eservice.enable.eServiceEnableServerTask";
	String TASK_PROPERTIES_FILE_NAME_SERVER = "/com/ibm/eservice/enable/eServiceEnableServerTask.properties";
	
	String SERVICE_NODE_SERVER = "eServiceEnableServer";
	String SUBTASK_ID_ACTIVATE = "activate";
	
	String COUNTRY_PROPERTIES_URL = "eServiceEnableCountry.properties";


  /**
   * Each qualifier array here has two entries, given in the same order as its matching
   * REPQUALIFIERS array.
   */
  String[] EVENT_REPQUALIFIERS_SERIAL_CHANGE
  = new String[] { "EVENT_TYPE_QUALIFIER_SERIAL", "EVENT_TYPE_QUALIFIER_SERIAL_CHANGE" };
  
  String[] EVENT_QUALIFIERS_SERIAL_CHANGE
  = new String[] { "serial number", "changed" };
    	
  String[] EVENT_REPQUALIFIERS_SERIAL_DUPLICATE
  = new String[] { "EVENT_TYPE_QUALIFIER_SERIAL", "EVENT_TYPE_QUALIFIER_SERIAL_DUPLICATE" };
  
  String[] EVENT_QUALIFIERS_SERIAL_DUPLICATE
  = new String[] { "serial number", "duplicate" };
  /**
   * The static final modifiers only repeat what interface fields already are.
   */
  static final String[] EVENT_REPQUALIFIERS_ELIGIBLE_DISCOVERED = {"EVENT_TYPE_QUALIFIER_ELIGIBLE", "EVENT_TYPE_QUALIFIER_ELIGIBLE_DISCOVERED"};
  static final String[] EVENT_QUALIFIERS_ELIGIBLE_DISCOVERED = {"eligible system", "discovered"};
    

	//------------------------------------------------------------------------
	
	String STORE_LOCATION = "Location.";
	/**
	 * Each store prefix ends with a period.
	 */
	String STORE_CONTACT = "Contact.";
	String STORE_MO = "MO.";
	String STORE_TOKEN = "Token.";
	String STORE_DIALER = "Dialer.";
  String STORE_BLOCK = "Block.";

	String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";

	/** eService Enable server thread name */
	String eServiceServerThreadName = "eServiceEnableServerMain";
	/** eService Enable server application name */
	String eServiceServerApplicationName = "eServiceEnableServer";
	
	/** Table containing list of TWG clusters */
	String TWGDB_TWG_CLUSTER_MEMBERS_TABLE = "TWG_CLUSTER_MEMBERS";
	/** Column name for finding managed objects */
	String TWGDB_MANAGED_OBJ_ID_COL = "MANAGED_OBJ_ID";

	/** Table for tracking TWG clusters rollups and memberships */
	String TWGDB_TWG_CLUS_MEMBERSHIP_TABLE = "TWG_CLUS_MEMBERSHIP";
	/** Column name for finding any managed clusters */
	String TWGDB_CLUSTER_OBJ_ID_COL = "CLUSTER_OBJ_ID";

}
