package com.ibm.eservice.enable;

import com.ibm.eservice.eligibility.EligibilityDescriptor;
import com.ibm.eservice.eligibility.EligibilityManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains code to look-up information about managed objects.
 */
public class eServiceEnableManager implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	private eServiceEnableTokenManager tokenManager;
	private EligibilityManager eligibilityManager;
	private eServiceEnableSessionManager sessionManager;
	private eServiceEnableContactManager contactManager;
	private eServiceEnableLocationManager locationManager;
	private ExtendedLevelManager extendedLevelManager;

/*
 * getContactManager
 *
 * Get the contact manager object.
 *
 * OUT	the contact manager instance.
 */
private eServiceEnableContactManager getContactManager() {
	if ( contactManager == null ) contactManager = new eServiceEnableContactManager();
	return contactManager;
}

/*
 * getLocationManager
 *
 * Get the location manager object.
 *
 * OUT	the location manager instance.
 */
private eServiceEnableLocationManager getLocationManager() {
	if ( locationManager == null ) locationManager = new eServiceEnableLocationManager();
	return locationManager;
}

/*
 * makeContactValid
 *
 * Make sure that the contact name in the passed mo will be of a good contact.
 *
 * IN	mo - the managed object to be validated.
 * OUT	true if the contact name in the mo is ok.
 */
private boolean makeContactValid(eServiceEnableManagedObject mo) {
	if(mo.getContactName() == null || mo.getContactName().equals("")) {
		String dn = getContactManager().getDefaultName();
		if(dn == null || dn.equals("")) {
			// no default to use
			if(debug) System.out.println("No default contact");
			return false;
		}
		if(debug) System.out.println("Using default contact " + dn);
		// use the default contact name
		mo.setContactName(dn);
		return true;
	}
	// validate it
	if(getContactManager().getContact(mo.getContactName()) == null) {
		if(debug) System.out.println("No such contact " + mo.getContactName());
		return false;
	} else return true;
}

/*
 * makeLocationValid
 *
 * Make sure that the location name in the passed mo will be of a good location.
 *
 * IN	mo - the managed object to be validated.
 * OUT	true if the location name in the mo is ok.
 */
private boolean makeLocationValid(eServiceEnableManagedObject mo) {
	if(mo.getLocationName() == null || mo.getLocationName().equals("")) {
		String dn = getLocationManager().getDefaultName();
		if(dn == null || dn.equals("")) {
			// no default to use
			if(debug) System.out.println("No default location");
			return false;
		}
		if(debug) System.out.println("Using default location " + dn);
		// use the default location name
		mo.setLocationName(dn);
		return true;
	}
	// validate it
	if(getLocationManager().getLocation(mo.getLocationName()) == null) {
		if(debug) System.out.println("No such location " + mo.getLocationName());
		return false;
	} else return true;
}
														
/**
 * On success the descriptor is stored in mo. Null from the eligibility manager means not eligible,
 * so create/update is refused.
 */
private boolean createEligibilityDescriptor(eServiceEnableManagedObject mo) {
  
	/*
	* Create the eligibility descriptor for this object, or update it if one already exists
	*/							 
	EligibilityDescriptor ed = getEligibilityManager().createEligibilityDescriptor(mo.getMoid());
	if(ed != null) {
		mo.setEligibilityDescriptor(ed);
	} else {
		// not eligible
		if(debug) System.out.println("managed object not eligible " + mo);
		// returning false will prevent creation/update
		return false;
	}
	return true;
}

	
	/*
	* Make sure that the contact,  location and eligibility fields of
	* the given managed object are up to a good value.
	*
	* IN	is an "enable" managed object.
	* OUT	true if the mo could be made valid.
	*/
	private boolean makeValid(eServiceEnableManagedObject mo) {
		if ( mo == null ) return false;
		// MOIDs must be positive; 0 is also what getMoid returns when no MOID was found.
		if ( mo.getMoid() <= 0 ) return false;
		
		// Checks run in order and stop at the first failure. An earlier step may already have
		// filled in a default contact or location, so mo can be changed even when false is
		// returned.
		if(!makeContactValid(mo)) return false;
		if(!makeLocationValid(mo)) return false;
		if(!createEligibilityDescriptor(mo)) return false;
		
		// find out if this is a cluster and/or part of a cluster
		if( eServiceEnableRemoteManager.isACluster(mo.getMoid()))
		{
			System.out.println("*** makeValid -- Moid " + mo.getMoid() + " is a cluster");
			// A cluster records its own MOID as its cluster.
			mo.setCluster(mo.getMoid());
		}
		else
		{
			System.out.print("*** makeValid -- Moid " + mo.getMoid() + " is NOT a cluster");
			// see if part of a cluster
			long nCluster = eServiceEnableRemoteManager.isAClusterNode(mo.getMoid());
			// -1 means the node belongs to no cluster; the cluster field is then left unchanged.
			if(nCluster != -1)
			{
				System.out.println(" but is part of cluster " + nCluster );
				mo.setCluster(nCluster);
			}
			
			else
				System.out.println(" and is not part of a cluster");
		}
		
		return true;
	}


	/*
	* Create a managed object if one doesn't already exist.
	* The new managed object is created using those attributes
	* which were filled-in in the managed object passed in.
	* It is also possible to leave the contact name and location
	* name empty, causing the created object to refer to
	* the default contact or location.
	*
	* IN	is an "enable" managed object to be created.
	* OUT	true if the object was created,  false otherwise.
	*/
	boolean create(eServiceEnableManagedObject mo) {
		if ( ! makeValid(mo) ) return false;
		if ( getStore().read("MO." + mo.getMoid()) != null ) return false;
		// Store keys are "MO." + moid, for example moid 42 is stored as "MO.42". addUpdate,
		// remove, read and getAllManagedObjects all rely on this prefix.
		return getStore().addUpdate("MO." + mo.getMoid(),mo);
	}
		

	/*
	* Update the contents of an already existing managed object.
	* If the managed object doesn't exist in the store then
	* it will be created.
	*
	* IN	is an "enable" managed object to be updated or created.
	* OUT	true if the object was updated (or created) successfully.
	*/
	boolean addUpdate(eServiceEnableManagedObject mo) {
		if ( ! makeValid(mo) ) {
			return false;
		}
		// Writes under the same key as create, so an existing entry is replaced.
		return getStore().addUpdate("MO." + mo.getMoid() ,mo);
	}
	
	/*
	* Remove a managed object's information from the store.
	*
	* IN	is the managed object to be removed.
	* OUT	true if the managed object has been removed, false otherwise.
	*/
	boolean remove(eServiceEnableManagedObject mo) {
		// Only the MOID of mo is used to build the key; the store can only remove a key it holds.
		if ( mo == null || getStore().read("MO." + mo.getMoid()) == null ) return false;
		return getStore().remove("MO." + mo.getMoid());
	}

	
	/*
	* Find all of the managed objects which are known to the eService Enable plug-in.
	*
	* OUT	returns a possibly-empty vector containing eServiceEnableManagedObject objects,
	*	one element for each known managed object.
	*/
	Vector getAllManagedObjects() {
		Vector v = new Vector();
		Enumeration e = getStore().keys(); 
		while ( e.hasMoreElements() ) {
			String key = (String) e.nextElement();
			// Keys without the "MO." prefix, and entries that are not managed objects, are
			// skipped. The order follows the store's key enumeration.
			if ( key.startsWith("MO." ) ) {
				Object obj = getStore().read(key);
				if ( obj != null && obj instanceof eServiceEnableManagedObject ) v.addElement(obj);
			}
		}
		return v;
	}

	/*
	* Find all of the managed objects which are known to the eService Enable plug-in.
	*
	* IN	addDependencyTokens whether to add dependency tokens to the managed objects
	* OUT	returns a possibly-empty vector containing eServiceEnableManagedObject objects,
	*	one element for each known managed object.
	*/
	public Vector getAllManagedObjects(boolean addDependencyTokens) {
		Vector v = getAllManagedObjects();
		if(!addDependencyTokens) return v;
	  
		// add dependency tokens
		Enumeration e = v.elements();
		while(e.hasMoreElements()) {
			eServiceEnableManagedObject mo = (eServiceEnableManagedObject)e.nextElement();
			// Tokens are added to the objects in the vector in place; nothing is written back to
			// the store.
			getTokenManager().addDependencyTokens(mo);
		}
		return v;
	}

	
	/*
	* Find the managed object with the given mo identifier but only if the
	* managed object gets a valid eligibility descriptor.
	*
	* IN	is the mo identifier for the desired managed object
	* OUT	returns a default managed object with that identifier so long as an
	* 	eligibility descriptor can be created for it,  otherwise null is returned.
	*/
	eServiceEnableManagedObject getEligibleManagedObject(long moid) {
		if(debug) System.out.println("getEligibleManagedObject() for moid " + moid);
		// Builds a fresh object with defaults. It never reads or writes the store.
		eServiceEnableManagedObject mo = getDefaultManagedObject(true);
		mo.setMoid(moid);
		if ( mo.getMoid() <= 0 ) return null;
		// when the eligibility descriptor is created it will fail if the
		//  object is not eligible
		if(!createEligibilityDescriptor(mo)) return null;
		return mo;
	}

	/*
	* Find the managed object with the given mo identifier.
	*
	* IN	is the mo identifier for the desired managed object
	* OUT	returns the managed object,  or null if it could not be found or created.
	*/
	eServiceEnableManagedObject getManagedObject(long moid) {
	  return getManagedObject(moid,true);
	}
	  
	
	/*
	* Find the managed object with the given mo identifier.
	* A missing managed object is created with default values and saved.
	*
	* IN	is the mo identifier for the desired managed object
	* IN	addDependencyTokens whether to add dependency tokens to the managed objects
	* OUT	returns the managed object,  or null if it could not be found or created.
	*/
	eServiceEnableManagedObject getManagedObject(long moid, boolean addDependencyTokens) {
		// A missing entry is auto-created, validated and saved. Tokens are added before saving, so
		// they are stored with it.
		eServiceEnableManagedObject mo = (eServiceEnableManagedObject) getStore().read("MO." + moid);
		if ( mo == null ) {	
			if(debug) System.out.println("getManagedObject(), auto-creating for moid " + moid);
			mo = getDefaultManagedObject(addDependencyTokens);
			mo.setMoid(moid);
			if(!makeValid(mo)) {
				return null;
			}
			if(!getStore().addUpdate("MO." + mo.getMoid() ,mo)) {
				if(debug) System.out.println("getManagedObject(), auto-created object could not be saved " + mo);
				return null;
			}
			return mo;
		}
		// add dependency tokens and update the extended level of the retrieved object
		if(debug) System.out.println("getManagedObject(), retrieved " + mo);
		if(addDependencyTokens) {
			getTokenManager().addDependencyTokens(mo);
			if(debug) System.out.println("getManagedObject(), after adding dependency tokens " + mo);
		}
		// The extended level is updated only on this path, not for auto-created objects. Changes
		// here are not written back.
		getExtendedLevelManager().updateExtendedLevel(mo);
		if(debug) System.out.println("getManagedObject(), after updating extended level " + mo);
		return mo;
	}

	/*
	* Find the managed object with the given mo identifier held in a Long.
	*
	* IN	is the mo identifier for the desired managed object
	* OUT	returns the managed object,  or null if it could not be found or created.
	*/
	eServiceEnableManagedObject getManagedObject(Long moid) {
		// A null Long gives null rather than an auto-created object.
		if ( moid == null ) return null;
		return getManagedObject(moid.longValue());
	}
	
	/*
	* Returns a managed object with default values for all attributes.
	*
	* OUT	returns the default managed object (with the default contact/location).
	*/
	eServiceEnableManagedObject getDefaultManagedObject() {
	  return getDefaultManagedObject(true);
	}
	
	/*
	* Returns a managed object with default values for all attributes.
	*
	* IN	addDependencyTokens whether to add dependency tokens to the managed objects
	* OUT	returns the default managed object (with the default contact/location).
	*/
	eServiceEnableManagedObject getDefaultManagedObject(boolean addDependencyTokens) {
		eServiceEnableManagedObject mo = new eServiceEnableManagedObject();
		// ask the contact/location managers to set default values
		makeContactValid(mo);
		makeLocationValid(mo);
		if(addDependencyTokens) getTokenManager().addDependencyTokens(mo);
		return mo;
	}


	/*
	* Return a reference to the eServiceEnableStore used for storing the eservice enable managed objects.
	*
	* OUT	returns the store.
	*/
	private eServiceEnableStore getStore() {
		// Every store access goes through the session manager, which is created lazily on first
		// use.
		return getSessionManager().getStore(); 
	}

	
	private eServiceEnableSessionManager getSessionManager() {
		if ( sessionManager == null ) sessionManager = new eServiceEnableSessionManager();
		return sessionManager;
	}
	
	private EligibilityManager getEligibilityManager() {
		if ( eligibilityManager == null ) eligibilityManager = new EligibilityManager();
		return eligibilityManager;
	}
	
	private eServiceEnableTokenManager getTokenManager() {
	  if(tokenManager == null) tokenManager = new eServiceEnableTokenManager();
	  return tokenManager;
	}
	
	private ExtendedLevelManager getExtendedLevelManager() {
	  if(extendedLevelManager == null) extendedLevelManager = new ExtendedLevelManager();
	  return extendedLevelManager;
	}
	
	/**
	 * Always true, so every debug message is printed.
	 */
	private boolean debug = true;
}
