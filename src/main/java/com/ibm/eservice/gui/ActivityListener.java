package com.ibm.eservice.gui;

/**
 * <p/>
 * <b>Title: </b> ActivityListener<br/>
 * <b>Description: </b><br/>
 * This is the listener interface for {@link ActivityManager}s.
 */
interface ActivityListener
{

	String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Called while the manager holds the lock on its listener list.
	 */
	void activityAdded(Activity a);
	void activityRemoved(Activity a);
	void activityStatusChanged(Activity a);
}
