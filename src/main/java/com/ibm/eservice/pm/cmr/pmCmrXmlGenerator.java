/*
 * Renders the XML metadata that goes in front of a performance report in a transmission, drawing
 * on the pmCmrData passed to the constructor. The type-model and serial come from the managed
 * object found by that data's moid. The length attribute comes from the report length, and the
 * timestamp comes from the data's send time. getDataHeader declares an entity and getDataXml sets
 * a name attribute, both built from the same type-model text, so the generic-data element refers
 * to that external entity. Putting these pieces into one document is left to the inherited getXml,
 * which pmCmrData.process calls.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;
import com.ibm.eservice.eligibility.EligibilityDescriptor;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

public class pmCmrXmlGenerator extends eServiceBaseXmlGenerator
{

    /**
     * data must be a pmCmrData, because getCmr casts it and the other methods all go through
     * getCmr.
     */
    public pmCmrXmlGenerator(Object data)
    {
        super(data);
    }

    protected pmCmrData getCmr()
    {
        // Throws ClassCastException if the constructor was given any other type.
        return (pmCmrData)getData();
    }

    protected String getDataHeader()
    {
        String strDataHeader = null;
        strDataHeader = "\n [\n";
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("   <!ENTITY % extrafields SYSTEM \"extrafields.dtd\">\n"));
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("   %extrafields;\n\n"));
        // The entity name repeats the type-model twice and then adds 0: for a type-model "AB" this
        // writes "<!ENTITY _AB-AB-0". Each call to getXmlMachineTypeModel looks up the managed
        // object again.
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("   <!ENTITY _").concat(String.valueOf(getXmlMachineTypeModel())).concat(String.valueOf("-")).concat(String.valueOf(getXmlMachineTypeModel())).concat(String.valueOf("-")).concat(String.valueOf("0\n")));
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("      SYSTEM \"NetfinityPM-data\"\n"));
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("      NDATA NetfinityPM\n"));
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("   >\n"));
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf("   <!NOTATION NetfinityPM SYSTEM \"\">\n"));
        strDataHeader = String.valueOf(strDataHeader).concat(String.valueOf(" ]\n"));
        return strDataHeader;
    }

    protected String getSendingMachine()
    {
        String strData = null;
        // The type-model and serial are those of the managed object behind the report's moid.
        strData = String.valueOf("machine-type=\"").concat(String.valueOf(getXmlMachineTypeModel()));
        strData = String.valueOf(strData).concat(String.valueOf("\"\n"));
        strData = String.valueOf(strData).concat(String.valueOf(" serial=\"").concat(String.valueOf(getXmlSerialNumber())).concat(String.valueOf("\"\n")));
        strData = String.valueOf(strData).concat(String.valueOf(" platform=\"Netfinity\"\n"));
        return strData;
    }

    protected String getOwningMachine()
    {
        String strData = null;
        // Produces the same text as getSendingMachine.
        strData = String.valueOf("machine-type=\"").concat(String.valueOf(getXmlMachineTypeModel()));
        strData = String.valueOf(strData).concat(String.valueOf("\"\n"));
        strData = String.valueOf(strData).concat(String.valueOf(" serial=\"").concat(String.valueOf(getXmlSerialNumber())).concat(String.valueOf("\"\n")));
        strData = String.valueOf(strData).concat(String.valueOf(" platform=\"Netfinity\"\n"));
        return strData;
    }

    protected String getDataXml()
    {
        String strXmlForThisData = null;
        strXmlForThisData = "<generic-data\n";
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("   external=\"TRUE\"\n"));
        // Must match the entity name in getDataHeader, "_AB-AB-0" for type-model "AB", so that the
        // element points to the declared external data.
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("   name=\"_").concat(String.valueOf(getXmlMachineTypeModel())).concat(String.valueOf("-")).concat(String.valueOf(getXmlMachineTypeModel())).concat(String.valueOf("-")).concat(String.valueOf("0")).concat(String.valueOf("\"\n")));
        // The number of report bytes appended after the XML, as set by createByteCmr; 0 if no
        // report was read.
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("   length=\"").concat(String.valueOf(getCmr().getReportLength())).concat(String.valueOf("\">\n")));
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("  <extrafields>\n"));
        // The send time given to pmCmrData, formatted by eServiceBaseXmlGenerator.formatDateTime.
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("   <timestamp name=\"timestamp\">").concat(String.valueOf(getCmr().getDateString())).concat(String.valueOf("</timestamp>\n")));
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("  </extrafields>\n"));
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf("</generic-data>\n\n"));
        return strXmlForThisData;
    }

    protected String getXmlMachineTypeModel()
    {
        String strTypeModel = "";
        eServiceEnableManagedObject mo = eServiceEnableRemoteManager.getManagedObject(getCmr().getMoid());
        // An unknown moid leaves the empty string, so the entity name becomes "_--0" and the
        // type-model attributes are empty.
        if(mo != null)
        {
            EligibilityDescriptor descriptor = mo.getEligibilityDescriptor();
            strTypeModel = descriptor.getTransmittedTypeModel();
        }
        // Escaped because the value is placed inside attribute values and the DTD declarations.
        return escapeXmlSpecials(strTypeModel);
    }

    protected String getXmlSerialNumber()
    {
        String strSerial = "";
        EligibilityDescriptor descriptor = null;
        eServiceEnableManagedObject mo = eServiceEnableRemoteManager.getManagedObject(getCmr().getMoid());
        if(mo != null)
        {
            descriptor = mo.getEligibilityDescriptor();
            // Same lookup as getXmlMachineTypeModel, but reading the machine serial; empty when no
            // managed object is found.
            strSerial = descriptor.getMachineSerial();
        }
        return escapeXmlSpecials(strSerial);
    }

    private static final String s_copyright = "(C) Sample Vendor 2000";
}
