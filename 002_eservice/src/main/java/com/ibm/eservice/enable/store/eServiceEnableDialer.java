/*
 * Holds the settings for one connection request: the phone number and country code to dial, plus
 * server settings loaded from a per-server properties file. loadCountryServer looks up the country
 * code in the list from eServiceEnableCountryManager and takes that country's server number. It
 * then calls readProps, which loads eServiceServer.<n>.properties from the class path and pushes
 * each key into the protected setters. Changing the phone number or country code clears the
 * has-connected flag, and a country change also clears the valid-code flag, so setValidCode must
 * be called again after a new code is set. equals compares every field, while equalsCountry and
 * equalsPhone compare one aspect each.
 */
package com.ibm.eservice.enable.store;

import com.ibm.eservice.enable.eServiceEnableConfigException;
import com.ibm.eservice.enable.eServiceEnableCountryManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *   Holds info used to perform a dial request.
 */
public class eServiceEnableDialer implements Versionable 
{
	private static final String COPYRIGHT="(C) Example Vendor 2000";
	/*
	** Instance Variables
	*/
	private boolean bInitialised = false;
	private String strPhoneNumber;
	private String strCountryCode;
	/**
	 * Set only by setValidCode and reset whenever the country code changes to a different value;
	 * loadCountryServer never sets it.
	 */
	private boolean bValidCountryCode;
	/**
	 * Holds MODEM_CONNECTION or LAN_CONNECTION; readProps picks LAN only for the exact property
	 * value LAN.
	 */
	private int nConnectionType;
	private int nTimeToKeepConnectionOpen;
	private int cRedialAttempts;
	private String strHostName1;
	private String strHostName2;
	private int nPortNumber;
	private String strServletName;
	private String strAccountName;
	private String strUserID;
	private String strPassword;
	private String ipNameServer1;
	private String ipNameServer2;
	/**
	 * True once setHasConnected has been called; cleared whenever the phone number or country code
	 * changes to a different value.
	 */
	private boolean bHasConnected = false;	
	// The following are used to hold values for connection types
	// and keys from the property file.
	private static final int MODEM_CONNECTION = 0;
	private static final int LAN_CONNECTION = 1;
	/**
	 * Base name of the per-server properties file; readProps appends a dot, the server number and
	 * .properties.
	 */
	private static final String PROPERTIES_FILENAME = "eServiceServer";
	private static final String CONN_TYPE_KEY = "ConnectionType";
	private static final String CONN_TYPE_MODEM_VALUE = "MODEM";
	private static final String CONN_TYPE_LAN_VALUE = "LAN";
	private static final String KEEP_OPEN_KEY = "TimeToKeepConnectionOpen";
	private static final String REDIALS_KEY = "NumberOfRedialAttempts";
	private static final String HOSTNAME1_KEY = "HostName1";
	private static final String HOSTNAME2_KEY = "HostName2";
	private static final String PORTNUM_KEY = "PortNumber";
	private static final String SERVLET_KEY = "ServletName";
	private static final String ACCOUNT_KEY = "AccountName";
	private static final String USERID_KEY = "UserId";
	private static final String PASSWORD_KEY = "Password";
	private static final String NAMESERVER1_KEY = "NameServer1";
	private static final String NAMESERVER2_KEY = "NameServer2";  
	static final long serialVersionUID = -8476852544231230820L;
	/*
	** Constructor Summary
	*/
	public eServiceEnableDialer ()
	{
		// Set all the strings to empty.
		strPhoneNumber = "";
		strCountryCode = "";
		bValidCountryCode = false;
		
		// Defaults that stay in force until readProps succeeds: modem, 5 for the keep-open time, 3
		// redials, port 0 and empty strings.
		nConnectionType = MODEM_CONNECTION;
		nTimeToKeepConnectionOpen = 5;
		cRedialAttempts = 3;
		strHostName1 = "";
		strHostName2 = "";
		nPortNumber = 0;
		strServletName = "";
		strAccountName = "";
		strUserID = "";
		strPassword = "";
		ipNameServer1 = "";
		ipNameServer2 = "";
	}
	/*
	** Method Summary
	*/
	public boolean isInitialised() {
		return this.bInitialised;
	}
	
	public boolean hasConnected() {
		return this.bHasConnected;
	}
	
	public String getPhoneNumber() {
		return this.strPhoneNumber;
	}	

	public String getCountryCode() {
		return this.strCountryCode;
	}	
			
	public boolean isValidCountryCode() {
		return this.bValidCountryCode;
	}
	
	public boolean IsModemConnection() {
		return (this.nConnectionType == MODEM_CONNECTION);
	}

	public boolean IsLanConnection() {
		return (this.nConnectionType == LAN_CONNECTION);
	}

	public int getTimeToKeepOpen() {
		return this.nTimeToKeepConnectionOpen;
	}

	public int getRedialAttempts() {
		return this.cRedialAttempts;
	}

	public String getHostName1() {
		return this.strHostName1;
	}

	public String getHostName2() {
		return this.strHostName2;
	}

	public int getPortNumber() {
		return this.nPortNumber;
	}

	public String getServletName() {
		return this.strServletName;
	}

	public String getAccountName() {
		return this.strAccountName;
	}

	public String getUserID() {
		return this.strUserID;
	}

	public String getPassword() {
		return this.strPassword;
	}

	public String getIpNameServer1() {
		return this.ipNameServer1;
	}

	public String getIpNameServer2() {
		return this.ipNameServer2;
	}

	public void setInitialised () {
		bInitialised = true;
	}

	public void clearInitialised () {
		bInitialised = false;
	}

	public void setHasConnected() {
		this.bHasConnected = true;
	}
	
	protected void clearHasConnected() {
		this.bHasConnected = false;
	}

	public void setPhoneNumber(String strNumber) {
		// Only a real change clears the has-connected flag; setting the same number again, or null
		// when it is already null, leaves the flag as it was.
		if (!equalsString(getPhoneNumber(), strNumber)) {
			clearHasConnected();
			this.strPhoneNumber = strNumber;
		}
	}	

	public void setCountryCode(String strCode) {
		// A new code invalidates any earlier validation, so setValidCode has to follow a
		// successful check of the new code.
		if (!equalsString(getCountryCode(), strCode)) {
			clearHasConnected();
			this.bValidCountryCode = false;
			this.strCountryCode = strCode;
		}
	}	
			
	public void setValidCode() {
		this.bValidCountryCode = true;
	}
	
	protected void clearValidCode() {
		this.bValidCountryCode = false;
	}
	
	/**
	 * These connection setters are protected, so outside this class only subclasses and classes in
	 * this package can reach them; within the class, readProps is what fills them from the
	 * properties file.
	 */
	protected void setModemConnection() {
		this.nConnectionType = MODEM_CONNECTION;
	}

	protected void setLanConnection() {
		this.nConnectionType = LAN_CONNECTION;
	}

	protected void setTimeToKeepOpen(int nKeep) {
		this.nTimeToKeepConnectionOpen = nKeep;
	}

	protected void setRedialAttempts(int nAttempts) {
		this.cRedialAttempts = nAttempts;
	}

	protected void setHostName1(String strHost) {
		this.strHostName1 = strHost;
	}

	protected void setHostName2(String strHost) {
		this.strHostName2 = strHost;
	}

	protected void setPortNumber(int nPort) {
		this.nPortNumber = nPort;
	}

	protected void setServletName(String strName) {
		this.strServletName = strName;
	}

	protected void setAccountName(String strName) {
		this.strAccountName = strName;
	}

	protected void setUserID(String strUser) {
		this.strUserID = strUser;
	}

	protected void setPassword(String strPass) {
		this.strPassword = strPass;
	}

	protected void setIpNameServer1(String strIP) {
		this.ipNameServer1 = strIP;
	}

	protected void setIpNameServer2(String strIP) {
		this.ipNameServer2 = strIP;
	}

	public boolean loadCountryServer() 
	{
		System.out.println();
		// Returns true only when a server number was found and its properties file loaded; it
		// returns false when the code matches no country or readProps fails.
		System.out.println ("eServiceEnableDialer.loadCountryServer - country is [".concat(String.valueOf(getCountryCode())).concat(String.valueOf("]")));	
		
		// Get list of countries and the server to use.
		int nServer = -1;
		eServiceEnableCountryManager CountryMgr = new eServiceEnableCountryManager ();
		eServiceEnableCountry country = null;
        Vector countries = null;		
        try {
            countries = CountryMgr.getCountries();
		
			// Stops at the first country whose three-letter ISO code equals the current country
			// code exactly; nServer stays -1 when none match.
			for(Enumeration list = countries.elements();(list !=null) && (list.hasMoreElements()); )
			{
				country = (eServiceEnableCountry) list.nextElement();
				if (country.getISOCode().compareTo (getCountryCode()) == 0)
				{
					nServer = country.getServer();
					// found it!
					break;
				}		
			}
 		} catch (eServiceEnableConfigException e ) {
            System.out.println("#### Failed to get list of countries ####");
            // If the country list cannot be read, server 0 is used as a fallback, so
            // eServiceServer.0.properties is loaded instead of failing.
            nServer = 0;
        }

		System.out.println ("Server number is ".concat(String.valueOf(nServer)));
		
		// Means no match. A matching country whose own server number is -1 also ends up here.
		if (nServer == -1)
			return false;
			
		if (readProps (nServer) == false)
		{
			// Failure reading properties.
			return false;
		}
		
		System.out.println ("eServiceEnableDialer.loadCountryServer - config is ".concat(String.valueOf(this)));
		System.out.println();
		return true;
	}
	
	private boolean readProps (int nServer) 
	{
		boolean bOkay = false;		
		// For server 2 the name is eServiceServer.2.properties.
		String strFilename = new String (PROPERTIES_FILENAME.concat(".").concat(String.valueOf(nServer)).concat(String.valueOf(".properties")));
		System.out.println ("eServiceEnableDialer.readProps() - reading [".concat(String.valueOf(strFilename)).concat(String.valueOf("]")));
		Properties props = new Properties();
		try
		{
			// The name is relative, so Class.getResource resolves it inside this class's package
			// directory, com/ibm/eservice/enable/store, on the class path; null means the file was
			// not found.
			URL propertyFileURL = this.getClass().getResource(strFilename);
			if (propertyFileURL != null) 
			{
				// try-with-resources closes the stream even when load throws.
				try (InputStream iStream = propertyFileURL.openStream())
				{
					props.load (iStream);
				}
				
				String strConn = props.getProperty(CONN_TYPE_KEY);
				// The comparison is case-sensitive: only LAN selects a LAN connection, while
				// MODEM, any other value or a missing key gives modem.
				if (CONN_TYPE_LAN_VALUE.equals(strConn))
					setLanConnection();
				else
					setModemConnection();
				
				// Integer.parseInt throws NumberFormatException for a missing or non-numeric
				// value. The catch blocks below do not handle it, so it propagates to the caller
				// after the connection type has already been set.
				setTimeToKeepOpen(Integer.parseInt(props.getProperty(KEEP_OPEN_KEY)));
				setRedialAttempts(Integer.parseInt(props.getProperty(REDIALS_KEY)));
				// A missing string key sets its field to null, because getProperty returns null.
				setHostName1(props.getProperty(HOSTNAME1_KEY));
				setHostName2(props.getProperty(HOSTNAME2_KEY));
				setPortNumber(Integer.parseInt(props.getProperty(PORTNUM_KEY)));
				setServletName(props.getProperty(SERVLET_KEY));
				setAccountName(props.getProperty(ACCOUNT_KEY));
				setUserID(props.getProperty(USERID_KEY));
				setPassword(props.getProperty(PASSWORD_KEY));
				setIpNameServer1(props.getProperty(NAMESERVER1_KEY));
				setIpNameServer2(props.getProperty(NAMESERVER2_KEY));
						
				// Reached only after every key has been applied.
				bOkay = true;
			} 
			else 
			{
				System.out.println ("eServiceEnableDialer.readProps() - failed to find properties file");
			}
		}
		catch (FileNotFoundException fe)
		{
			// Failures caught here arise while opening or loading the stream, before any setter
			// runs, so the fields keep their previous values and bOkay stays false.
			System.out.println ("eServiceEnableDialer.readProps() - FileNotFoundException thrown");
			fe.printStackTrace();
		}
		catch (IOException ioe)
		{
			System.out.println ("eServiceEnableDialer.readProps() - IOExceptionThrown Thrown");
			ioe.printStackTrace();
		}

		System.out.println ("eServiceEnableDialer.readProps() - returning ".concat(String.valueOf(bOkay)));
		return bOkay;
	}
	
	private static boolean equalsString(String s1, String s2) {
		// Null-safe string equality: two nulls are equal, while null and a non-null string are
		// not.
		if (s1 == null) return (s2 == null);
		return (s1.equals(s2));
	}

 	public boolean equalsCountry(eServiceEnableDialer d) {
		if (d == null) return false;
		// The code strings and their validation flags must both match, so a validated and an
		// unvalidated dialer with the same code differ.
		if (d.isValidCountryCode() != isValidCountryCode()) return false;
		return (equalsString(getCountryCode(), d.getCountryCode()));
	}

 	public boolean equalsPhone(eServiceEnableDialer d) {
		if (d == null) return false;
		return (equalsString(getPhoneNumber(), d.getPhoneNumber()));
	}
	
	public boolean equals (Object obj) 
	{
		if (this == obj) 
		{
			return true;
		}
		if ((obj == null) || (!(obj instanceof eServiceEnableDialer))) 
		{
			return false;
		}
		eServiceEnableDialer d = (eServiceEnableDialer) obj;
		// Every field is compared, including the state flags, the credentials and the name
		// servers; two dialers with identical settings differ if only one has connected.
		if (this.bInitialised != d.bInitialised) return false;
		if (this.bHasConnected != d.bHasConnected) return false;
		if (this.nConnectionType != d.nConnectionType) return false;
		if (this.nTimeToKeepConnectionOpen != d.nTimeToKeepConnectionOpen) return false;
		if (this.cRedialAttempts != d.cRedialAttempts) return false;
		if (this.nPortNumber != d.nPortNumber) return false;
		if (!equalsCountry(d)) return false;
		if (!equalsPhone(d)) return false;
		if (!equalsString(this.strHostName1, d.strHostName1)) return false;
		if (!equalsString(this.strHostName2, d.strHostName2)) return false;
		if (!equalsString(this.strServletName, d.strServletName)) return false;
		if (!equalsString(this.strAccountName, d.strAccountName)) return false;
		if (!equalsString(this.strUserID, d.strUserID)) return false;
		if (!equalsString(this.strPassword, d.strPassword)) return false;
		if (!equalsString(this.ipNameServer1, d.ipNameServer1)) return false;
		if (!equalsString(this.ipNameServer2, d.ipNameServer2)) return false;
		return true;
	}	

	
	public void flatten (FileOutputStream os)
	{
		System.out.println ("eServiceEnableDialer.flatten -- called but not implemented");
	}
	
	public Object inflate (FileInputStream is)
	{
		System.out.println ("eServiceEnableDialer.flatten -- called but not implemented");
		return null;
	}
	
	public boolean canBeFlattened ()
	{
		// Matches flatten and inflate, which only log; inflate always returns null.
		return false;
	}
	
	public String toString ()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DialerData[");
		buf.append("bInitialised=".concat(String.valueOf(bInitialised)));
		buf.append(", ");
		buf.append("strPhoneNumber=".concat(String.valueOf(strPhoneNumber)));
		buf.append(", ");
		buf.append("strCountryCode=".concat(String.valueOf(strCountryCode)));
		buf.append(", ");
		buf.append("bValidCountryCode=".concat(String.valueOf(bValidCountryCode)));
		buf.append(", ");
		// Any value other than MODEM_CONNECTION is shown as LAN.
		buf.append("nConnectionType=".concat(String.valueOf((nConnectionType == MODEM_CONNECTION)?CONN_TYPE_MODEM_VALUE:CONN_TYPE_LAN_VALUE)));
		buf.append(", ");
		buf.append("nTimeToKeepConnectionOpen=".concat(String.valueOf(nTimeToKeepConnectionOpen)));
		buf.append(", ");
		buf.append("cRedialAttempts=".concat(String.valueOf(cRedialAttempts)));
		buf.append(", ");
		buf.append("strHostName1=".concat(String.valueOf(strHostName1)));
		buf.append(", ");
		buf.append("strHostName2=".concat(String.valueOf(strHostName2)));
		buf.append(", ");
		buf.append("nPortNumber=".concat(String.valueOf(nPortNumber)));
		buf.append(", ");
		buf.append("strServletName=".concat(String.valueOf(strServletName)));
		buf.append(", ");
		buf.append("strAccountName=".concat(String.valueOf(strAccountName)));
		buf.append(", ");
		buf.append("strUserID=".concat(String.valueOf(strUserID)));
		buf.append(", ");
		// The password is masked so it never reaches the log output.
		buf.append("strPassword=".concat((strPassword == null) ? "null" : "****"));
		buf.append(", ");
		buf.append("ipNameServer1=".concat(String.valueOf(ipNameServer1)));
		buf.append(", ");
		buf.append("ipNameServer2=".concat(String.valueOf(ipNameServer2)));
		buf.append(", ");
		buf.append("bHasConnected=".concat(String.valueOf(bHasConnected)));
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Displays the serialVersionUID of this class.
	 */
	public static void main(String[] args) 
	{
		eServiceEnableDialer test = new eServiceEnableDialer();
		// Because serialVersionUID is declared explicitly, lookup reports that declared value
		// rather than a computed hash.
		ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
		System.out.println("eServiceEnableDialer UID is ".concat(String.valueOf(streamClass.getSerialVersionUID())).concat(String.valueOf("L")));
	}	

}
