package com.ibm.eservice.threshold;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.LongValueSet;

import java.util.Vector;

/**
 * Enables, deletes and refreshes the eService thresholds on the
 * enabled managed objects.
 * <p>
 *
 */
public class ThresholdEnabler  implements eServiceThresholdConstants
{

    private static final String COPYRIGHT
        = "(C) IBM Corp. 2000";
    // common methods needed at multiple stages of processing.
    private eServiceThresholdLumberJack lumber = null;
    private eServiceThresholdFactory factory = null;
    /**
      * Lazily creates the factory.
      **/
    eServiceThresholdFactory getFactory()
    throws eServiceThresholdConfigException
    {
        // Created on first use and kept for the life of this enabler.
        if (factory == null)
        {
            factory = eServiceThresholdFactory.instance();
        }
        return factory;
    }
    /**
      * Lazily creates the lumber jack from the factory.
      **/
    eServiceThresholdLumberJack getLumber()
    throws eServiceThresholdConfigException
    {
        if (lumber == null)
        {
            // Built from the factory, so asking for the lumber jack also creates the factory if
            // needed.
            lumber = getFactory().makeLumberJack();
        }
        return lumber;
    }



  /**
   * This method is called to enable all of the necessary default peformance monitor
   * thresholds, this method passes on a single emo to be configured.
   *
   */

  public boolean enableThresholdMonitors(eServiceEnableManagedObject emo)
    throws eServiceThresholdConfigException
  {
//inits
    boolean thresholdsEnabled=true;
    System.out.println("                      ");
    System.out.println( "ThresholdEnabler.enableThresholdMonitors emo");

    // A null emo sets nothing and returns true.
    if (emo!=null)
    {
      getFactory().makeMonitorProperties(emo);

      LongValueSet enabledMoids = new LongValueSet();
      Vector reportMonitors = new Vector();

      // When getTrees returns true, this method returns false before any threshold is set.
      if(getLumber().getTrees(emo, reportMonitors, enabledMoids))
      {

        return false;
      }
//display the arrays
      System.out.println("reportMonitors = "+reportMonitors);
      System.out.println("enabledMoids = "+enabledMoids);

//create and enable the monitors
      if (reportMonitors!= null)
      {
        eServiceThreshold threshold = new eServiceThreshold();
        thresholdsEnabled=threshold.setThresholds(reportMonitors, enabledMoids);
      }
    }
    return (thresholdsEnabled);
  }

   /**
   *  This method will read through a Vector of the Enabled ManagedObject and
   *  enable the desired Performance Monitors.  This method passes through a Vector
   *  of the MO's which are required to be enabled with Thresholds
   */

  public boolean enableThresholdMonitors(Vector emos)
    throws eServiceThresholdConfigException
  {
//inits
    boolean setThresholds = true;
    boolean AllThresholdsSet = true;

    System.out.println("ThresholdEnabler.enableThresholdMonitors emos");
    if ( emos!= null)
    {
      // An exception for one MO is logged and the loop moves on to the next one. Any such
      // exception makes the final result false.
      for (int i=0; i<emos.size(); i++)
      {
        try
        {
          if (!enableThresholdMonitors((eServiceEnableManagedObject)emos.elementAt(i)))
          {
            setThresholds = false;
          }
        }
          catch (eServiceThresholdConfigException ex)
          {
            AllThresholdsSet = false;
            System.out.println(ex.getMessage());
        }
      }
    }
    else
    {
      // A null Vector enables nothing and returns true.
      System.out.println("ThresholdEnabler.enableThresholdMonitors(emos == null)");
    }
    if (AllThresholdsSet)
    {
      return setThresholds;
    }
    else
    {
      return false;
    }
  }
  /**
   * This method will delete all eService.Threshold thresholds on the given MOs,
   * this will be usefull for cleaning up our thresholds which were
   * incorrectly set.
   */
   public static boolean deleteEserviceThresholdMonitors (Vector emos)
   {
   boolean deleted = true;
   System.out.println("ThresholdEnabler.deleteEserviceThresholdMonitors emos");


    // emos must not be null. A failed delete on one MO does not stop the others; it only makes the
    // result false.
    for ( int i = 0; i < emos.size(); i++)
    {
      if (!eServiceThreshold.deleteAllEserviceThresholdMonitors((eServiceEnableManagedObject) emos.elementAt(i)))
      {
        deleted = false;
      }
    }
    return deleted;
   }

/**
 * This method will delete and then add the thresholds for the given MOs.
 * If the MonAPI looks broken the thresholds are only enabled again.
 */

  public boolean refreshThresholds (Vector emos) throws eServiceThresholdConfigException
  {
  boolean refreshed=true;

  System.out.println( "ThresholdEnabler.refreshThresholds emos");

  // When MonAPILooksBroke is set, deletion is skipped and the thresholds are only set again.
  // setThresholds reuses a threshold already at the same path instead of adding another.
  if( eServiceThresholdLumberJack.MonAPILooksBroke)
  {
    System.out.println("MonAPILooksBroke path");
//just call the enableThresholdMonitors a second time
    if ( !enableThresholdMonitors(emos))
    {
      refreshed = false;
      System.out.println("Failed to enable all thresholds");
    }
  }
  else
  {
  System.out.println("not MonAPILooksBroke path");
    // Enabling runs only after every delete has succeeded. A failed delete leaves the old
    // thresholds in place and sets no new ones.
    if ( !deleteEserviceThresholdMonitors (emos))
    {
      refreshed = false;
      System.out.println("Failed to remove all thresholds before setting up new thresholds");
    }
    else if ( !enableThresholdMonitors(emos))
    {
      refreshed = false;
      System.out.println("Failed to enable all thresholds");
    }
  }
    return refreshed;
  }



/**
 * Enables the thresholds on all managed objects.
 */
public boolean enableThresholds() 
{
  boolean refreshed=true;
  System.out.println( "ThresholdEnabler.enableThresholds");

  Vector emos = eServiceEnableRemoteManager.getAllMOs();

  try
  {
    // Only a config exception makes this method return false.
    enableThresholdMonitors(emos);
  }
  catch(eServiceThresholdConfigException ex)
  {
    System.out.println("ThresholdEnabler reconfiguration error  "+ex);
    refreshed=false;
  }

  return refreshed;
}


/**
 * Deletes and then enables the thresholds on all managed objects, with the configurations read again.
 */
  public boolean refreshThresholds() 
  {
  boolean refreshed=true;

  System.out.println( "ThresholdEnabler.refreshThresholds");

  Vector emos = eServiceEnableRemoteManager.getAllMOs();
  // Unlike refreshThresholds(Vector), this always deletes first, whatever MonAPILooksBroke says.
  if ( !deleteEserviceThresholdMonitors (emos))
  {
    refreshed = false;
    System.out.println("ThresholdEnabler Failed to remove all thresholds before setting up new thresholds");
  }
  else
  {
    try
    {
      getFactory().makeConfigManager().unloadAllConfigs();
      enableThresholdMonitors(emos);
    }
    catch(eServiceThresholdConfigException ex)
    {
      System.out.println("ThresholdEnabler reconfiguration error  "+ex);
      refreshed=false;
    }
  }
  return refreshed;
}
}
