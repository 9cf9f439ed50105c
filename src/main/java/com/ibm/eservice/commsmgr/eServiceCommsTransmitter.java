/*
 * Sends one transmittable object's data over the dialer and reports the result back to that
 * object. A fixed order of checks picks the failure code: no data gives FAIL_NO_TRANSMISSION_DATA,
 * and a null response from the dialer sender gives FAIL_NO_RESPONSE.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.dialer.eServiceDialerSender;

class eServiceCommsTransmitter
{
  private static final String COPYRIGHT = "(C) Example Corp. 2000";

  /**
   * Tries to transmit tObj transmission data.  By the end of this method,
   * transmissionComplete or transmissionFailed will have been called on tObj.
   */
  public static boolean transmit( eServiceCommsTransmittableObject tObj )
  {
    int failStat = 0;
    String sResponse = null;

    System.out.println("Transmitting object");

    if( debug )
        System.out.println(" " + tObj);
    else System.out.println();

    byte[] transmissionData = tObj.getTransmissionData();

    if( transmissionData == null )
    {
        failStat = eServiceCommsTransmittableObject.FAIL_NO_TRANSMISSION_DATA;
    }
    else
    {
        eServiceDialerSender ds = new eServiceDialerSender();

        if( ds != null )
        {
            sResponse = ds.send( transmissionData );

            if( sResponse == null )
            {
               failStat = eServiceCommsTransmittableObject.FAIL_NO_RESPONSE;
            }
        }
    }

    // Exactly one callback fires per call: transmissionComplete with the response string on
    // success, or transmissionFailed with the failure code. The return value matches whichever one
    // ran.
    if( failStat == 0 )
    {
        tObj.transmissionComplete(sResponse);

        System.out.print("Transmission complete for object");
        if( debug )
            System.out.println(" " + tObj);
        else System.out.println();
    }
    else
    {
        tObj.transmissionFailed(failStat);

        System.out.print("Transmission FAILED for object");

        if( debug )
            System.out.println(" " + tObj);
        else System.out.println();
    }

    return ( failStat == 0 );
  }

  /**
   * When set, the object's toString is added to each progress line.
   */
  private static boolean debug = false;
}
