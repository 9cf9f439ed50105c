package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceEnableTokenManager implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    //store tokens
    private boolean storeTokens() {
        // All tokens are kept as one Vector under the key "Token." in the current session's store.
        if (getStore().addUpdate("Token.", getTokens())) {
            System.out.println("eServiceEnableTokenManager write tokens " + getTokens());
            return true;
        } else //it would be verry strange for this to be in the false branch
        {
            // Setting dirty makes the next getTokens reread the store, which drops the unsaved
            // in-memory change.
            dirty = true;
        }

        return false;
    }
    /**
     * Takes one pending name per call and returns false only when none are left, so the caller
     * loops until the list is drained. Names already collected or not found are dropped. Cycles
     * end because collected names are skipped.
     */
    private boolean fillTokenTree(Vector tokenNames, Vector dependenciesTodo) {
        if (debug) {
            System.out.println("fillTokenTreee, tokenNames=" + tokenNames +
                               ", dependenciesTodo=" + dependenciesTodo);
        }

        if (dependenciesTodo.size() == 0) {
            return false;
        }
        // get the first element
        final String firstName = (String) dependenciesTodo.firstElement();

        // remove the first element
        dependenciesTodo.removeElementAt(0);

        // we have already processed first name
        if (tokenNames.contains(firstName)) {
            return true;
        }

        // look up first name
        eServiceEnableToken token = getToken(firstName);
        if (token == null) {
            return true;
        }

        // add first name
        tokenNames.addElement(firstName);

        // scan the dependencies of token and add to dependenciesTodo list
        Vector deps = token.getDependencies();
        if (deps == null) {
            return true;
        }
        final Enumeration enumDeps = deps.elements();
        String aDep;
        while (enumDeps.hasMoreElements()) {
            aDep = (String) enumDeps.nextElement();
            if (!dependenciesTodo.contains(aDep)) {
                dependenciesTodo.addElement(aDep);
            }
        }

        return true;
    }

    /**
     * Replaces the object's tokens with the known ones plus all their dependencies, in
     * breadth-first order. Example: the object has A, A depends on B and C, and B depends on C.
     * The result is A, B, C.
     */
    void addDependencyTokens(eServiceEnableManagedObject mo) {
        if (debug) {
            System.out.println("addDependencyTokens, entry mo " + mo);
        }

        // go thru the list of tokens attached to managed and resolve token names
        final Vector dependenciesTodo = new Vector();
        Enumeration enumMo = mo.enumerateEnableTokens();
        while (enumMo.hasMoreElements()) {
            dependenciesTodo.addElement((String) enumMo.nextElement());
        }

        if (debug) {
            System.out.println("addDependencyTokens, dependenciesTodo " +
                               dependenciesTodo);
        }

        // process the dependencTodo list
        final Vector tokenNames = new Vector();
        while (fillTokenTree(tokenNames, dependenciesTodo));
        // set the tokens from mo
        mo.setEnableTokens(tokenNames);

        if (debug) {
            System.out.println("addDependencyTokens, exit mo " + mo);
        }
    }

    /**
     * Static, so the cache is shared by every instance. It is reloaded after a failed write or
     * when the current session's store differs from the one it was read from.
     */
    private static Vector tokens;
    private static eServiceEnableStore tokensStore;
    private static boolean dirty = true;

    private Vector getTokens() {
        final eServiceEnableStore store = getStore();
        if (dirty || store != tokensStore) {
            tokens = (Vector) store.read("Token.");
            tokensStore = store;
            dirty = false;
            if (tokens == null) {
                tokens = new Vector();
            }

            // dirty is already false, so this call returns the cached Vector.
            System.out.println("eServiceEnableTokenManager read tokens " +
                               getTokens());
        }

        return tokens;
    }

    /**
     * A null or empty name returns null. Otherwise the first token with an equal name is returned.
     */
    private eServiceEnableToken getToken(String tokenName) {
        if (tokenName == null || tokenName.equals("")) {
            return null;
        }

        eServiceEnableToken t;
        final Enumeration enumeration = getTokens().elements();
        while (enumeration.hasMoreElements()) {
            t = (eServiceEnableToken) enumeration.nextElement();
            if (t.getName().equals(tokenName)) {
                return t;
            }
        }

        return null;
    }

    boolean hasToken(String tokenName) {
        return getToken(tokenName) != null;
    }

    boolean hasToken(eServiceEnableToken token) {
        if (token == null) {
            return false;
        }

        return hasToken(token.getName());
    }

    boolean addToken(eServiceEnableToken token) {
        // Uses the token's equals. When the token is already present it returns true without
        // writing.
        if (getTokens().contains(token)) {
            return true;//already in here
        }

        getTokens().addElement(token);

        return storeTokens();
    }

    boolean removeToken(eServiceEnableToken token) {
        if (token == null) {
            return false;
        }

        // Returns false when the token was not held. Otherwise returns the result of the write.
        if (getTokens().removeElement(token)) {
            return storeTokens();
        } else {
            return false;
        }
    }

    private Vector getAllTokens() {
        return getTokens();
    }

//session Stuff
    private eServiceEnableStore getStore() {
        // Requires a current session in the session manager.
        return getSessionManager().getStore();
    }
    private eServiceEnableSessionManager sessionManager;
    private eServiceEnableSessionManager getSessionManager() {
        // Each token manager makes its own session manager, but their session state is static and
        // shared.
        if (sessionManager == null) {//create the sessionObject
            sessionManager = new eServiceEnableSessionManager();
        }

        return sessionManager;
    }
    boolean debug = false;
}
