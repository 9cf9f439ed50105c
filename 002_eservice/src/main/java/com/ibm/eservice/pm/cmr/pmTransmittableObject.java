package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseXmlParser;
import com.ibm.eservice.commsmgr.LogRemover;
import com.ibm.eservice.commsmgr.eServiceCommsQueue;
import com.ibm.eservice.commsmgr.eServiceCommsServer;
import com.ibm.eservice.commsmgr.eServiceCommsTransmittableObject;
import com.ibm.eservice.pm.cmm.eServicePmConstants;

import java.util.Date;

/**
 * Carries one performance XML document for one moid through a comms queue. A valid server reply
 * logs the moid in pmTransmissionLog and raises an OK event. An invalid reply, or a reported
 * failure, raises a fail event for the same moid.
 */
public class pmTransmittableObject 
	extends eServiceCommsTransmittableObject
	implements eServicePmConstants
{

  private static final String nameLog = "PMLogRemover";
  /**
   * One remover per queue, found by the name in nameLog. removeLogs passes the whole
   * pmTransmissionLog to removeLog.
   */
  static class PMLogRemover extends LogRemover {
  	final pmTransmittableObject owner;
  	private final String COPYRIGHT =
  		"(C) IBM Corp. 2000";  
  		
    public PMLogRemover(pmTransmittableObject owner) {
    	super(nameLog);
    	this.owner = owner;
    }

    /**
     * remove logs which have been sent.
     * @ibm-not-published
     */
    public void removeLogs() {
      removeLog(pmTransmissionLog.getTransmissionLog());
    }

  }


  private long pmMoid; 
  private byte[] cmrByteArray;

  
  
  /**
   * create the log remover if we don't already have one in place...
   * @ibm-not-published 
   */
   private void createLogRemover(eServiceCommsQueue queue) {
    LogRemover remover;

    // Looking up by name first means enqueuing many objects on one queue registers a single
    // remover. That remover keeps the object that created it as its owner.
    remover = LogRemover.getLogRemover(queue,nameLog);
    if(remover == null){
      System.out.println("Creating PMLogRemover...");
      remover = new PMLogRemover(this);
      LogRemover.addLogRemover(queue,remover);
      System.out.println("...Created PMLogRemover");
    }
  }


 
  /**
   @param ByteArray    Byte Array for the xml Doc 
   @param moid the moid that the performance data refers to
   @ibm-api
   */
  public pmTransmittableObject(byte[] ByteArray, long moid) {
    System.out.print("creating pmTaransmittableObject" +
      "for moid -" + moid  );
     // The array is held as given, not copied, and getTransmissionData returns this same array.
     cmrByteArray = ByteArray;
     pmMoid = moid;
  }
  
  
  /**
   * return the xml Doc bytes to be transmitted
   * @ibm-not-published 
   */
  public byte[] getTransmissionData() {
    // The string is decoded with the platform default charset and is only printed; the raw bytes
    // are what gets sent.
    String dataToSend = new String(cmrByteArray);
    System.out.println("pmTransmittableObject XML string = " );
    System.out.println(dataToSend);

    return cmrByteArray;
  }


  /**
   * @param queue the queue this has been added to.
   * @ibm-api
   */
  public void enqueued(eServiceCommsQueue queue) {
    System.out.print("InventoryData " +
      ": enqueued");
      createLogRemover(queue);      //make sure there is a log remover for this queue
  }

  /**
   * @param queue the queue that has deleted this.
   * @param reason the cause for this dequeuing operation:
   *    <ol>
   *      <li>
   *      OBJECT_SENT, meaning this TransmittableObject has been sent
   *      <li>
   *      OBJECT_DELETED, meaning this TransmittableObject has been
   *                      deleted from the queue
   *      <li>
   *      OBJECT_EXPIRED, meaning this TransmittableObject has expired
   *  </ol>
   * @ibm-api
   */

  public void dequeued(eServiceCommsQueue queue, int reason) {
    System.out.print("InventoryData " +
      ": dequeued " + reason);
  }



   /**
   * when the server response is valid add a transmission Log entry
   * and generate the transmission OK event, otherwise treat it as a failure.
   * @ibm-api
   */
  public void transmissionComplete(String response) {
    System.out.println(getClass().getName() + ".transmissionComplete");

    eServiceBaseXmlParser xmlParser = new eServiceBaseXmlParser (response);
    
    // The reply must parse as valid XML before anything is logged. Otherwise the object goes
    // through transmissionFailed like any other failure.
    if(xmlParser.isValid()) {

      Date date = new Date();
      // The log entry is stamped with the local time the reply was handled, not the time the
      // object was queued.
      pmTransmissionLog.add(pmMoid,date);
      pmTransmissionOkEvent event =
          new pmTransmissionOkEvent (
          pmMoid,
          "");

      event.generate(eServiceCommsServer.getCloser());
    } else {
      System.out.println("Server response not successful");
      transmissionFailed(14); 

    }
  
  }

  /**
   * When a failure occured then generate a transmission Fail event 
   *@param reason the cause for this failure operation
   * @ibm-api
   */
  
  
  public void transmissionFailed(int reason) {
   //create pmTransmissionFailEvent
    System.out.println("performance Data " +
        ": transmissionFailed");

   pmTransmissionFailEvent event =
    new pmTransmissionFailEvent (
        pmMoid,
        "");
    event.generate(eServiceCommsServer.getCloser());
  }
 
}
