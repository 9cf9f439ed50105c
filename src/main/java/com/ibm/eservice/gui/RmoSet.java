package com.ibm.eservice.gui;

import com.tivoli.twg.engine.TWGRemoteManagedObject;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Enumeration;
import java.util.Vector;

/**
* This is a Remote Managed Object Set class. It holds the remote managed
* objects that the data managers and data panels operate on.
*/

public class RmoSet {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	* These constants identify how many remote managed objects are represented
	* by this object.
	*/
	public static final int	 NONE	= 0;
	public static final int	 SINGLE = 1;
	public static final int	 MULTIPLE = 2;
	
	
	
	/**
	 * Returns an int value that identifies how many remote managed objects
	 * are represented by this object.
	 */
	public int getType() {
		// The type comes only from the current size: 0 gives NONE, 1 gives SINGLE, and 2 or more
		// give MULTIPLE. It is recomputed on every call.
		int nObjects = this.getRemoteManagedObjects().size();
		switch ( nObjects ) {
		
		case 0:
			return NONE;
			
		case 1:
			return SINGLE;
			
		default:
			return MULTIPLE;
		}
	}
	
	/**
	 * Returns true if this object does not represent any remote managed object.
	 */
	public boolean isMoidNone() {
		return( getType() == NONE );
	}
	/**
	 * Returns true if this object represents a single remote managed object.
	 */
	public boolean isMoidSingle() {
		return( getType() == SINGLE  );
	}
	/**
	 * Returns true if this object represents more than one remote managed object.
	 */
	public boolean isMoidMultiple() {
		return( getType() == MULTIPLE );
	}
	/**
	 * Returns the first remote managed object represented by this object.
	 */
	public TWGRemoteManagedObject getRmo() {
		// Vector.firstElement throws NoSuchElementException when the set is empty, so check
		// isMoidNone before calling this or getMoid.
		return (TWGRemoteManagedObject)getRemoteManagedObjects().firstElement();
	}
	/**
	 * Returns the moid of the first remote managed object represented by this object.
	 */
	public long getMoid() {
		return getRmo().getMoid();
	}
	/**
	 * Returns a enumeration of the remote managed objects represented by
	 * this object. This is the same as calling getRemoteManagedObjects().elements()
	 */
	public Enumeration elements() {
		// Enumerates the live vector, so changes to the set show through.
		return getRemoteManagedObjects().elements();
	}
	/**
	 * Get the remote managed objects contained or represented by this object.
	 */
	public Vector getRemoteManagedObjects() {
		// Created on first use so callers never get null. The returned vector is the set's own
		// storage, not a copy.
		if ( rmoVec == null )
			rmoVec = new Vector();
		return rmoVec;
	}
	/**
	 * Set the remote managed objects contained or represented by this object.
	 */
	private void setRemoteManagedObjects( Vector rmoVec ) {
		this.rmoVec = rmoVec;
	}
	/**
	 * Set the remote managed objects contained or represented by this object.
	 */	
	public void setRemoteManagedObjects( ServiceNode sn, LongValueSet moidSet ) {
		// Replaces the whole set with a new vector, keeping moidSet's index order. A null moidSet
		// yields an empty set.
		Vector rmoVec = new Vector();
		if( moidSet != null )
			for (int i = 0; i < moidSet.Length(); i++) {
				long moid = moidSet.GetValue(i);
				TWGRemoteManagedObject rmo =
					TWGRemoteTaskManager.getRemoteManagedObject(sn,moid);
				rmoVec.addElement(rmo);
			}

		setRemoteManagedObjects( rmoVec );
	}



	private Vector rmoVec = null;
}
