package com.ibm.eservice.enable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class eServiceEnableSessionManager implements eServiceEnableConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	private class Session
	{
		private final String COPYRIGHT =
		"(C) Example Vendor 2000";

		private eServiceEnableStore store;
		private int id;

		Session(int id)
		{
			setId(id);
		}

		private void setId(int id)
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}

		public boolean copyTo(Session targetSession)
		{
			return getStore().copyTo(targetSession.getStore());
		}

		public boolean openCreate()
		{
			return getStore().getStore().getWriteDataStore() != null;
		}

		public boolean close()
		{
			return getStore().getStore().closeWriteDataStore();
		}

		public boolean delete()
		{
			return getStore().getStore().deleteDataStore();
		}

		public eServiceEnableStore getStore()
		{
			if (store == null) store = new eServiceEnableStore(Integer.toString(id));
			return store;
		}

	}

	/**
	 * Convenience routine to delete a range of sessions
	 * @param start first id in range
	 * @param end last id in range
	 */
	private void deleteSessions(int start, int end){
		for (int sessionId = start; sessionId <= end; sessionId++) {
			eServiceEnableStore store = new eServiceEnableStore(Integer.toString(sessionId));
			store.getStore().deleteDataStore();
		}
	}

	/**
	 * Deletes any leftover sessions at startup
	 */
	private void deleteLeftoverSessions()
	{
		System.out.println("Removing any leftover sessions");
		deleteSessions(1, maxSessions - 1);
	}

	// Start a new session
	boolean startSession()
	{
		System.out.println("Starting session");
		boolean bStarted = false;
		int sessionId = 0;
		while (!bStarted && (++sessionId < maxSessions))
		{
			if (getSessions().get(new Integer(sessionId)) == null)
			{
				Session session = new Session(sessionId);
				System.out.println("Using session id " + session.getId());
				if (getLiveSession().copyTo(session))
				{
					if (session.openCreate())
					{
						getSessions().put(new Integer(sessionId),session);
						setCurrentSession(session);
						fireOpen();
						System.out.println("Session started " + sessionId);
						bStarted = true;
					}
					else
					{
						System.out.println("Could not open session file, session could not be started... " + sessionId);
					}
				}
				else
				{
					System.out.println("Could not create session file, session could not be started... " + sessionId);
				}
			}
		}
		return bStarted;
	}

	/**
	 * Commit a session
	 */
	boolean commitSession()
	{
		if (getSessionId() <= 0) return false;

		// notify observers
		fireCommit();

		// make sure current session closed
		if (!getCurrentSession().close()) return false;

		// make sure live session closed
		if (!getLiveSession().close()) return false;

		boolean bOk = false;
		if (getCurrentSession().copyTo(getLiveSession()))
		{
			getCurrentSession().delete();
			getSessions().remove(new Integer(getCurrentSession().getId()));
			unsetSession();
			bOk = true;
		}

		// ensure live session open for writing
		getLiveSession().openCreate();

		return bOk;
	}

	/**
	 * rollback a session
	 */
	boolean rollbackSession()
	{
		if (getSessionId() <= 0) return false;

		// notify observers
		fireRollback();

		// close and delete the session data

		getCurrentSession().close();

		getCurrentSession().delete();

		getSessions().remove(new Integer(getCurrentSession().getId()));

		unsetSession();

		return true;

	}

	/**
	 * Get the store from the current session
	 */
	eServiceEnableStore getStore()
	{
		return getCurrentSession().getStore();
	}

	/**
	 * Get the session id of the current session
	 */
	int getSessionId()
	{
		if (getCurrentSession() == null) return -1;
		return getCurrentSession().getId();
	}

	/**
	 * Get then current session
	 */
	private Session getCurrentSession()
	{
		return currentSession;
	}

	/**
	 * set the current session
	 */
	private void setCurrentSession(Session s)
	{
		currentSession = s;
	}

	void unsetSession()
	{
		setCurrentSession(null);
	}

	/**
	 * Set the current session using its id.
	 * @return true if the session can be set, else false if
	 * does not exist
	 */
	public boolean setSession(int id)
	{
		Object obj = getSessions().get(new Integer(id));
		if (obj == null)
		{
			return false;
		}
		setCurrentSession((Session)obj);
		return true;
	}

	/**
	 * Get the live session
	 */
	private Session getLiveSession()
	{
		return ((Session)getSessions().get(new Integer(liveId)));
	}

	/**
	 * Get hashtable of session ids
	 * @return hashtable of Session objects
	 */
	private Hashtable getSessions()
	{
		if (sessions == null)
		{
			deleteLeftoverSessions();

			Session s = new Session(liveId);

			if (s.openCreate())
			{
				sessions = new Hashtable();
				getSessions().put(new Integer(s.getId()),s);
				System.out.println("Session started " + s.getId());
			}
		}
		return sessions;
	}

	public eServiceEnableSessionManager()
	{
		getSessions();
	}

	/**
	 * Deletes all sessions
	 * @return false indicates one or more sessions could not be closed
	 */
	boolean deleteAllSessions(){

		boolean ret = true;

		// Close every open session
		for (SessionIterator enumeration = new SessionIterator(); enumeration.hasMoreElements();) {
			enumeration.nextElement();
			if (!getCurrentSession().close()) ret = false;
		}

		deleteSessions(liveId, maxSessions - 1);

		return ret;
	}

	public void addListener(SessionListener sessionListener)
	{
		if (listeners == null) listeners = new Vector();
		listeners.addElement(sessionListener);
	}

	void removeListener(SessionListener sessionListener)
	{
		if (listeners != null) listeners.removeElement(sessionListener);
	}

	void fireOpen()
	{
		if (listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				((SessionListener)listeners.elementAt(i)).onOpen(getSessionId());
			}
		}
	}

	void fireRollback()
	{
		if (listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				((SessionListener)listeners.elementAt(i)).onRollback(getSessionId());
			}
		}
	}

	void fireCommit()
	{
		if (listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				((SessionListener)listeners.elementAt(i)).onCommit(getSessionId());
			}
		}
	}

	/**
	 * Privileged interface for iterating over open sessions
	 */
	Enumeration getSessionIterator()
	{
		return new SessionIterator();
	}

	private static Hashtable sessions;
	private static Session currentSession;
	private static final int liveId = 0;
	private static final int maxSessions = 10;
	private static Vector listeners;

	/**
	 * Enumeration for session iteration
	 * A session iterator can only work when there is no current session
	 */
	private class SessionIterator implements Enumeration
	{
		private final String COPYRIGHT =
		"(C) Example Vendor 2000";

		Enumeration sessionEnumerator;
		int saveSessionId;

		SessionIterator()
		{
			saveSessionId = getSessionId();
			System.out.println("SessionIterator clearing session " + saveSessionId);
			unsetSession();
			sessionEnumerator = getSessions().keys();
		}

		public boolean hasMoreElements()
		{
			if (sessionEnumerator.hasMoreElements()) return true;
			System.out.println("SessionIterator restoring session " + saveSessionId);
			if (!setSession(saveSessionId)) unsetSession();
			return false;
		}

		public Object nextElement()
		{
			Object obj = sessionEnumerator.nextElement();
			if (obj != null)
			{
				System.out.println("SessionIterator session " + ((Integer)obj).intValue());
				setSession((Integer)obj);
			}
			return obj;
		}
	}
}
