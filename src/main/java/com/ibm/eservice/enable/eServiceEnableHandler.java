/*
 * Receives numbered commands from a service node and carries each one out against a set of lazily
 * created managers. setServiceNode registers this handler for every code in commandCodes.
 * CommandReceived presets the failure code 4101, clears any current session, then routes by code
 * to one private handler. Most handlers first call setSession to bind the session id carried in
 * the command, read inputs through a static helper for that command type, call a manager, write
 * results back into the command and set return code 0 on success. reconfigure and uninstall work
 * on session 0 directly, and startSession creates the session that later commands name.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.eligibility.DiscoveryFilterSubscriber;
import com.ibm.eservice.eligibility.EligibilityConfig;
import com.ibm.eservice.eligibility.EligibilityConfigException;
import com.ibm.eservice.eligibility.EligibilityFilterSubscriber;
import com.ibm.eservice.eligibility.EligibilityTableRebuilder;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.ibm.eservice.server.CommandConstants;
import com.ibm.eservice.threshold.ThresholdEnabler;
import com.ibm.eservice.threshold.eServiceThresholdConfigException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Date;
import java.util.Vector;

/**
 * One instance holds the service node and all managers; because CommandReceived is synchronized on
 * it, commands that arrive through dispatch use these fields one at a time.
 */
public class eServiceEnableHandler
    implements eServiceEnableConstants, CommandConstants, CommandReceivedListener {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    /**
     * The node this handler is registered with; null until setServiceNode is called, and
     * setServiceNode uses it to undo the old registrations.
     */
    private ServiceNode serviceNode;
    /**
     * Each manager field stays null until its getter first creates it, and then lives as long as
     * this handler.
     */
    private eServiceEnableCountryManager countryManager;
    private eServiceEnableLocationManager locationManager;
    private eServiceEnableContactManager contactManager;
    private eServiceEnableTokenManager tokenManager;
    private eServiceEnableManager enableManager;
    private eServiceEnableSessionManager sessionManager;
    
    /**
     * Moves the handler's registrations from the previous node to sn: every code in commandCodes
     * is deregistered from the old node before the field is replaced, so the old node no longer
     * has this handler as a listener. Passing null only detaches. Calling it again with the same
     * node deregisters and re-registers every code.
     */
    public void setServiceNode(ServiceNode sn) {
	if(serviceNode != null) {
	    // remove old listeners - one per command
	    for(int i=0; i < commandCodes.length; ++i) {
		serviceNode.DeregisterCommandListener(commandCodes[i]);
	    }
	}
	serviceNode = sn;
	if(serviceNode != null) {
	    // add new listeners - one per command
	    for(int i=0; i < commandCodes.length; ++i) {
		serviceNode.RegisterCommandListener(commandCodes[i], this);
	    }
	}
    }

    /**
     * Dispatch one command by its code. A code with no case is left at the default 4101. Commands
     * run one at a time, since they all share the session manager's one current session.
     */
    public synchronized boolean CommandReceived(ServiceNode servicenode, Command command) {
	// Logged on every command, outside the debug switch.
	System.out.println("Handler.CommandReceived "+command);

	// default to failure
	command.SetReturnCode(4101L);
	// ensure no session left around
	getSessionManager().unsetSession();
	
	// The long code is narrowed to int for the switch; each case matches one entry of
	// commandCodes, for example 2505 routes to getMO.
	switch ((int) command.CommandCode()) {
	case 2002:
	    uninstall(command);
	    // Uninstall is the only branch that returns false; every other path, including an
	    // unmatched code, reaches the final return true.
	    return false;
	case 2001:
	    reconfigure(command);
	    break;
	    
	// core eServiceEnable commands
	case 2101:
	    getCountries(command);
	    break;
	case 2201:
	    addLocation(command);
	    break;
	case 2202:
	    removeLocation(command);
	    break;
	case 2203:
	    getAllLocations(command);
	    break;
	case 2301:
	    addContact(command);
	    break;
	case 2302:
	    removeContact(command);
	    break;
	case 2303:
	    getAllContacts(command);
	    break;
	case 2401:
	    addToken(command);
	    break;
	case 2402:
	    removeToken(command);
	    break;
	case 2403:
	    getTokens(command);
	    break;
	case 2404: 
	    getExtendedLevels(command);
	    break;
	case 2501:
	    createMO(command);
	    break;
	case 2502:
	    enableMO(command);
	    break;
	case 2503:
	    disableMO(command);
	    break;
	case 2504:
	    setContactLocation(command);
	    break;
	case 2505:
	    getMO(command);
	    break;
	case 2506:
	    getMODefaults(command);
	    break;
	case 2507:
	    getAllMOs(command);
	    break;
	case 2508:
	    getEligibleMO(command);
	    break;
	case 2601:
	    startSession(command);
	    break;
	case 2602:
	    commitSession(command);
	    break;
	case 2603:
	    rollbackSession(command);
	    break;
	case 2701:
	    getDialerConfig(command);
	    break;
	case 2702:
	    putDialerConfig(command);
	    break;
	case 2756:
	    serialCheck(command);
	    break;
	case 2003:
	    checkVersion(command);
	    break;
	case 3501:
	    setMonitorThresholds(command);
	    break;
	case 3502:
	    setAllMonitorThresholds(command);
	    break;
	}

	return true;
    }

    /**
     * Binds the session named in the command for the rest of this command. A negative id from
     * getSessionId, or an id the session manager refuses, sets 4101 and returns false, and every
     * caller then returns at once without touching the command further. For example, an id the
     * manager cannot use fails here before any store is read or written.
     */
    public boolean setSession(Command command) {
	int sessionId = eServiceEnableSessionableCommand.getSessionId(command);
	if (sessionId < 0) {
	    System.out.println("eServiceEnableHandler could not get session id");
	    command.SetReturnCode(4101L);
	    return false;
	}
	if (!getSessionManager().setSession(sessionId)) {
	    System.out.println("eServiceEnableHandler could not use session "+sessionId);
	    command.SetReturnCode(4101L);
	    return false;
	}
	if (debug) {
	    System.out.println("Using session " + sessionId);
	}
	return true;
    }

    /**
     * Sends the country configuration only when it differs from what the caller already holds,
     * using the configuration date as the version. If the stored date equals the date in the
     * command, a config with null content and that same date is sent back. For example, a caller
     * holding date D gets an empty config while the store is still at D, and the full config once
     * the store moves to a different date E.
     */
    private void getCountries(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - get countries");

	if (!setSession(command)) {
	    return;
	}
	
	Date commandDate = eServiceEnableCountryCommand.getInputDate(command);
	if (debug) {
	    System.out.println("commandDate=" + commandDate);
	}

	try {
	    eServiceEnableCountryConfig countryConfig = getCountryManager().getCountryConfig();

	    // equals is called on the stored date, so a null input date fails the match and the full
	    // config is sent.
	    if (countryConfig.getDate().equals(commandDate)) {
		if (debug) {
		    System.out.println("countryConfig has not changed "+commandDate);
		}
		// same country config, give a null output config
		countryConfig = new eServiceEnableCountryConfig(null, commandDate);
	    } else {
		if (debug) {
		    System.out.println("new countryConfig=" + countryConfig);
		}
	    }

	    // setCountryConfig reports whether the config could be written into the command; that
	    // result alone picks 0 or 4101.
	    if (eServiceEnableCountryCommand.setCountryConfig(command, countryConfig)) {
		if (debug) {
		    System.out.println("eServiceEnableHandler Set returned config to " + countryConfig);
		}
		command.SetReturnCode(0L);
	    } else {
		if (debug) {
		    System.out.println("eServiceEnableHanadler Failed to set countryConfig to " + countryConfig);
		}
		command.SetReturnCode(4101L);
	    }
	}
	catch (eServiceEnableConfigException ex) {
		System.out.println("eServiceEnableHandler " + ex);
		command.SetReturnCode(4101L);
	}	
    }


    /**
     * Passes the location read from the command to the location manager's addUpdate; its boolean
     * alone decides 0 or 4101.
     */
    private void addLocation(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - location add");

	if (!setSession(command)) {
	    return;
	}
	
	eServiceEnableLocation location =
	    eServiceEnableLocationAddCommand.getLocation(command);

	if (getLocationManager().addUpdate(location)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Added location " + location);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to add location " + location);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Unlike removeToken, which checks for the token first, this passes remove's result straight
     * through, so whatever the manager returns for a location it lacks decides the code.
     */
    private void removeLocation(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - location remove");

	if (!setSession(command)) {
	    return;
	}
	
	eServiceEnableLocation location =
	    eServiceEnableLocationRemoveCommand.getLocation(command);

	if (getLocationManager().remove(location)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Removed location " + location);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to remove location " + location);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Reads every location the manager returns under the bound session and writes the list into
     * the command; failure is reported only when setLocations cannot store it.
     */
    private void getAllLocations(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - location getall");

	if (!setSession(command)) {
	    return;
	}
	
	Vector locations = getLocationManager().getAllLocations();

	if (eServiceEnableLocationGetAllCommand.setLocations(command, locations)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Got all locations " + locations);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to get all locations " + locations);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Same pattern as addLocation: the contact from the command goes to addUpdate and its result
     * decides 0 or 4101.
     */
    private void addContact(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - contact add");

	if (!setSession(command)) {
	    return;
	}
	
	eServiceEnableContact contact =
	    eServiceEnableContactAddCommand.getContact(command);

	if (getContactManager().addUpdate(contact)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Added contact " + contact);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to add contact " + contact);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Like removeLocation, the manager's result for the given contact decides the code directly,
     * with no existence check first.
     */
    private void removeContact(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - contact remove");

	if (!setSession(command)) {
	    return;
	}
	
	eServiceEnableContact contact =
	    eServiceEnableContactRemoveCommand.getContact(command);

	if (getContactManager().remove(contact)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Removed contact " + contact);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to remove contact " + contact);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * The full contact list is written into the command; only a failed setContacts gives 4101.
     */
    private void getAllContacts(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - contact getall");

	if (!setSession(command)) {
	    return;
	}
	
	Vector contacts = getContactManager().getAllContacts();

	if (eServiceEnableContactGetAllCommand.setContacts(command, contacts)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Got all contacts " + contacts);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to get all contacts " + contacts);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * A token that hasToken already finds counts as success without a store, so repeating the same
     * add returns 0 and never reaches addToken.
     */
    private void addToken(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - token add");

	if (!setSession(command)) {
	    return;
	}
	
	eServiceEnableToken token =
	    eServiceEnableTokenAddCommand.getEnableToken(command);

	if (debug) {
	    System.out.println("token " + token);
	}
	
	if (getTokenManager().hasToken(token)) {
	    // no need to store anything, just return success
	    if (debug) {
		System.out.println("eServiceEnableHandler Already have token " + token);
	    }
	    command.SetReturnCode(0L);
	} else if (getTokenManager().addToken(token)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Added enable token " + token);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to add enable token " + token);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Looks the token up by name first. A name with no token is reported as success, so a repeated
     * remove returns 0; only a failed removeToken on an existing token gives 4101.
     */
    private void removeToken(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - token remove");

	if (!setSession(command)) {
	    return;
	}
	
	String tokenName = eServiceEnableTokenRemoveCommand.getEnableTokenName(command);

	if (debug) {
	    System.out.println("token " + tokenName);
	}
	
	eServiceEnableToken token = getTokenManager().getToken(tokenName);
	if (token == null) {
	    // no such token, maybe already deleted
	    if (debug) {
		System.out.println("eServiceEnableHandler no such token " + tokenName);
	    }
	 command.SetReturnCode(0L);

	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler removing token " + token);
	    }
       
	    if (getTokenManager().removeToken(token)) {
		if (debug) {
		    System.out.println("eServiceEnableHandler Removed enable token " + tokenName);
		}
		command.SetReturnCode(0L);
	    } else {
		if (debug) {
		    System.out.println("eServiceEnableHandler Failed to remove enable token " + tokenName);
		}
		command.SetReturnCode(4101L);
	    }
	}
	
    }

    /**
     * Returns every token the manager holds; the return code follows setTokens, not the size of
     * the list.
     */
    private void getTokens(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - get tokens");

	if (!setSession(command)) {
	    return;
	}
	
	Vector tokens = getTokenManager().getTokens();
	if (TokensGetCommand.setTokens(command, tokens)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Returning tokens " + tokens);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to return tokens " + tokens);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Builds the managed object from the command fields and hands it to the enable manager's
     * create; create's boolean decides 0 or 4101.
     */
    private void createMO(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO create");

	if (!setSession(command)) {
	    return;
	}
	
	// attempt to build emo
	eServiceEnableManagedObject mo =
	    eServiceEnableMOCreateCommand.buildManagedObject(command);

	if (getEnableManager().create(mo)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Created mo " + mo);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to create mo " + mo);
	    }
	    command.SetReturnCode(4101L);
	}	
    }

    /**
     * Adds a token name to one stored managed object. Both the moid and the token must be known.
     * Success returns early, and every failing branch only logs and falls through to the single
     * 4101 at the end. For example, moid 7 with token name T succeeds only if object 7 exists in
     * this session, T is known to the token manager, and the updated object stores.
     */
    private void enableMO(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO enable");

	if (!setSession(command)) {
	    return;
	}

	String tokenName = eServiceEnableMOEnableCommand.getTokenName(command);
	if (debug) {
	    System.out.println("tokenName " + tokenName);
	}

	long moid = eServiceEnableMOEnableCommand.getMoid(command);
	if (debug) {
	    System.out.println("moid " + moid);
	}

	// get same session mo
	boolean useDefaults = false;
	// Passing false for useDefaults here (as in disableMO and setContactLocation) keeps the
	// dependency tokens that getMO adds out of the stored record.
	eServiceEnableManagedObject mo = getEnableManager().getManagedObject(moid, useDefaults);
	if (mo != null) {
	    // The token must already be defined through addToken; an object is never given a name the
	    // token manager lacks.
	    if (getTokenManager().hasToken(tokenName)) {
		mo.addEnableToken(tokenName);
		if (getEnableManager().addUpdate(mo)) {
		    if (debug) {
			System.out.println("eServiceEnableHandler Enabled mo " + mo);
		    }
		    command.SetReturnCode(0L);
		    return;
		} else {
		    if (debug) {
			System.out.println("eServiceEnableHandler Failed to store enabled mo " + mo);
		    }
		}
	    } else {
		if (debug) {
		    System.out.println("eServiceEnableHandler Failed to enable for unknown enable token " + tokenName);
		}
	    } 
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to enable unknown moid " + moid);
	    }
	}

	command.SetReturnCode(4101L);
    }

    /**
     * Mirrors enableMO except that an unknown token name does not stop the removal. It is logged
     * outside the debug switch and the name is still removed from the object, so an object can be
     * cleared of a token that was deleted earlier.
     */
    private void disableMO(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO disable");

	if (!setSession(command)) {
	    return;
	}

	String tokenName = eServiceEnableMODisableCommand.getTokenName(command);
	if (debug) {
	    System.out.println("tokenName " + tokenName);
	}

	long moid = eServiceEnableMODisableCommand.getMoid(command);
	if (debug) {
	    System.out.println("moid " + moid);
	}

	// get same session mo
	boolean useDefaults = false;
	eServiceEnableManagedObject mo = getEnableManager().getManagedObject(moid, useDefaults);
	if (mo != null) {
	    if (!getTokenManager().hasToken(tokenName)) {
		// unknown token, possibly already deleted, but continue
		System.out.println("eServiceEnableHandler, unknown enable token " + tokenName);
	    }
	    mo.removeEnableToken(tokenName);
	    if (getEnableManager().addUpdate(mo)) {
		if (debug) {
		    System.out.println("eServiceEnableHandler Disabled mo " + mo);
		}
		command.SetReturnCode(0L);
		return;
	    } else {
		if (debug) {
		    System.out.println("eServiceEnableHandler Failed to store disabled mo " + mo);
		}
	    }
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to disable unknown moid " + moid);
	    }
	}

	command.SetReturnCode(4101L);
    }

    /**
     * Either name may be absent: a null contact or location leaves that field as stored, so a
     * command can change just one of them. If both are null, the object is stored again unchanged
     * and the command still succeeds when addUpdate does.
     */
    private void setContactLocation(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO contact location");

	if (!setSession(command)) {
	    return;
	}

	long moid = eServiceEnableMOContactLocationCommand.getMoid(command);

	if (debug) {
	    System.out.println("eServiceEnableHandler moid " + moid);
	}

	eServiceEnableManagedObject mo = getEnableManager().getManagedObject(moid, false);
	if (mo != null) {

	    String contactName = eServiceEnableMOContactLocationCommand.getContact(command);
	    if (debug) {
		System.out.println("contact " + contactName);
	    }
	    if (contactName != null) {
		mo.setContactName(contactName);
	    }

	    String locationName = eServiceEnableMOContactLocationCommand.getLocation(command);
	    if (debug) {
		System.out.println("location " + locationName);
	    }
	    if (locationName != null) {
		mo.setLocationName(locationName);
	    }
	    
	    if (getEnableManager().addUpdate(mo)) {
		if (debug) {
		    System.out.println("eServiceEnableHandler Set contact & location for " + mo);
		}
		command.SetReturnCode(0L);
		return;
	    } else {
		if (debug) {
		    System.out.println("eServiceEnableHandler Failed to set contact & location for mo " + mo);
		}
	    }
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to set contact & location for unknown moid " + moid);
	    }
	}
	
	command.SetReturnCode(4101L);
    }


    /**
     * A missing moid is not checked here; the possibly null result goes to setManagedObject, and
     * its answer alone decides the code.
     */
    private void getMO(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO get");

	if (!setSession(command)) {
	    return;
	}
	
	long moid = eServiceEnableMOGetCommand.getMoid(command);

	if (debug) {
	    System.out.println("eServiceEnableHandler moid " + moid);
	}
	
	eServiceEnableManagedObject mo =
	    getEnableManager().getManagedObject(moid);
	if (debug) {
	    System.out.println("eServiceEnableHandler mo " + mo);
	}

	if (eServiceEnableMOGetCommand.setManagedObject(command, mo)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Returning mo " + mo);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to return mo " + mo);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Returns the manager's default managed object; the code follows setDefaultManagedObject.
     */
    private void getMODefaults(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO get default");

	if (!setSession(command)) {
	    return;
	}
	
	eServiceEnableManagedObject mo =
	    getEnableManager().getDefaultManagedObject();

	if (eServiceEnableMODefaultsCommand.setDefaultManagedObject(command, mo)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Returning mo " + mo);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to return mo " + mo);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * The command must say whether dependency tokens are added. A missing flag is a failure,
     * logged outside the debug switch, and no default is assumed.
     */
    private void getAllMOs(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - MO getall");

	if (!setSession(command)) {
	    return;
	}

	Boolean addDependencyTokens = eServiceEnableMOGetAllCommand.getAddDependencyTokens(command);
	if (addDependencyTokens == null) {
	    System.out.println("eServiceEnableHandler missing addDependencyTokens value, failed to get all MOs");
	    command.SetReturnCode(4101L);
	    return;
	}
	if (debug) {
	    System.out.println("eServiceEnableHandler, addDependencyTokens=" + addDependencyTokens.booleanValue());
	}

	Vector emos = getEnableManager().getAllManagedObjects(addDependencyTokens.booleanValue());
	if (eServiceEnableMOGetAllCommand.setMOs(command, emos)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Got all MOs " + emos);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to get all MOs " + emos);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * A null object, meaning the moid is deleted or not found, is still a success: nothing is
     * written into the command and 0 is returned. Only a non-null object that setManagedObject
     * cannot store gives 4101.
     */
    private void getEligibleMO(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - Eligible MO get");

	if (!setSession(command)) {
	    return;
	}
	
	long moid = eServiceEnableMOEligibleCommand.getMoid(command);

	if (debug) {
	    System.out.println("eServiceEnableHandler moid " + moid);
	}
	
	eServiceEnableManagedObject mo =
	    getEnableManager().getEligibleManagedObject(moid);
	if (debug) {
	    System.out.println("eServiceEnableHandler mo " + mo);
	}

	if (mo == null) {
	    // deleted/not-found so new eMO
	    if (debug) {
		System.out.println("eServiceEnableHandler Returning mo " + mo);
	    }
	    command.SetReturnCode(0L);
	} else if (eServiceEnableMOEligibleCommand.setManagedObject(command, mo)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Returning mo " + mo);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to return mo " + mo);
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Does not call setSession, since no session id exists yet. The manager opens a session, and
     * its id is written into the command so that later commands can carry it back to setSession,
     * commit or rollback.
     */
    private void startSession(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - Session start");
	
	if (getSessionManager().startSession()) {
	    int sessionId = getSessionManager().getSessionId();
	    if (eServiceEnableSessionStartCommand.setSessionId(command, sessionId)) {
		if (debug) {
		    System.out.println("eServiceEnableHandler Returning session id " + sessionId);
		}
		command.SetReturnCode(0L);
	    } else {
		if (debug) {
		    System.out.println("eServiceEnableHandler Failed to return session id " + sessionId);
		}
		command.SetReturnCode(4101L);
	    }
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to start session");
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * setSession binds the session named in the command first, so commitSession acts on that
     * session; a failed bind returns before any commit.
     */
    private void commitSession(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - Session commit");

	if (!setSession(command)) {
	    return;
	}

	if (getSessionManager().commitSession()) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Session committed " +
				   getSessionManager().getSessionId());
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to commit session " +
				   getSessionManager().getSessionId());
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * As with commit, the named session is bound first and a failed bind returns before any
     * rollback is tried.
     */
    private void rollbackSession(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - Session rollback");

	if (!setSession(command)) {
	    return;
	}

	if (getSessionManager().rollbackSession()) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Session rolled back " +
	    			   getSessionManager().getSessionId());
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Failed to rollback session " +
	    			   getSessionManager().getSessionId());
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Runs every refresh step even after an earlier one fails, gathering the outcome in rc: any
     * failing step sets 4101, and rc stays 0 only if all succeed. It binds no session from the
     * command; the dialer step binds session 0 directly, which stays bound until the next dispatch
     * clears it.
     */
    private void reconfigure(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - Reconfigure");	    

	// reset return code
	int rc = 0;
	try {
	    // Country config is reloaded first; if it throws, the eligibility config load and the
	    // table rebuild in the same try are skipped.
	    getCountryManager().setConfig();
	    EligibilityConfig eligibilityConfig = new EligibilityConfig();
	    eligibilityConfig.setConfig();

	    EligibilityTableRebuilder builder = new EligibilityTableRebuilder();
	    if (!builder.rebuildEligibilityTable()) {
		System.out.println("eServiceEnableHandler reconfiguration failed to update filter");
		rc = 4101;
	    }

	} catch(eServiceEnableConfigException ex) {
	    System.out.println("eServiceEnableHandler reconfiguration errror " + ex);
	    rc = 4101;
	} catch (EligibilityConfigException ex) {
	    System.out.println("eServiceEnableHandler reconfiguration errror " + ex);
	    rc = 4101;
	}

	// update threshold monitors
	ThresholdEnabler thresholdEnabler = new ThresholdEnabler();
	// Thresholds are refreshed whether or not the configuration step above failed.
	if (!thresholdEnabler.refreshThresholds()) {
	    rc = 4101;
	}

	// update dialer if country config has changed
	if (ReconfigCmd.wasUpdated(command, "eServiceEnableCountry.properties")) {
	    System.out.println("Countries file was updated - updating dialer configuration");
	    if (!getSessionManager().setSession(0)) {
		rc = 4101;
		System.out.println("Failed to set session 0 for dialer update");
	    } else if (getDialerManager().getDialerDetails() != null) {
		eServiceEnableDialer config = getDialerManager().getDialerDetails();
		// clear and restore the country code before storing the dialer again
		String safeCopy = config.getCountryCode();
		config.setCountryCode("");
		config.setCountryCode(safeCopy);
		// The details are stored again after the country configuration reload above; a failed
		// store sets 4101.
		if (!getDialerManager().storeDialerDetails(config)) {
		    rc = 4101;
		    System.out.println("Failed to update dialer store");
		}
	    }
	}
 
	if (debug) {
	    System.out.println("eServiceEnableHandler reconfiguration "+ (rc==0 ? "complete" : "failed"));
	}
	// The int rc widens to the long return code.
	command.SetReturnCode(rc);
    }

    /**
     * Removes what the service set up: the discovery and eligibility filters, then the threshold
     * monitors of all managed objects in session 0, then every session. Each step is attempted
     * even if an earlier one failed, and any failure leaves rc at 4101.
     */
    private void uninstall(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - Uninstall");

	// reset return code
	int rc = 0;
	try {
	    // Both filter deletions use a newly constructed ServiceNode; if construction throws
	    // ServiceNodeException, neither filter deletion runs.
	    ServiceNode sn = new ServiceNode();
	    if (!DiscoveryFilterSubscriber.deleteFilter(sn)) {
		rc = 4101;
	    }
	    if (!EligibilityFilterSubscriber.deleteFilter(sn)) {
		rc = 4101;
	    }
	} catch(ServiceNodeException ex) {
	    rc = 4101;
	    System.out.println("Failed to create service node");
	    ex.printStackTrace();
	}

	// Session 0 is bound to read the managed objects whose monitors are deleted; if binding fails,
	// monitor deletion is skipped.
	if (!getSessionManager().setSession(0)) {
	    rc = 4101;
	    System.out.println("eServiceEnablehandler failed to set session 0");
	} else {
	    // delete all threshold monitors
	    Vector emos = getEnableManager().getAllManagedObjects();
	    if (!ThresholdEnabler.deleteEserviceThresholdMonitors(emos)) {
		rc = 4101;
		System.out.println("Failed to delete all Threshold Monitors");
	    }
	    getSessionManager().unsetSession();
	}

	// Sessions are deleted last, after the monitor cleanup has read its objects through session 0
	// and unbound it.
	if(!getSessionManager().deleteAllSessions()) {
	    rc = 4101;
	    System.out.println("Failed to delete all sessions");
	}

	if (debug) {
	    System.out.println("eServiceEnableHandler uninstall complete");
	}
	command.SetReturnCode(rc);
    }

    /**
     * The fetched details, possibly null, are always put into the command; the return code follows
     * only from whether they were null.
     */
    private void getDialerConfig(Command command) {
	if (debug)
	    System.out.println(" eServiceEnableHandler.CommandReceived - get dialer");

	if (!setSession(command)) {
	    return;
	}

	eServiceEnableDialer config = new eServiceEnableDialer();
	config = getDialerManager().getDialerDetails();
	eServiceEnableDialerGetCommand.putDialer(command,config);

	if (config != null) {
	    if (debug)
		System.out.println("eServiceEnableHandler Got config "+ config);
	    command.SetReturnCode(0L);
	} else {
	    if (debug)
		System.out.println("eServiceEnableHanadler Failed to get config ");
	    command.SetReturnCode(4101L);
	}
    }


    /**
     * After a successful store the same config is written back into the command, so the reply
     * carries what was stored.
     */
    private void putDialerConfig(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - dialer add");

	if (!setSession(command)) {
	    return;
	} 

	eServiceEnableDialer config = eServiceEnableDialerPutCommand.getDialer(command);
	if (getDialerManager().storeDialerDetails(config)){
	    eServiceEnableDialerPutCommand.putDialer(command,config);
	    if (debug) {
		System.out.println("eServiceEnableHandler Updated config " + config);
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug){
		System.out.println("eServiceEnableHandler Failed to update config " + config);
	    }
	    command.SetReturnCode(4101L);
	    
	}
    }

    /**
     * Works on the managed objects the command supplies, or on all objects in the bound session
     * when it supplies none. removeDuplicateSerials returns nothing used here, so the list sent
     * back is whatever that call leaves in enableVec.
     */
    private void serialCheck(Command command) {
	if (debug) {
	    System.out.println("eServiceEnableHandler.CommandReceived - serial check");
	}

	if (!setSession(command)) {
	    return;
	}

	Vector enableVec = eServiceEnableSerialCheckCommand.getEnableManagedObjects(command);
	boolean commandHadVec = (enableVec != null);

	if (!commandHadVec) {
	    if (debug) {
		System.out.println("Retrieving all managed objects");
	    }
	    // Without a supplied list, the objects come from the session just bound by setSession.
	    enableVec = getEnableManager().getAllManagedObjects();
	} 

	getSerialManager().removeDuplicateSerials(enableVec);

	if (eServiceEnableSerialCheckCommand.setEnableManagedObjects(command, enableVec)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler Serial check complete");
	    }
	    command.SetReturnCode(0L);
	} else {
	    if (debug) {
		System.out.println("eServiceEnableHandler Serial check failed to return emos");
	    }
	    command.SetReturnCode(4101L);
	}
    }

    /**
     * Needs no session and does not call setSession. Before the level manager reports loaded,
     * levels stays null and null is passed to setExtendedLevels, whose answer alone picks 0 or
     * 4101.
     */
    private void getExtendedLevels(Command command) {
	if (debug) {
	    System.out.println("eServiceEnableHandler.CommandReceived - get extended levels");
	}

	Vector levels = null;
	// levels may not be loaded yet
	if (getExtendedLevelManager().getLoaded()) {
	    levels = getExtendedLevelManager().getExtendedLevels();
	} else {
	    System.out.println("eServiceEnableHandler, extended levels not yet loaded");
	}

	if (ExtendedLevelsCommand.setExtendedLevels(command, levels)) {
	    if (debug) {
		System.out.println("eServiceEnableHandler returning levels " + levels);
	    }
	    command.SetReturnCode(0L);
	}
	else {
	    if (debug) {
		System.out.println("eServiceEnableHandler failed to return levels " + levels);
	    }
	    command.SetReturnCode(4101L);
	}

    }

    /**
     * Needs no session. Compatibility is an exact string match against 1.1, so 1.10 or 1.1.0 count
     * as incompatible. An incompatible version is still a successful command: the return code is 0
     * and the answer travels in the compatible flag; only a missing version gives 4101.
     */
    private void checkVersion(Command rxCmd) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - check versin");
	
	String strRemoteVersion = CheckVersionCommand.getVersion(rxCmd);
	boolean bIsCompatible;
	if (strRemoteVersion != null) 	{
	    if (debug) {
		System.out.println("eServiceEnableHandler.checkVersion - Got version [" + strRemoteVersion + "]");
	    }

	    if(strRemoteVersion.compareTo("1.1") == 0) {
		bIsCompatible = true;
	    } else {
		bIsCompatible = false;
	    }	

	    if (debug) {
		System.out.println("eServiceEnableHandler.checkVersion - returning "+ bIsCompatible +" for compatible");			
	    }	
	    CheckVersionCommand.setCompatible(rxCmd, bIsCompatible);
	    rxCmd.SetReturnCode(0L);
	}
	else {
	    if (debug)
		System.out.println("eServiceEnableHandler.checkVersion - failed to understand command");
	    rxCmd.SetReturnCode(4101L);
	}    
    }

    /**
     * Refreshes thresholds for one managed object by wrapping it in a one-element Vector for the
     * list form of refreshThresholds. An unknown moid is a failure; after that, only an
     * eServiceThresholdConfigException leads to 4101.
     */
    private void setMonitorThresholds(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - COMMAND_SET_MONITOR_THRESHOLDS");
	
	if (!setSession(command)) {
	    return;
	}

	long moid = eServiceEnableThresholdsCommand.getMoid(command);
	if (debug) {
	    System.out.println("eServiceEnableHandler.setMonitorThresholds moid " + moid);
	}

	eServiceEnableManagedObject mo = getEnableManager().getManagedObject(moid);

	if (debug) {
	    System.out.println("eServiceEnableHandler.setMonitorThresholds mo " + mo);
	}

	// check monitor
	if (mo == null) {	    
	    if (debug) {
		System.out.println("eServiceEnableHandler.setMonitorThresholds Returning mo " + mo);
	    }
	    command.SetReturnCode(4101L);
	    return;
	}

	// got emo
	Vector emos =  new Vector();
	emos.addElement(mo);
	System.out.println("eServiceEnableHandler.setMonitorThresholds on emos " + emos);
	
	// refresh monitor thresholds
	try {
	    ThresholdEnabler thresholdEnabler = new ThresholdEnabler();
	    thresholdEnabler.refreshThresholds(emos);
	}
	catch (eServiceThresholdConfigException ex) {
	    command.SetReturnCode(4101L);
	    System.out.println(ex.getMessage());
	    return;
	}
	    
	// success
	command.SetReturnCode(0L);	
    }

    /**
     * Enables threshold monitors for every managed object, read through a newly created
     * eServiceEnableManager and not the cached one. Only an eServiceThresholdConfigException is
     * reported as failure.
     */
    private void setAllMonitorThresholds(Command command) {
	if (debug)
	    System.out.println("eServiceEnableHandler.CommandReceived - COMMAND_SET_ALL_MONITOR_THRESHOLDS");
       
	if (!setSession(command)) {
	    return;
	}

	try {
	    // get all emos
	    eServiceEnableManager enableManager = new eServiceEnableManager();
	    Vector emos = enableManager.getAllManagedObjects();

	    // enable montiors
	    ThresholdEnabler thresholdEnabler = new ThresholdEnabler();
	    thresholdEnabler.enableThresholdMonitors(emos);
	}
	catch (eServiceThresholdConfigException ex) {
	    System.out.println("eServiceEnableHandler, enableThresholds failed");
	    System.out.println(ex.getMessage());
	    ex.printStackTrace();
	    System.out.println("eServiceEnableHandler: exception!" + ex);
	    command.SetReturnCode(4101L);
	    return;
	}

	// success
	command.SetReturnCode(0L);	
    }

    /**
     * Creates the session manager on first use and keeps it, so every command shares one instance
     * and therefore one current session.
     */
    private eServiceEnableSessionManager getSessionManager() {
	if (sessionManager == null) {
	    sessionManager = new eServiceEnableSessionManager();
	}
	return sessionManager;
    }
    
    private eServiceEnableCountryManager getCountryManager() {
	if (countryManager == null) {
	    countryManager = new eServiceEnableCountryManager();
	}
	return countryManager;
    }

    private eServiceEnableLocationManager getLocationManager() {
	if (locationManager == null) {
	    locationManager = new eServiceEnableLocationManager();
	}
	return locationManager;
    }

    private eServiceEnableContactManager getContactManager() {
	if (contactManager == null) {
	    contactManager = new eServiceEnableContactManager();
	}
	return contactManager;
    }


    private eServiceEnableTokenManager getTokenManager() {
	if (tokenManager == null) {
	    tokenManager = new eServiceEnableTokenManager();
	}
	return tokenManager;
    }
    private eServiceEnableManager getEnableManager() {
	if (enableManager == null) {
	    enableManager = new eServiceEnableManager();
	}
	return enableManager;
    }

    /**
     * Same create-on-first-use pattern as the other getters; the dialer manager is shared by the
     * dialer commands and by reconfigure.
     */
    private eServiceEnableDialerManager getDialerManager() {
	if(dialerManager == null) {
	    dialerManager = new eServiceEnableDialerManager();
	}
	return dialerManager;
    }

    private eServiceEnableSerialManager getSerialManager() {
	if(serialManager == null) {
	    serialManager = new eServiceEnableSerialManager();
	}
	return serialManager;
    }

   /**
    * Created on first use; getExtendedLevels asks it whether levels are loaded before reading
    * them.
    */
   private ExtendedLevelManager getExtendedLevelManager() {
	if(extendedLevelManager == null) {
	    extendedLevelManager = new ExtendedLevelManager();
	}
	return extendedLevelManager;
    }

    /**
     * These managers follow the same create-on-first-use pattern as the fields at the top, through
     * the getters above.
     */
    private eServiceEnableDialerManager dialerManager = null;
    private eServiceEnableSerialManager serialManager;
    private ExtendedLevelManager extendedLevelManager;
    /**
     * True here, so every debug-guarded log line prints; the unguarded lines print regardless.
     */
    private boolean debug = true;

    /**
     * Every code setServiceNode registers and deregisters. Each has a matching case in
     * CommandReceived, so a code added to the switch also needs an entry here to be registered;
     * the order of entries does not matter.
     */
    private final static long[] commandCodes =
    {
	2002L,
	2001L,
	2101L,
	2201L,
	2202L,
	2203L,
	2301L,
	2302L,
	2303L,
	2401L,
	2402L,
	2403L,
	2501L,
	2502L,
	2503L,
	2504L,
	2505L,
	2506L,
	2507L,
	2508L,
	2601L,
	2602L,
	2603L,
	2701L,
	2702L,
	2756L,
	2003L,
	2404L,
	3501L,
	3502L
    };
}
