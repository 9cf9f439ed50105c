package com.ibm.eservice.dialer;

import com.ibm.eservice.commsmgr.eServiceCommsConstants;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableDialer;

import javax.swing.JOptionPane;

/**
 * All connection state lives in static fields shared by every caller. The instance only serves the
 * host, port and servlet lookups and sets up the timeout.
 */
public class eServiceDialerConnectionManager implements DialerConstants, eServiceCommsConstants {
	
	private static final String	COPYRIGHT =
		"(C) IBM Corp. 2000";	

	private static boolean m_bTestRig = false;
	private static eServiceDialerTimeout timeout = null;
	private static Thread timeoutThread = null;
	private static eServiceDialerConnectionManager m_Instance = null;
	private static boolean m_bConnected = false;   // is the module connected?
	private static boolean m_bConnecting = false;   // is the module connecting?
		private static boolean m_bTesting = false;  // is the module testing the connection
	
	private static eServiceEnableDialer config = null;
	
	/**
	 * Replaces the cached config with the one for this session. Returns false when none exists,
	 * which leaves config null.
	 */
	private static boolean loadConfig(int sessionId) {
		System.out.println("eServiceDialerConnectionManger.loadConfig(session "+sessionId+")");
		config = eServiceEnableRemoteManager.getDialer(sessionId);
		return (config != null);
	}
	private static void unloadConfig() {
		System.out.println("eServiceDialerConnectionManger.unloadConfig");
		config = null;
	}
	/**
	 * Loads session 0 on first use. The result can still be null, so callers must check it.
	 */
	public static eServiceEnableDialer getConfig() {
		if (config == null) {
			if (!loadConfig(0)) {
				System.out.println("eServiceDialerConnectionManger.getConfig - failed to getDialer()");
			}
		}
		return config;
	}		
	/**
	 * Without a config the timeout is left uninitialised.
	 */
	private eServiceDialerConnectionManager() {
		super();
		
		System.out.println("eServiceDialerConnectionManager - construction");
		//
		// Initialise the timeout 'thread' here
		//
	if (getConfig() == null) {
		System.out.println("Dialer configuration not initialised");
		return;
	}
			// Reads the field directly because getConfig has just filled it.
			eServiceDialerTimeout.instance().initialise(config.getTimeToKeepOpen());			
	}
	/**
	 * m_bConnecting stays true for the whole call so isConnected reports true while dialling.
	 * Every return path clears it again.
	 */
	private static void Connect(int sessionId) {		
		m_bConnecting = true;  // this is used for fast polling			
		// A test run only needs a config object to exist. A normal run also needs it to be
		// initialised.
		if (m_bTesting == false) {
			if (isConfigSetup() == false) { 
				m_bConnected = false;
				m_bConnecting = false;
				return;
			}
		} else {  // we're testing the config, so just see if the config has been created		
		
			if (getConfig() == null) {
				m_bConnected = false;
				m_bConnecting = false;
				return;
			}
		}
		// A LAN connection counts as always open. Only a modem connection uses the NT service,
		// which must receive the config before connect is called.
		if (getConfig().IsLanConnection() == true) {	
			System.out.println("eServiceDialerConnectionManager.Connect() - PermanentConnection");
			m_bConnected = true;
		} else {	
			if (eServiceDialerNtService.setConfig(config)) {
				m_bConnected = eServiceDialerNtService.connect();
			} else {
				System.out.println("eServiceDialerConnectionManager.Connect - failed to send config to dialer");
				m_bConnected = false;
			}
		}
		// The first successful connection is recorded in the config and stored once. Later
		// connections skip this step.
		if ((m_bConnected == true) &&
			(getConfig().hasConnected() == false)) {	// then this server has logged in successfully
			getConfig().setHasConnected();
			if (eServiceEnableRemoteManager.addUpdateDialer(sessionId, getConfig()) == false) {
				System.out.println("eServiceDialerConnectionManger.Connect - failed to addUpdateDialer()");
			}
		}
		m_bConnecting = false;
	}

	/**
	 *	This method will load the active server config into the manager, and updates the dialer 
	 */
	public void updateActiveConfig() {
		System.out.println("Updating Active server configuration");
		// Dropping the cache makes getConfig reload session 0 before the country server is loaded.
		// Clearing the connected flag makes the next connection store the config again.
		unloadConfig();
		if (getConfig() == null) {
			System.out.println("Dialer configuration not initialised");
			return;
		}
		getConfig().loadCountryServer();
		getConfig().clearHasConnected();
		eServiceEnableRemoteManager.addUpdateDialer(0, getConfig());
		//
		// Initialise the timeout 'thread' here
		//
		eServiceDialerTimeout.instance().initialise(getConfig().getTimeToKeepOpen());
	}	

// disconnect from modem, and reset the CM.fields used to perform polling
	public static void ForceDisconnect() {
		// With no usable config nothing happens, and m_bConnected keeps its value.
		if (isConfigSetup() == false) { return; }

		// On a LAN only the flag is cleared, because there is no modem line to drop.
		if (getConfig().IsLanConnection() == true) {
			m_bConnected = false;
			return;
		}
		Disconnect();
	}	

// disconnect using modem
	static boolean Disconnect() {
		// Returns true once disconnected. A failed modem hang-up is only logged, and the flag is
		// cleared anyway.
		if (m_bConnected) {
			if (getConfig() == null) {
				// no config loaded, so there is no modem line to drop
				return true;
			}		

			if (getConfig().IsModemConnection() == true) {	
				if (eServiceDialerNtService.disconnect() == false) {
					System.out.println("eServiceDialerConnectionManger.Disconnect - failed to disconnect modem");
				}
			}
			m_bConnected = false;
		}		
		return (!m_bConnected);
	}	
/**
 * Returns the singleton connection manager, creating it on first use.
 * @return com.ibm.eservice.dialer.eServiceDialerConnectionManager
 */
public static eServiceDialerConnectionManager instance() {
	// The first call builds the instance. Its constructor loads the config and initialises the
	// timeout.
	if (m_Instance == null)
		m_Instance = new eServiceDialerConnectionManager();
	return m_Instance;
}
	/**
	 * Session 0 is always reloaded first. If already connected, the pending timer thread is
	 * stopped so the open modem line is reused.
	 */
	public static boolean startTransmission() {
		int sessionId = 0;
		if (!loadConfig(sessionId)) {
			return false;
		}
		if (isConfigSetup() == false) { return false; }
		if (getConfig().IsLanConnection() == true) {
			m_bConnected = true;
			return true;
		}
		
		System.out.println("eServiceDialerConnectionManager.startTransmission()");
		
		if (m_bConnected == true) {  // does nothing except stop the timeout

			if (timeoutThread != null) {
				timeoutThread.stop();    // we're connected, so stop the timer thread from running
				timeoutThread = null;
			}
		} else {  // not yet connected
			Connect(sessionId);
		}
		return m_bConnected;
	}		
	/**
	 * This never reports failure. A LAN connection is ended at once. For a modem connection it
	 * restarts the timeout on a fresh thread instead of disconnecting here.
	 */
	public static boolean endTransmission() {
		if (getConfig() == null) {
			return true;
		}
		if (getConfig().IsLanConnection() == true) {
			m_bConnected = false;
			return true;
		}
		System.out.println("eServiceDialerConnectionManager.endTransmission()");		
		
		if (m_bConnected == true) {			
			if (timeoutThread != null) {
				timeoutThread.stop();    // stop the existing timer, we're going to start a new one
				timeoutThread = null;
			}
			if (timeout == null ) {
				System.out.println("#### eServiceDialerConnectionManager.endTransmission 'timeout' is null ####");
			}		
			// The same timeout object is set to the config's keep-open time before each new thread runs it.
			eServiceDialerTimeout.instance().initialise(getConfig().getTimeToKeepOpen());
			timeoutThread = new Thread(eServiceDialerTimeout.instance());
			timeoutThread.start();			
		}			
		return true;  // currently assumes it's okay
	}			
	/**
	 * m_bTesting relaxes Connect's config check to "config exists", and it is cleared straight
	 * after the call. If bStayConnected is false, the line is dropped and the config unloaded, so
	 * the next caller reloads it.
	 */
	public static boolean testConnection(boolean bStayConnected, int sessionId){
		boolean bReturn = false;
	
		if (!loadConfig(sessionId)) {
			return false;
		}
		m_bTesting = true;
		Connect(sessionId);
		m_bTesting = false;
		bReturn = m_bConnected;
		
		if (bStayConnected == false) {  // then disconnect modem immediately
			Disconnect();
			unloadConfig();
		} else {
			System.out.println("eServiceDialerConnectionManager.TestConnection() - data to send, staying connected");
		}
		if (bReturn == true) {
			System.out.println("eServiceDialerConnectionManager.TestConnection() - returning 'true'");
		} else {
			System.out.println("eServiceDialerConnectionManager.TestConnection() - returning 'false'");
		}
		return bReturn;
	}	
	static boolean UpdateConfigFiles() {
		eServiceDialerUpdateConfig updateConfig = new eServiceDialerUpdateConfig();
		return updateConfig.getUpdates();
	}

	/**
	 * iResult starts at 0, which equals JOptionPane.YES_OPTION, so the loop always runs at least
	 * once.
	 */
	public static void main(String[] args) {
		int iResult = 0;
		
		m_bTestRig = true;

		eServiceDialerConnectionManager.instance();  // sets up eServiceDialerConnectionManger instance
		
		while (iResult == JOptionPane.YES_OPTION) {
			if (startTransmission() == true) {
				endTransmission();
				
				iResult = JOptionPane.showConfirmDialog(null, "Reset timer?", "DEBUG", JOptionPane.YES_NO_OPTION);
			} else {  // error connecting
				iResult = JOptionPane.NO_OPTION;
			}			
		}
		ForceDisconnect();
	}



/**
 * Both a loaded config and its own initialised flag are required.
 */
public static boolean isConfigSetup() {
	if (getConfig() == null) {
		return false;
	}
	return getConfig().isInitialised();
}
	/**
	 * Any host number other than 1 selects host 2. Returns an empty string when there is no
	 * config.
	 */
	public String getHostName(int nHost) {
		if (getConfig() == null) { return ""; }
		if (nHost == 1) return getConfig().getHostName1();
		else return getConfig().getHostName2();
	}		
	public int getPortNumber() {
		// -1 means there is no config.
		if (getConfig() == null) { return -1; }
		Integer iTmp = new Integer(getConfig().getPortNumber());
		return iTmp.intValue();
	}	
	public String getServletName() {
		if (getConfig() == null) { return ""; }
		return getConfig().getServletName();
	}		

	/**
	 * Reports true while a connection attempt is in progress, so pollers treat dialling as
	 * connected.
	 */
	public static boolean isConnected() {
		if (m_bConnecting == true) { return true; }
		return m_bConnected;
	}		
	
}
