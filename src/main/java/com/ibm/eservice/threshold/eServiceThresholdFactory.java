/*
 * A single shared factory hands out the threshold helpers and keeps a growing list of error
 * messages. The config manager is made once per factory and reused, so all monitor properties come
 * from the same cache. Every other make method returns a new object on each call.
 */
package com.ibm.eservice.threshold;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.util.Vector;

class eServiceThresholdFactory {
    public static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Created on first use by instance() and kept for the life of the class.
     */
    private static eServiceThresholdFactory instance = null;

    private eServiceThresholdConfigManager configManager;

    /**
     * Creates the factory on the first call; every later call returns that same object.
     */
    static eServiceThresholdFactory instance() throws eServiceThresholdConfigException {
        if (instance == null) {
            instance = new eServiceThresholdFactory();
        }
        return instance;
    }

    /**
     * Made lazily by getErrorLog, so every caller sees a non-null list.
     */
    private Vector errors = null;

    private eServiceThresholdFactory() throws eServiceThresholdConfigException {
    }

    private Vector getErrorLog() {
		if ( errors == null ) {
			errors = new Vector();
		}
        return errors;
    }

    public void addError(String error)
    {
		getErrorLog().addElement(error);
    }

	public void clearErrors()
	{
		getErrorLog().removeAllElements();
	}
    /**
     * Returns null instead of throwing when errno is outside the list; for example, with two
     * messages logged, getError(2) returns null.
     */
    public String getError(int errno)
    {
        String local = null;
		try {
 	       local = (String) getErrorLog().elementAt(errno);
        } catch ( NullPointerException nullp ) {
		} catch ( ArrayIndexOutOfBoundsException indexofb ) {
		}
        return local;
	}
    /**
     * Keeps one config manager, so every properties lookup through this factory shares it.
     */
    eServiceThresholdConfigManager makeConfigManager() {
        if (configManager == null) {
            configManager = new eServiceThresholdConfigManager();
        }
        return configManager;
    }

    /**
     * Returns null when emo is null, because the config manager only looks up properties for a
     * non-null object.
     */
    eServiceThresholdMonitorProperties makeMonitorProperties(
            eServiceEnableManagedObject emo) throws
            eServiceThresholdConfigException {
        return makeConfigManager().getConfig(emo);
    }

    eServiceThresholdLumberJack makeLumberJack() {
        return new eServiceThresholdLumberJack();
    }

    eServiceThresholdMonitorGroup makeMonitorGroup() {
        return new eServiceThresholdMonitorGroup();
    }
    eServiceThresholdTreeClimber makeTreeClimber() {
        return new eServiceThresholdTreeClimber();
    }
    eServiceThresholdMonitorEnable makeMonitorEnable() {
        return new eServiceThresholdMonitorEnable();
    }
}
