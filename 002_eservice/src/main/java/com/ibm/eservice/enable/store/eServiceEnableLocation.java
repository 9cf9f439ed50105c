package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;

/**
 * This is a bean for a location.  Two locations are equal when they have the same non-null name.
 */
public class eServiceEnableLocation implements Versionable {

	private final static String COPYRIGHT = "(C) Example Corp. 2000";

	/** The location name */
	private String name;

	/** The address line 1 */
	private String address1;

	/** The address line 2 */
	private String address2;

	/** The country */
	private String country;

	/** The ZIP code */
	private String zip;

	/**
	 * If true, then this is the default location for this user
	 *
	 */
	private boolean isDefault;

	/**
	 * Fixed so serialized copies keep matching this class after recompiles; main prints the UID
	 * that serialization uses.
	 */
	static final long serialVersionUID = 7768406533513250317L;

public void setName(String name) {
	this.name = name;
}
public String getName() {
	return name;
}
public void setAddress1(String address1) {
	this.address1 = address1;
}
public String getAddress1() {
	return address1;
}
public void setAddress2(String address2) {
	this.address2 = address2;
}
public String getAddress2() {
	return address2;
}
public void setCountry(String country) {
	this.country = country;
}
public String getCountry() {
	return country;
}
public void setZip(String zip) {
	this.zip = zip;
}
public String getZip() {
	return zip;
}
public void setIsDefault(boolean isDefault) {
	this.isDefault = isDefault;
}
public boolean getIsDefault() {
	return isDefault;
}

	/**
	 * Flattens this object
	 *
	 * @param   os   the stream
	 */
	public void flatten(FileOutputStream os) {
		System.out.println("eServiceEnableLocation.flatten" + " -- called but not implemented");
		return;
	}

	/**
	 * Inflates this object
	 *
	 * @param   is   the stream
	 * @return an Object representation
	 */
	public Object inflate(FileInputStream is) {
		System.out.println("eServiceEnableLocation.inflate" + " -- called but not implemented");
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
		buf.append("Location[");
		// String.valueOf turns null fields into "null", e.g.
		// "Location[dflt=false,name=null,addr1=null,...]".
		buf.append( "dflt=".concat(String.valueOf(isDefault)) );
		buf.append( ",");
		buf.append( "name=".concat(String.valueOf(name)) );
		buf.append( ",");
		buf.append( "addr1=".concat(String.valueOf(address1)) );
		buf.append( ",");
		buf.append( "addr2=".concat(String.valueOf(address2)) );
		buf.append( ",");
		buf.append( "country=".concat(String.valueOf(country)) );
		buf.append( ",");
		buf.append( "zip=".concat(String.valueOf(zip)) );
		buf.append("]");
		return buf.toString();
	}

	public boolean equals(Object obj) {
		// The same reference is equal even when the name is null, which the name check below would
		// otherwise reject.
		if (this == obj) {
			return true;
		}
		if ((obj == null) || !(obj instanceof eServiceEnableLocation)) {
			return false;
		}
		eServiceEnableLocation aLocation = (eServiceEnableLocation)obj;
		// A null name here makes this location equal to no other object. The address, country, zip
		// and default flag never take part.
		if (this.getName() != null) {
			return this.getName().equals(aLocation.getName());
		}
		return false;		
	}
	public int hashCode() {
		// Matches equals: equal names give equal hash codes; a null name keeps the identity hash.
		return (name != null) ? name.hashCode() : super.hashCode();
	}
	/**
	 * Output has the form of a long literal, e.g. "eServiceEnableLocation UID is
	 * 7768406533513250317L".
	 */
	public static void main(String[] args) {
		eServiceEnableLocation test = new eServiceEnableLocation();
		ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
		System.out.println("eServiceEnableLocation UID is ".concat(String.valueOf(streamClass.getSerialVersionUID())).concat("L"));
	}
}
