package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;

/**
 * Filter that passes every event
 */

public class eServiceEventPassFilter implements eServiceEventFilter
   {   

   private final static String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Indicates if the event should continue on its way through the event processing pipeline.
    * @param eventHolder an event holder (wrapper) object
    * @return true always
    */
   public boolean passes (eServiceEventPMR eventHolder)
      { 
      // The holder is never read, so a null holder also passes.
      return true;
      }
   }
