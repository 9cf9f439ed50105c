package com.ibm.eservice.pm.cmm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * MonitorProperties object encapsulates the setup information
 * read from the properties file.  The Properties file specifies
 * the Monitors that will be available as well as the specific
 * groups that each of those monitors will be able to select.
 * Ex.  ServerRsaMonitor (Program Name of a monitor)
 *      !ServerRSA! (string delimiter and GroupID name)
 *      !AllComps! (AllComps is a meta groupID for "*"
 *	which is a meta name that is site settable but refers
 *	to ALL components on the system.
 * Ex. ProcessMonitor
 *     !IBM PC 100 Scsi Disk! !IBM PC 100 ServeRAID Controller!
 *
 * This class reads and parses the properties file and
 * contains the data from the file in member variables.
 *
 */
public class MonitorProperties implements eServicePmConstants {
   public static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Group values are split on this character with StringTokenizer, which skips runs of delimiters
    * but keeps any text between them: "!ServerRSA! !AllComps!" yields "ServerRSA", " " and
    * "AllComps".
    */
   private static final String DELIM = "!";

   //Single integer value.
   private static final int DEFAULT_CLIENT_TIMEOUT = 3;
   private static final int DEFAULT_DATA_SAMPLE_RATE = 5;

   // Vector of ProgramNames, used to populate the Monitors menu.
   private Vector selectableMonitors = null;

   // Vector of group tokenizers read from the properties file.
   private Vector groupTable = null;

   private Integer clientTimeout = null;
   private Integer dataSampleRate = null;
   private DefaultMutableTreeNode selectableGroups = null;
   private MonitorGroup mg = null;
   private PMFactory pmFactory = null;
   private boolean properties_error = false;
   private boolean properties_loaded = false;
   private DefaultMutableTreeNode root = null;

   /**
    *
    * Default constructor that will initialize the MonitorProperties to the defaults.
    * This will be used if there is no configuration information for this particular
    * level.
    */
   MonitorProperties() {
      // These defaults stay in force unless a ClientTimeout or DataSampleRate key overrides them.
      clientTimeout = new Integer(DEFAULT_CLIENT_TIMEOUT);
      dataSampleRate = new Integer(DEFAULT_DATA_SAMPLE_RATE);
      System.out.println("MonitorProperties.MonitorProperties clientTimeout= "+
			 clientTimeout +" dataSampleRate= "+dataSampleRate);
   }
   /**
    *
    * Constructor for MonitorProperties, this will configure all the member variables from
    * the Properties reference which should have already been created and loaded.
    *
    * @param p Properties object populated from the properties file, this will allow us
    * to get at the constants that would have been put in the file by the system admin.
    **/
   MonitorProperties(Properties p) {
      clientTimeout = new Integer(DEFAULT_CLIENT_TIMEOUT);
      dataSampleRate = new Integer(DEFAULT_DATA_SAMPLE_RATE);
      // setConfig removes each key it consumes, so the caller's Properties object is left holding
      // only the entries it did not recognize.
      setConfig(p);
      System.out.println("MonitorProperties.MonitorProperties clientTimeout= "+
			 clientTimeout +" dataSampleRate= "+dataSampleRate);
   }
   /**
    *
    * Method to retrieve the vector of selectable monitors.
    *
    * @return selectableMonitors Vector of elements (Strings) each of the elements
    * are the name of a Monitor that can be used to create the proper Monitor panel.
    */
   Vector getMonitors() {
      return selectableMonitors;
   }
   /**
    *
    * Method that will allow a caller to get the DataSampleRate for their
    * configuration.
    *
    * @return dataSampleRate Integer value of the the Default Data Sample Rate
    * that was configured by the properties file.
    **/
   public Integer getDataSampleRate() {
      return dataSampleRate;
   }
   /**
    *
    * Method to get at the stored ClientTimeout value. This value is the timeout
    * when the eService UI client is waiting for a reply from the eService enabled machine.
    * This value comes from a properties file configuration.
    *
    * @return clientTimeout Integer value of the client timeout.
    *
    **/
   public Integer getClientTimeout() {
      return clientTimeout;
   }
   /**
    *
    * Returns the DefaultMutableTreeNode root of the selectable groups tree so
    * callers can have easy access to the selectable groups.  The tree is built
    * on the first call.
    *
    * @return root - Root of the DefaultMutableTreeNode tree of
    * selectable Groups.
    */
   DefaultMutableTreeNode getGroups() {
	   // The tree is built once. getFilter sets properties_loaded, so later calls return the same
	   // root.
	   if(properties_loaded == false) {
		   System.out.println("MonitorProperties.getGroups, properties_loaded = false");
		   root = getFilter();
		   return root;
	   }
	   System.out.println("MonitorProperties.getGroups, properties_loaded = true");
	   return root;
   }
   /**
    *
    * Helper method that will load the properties file from an input stream. This method
    * will remove information from the file once it's read so that it can be spotted
    * later if it's not used.  Maybe this will also allow us to have multiple segments in
    * a properties file.
    *
    * @param is InputStream to be read and parsed.
    */
   private void setConfig(InputStream is) {
System.out.println("MonitorProperties.setConfig(InputStream is)");
      try {
         Properties p = new Properties();
         // A read failure sets properties_error instead of throwing. Callers of the String and URL
         // forms see it as their return value.
         p.load(is);
      // call the setConfig, the won't be exceptions from here.
         this.setConfig(p);
         is.close();
         System.out.println("Monitor Configuration complete");
      }
      catch(IOException ioe) {
	System.out.println("MonitorProperties.setConfig(InputStream) : IOException");
        properties_error = true;
      }
   }
   private void setConfig(File file) {
System.out.println("MonitorProperties.setConfig(File file)");
      try {
	 FileInputStream in = new FileInputStream(file);
	 setConfig(in);
      }
      catch (FileNotFoundException fnfe) {
	System.out.println("MonitorProperties.setConfig(File) : FileNotFoundException");
        properties_error = true;
      }
   }
   private boolean setConfig(String filename) {
      System.out.println("MonitorProperties.setConfig(String) using properties file "+filename);
      // properties_error is never cleared, so once any load fails every later call reports
      // failure.
      setConfig(new File(filename));
      return properties_error;
   }
   private boolean setConfig(URL url) {
      System.out.println("Using configuration url "+url);
      // A null URL counts as a load failure rather than an exception.
      if (url==null) {
         properties_error = true;
      }
      else {
         try {
            InputStream is = url.openStream();
            setConfig(is);
         }
         catch (IOException ioe) {
	   System.out.println("MonitorProperties.setConfig(URL) : IOException");
            properties_error = true;
         }
      }
      return properties_error;
   }
   /**
    *
    * Apply the config information from the properties object provided.  This
    * method finally takes this level's properties and places them into the real
    * member variables that are exposed outside this object.
    *
    * @param p Properties object that contains the configuration.
    **/
   private void setConfig(Properties p) {
System.out.println("MonitorProperties.setConfig(Properties p)");
      // these are used to create the problem --> selected resource mapping.
      selectableMonitors = new Vector();	// Make a Vector to put the monitors in.
      groupTable = new Vector();		// Make a Vector to put the groups in.

      // Without a properties object the vectors stay empty.
      if (p==null) {
         return;
      }

      // spin through the properties object until they have all been parsed.
      int idNum = -1;
      do {
          Object[] formObj = new Object[] { new Integer(++idNum) };
          // First set the ClientTimeout value.
          setClientTimeout(formObj, p);

          // Next set the DataSampleRate value.
          setDataSampleRate(formObj, p);
	  String group = setMonitors(formObj, p);
	  String monitor = setGroups(formObj, p);
          // The loop continues while either lookup finds something, so a level may list more
          // monitors than groups or the reverse.
          if ((monitor == null) && (group == null))
		break; // all done...
      }
      while (true);
     // Anything left here was never consumed: unknown keys, or indexed entries past a numbering
     // gap.
     if(p.size() != 0) {
       System.out.println("MonitorProperties.setConfig(Properties) : unused information in properties file..."+p);
     } //end if
   } // end setConfig
	private String setClientTimeout(Object[] formObj, Properties p) {
		System.out.println("MonitorProperties.setClientTimeout");
	  // The pattern has no placeholder, so the key is always the plain "ClientTimeout". It is
	  // consumed on the first pass and later passes find nothing.
	  String key = MessageFormat.format("ClientTimeout",formObj);
          String monitor = p.getProperty(key);
          if (monitor != null) {
             p.remove(key);
             // A non-numeric value throws NumberFormatException, which is not caught and escapes
             // the constructor.
             clientTimeout = Integer.valueOf(monitor);
          }
	  return monitor;
	}
	private String setDataSampleRate(Object[] formObj, Properties p) {
		System.out.println("MonitorProperties.setDataSampleRate");
          // This key is unindexed in the same way as ClientTimeout, and a non-numeric value throws
          // the same way.
          String key = MessageFormat.format("DataSampleRate",formObj);
          String monitor = p.getProperty(key);
          if (monitor != null) {
             p.remove(key);
             dataSampleRate = Integer.valueOf(monitor);
	  }
	   return monitor;
	}
	private String setMonitors(Object[] formObj, Properties p) {
		System.out.println("MonitorProperties.setMonitors");
          // Index 0 gives "Monitor.0.ProgName". MessageFormat groups digits by locale, so index
          // 1000 would give "Monitor.1,000.ProgName" in an English locale.
          String key = MessageFormat.format("Monitor.{0}.ProgName",formObj);
          String monitor = p.getProperty(key);
          if (monitor != null) {
             p.remove(key);
             selectableMonitors.addElement(monitor);
          }
	  return monitor;
	}
	private String setGroups(Object[] formObj, Properties p) {
		System.out.println("MonitorProperties.setGroups");
          String key = MessageFormat.format("Group.{0}.GroupName", formObj);
          String group = p.getProperty(key);
          if (group != null) {
             p.remove(key);
             // The tokenizer is stored unread. A StringTokenizer can be walked only once, so
             // whoever consumes groupTable uses it up.
             StringTokenizer element = new StringTokenizer(group,DELIM);
             groupTable.addElement(element);
	     System.out.println("group : " + element);
          }
	   return group;
	}

	private DefaultMutableTreeNode getFilter() {
		System.out.println("MonitorProperties.getFilter");
			int count = 0;
			pmFactory = PMFactory.instance();
			mg = pmFactory.makeMonitorGroup();	// obtain a monitorgroup object to work with.
			// A fresh root replaces any earlier one. makeFilter fills it from groupTable, which is
			// passed as is, including null when setConfig never ran.
			root = new DefaultMutableTreeNode();
			System.out.println("about to call mg.makeFilter");
			//when we initially create it there will be no groups available so the boolean
			//parm is set to true.
			System.out.println("mg = " + mg);
			System.out.println("groupTable = " + groupTable);
			mg.makeFilter(true,root,groupTable);
			// This marks the tree as built so getGroups stops rebuilding it.
			properties_loaded = true;

	  return root;
	}

}
