package com.ibm.eservice.enable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

public class eServiceEnableEligibilityConfig implements eServiceEnableConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    /**
     * Static, so every instance shares one list; null means not loaded yet, while an empty Vector
     * means loaded with no usable entries.
     */
    private static Vector eligibilityDescriptors;

    void unload() {
        if (eligibilityDescriptors != null) {
            // Emptying before dropping the reference also clears the list for any caller still
            // holding the Vector returned earlier.
            eligibilityDescriptors.removeAllElements();
        }
        eligibilityDescriptors = null;
    }
    
    /**
     * Loads from the default properties resource on first use, and again after each unload.
     */
    Vector getEligibilityDescriptors() throws eServiceEnableConfigException {
        if (eligibilityDescriptors == null) {
            setConfig();
        }
        return eligibilityDescriptors;
    }
    
    void setConfig(InputStream is) throws eServiceEnableConfigException {
        try {
            Properties p = new Properties();
            p.load(is);
            setConfig(p);
            System.out.println("Eligibility Configuration complete");
        } catch (java.io.IOException ioe) {
            throw new eServiceEnableConfigException("eServiceEnableEligibility: IO exception");
        } finally {
            // The stream is closed whether loading succeeded or failed, and an error on close is
            // ignored.
            try { is.close(); } catch (IOException ioe) { }
        }
    }
    
    /**
     * String names become a File, a File becomes a stream and a URL is opened as a stream, so
     * every source ends in the InputStream overload and then the Properties overload.
     */
    void setConfig(File file) throws eServiceEnableConfigException {
        try {
            FileInputStream in = new FileInputStream(file);
            setConfig(in);
        } catch (FileNotFoundException fnfe) {
            throw new eServiceEnableConfigException("eServiceEnableEligibility: File Not Found exception");
        }
    }
    
    void setConfig(URL url) throws eServiceEnableConfigException {
        System.out.println("Using configuration url "+url);
        try {
            InputStream is = url.openStream();
            setConfig(is);
        } catch (IOException ioe) {
            throw new eServiceEnableConfigException("eServiceEnableEligibility: IO exception");
        }
    }
        
    void setConfig(String filename) throws eServiceEnableConfigException {
        System.out.println("eServiceEnableEligibility using configuration file "+filename);
        setConfig(new File(filename));
    }
    
    void setConfig() throws eServiceEnableConfigException {
        // The name is relative, so the resource is looked up in this class's package on the class
        // path.
        URL url = getClass().getResource("eServiceEnableEligibility.properties"); 
        if (url==null) {
            throw new eServiceEnableConfigException("eServiceEnableEligibility: missing file eServiceEnableEligibility.properties");
        }
        setConfig(url);
    }
    
    void setConfig(Properties p) throws eServiceEnableConfigException {
        System.out.println("Setting Eligibility configuration");
        // The old list is discarded first, so a null Properties leaves an empty, loaded list
        // rather than the previous rules.
        unload();
        eligibilityDescriptors = new Vector();
        if (p==null) return;
        
        int idNum = -1;
        // Indexes start at 0 and run until the first index with none of the five keys, so a gap
        // ends parsing: with entries 0, 1 and 3, entry 3 is never read and stays in p as unused.
        while (true) {
            Object[] formObj = new Object[] { new Integer(++idNum) };

            boolean haveEntry = false;
            
            String keyTransmittedTypeModel = MessageFormat.format("Eligibility.{0}.TransmittedTypeModel",formObj);
            String transmittedTypeModel = p.getProperty(keyTransmittedTypeModel);
            if (transmittedTypeModel!=null) haveEntry = true;
            
            String keyType = MessageFormat.format("Eligibility.{0}.MachineType",formObj);
            String machineType = p.getProperty(keyType);
            if (machineType!=null) haveEntry = true;
            
            String keyModel = MessageFormat.format("Eligibility.{0}.MachineModel",formObj);
            String machineModel = p.getProperty(keyModel);
            if (machineModel!=null) haveEntry = true;
            
            String keyModelName = MessageFormat.format("Eligibility.{0}.MachineModelName",formObj);
            String machineModelName = p.getProperty(keyModelName);
            if (machineModelName!=null) haveEntry = true;

            String keySerial = MessageFormat.format("Eligibility.{0}.MachineSerial",formObj);
            String machineSerial = p.getProperty(keySerial);
            if (machineSerial!=null) haveEntry = true;
            
            if (!haveEntry) break;
                        
            // Missing keys are passed on as null; the descriptor derives the transmitted value
            // from type plus model when none is given.
            eServiceEnableEligibilityDescriptor descriptor = new eServiceEnableEligibilityDescriptor(
                                    transmittedTypeModel,machineType,
                                    machineModelName,machineModel,machineSerial);
                                    
            // An invalid entry's keys are not removed, so they show up in the unused-information
            // message below.
            if (!descriptor.isValid()) {
                System.out.println("Descriptor is not valid "+descriptor);
                continue;
            }
                        
            eligibilityDescriptors.addElement(descriptor);

            // Removing the keys it used leaves p holding only what no descriptor took, which the
            // size check below reports.
            if (transmittedTypeModel!=null) p.remove(keyTransmittedTypeModel);
            if (machineType!=null) p.remove(keyType);
            if (machineModel!=null) p.remove(keyModel);
            if (machineModelName!=null) p.remove(keyModelName);
            if (machineSerial!=null) p.remove(keySerial);                                        
        }
        
        if (p.size()!=0) {
            System.out.println("Unused information in configuration file..."+p);
        }
    }
}
