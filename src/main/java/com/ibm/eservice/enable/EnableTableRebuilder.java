/*
 * Rewrites one managed object's rows in the enable, extended-level and extended-date tables from
 * its current state. Each non-extended token known to the token manager is set to enabled when the
 * object's token names include it, and to disabled otherwise. The extended level name and the
 * current date are then written. When the object is absent, every such token is disabled and the
 * extended level is written as null.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.ibm.eservice.tables.EnableAccessor;
import com.ibm.eservice.tables.ExtendedAccessor;
import com.ibm.eservice.tables.ExtendedDateAccessor;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class EnableTableRebuilder {
    
private static final String COPYRIGHT = "(C) Example Corp. 2000";

public static boolean debug = false;

private EnableAccessor enableAccessor;
private ExtendedAccessor extendedAccessor;
private ExtendedDateAccessor extendedDateAccessor;
private eServiceEnableTokenManager tokenMgr;

public boolean rebuildEnableTable(long moid) {
    // Looks the object up by moid; a null result takes the same path as a null argument to the
    // package method below.
    eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getEligibleManagedObject(moid);
    if (emo == null) {
        // An empty vector, not null, lets contains run and makes every token false.
        return rebuildEnableTable(moid, null, new Vector());
    }
    else {
        return rebuildEnableTable(emo.getMoid(), emo.getExtendedLevel(), emo.getEnableTokens());
    }
}
    
boolean rebuildEnableTable(long moid, eServiceEnableManagedObject emo) {
    if (emo == null) {
        return rebuildEnableTable(moid, null, new Vector());
    }
    else {
        return rebuildEnableTable(emo.getMoid(), emo.getExtendedLevel(), emo.getEnableTokens());
    }
}

private boolean rebuildEnableTable(long moid, ExtendedLevel el, Vector emoTokens) {
    // bRet is never changed, so each call returns false.
    boolean bRet = false;
    // need to set all enabled to false, unless mo contains token
    Vector allTokens = getTokenMgr().getTokens();
    Enumeration enumeration = allTokens.elements();
    while (enumeration.hasMoreElements()) {
        eServiceEnableToken token = (eServiceEnableToken)enumeration.nextElement();
        if (!token.getIsExtended()) {
            // setToken picks which token the following setEnabled writes, so the two calls must
            // stay in this order.
            getEnableAccessor().setToken(token);
            // Membership is tested by token name, using String equality.
            boolean bEnabled = emoTokens.contains(token.getName());
            getEnableAccessor().setEnabled(moid, bEnabled);
        }
    }
    String elName = null;
    if (el != null) {
        elName = el.getName();
    }
    getExtendedAccessor().setExtended(moid, elName);
    getExtendedDateAccessor().setExtendedDate(moid, new Date());
    return bRet;
}

private eServiceEnableTokenManager getTokenMgr() {
    if (tokenMgr == null) {
        tokenMgr = new eServiceEnableTokenManager();
    }
    return tokenMgr;
}

private EnableAccessor getEnableAccessor() {
    if (enableAccessor == null) {
        enableAccessor = new EnableAccessor();
    }
    return enableAccessor;
}

private ExtendedAccessor getExtendedAccessor() {
    if (extendedAccessor == null) {
        extendedAccessor = new ExtendedAccessor();
    }
    return extendedAccessor;
}

private ExtendedDateAccessor getExtendedDateAccessor() {
    if (extendedDateAccessor == null) {
        extendedDateAccessor = new ExtendedDateAccessor();
    }
    return extendedDateAccessor;
}

}
