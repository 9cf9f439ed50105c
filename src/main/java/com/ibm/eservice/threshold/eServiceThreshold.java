package com.ibm.eservice.threshold;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.monitor.api.TWGMonAPI;
import com.tivoli.twg.monitor.api.TWGMonException;
import com.tivoli.twg.monitor.api.TWGMonPath;
import com.tivoli.twg.monitor.api.TWGMonThreshold;

import java.lang.reflect.Array;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * The Thresholds class sets up the THRESHOLDS on the TWGMonAPI
 *
 */

public class eServiceThreshold implements eServiceThresholdConstants{


  private ServiceNode serviceNode = null;
  private long toid = 0L;
  private long remoteID = 0L;

  private eServiceThresholdFactory pmFactory=null;
  private eServiceThresholdMonitorProperties mtp=null;
  private eServiceThresholdTreeClimber tree=null;
  private eServiceThresholdMonitorEnable monitors=null;
  private LongValueSet singleMoid=null;

  private DefaultMutableTreeNode groupFilter=null;
  private TWGMonAPI monAPI=null;
  //The TWG Performance Monitor API object
/*****************
 *  This method is called to delete all Thresholds that were set up by this
 *  files.
 */
public static boolean deleteAllEserviceThresholdMonitors (eServiceEnableManagedObject emo)
{
   // A null emo returns true with nothing deleted. Only thresholds whose description equals the
   // literal set in setThresholds are removed, so thresholds set by others are left alone.
   int ret = -1;
   boolean deleteOk = true;
    System.out.println("EMO: "+emo);


    if (emo!=null)
    {

      long moid = emo.getMoid();
//Deleting MOnAPI Threshold

      try
      {
        if(!TWGMonAPI.isServerReady())
        {
          System.out.println("MonServer is not ready");
          // Blocks until the monitor server is ready, before any API object is built.
          TWGMonAPI.waitForServerReady();
        }
        System.out.println("eServiceThreshold MonServer ready!");
        TWGMonAPI smonAPI = new TWGMonAPI(Locale.getDefault(), 5000L);




          if (smonAPI==null)
          {
            deleteOk = false;
            System.out.println("eServiceThreshold null monApi");
          }
          else
          {
            System.out.println("eServiceThreshold monApi constructed ");

//search for currently configured thresholds for the given moid, so that they may be deleted
            TWGMonPath monPath = new TWGMonPath();
            TWGMonThreshold[] monTh = smonAPI.getThresholdInfoForSystem(moid,monPath,false);
            if (Array.getLength(monTh) != 0)
            {
              for(int x = 0; x <Array.getLength(monTh);x++)
              {
//delete the thresholds which have your description
                TWGMonThreshold mont = monTh[x];
                // This literal must stay identical to the one in setThresholds, or earlier
                // thresholds will no longer be found.
                if (monTh[x].getDescription().equals("Set up by eService.Threshold.ver1.1 (changing this has implications for eService Thresholds )"))
                {
                  ret = smonAPI.deleteThreshold(monTh[x]);
                    // A nonzero result marks the run as failed, but the remaining matches are
                    // still deleted.
                    if (ret != 0)
                    {
                      deleteOk=false;
                    }
                System.out.println("return value is :- "+ret+"  for deleting threshold  "+ monTh[x].getDispPath() );
                }
              }
            }
            else
            {
              System.out.println("eServiceThreshold  No thresholds  to delete");
            }
          }
      }
      catch(TWGMonException tme)
      {
        // Thresholds deleted before the exception stay deleted.
        deleteOk = false;
        tme.printStackTrace();
        System.out.println("eServiceThreshold.deleteAllEserviceThresholdMonitors  failed");
      }
    }
  return deleteOk;
}




  /**
   *  This method is called to delete the Thresholds of the given monitors
   *  on the first of the given moids.
   */
  public void deleteThresholdMonitors
    (Vector monitors, LongValueSet moids)
  {
     // Only the first moid is used, and moids must hold at least one value.
     long moid = moids.GetValue(0);
     try
     {
      if(!TWGMonAPI.isServerReady())
      {
        System.out.println("MonServer is not ready");
        TWGMonAPI.waitForServerReady();
      }
      System.out.println("MonServer ready!");
      monAPI = new TWGMonAPI(Locale.getDefault(), 5000L);

      if (monAPI==null)
      {
        System.out.println("null monApi");
      }
      else
      {
        System.out.println("monApi constructed ");

        for(int x=0;x<monitors.size();x++)
        {
//search for currently configured thresholds for the given moid, so that they may be deleted
          TWGMonPath monPath = new TWGMonPath();
          // The path is "Director Agent" followed by the full path split on "!". For example,
          // "A!B" gives the levels Director Agent, A, B.
          monPath.addLevel("Director Agent");
          StringTokenizer st = new StringTokenizer(((eServiceThresholdValues)monitors.elementAt(x)).getFullPath(), "!");
          while(st.hasMoreTokens())
          {
            monPath.addLevel(st.nextToken());
          }

          TWGMonThreshold[] monTh = doesThresholdMonitorExist(moid,monPath);
          if (Array.getLength(monTh) != 0)
          {
//delete the threshold
            TWGMonThreshold mont = monTh[0];
            // Only the first threshold found for the path is deleted.
            int ret = monAPI.deleteThreshold(mont);
            System.out.println("return value is :- "+ret);
          }
        }
      }
    }
    catch(TWGMonException e)
    {
      e.printStackTrace();
      System.out.println("eServiceThreshold.deleteThresholdMonitors  failed");
    }
  }
  /**
   *  This method will read through a Vector of monitors and
   * enable the desired Performance Monitors.
   */
  public boolean setThresholds
    (Vector monitors, LongValueSet moids)
  {
    boolean thresholdsSet = true;

    System.out.println( "eServiceThreshold:setThresholds");
    System.out.println("monitors = "+monitors);
    System.out.println("moids = "+moids);

    long moid;
    try
    {
      // An empty moid set returns false before the monitor server is contacted. After that, only
      // the first moid is used.
      moid = moids.GetValue(0);
    }
    catch(ArrayIndexOutOfBoundsException ex)
    {
      thresholdsSet=false;
      System.out.println("ArrayIndexOutOfBoundsExcpetion in setThresholds");
      return thresholdsSet;
    }

    try
    {
      if(!TWGMonAPI.isServerReady())
      {
        System.out.println("MonServer is not ready");
        TWGMonAPI.waitForServerReady();
      }
      System.out.println("MonServer ready!");
      monAPI = new TWGMonAPI(Locale.getDefault(), 5000L);

      if (monAPI==null)
      {
        System.out.println("null monApi");
        thresholdsSet=false;
      }
      else
      {
        System.out.println("monApi constructed ");

        for(int x=0;x<monitors.size();x++)
        {
//search for currently configured thresholds for the given moid, so that they may be over written
          TWGMonPath monPath = new TWGMonPath();
          monPath.addLevel("Director Agent");
          StringTokenizer st = new StringTokenizer(((eServiceThresholdValues)monitors.elementAt(x)).getFullPath(), "!");
          while(st.hasMoreTokens())
          {
            monPath.addLevel(st.nextToken());
          }
          TWGMonThreshold mont = null;
          TWGMonThreshold[] monTh = doesThresholdMonitorExist(moid,monPath);
          // A threshold already at this path is reused and overwritten, so the fields below are
          // set the same way for new and existing ones.
          if (Array.getLength(monTh) == 0)
          {
            //create the threshold for this moid.
            mont = new TWGMonThreshold();
          }
          else
          {
            mont = monTh[0];
          }
           //set the moid, the path and the displayable path
          mont.setTargetSystemID(moid);
          mont.setProgramaticPath(monPath);
          mont.setDisplayablePath(monPath, Locale.getDefault());
          mont.setDoubleData(((eServiceThresholdValues)monitors.elementAt(x)).getTWGmonDoubleThresData());
          mont.setName(((eServiceThresholdValues)monitors.elementAt(x)).getFullPath());
          mont.setEnabled(true);

//THIS IS vERY VERY IMPORTANT, the description identifies our thresholds
//else we may delete someelses thresholds
          mont.setDescription("Set up by eService.Threshold.ver1.1 (changing this has implications for eService Thresholds )");

          mont.setSendDelay(((eServiceThresholdValues)monitors.elementAt(x)).getSendDelay());
          mont.setResendDelay(((eServiceThresholdValues)monitors.elementAt(x)).getResendDelay());

          mont.setChangeBased(false, (byte)12);
          mont.setQueueDepth(((eServiceThresholdValues)monitors.elementAt(x)).getQueueDepth());

//add to database
          int ret =  monAPI.setThreshold(mont);
          // A nonzero result marks failure, but the remaining monitors are still set.
          if (ret != 0)
          {
            thresholdsSet = false;
            System.out.println("return value is :- "+ret);
          }
        }
      }
    }
    catch(TWGMonException me)
    {
      // The exception ends the loop; thresholds set before it stay set.
      thresholdsSet=false;
      System.out.println("TWGMonException in setThresholds");
    }
    return thresholdsSet;
  }
//INTERNALS
/**
 * Check if threshold exists on an MO or not
 */
private TWGMonThreshold[] doesThresholdMonitorExist(long moid, TWGMonPath monPath)
{
  //the path of the monitor to query
  TWGMonThreshold[] month = null;
    // Uses the monAPI field, so setThresholds or deleteThresholdMonitors must have built it first.
    month = monAPI.getThresholdInfoForSystem(moid,monPath,true);
    return month;
}
}
