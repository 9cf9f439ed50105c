package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.tivoli.twg.libs.ServiceNode;

/* *****************************************************************************
 * Description:
 * Implement an eService event for "inventory collection failed to transmit"
 *
 * Responsibilities:
 * - Publish the "inventory collection failed to transmit" event type in the
 *   platform.
 * - allocate a blank event object
 * - provide mechanism for default constructor
 * - provide methods required for correct generation of event
 *
 * Collaborators:
 * - eServiceBaseEvent
 * - ServiceNode
 * - eServiceInventoryConstants
 **************************************************************************** */
public class TransmissionFailEvent
     extends eServiceBaseEvent
     implements eServiceInventoryConstants
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  private long moid;
  private String reason;

  static boolean publishEventType(ServiceNode sn)
  {
    // Publishes the event type using a blank instance, whose moid stays 0 and whose reason stays
    // null.
    return new TransmissionFailEvent().publish(sn, true);
  }

  /**
   * Only used by publishEventType to build the blank instance.
   */
  private TransmissionFailEvent()
  {
  }

  public TransmissionFailEvent(long moid, String reason)
  {
    this.moid = moid;
    this.reason = reason;
  }

  public long getMoid()
  {
    return moid;
  }

  public String getTextTemplate()
  {
    // The reason passed to the constructor becomes the event text as it stands.
    return reason;
  }

  public short getSeverity()
  {
    // Fixed at severity 3, while TransmissionOkEvent uses 4.
    return 3;
  }

  public String[] getQualifiers()
  {
    return EVENT_QUALIFIERS_FAIL_TRANSMIT;
  }

  public String[] getRepQualifiers()
  {
    return EVENT_REPQUALIFIERS_FAIL_TRANSMIT;
  }

  public String getBundleClassName()
  {
    return BUNDLE_CLASS_NAME;
  }
}
