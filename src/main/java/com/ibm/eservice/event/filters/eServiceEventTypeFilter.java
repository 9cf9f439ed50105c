package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.EventTypeDescriptor;
import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;

/**
 * Passes an event only when the descriptor describes it.
 */
public class eServiceEventTypeFilter implements eServiceEventFilter
   {   
   private final static String COPYRIGHT = "(C) IBM Corp. 2000";

   private EventTypeDescriptor descriptor;

   public eServiceEventTypeFilter (EventTypeDescriptor aDescriptor)
      {
      descriptor = aDescriptor;
      }

   private EventTypeDescriptor getDescriptor ()
      {
      return descriptor;
      }

   private void setDescriptor (EventTypeDescriptor aDescriptor)
      {
      descriptor = aDescriptor;
      }

   /**
    * Indicates if the event is described by this descriptor
    * @param eventHolder an event holder (wrapper) object
    * @return true if the event is described by this descriptor
    */
   public boolean passes (eServiceEventPMR eventHolder)
      { 
      // A missing descriptor, holder or event rejects the event instead of throwing.
      if (getDescriptor () == null) return false;
      if (eventHolder == null) return false;
      TWGBaseEvent event = eventHolder.getEvent ();
      if (event == null) return false;
      return getDescriptor ().describes (event);
      }
   }
