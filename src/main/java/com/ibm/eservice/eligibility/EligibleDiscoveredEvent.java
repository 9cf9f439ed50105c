package com.ibm.eservice.eligibility;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.gui.Language;
import com.tivoli.twg.libs.ServiceNode;

/**
 * Sent when an eligible target is discovered.
 */
public class EligibleDiscoveredEvent extends eServiceBaseEvent
   implements EligibilityConstants
{
   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Publishes this event type.
    * @param sn the service node to use to send the register event type
    * command.
    * @return true if the event type is registered, false if not
    */
   public static boolean publishEventType(ServiceNode sn)
   {
      // This instance only publishes the event type, so its moid keeps the default 0.
      return new EligibleDiscoveredEvent().publish(sn, true);
   }

   // The MOID of the machine's inventory data.
   private long moid;

   /**
    * Constructor used only to publish the event type.
    * Leaves the moid field unset.
    */
   private EligibleDiscoveredEvent()
   {
   }

   /**
    * Constructor that takes all the required data to define
    * an eligible discovered event.
    * @param moid The moid of the discovered target.
    */
   public EligibleDiscoveredEvent(long moid)
   {
      super();
      this.moid = moid;
   }

   /**
    * @return The moid from the inventory record identified by the event
    */
   public long getMoid()
   {
      return this.moid;
   }

   /**
    * @return the text template
    */
   public String getTextTemplate()
   {
      return Language.getResource("EligibleDiscoveredEvent.GetTextTemplate");
   }

   /**
    * @return the severity of the event
    */
   public short getSeverity()
   {
      return 4;
   }

   /**
    * @return the qualifiers of the event
    */
   public String[] getQualifiers()
   {
      // Returns the shared constant array itself, so callers must not modify it.
      return EVENT_QUALIFIERS_ELIGIBLE_DISCOVERED;
   }

   /**
    * @return the rep qualifiers of the event
    */
   public String[] getRepQualifiers()
   {
      // Returns the shared constant array itself, so callers must not modify it.
      return EVENT_REPQUALIFIERS_ELIGIBLE_DISCOVERED;
   }


   /**
    * Return the name of the bundle in which to get template text.
    * @return The bundle's name to search for text.
    */
   public String getBundleClassName()
   {
      // The same Language class that getTextTemplate reads its resource from.
      return "com.ibm.eservice.gui.Language";
   }


}
