/*
 * Holds one performance report for a managed object and turns it into a transmission.
 * createByteCmr loads into memory the report file named after the system. process then renders an
 * XML header with pmCmrXmlGenerator from this object's moid, report length and send time. It
 * appends the raw report bytes after the XML and hands the combined array to pmTransmittableObject
 * to transmit. process needs createByteCmr to have filled the byte array whenever reportLength is
 * non-zero.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;
import com.ibm.sysmgt.capmgt.util.ITObjects;
import com.tivoli.twg.libs.ServiceNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Date;

public class pmCmrData
{

    public pmCmrData(long moid, long SentTime)
    {
        timeSent = 0L;
        reportLength = 0L;
        this.moid = 0L;
        this.moid = moid;
        timeSent = SentTime;
    }

    public boolean createByteCmr(ServiceNode sn)
    {
        boolean created = false;
        byte bcmrArray[] = null;
        String strType = null;
        String strSerial = null;
        String path = pmReportAdmin.getITDirectorPath();
        new File(String.valueOf(path).concat(String.valueOf("reports\\com\\ibm\\eService\\Pm")));
        try
        {
            String sysName = ITObjects.getSystemName(sn, moid);
            // The path is built with backslashes and then converted to File.separatorChar, so with
            // sysName "srv1" on a system using '/' it ends in
            // reports/com/ibm/eService/Pm/srv1.cmr.
            File report = new File(String.valueOf(path).concat(String.valueOf("\\")).concat(String.valueOf("reports\\com\\ibm\\eService\\Pm")).concat(String.valueOf("\\")).concat(String.valueOf(sysName)).concat(String.valueOf(".cmr")).replace('\\', File.separatorChar));
            if(report.exists())
            {
                reportLength = report.length();
                // The buffer is sized from the file length at this moment, and reportLength keeps
                // that size for the XML length attribute.
                cmrByteArray = new byte[(int)reportLength];
                FileInputStream cmrInput = new FileInputStream(report);
                cmrInput.read(cmrByteArray);
                cmrInput.close();
                // With debug false, which is the default, the file is deleted once read, so a
                // second call finds nothing and returns false.
                if(!debug)
                    report.delete();
                created = true;
            }
        }
        catch(FileNotFoundException fnfe)
        {
            System.out.println("Cmr file not found ");
            fnfe.printStackTrace();
        }
        catch(IOException ioe)
        {
            System.out.println("IO exception reading cmrfile ");
            ioe.printStackTrace();
        }
        // False when no report file exists or reading fails; true only after the bytes and
        // reportLength are set.
        return created;
    }

    public void process()
    {
        pmCmrXmlGenerator xml = new pmCmrXmlGenerator(this);
        String xmlString = xml.getXml();
        System.out.println("#### start XML data ####");
        System.out.println(xmlString);
        System.out.println("####  end  XML data ####");
        // getBytes uses the platform default charset.
        byte xmlByte[] = xmlString.getBytes();
        int bArray = Array.getLength(xmlByte);
        // The layout is the XML bytes followed by the report bytes: for a 10-byte XML and a 5-byte
        // report the array holds 15 bytes, and report byte 0 sits at index 10.
        byte transMissionArray[] = new byte[bArray + (int)reportLength];
        for(int x = 0; x < bArray; x++)
            transMissionArray[x] = xmlByte[x];

        // With reportLength 0 this loop does not run, so a cmrByteArray that was never filled is
        // not read.
        for(int x = bArray; x < bArray + (int)reportLength; x++)
            transMissionArray[x] = cmrByteArray[x - bArray];

        pmTransmittableObject transmitablObject = new pmTransmittableObject(transMissionArray, moid);
        System.out.println("pmCMRData XML string = ");
        String dataToSend = new String(transMissionArray);
        System.out.println(dataToSend);
        transmitablObject.transmit();
    }

    public String getDateString()
    {
        String strDateCollected = "";
        Date dateCollected = null;
        // timeSent is read as milliseconds since the epoch, which is what the Date constructor
        // expects.
        dateCollected = new Date(timeSent);
        strDateCollected = eServiceBaseXmlGenerator.formatDateTime(dateCollected);
        return strDateCollected;
    }

    public long getMoid()
    {
        return moid;
    }

    public long getReportLength()
    {
        return reportLength;
    }

    private static final String s_copyright = "(C) Sample Vendor 2000";
    /**
     * Package-visible; when true, report files are kept after reading.
     */
    boolean debug = false;
    private long timeSent;
    private long reportLength;
    private long moid;
    private byte cmrByteArray[];
}
