/*
 * Supplies the inventory-specific parts of an XML document to the base generator. The wrapped data
 * is treated as InventoryData, the header is a fixed DTD entity declaration, the machine
 * attributes are built from its type, serial and platform, and the body is the data's own XML.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;

public class eServiceInventoryXmlGenerator extends eServiceBaseXmlGenerator
{
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServiceInventoryXmlGenerator(Object data)
    {
        super(data);
    }

    /**
     * Casts the object given to the constructor; data of any other type makes each getter below
     * fail with a ClassCastException.
     */
    protected InventoryData getInv()
    {
        return (InventoryData)getData();
    }

    protected String getDataHeader()
    {
    //    <!ENTITY % inventory-database
    //    SYSTEM "inventory-database.dtd"
    //    >
    //    %inventory-database;


        String strData = null;

        // Builds a bracketed internal subset that declares the inventory-database parameter entity
        // and then references it.
        strData  = "\n[\n";
        strData += "<!ENTITY % inventory-database\n";
        strData += "SYSTEM \"inventory-database.dtd\"\n";
        strData += ">\n";
        strData += "%inventory-database;\n";
        strData += "]\n";

        return strData;
    }


    /**
     * A null field value appears as the text null inside its attribute.
     */
    protected String getSendingMachine()
    {
        String strData = null;

                            //    machine-type="THINKPAD" serial="987654321" platform="WINNT"
        strData = "machine-type=\""+getInv().getMachineType()+"\"";
        strData += " serial=\""+getInv().getMachineSerial()+"\"";
        strData += " platform=\""+getInv().getPlatform()+"\"";
        return strData;
    }

    /**
     * Builds the same attributes as getSendingMachine, so the sending and owning machines come out
     * identical.
     */
    protected String getOwningMachine()
    {
        String strData = null;

                            //     machine-type="THINKPAD" serial="987654321" platform="WINNT"
        strData = "machine-type=\""+getInv().getMachineType()+"\"";
        strData += " serial=\""+getInv().getMachineSerial()+"\"";
        strData += " platform=\""+getInv().getPlatform()+"\"";
        return strData;
    }

    protected String getDataXml()
    {
        return getInv().getXml();
    }

    public static void main(String[] args)
    {
    }
}
