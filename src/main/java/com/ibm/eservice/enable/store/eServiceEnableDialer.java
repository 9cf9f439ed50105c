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

///////////////////////////////////////////////////////////////////////////////
//  NLS_ENCODING=UNICODE
public class eServiceEnableDialer
implements Versionable {

    /**
    * Constant to designate the copyright of this module.
    */
    private final static String COPYRIGHT = "(C) Example Vendor 2000";

    ///////////////////////////////////////////////////////////////////////////
    //  Attributes.
    private boolean bInitialised;           //  Has this data been initialised?
    private String strPhoneNumber;          //  Dialer phone number for modems
    private String strCountryCode;          //  ISO country code
    private boolean bValidCountryCode;      //  Has the country code been verified
    /**
     * Holds MODEM_CONNECTION or LAN_CONNECTION. toString only tests for modem, so any other value
     * would print as LAN.
     */
    private int nConnectionType;            //  Type of Connection (no enum)
    private int nTimeToKeepConnectionOpen;  //  Time to keep the connection open
    private int cRedialAttempts;            //  Number of re-try attempts
    private String strHostName1;            //  IP address (or Name)
    private String strHostName2;            //  Name of second server
    private int nPortNumber;                //  Port number
    private String strServletName;          //  Name of servlet for Lan Connection
    private String strAccountName;          //  Account Name
    private String strUserID;               //  User ID for the connection
    private String strPassword;             //  Password for the connection
    private String ipNameServer1;           //  Name server 1
    private String ipNameServer2;           //  Name server 2
    /**
     * Cleared whenever the phone number or the country code changes value, so a flag from an
     * earlier connection never carries over to new dial settings.
     */
    private boolean bHasConnected;          //  Has ever connected to server
    /**
     * Starts at 0. loadCountryServer sets it to -1 when no country matches, and to 0 when the
     * country list cannot be read. The value picks the file eServiceServer.<n>.properties.
     */
    private int nActiveServer;              //  The active server


    ///////////////////////////////////////////////////////////////////////////
    //  Constants to identify modem/lan connections.
    private static final int MODEM_CONNECTION = 0x0000;
    /**
     * These numbers are used only inside this class. The properties file names the type with the
     * strings "MODEM" and "LAN" instead.
     */
    private static final int LAN_CONNECTION = 0x0001;

   ///////////////////////////////////////////////////////////////////////////
   //  Constants holding key values for properties file
   //
   //  PROPERTIES_FILENAME is a composite string.  The final filename will be:
   //      eServiceServer.<ServerNumber>.properties
   //  where ServerNumber is the server assigned to the country.
   //  The other keys are the values for the properties tags themselves.
   private static final String PROPERTIES_FILENAME = "eServiceServer";
   private static final String CONN_TYPE_KEY = "ConnectionType";
   private static final String CONN_TYPE_MODEM_VALUE = "MODEM";
   /**
    * readProps compares against this value exactly and case-sensitively. Any other text, including
    * "MODEM", selects a modem connection.
    */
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

   ///////////////////////////////////////////////////////////////////////////
   //  Constructor.
   public eServiceEnableDialer() {
       super();
       this.strPhoneNumber = "";
       this.strCountryCode = "";
       this.bValidCountryCode = false;
       this.nConnectionType = MODEM_CONNECTION;
       // These defaults stand until readProps overwrites them from a server properties file.
       this.nTimeToKeepConnectionOpen = 5;
       this.cRedialAttempts = 3;
       this.strHostName1 = "";
       this.strHostName2 = "";
       this.nPortNumber = 0;
       this.strServletName = "";
       this.strAccountName = "";
       this.strUserID = "";
       this.strPassword = "";
       this.ipNameServer1 = "";
       this.ipNameServer2 = "";
       this.nActiveServer = 0;
   }


   ///////////////////////////////////////////////////////////////////////////
   //  Get methods.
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
        return this.nConnectionType == MODEM_CONNECTION;
    }

    public boolean IsLanConnection() {
        return this.nConnectionType == LAN_CONNECTION;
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

    public int getActiveServer() {
        return this.nActiveServer;
    }


    ///////////////////////////////////////////////////////////////////////////
    //  Set methods.
    /**
     * Takes every value of the dialer given (the server's validated copy).
     */
    public void setAll(eServiceEnableDialer d) {
        this.bInitialised = d.bInitialised; this.strPhoneNumber = d.strPhoneNumber;
        this.strCountryCode = d.strCountryCode; this.bValidCountryCode = d.bValidCountryCode;
        this.nConnectionType = d.nConnectionType; this.nTimeToKeepConnectionOpen = d.nTimeToKeepConnectionOpen;
        this.cRedialAttempts = d.cRedialAttempts; this.strHostName1 = d.strHostName1;
        this.strHostName2 = d.strHostName2; this.nPortNumber = d.nPortNumber;
        this.strServletName = d.strServletName; this.strAccountName = d.strAccountName;
        this.strUserID = d.strUserID; this.strPassword = d.strPassword; this.ipNameServer1 = d.ipNameServer1;
        this.ipNameServer2 = d.ipNameServer2; this.bHasConnected = d.bHasConnected; this.nActiveServer = d.nActiveServer;
    }

    public void setInitialised() {
        this.bInitialised = true;
    }

    public void clearInitialised() {
        this.bInitialised = false;
    }

    public void setHasConnected() {
        this.bHasConnected = true;
    }

    public void clearHasConnected() {
        this.bHasConnected = false;
    }

    public void setPhoneNumber(String strNumber) {

       // The comparison treats two nulls as equal. Setting the same number again keeps
       // bHasConnected; a different number clears it.
       if (!equalsString(this.getPhoneNumber(), strNumber)) {
            this.clearHasConnected();
            this.strPhoneNumber = strNumber;
       }
    }

    public void setCountryCode(String strCode) {

        // A changed code drops both the connection flag and the verification, so setValidCode must
        // be called again. Re-setting the same code keeps both flags.
        if (!equalsString(this.getCountryCode(), strCode)) {
            this.clearHasConnected();
            this.clearValidCode();
            this.strCountryCode = strCode;
        }
    }

    public void setValidCode() {
        this.bValidCountryCode = true;
    }

    protected void clearValidCode() {
        this.bValidCountryCode = false;
    }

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

    /**
     * Loads the correct country server from the properties files and inits
     * self accordingly.
     * @return <code>true</code> iff config for server was successfully loaded.
     */
    public boolean loadCountryServer() {
        System.out.println();
        System.out.println("eServiceEnableDialer.loadCountryServer - country is [" + getCountryCode() + "]");
        // -1 means "no match". It stays -1 when the list is empty or no ISO code matches, and then
        // no properties file is read.
        this.nActiveServer = -1;

        eServiceEnableCountryManager CountryMgr = new eServiceEnableCountryManager();
        try {
           Vector countries = CountryMgr.getCountries();
           eServiceEnableCountry country;
           Enumeration list = countries.elements();
           if (list != null) {
              while (list.hasMoreElements()) {
                 country = (eServiceEnableCountry) list.nextElement();
                 // The match is exact and case-sensitive, and the first matching country wins.
                 if (country.getISOCode().compareTo(getCountryCode()) == 0) {
                    this.nActiveServer = country.getServer();
                    break;
                 }
              }
           }
        } catch (eServiceEnableConfigException e) {
              System.out.println("#### Failed to get list of countries ####");
              // If the country list cannot be read, server 0 is used instead of failing, so
              // eServiceServer.0.properties is tried.
              this.nActiveServer = 0;
        }

        System.out.println("Server number is " + this.nActiveServer);
        if (this.nActiveServer == -1) {
            return false;
        }

        // On failure, nActiveServer keeps the chosen number even though its settings were not
        // loaded.
        if (!readProps(this.nActiveServer)) {
             return false;
        }
        System.out.println("eServiceEnableDialer.loadCountryServer - config is " + this);
        System.out.println();
        return true;
    }

    /**
     * Returns the properties file name for the given server.
     * @param nServer - server number
     * @return String Name of the server's properties file.
     */
    public String getServerName(int nServer) {
        // Example: nServer 2 gives "eServiceServer.2.properties".
        return new String(PROPERTIES_FILENAME
                          + "."
                          + nServer
                          + ".properties");
    }

    /**
     * This loads the values of the relative country server.
     * @param nServer - server number.
     * @return <code>true</code> iff properties were loaded.
     */
    private boolean readProps(int nServer) {

        boolean bOkay = false;
        String strFilename = getServerName(nServer);
        String strConn;
        System.out.println("eServiceEnableDialer.readProps() - reading [" + strFilename + "]");
        Properties props = new Properties();
        try {
            // A relative name is resolved by Class.getResource against this class's package on the
            // class path, not against the working directory. It returns null when nothing is
            // found, which leaves every field unchanged.
            URL propertyFileURL = getClass().getResource(strFilename);
            if (propertyFileURL != null) {
                try (InputStream iStream = propertyFileURL.openStream()) {
                    props.load(iStream);
                }

                // Settings are applied only after the whole file has been loaded into props.
                strConn = (String)props.getProperty(CONN_TYPE_KEY);
                if (CONN_TYPE_LAN_VALUE.equals(strConn)) {
                    setLanConnection();
                } else {
                    setModemConnection();
                }
                // The keep-open, redial and port keys must hold decimal integers. Otherwise
                // Integer.parseInt throws NumberFormatException, which neither catch block below
                // handles.
                setTimeToKeepOpen(Integer.parseInt((String)props.getProperty(KEEP_OPEN_KEY)));
                setRedialAttempts(Integer.parseInt((String)props.getProperty(REDIALS_KEY)));
                // A missing string key yields null from getProperty, and that null is stored.
                // equalsString and toString both accept null.
                setHostName1((String)props.getProperty(HOSTNAME1_KEY));
                setHostName2((String)props.getProperty(HOSTNAME2_KEY));
                setPortNumber(Integer.parseInt((String)props.getProperty(PORTNUM_KEY)));
                setServletName((String)props.getProperty(SERVLET_KEY));
                setAccountName((String)props.getProperty(ACCOUNT_KEY));
                setUserID((String)props.getProperty(USERID_KEY));
                setPassword((String)props.getProperty(PASSWORD_KEY));
                setIpNameServer1((String)props.getProperty(NAMESERVER1_KEY));
                setIpNameServer2((String)props.getProperty(NAMESERVER2_KEY));
                bOkay = true;
            } else {
                System.out.println("eServiceEnableDialer.readProps() - failed to find properties file");
            }
        } catch (FileNotFoundException fe) {
            System.out.println("eServiceEnableDialer.readProps() - FileNotFoundException thrown");
            fe.printStackTrace();
        } catch (IOException ioe) {
            System.out.println("eServiceEnableDialer.readProps() - IOExceptionThrown Thrown");
            ioe.printStackTrace();
        }

        System.out.println("eServiceEnableDialer.readProps() - returning " + bOkay);
        return bOkay;
    }

    /**
     * Returns <code>true</code> iff the specified values are equal.
     * @note Null strings are considered equal.
     * @note One null string and one non-null string are NOT equal.
     * @param s1 - string to be examined.
     * @param s2 - other string to be examined.
     * @return boolean - value if <code>true</code> if equal.
     */
    private static boolean equalsString (String s1, String s2) {
        // Two nulls are equal; null and non-null are not.
        if (s1 == null) {
            return (s2 == null);
        }
        return s1.equals(s2);
    }

    /**
     * Returns <code>true</code> iff the country codes and flags for the
     * two instances are equal.
     * @param d - the other dialer object (null tolerant).
     * @return <code>true</code> iff the two are equal.
     */
    public boolean equalsCountry(eServiceEnableDialer d) {
        if (d == null)
            return false;
        // Two dialers with the same code but different verification state are not equal.
        if (d.isValidCountryCode() != this.isValidCountryCode())
            return false;
        // Null-tolerant comparison of the country codes, using the rule in equalsString.
        return equalsString(this.getCountryCode(), d.getCountryCode());
    }

    /**
     * Returns <code>true</code> iff the two values have the same phone number.
     * @param d - the other dialer object (null tolerant).
     * @return boolean - <code>true</code> iff the phone numbers are the same.
     */
    public boolean equalsPhone(eServiceEnableDialer d) {
        if (d == null)
            return false;
        // Equal only when both numbers are null or both hold the same text.
        return equalsString(this.getPhoneNumber(), d.getPhoneNumber());
    }

    /**
     * Method to fulfill the Versionable interface.
     * Not implemented; only prints a message.
     * @param os - output stream to which to flatten the object.
     */
    public void flatten(FileOutputStream os) {
        System.out.println("eServiceEnableDialer.flatten -- called but not implemented");
    }
   /**
    * Method to fulfill the Versionable interface.
    * Not implemented; only prints a message and returns null.
    * @param is - input stream from which to inflate the object.
    */
   public Object inflate(FileInputStream is) {
      System.out.println("eServiceEnableDialer.flatten -- called but not implemented");
      // Always returns null, so no object is ever rebuilt from a stream.
      return null;
   }

   /**
    * This tells the version agent if the object can ever be written out.
    * @return boolean - <code>true</code> iff this object can be written.
    */
   public boolean canBeFlattened() {
      // Always false. flatten and inflate here only print a message.
      return false;
   }

    /**
     * Returns <code>true</code> iff the two objects are the same.
     * @param obj - the other object (null tolerant)
     * @return boolean - <code>true</code> if equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if ((obj == null) || !(obj instanceof eServiceEnableDialer)) {
            return false;
        }

        eServiceEnableDialer d = (eServiceEnableDialer)obj;

        // Every field counts, including the password, the connection flag and the active server.
        // So the same configuration loaded into another instance is unequal until those flags
        // match too.
        if (this.bInitialised != d.bInitialised)
           return false;
        if (this.bHasConnected != d.bHasConnected)
            return false;
        if (this.nConnectionType != d.nConnectionType)
            return false;
        if (this.nTimeToKeepConnectionOpen != d.nTimeToKeepConnectionOpen)
            return false;
        if (this.cRedialAttempts != d.cRedialAttempts)
            return false;
        if (this.nPortNumber != d.nPortNumber)
            return false;
        if (!equalsCountry(d))
            return false;
        if (!equalsPhone(d))
            return false;
        if (!equalsString(this.strHostName1, d.strHostName1))
            return false;
        if (!equalsString(this.strHostName2, d.strHostName2))
            return false;
        if (!equalsString(this.strServletName, d.strServletName))
            return false;
        if (!equalsString(this.strAccountName, d.strAccountName))
            return false;
        if (!equalsString(this.strUserID, d.strUserID))
            return false;
        if (!equalsString(this.strPassword, d.strPassword))
            return false;
        if (!equalsString(this.ipNameServer1, d.ipNameServer1))
            return false;
        if (!equalsString(this.ipNameServer2, d.ipNameServer2))
            return false;
        if (this.nActiveServer != d.nActiveServer)
            return false;

        return true;
    }

    public int hashCode() {
        return (getCountryCode() == null) ? 0 : getCountryCode().hashCode();
    }

    /**
     * Returns a string describing the content of this instance.  This
     * string can be used to display the instance values for all values
     * within the object; the password is masked.
     * @return String - the string holding the local instance values.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("DialerData[");
        buf.append("bInitialised=" + bInitialised);
        buf.append(", ");
        buf.append("strPhoneNumber=" + strPhoneNumber);
        buf.append(", ");
        buf.append("strCountryCode=" + strCountryCode);
        buf.append(", ");
        buf.append("bValidCountryCode=" + bValidCountryCode);
        buf.append(", ");
        // Any type other than MODEM_CONNECTION prints as LAN.
        buf.append("nConnectionType=" + (nConnectionType == MODEM_CONNECTION ? CONN_TYPE_MODEM_VALUE: CONN_TYPE_LAN_VALUE));
        buf.append(", ");
        buf.append("nTimeToKeepConnectionOpen=" + nTimeToKeepConnectionOpen);
        buf.append(", ");
        buf.append("cRedialAttempts=" + cRedialAttempts);
        buf.append(", ");
        buf.append("strHostName1=" + strHostName1);
        buf.append(", ");
        buf.append("strHostName2=" + strHostName2);
        buf.append(", ");
        buf.append("nPortNumber=" + nPortNumber);
        buf.append(", ");
        buf.append("strServletName=" + strServletName);
        buf.append(", ");
        buf.append("strAccountName=" + strAccountName);
        buf.append(", ");
        buf.append("strUserID=" + strUserID);
        buf.append(", ");
        // Only whether a password is set shows. An empty password still prints as asterisks.
        buf.append("strPassword=" + (strPassword == null ? null : "********"));
        buf.append(", ");
        buf.append("ipNameServer1=" + ipNameServer1);
        buf.append(", ");
        buf.append("ipNameServer2=" + ipNameServer2);
        buf.append(", ");
        buf.append("bHasConnected=" + bHasConnected);
        buf.append(", ");
        buf.append("nActiveServer=" + nActiveServer);
        buf.append("]");
        return buf.toString();
    }

   /**
    * main prints the UID that ObjectStreamClass reports for this class, so it can be checked
    * against this constant.
    */
   static final long serialVersionUID = -6224555423802357688L;
   public static void main(String[] args) {
      /*
       * Create a test object and print out the class's serial UID.
       */
      eServiceEnableDialer test = new eServiceEnableDialer();
      ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
      System.out.println("eServiceEnableDialer UID is " + streamClass.getSerialVersionUID() + "L");
   }
}
