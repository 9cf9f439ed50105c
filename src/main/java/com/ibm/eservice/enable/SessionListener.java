package com.ibm.eservice.enable;

/**
 * Listener for the open, rollback and commit of an
 * eService Enable server session.
 */
public interface SessionListener
{
	String COPYRIGHT = "(C) IBM Corp. 2000";

	void onOpen(int sessionID);

	void onRollback(int sessionID);
	void onCommit(int sessionID);
}
