package com.ibm.eservice.dialer;

import com.ibm.eservice.commsmgr.eServiceCommsConstants;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableDialer;

import javax.swing.JOptionPane;

/**
 * All state is static and shared; the instance exists only so construction can initialise the
 * dialer timeout.
 */
public class eServiceDialerConnectionManager implements DialerConstants, eServiceCommsConstants
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";
	private static boolean m_bTestRig = false;

	private static eServiceDialerTimeout timeout = null;
	private static Thread timeoutThread = null;
	private static eServiceDialerConnectionManager m_Instance;
	private static boolean m_bConnected = false;
	private static boolean m_bConnecting = false;
	private static boolean m_bTesting = false;
    
	// Hold reference to the current configuration
	private static eServiceEnableDialer config = null;


	/**
	 * Overwrites the cache even with null, so a failed load drops the previous config.
	 */
	private static boolean loadConfig(int sessionId)
	{
		System.out.println("eServiceDialerConnectionManger.loadConfig(session " + sessionId + ")");
        config = eServiceEnableRemoteManager.getDialer(sessionId);
        
        return ( config != null );        
    }


	private static void unloadConfig()
	{
		System.out.println("eServiceDialerConnectionManger.unloadConfig");
		config = null;
	}

	/**
	 * Lazily loads session 0 when nothing is cached; can still return null.
	 */
	private static eServiceEnableDialer getConfig()
	{
		if(config == null) {
		    if( loadConfig(0) == false ) {
			    System.out.println("eServiceDialerConnectionManger.getConfig - failed to getDialer()");
		    }
	    }
		return config;
	}

	private eServiceDialerConnectionManager()
	{
		System.out.println("eServiceDialerConnectionManager - construction");

		// Load configuration
		if(getConfig() == null) {
			System.out.println("Dialer configuration not initialised");
			return;
		}

		// Initialise the dialer timeout
		eServiceDialerTimeout.instance().initialise(config.getTimeToKeepOpen());
	}

	// Establishes the connection, either over the LAN or through the dialer service
	private static void Connect(int sessionId)
	{
		// Set for the whole attempt so isConnected() reports true meanwhile; every return path
		// must clear it again.
		m_bConnecting = true;

		// While testing, a loaded config is enough; it need not report isInitialised().
		if(!m_bTesting) // ignore config list when testing current connection
		{
		    // Make sure the configuration is setup
			if(isConfigSetup() == false) {
				m_bConnected = false;
                m_bConnecting = false;
				return;
			}
		}
		else
		{
			if(getConfig() == null) {
				m_bConnected = false;
				m_bConnecting = false;
				return;
			}
		}

		if(getConfig().IsLanConnection())
		{
			// Permanent LAN connection - no action required
			System.out.println("eServiceDialerConnectionManager.Connect() - PermanentConnection");
			m_bConnected = true;
		}
		else
		{  // Write current settings to the eServiceDialerNtService
			// Settings must reach the service before dialing; if any item fails, no dial is
			// attempted.
			if(eServiceDialerNtService.setConfig(config) == true)
			{
				m_bConnected = eServiceDialerNtService.connect();
			}
			else
			{
				System.out.println("eServiceDialerConnectionManager.Connect - failed to send config to dialer");
				m_bConnected = false;
			}
		}

		// If this is the first time the dialer has connected since its configuration
		// was changed, set a flag in the configuration to indicate that it has
		// connected successfully and store the updated configuration
		if (m_bConnected && !getConfig().hasConnected())
		{
			getConfig().setHasConnected();
		    // A failed store is only logged; the connection still counts as made.
		    if (!eServiceEnableRemoteManager.addUpdateDialer(sessionId, getConfig()))
		    {
			    System.out.println("eServiceDialerConnectionManger.Connect - failed to addUpdateDialer()");
		    }
		}

		m_bConnecting = false;
	}

	public static void ForceDisconnect()
	{
		if(isConfigSetup() == false)
			return;

		if(getConfig().IsLanConnection())
			m_bConnected = false;
		else
			Disconnect();
	}

	static boolean Disconnect()
	{
		if(m_bConnected)
		{
			if(getConfig() == null)
				return true;

			if(getConfig().IsModemConnection()) {
			    // Ask the dialer to disconnect
			    if( eServiceDialerNtService.disconnect() == false) {
				    System.out.println("eServiceDialerConnectionManger.Disconnect - failed to disconnect modem");
			    }
			}
			m_bConnected = false;
		}
		return !m_bConnected;
	}

	public static eServiceDialerConnectionManager instance()
	{
		if(m_Instance == null)
		{
			m_Instance = new eServiceDialerConnectionManager();
		}
		return m_Instance;
	}

	//******************************************************************************************
	// Allows the caller to connect for transmit only.
	//
	// Returns true when all applications can start sending to the port, otherwise false.
	public static boolean startTransmission()
	{
        int sessionId = 0;

        // Always reloads session 0, replacing any config loaded by testConnection().
        if( loadConfig(sessionId) == false ) {
		    return false;
		}

		// Make sure the configuration is setup
		if(isConfigSetup() == false)
        {
			return false;
		}

		if(getConfig().IsLanConnection())
		{
			m_bConnected = true;
		}
		else
		{
			System.out.println("eServiceDialerConnectionManager.startTransmission()");
			if(m_bConnected)
			{
				// Already dialed: stop the timeout thread started by endTransmission() while data
				// is sent.
				if(timeoutThread != null) {
					timeoutThread.stop();
					timeoutThread = null;
				}
			}
			else {
				Connect(sessionId);
			}
		}
		return m_bConnected;
	}

	//******************************************************************************************
	// Used to finish sending data.
	//
	// Returns true if succesfull, otherwise false.
	public static boolean endTransmission()
	{
		// With no config or a LAN link there is nothing to time out, so success is reported.
		if (getConfig() == null) {
			return true;

		}

		if(getConfig().IsLanConnection())
		{
			return true;
		}
		else
		{
			System.out.println("eServiceDialerConnectionManager.endTransmission()");
			if(m_bConnected)
			{
				// Stop any earlier countdown first so only one timeout thread runs, then reset the
				// shared timeout and start it on a new thread.
				if(timeoutThread != null) {
					timeoutThread.stop();
					timeoutThread = null;
				}

				if (timeout == null) {
					System.out.println("#### eServiceDialerConnectionManager.endTransmission 'timeout' is null ####");
				}
				eServiceDialerTimeout.instance().reset();
				timeoutThread = new Thread(eServiceDialerTimeout.instance());
				timeoutThread.start();
			}
		}
		return true;
	}

	//******************************************************************************************
	// TestConnection
	public static boolean testConnection(boolean bStayConnected, int sessionId)
	{
		boolean bReturn = false;
		// Load the configuration for this session
		if( loadConfig(sessionId) == false ) {
			System.out.println("eServiceDialerConnectionManager.TestConnection() - returning 'false'");
			return false;
		}

		// Go ahead and connect to the host computer
		m_bTesting = true;		// ignore config list when testing current connection
		Connect(sessionId);
		m_bTesting = false;	// return to normal operation of config list
		bReturn = m_bConnected;
	
		// Staying connected keeps the session config loaded for the transmission that follows.
		if(!bStayConnected)
		{
			Disconnect();
			// Drop the loaded config
			unloadConfig();
		}else
		     System.out.println("eServiceDialerConnectionManager.TestConnection() - data to send, staying connected");

		if(bReturn)
			System.out.println("eServiceDialerConnectionManager.TestConnection() - returning 'true'");
		else
			System.out.println("eServiceDialerConnectionManager.TestConnection() - returning 'false'");
		return bReturn;
	}

	static boolean UpdateConfigFiles()
	{
		eServiceDialerUpdateConfig updateConfig = new eServiceDialerUpdateConfig();
		return updateConfig.getUpdates();
	}

	public static void main(String[] args)
	{
		int iResult = 0;
		m_bTestRig = true;
		instance();

		while(iResult == 0)
		{
			if(startTransmission() == false)
				iResult = 1;
			else {
				endTransmission();
				// YES_OPTION is 0, so the loop repeats while the answer is Yes; a failed start
				// also ends it.
				iResult = JOptionPane.showConfirmDialog(null, "Reset timer?", "DEBUG", JOptionPane.YES_NO_OPTION);
			}
		}
		ForceDisconnect();
	}

	public static boolean isConfigSetup()
	{
		if(getConfig() == null) return false;
		return getConfig().isInitialised();
	}

	public String getHostName(int nHost)
	{
		if(getConfig() == null)
			return "";

		// Any value other than 1 selects the second host.
		if(nHost == 1)
			return getConfig().getHostName1();
		return getConfig().getHostName2();
	}

	public int getPortNumber()
	{
		// -1 signals no configuration.
		if(getConfig() == null) { return -1; }
		Integer iTmp = new Integer(getConfig().getPortNumber());
        return iTmp.intValue();
	}

	public String getServletName()
	{
		if(getConfig() == null) { return ""; }
		return getConfig().getServletName();
	}


	// Returns whether a connection is being made or has been made.
	public static boolean isConnected()
	{
		if(m_bConnecting == true)
			return true;
		return m_bConnected;
	}
}
