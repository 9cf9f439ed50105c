package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.util.Enumeration;
import java.util.Vector;

/**
* Manager for all MO's
*/
class eServiceEnableManager implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
/**
 * Each helper is created lazily by its getter, so code in this class reaches them through the
 * getters, not the fields.
 */
private eServiceEnableTokenManager tokenManager = null;
private eServiceEnableEligibilityManager eligibilityManager = null;
private eServiceEnableSessionManager sessionManager = null;
private eServiceEnableContactManager contactManager = null;
private eServiceEnableLocationManager locationManager = null;

/**
get eServiceEnableContactManager
@return the eServiceEnableContactManager
*/
private eServiceEnableContactManager getContactManager() {
	if (contactManager == null) {
		contactManager = new eServiceEnableContactManager();
	}
	return contactManager;
}
/**
get eServiceEnableLocationManager
@return the eServiceEnableLocationManager
*/
private eServiceEnableLocationManager getLocationManager() {
	if (locationManager == null) {
		locationManager = new eServiceEnableLocationManager();
	}
	return locationManager;
}
/**
called by makeValid and getDefaultManagedObject.
makes sure the contact name in the MO is set to an existing contact
*/
private boolean makeContactValid(eServiceEnableManagedObject mo) {
	// An empty name is filled from the default contact; a non-empty name is kept as given but must
	// name an existing contact. With no default, false is returned and the MO is left unchanged.
	if (mo.getContactName() == null || mo.getContactName().equals("")) {
		String name = getContactManager().getDefaultName();
		if (name == null || name.equals("")) {
			if (debug) System.out.println("No default contact");
			return false;
		}
		else {
			if (debug) System.out.println("Using default contact " + name);
			mo.setContactName(name);
		}
	}
	else {
		if (getContactManager().getContact(mo.getContactName()) == null) {
			if (debug) System.out.println("No such contact " + mo.getContactName());
			return false;
		}
	}
	return true;
}
/**
called by makeValid and getDefaultManagedObject.
makes sure the location name in the MO is set to an existing location
*/
private boolean makeLocationValid(eServiceEnableManagedObject mo) {
	// Same rule as for contacts: an empty name takes the default location, and a given name must
	// exist.
	if (mo.getLocationName() == null || mo.getLocationName().equals("")) {
		String name = getLocationManager().getDefaultName();
		if (name == null || name.equals("")) {
			if (debug) System.out.println("No default location");
			return false;
		}
		else {
			if (debug) System.out.println("Using default location " + name);
			mo.setLocationName(name);
		}
	}
	else {
		if (getLocationManager().getLocation(mo.getLocationName()) == null) {
			if (debug) System.out.println("No such location " + mo.getLocationName());
			return false;
		}
	}
	return true;
}
/**
called by makeValid and getEligibleManagedObject.
creates the eligibility descriptor in the MO, if the machine is eligible
*/
private boolean createEligibilityDescriptor(eServiceEnableManagedObject mo) {
	// Eligibility is looked up by moid only, so the moid must be set before this is called.
	eServiceEnableEligibilityDescriptor ed = getEligibilityManager().createEligibilityDescriptor(mo.getMoid());
	if (ed != null) {
		mo.setEligibilityDescriptor(ed);
		return true;
	}
	if (debug) System.out.println("managed object not eligible " + mo);
	return false;
}

/**
* makes sure all fields in the object are valid or default.
@return false for an illegal mo, true for a legal mo
*/
private boolean makeValid(eServiceEnableManagedObject mo) {
	// The steps run in order and stop at the first failure, so a false result can leave the MO
	// with a contact or location default already filled in.
	if (mo == null) {
		return false;
	}
	if (mo.getMoid() <= 0) {
		return false;
	}
	if (!makeContactValid(mo)) {
		return false;
	}
	if (!makeLocationValid(mo)) {
		return false;
	}
	if (!createEligibilityDescriptor(mo)) {
		return false;
	}

	// Is this machine a cluster or part of a cluster?
	if (eServiceEnableRemoteManager.isACluster(mo.getMoid())) {
		System.out.println("*** makeValid -- Moid " + mo.getMoid() + " is a cluster");
		mo.setCluster(mo.getMoid());
	}
	else {
		System.out.print("*** makeValid -- Moid " + mo.getMoid() + " is NOT a cluster");
		long clusterMoid = eServiceEnableRemoteManager.isAClusterNode(mo.getMoid());
		if (clusterMoid != -1) {
			System.out.println(" but is part of cluster " + clusterMoid);
			mo.setCluster(clusterMoid);
		}
		else {
			System.out.println(" and is not part of a cluster");
		}
	}
	return true;
}
/**
* Creates a new eServiceEnableManagedObject for the given MO.
* If the eServiceEnableManagedObject already exists, it does nothing.
@param mo information for the new object (required)
@return true for success, false for an error
*/
boolean create(eServiceEnableManagedObject mo) {
	if (!makeValid(mo)) {
		return false;
	}
	if (getStore().read("MO." + mo.getMoid()) != null) {	// verify not already present
		return false;
	}
	// Keys are "MO." plus the decimal moid, so moid 42 is stored as "MO.42"; getAllManagedObjects
	// selects entries by this prefix.
	return getStore().addUpdate("MO." + mo.getMoid(),mo);
}
/**
* Does a simple update for the eServiceEnableManagedObject (does not overwrite
the contact).
@param mo information with all pertinent fields correct
*/
boolean addUpdate(eServiceEnableManagedObject mo) {
	// Overwrites any stored MO with the same moid; makeValid keeps a non-empty contact name as
	// given.
	if (!makeValid(mo)) {
		return false;
	}
	return getStore().addUpdate("MO." + mo.getMoid(),mo);
}
/**
* Removes the eServiceEnableManagedObject instance with the name
* specified by the mo.
@param mo the object identifying the managed object to remove; no dependency
tokens will be added.
@return true for success, false for an error
*/
boolean remove(eServiceEnableManagedObject mo) {
	if (mo == null) {
		return false;
	}
	return getStore().remove("MO." + mo.getMoid());
}
/**
gets all MO's as a vector. does not add dependency tokens
@return a Vector of eServiceEnableManagedObject
*/
Vector getAllManagedObjects() {
	Vector v = new Vector();
	Enumeration enumeration = getStore().keys();
	while(enumeration.hasMoreElements()) {
		Object obj = enumeration.nextElement();
		// Every store key is cast to String, so a non-String key throws ClassCastException here.
		String key = (String) obj;
		if (key.startsWith("MO.")) {
			obj = getStore().read(key);
			if (obj != null && obj instanceof eServiceEnableManagedObject) {
				v.addElement(obj);
			}
		}
	}
	return v;
}
/**
gets all MO's as a vector.
@param addDepTokens whether to add the dependency tokens 
@return a Vector of eServiceEnableManagedObject
*/
Vector getAllManagedObjects(boolean addDepTokens) {
	// Tokens are added to the same objects that go into the returned Vector.
	Vector v = getAllManagedObjects();
	if (addDepTokens) {
		Enumeration enumeration = v.elements();
		while(enumeration.hasMoreElements()) {
			eServiceEnableManagedObject mo = (eServiceEnableManagedObject)enumeration.nextElement();
			getTokenManager().addDependencyTokens(mo);
		}
	}
	return v;
}
/**
* Builds a default object for the moid and fills in its eligibility
* descriptor; the object is not stored.
@param moid the MO unique id.
@return an eServiceEnableManagedObject, or null for an illegal moid or if
no eligibility descriptor
*/
eServiceEnableManagedObject getEligibleManagedObject(long moid) {
	if (debug) System.out.println("getEligibleManagedObject() for moid " + moid);
	// Contact, location and tokens are filled in before the moid is checked, and that work is
	// discarded when the moid is illegal.
	eServiceEnableManagedObject mo = getDefaultManagedObject(true);
	mo.setMoid(moid);
	// As in makeValid, a moid of zero or below is illegal.
	if (mo.getMoid() <= 0) {
		return null;
	}
	if (!createEligibilityDescriptor(mo)) {
		return null;
	}
	return mo;
}
/**
gets the eServiceEnableManagedObject for the given moid (adds dependency tokens)
@param moid the MO unique id.
@return the eServiceEnableManagedObject, or null if no such Managed Object
*/
eServiceEnableManagedObject getManagedObject(long moid) {
	return getManagedObject(moid,true);
}
/**
gets the eServiceEnableManagedObject for the given moid. 
if none was present, it will create a default one, upgraded to valid,
and do an addUpdate for it.
@param moid the MO unique id.
@param addDepTokens if true, add dependency tokens to the eServiceEnableMO
@return the eServiceEnableManagedObject, or null if no such Managed Object
*/
eServiceEnableManagedObject getManagedObject(long moid, boolean addDepTokens) {
	// Anything stored under an "MO." key is assumed to be an eServiceEnableManagedObject.
	eServiceEnableManagedObject mo = (eServiceEnableManagedObject) getStore().read("MO." + moid);
	if (mo != null) {
		if (debug) System.out.println("getManagedObject(), retrieved " + mo);
		if (addDepTokens) {
			getTokenManager().addDependencyTokens(mo);
			if (debug) System.out.println("getManagedObject(), after adding dependency tokens " + mo);
		}
	}
	else {
		if (debug) System.out.println("getManagedObject(), auto-creating for moid " + moid);
		// A missing MO is auto-created, validated and stored. This method returns null only when
		// makeValid or the store write fails, not merely because nothing was stored.
		mo = getDefaultManagedObject(addDepTokens);
		mo.setMoid(moid);
		if (!makeValid(mo)) {
			return null;
		}
		if (!getStore().addUpdate("MO." + mo.getMoid(),mo)) {
			if (debug) System.out.println("getManagedObject(), auto-created object could not be saved " + mo);
			return null;
		}
	}
	return mo;
}
/**
@param moid the MO unique id.
@return the eServiceEnableManagedObject, or null if no such Managed Object
*/
eServiceEnableManagedObject getManagedObject(Long moid) {
	if (moid == null) {
		return null;
	}
	return getManagedObject(moid.longValue());
}
/**
returns a default eServiceEnableManagedObject.  Contact and Location 
are filled in (based on the default entries).  The Eligibility field
is not set; the dependency tokens are added.
@return a default Managed Object
*/
eServiceEnableManagedObject getDefaultManagedObject() {
	return getDefaultManagedObject(true);
}
/**
returns a default eServiceEnableManagedObject.  Contact and Location 
are filled in (based on the default entries).  The Eligibility field
is not set.
@param addDepTokens supply true {via overloading}, if you want the dependency
tokens set.
@return a default Managed Object
*/
eServiceEnableManagedObject getDefaultManagedObject(boolean addDepTokens) {
	eServiceEnableManagedObject mo = new eServiceEnableManagedObject();
	// The results are ignored: without a default contact or location those names stay unset and
	// the object is still returned.
	makeContactValid(mo);
	makeLocationValid(mo);
	if (addDepTokens) {
		getTokenManager().addDependencyTokens(mo);
	}
	return mo;
}
/**
gets the eServiceEnableStore
@return the eServiceEnableStore
*/
private eServiceEnableStore getStore() {
	return getSessionManager().getStore();
}
/**
gets the eServiceEnableSessionManager as needed
@return the eServiceEnableSessionManager
*/
private eServiceEnableSessionManager getSessionManager() {
	if (sessionManager == null) {
		sessionManager = new eServiceEnableSessionManager();
	}
	return sessionManager;
}
/**
gets the eServiceEnableEligibilityManager as needed
@return the eServiceEnableEligibilityManager
*/
private eServiceEnableEligibilityManager getEligibilityManager() {
	if (eligibilityManager == null) {
		eligibilityManager = new eServiceEnableEligibilityManager();
	}
	return eligibilityManager;
}
/**
gets the eServiceEnableTokenManager as needed
@return the eServiceEnableTokenManager
*/
private eServiceEnableTokenManager getTokenManager() {
	if (tokenManager == null) {
		tokenManager = new eServiceEnableTokenManager();
	}
	return tokenManager;
}
private boolean debug = true;
}
