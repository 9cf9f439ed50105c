package com.ibm.eservice.enable.store;

import com.ibm.eservice.enable.eServiceEnableEligibilityDescriptor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates a specific managed object.  It contains all of the eService data items related to a specific
 * managed object.
 */
public class eServiceEnableManagedObject implements Versionable {

	private final static String COPYRIGHT = "(C) Example Corp. 2000";

	/** The TMOID */
	private long moid = -1L;

	/** The contact */
	private String contactName = null;

	/** The location */
	private String locationName = null;

	/** The tokens */
	private Vector enableTokens = null;

	/** The eligibility descriptor */
	private eServiceEnableEligibilityDescriptor eligibilityDescriptor = null;

	/** The TMOID of the cluster this MO belongs to, or -1 if none is set */
	private long moidCluster = -1L;

	static final long serialVersionUID = -1403721568142666498L;

public void setMoid(long moid) {
	this.moid = moid;
}
public long getMoid() {
	return moid;
}
public void setContactName(String contactName) {
	this.contactName = contactName;
}
public String getContactName() {
	return contactName;
}
public void setLocationName(String locationName) {
	this.locationName = locationName;
}
public String getLocationName() {
	return locationName;
}

public void setEnableTokens(Vector enableTokens) {
	this.enableTokens = enableTokens;
}
public Vector getEnableTokens() {
	// Created lazily, so this never returns null, even after setEnableTokens(null). It returns the
	// live Vector, so changes the caller makes to it change this object.
	if (enableTokens == null) {
		enableTokens = new Vector();
	}
	return enableTokens;
}
public Enumeration enumerateEnableTokens() {
	return getEnableTokens().elements();
}
public void addEnableToken(String enableToken) {
	// Keeps tokens unique by equals. A Vector passed to setEnableTokens is not checked for
	// duplicates.
	if (!getEnableTokens().contains(enableToken)) {
		getEnableTokens().addElement(enableToken);
	}
}
public boolean removeEnableToken(String enableToken) {
	// Removes only the first match and returns false when the token is absent.
	return getEnableTokens().removeElement(enableToken);
}

public eServiceEnableEligibilityDescriptor getEligibilityDescriptor() {
	return eligibilityDescriptor;
}
public void setEligibilityDescriptor(eServiceEnableEligibilityDescriptor eligibilityDescriptor) {
	this.eligibilityDescriptor = eligibilityDescriptor;
}
/**
 * Returns TRUE if this MO's cluster TMOID is its own TMOID
 * 
 * @return boolean
 */
public boolean issACluster() {
	// Both ids start at -1, so a new object with neither moid nor cluster set counts as a cluster.
	return moid == moidCluster;
}
/**
 * Returns TRUE if this MO is part of a cluster but not itself a cluster
 * 
 * @return boolean
 */
public boolean belongsToACluster() {
	// -1 means no cluster is set.
	return moidCluster != -1 && moidCluster != moid;
}
/**
 * The argument is the cluster's TMOID, not this object's own.
 */
public void setCluster(long moid) {
	moidCluster = moid;
}
public long getClusterMoid() {
	return this.moidCluster;
}
	/**
	 * Flattens this object
	 *
	 * @param   os   the stream
	 */
	public void flatten(FileOutputStream os) {
		System.out.println("eServiceEnableManagedObject.flatten" + " -- called but not implemented");
		return;
	}

	/**
	 * Inflates this object
	 *
	 * @param   is   the stream
	 * @return an Object representation
	 */
	public Object inflate(FileInputStream is) {
		System.out.println("eServiceEnableManagedObject.inflate" + " -- called but not implemented");
		return null;
	}

	/**
	 * Returns TRUE if this object supports flattening
	 *
	 * @return boolean
	 */
	public boolean canBeFlattened() {
		return false;
	}


	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("eServiceMO[");
		buf.append( "moid=".concat(String.valueOf(moid)) );
		buf.append( ", contact=".concat( String.valueOf(contactName) ));
		buf.append( ", location=".concat( String.valueOf(locationName) ));
		// Reads the field directly, so an unset list prints "null" and no empty Vector is created.
		buf.append( ", enable=".concat( String.valueOf(enableTokens) ));
		buf.append( ", descriptor=".concat( String.valueOf(eligibilityDescriptor) ));
		buf.append( ", moidCluster=".concat( String.valueOf(moidCluster) ));
		buf.append("]");
		return buf.toString();
	}

/**
 * Output has the form of a long literal, e.g. "eServiceEnableManagedObject UID is
 * -1403721568142666498L".
 */
public static void main(String[] args) {
	eServiceEnableManagedObject test = new eServiceEnableManagedObject();
	ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
	System.out.println("eServiceEnableManagedObject UID is ".concat(String.valueOf(streamClass.getSerialVersionUID())).concat("L"));
}
}
