package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;
import com.ibm.eservice.enable.eServiceEnableEligibilityDescriptor;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

/**
 * Extends the base CMR XML generator class <code>eServiceBaseXmlGenerator</code>
 * with functionality specific to creating a PM CMR XML.
 */
public class pmCmrXmlGenerator extends eServiceBaseXmlGenerator {
	/**
	 * Create a generator using the provided data source.
	 * 
	 * @param data
	 *            A CMR from which to create the XML.
	 * 
	 */
	public pmCmrXmlGenerator(Object data) {
		// The data is held by the base class; getCmr casts it to pmCmrData, so a different type
		// only fails when the first report field is read.
		super(data);
	};

	/**
	 * Returns the report data cast as a PM CMR.
	 * 
	 * @return The CMR data.
	 */
	protected pmCmrData getCmr() {
		return (pmCmrData) getData();
	}

	/**
	 * Returns the formatted XML header for this CMR.
	 * 
	 * @return The formatted header.
	 */
	protected String getDataHeader() {
		String strDataHeader = null;

		// The header is an internal DTD subset. It pulls in extrafields.dtd, which defines the
		// extrafields element written by getDataXml, and declares the unparsed entity that the
		// generic-data element names.
		strDataHeader = "\n [\n";
		strDataHeader = strDataHeader.concat("   <!ENTITY % extrafields SYSTEM \"extrafields.dtd\">\n");
		strDataHeader = strDataHeader.concat("   %extrafields;\n\n");
		// The entity name is "_" plus the type-model twice, then "-0". For a type-model "ABC" it
		// reads "_ABC-ABC-0", and for an unknown device "_--0".
		strDataHeader = strDataHeader.concat("   <!ENTITY _" + getXmlMachineTypeModel() + "-"
				+ getXmlMachineTypeModel() + "-" + "0\n");
		strDataHeader = strDataHeader.concat("      SYSTEM \"NetfinityPM-data\"\n");
		strDataHeader = strDataHeader.concat("      NDATA NetfinityPM\n");
		strDataHeader = strDataHeader.concat("   >\n");
		strDataHeader = strDataHeader.concat("   <!NOTATION NetfinityPM SYSTEM \"\">\n");
		strDataHeader = strDataHeader.concat(" ]\n");

		return strDataHeader;
	}

	/**
	 * Returns the sending machine XML.
	 * 
	 * @return The formatted sending machine XML.
	 */
	protected String getSendingMachine() {
		String strData = null;

		// Sending and owning machine text is identical, because both come from the same managed
		// object.
		strData = "machine-type=\"" + getXmlMachineTypeModel() + "\"\n";
		strData = strData.concat(" serial=\"" + getXmlSerialNumber() + "\"\n");
		strData = strData.concat(" platform=\"Netfinity\"\n");

		return strData;
	}

	/**
	 * Returns the owning machine XML.
	 * 
	 * @return The formatted owning machine XML.
	 */
	protected String getOwningMachine() {
		String strData = null;

		strData = "machine-type=\"" + getXmlMachineTypeModel() + "\"\n";
		strData = strData.concat(" serial=\"" + getXmlSerialNumber() + "\"\n");
		strData = strData.concat(" platform=\"Netfinity\"\n");

		return strData;
	}

	/**
	 * Returns the generic-data XML element describing this CMR.
	 * 
	 * @return The formatted data XML.
	 */
	protected String getDataXml() {
		String strXmlForThisData = null;

		strXmlForThisData = "<generic-data\n";
		strXmlForThisData = strXmlForThisData.concat("   external=\"TRUE\"\n");
		// This name must match the entity declared in getDataHeader, character for character.
		strXmlForThisData = strXmlForThisData.concat("   name=\"_" + getXmlMachineTypeModel() + "-"
				+ getXmlMachineTypeModel() + "-" + "0" + "\"\n");
		strXmlForThisData = strXmlForThisData.concat("   length=\"" + getCmr().getReportLength() + "\">\n");
		strXmlForThisData = strXmlForThisData.concat("  <extrafields>\n");
		strXmlForThisData = strXmlForThisData.concat("   <timestamp name=\"timestamp\">" + getCmr().getDateString()
				+ "</timestamp>\n");
		strXmlForThisData = strXmlForThisData.concat("  </extrafields>\n");
		strXmlForThisData = strXmlForThisData.concat("</generic-data>\n\n");

		return strXmlForThisData;
	}

	/**
	 * Returns the machine type and model number to be placed in the XML data
	 * header. This is the <code>transmittedTypeModel</code> from the
	 * eligibility descriptor for the device, or an empty string if the device
	 * is unknown.
	 * 
	 * @return A string representing the formatted machine type.
	 */
	protected String getXmlMachineTypeModel() {
		String strTypeModel = "";

		// Each call looks the managed object up again by MOID. getDataHeader therefore does two
		// lookups.
		eServiceEnableManagedObject mo = eServiceEnableRemoteManager.getManagedObject(getCmr().getMoid());
		// For an unknown MOID the value stays "" rather than null, so the attribute is written
		// empty instead of as "null".
		if (mo != null) {
			eServiceEnableEligibilityDescriptor descriptor = mo.getEligibilityDescriptor();
			strTypeModel = descriptor.getTransmittedTypeModel();
		}

		// Escaped because the value goes into attribute values and an entity name.
		return escapeXmlSpecials(strTypeModel);
	}

	/**
	 * Returns the serial number to be placed in the XML data header.
	 * 
	 * @return A string representing the formatted serial number.
	 */
	protected String getXmlSerialNumber() {
		String strSerial = "";

		// Uses the same lookup and empty-string fallback as getXmlMachineTypeModel.
		eServiceEnableManagedObject mo = eServiceEnableRemoteManager.getManagedObject(getCmr().getMoid());
		if (mo != null) {
			eServiceEnableEligibilityDescriptor descriptor = mo.getEligibilityDescriptor();
			strSerial = descriptor.getMachineSerial();
		}

		return escapeXmlSpecials(strSerial);
	}
}
