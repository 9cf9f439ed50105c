package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseXmlParser;
import com.ibm.eservice.commsmgr.LogRemover;
import com.ibm.eservice.commsmgr.eServiceCommsQueue;
import com.ibm.eservice.commsmgr.eServiceCommsServer;
import com.ibm.eservice.commsmgr.eServiceCommsTransmittableObject;
import com.ibm.eservice.pm.cmm.eServicePmConstants;

import java.util.Date;

/**
 * Performance data for one managed object. A valid server response logs the transmission date and
 * raises an ok event; anything else raises a fail event.
 */
public class pmTransmittableObject extends eServiceCommsTransmittableObject implements eServicePmConstants
{
  private static final String nameLog = "PMLogRemover";

  private byte[] cmrByteArray;
  private long pmMoid;
  /**
   * create log remover.
   *@param queue the eServiceCommsQueue to containing the object.
   */
  private void createLogRemover(eServiceCommsQueue queue)
  {
    // One remover per queue under this name; later enqueues reuse the registered one.
    LogRemover remover = LogRemover.getLogRemover(queue, nameLog);
    if (remover == null)
    {
      System.out.println("Creating PMLogRemover...");
      // The remover keeps a reference to the object that first created it.
      remover = new PMLogRemover(this);
      LogRemover.addLogRemover(queue, remover);
      System.out.println("...Created PMLogRemover");
    }
  }

  static class PMLogRemover extends LogRemover
  {
    final pmTransmittableObject owner;
    private final String COPYRIGHT = "(C) IBM Corp. 2000";

    public PMLogRemover(pmTransmittableObject owner)
    {
      super(nameLog);
      this.owner = owner;
    }

    public void removeLogs()
    {
      // Clears the shared transmission log.
      removeLog(pmTransmissionLog.getTransmissionLog());
    }
  }
  /**
   * create pmTransmittableObject.
   * @param ByteArray the data to transmit
   * @param moid the MOID of the managed object
   */
  public pmTransmittableObject(byte[] ByteArray, long moid)
  {
    System.out.print("creating pmTaransmittableObject"+"for moid -"+moid);
    // The array is kept as given, so later changes by the caller show up in the transmitted data.
    cmrByteArray = ByteArray;

    pmMoid = moid;
  }

  public long getMoid()
  {
    return pmMoid;
  }

  /**
   * Return the data to be transmitted.
   *
   *@return the data as a byte array
   */
  public byte[] getTransmissionData()
  {
    // Decoded with the platform default charset for logging only; the raw bytes are returned
    // unchanged.
    String xml = new String(cmrByteArray);
    System.out.println("pmTransmittableObject XML string = ");
    System.out.println(xml);
    return cmrByteArray;

  }

  /**
   * Called when the object is put into a queue.
   * @param queue the queue the object is being placed in
   */
  public void enqueued(eServiceCommsQueue queue)
  {
    System.out.print("pmTransmittableObject : enqueued");

    createLogRemover(queue);
  }

  /**
   * This method is called when the object is removed from the queue.
   * @param queue the queue the object is being removed from
   */
  public void dequeued(eServiceCommsQueue queue, int reason)
  {
    System.out.print("pmTransmittableObject : dequeued "+reason) ;
  }

  /**
   * Called when the object is successfully sent.
   * check the the response from server is ok
   * @param response the response from the server.
   */
  public void transmissionComplete(String response)
  {
    System.out.println(getClass().getName()+".transmissionComplete");

    eServiceBaseXmlParser xmlParser = new eServiceBaseXmlParser(response);


    // Only a response the parser accepts counts as success, and the date is logged before the ok
    // event is generated.
    if (xmlParser.isValid())
    {
      Date date = new Date();

      /*
      * Add the transmission date to the transmission log
      */
      pmTransmissionLog.add(pmMoid, date);

      /*
      * genarate ok transmission event.
      */
      pmTransmissionOkEvent event = new pmTransmissionOkEvent(pmMoid, "");
      event.generate(eServiceCommsServer.getCloser());
    }
    else
    {
      // An invalid response is handled exactly like a failed transmission with reason 14.
      System.out.println("Server response not successful");
      //
      // Failed.  Pass as an invalid response.
      //
      transmissionFailed(14);
    }
  }

  /**
   * Called when the transmission fails.
   * @param reason the reason the transmission failed.
   */
  public void transmissionFailed(int reason)
  {
    System.out.println("performance Data : transmissionFailed");
    /**
    * genarate failed transmission event.
    */
    pmTransmissionFailEvent event = new pmTransmissionFailEvent(pmMoid, "");
    event.generate(eServiceCommsServer.getCloser());
   }

   /**
    * This method is called when an enqueued object is aborted after going
    * to the transmitter.
    * @param reason the raeson the object was aborted
    */
    public void transmissionAborted(String reason)
    {
      System.out.println("%%%% pmTransmittableObject : transmissionAborted("+reason+")");
      System.out.println("%%%% Method not implemented");
      };

}
