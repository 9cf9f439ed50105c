/*
 * Base class for objects sent through the comms server: subclasses supply the bytes to send and
 * receive completion or failure callbacks. The transmit methods wrap the object in a transmission
 * command and hand it to the command sender.
 */
package com.ibm.eservice.commsmgr;

public abstract class eServiceCommsTransmittableObject extends eServiceCommsQueuedObject
{
  private static final String COPYRIGHT = "(C) Example Corp. 2000";

  public boolean                   transmit(int priority)
  {
      return transmit(new eServiceCommsTransmissionCommand( this, priority ));
  }

  public boolean                   transmit()
  {
      return transmit( new eServiceCommsTransmissionCommand( this ) );
  }

  /**
   * Returns true only when a sender exists and accepts the command; that means the command was
   * handed off, and transmissionComplete is not called here. On either failure, transmissionFailed
   * is called before returning, with 10 when no sender exists and 11 when the send fails.
   */
  private  boolean                   transmit( eServiceCommsTransmissionCommand tmc )
  {
    int failStat = 0;

    eServiceCommsCommandSender sender =
        eServiceCommsCommandSender.getSender();

    if( sender == null )
    {
        failStat = FAIL_NO_SERVICENODE_SENDER;
    }
    else if( !sender.send(tmc) )
    {
        failStat = FAIL_NO_SERVICENODE_SEND;
    }

    if (failStat != 0) transmissionFailed(failStat);
    return ( failStat == 0 );
  }

  public abstract byte[]  getTransmissionData();

  public abstract void    transmissionComplete(String response);

  public abstract void    transmissionFailed(int failStatus);

  public static final int FAIL_NO_SERVICENODE_SENDER = 10;
  public static final int FAIL_NO_SERVICENODE_SEND = 11;
  public static final int FAIL_NO_TRANSMISSION_DATA = 12;
  public static final int FAIL_NO_RESPONSE = 13;
  public static final int FAIL_UNKNOWN_RESPONSE = 14;

}
