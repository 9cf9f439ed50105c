/*
 * Turns a properties file into a shared list of EligibilityDescriptor objects. The list is a
 * static field, so it is shared by every instance, and it is loaded lazily from the class resource
 * the first time it is asked for. Every input form (URL, file, file name, stream) ends in
 * setConfig(Properties), which rebuilds the list from numbered key groups. unload drops the list
 * so the next request reloads it.
 */
package com.ibm.eservice.eligibility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

public class EligibilityConfig
	implements EligibilityConstants
{	
	private final static String COPYRIGHT = "(C) Example Corp. 2000";	
	/**
	 * Null means not loaded; getEligibilityDescriptors then triggers a load.
	 */
	private static Vector eligibilityDescriptors;
	
	
	public EligibilityConfig(){
		super();
	}

	public void unload(){
		if(eligibilityDescriptors != null){
			eligibilityDescriptors.removeAllElements();
		}
		eligibilityDescriptors = null;
	}

	Vector getEligibilityDescriptors() throws EligibilityConfigException{
		if(eligibilityDescriptors == null){
			setConfig();
		}
		return eligibilityDescriptors;
	}

	/**
	 * The stream is closed in every case, and a failure on close is ignored.
	 */
	void setConfig(InputStream is) throws EligibilityConfigException{
		try{
			Properties p = new Properties();
			p.load(is);
			setConfig(p);
			System.out.println("Eligibility Configuration complete");
		}catch(IOException ioe){
			throw new EligibilityConfigException("Eligibility: IO exception");
		}finally{
			try{
				is.close();
			}catch(IOException ioe){
			}
		}
	}
	

	void setConfig(File file) throws EligibilityConfigException{
		try{
			FileInputStream in = new FileInputStream(file);
			setConfig(in);
		}catch(FileNotFoundException fnfe){
			throw new EligibilityConfigException("Eligibility: File Not Found exception");
		}
	}

	void setConfig(URL url) throws EligibilityConfigException{
		System.out.println("Using configuration url " + url);
		try{
			InputStream is = url.openStream();
			setConfig(is);
		}catch(IOException ioe){
			throw new EligibilityConfigException("Eligibility: IO exception");
		}
	}

	void setConfig(String filename) throws EligibilityConfigException{
		System.out.println("Eligibility using configuration file " + filename);
		setConfig(new File(filename));
	}

//	Default config is loaded as a resource next to this class.
	public void setConfig() throws EligibilityConfigException{
		
		// A missing resource throws instead of leaving an empty list.
		URL url = getClass().getResource(ELIGIBILITY_PROPERTIES_URL);
		if(url==null){
			throw new EligibilityConfigException("Eligibility: missing file "+ELIGIBILITY_PROPERTIES_URL);
		}
		setConfig(url);
	}

	/**
	 * Scans groups Eligibility.0.*, Eligibility.1.* and onward, and stops at the first index with
	 * none of the five keys. With groups 0, 1 and 3, group 3 is never read and shows up in the
	 * unused report. A null Properties gives an empty list.
	 */
	void setConfig(Properties p) throws EligibilityConfigException{
		System.out.println("Setting Eligibility configuration");
		unload();
		eligibilityDescriptors = new Vector();
		if(p==null){
			return;
		}
		int idNum = -1;
		while(true){
			// The index is bumped before use, so the scan starts at 0 and also moves on after an
			// invalid entry's continue.
			Object[] formObj = {new Integer(++idNum)};
			boolean haveEntry = false;
			String keyTransmittedTypeModel = MessageFormat.format("Eligibility.{0}.TransmittedTypeModel", formObj);
			String transmittedTypeModel = p.getProperty(keyTransmittedTypeModel);
			if(transmittedTypeModel != null)
					haveEntry = true;
			String keyType = MessageFormat.format("Eligibility.{0}.MachineType", formObj);
			String machineType = p.getProperty(keyType);
			if(machineType != null)
					haveEntry = true;
			String keyModel = MessageFormat.format("Eligibility.{0}.MachineModel", formObj);
			String machineModel = p.getProperty(keyModel);
			if(machineModel != null)
					haveEntry = true;
			String keyModelName = MessageFormat.format("Eligibility.{0}.MachineModelName", formObj);
			String machineModelName = p.getProperty(keyModelName);
			if(machineModelName != null)
					haveEntry = true;
			String keySerial = MessageFormat.format("Eligibility.{0}.MachineSerial", formObj);
			String machineSerial = p.getProperty(keySerial);
			if(machineSerial != null)
					haveEntry = true;
			if(haveEntry){
				// The model name is passed before the model, which is not the order the keys are
				// read in.
				EligibilityDescriptor descriptor = new EligibilityDescriptor(transmittedTypeModel, machineType, machineModelName, machineModel, machineSerial);
				// An invalid entry is skipped unadded, and its keys remain in the unused
				// report.
				if(!descriptor.isValid()){
					System.out.println("Descriptor is not valid " + descriptor);
					continue;
				}
				eligibilityDescriptors.addElement(descriptor);
				// Removing the consumed keys changes the caller's Properties, so whatever remains
				// is reported as unused.
				if(transmittedTypeModel != null)
					p.remove(keyTransmittedTypeModel);
				if(machineType != null)
					p.remove(keyType);
				if(machineModel != null)
					p.remove(keyModel);
				if(machineModelName != null)
					p.remove(keyModelName);
				if(machineSerial != null)
					p.remove(keySerial);
				continue;
			}else
				break;
		}
		if(p.size() != 0){
			System.out.println("Unused information in configuration file..."+p);
		}

	}

}
