package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventFilterStateStore;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

import java.io.Serializable;
import java.util.Date;

/**
 * Filter that passes events for a device only when more than ignoreSecs seconds
 * have elapsed since the last event that passed
 */
public class eServiceEventMinimumRepeatFilter implements eServiceEventFilter
   {
   private final static String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Value kept in the state store per key: the time in milliseconds of the last event that
    * passed.
    */
   static class AdaptiveState implements Serializable
      {
      private final String COPYRIGHT = "(C) IBM Corp. 2000";

      AdaptiveState (long triggerTime)
         {
         setTriggerTime (triggerTime);
         }
      public void setTriggerTime (long triggerTime)
         {
         this.triggerTime = triggerTime;
         }
      public long getTriggerTime ()
         {
         return triggerTime;
         }
      private long triggerTime;
      }

   /** 
    * Construction with a 'repeat' interval of 0 seconds
    * @param filterStateStore the state store holding the last trigger time per device
    */
   public eServiceEventMinimumRepeatFilter (eServiceEventFilterStateStore filterStateStore)
      {
      // With 0 seconds, only events dated at or before the stored trigger time are blocked.
      this (filterStateStore, 0);
      }

   /**
    * Construction with a 'repeat' interval
    * @param filterStateStore the state store holding the last trigger time per device
    * @param ignoreSecs the ignore interval in seconds
    */
   public eServiceEventMinimumRepeatFilter (eServiceEventFilterStateStore filterStateStore, int ignoreSecs)
      {
      setFilterStateStore (filterStateStore);
      setIgnoreSecs (ignoreSecs);
      }


   /** 
    * Sets the state store holding the last trigger time per device
    * @param filterStateStore the state store
    */
   protected void setFilterStateStore (eServiceEventFilterStateStore filterStateStore)
      {
      this.filterStateStore = filterStateStore;
      }

   /**
    * Gets the current filter state store
    */
   protected eServiceEventFilterStateStore getFilterStateStore ()
      {
      return filterStateStore;
      }

   /**
    * Sets the definition of 'repeat' in seconds
    * Events for a device within 'ignoreSecs' of the last passing event are blocked
    * @param ignoreSecs the 'repeat' interval in seconds, default = 0
    */
   public void setIgnoreSecs (int ignoreSecs)
      {
      this.ignoreSecs = ignoreSecs;
      }

   /**
    * Retrieves the 'repeat' threshold in seconds
    * @return ignoreSecs
    */
   public int getIgnoreSecs ()
      {
      return ignoreSecs;
      }


   /**
    * Protected method used to generate key per device (for state storage)
    * Default key: classname, event type, managed object id
    */
   protected String generateStateStoreKey (TWGBaseEvent event)
      {
      // The concrete class name keeps these keys apart from other filters sharing the store. The
      // event must be a TWGPartialEvent or the cast throws.
      String stateStoreKey = getClass ().getName ();
      stateStoreKey += ", " + ((TWGPartialEvent)event).getType ();
      stateStoreKey += ", moid" + ((TWGPartialEvent)event).getManagedObjectId ();
      return stateStoreKey;
      }


   /**
    * Returns false when the key has no stored state, so the first event for a device always
    * passes. A stored value must be an AdaptiveState or the cast throws.
    */
   protected boolean isBlocking (Date eventDate, String stateStoreKey)
   //
   //   checks the state store for a previous trigger within the ignore interval
   //
         {
         AdaptiveState threshold = (AdaptiveState)getFilterStateStore ().readState (stateStoreKey);
         if (threshold != null)
                  {
                  // Negative when the event is dated before the trigger. That counts as within the
                  // interval and blocks.
                  long lag = eventDate.getTime () - threshold.getTriggerTime ();
                  System.out.println ("        eventDate=" + eventDate + " trigger=" + new Date (threshold.getTriggerTime ()) + " lag=" + lag + " vs ignoreMilliSecs=" + (long)getIgnoreSecs()*1000);
                  // The long cast keeps the multiplication from overflowing int. The bound is
                  // inclusive: with ignoreSecs 60, a lag of exactly 60000 ms blocks and 60001 ms
                  // passes.
                  if (lag <= (long)getIgnoreSecs()*1000)
                  // everything  below this is within the ignore threshold: i.e. don't continue normal processing
                     {
                     System.out.println ("        lag is insufficient, does not pass");
                     return true;
                     }
                  System.out.println ("        lag is sufficient, passes");
                  }
         return false;
         }

   /**
    * Called only for events that pass, so the interval runs from the last passing event. Blocked
    * events never move it.
    */
   protected void startBlocking (Date eventDate, String stateStoreKey)
   //
   //   records the trigger time for the key in the state store
   //

         {
         AdaptiveState threshold = new AdaptiveState (eventDate.getTime ());
         System.out.println ("        triggerDate=" + new Date (threshold.getTriggerTime ()) + " ignoreSecs=" + getIgnoreSecs ());
         getFilterStateStore ().addUpdateState (stateStoreKey, threshold);      
         }


   /**
    * Indicates if the event should continue on its way through the event processing pipeline.
    * @param eventHolder an event holder (wrapper) object; must not be null
    * @return true if event passes this filter
    */
   public boolean passes (eServiceEventPMR eventHolder)
      {
      // Fatal error must have an event object to check
      TWGBaseEvent event = eventHolder.getEvent ();

      // Generate the state store Id
      String stateStoreKey = generateStateStoreKey (event);
      System.out.println ("        StateStoreKey = " + stateStoreKey);

      // Check if there's a 'hold'
      // All that needs to be done here is see if a previous event for the
      // resource is in the repeat ignore threshold
      if (isBlocking (((TWGPartialEvent)event).getDate (), stateStoreKey))
         return false;

      // There's no 'hold', so create one
      startBlocking (((TWGPartialEvent)event).getDate (), stateStoreKey);
      return true;
      }

   /**
    * Persistent state store for this filter
    */
   private eServiceEventFilterStateStore filterStateStore;
   private int ignoreSecs;
   }
