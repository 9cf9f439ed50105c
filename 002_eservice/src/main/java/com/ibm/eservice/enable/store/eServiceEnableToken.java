package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

/**
 * eServiceEnableToken -- Used to represent a token, identified by its name, with the names of the tokens it
 * depends on.
 */
public class eServiceEnableToken implements Versionable {

	private final static String COPYRIGHT = "(C) Example Corp. 2000";

	/** The name of this token. */
	private String name;

	/** The names of the tokens on which this one is dependent, or null if none were added. */
	private Vector dependencies;

	static final long serialVersionUID = 4895169761185688600L;
	
	public eServiceEnableToken() {
		name = null;
	}
	
	public eServiceEnableToken(String name) {
		setName(name);
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void addDependency(String dependencyName) {
		// Stays null until the first add, so getDependencies returns null for a token with no
		// dependencies.
		if (dependencies == null) {
			dependencies = new Vector();
		}
		// Duplicates are not filtered, so the same name can appear more than once.
		dependencies.addElement(dependencyName);
	}
	public void addDependency(eServiceEnableToken dependency) {
		// Stores only the name, so renaming the dependency later does not change this list. A null
		// dependency throws NullPointerException.
		addDependency(dependency.getName());
	}
	public Vector getDependencies() {
		return dependencies;
	}

	/**
	 * Flattens this object
	 *
	 * @param   os   the stream
	 */
	public void flatten(FileOutputStream os) {
		System.out.println("eServiceEnableToken.flatten" + " -- called but not implemented");
		return;
	}

	/**
	 * Inflates this object
	 *
	 * @param   is   the stream
	 * @return an Object representation
	 */
	public Object inflate(FileInputStream is) {
		System.out.println("eServiceEnableToken.inflate" + " -- called but not implemented");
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
		buf.append("[");
		// Uses the runtime class name, so a subclass prints its own name.
		buf.append( getClass().getName() );
		buf.append( ",name=".concat( String.valueOf(getName()) ));
		buf.append( ",dependencies=".concat( String.valueOf(getDependencies()) ));
		buf.append("]");
		return buf.toString();
	}
	/**
	 * Prints the declared UID as a long literal ending in "L".
	 */
	public static void main(String[] args) {
		eServiceEnableToken test = new eServiceEnableToken();
		ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
		System.out.println("eServiceEnableToken UID is ".concat(String.valueOf(streamClass.getSerialVersionUID())).concat("L"));
	}
}
