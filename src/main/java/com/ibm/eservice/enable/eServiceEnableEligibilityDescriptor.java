/*
 * Describes which machines are eligible: each instance holds optional machine type, model name,
 * model and serial patterns plus the transmitted type-model string. Configured instances are built
 * by eServiceEnableEligibilityConfig and filtered with isValid; describes then tests a concrete
 * machine against one and, on a match, returns a new descriptor filled with that machine's own
 * values. Only the model name may use a '*' wildcard; other fields must match exactly when set,
 * and an unset field matches anything.
 */
package com.ibm.eservice.enable;

import java.io.Serializable;

public class eServiceEnableEligibilityDescriptor implements Serializable, 
        Cloneable, eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    private String machineType;
    private String machineModelName;
    private String machineModel;
    private String machineSerial;
    private String transmittedTypeModel;

    eServiceEnableEligibilityDescriptor(
            String transmittedTypeModel, String machineType,
            String machineModelName, String machineModel, String machineSerial) {
        setTransmittedTypeModel(transmittedTypeModel);
        setMachineType(machineType);
        setMachineModelName(machineModelName);
        setMachineModel(machineModel);
        setMachineSerial(machineSerial);
        // With no transmitted value, type and model are joined: type "1234" and model "5AB" give
        // "12345AB"; if either is missing it stays null and isValid rejects the entry.
        makeTransmittedTypeModelValid();
    }
    
    private boolean makeTransmittedTypeModelValid() {
        if (getTransmittedTypeModel() != null) return true;
        if (getMachineType()!=null && getMachineModel()!=null) {
            setTransmittedTypeModel(getMachineType()+getMachineModel());
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Needs the transmitted value plus at least one machine field, so an entry that gives only
     * TransmittedTypeModel is rejected.
     */
    boolean isValid() {
        if (getTransmittedTypeModel() == null) return false;
        if (getMachineType() != null) return true;
        if (getMachineModelName() != null) return true;
        if (getMachineModel() != null) return true;
        if (getMachineSerial() != null) return true;
        return false;
    }
    
    private void setTransmittedTypeModel(String transmittedTypeModel) {
        this.transmittedTypeModel = transmittedTypeModel;
    }
    public String getTransmittedTypeModel() {
        return this.transmittedTypeModel;
    }
    private void setMachineType(String machineType) {
        this.machineType = machineType;
    }
    String getMachineType() {
        return this.machineType;
    }
    private void setMachineModelName(String machineModelName) {
        this.machineModelName = machineModelName;
    }
    String getMachineModelName() {
        return this.machineModelName;
    }
    private void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }
    String getMachineModel() {
        return this.machineModel;
    }
    private void setMachineSerial(String machineSerial) {
        this.machineSerial = machineSerial;
    }
    public String getMachineSerial() {
        return this.machineSerial;
    }
    
    /**
     * Used by describes to build its result without the public constructor's derivation step.
     */
    private eServiceEnableEligibilityDescriptor() {
    }
    /**
     * Turns null, empty and all-blank input into null, so a blank inventory value behaves like an
     * absent one.
     */
    private String trimmed(String s) {
        if (s!=null) {
            s = s.trim();
            if (s.equals("")) return null;
        }
        return s;
    }
 
    // pattern may contain a single '*' wildcard
    private boolean describes(String pattern,String s) {
        // A null pattern is unset and matches anything, including a null value.
        if (pattern==null) return true;
        if (pattern.equals(s)) return true;
        if (s==null) return false;
        int wild = pattern.indexOf('*');
        if (wild<0) return false;
        // The value must be at least as long as the pattern without its star, so prefix and suffix
        // cannot overlap: "AB*BC" rejects "ABC" although it starts with AB and ends with BC. Only
        // the first '*' is a wildcard; a later one must appear literally in the suffix.
        if (s.length()<pattern.length()-1) return false;
        if (wild>0) {
            String preWild = pattern.substring(0,wild);
            if (!s.startsWith(preWild)) return false;
        }
        if (wild+1<pattern.length()) {
            String postWild = pattern.substring(wild+1,pattern.length());
            if (!s.endsWith(postWild)) return false;
        }
        return true;
    }
    
    private boolean describesMachineType(String machineType) {
        if (getMachineType()!=null && 
                    !getMachineType().equals(machineType)) return false;
        return true;
    }
    private boolean describesMachineModelName(String machineModelName) {
        return describes(getMachineModelName(),machineModelName);
    }
    private boolean describesMachineModel(String machineModel) {
        if (getMachineModel()!=null && 
                    !getMachineModel().equals(machineModel)) return false;
        return true;
    }
    private boolean describesMachineSerial(String machineSerial) {
        if (getMachineSerial()!=null && 
                    !getMachineSerial().equals(machineSerial)) return false;
        return true;
    }

    eServiceEnableEligibilityDescriptor describes(
                String machineType,String machineModelName,
                String machineModel,String machineSerial) {
        // Trimming first keeps surrounding spaces in inventory data from causing a mismatch, and
        // makes blank values count as missing.
        machineType = trimmed(machineType);
        machineModelName = trimmed(machineModelName);
        machineModel = trimmed(machineModel);
        machineSerial = trimmed(machineSerial);
        
        if (!describesMachineType(machineType)) return null;
        if (!describesMachineModelName(machineModelName)) return null;
        if (!describesMachineModel(machineModel)) return null;
        if (!describesMachineSerial(machineSerial)) return null;

        // The result takes the configured transmitted value but the machine's own type, model
        // name, model and serial, so a wildcard pattern never appears in it.
        eServiceEnableEligibilityDescriptor d = new eServiceEnableEligibilityDescriptor();
        if (getTransmittedTypeModel()!=null) d.setTransmittedTypeModel(new String(getTransmittedTypeModel()));
        if (machineType!=null) d.setMachineType(new String(machineType));
        if (machineModelName!=null) d.setMachineModelName(new String(machineModelName));
        if (machineModel!=null) d.setMachineModel(new String(machineModel));
        if (machineSerial!=null) d.setMachineSerial(new String(machineSerial));
        
        // Descriptors that passed isValid already carry a transmitted value, so this fallback only
        // applies to descriptors that did not.
        if (d.getTransmittedTypeModel()==null) {
            if (d.getMachineType()==null || d.getMachineModel()==null) return null;
            d.setTransmittedTypeModel(d.getMachineType()+d.getMachineModel());
        }
        // A machine without a serial is never eligible, even when every pattern matched.
        if (d.getMachineSerial()==null) return null;
        return d;
    }
    
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append(getClass().getName());
		buf.append(",type="+getMachineType());
		buf.append(",modelName="+getMachineModelName());
		buf.append(",model="+getMachineModel());
		buf.append(",serial="+getMachineSerial());
		buf.append(",transmitted="+getTransmittedTypeModel());
		buf.append("]");
		return buf.toString();
	}
}
