/*
 * Keeps a table of numbered sessions, each backed by a persisted store named after its id, with id
 * 0 as the live store. startSession copies the live store into the lowest free id from 1 to 9 and
 * makes that session current. commitSession copies the current session back over the live store
 * and discards it, while rollbackSession discards it without copying. The table and the current
 * session are static, so every manager instance shares them. Building the table deletes leftover
 * stores 1 to 9 and opens the live store.
 */
package com.ibm.eservice.enable;

import java.util.Enumeration;
import java.util.Hashtable;

public class eServiceEnableSessionManager implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Pairs an id with a store that is created on the first getStore call and named by the id in
     * decimal.
     */
    private class Session {

        private final String COPYRIGHT = "(C) IBM Corp. 2000";
        private void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        Session(int id) {
            setId(id);
        }

        public boolean copyTo(Session targetSession) {
            // Copies the whole keyed store into the target session's store, creating either store
            // object first if needed.
            return ((eServiceEnableStore) getStore()).copyTo(targetSession.getStore());
        }

        /**
         * Succeeds when the keyed store hands back a write data store; the returned store is not
         * kept here.
         */
        public boolean openCreate() {
            return ((eServiceEnableStore) getStore()).getStore().
                    getWriteDataStore() != null;
        }

        public boolean close() {
            return ((eServiceEnableStore) getStore()).getStore().
                    closeWriteDataStore();
        }

        public boolean delete() {
            return ((eServiceEnableStore) getStore()).getStore().
                    deleteDataStore();
        }

        public eServiceEnableStore getStore() {
            if (store == null) {
                store = new eServiceEnableStore(Integer.toString(id));
            }

            return store;
        }

        private eServiceEnableStore store;
        private int id;
    }


    /**
     * Builds throwaway store objects for ids start to end inclusive and deletes their data stores,
     * so no table entry is needed; (1, 9) removes stores 1 through 9.
     */
    private void deleteSessions(int start, int end) {
        eServiceEnableStore curStore;
        for (int sessionId = start; sessionId <= end; ++sessionId) {

            curStore = new eServiceEnableStore(Integer.toString(sessionId));
            curStore.getStore().deleteDataStore();
        }

    }

    private void deleteLeftoverSessions() {

        System.out.println("Removing any leftover sessions");

        // With liveId 0 and maxSessions 10 this covers ids 1 to 9 and leaves the live store.
        deleteSessions(liveId + 1, maxSessions - 1);

    }

    public boolean startSession() {
        System.out.println("Starting session");

		boolean bStarted = false;
        // The id is pre-incremented, so ids 1 to 9 are tried in order, and the loop stops at the
        // first one that starts. An id whose copy or open fails is skipped and the next free id is
        // tried.
        for (int sessionId = liveId; !bStarted && ++sessionId < maxSessions;) {
            if (getSessions().get(new Integer(sessionId)) == null) {

                Session session = new Session(sessionId);
                System.out.println("Using session id " + session.getId());
                // The new session begins as a full copy of the live store, and only then is its
                // write store opened.
                if ( getLiveSession().copyTo(session) )
                {
                    if ( session.openCreate() )
                    {
                        //save session
                        getSessions().put(new Integer(sessionId), session);
                        setCurrentSession(session);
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


    public boolean commitSession() {
	
		// A session id of -1 (none current) or 0 (the live store itself) cannot be committed.
		if ( getSessionId() <= liveId ) {
			return false;
		}
        // Both write stores are closed before the copy; an early false leaves the session current
        // and in the table.
        if ( !getCurrentSession().close() )
        {
			return false;
		}
        if ( !getLiveSession().close() )
        {
			return false;
		}

		boolean bOk = false;
        // If the copy fails, the session stays current and in the table and false is returned. The
        // live store is reopened in either case.
        if ( getCurrentSession().copyTo(getLiveSession()) ) {
            getCurrentSession().delete();
            getSessions().remove(new Integer(getCurrentSession().getId()));
            unsetSession();
            bOk = true;
        }

        // reopen the live session
        getLiveSession().openCreate();

		return bOk;
    }
    /**
     * Nothing is copied back, and the close and delete results are ignored. Any current id above 0
     * therefore gives true and leaves no session current.
     */
    public boolean rollbackSession() {
			if ( getSessionId() <= liveId ) {
				return false;
			}
        getCurrentSession().close();
        getCurrentSession().delete();
        getSessions().remove(new Integer(getCurrentSession().getId()));
        unsetSession();

			return true;
    }


    /**
     * Needs a current session, because it dereferences getCurrentSession directly.
     */
    public eServiceEnableStore getStore() {
        return getCurrentSession().getStore();
    }
    /**
     * -1 means no session is current; 0 means the live store is current.
     */
    public int getSessionId() {
        if ( getCurrentSession() == null )
        {
            return -1;
        }

        return getCurrentSession().getId();
    }

    /**
     * Ids run from liveId to maxSessions - 1: id 0 is live and up to nine working sessions use ids
     * 1 to 9.
     */
    private final static int liveId = 0;
    private final static int maxSessions = 10;
    private static Session currentSession;
    private Session getCurrentSession() {
        return currentSession;
    }

    private void setCurrentSession(Session s) {
        currentSession = s;
    }

	public void unsetSession() {
        setCurrentSession(null);
	}

	/**
	 * An id that is not in the table gives false and leaves the current session unchanged.
	 */
	public boolean setSession(int id) {
		final Object obj = getSessions().get(new Integer(id));
		if ( obj == null ) {
			return false;
		} else {
			setCurrentSession((Session)obj);
			return true;
		}

	}
	
	/**
	 * This is the table entry under id 0, put there when the table is built.
	 */
	private Session getLiveSession( )
	{
      return (Session) getSessions().get(new Integer(liveId));
	}

    private static Hashtable sessions;
    /**
     * The table is built lazily: stale stores 1 to 9 are deleted first, then the live store is
     * opened. The table is created only if that open succeeds; otherwise null is returned and the
     * next call tries again.
     */
    private Hashtable getSessions() {

        if (sessions == null) {
            deleteLeftoverSessions();
            Session s = new Session(liveId);
		
			if ( s.openCreate() ) {
                sessions = new Hashtable();
				// sessions is already assigned at this point, so this nested call returns the new
				// table rather than building it again.
				getSessions().put(new Integer(s.getId()), s);
                System.out.println("Session started " + s.getId());
				}
		}
        return sessions;
    }
    public eServiceEnableSessionManager() {
        // Called only so that the shared table is built.
        final Hashtable dummy = getSessions();
    }

	/** Delete all sessions. Used to cleanup. */
	boolean deleteAllSessions() {

		boolean ret = true;
		// Creating the iterator clears the current session. It is restored once hasMoreElements
		// returns false.
		Enumeration enumeration = new SessionIterator();
		while (enumeration.hasMoreElements()) {
			// advancing the iterator makes the next session current
			enumeration.nextElement();

			// A failed close makes the result false, but the loop goes on to the remaining
			// sessions.
			if ( ! getCurrentSession().close() ) {
				ret = false;
			}
		}

		// Deletes stores 0 through 9, the live store included, whether or not they are in the
		// table; the table itself is left as it was.
		deleteSessions(liveId, liveId + maxSessions - 1);
		return ret;
	}

	 Enumeration getSessionIterator() {
		 return new SessionIterator();
	}
	
	/**
	 * Enumerates session ids and makes each returned id the current session as a side effect.
	 */
	private class SessionIterator implements Enumeration {
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
        Enumeration sessionEnumerator;
		int saveSessionId;
        SessionIterator() {
			saveSessionId = getSessionId();
			System.out.println("SessionIterator clearing session " + saveSessionId);
			unsetSession();
			sessionEnumerator = getSessions().keys();
        }
        public boolean hasMoreElements() {
            if (sessionEnumerator.hasMoreElements()) {
                return true;
            } else {
				System.out.println("SessionIterator restoring session " + saveSessionId);
				unsetSession();
				// If the saved id was -1 or its session has since left the table, setSession fails
				// and no session stays current.
				setSession(saveSessionId);
			}

            return false;
        }
        public Object nextElement() {
			Object obj = sessionEnumerator.nextElement();
			if ( obj != null ) {
				System.out.println("SessionIterator session " + ((Integer)obj).intValue());
				setSession(((Integer)obj).intValue());
			}

            return obj;
        }
    }

}
