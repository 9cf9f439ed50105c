package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmr.pmCmrData;
import com.ibm.eservice.pm.cmr.pmRemoteJob;
import com.tivoli.twg.libs.LongValueSet;

import java.util.Vector;

/**
 * This class is basically here to aid in the decoupling
 * of the interface classes from the specific object construction
 * that these helper classes are going to take care of.
 *
 */
public class PMFactory implements eServicePmConstants {
   public static final String COPYRIGHT = "(C) IBM Corp. 2000";

   private static PMFactory instance = null;

   // Properties objects for the different levels.
   // NOTES: The ineffiency of retrieving the properties file
   // each time a monitor is created is something that will
   // have to be resolved. I envision that some flag will
   // exist that signals when the group properties file has
   // changed and only then will we have to read it in.
   // One way to solve it would be to have a base pattern for the
   // tree root node then by cloning that copy we could eliminate the
   // constant parsing of the properties file.
   private MonitorProperties baseMtp = null;
   private MonitorProperties silverMtp = null;
   private MonitorProperties goldMtp = null;
   private MonitorProperties platinumMtp = null;

   private static boolean properties_flag = false;

   private eServicePmConfigManager configManager;

   private Vector errors = null;

   /**
    * Make the one public accessor of this class to ensure
    * that no more than one instance is stored.
    *
    * @return PMFactory object reference
    */
   public static PMFactory instance() {
	   System.out.println("PMFactory.instance");
	   // The instance is created on the first call and reused afterwards. The constructor is
	   // private, so this is the only way to obtain one.
	   if (instance == null) {
		   instance = new PMFactory();
	   }
	   System.out.println("instance = " + instance);
	   return instance;
   }

   /**
    * The private default constructor that will make sure that we have
    * a valid Vector for the error messages.
    */
   private PMFactory() {
	   System.out.println("PMFactory.PMFactory()");
           // errors is set here and never replaced, so the error methods can use it without a null
           // check.
           errors = new Vector();
   } // end PMFactory

   /**
    * MakeCfgManager
   **/
   public eServicePmConfigManager makeConfigManager() {
      // there should only be one configManager in the displayer, so
      // use this handrolled singleton instantiation'ish thing...
      if (configManager == null) {
         // The manager keeps its cache in a static table, so every manager shares the same loaded
         // configurations.
         configManager = new eServicePmConfigManager();
      }
      return configManager;
   }

   /**
    * Creator for a MonitorProperties object that will be loaded
    * with the properties configured by the level.
    *
    * @return mt MonitorProperties object that has been loaded and parsed
    * by the eServicePmConfigManager.
    */
   public MonitorProperties makeMonitorProperties(eServiceEnableManagedObject emo) throws eServicePmConfigException {
      // The configManager is a collection of cached MonitorProperties objects,
      // with each MonitorProperties object identified by an 'opaque transaction program'
      // id that is obtained from eServiceEnableManagedObject
      return this.makeConfigManager().getConfig(emo);
   } // end makeMonitorProperties

   /**
    * Instance creator for the LumberJack object that will be
    * used by PMMiddleware to hold the processing info in one
    * place.
    *
    * @return LumberJack object that will aid in the processing of the CM data.
    */
   public LumberJack makeLumberJack() {
      return new LumberJack();
   } // end makeLumberJack

   /**
    *
    * Instance creator for the MonitorGroup object that will be
    * used by PMUI to hold the Group Filter setup in one
    * place.  This is used to lazy load the group list.
    *
    * @return MonitorGroup object
    */
   public MonitorGroup makeMonitorGroup() {
      // Each call returns a new object, so nothing is shared between callers.
      return new MonitorGroup();
   } // end makeMonitorGroup

   /**
    * Instance creator for the TreeClimber tool that is used by
    * MonitorGroup and others.
    *
    * @return TreeClimber object
    */
   public TreeClimber makeTreeClimber() {
      return new TreeClimber();
   } // end makeTreeClimber

   public MonitorEnable makeMonitorEnable() {
      return new MonitorEnable();
   }



   /**
    * For our fist pass. I want to try and keep the creational policies
    * in one place so I will make accessors for all the Monitor constructors in here.
    */
   public pmRemoteJob makeRemoteJob(LongValueSet moids, String jobLabel,long Toid) {
      return new pmRemoteJob(moids,jobLabel,Toid);
   } // end make pmRemoteJob

   /**
    * For our fist pass. I want to try and keep the creational policies
    * in one place so I will make accessors for all the Monitor constructors in here.
    * @param moid Managed Object id, this constant refers to the eServicePmConstants.
    * @param timeSent time the request was sent.
    */
   public pmCmrData makepmCmrData(long moid,long timeSent) {
      return new pmCmrData(moid,timeSent);
   } // end make pmCmrData

   public boolean getPropertiesStatus() {
       System.out.println("PMFactory.getPropertiesStatus: properties_flag "+properties_flag);
       return properties_flag;
   } // end getPropertiesStatus

   /**
    * addError
   **/
   public void addError(String str) {
      System.out.println("PMFactory.addError(Str="+str+")");
      // Errors keep insertion order, and the first one added is index 0 for getError.
      errors.addElement(str);
   } // end addError

   /**
    * clearErrors
   **/
   public void clearErrors() {
      // After clearing, the next addError is index 0 again.
      errors.removeAllElements();
   } // end clearErrors

   /**
    * getError
   **/
   public String getError(int errno) {
      String local = null;
      // An index outside 0..size-1 makes elementAt throw. The exception is swallowed, so the
      // method returns null instead.
      try {
         local = (String)errors.elementAt(errno);
      }
      catch(NullPointerException npe) {
      }
      catch(ArrayIndexOutOfBoundsException aie) {
      }
      return local;
   } // end getError

   public void refreshPropertiesFile(eServiceEnableManagedObject emo) throws eServicePmConfigException
   {
      // The cached configurations are dropped, so the level of emo (if given) is read again here
      // and every other level on its next use.
      this.makeConfigManager().unloadAllConfigs();
      this.makeConfigManager().getConfig(emo);
   } // end refreshPropertiesFile
}
