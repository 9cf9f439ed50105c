package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

/**
 * A eServiceEnableToken represents an individual piece of eservice that
 * includes an interface to be activated and deactivated.
 *
 */
public class eServiceEnableToken implements Versionable {

	private static final String COPYRIGHT =
		"(C) Example Vendor 2000";

	/** 
	 * name of the element to be enabled or disabled
	 */
	private String name;
	
	/** 
	 * name of the column
	 */
	private String column;
	
	/**
	 * The names of the other eServiceEnableTokens
	 * on which we depend.
	 */
	private Vector dependencies;
	
	/**
	 * Indicates whether this element is extended.
	 */
	private boolean isExtended;

	/**
	 * eServiceEnableToken class version ID.  When new fields are added
	 * this Long needs to get recomputed.  You can find the new value
	 * by running this class's main().
	 */
	 static final long serialVersionUID = 4895169761185688600L;     
	
	/**
	 * No-argument constructor
	 */
	public eServiceEnableToken() {
		// The no-argument form leaves name and column null and isExtended false, and dependencies
		// stays null until the first addDependency call.
		name = null;
		column = null;
	}
	
	/**
	 * Creates an element token with the given name and column.
	 * @param name is the name of the element
	 * @param column is the name of the column to which the element belongs
	 */
	public eServiceEnableToken( String name, String column ) {
		setName( name );
		setColumn( column );
		setIsExtended( false );
	}
	
	/** 
	 * This method sets the name of this eServiceEnableToken.
	 * @param name is the name to assign to the eServiceEnableToken
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get the name of the eServiceEnableToken.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Call this method with the name of the column to
	 * which this element belongs.
	 */	
	public void setColumn(String column) {
		this.column = column;
	}

	/**
	 * Call this method to get the name of the column to
	 * which this element belongs.
	 */	
	public String getColumn() {
		return column;
	}

	/**
	 * This method adds a dependency to this eServiceEnableToken.
	 * 
	 * @param theNameOfTheOtherEnableToken is the name of the element
	 * on which we are dependent.
	 *
	 */
	public void addDependency(String theNameOfTheOtherEnableToken ) {
		// The Vector is created on first use, so a token that never gets a dependency returns null
		// from getDependencies. Duplicate names are not filtered: adding the same name twice
		// stores it twice.
		if( dependencies == null ) 
			dependencies = new Vector();

		dependencies.addElement( theNameOfTheOtherEnableToken );
	}

	/**
	 * This method adds a dependency to this eServiceEnableToken.
	 * 
	 * @param theOtherEnableToken is the element
	 * on which we are dependent.
	 *
	 */
	public void addDependency(eServiceEnableToken theOtherEnableToken ) {
		// Only the other token's name is stored, so renaming that token afterwards does not update
		// this list. A null argument throws NullPointerException.
		addDependency( theOtherEnableToken.getName() );
	}
		
	/**
	 * This method returns the set of dependencies between elements
	 * for this eServiceEnableToken.
	 */
	public Vector getDependencies() {
		// This is the live Vector held by this token, so changes made by the caller alter the
		// token. It is null when no dependency was ever added.
		return dependencies;
	}
	
	/**
	 * Package-private, so only classes in this package can mark a token extended. The two-argument
	 * constructor always starts it at false.
	 */
	void setIsExtended( boolean isExtended ) {
		this.isExtended = isExtended;
	}

	public boolean getIsExtended() {
		return isExtended;
	}
	
	/** 
	 * Dummy method added to satisfy Versionable interface
	 */
	public void flatten( FileOutputStream fostream ) {
		System.out.println("eServiceEnableToken.flatten -- called but not implemented");
	}
	
	/**
	 * Dummy method added to satisfy Versionable interface
	 */
	public Object inflate( FileInputStream fistream ) {
		System.out.println("eServiceEnableToken.inflate -- called but not implemented");
		return null;
	}
	
	public boolean canBeFlattened() {
		// Reports false, in line with flatten writing nothing and inflate returning null.
		return false;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append( this.getClass().getName() );
		buf.append( ",name=" + getName() );
		buf.append( ",extended=" + getIsExtended() );
		buf.append( ",column=" + getColumn() );
		// Concatenation renders a null Vector as "null", giving for example
		// "[com.ibm.eservice.enable.store.eServiceEnableToken,name=a,extended=false,column=c,dependencies=null]".
		buf.append( ",dependencies=" + getDependencies() );
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Running this main will print out the current UID for the
	 * eServiceEnableToken class.  This is necessary if the class
	 * is modified, since that will change the class' UID, and
	 * the UID must be copied into the class in a static final long. 
	 * 
	 * @param args are the command line arguments (which are ignored)
	 */ 
	public static void main( String[] args ) {
		eServiceEnableToken tok = new eServiceEnableToken();
		// getSerialVersionUID returns the declared serialVersionUID when the class declares one,
		// and a computed hash only when it does not.
		ObjectStreamClass ojs = ObjectStreamClass.lookup( tok.getClass() );
		System.out.println( "eServiceEnableToken UID is "+ojs.getSerialVersionUID()+"L");
	}
	
}
