package com.ibm.eservice.eligibility;

import com.ibm.eservice.tables.EligibilityAccessor;
import com.ibm.eservice.tables.TransmittedTypeAccessor;
import com.ibm.eservice.tables.VersionAccessor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Populates the eligibility data.
 * Eligibility can be determined from the discovered
 * target records alone.
 */
public class EligibilityTableRebuilder
{
   private static final String  COPYRIGHT = "(C) IBM Corp. 2000";

   private static TransmittedTypeAccessor transmittedTypeAccessor;
   /**
    * @return TransmittedTypeAccessor
    */
   TransmittedTypeAccessor getTransmittedTypeAccessor()
   {
      // The accessors and the manager are static and created on first use, so all rebuilder
      // instances share them.
      if (transmittedTypeAccessor == null)
      {
         transmittedTypeAccessor = new TransmittedTypeAccessor();
      }
      return transmittedTypeAccessor;
   }

   private static EligibilityAccessor eligibilityAccessor;
   /**
    * @return EligibilityAccessor
    */
   EligibilityAccessor getEligibilityAccessor()
   {
      if (eligibilityAccessor == null)
      {
         eligibilityAccessor = new EligibilityAccessor();
      }
      return eligibilityAccessor;
   }

   private static VersionAccessor versionAccessor;
   /**
    * @return VersionAccessor
    */
   VersionAccessor getVersionAccessor()
   {
      if (versionAccessor == null)
      {
         versionAccessor = new VersionAccessor();
      }
      return versionAccessor;
   }

   private static EligibilityManager eligibilityManager;
   /**
    * @return EligibilityManager
    */
   private EligibilityManager getEligibilityManager()
   {
      if (eligibilityManager == null)
      {
         eligibilityManager = new EligibilityManager();
      }
      return eligibilityManager;
   }

   /**
    * Determines whether a moid is eligible and updates its table entries.
    * Updates the eligibility, transmitted type and version data for the
    * object named.
    * @param moid is the target's moid
    * @return true if the updates are all successful
    */
   boolean rebuildEligibilityTable(long moid)
   {
      // All three updates are attempted even if an earlier one fails; the result is false if any
      // of them failed.
      boolean bRet = true; // return status

      EligibilityDescriptor descriptor =
         getEligibilityManager().createEligibilityDescriptor(moid);

      // A null descriptor means not eligible, and the row is still written, with false.
      boolean newEligible = descriptor != null;
      if (getEligibilityAccessor().setEligible(moid, newEligible))
      {
         System.out.println("rebuildEligibilityTable(moid=" + moid +
                            "," + newEligible + ") pass");
      }
      else
      {
         System.out.println("rebuildEligibilityTable(moid=" + moid +
                            "," + newEligible + ") fail");
         bRet = false;
      }

      // set the transmitted type
      String transmittedTypeModel = null;
      // A target that is not eligible gets a null transmitted type.
      if (descriptor != null)
      {
         transmittedTypeModel = descriptor.getTransmittedTypeModel();
      }
      if (getTransmittedTypeAccessor().setTransmittedType(moid, transmittedTypeModel))
      {
         System.out.println("rebuildEligibilityTable(moid=" + moid +
                            ",type=" + transmittedTypeModel + ") pass");
      }
      else
      {
         System.out.println("rebuildEligibilityTable(moid=" + moid +
                            ",type=" + transmittedTypeModel + ") fail");
         bRet = false;
      }

      // set the version
      String version = "1.1";

      // Every target is given version "1.1", eligible or not.
      if (getVersionAccessor().setVersion(moid, version))
      {
         System.out.println("rebuildEligibilityTable(moid=" + moid +
                            ",version=" + version + ") pass");
      }
      else
      {
         System.out.println("rebuildEligibilityTable(moid=" + moid +
                            ",version=" + version + ") fail");
         bRet = false;
      }
      return bRet;
   }

   /**
    * Updates the eligibility table from discovered targets.
    */
   public boolean rebuildEligibilityTable()
   {
      boolean bRet = true; // assume everything will work
      
      System.out.println("rebuilding Eligibility Table");

      // have the discovery subscriber list all the MOIDS it tracks, then
      // apply rebuildEligibilityTable to each one
      DiscoveryFilterSubscriber discoveryFilterSubscriber = 
         DiscoveryFilterSubscriber.getInstance();
      // Without the discovery subscriber nothing is rebuilt and false is returned.
      if (discoveryFilterSubscriber == null)
      {
         System.out.println("rebuildEligibilityTable() failed, missing DiscoveryFilterSubscriber");
         bRet = false;
      }
      else
      {
         // Only the moids the discovery subscriber tracks are rebuilt; the elements are cast to
         // Long.
         Vector moidVec = discoveryFilterSubscriber.getMoids();

         // Update eligibility for each tracked target
         Enumeration enumeration = moidVec.elements();
         while (enumeration.hasMoreElements())
         {
            Long moidLong = (Long)enumeration.nextElement();
            // A failing moid does not stop the loop; the rest are still rebuilt.
            if (!rebuildEligibilityTable(moidLong.longValue()))
            {
               bRet = false;
            }
         }
      }
      return bRet;
   }
}
