package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.RemoteTaskActivatorListener;
import com.tivoli.twg.engine.TWGDbCreateQueryCmd;
import com.tivoli.twg.engine.TWGDbIntegerColumnFilter;
import com.tivoli.twg.engine.TWGDbNoMoreRowException;
import com.tivoli.twg.engine.TWGDbQueryParms;
import com.tivoli.twg.engine.TWGDbResultSet;
import com.tivoli.twg.engine.TWGDbRow;
import com.tivoli.twg.engine.TWGRemoteManagedObject;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Sends eService Enable database commands to the eService Enable server
 * through a static ServiceNode, and queries the cluster part of the
 * configuration database.
 */
public class eServiceEnableRemoteManager implements eServiceEnableConstants, CommandConstants
{
  static private final String COPYRIGHT = "(C) Example Vendor 2000";

  /** Holds the extended fix levels */
  private static Vector extendedLevels = null;

  /** Integer for the start of serverState */
  private static final int SERVER_ACTIVE = 1;
  /** Integer for the start of serverState */
  private static final int SERVER_INACTIVE = 0;
  /** Integer for the start of serverState */
  private static final int SERVER_FAILED = -1;

  /** Keep track of whether or not the server is started.  Initialized to SERVER_INACTIVE */
  private static volatile int serverState = SERVER_INACTIVE;
  /** Keep track of many times an eService Enable object has requested the server */
  private static int serverUsage = 0;
  /** Latest Server RemoteActivatorId */
  private static long serverRemoteID = 0; 
  /** Latest local RemoteActivatorId */
  private static long localActID = 0; 

  /** The ServiceNode through which this class is currently communicating. */
  private static ServiceNode serviceNode;

  /**
   * Holds the countries and dates for the proxy objects
   */
  static private eServiceEnableCountryConfig countryConfig;

  public static boolean debug = true;

  /**
   * Creates an enable DB session. 
   * @return int session id >0, or 0 if fails.
   */
  public static int startSession()
  {
    return startSession(getServiceNode());
  }

  /**
   * Creates an enable DB session.
   * @return int session id. 0 if fails.
   */
  public static int startSession(ServiceNode sn)
  {
    eServiceEnableSessionStartCommand cmd = new eServiceEnableSessionStartCommand(); 
    int sessionId =  sendToServer(sn, cmd) ? cmd.getSessionId() : 0;
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.startSession "+sessionId);
    return sessionId;
  }

  /**
   * Commits an enable DB session.
   */
  public static boolean commitSession(int sessionId)
  {
    return commitSession(getServiceNode(), sessionId);
  }

  public static boolean commitSession(ServiceNode sn, int sessionId)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableSessionCommitCommand cmd = new eServiceEnableSessionCommitCommand(sessionId); 
    bOk =  sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.commitSession "+sessionId+", "+bOk);
    return bOk;
  }

  /**
   * Rolls back an enable DB session.
   */
  public static boolean rollbackSession(int sessionId)
  {
    return rollbackSession(getServiceNode(), sessionId);
  }

  public static boolean rollbackSession(ServiceNode sn, int sessionId)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableSessionRollbackCommand cmd = new eServiceEnableSessionRollbackCommand(sessionId); 
    bOk =  sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.rollbackSession "+sessionId+", "+bOk);
    return bOk;
  }

  /**
   * Get full list of eServiceEnableCountry's. 
   * @return Vector A vector of eServiceEnableCountry's
   */
  public static Vector getCountries()
  {
    return getCountries(getServiceNode(), 0);
  }

  public static Vector getCountries(int sessionId)
  {
    return getCountries(getServiceNode(), sessionId);
  }

  public static Vector getCountries(ServiceNode sn)
  {
    return getCountries(sn, 0);
  }

  /**
   * Get full list of eServiceEnableCountry's. 
   * @return Vector A vector of eServiceEnableCountry's
   */
  public static Vector getCountries(ServiceNode sn, int sessionId)
  {
    if(sessionId<0) return null;
    eServiceEnableCountryConfig newConfig;
    eServiceEnableCountryCommand cmd = new eServiceEnableCountryCommand(sessionId, countryConfig);
    newConfig = sendToServer(sn, cmd) ? cmd.getCountryConfig() : null;
    if(newConfig!=null) {               // got a response from the server
      if(countryConfig!=null) {              // already have a current vect
  if(newConfig.getDate().equals(countryConfig.getDate())) { // no change
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getCountries, no change");
  } else {                                                            // got new vector

    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getCountries, new countries "+newConfig);
    countryConfig = newConfig;
  }
      } else {                                                      // no current vector
  if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getCountries, initialise countries "+newConfig);
  countryConfig = newConfig;
      }

    } else {
      if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getCountries, no countries returned from server");
      countryConfig = newConfig;
    }
    return countryConfig==null ? new Vector() : countryConfig.getCountries();
  }

  /**
   * Get Eumeration list of eServiceEnableCountry's. 
   * @return Enumeration An enumeration of eServiceEnableCountry's
   */
  public static Enumeration enumerateCountries() {
    return enumerateCountries(getServiceNode(), 0);
  }

  public static Enumeration enumerateCountries(int sessionId) {
    return enumerateCountries(getServiceNode(), sessionId);
  }

  public static Enumeration enumerateCountries(ServiceNode sn) {
    return enumerateCountries(sn, 0);
  }

  public static Enumeration enumerateCountries(ServiceNode sn, int sessionId) {
    return getCountries(sn, sessionId).elements();
  }

  /**
   * Add or update an eServiceEnableLocation in the DB
   * @param location the location.
   */
  public static boolean addUpdateLocation(eServiceEnableLocation location)  
  {   
    return addUpdateLocation(getServiceNode(), 0, location);
  }

  public static boolean addUpdateLocation(int sessionId, eServiceEnableLocation location)  
  {   
    return addUpdateLocation(getServiceNode(), sessionId, location);
  }

  public static boolean addUpdateLocation(ServiceNode sn, eServiceEnableLocation location)
  {   
    return addUpdateLocation(sn, 0, location);
  }

  public static boolean addUpdateLocation(ServiceNode sn, int sessionId, eServiceEnableLocation location)  
  {   
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableLocationAddCommand cmd = new eServiceEnableLocationAddCommand(sessionId, location);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.addUpdateLocation "+bOk+", "+location);
    return bOk;
  }

  /**
   * Remove an eServiceEnableLocation from the DB
   * @param location the location.
   */
  public static boolean removeLocation(eServiceEnableLocation location)
  {
    return removeLocation(getServiceNode(), location);
  }

  public static boolean removeLocation(int sessionId, eServiceEnableLocation location)
  {
    return removeLocation(getServiceNode(), sessionId, location);
  }

  public static boolean removeLocation(ServiceNode sn, eServiceEnableLocation location)
  {
    return removeLocation(sn, 0, location);
  }

  public static boolean removeLocation(ServiceNode sn, int sessionId, eServiceEnableLocation location)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableLocationRemoveCommand cmd = new eServiceEnableLocationRemoveCommand(sessionId, location);
    bOk =  sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.removeLocation "+bOk+", "+location);
    return bOk;
  }

  /**
   * Get an eServiceEnableLocation from the DB given an eServiceEnableLocation name
   * @param name the location name.
   */
  public static eServiceEnableLocation getLocation(String name)
  {
    return getLocation(getServiceNode(), 0, name);
  }

  public static eServiceEnableLocation getLocation(int sessionId, String name)
  {
    return getLocation(getServiceNode(), sessionId, name);
  }

  public static eServiceEnableLocation getLocation(ServiceNode sn, String name)
  {
    return getLocation(sn, 0, name);
  }

  public static eServiceEnableLocation getLocation(ServiceNode sn, int sessionId, String name)
  {
    eServiceEnableLocation location = null;
    if(name!=null && !name.equals("")) {
      eServiceEnableLocation elem;
      for(Enumeration enumeration = enumerateLocations(sn, sessionId); enumeration.hasMoreElements(); ) {
  if((elem=(eServiceEnableLocation)enumeration.nextElement()).getName().equals(name)) {
    location = elem;
    break;
  }
      }
    }
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getLocation("+name+")"+", "+location);
    return location;
  }

  /**
   * Get full list of eServiceEnableLocation's in the DB.
   * @return Vector A vector of eServiceEnableLocation's
   */
  public static Vector getAllLocations()
  {
    return getAllLocations(getServiceNode(), 0);
  }

  public static Vector getAllLocations(int sessionId)
  {
    return getAllLocations(getServiceNode(), sessionId);
  }

  public static Vector getAllLocations(ServiceNode sn)
  {
    return getAllLocations(sn, 0);
  }

  public static Vector getAllLocations(ServiceNode sn, int sessionId)
  {
    Vector vec = null;
    if(sessionId>=0) {
      eServiceEnableLocationGetAllCommand cmd = new eServiceEnableLocationGetAllCommand(sessionId); 
      if(sendToServer(sn, cmd))
  vec =  cmd.getLocations();
    }
    if(vec==null) vec = new Vector();
    if(debug)System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getAllLocations "+vec);
    return vec;
  }

  /**
   * Get Enumeration list of eServiceEnableLocation's in the DB.
   * @return Enumeration An enumeration of eServiceEnableLocation's
   */
  public static Enumeration enumerateLocations() {
    return getAllLocations(getServiceNode(), 0).elements();
  }

  public static Enumeration enumerateLocations(int sessionId) {
    return getAllLocations(getServiceNode(), sessionId).elements();
  }

  public static Enumeration enumerateLocations(ServiceNode sn) {
    return getAllLocations(sn, 0).elements();
  }

  public static Enumeration enumerateLocations(ServiceNode sn, int sessionId) {
    return getAllLocations(sn, sessionId).elements();
  }

  /**
   * Add or update an eServiceEnableContact in the DB.
   * @param contact the contact.
   */
  public static boolean addUpdateContact(eServiceEnableContact contact)
  {
    return addUpdateContact(getServiceNode(), 0, contact);
  }

  public static boolean addUpdateContact(int sessionId, eServiceEnableContact contact)
  {
    return addUpdateContact(getServiceNode(), sessionId, contact);
  }

  public static boolean addUpdateContact(ServiceNode sn, eServiceEnableContact contact)
  {
    return addUpdateContact(sn, 0, contact);
  }

  public static boolean addUpdateContact(ServiceNode sn, int sessionId, eServiceEnableContact contact)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableContactAddCommand cmd = new eServiceEnableContactAddCommand(sessionId, contact);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.addUpdateContact "+bOk+", "+contact);
    return bOk;
  }

  /**
   * Remove an eServiceEnableContact in the DB
   * @param contact the contact.
   */
  public static boolean removeContact(eServiceEnableContact contact)
  {
    return removeContact(getServiceNode(), 0, contact);
  }

  public static boolean removeContact(int sessionId, eServiceEnableContact contact)
  {
    return removeContact(getServiceNode(), sessionId, contact);
  }

  public static boolean removeContact(ServiceNode sn, eServiceEnableContact contact)
  {
    return removeContact(sn, 0, contact);
  }

  public static boolean removeContact(ServiceNode sn, int sessionId, eServiceEnableContact contact)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableContactRemoveCommand cmd = new eServiceEnableContactRemoveCommand(sessionId, contact);
    bOk =  sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.removeContact "+bOk+", "+contact);
    return bOk;
  }

  /**
   * Get an eServiceEnableContact from the DB given an eServiceEnableContact name
   * @param name the contact name.
   */
  public static eServiceEnableContact getContact(String name)
  {
    return getContact(getServiceNode(), 0, name);
  }

  public static eServiceEnableContact getContact(int sessionId, String name)
  {
    return getContact(getServiceNode(), sessionId, name);
  }

  public static eServiceEnableContact getContact(ServiceNode sn, String name)
  {
    return getContact(sn, 0, name);
  }

  public static eServiceEnableContact getContact(ServiceNode sn, int sessionId, String name)
  {
    eServiceEnableContact contact = null;
    if(name!=null && !name.equals("")) {
      eServiceEnableContact elem;
      for(Enumeration enumeration = enumerateContacts(sn, sessionId); enumeration.hasMoreElements(); ) {
  if((elem=(eServiceEnableContact)enumeration.nextElement()).getName().equals(name)) {
    contact = elem;
    break;
  }
      }
    }
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getContact("+name+")"+", "+contact);
    return contact;
  }

  /**
   * Get full list of eServiceEnableContact's. 
   * @return Vector A vector of eServiceEnableContact's
   */
  public static Vector getAllContacts()
  {
    return getAllContacts(getServiceNode(), 0);
  }

  public static Vector getAllContacts(int sessionId)
  {
    return getAllContacts(getServiceNode(), sessionId);
  }

  public static Vector getAllContacts(ServiceNode sn)
  {
    return getAllContacts(sn, 0);
  }

  public static Vector getAllContacts(ServiceNode sn, int sessionId)
  {
    Vector vec = null;
    if(sessionId>=0) {
      eServiceEnableContactGetAllCommand cmd = new eServiceEnableContactGetAllCommand(sessionId); 
      if(sendToServer(sn, cmd))
  vec =  cmd.getContacts();
    }
    if(vec==null) vec = new Vector();
    if(debug)System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getAllContacts "+vec);
    return vec;
  }

  /**
   * Get Enumeration list of eServiceEnableContact's.
   * @return Enumeration An enumeration of eServiceEnableContact's
   */
  public static Enumeration enumerateContacts() {
    return getAllContacts().elements();
  }

  public static Enumeration enumerateContacts(int sessionId) {
    return getAllContacts(sessionId).elements();
  }

  public static Enumeration enumerateContacts(ServiceNode sn) {
    return getAllContacts(sn).elements();
  }

  public static Enumeration enumerateContacts(ServiceNode sn, int sessionId) {
    return getAllContacts(sn, sessionId).elements();
  }

  /**
   * Add or update an eServiceEnableToken in the DB.
   * @param enableToken the token.
   */
  public static boolean addEnableToken(eServiceEnableToken enableToken)
  {
    return addEnableToken(getServiceNode(), 0, enableToken);
  }

  public static boolean addEnableToken(int sessionId, eServiceEnableToken enableToken)
  {
    return addEnableToken(getServiceNode(), sessionId, enableToken);
  }

  public static boolean addEnableToken(ServiceNode sn, eServiceEnableToken enableToken)
  {
    return addEnableToken(sn, 0, enableToken);
  }

  public static boolean addEnableToken(ServiceNode sn, int sessionId, eServiceEnableToken enableToken)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableTokenAddCommand cmd = new eServiceEnableTokenAddCommand(sessionId, enableToken);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.addEnableToken "+bOk+", "+enableToken);
    return bOk;
  }

  /**
   * Remove an eServiceEnableToken from the DB.
   * @param tokenName the token name.
   */
  public static boolean removeEnableToken(String tokenName)
  {
    return removeEnableToken(getServiceNode(), 0, tokenName);
  }

  public static boolean removeEnableToken(int sessionId, String tokenName)
  {
    return removeEnableToken(getServiceNode(), sessionId, tokenName);
  }

  public static boolean removeEnableToken(ServiceNode sn, String tokenName)
  {
    return removeEnableToken(sn, 0, tokenName);
  }

  public static boolean removeEnableToken(ServiceNode sn, int sessionId, String tokenName)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableTokenRemoveCommand cmd = new eServiceEnableTokenRemoveCommand(sessionId, tokenName);
    bOk =  sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.removeEnableToken "+bOk+", "+tokenName);
    return bOk;
  }

  /**
   * Get full list of eServiceEnableTokens. 
   * @return Vector A vector of eServiceEnableToken's
   */
  public static Vector getEnableTokens()
  {
    return getEnableTokens(getServiceNode(), 0);
  }

  public static Vector getEnableTokens(int sessionId)
  {
    return getEnableTokens(getServiceNode(), sessionId);
  }

  public static Vector getEnableTokens(ServiceNode sn)
  {
    return getEnableTokens(sn, 0);
  }

  public static Vector getEnableTokens(ServiceNode sn, int sessionId)
  {
    if(sessionId<0) return null;
    Vector tokens;
    TokensGetCommand cmd = new TokensGetCommand(sessionId);
    tokens = sendToServer(sn, cmd) ? cmd.getTokens() : null;
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getEnableTokens, "+tokens);
    return tokens;
  }

  /**
   * Adds a managed object into enable
   * @param moid of the managed object
   * @param contactName the assigned contact name
   * @param locationName the assigned location name
   * @return true if the server accepted the command.
   */
  public static boolean createManagedObject(long moid, String contactName, String locationName)
  {
    return createManagedObject(getServiceNode(), 0, moid, contactName, locationName);
  }

  public static boolean createManagedObject(int sessionId, long moid, String contactName, String locationName)
  {
    return createManagedObject(getServiceNode(), sessionId, moid, contactName, locationName);
  }

  public static boolean createManagedObject(ServiceNode sn, long moid, String contactName, String locationName)
  {
    return createManagedObject(sn, 0, moid, contactName, locationName);
  }

  public static boolean createManagedObject(ServiceNode sn, int sessionId, long moid, String contactName, String locationName)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableMOCreateCommand cmd = new eServiceEnableMOCreateCommand(sessionId, moid, contactName, locationName);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.createManagedObject "+bOk+", ("+moid+","+contactName+","+locationName+")");
    return bOk;
  }

  /**
   * Enable a managed object with a given token
   * @param moid the managed object id
   * @param enableTokenName the token name
   * @return boolean whether succeeded or not
   */
  public static boolean enableManagedObject(long moid, String enableTokenName)
  {
    return enableManagedObject(getServiceNode(), 0, moid, enableTokenName);
  }

  public static boolean enableManagedObject(int sessionId, long moid, String enableTokenName)
  {
    return enableManagedObject(getServiceNode(), sessionId, moid, enableTokenName);
  }

  public static boolean enableManagedObject(ServiceNode sn, long moid, String enableTokenName)
  {
    return enableManagedObject(sn, 0, moid, enableTokenName);
  }

  public static boolean enableManagedObject(ServiceNode sn, int sessionId, long moid, String enableTokenName)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableMOEnableCommand cmd = new eServiceEnableMOEnableCommand(sessionId, moid, enableTokenName);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.enableManagedObject "+bOk+", ("+moid+","+enableTokenName+")");
    return bOk;
  }

  /**
   * Disable a managed object
   * @param moid the managed object id
   * @param xactionToken the token name
   * @return boolean whether succeeded or not
   */
  public static boolean disableManagedObject(long moid, String xactionToken)
  {
    return disableManagedObject(getServiceNode(), 0, moid, xactionToken);
  }

  public static boolean disableManagedObject(int sessionId, long moid, String xactionToken)
  {
    return disableManagedObject(getServiceNode(), sessionId, moid, xactionToken);
  }

  public static boolean disableManagedObject(ServiceNode sn, long moid, String xactionToken)
  { 
    return disableManagedObject(sn, 0, moid, xactionToken);
  }

  public static boolean disableManagedObject(ServiceNode sn, int sessionId, long moid, String xactionToken)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableMODisableCommand cmd = new eServiceEnableMODisableCommand(sessionId, moid, xactionToken);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.disableManagedObject "+bOk+", ("+moid+","+xactionToken+")");
    return bOk;
  }

  /**
   * Set the contact name and location name of a managed object.
   *
   * @param moid of managed object
   * @param contactName, specified contact name 
   * @param locationName, specified location. 
   * @return boolean, whether succeeded or not
   */
  public static boolean setContactLocation(long moid, String contactName, String locationName)
  {
    return setContactLocation(getServiceNode(), 0, moid, contactName, locationName);
  }

  public static boolean setContactLocation(int sessionId, long moid, String contactName, String locationName)
  {
    return setContactLocation(getServiceNode(), sessionId, moid, contactName, locationName);
  }

  public static boolean setContactLocation(ServiceNode sn, long moid, String contactName, String locationName)
  {
    return setContactLocation(sn, 0, moid, contactName, locationName); 
  }

  public static boolean setContactLocation(ServiceNode sn, int sessionId, long moid, String contactName, String locationName)
  {
    boolean bOk;
    if(sessionId<0) return false;
    eServiceEnableMOContactLocationCommand cmd = new eServiceEnableMOContactLocationCommand(sessionId, moid, contactName, locationName);
    bOk = sendToServer(sn, cmd);
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.setContactLocation "+bOk+", ("+moid+","+contactName+","+locationName+")");
    return bOk;
  }

  /**
   * Get a managed object from the DB given the managed object id
   * @param moid of managed object to get
   * @return the managed object, or null if none matching that moid
   */
  public static eServiceEnableManagedObject getManagedObject(long moid)
  {
    return getManagedObject(getServiceNode(), 0, moid);
  }

  public static eServiceEnableManagedObject getManagedObject(int sessionId, long moid)
  {
    return getManagedObject(getServiceNode(), sessionId, moid);
  }

  public static eServiceEnableManagedObject getManagedObject(ServiceNode sn, long moid)
  {
    return getManagedObject(sn, 0, moid);
  }

  public static eServiceEnableManagedObject getManagedObject(ServiceNode sn, int sessionId, long moid)
  {
    if(sessionId<0) return null;
    eServiceEnableManagedObject mo;
    eServiceEnableMOGetCommand cmd = new eServiceEnableMOGetCommand(sessionId, moid);
    mo = sendToServer(sn, cmd) ? cmd.getManagedObject() : null;
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getManagedObject("+moid+"), "+mo);
    return mo;
  }

  /**
   * Get a managed object from the DB given the managed object id
   * @param rmo the managed object
   * @return the managed object, or null if none matching that moid
   */
  public static eServiceEnableManagedObject getManagedObject(TWGRemoteManagedObject rmo)
  {
    return getManagedObject(getServiceNode(), 0, rmo);
  }

  public static eServiceEnableManagedObject getManagedObject(int sessionId, TWGRemoteManagedObject rmo)
  {
    return getManagedObject(getServiceNode(), sessionId, rmo);
  }

  public static eServiceEnableManagedObject getManagedObject(ServiceNode sn, TWGRemoteManagedObject rmo)
  {
    return getManagedObject(sn, 0, rmo);
  }

  public static eServiceEnableManagedObject getManagedObject(ServiceNode sn, int sessionId, TWGRemoteManagedObject rmo)
  {
    return getManagedObject(sn, sessionId, rmo.getMoid());
  }

  /**
   * Get managed objects used for default values from the DB.
   * @return the managed object
   */
  public static eServiceEnableManagedObject getManagedObjectDefaults()
  {
    return getManagedObjectDefaults(getServiceNode(), 0);
  }

  public static eServiceEnableManagedObject getManagedObjectDefaults(int sessionId)
  {
    return getManagedObjectDefaults(getServiceNode(), sessionId);
  }

  public static eServiceEnableManagedObject getManagedObjectDefaults(ServiceNode sn)
  {
    return getManagedObjectDefaults(sn, 0);
  }

  public static eServiceEnableManagedObject getManagedObjectDefaults(ServiceNode sn, int sessionId)
  {
    if(sessionId<0) return null;
    eServiceEnableManagedObject mo;
    eServiceEnableMODefaultsCommand cmd = new eServiceEnableMODefaultsCommand(sessionId);
    mo = sendToServer(sn, cmd) ? cmd.getDefaultManagedObject() : null;
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getManagedObjectDefaults, "+mo);
    return mo;
  }

  /**
   * Get full list of eServiceEnableManagedObject's. 
   * @return Vector A vector of eServiceEnableManagedObject's
   */
  public static Vector getAllMOs()
  {
    return getAllMOs(getServiceNode(), 0, true);
  }

  public static Vector getAllMOs(int sessionId)
  {
    return getAllMOs(getServiceNode(), sessionId, true);
  }

  public static Vector getAllMOs(ServiceNode sn)
  {
    return getAllMOs(sn, 0, true);
  }

  public static Vector getAllMOs(ServiceNode sn, int sessionId)
  {
    return getAllMOs(sn, sessionId, true);
  }

  /**
   * Get full list of eServiceEnableManagedObject's. 
   * @param addDependencyTokens, true if the resultant MOs should hold Xaction tokens
   * @return Vector A vector of eServiceEnableManagedObject's
   */
  public static Vector getAllMOs(boolean addDependencyTokens)
  {
    return getAllMOs(getServiceNode(), 0, addDependencyTokens);
  }

  public static Vector getAllMOs(int sessionId, boolean addDependencyTokens)
  {
    return getAllMOs(getServiceNode(), sessionId, addDependencyTokens);
  }

  public static Vector getAllMOs(ServiceNode sn, boolean addDependencyTokens)
  {
    return getAllMOs(sn, 0, addDependencyTokens);
  }

  /**
   * Get full list of eServiceEnableManagedObject's. 
   * @param addDependencyTokens, true if the resultant MOs should hold Xaction tokens
   * @return Vector A vector of eServiceEnableManagedObject's
   */
  public static Vector getAllMOs(ServiceNode sn, int sessionId, boolean addDependencyTokens)
  {
    Vector vec = null;
    if(sessionId>=0) {
      eServiceEnableMOGetAllCommand cmd = new eServiceEnableMOGetAllCommand(sessionId, addDependencyTokens); 
      if(sendToServer(sn, cmd))
  vec =  cmd.getMOs();
    }
    if(vec==null) vec = new Vector();
    if(debug)System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getAllMOs "+vec);
    return vec;
  }

  /**
   * Get Enumeration list of eServiceEnableManagedObject's
   * @return Enumeration An enumeration of eServiceEnableManagedObject's 
   */
  public static Enumeration enumerateMOs() {
    return getAllMOs(getServiceNode(), 0).elements();
  }

  public static Enumeration enumerateMOs(int sessionId) {

    return getAllMOs(getServiceNode(), sessionId).elements();
  }

  public static Enumeration enumerateMOs(ServiceNode sn) {
    return getAllMOs(sn, 0).elements();
  }

  public static Enumeration enumerateMOs(ServiceNode sn, int sessionId) {
    return getAllMOs(sn, sessionId).elements();
  }

  /**
   * Get a managed object from the DB giving an update only if there exists an AGENT 
   * or SERVICEPROCESSOR fix level that is neweer than the current level.
   * @param moid of managed object to get
   * @return the managed object, or null if none matching that moid
   */
  public static eServiceEnableManagedObject getEligibleManagedObject(long moid)
  {
    return getEligibleManagedObject(getServiceNode(), 0, moid);
  }

  public static eServiceEnableManagedObject getEligibleManagedObject(int sessionId, long moid)
  {
    return getEligibleManagedObject(getServiceNode(), sessionId, moid);
  }

  public static eServiceEnableManagedObject getEligibleManagedObject(ServiceNode sn, long moid)
  {
    return getEligibleManagedObject(sn, 0, moid);
  }

  public static eServiceEnableManagedObject getEligibleManagedObject(ServiceNode sn, int sessionId, long moid)
  {
    if(sessionId<0) return null;
    eServiceEnableManagedObject mo;
    eServiceEnableMOEligibleCommand cmd = new eServiceEnableMOEligibleCommand(sessionId, moid);
    mo = sendToServer(sn, cmd) ? cmd.getManagedObject() : null;
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getEligibleManagedObject("+moid+"), "+mo);
    return mo;
  }

  /**
   * Get a managed object from the DB giving an update only if there exists an AGENT 
   * or SERVICEPROCESSOR fix level that is neweer than the current level.
   * @param rmo the managed object
   * @return the managed object, or null if none matching that moid
   */
  public static eServiceEnableManagedObject getEligibleManagedObject(TWGRemoteManagedObject rmo)
  {
    return getEligibleManagedObject(getServiceNode(), 0, rmo);
  }

  public static eServiceEnableManagedObject getEligibleManagedObject(int sessionId, TWGRemoteManagedObject rmo)
  {
    return getEligibleManagedObject(getServiceNode(), sessionId, rmo);
  }

  public static eServiceEnableManagedObject getEligibleManagedObject(ServiceNode sn, TWGRemoteManagedObject rmo)
  {
    return getEligibleManagedObject(sn, 0, rmo);
  }

  public static eServiceEnableManagedObject getEligibleManagedObject(ServiceNode sn, int sessionId, TWGRemoteManagedObject rmo)
  {
    return getEligibleManagedObject(sn, sessionId, rmo.getMoid());
  }


  /**
   * Gets the eServiceEnableDialer objects
   * @return the dialer objects
   */
  public static eServiceEnableDialer getDialer()
  {
    return getDialer(getServiceNode(), 0);
  }

  public static eServiceEnableDialer getDialer(int nSessionID)
  {
    return getDialer(getServiceNode(), nSessionID);
  }

  public static eServiceEnableDialer getDialer(ServiceNode sn)
  {
    return getDialer(sn, 0);
  }

  public static eServiceEnableDialer getDialer(ServiceNode sn, int nSessionID)
  {
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getDialer");
    if(nSessionID<0) return null;
    eServiceEnableDialer config; 
    config = new eServiceEnableDialer();
    if(config==null) return null;
 
    eServiceEnableDialerGetCommand cmd = new eServiceEnableDialerGetCommand(nSessionID, config);
    if(cmd==null) return null;

    if(sendToServer(sn, cmd))
      config = eServiceEnableDialerGetCommand.getDialer(cmd);
    else
      config = null;
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getDialer returning "+config);
    return config;
  }

  /**
   * Are the dialer objects initialised
   * @return the boolean
   */
  public static boolean isDialerInitialised()
  {
    return isDialerInitialised(getServiceNode(), 0);
  }

  public static boolean isDialerInitialised(int nSessionID)
  {
    return isDialerInitialised(getServiceNode(), nSessionID);
  }

  public static boolean isDialerInitialised(ServiceNode sn)
  {
    return isDialerInitialised(sn, 0);
  }

  public static boolean isDialerInitialised(ServiceNode sn, int nSessionID)
  { 
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.isDialerInitialised");
    if(nSessionID<0) return false;
    boolean bReturn = false;
    eServiceEnableDialer config = getDialer(sn, nSessionID);
    if(config!=null)
      bReturn = config.isInitialised(); 
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.isDialerInitialised returning "+bReturn);
    return bReturn;
  }

  /**
   * Add or update eServiceEnableDialer
   * @param config = the config object
   */
  public static boolean addUpdateDialer(eServiceEnableDialer config)
  {
    return addUpdateDialer(getServiceNode(), 0, config);
  }

  public static boolean addUpdateDialer(int nSessionID, eServiceEnableDialer config)
  {
    return addUpdateDialer(getServiceNode(), nSessionID, config);
  }

  public static boolean addUpdateDialer(ServiceNode sn, eServiceEnableDialer config)
  {
    return addUpdateDialer(sn, 0, config);
  }

  public static boolean addUpdateDialer(ServiceNode sn, int nSessionID, eServiceEnableDialer config)
  {
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.addUpdateDialer");
    if(nSessionID<0) return false;
    eServiceEnableDialerPutCommand cmd = new eServiceEnableDialerPutCommand(nSessionID, config);
    if(cmd==null) return false;
    boolean bOk = sendToServer(sn, cmd);
    if(bOk)
      config.setAll(eServiceEnableDialerPutCommand.getOutputDialer(cmd));
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.addUpdateDialer returning "+bOk);
    if(debug) System.out.println(config);
    return bOk;
  }

  /**
   * <P>Cleans up DB by removing duplicate serial numbers.
   * @return reply list of cleansed objects
   */
  public static Vector removeDuplicateSerials()  
  { 
    return removeDuplicateSerials(getServiceNode(), null);
  }

  public static Vector removeDuplicateSerials(ServiceNode sn)  
  { 
    return removeDuplicateSerials(sn, null);
  }

  public static Vector removeDuplicateSerials(Vector enableManagedObjects)
  { 
    return removeDuplicateSerials(getServiceNode(), enableManagedObjects);
  }

  public static Vector removeDuplicateSerials(ServiceNode sn, Vector enableManagedObjects)
  { 
    if(debug) System.out.println("eServiceEnableRemoteManager.removeDuplicateSerials");
    Vector vec = null;
    eServiceEnableSerialCheckCommand cmd = new eServiceEnableSerialCheckCommand(enableManagedObjects);
    if(sendToServer(sn, cmd))
      vec = cmd.getEnableManagedObjects();
    if(debug) System.out.println("eServiceEnableRemoteManager.removeDuplicateSerials complete");
    return vec;
  }

  /**Returns the list of extended levels, fetched from the server once and then cached.
   * @return Vector, extended levels
   */
  public static Vector getExtendedLevels()
  {
    if(extendedLevels!=null) return extendedLevels;
    return getExtendedLevels(getServiceNode());
  }

  public static Vector getExtendedLevels(ServiceNode sn)
  {
    if(extendedLevels!=null) return extendedLevels;
    ExtendedLevelsCommand cmd = new ExtendedLevelsCommand();
    if(sendToServer(sn, cmd))
      extendedLevels = cmd.getExtendedLevels();
    if(debug)System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.getExtendedLevels "+extendedLevels);
    return extendedLevels;
  }

  /**
   * Get Enumeration list of extended levels.
   * @return Enumeration An enumeration of extended levels
   */
  public static Enumeration enumerateExtendedLevels() {
    Vector vec = getExtendedLevels(getServiceNode());
    return vec==null ? null : vec.elements();
  }

  public static Enumeration enumerateExtendedLevels(ServiceNode sn) {
    Vector vec = getExtendedLevels(sn);
    return vec==null ? null : vec.elements();
  }
  
  public static String getMoidName(long moid)
  {
      return getMoidName(getServiceNode(), moid);
  }

  public static String getMoidName(ServiceNode sn, long moid) 
  { 
      System.out.println("eServiceEnableRemoteManager.getMoidName for moid "+moid);
      TWGRemoteManagedObject rmo = TWGRemoteTaskManager.getRemoteManagedObject(sn, moid);
      String strName = rmo.getName();
      System.out.println(" returning ["+strName+"]");
      return strName;
  }
  
  public static long isAClusterNode(long moidNode)
  {
      return isAClusterNode(getServiceNode(), moidNode);
  }
  
  /** Allows us to query the cluster part of the configuration database */
  public static long isAClusterNode(ServiceNode sn, long moidNode) 
  { 
      System.out.println("eServiceEnableRemoteManager.isAClusterNode for moid "+moidNode);
      long moidCluster = -1;
      try
      {
          // Used to get Moid
          TWGDbQueryParms query = new TWGDbQueryParms("TWG_CLUS_MEMBERSHIP.CLUSTER_OBJ_ID");
          query.setDefault(false);
          query.setSavedQuery(false);
          query.setTranslateValues(false);
    
         // Setup a column filter
         int naColumnValues[] = {(int)moidNode};
         TWGDbIntegerColumnFilter filter = new TWGDbIntegerColumnFilter("TWG_CLUS_MEMBERSHIP.MANAGED_OBJ_ID", "=", naColumnValues);
         query.setColumnFilter(filter);
    
         TWGDbCreateQueryCmd dbCreateCmd = new TWGDbCreateQueryCmd(query);
         Command queryCmd = new Command(131077L);
         queryCmd.SetDestinationAddress("TWGDbQuery");
         queryCmd.SetTimeOut(90000);
         queryCmd.AddObjectAsInputParm(dbCreateCmd);
    
         sn.SendCommand(queryCmd);

         if(queryCmd.ReturnCode() == 0){
             TWGDbResultSet resultSet = (TWGDbResultSet)queryCmd.GetObjectFromOutputParm(0);
             if(resultSet != null){
                 try{
                   TWGDbRow row = resultSet.getRow(1);
                   Integer iTmp = (Integer)row.getValueAt(1);
                   moidCluster = iTmp.longValue(); 
                 if(debug) System.out.println(" Found cluster moid "+moidCluster);
                }catch(TWGDbNoMoreRowException ex){
                  System.out.println("Caught "+ex);
                }  
            } 
            else{
                if(debug) System.out.println(" Result set returned null");
            }   
         } 
        else
        {
           System.out.println("Failed to send message, return code is "+Command.ReturnCodeToString(queryCmd.ReturnCode()));
        }     
      }catch(Exception e)
      {
        System.out.println("Exception "+e+" throw");
        e.printStackTrace();
      }      
      System.out.println("eServiceEnableRemoteManager.isAClusterNode returning "+moidCluster);
      return moidCluster;
  }
    
  /** Allows us to query the cluster part of the configuration database */
  public static Vector getClusterNodes(long moidCluster)
  {
      return getClusterNodes(getServiceNode(), moidCluster);
  }
    
  /** Allows us to query the cluster part of the configuration database, returning the list of managed object ids of the given cluster */
  public static Vector getClusterNodes(ServiceNode sn, long moidCluster) 
  { 
      System.out.println("eServiceEnableRemoteManager.getClusterNodes for moid "+moidCluster);
      Vector nodes = new Vector();
      try
      {
          // Used to get Moid
          TWGDbQueryParms query = new TWGDbQueryParms("TWG_CLUS_MEMBERSHIP.MANAGED_OBJ_ID");
          query.setDefault(false);
          query.setSavedQuery(false);
          query.setTranslateValues(false);
    
          // Setup a column filter
          int naColumnValues[] = {(int)moidCluster};
          TWGDbIntegerColumnFilter filter = new TWGDbIntegerColumnFilter("TWG_CLUS_MEMBERSHIP.CLUSTER_OBJ_ID", "=", naColumnValues);
          query.setColumnFilter(filter);
    
          TWGDbCreateQueryCmd dbCreateCmd = new TWGDbCreateQueryCmd(query);
          Command queryCmd = new Command(131077L);
          queryCmd.SetDestinationAddress("TWGDbQuery");
          queryCmd.SetTimeOut(90000);
          queryCmd.AddObjectAsInputParm(dbCreateCmd);
    
          sn.SendCommand(queryCmd);

          if(queryCmd.ReturnCode() == 0){
              TWGDbResultSet resultSet = (TWGDbResultSet)queryCmd.GetObjectFromOutputParm(0);
              if(resultSet != null){
                  if(debug) System.out.println(" Found "+resultSet.getNumOfRows()+" nodes");
                  for (int nRow = 1; nRow <= resultSet.getNumOfRows(); nRow++){
                    TWGDbRow row = resultSet.getRow(nRow);
                    Integer iTmp = (Integer)row.getValueAt(1);
                    long lTmp = iTmp.longValue(); 
                    Long lReturn = new Long(lTmp);
                    nodes.addElement(lReturn);
                  }
              } 
              else{
                if(debug) System.out.println(" Result set returned null");
              }      
          } 
          else
          {
              System.out.println("Failed to send message, return code is "+Command.ReturnCodeToString(queryCmd.ReturnCode()));     
          }     
      }catch(Exception e)
      {
        System.out.println("Exception "+e+" throw");
        e.printStackTrace();
      }      
      System.out.println("eServiceEnableRemoteManager.getClusterNodes returning "+nodes);
      return nodes;
  }
  
  /** Reads the cluster part of the configuration database checking if the managed object given is an actual cluster */
  public static boolean isACluster(long moid)
  {
      return isACluster(getServiceNode(), moid);
  }
    
  /** Reads the cluster part of the configuration database checking if the managed object given is an actual cluster */
  public static boolean isACluster(ServiceNode sn, long moid) 
  { 
      boolean bResult = false;
      System.out.println("eServiceEnableRemoteManager.isACluster called for moid "+moid);
      try
      {
          // Used to get Moid
          TWGDbQueryParms query = new TWGDbQueryParms("TWG_CLUSTER_MEMBERS.MANAGED_OBJ_ID");
          query.setDefault(false);
          query.setSavedQuery(false);
          query.setTranslateValues(false);
    
          // Setup a column filter
          int naColumnValues[] = {(int)moid};
          TWGDbIntegerColumnFilter filter = new TWGDbIntegerColumnFilter("TWG_CLUSTER_MEMBERS.MANAGED_OBJ_ID", "=", naColumnValues);
          query.setColumnFilter(filter);
    
          TWGDbCreateQueryCmd dbCreateCmd = new TWGDbCreateQueryCmd(query);
          Command queryCmd = new Command(131077L);
          queryCmd.SetDestinationAddress("TWGDbQuery");
          queryCmd.SetTimeOut(90000);
          queryCmd.AddObjectAsInputParm(dbCreateCmd);
    
          sn.SendCommand(queryCmd);

          if(queryCmd.ReturnCode() == 0){
              TWGDbResultSet resultSet = (TWGDbResultSet)queryCmd.GetObjectFromOutputParm(0);
              if(resultSet != null){
                  if(debug) System.out.println(" Found "+resultSet.getNumOfRows()+" rows");
                  bResult = (resultSet.getNumOfRows()>0);
              } 
              else{
                if(debug) System.out.println(" Result set returned null");
              }      
          } 
          else
          {
              System.out.println("Failed to send message, return code is "+Command.ReturnCodeToString(queryCmd.ReturnCode()));     
          }     
      }catch(Exception e)
      {
        System.out.println("Exception "+e+" throw");
        e.printStackTrace();
      }      
      System.out.println("eServiceEnableRemoteManager.isACluster returning "+bResult);
      return bResult;
  }
   
  /**
   * Proves whether the version of the eService Enable code is compatible with the client
   * @return the boolean, true = compatible
   */
  public static boolean isCompatibleVersion()
  {
    return isCompatibleVersion(getServiceNode(), "1.1");
  }

  public static boolean isCompatibleVersion(String strVersion)
  {
    return isCompatibleVersion(getServiceNode(), strVersion);
  }

  public static boolean isCompatibleVersion(ServiceNode sn)
  {
    return isCompatibleVersion(sn, "1.1");
  }

  public static boolean isCompatibleVersion(ServiceNode sn, String strVersion)
  { 
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.isCompatibleVersion");
    CheckVersionCommand cmd = new CheckVersionCommand(strVersion);
    if(cmd==null) return false;
    boolean bOK = sendToServer(sn, cmd);
    if(bOK)
      bOK = cmd.isCompatible();
    if(debug) System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager.isCompatibleVersion returning "+bOK);
    return bOK;
  }

  /**
   * Set the Sevice Node for BA operations
   * @param sn - set the service node
   */
  public static void setServiceNode(ServiceNode sn) { serviceNode = sn; }

  /**
   * Gets the Sevice Node for BA operations
   * @return The service node for BA operations
   */
  public static synchronized ServiceNode getServiceNode() 
  {
    if (serviceNode == null)
      try
      {
        serviceNode = new ServiceNode();
      }catch (ServiceNodeException ex)
      {
        System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager, could not create a service node.");
      }

    return serviceNode; 
  }
  
  /**
   * Sends a command to the server
   * @param cmd = the command
   * @return true if success
   */
  public static boolean sendToServer(ServiceNode sn, Command cmd)
  {
    boolean rc = false;
    if(sn!=null)
      try	
      {
        cmd.SetDestinationAddress("eServiceEnableServer");
        sn.SendCommand(cmd);
        if (cmd.ReturnCode() == 0)
          rc = true;
        else if (cmd.ReturnCode() == 4101)
          System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager : return code 'FAILED' from server");
        else System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager Error: return code "+cmd.ReturnCode()+" from server");
      }catch (BadServiceNodeImplException snix)
      {
        System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager Error:  BadServiceNodeImplException while sending command to server");
      }catch (ServiceNodeClosedException sncx)
      {
        System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager Error:  ServiceNodeClosedException while sending command to server");
      }catch (ServiceNodeException snx)
      {
        System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager Error:  ServiceNodeException while sending command to server");
      }catch (java.lang.InterruptedException ix)
      {
        Thread.currentThread().interrupt();
        System.out.println(Thread.currentThread()+"eServiceEnableRemoteManager Error:  InterruptedException while sending command to server");
      }
    return rc;
  }


  /**
   * Return the state of the server.
   * Note that FAILED is not actually a state - just there for completenes. 
   * @return the integer
   */
  public static int getServerState()
  {
    return serverState;
  }
  
  /**
   * Set the state of the server
   * @param newState - set the value
   */ 
  private static void setServerState(int newState)
  {
    synchronized (eServiceEnableRemoteManager.class)
    {
      serverState = newState;
      eServiceEnableRemoteManager.class.notifyAll();
    }
  }
  
  /**
   * Return the usage of the server
   * @return the integer
   */
  public static int getServerUsage()
  {
    return serverUsage;
  }
  
  /**
   * Set the usage of the server
   * @param newUsage - set the value
   */
  private static void setServerUsage(int newUsage)
  {
    serverUsage = newUsage;
  }
 
  /**
   * Activate the eService Enable server
   * @return the boolean, true on success
   */
  public static boolean activateServer()
  {
    boolean rc = false;
    if (getServiceNode() == null)
      return rc;

    if (getServerState() == SERVER_ACTIVE)
    {
      setServerUsage(getServerUsage() +1);
      rc = true;
    }else
    {
      setServerState(SERVER_INACTIVE);
      TWGRemoteTaskManager.activateSubtask(getServiceNode(), localActID+=1, "eService|Enable|Server", "activate", null, null, new ActivatorListener());   
      synchronized (eServiceEnableRemoteManager.class)
      {
        while (getServerState() == SERVER_INACTIVE)
        {
          try
          {
            eServiceEnableRemoteManager.class.wait();
          }catch (InterruptedException ix)
          {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
      rc = getServerState() == SERVER_ACTIVE;
    }    
    return rc;
  }

  /**
   * Deactivate the eService Enable server
   */
  public static void deactivateServer()
  {
    if (getServerState() == SERVER_ACTIVE)
    {
      setServerUsage(getServerUsage() -1);
      if (getServerUsage() == 0)
      {
        TWGRemoteTaskManager.deactivateSubtask(getServiceNode(), serverRemoteID);
        setServerState(SERVER_INACTIVE);
        serverRemoteID = 0;
      }
    }
  }

  /**
  * Listens for the remote task activation callbacks of the server subtask.
  */
  static class ActivatorListener implements RemoteTaskActivatorListener
  {
    private final String COPYRIGHT = "(C) Example Vendor 2000";

    public void taskActivationComplete(long rc, long localID, long remoteID, String taskID, long toid, String subtaskID, LongValueSet moid, LongValueSet foid)
    {
        if (rc == 0)
        {
            System.out.println("eServiceEnableRemoteManagaer, activation complete");
            serverRemoteID = remoteID;
            setServerState(SERVER_ACTIVE);
            setServerUsage(getServerUsage() +1);
        }else
        {
            System.out.println("eServiceEnableRemoteManagaer, activation FAILED: "+taskID+" subtask: "+subtaskID+"; rc = "+rc);
            setServerState(SERVER_FAILED);
        }
    }
    public void taskActivationEnded(int rc, long localID)
    {
        System.out.println("eServiceEnableRemoteManagaer, Activation ended for localID = "+localID+", rc = "+rc);
    }
  }// END CLASS ActivatorListener

}
