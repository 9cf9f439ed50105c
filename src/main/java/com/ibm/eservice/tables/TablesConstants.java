/*
 * Holds the table and column names that the FieldAccessor subclasses return from getTableName,
 * getMoFieldName and getFieldName, so their store rows and queries all target one table.
 */
package com.ibm.eservice.tables;

//---------------------------------------------------------------
//
// Use this interface to define constants of use in the
// interfaces that access our tables.
public interface TablesConstants
//---------------------------------------------------------------
{
  final static String COPYRIGHT = "(C) IBM Corp. 2000";
  
  /**
   * Interface fields are implicitly public static final, so accessors read them as
   * TablesConstants.TableName without implementing the interface.
   */
  final static String TableName = "ESER_ESER";

  /**
   * Row key: createStoreRow stores the MO id here as an int, and a query for moid 7 filters on
   * ESER_ESER.MANAGED_OBJ_ID = 7.
   */
  final static String ColumnMo = "MANAGED_OBJ_ID";

  final static String ColumnEligibility = "ELIGIBILITY";
  final static String ColumnInventory = "INVENTORY";
  final static String ColumnPMR = "PMR";
  final static String ColumnPerformance = "PERFORMANCE";

  final static String ColumnExtended = "SERVICE_LEVEL_NAME";
  final static String ColumnExtendedDate = "SERVICE_LEVEL_DATE";

  final static String ColumnTransmittedType = "TRANSMITTED_TYPE";

  final static String ColumnContact = "ESERVICE_CONTACT";
  final static String ColumnContactPhone = "ESERVICE_CONTACT_PHONE";
  final static String ColumnLocation = "ESERVICE_LOCATION";
  final static String ColumnLocationCountry = "ESERVICE_LOCATION_COUNTRY";
  final static String ColumnVersion = "SERVICE_AGENT_VERSION";
}
