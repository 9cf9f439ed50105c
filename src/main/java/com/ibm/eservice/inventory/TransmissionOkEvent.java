package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.tivoli.twg.libs.ServiceNode;

/* *****************************************************************************
 * Description:
 * Implement an eService event for "inventory collection is ok"
 *
 * Responsibilities:
 * - Publish the "inventory collection is ok" event type in the platform
 * - allocate a blank event object
 * - provide mechanism for default constructor
 * - provide methods required for correct generation of event
 *
 * Collaborators:
 * - eServiceBaseEvent
 * - ServiceNode
 * - eServiceInventoryConstants
 **************************************************************************** */
public class TransmissionOkEvent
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
    return new TransmissionOkEvent().publish(sn, true);
  }

  /**
   * Only used by publishEventType to build the blank instance.
   */
  private TransmissionOkEvent()
  {
  }

  public TransmissionOkEvent(long moid, String reason)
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
    // Fixed at severity 4, while TransmissionFailEvent uses 3.
    return 4;
  }

  public String[] getQualifiers()
  {
    return EVENT_QUALIFIERS_OK;
  }

  public String[] getRepQualifiers()
  {
    return EVENT_REPQUALIFIERS_OK;
  }

  public String getBundleClassName()
  {
    return BUNDLE_CLASS_NAME;
  }
}
