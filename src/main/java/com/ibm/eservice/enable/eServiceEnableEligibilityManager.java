/*
 * Decides whether the managed object with a given id is eligible by reading its type, model name,
 * model and serial from the inventory manager and testing them against the configured descriptors
 * in file order. The first matching descriptor gives back its machine-specific copy. No match, or
 * a configuration that cannot be loaded, gives null, and the latter is logged as not eligible.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.inventory.eServiceInventoryManager;

import java.util.Enumeration;

public class eServiceEnableEligibilityManager implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	/**
	 * Static and created on first use, so all managers share one config and, through it, one
	 * loaded descriptor list.
	 */
	private static eServiceEnableEligibilityConfig config;

    eServiceEnableEligibilityDescriptor createEligibilityDescriptor(long moid) {
		String machineType = eServiceInventoryManager.getMachineType(moid);
		String machineModelName = eServiceInventoryManager.getMachineModelName(moid);
		String machineModel = eServiceInventoryManager.getMachineModel(moid);
		String machineSerial = eServiceInventoryManager.getMachineSerial(moid);
        System.out.println("createEligibilityDescriptor for type="+machineType+", modelName="+machineModelName+", model="+machineModel+", serial="+machineSerial); 
        try {
            Enumeration enumeration = getConfig().getEligibilityDescriptors().elements();
            while (enumeration.hasMoreElements()) {
                eServiceEnableEligibilityDescriptor descriptor = 
                        (eServiceEnableEligibilityDescriptor)enumeration.nextElement();
                eServiceEnableEligibilityDescriptor d = descriptor.describes(machineType,machineModelName,machineModel,machineSerial);
                if (d!=null) { 
                    System.out.println("Eligibility Manager, passes versus descriptor "+d);
                    return d;
                }
            }
        } catch (eServiceEnableConfigException ex) {
            System.out.println("Eligibility Manager, can't access configuration "+ex);
            System.out.println("Eligibility Manager, assuming not eligible");
        }
	    return null;	
    }
    eServiceEnableEligibilityConfig getConfig() {
        if (config==null) {
            config = new eServiceEnableEligibilityConfig();
        }
        return config;
    }
}
