/*
 * Keeps the enable, extended-level and extended-date tables in step with enabled managed objects
 * when an edit session commits. Constructing the class registers one Setter. When a non-base
 * session commits, it reads the enabled objects from session 0 and then from the committed
 * session, replaces null with empty vectors, and enqueues a MultipleMoidSetter. That job matches
 * new objects to old ones by moid. It enables every token of an unknown object, and for a known
 * one enables added tokens and disables dropped ones. The token of an object's extended level is
 * removed first, so the level is recorded only through the extended tables.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.ibm.eservice.tables.EnableAccessor;
import com.ibm.eservice.tables.ExtendedAccessor;
import com.ibm.eservice.tables.ExtendedDateAccessor;
import com.tivoli.twg.engine.TWGQueueBatch;
import com.tivoli.twg.engine.TWGQueueElement;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Register for the session commit callback.<p>
 * Get the Enable table accessor. <p>
 * For each enabled managed object - <p>
 * if we already know the object, get the enable token vector <p>
 * compare the token vector to what we had previously <p>
 * if the tokens' enable state should change <p>
 * get the token accessor for it, and set value <p>
 */
public class EnableTableSetter {

public static final String COPYRIGHT = "(C) Example Corp. 2000";

/**
 * queued job that adds new managed objects in the session to the table
 * and updates the enable tokens of known ones.
 */
class MultipleMoidSetter implements TWGQueueElement {

    private Vector oldMOs;
    private Vector newMOs;
    
    MultipleMoidSetter(Vector oldMOs, Vector newMOs) {
        this.oldMOs = oldMOs;
        this.newMOs = newMOs;
    }

    /**
     * The queue's int argument is ignored; the job compares the two vectors captured at commit
     * time.
     */
    public void process(int i) {
        updateEnableTable(oldMOs, newMOs);
    }
}

class Setter implements SessionListener {

    public final String COPYRIGHT = "(C) Example Corp. 2000";

    public void onOpen(int sess) {}
    public void onRollback(int sess) {}

    public void onCommit(int sess) {
        if (debug) {    System.out.println("EnableTableSetter.Setter.onCommit, session "+sess);    }
        // Commits of base session 0 are skipped, because the snapshots are compared against it.
        if (sess > 0) {
            Vector oldMOs, newMOs;
            eServiceEnableManager epp = new eServiceEnableManager();
            // from the base session, get the mos that are enabled
            getSessionManager().setSession(0);
            oldMOs = epp.getAllManagedObjects(true);
            System.out.println("oldMOs="+oldMOs);
            // A null result becomes an empty vector so the job can iterate; an empty old list
            // sends every new object through addNew.
            if (oldMOs == null) {
                oldMOs = new Vector();
            }
            // from this session, get the new list of mos that are enabled
            getSessionManager().setSession(sess);
            newMOs = epp.getAllManagedObjects(true);
            System.out.println("newMOs="+newMOs);
            // An empty new list means the job writes nothing; objects dropped from the enabled set
            // are not disabled here.
            if (newMOs == null) {
                newMOs = new Vector();
            }
            // now queue up the comparison job
            TWGQueueBatch.enqueue(new MultipleMoidSetter(oldMOs, newMOs));
        }
    }
 
}

private boolean hasToken(Vector tokenVec, String tokenName) {
    for (int i = 0; i < tokenVec.size(); i++) {
        String tok = (String)tokenVec.elementAt(i);
        if (tok.equals(tokenName)) {
            return true;
        }
    }
    return false;
}

/**
 * Removes only the first entry equal to tokenName, changing the caller's vector in place, and
 * returns whether one was found.
 */
private boolean removeToken(Vector tokenVec, String tokenName) {
    for (int i = 0; i < tokenVec.size(); i++) {
        String tok = (String)tokenVec.elementAt(i);
        if (tok.equals(tokenName)) {
            tokenVec.removeElementAt(i);
            return true;
        }
    }
    return false;
}

private void addNew(
        eServiceEnableManagedObject newMo) {
    if (debug) {    System.out.println("EnableTableSetter.addNew "+newMo); }
    Vector newTokens = newMo.getEnableTokens();
    ExtendedLevel el = newMo.getExtendedLevel();
    String elName = null;
    if (el != null) {
        elName = el.getName();
        // remove a token that matches the extended level
        String elToken = el.getEnableTokenName();
        // Dropping the extended-level token keeps it out of the enable loop below.
        removeToken(newTokens, elToken);
    }
    getExtendedAccessor().setExtended(newMo.getMoid(), elName);
    getExtendedDateAccessor().setExtendedDate(newMo.getMoid(), new Date());
    String tokName;
    // A new object only gets enables written; tokens it lacks get no false entry.
    for (int i = 0; i < newTokens.size(); i++) {
        tokName = (String)newTokens.elementAt(i);
        eServiceEnableToken tok = getToken(tokName);
        getEnableAccessor().setToken(tok);
        getEnableAccessor().setEnabled(newMo.getMoid(), true);
    }
}

/**
 * Sets every token in newTokens that is absent from oldTokens to bAdditions. With old [A,B] and
 * new [B,C], a call with true enables C, and the swapped call with false disables A; B is left as
 * it is.
 */
private void setAdditions(
        Vector oldTokens,
        Vector newTokens,
        long moid,
        boolean bAdditions) {
    for (int iNew = 0; iNew < newTokens.size(); iNew++) {
        String newTokName = (String)newTokens.elementAt(iNew);
        if (!hasToken(oldTokens, newTokName)) {
            eServiceEnableToken newTok = getToken(newTokName);
            getEnableAccessor().setToken(newTok);
            getEnableAccessor().setEnabled(moid, bAdditions);
        }
    }
}

private void updateExisting(
        eServiceEnableManagedObject oldMo,
        eServiceEnableManagedObject newMo)  {
    if (debug) {
        System.out.println(
            "EnableTableSetter.updateExisting new="+newMo+
            ", old="+oldMo);
    }
    Vector newTokens = newMo.getEnableTokens();
    Vector oldTokens = oldMo.getEnableTokens();
    ExtendedLevel newEl = newMo.getExtendedLevel();
    ExtendedLevel oldEl = oldMo.getExtendedLevel();
    String elName = null;
    if (newEl != null) {
        elName = newEl.getName();
        // remove a token that matches the extended level
        String newElToken = newEl.getEnableTokenName();
        removeToken(newTokens, newElToken);
    }
    getExtendedAccessor().setExtended(newMo.getMoid(), elName);
    // The extended date is rewritten on every update, even when the level is unchanged.
    getExtendedDateAccessor().setExtendedDate(newMo.getMoid(), new Date());
    // The extended token is stripped from both lists before they are compared, so a change of
    // extended level never toggles that token in the enable table.
    if (oldEl != null) {
        String oldElToken = oldEl.getEnableTokenName();
        removeToken(oldTokens, oldElToken);
    }
    // The first call enables tokens found only in the new list; the second, with the lists
    // swapped, disables tokens found only in the old list.
    setAdditions(oldTokens, newTokens, newMo.getMoid(), true);
    setAdditions(newTokens, oldTokens, newMo.getMoid(), false);
}

private void updateEnableTable(Vector oldMOs, Vector newMOs) {
    if (debug) {    System.out.println("EnableTableSetter.updateEnableTable");   }
    eServiceEnableManagedObject oldMo, newMo;
    Vector newMOs2 = new Vector();
    for (Enumeration enumeration = newMOs.elements(); enumeration.hasMoreElements();) {
        newMo = (eServiceEnableManagedObject)enumeration.nextElement();
        // search the old managed objects to see if we already have it
        oldMo = null;
        // Nested scan by moid; the first old object with an equal moid is used.
        for (int i = 0; i < oldMOs.size() && oldMo == null; i++) {
            eServiceEnableManagedObject mo;
            mo = (eServiceEnableManagedObject)oldMOs.elementAt(i);
            if (mo.getMoid() == newMo.getMoid()) {
                oldMo = mo;
            }
        }
        if (oldMo == null) {
            addNew(newMo);
        }
        else {
            updateExisting(oldMo, newMo);
        }
    }
}

    public EnableTableSetter() {
        createSetter();
    }

    private boolean haveSetter() {
        return (setter != null);
    }

    private static Setter setter;

    /**
     * Only the first instance registers; later ones share the static Setter, which stays bound to
     * that first instance.
     */
    private void createSetter() {
        if (!haveSetter()) {
            setter = new Setter();
            getSessionManager().addListener(setter);
            if (debug) {    System.out.println("EnableTableSetter.createSetter, listening for commit"); }
        }
    }

    private eServiceEnableSessionManager sessionManager;
    private eServiceEnableSessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new eServiceEnableSessionManager();
        }
        return sessionManager;
    }
    
    /**
     * Resolves a token name through the lazily created token manager.
     */
    private eServiceEnableToken getToken(String tokenName) {
        return getTokenManager().getToken(tokenName);
    }
    private eServiceEnableTokenManager tokenManager;
    private eServiceEnableTokenManager getTokenManager() {
        if (tokenManager == null) {
            tokenManager = new eServiceEnableTokenManager();
        }
        return tokenManager;
    }
    
    private EnableAccessor enableAccessor;
    private EnableAccessor getEnableAccessor() {
        if (enableAccessor == null) {
            enableAccessor = new EnableAccessor();
        }
        return enableAccessor;
    }
    
    private ExtendedAccessor extendedAccessor;
    private ExtendedAccessor getExtendedAccessor() {
        if (extendedAccessor == null) {
            extendedAccessor = new ExtendedAccessor();
        }
        return extendedAccessor;
    }
    private ExtendedDateAccessor extendedDateAccessor;
    private ExtendedDateAccessor getExtendedDateAccessor() {
        if (extendedDateAccessor == null) {
            extendedDateAccessor = new ExtendedDateAccessor();
        }
        return extendedDateAccessor;
    }
    
    /**
     * Read by the Setter and the queued job through their owning instance; when true, each step is
     * printed.
     */
    public boolean debug = true;

}
