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

//==============================================================
/**
 *
 * Transmitable object that represents one cmr file
 *
 */
public class pmCmrData {
  /**
   * Constructs a pmCmrData object
   * @param moid the moid to get the cmr file for
   * @param SentTime the time the data was sent
   */
  public pmCmrData (long moid, long SentTime) {
    // timeSent is in milliseconds since the epoch, which is how getDateString reads it.
    super();
    this.moid = moid;
    timeSent = SentTime;
 }



  /**
   * Reads the cmr report of this moid into a byte array.
   * Returns true if the report file was found and read.
   */
  public boolean createByteCmr (ServiceNode sn) {
      boolean created = false;
      byte[] bcmrArray = null; // to read cmrfile to
      String strType = null;
      String strSerial = null;
      String path = pmReportAdmin.getITDirectorPath();
      File myFile = null;
      String sysName = "";
      File report = null;
      FileInputStream cmrInput = null;
      // get add directory path

      myFile = new File(path + "reports\\com\\ibm\\eService\\Pm");
      try {
      sysName = ITObjects.getSystemName(sn,moid);
      // path is extended in place. The file read is <ITDirector
      // path>\reports\com\ibm\eService\Pm\<system name>.cmr.
      report = new File(path += "\\" + "reports\\com\\ibm\\eService\\Pm" + "\\" + sysName+".cmr");
       if (report.exists()) {
        reportLength = report.length();
        // The buffer is sized from the file length cast to int. This size later decides how many
        // report bytes process appends.
        cmrByteArray = new byte[(int)reportLength];
        cmrInput =  new FileInputStream(report);
        cmrInput.read(cmrByteArray);
        cmrInput.close();
        // The report is deleted after it is read unless debug is set, so a second call for the
        // same moid finds no file and returns false.
        if (!debug)  // because once it is used it will be deleted
           report.delete();
         created = true;
       }
      }
         catch (FileNotFoundException fnfe) {
            System.out.println ("Cmr file not found ");
            fnfe.printStackTrace();
         }

        catch (IOException ioe) {
           System.out.println ("IO exception reading cmrfile ");
           ioe.printStackTrace();
        }
        finally {
           if (cmrInput != null) {
              try {
                 cmrInput.close();
              } catch (IOException ce) {
                 ce.printStackTrace();
              }
           }
        }

  return created;
}




  /**
   * If createByteCmr did not succeed first, reportLength is 0 and only the XML is transmitted. In
   * that case the null cmrByteArray is never touched.
   */
  public void process () {

  pmCmrXmlGenerator xml = new pmCmrXmlGenerator(this);
  String xmlString = xml.getXml();

    // debugging XML code
    System.out.println ("#### start XML data ####");
    System.out.println (xmlString);
    System.out.println ("####  end  XML data ####");

  // getBytes uses the platform default charset, so the XML byte count can differ from its
  // character count.
  byte[] xmlByte = xmlString.getBytes();// get xml string and send that
                                                  // to the rawTransmittable
  int bArray = Array.getLength(xmlByte);

  // The layout is the XML bytes followed by the raw report. For example, 120 XML bytes plus a
  // 4000-byte report make a 4120-byte array with the report starting at index 120.
  byte[] transMissionArray = new byte[bArray + (int)reportLength];
  //concatate byte arrays xml byte array and raw cmr data
  //first copy in xml, then the raw cmr data

  for (int x = 0; x < bArray; x++)
    transMissionArray[x] = xmlByte[x];

  for (int x = bArray; x < bArray + (int)reportLength ; x++)
    transMissionArray[x] = cmrByteArray[x - bArray];


    pmTransmittableObject transmitablObject = new pmTransmittableObject(transMissionArray, moid);

    System.out.println ("pmCMRData XML string = ");
     String dataToSend = new String(transMissionArray);
     System.out.println (dataToSend);
     transmitablObject.transmit();
}


//==========================================================
/**
 * This method will get the date string of the sent time
 *
 * @return a string containing the formated date
 */
public String getDateString () {
    String strDateCollected = "";
    Date dateCollected = null;

    dateCollected = new Date(timeSent);
    strDateCollected = eServiceBaseXmlGenerator.formatDateTime(dateCollected);

    return strDateCollected;
  }
public long getMoid () {
  return moid;
}

public long getReportLength () {
 return reportLength;
}

//==========================================================
// Variables


boolean debug = false;
private long timeSent = 0;
private long reportLength = 0;
private long moid = 0;
private byte[] cmrByteArray;



}
