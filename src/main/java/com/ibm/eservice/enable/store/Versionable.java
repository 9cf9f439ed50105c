package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

/** 
 * The Versionable interface defines methods that must be implemented by objects
 * which need to control the flattening and inflating process so they can keep 
 * track of data versions. 
 */
public interface Versionable extends Serializable
{
	static final String COPYRIGHT="(C) Example Vendor 2000";
	/*
	** Method Summary
	*/
	public void flatten (FileOutputStream os);
	public Object inflate (FileInputStream is);
	/**
	 * Reports whether flatten may be called; every implementation in this package returns false.
	 */
	public boolean canBeFlattened ();
}
