package com.ibm.eservice.eligibility;

import com.ibm.eservice.inventory.eServiceInventoryManager;

import java.util.Enumeration;

/**
 * Determines if a discovered machine is eligible.
 */
public class EligibilityManager
{
   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    *  Cached eligibility configuration holding the descriptors.
    */
   private static EligibilityConfig config;

   /**
    * Decides whether a new instance is eligible by matching it against
    * the configured descriptors.
    * @param moid The key into the Inventory object table.
    * @return the descriptor associated with this object if the machine is
    *    eligible, null if the machine is not eligible
    */
   public EligibilityDescriptor createEligibilityDescriptor(long moid)
   {
      // get the type of the discovered machine
      String machineType = eServiceInventoryManager.getMachineType(moid);
      String machineModelName = eServiceInventoryManager.getMachineModelName(moid);
      String machineModel = eServiceInventoryManager.getMachineModel(moid);
      String machineSerial = eServiceInventoryManager.getMachineSerial(moid);

      System.out.println("createEligibilityDescriptor for type=" + machineType +
                         ", modelName=" + machineModelName +
                         ", model=" + machineModel + ", serial=" + machineSerial);
                         
      try
      {
         // The first descriptor whose describes() is non-null wins, so descriptor order decides
         // the result; the value returned is what describes() gives back.
         Enumeration enumeration = getConfig().getEligibilityDescriptors().elements();
         while (enumeration.hasMoreElements())
         {
            EligibilityDescriptor descriptor =
               (EligibilityDescriptor)enumeration.nextElement();
            EligibilityDescriptor d = descriptor.describes(machineType, machineModelName,
                                              machineModel, machineSerial);
            if (d != null)
            {
               System.out.println("Eligibility Manager, passes versus descriptor " + d);
               return d;
            }
         }
      }
      catch (EligibilityConfigException ex)
      {
         // A configuration error is treated as not eligible rather than passed on.
         System.out.println("Eligibility Manager, can't access configuration " + ex);
         System.out.println("Eligibility Manager, assuming not eligible");
      }

      return null; // not eligible
   }

   /**
    * @return EligibilityConfig
    */
   EligibilityConfig getConfig()
   {
      // The config is static and built on first use, then shared by every manager; this class
      // never replaces it.
      if (config == null)
      {
         config = new EligibilityConfig();
      }
      return config;
   }

}
