package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.ServiceNode;

/**
 * class for Collection ok event.
 *
 */

public class pmCollectionOkEvent extends eServiceBaseEvent implements eServicePmConstants
{
  private final static String COPYRIGHT = "(C) IBM Corp. 2000";

  private long moid;

  private String reason;
  /**
   * create and publish the event type for collection ok events.
   *@param sn the TWGServiceNode
   *@return result
   */
  public static boolean publishEventType(ServiceNode sn)
  {
    // A bare instance carries no moid or reason; it is used only to publish the event type on the
    // service node.
    return (new pmCollectionOkEvent()).publish(sn, true);
  }

  /**
   * create object with no parameters.
   */
  private pmCollectionOkEvent()
  {
  }
  /**
   * create event.
   *@param moid the MOID of the managed object
   *@param reason the text of the event
   */
  public pmCollectionOkEvent(long moid, String reason)
  {
    System.out.println("pmCollectionOkEvent.pmCollectionOkEvent("+moid+","+reason+")");
    this.moid = moid;
    this.reason = reason;
  }
  /**
   * get moid.
   *
   *@return the Moid for the MO.
   *
   */

  public long getMoid()
  {
    return moid;
  }

  /**
   * get string template
   * return ok collection string template.
   */
  public String getTextTemplate()
  {
    // The reason given at construction is used as the whole text template, and an empty reason
    // gives empty text.
    return reason;
  }
  /**
   * get severity.
   *
   *@return the severity for the event.
   *
   */
  public short getSeverity()
  {
    return 4;
  }

  /**
   * get qualifiers.
   *
   *@return String array of qualifiers
   *
   */

  public String[] getQualifiers()
  {
    // Qualifiers and repeat qualifiers come from the shared constants for ok collection events.
    return EVENT_QUALIFIERS_OK_COLLECT;

  }

  /**
   * get repetitve qualifiers.
   *
   *@return String array of repetititve qualifiers
   *
   */

  public String[] getRepQualifiers()
  {
    return EVENT_REPQUALIFIERS_OK_COLLECT;
  }

   public String getBundleClassName()
  {
    return "com.ibm.eservice.gui.Language";
  }

}
