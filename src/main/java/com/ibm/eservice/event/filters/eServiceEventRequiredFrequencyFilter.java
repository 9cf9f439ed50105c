package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventFilterStateStore;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Requires 'triggerCount' successive events for a device to occur
 * within 'intervalSecs' seconds
 */
public class eServiceEventRequiredFrequencyFilter
      implements eServiceEventFilter
   {   
   private final static String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Sliding window of the newest event dates for one key. The oldest is at index 0, and it never
    * holds more than capacity entries.
    */
   private static class EventHistory implements Serializable
      {  
	     private final String COPYRIGHT = "(C) IBM Corp. 2000";

      private Vector history = new Vector ();
      private int capacity;

      public EventHistory (int capacity)
         {
         setCapacity (capacity);
         }

      public synchronized void setCapacity (int capacity)
         {
         // The constructor does not check triggerCount, so a value below 1 first fails here, when
         // passes builds or resizes a history.
         if ( capacity < 1 )
               throw new IllegalArgumentException ();
         this.capacity = capacity;
         // Drops the oldest entries, highest index first, so lower indices stay valid. With size 5
         // and capacity 3, i runs 1 then 0, leaving the three newest. Nothing is removed when size
         // <= capacity.
         for (int i = history.size () - capacity; --i >= 0; )
            history.removeElementAt (i);
         }

      public int getCapacity ()
         { 
         return capacity;
         }

      public synchronized void addEvent (Date date)
         {
         // Null dates are not recorded, so they never count toward triggerCount.
         if (date != null)
            {
            if (history.size () == capacity)
               // flushes off the oldest event (at index 0)
               history.removeElementAt (0);
            history.addElement (date);
            }
         }

      public int getCount ()
         {
         return history.size ();
         }

      public synchronized int getSpanningIntervalSecs (int eventOrder)
         {
         // eventOrder is 1-based. It must be between 1 and the current count, or elementAt throws.
         Date firstDate = (Date)history.elementAt (0);
         Date selectedDate = (Date)history.elementAt (eventOrder-1);
         
         double fIntervalSecs = (selectedDate.getTime ()-firstDate.getTime ())/1e3;  
         // Rounds half up to whole seconds. A 10.4 s span counts as 10 and passes a 10 s limit,
         // while 10.5 s counts as 11.
         return (int)(fIntervalSecs + 0.5);
         }

      public Enumeration getElements ()
         { 
         return history.elements ();
         }

      }

   /**
    * Sets the definition of 'frequency' in triggerCount and the interval in seconds
    * 'intervalSecs' is the repetition interval for a device: triggerCount > 1 && intervalSecs > 0
    * @param triggerCount the number of successive events to setup and begin evaluation of this filter
    * @param intervalSecs the maximum interval in seconds for the repetition
    */
   public eServiceEventRequiredFrequencyFilter (eServiceEventFilterStateStore filterStateStore, int triggerCount, int intervalSecs)
      {
      setFilterStateStore (filterStateStore);
      setTriggerCount (triggerCount);
      setIntervalSecs (intervalSecs);
      }

   // State store for holding events in nth - repetitions in progress
   protected void setFilterStateStore (eServiceEventFilterStateStore filterStateStore)
      {
      this.filterStateStore = filterStateStore;
      }

   protected eServiceEventFilterStateStore getFilterStateStore ()
      {
      return filterStateStore;
      }

   /**
    * Sets the definition of 'frequency' in triggerCount and the interval in seconds
    * [triggerCount > 1 assumed]
    * @param triggerCount the number of successive events to setup and begin evaluation of this filter
    */
   public void setTriggerCount (int triggerCount)
      {
      this.triggerCount = triggerCount;
      }

   /**
    * Gets the 'nth' count value
    * @return the number of repetition at which this filter is passed
    * triggerCount
    */
   public int getTriggerCount ()
      {
      return triggerCount;
      }

   /** 
    * Sets the definition of 'frequency' in the interval in seconds.  This is the
	 * maximum span between the first and the last of triggerCount successive
    * events for the filter to pass.
    * [triggerCount > 1 assumed]
    * @param intervalSecs the maximum interval in seconds for the rapid repetition of events
    */
   public void setIntervalSecs (int intervalSecs)
      {
      this.intervalSecs = intervalSecs;
      }

   /**
    * Gets the 'nth' interval value in seconds
    * @return the maximum spanning interval in seconds
    */
   public int getIntervalSecs ()
      {
      return intervalSecs;
      }

   /**
    * Protected method used to generate key per device (for state storage)
    * Default key: classname, event type, managed object id
    */
   protected String generateStateStoreKey (TWGBaseEvent event)
      {
      String stateStoreKey = getClass ().getName ();
      stateStoreKey += ", " + ((TWGPartialEvent)event).getType ();
      stateStoreKey += ", moid" + ((TWGPartialEvent)event).getManagedObjectId ();
      return stateStoreKey;
      }

   /**
    * Determine if it is desirable to continue processing this event
    * Got the previous events from this nth-repetition filter and see if it
    * passes or not
    * @param eventHolder an event holder (wrapper) object, null not allowed
    * @return true if event passes this filter
    */
   public boolean passes (eServiceEventPMR eventHolder)
      {
      // Fatal error must have an event object to check
      TWGBaseEvent event = eventHolder.getEvent ();
		
      // Generate the state store Id
      String stateStoreKey = generateStateStoreKey (event);
      System.out.println ("        StateStoreKey = " + stateStoreKey);
      
      // Check the state store for an event history
      EventHistory eventHistory = (EventHistory)getFilterStateStore ().readState (stateStoreKey);

      // Didn't have a state yet ... make one
      if (eventHistory == null)
         eventHistory = new EventHistory (getTriggerCount ());
      // ... or resize an existing one to the current trigger count
      if (eventHistory.getCapacity () != getTriggerCount ())
         eventHistory.setCapacity (getTriggerCount ());

      // Add in the new event date to the  history
      eventHistory.addEvent (((TWGPartialEvent)event).getDate ());
      // This loop only logs the stored dates and their lag from the oldest. It does not affect the
      // result.
      Date first = null;
      int count = 0;
      for (Enumeration enumeration = eventHistory.getElements (); enumeration.hasMoreElements ();)
         {
         count++;
         Date current = (Date)enumeration.nextElement ();
         if (first == null)
            first = current;
         long lag = current.getTime () - first.getTime ();
         System.out.println ("            " + count + " date="+current + "  lag = " + lag + "ms = " + lag/1e3 + "sec = " + lag/1e3/60 + "min = " + lag/1e3/60/60 + "hr = " + lag/1e3/60/60/24 + "days");
         }

      // Update the state store with the new history
      getFilterStateStore ().addUpdateState (stateStoreKey, eventHistory);

      // If we have enough events then see if the events were quick enough
      if (eventHistory.getCount () >= getTriggerCount ())
         {
         // Capacity equals triggerCount here, so this is the span from oldest to newest. The
         // history is saved before this check and is not cleared on a pass. With triggerCount 3
         // and intervalSecs 60, events at 0, 20 and 50 s pass on the third. The next at 70 s
         // passes too (span 20 to 70), and one at 200 s fails.
         int spanningIntervalSecs = eventHistory.getSpanningIntervalSecs (getTriggerCount ());
         System.out.println ("        Spanning interval / secs = " + spanningIntervalSecs + " Vs. limit of " + getIntervalSecs ());
         // Inclusive: a span equal to intervalSecs passes. With triggerCount 1 the span is always
         // 0, so every dated event passes.
         if (spanningIntervalSecs <= getIntervalSecs ())
			   {
            System.out.println ("        RequiredFrequencyFilter, passes");
            return true;
            }
         else
            System.out.println ("        RequiredFrequencyFilter, too large a span, need " + getIntervalSecs () + " secs");
         }
      else
         System.out.println ("        RequiredFrequencyFilter, not enough events, need " + getTriggerCount ());
      return false;
      }


   private eServiceEventFilterStateStore filterStateStore;
   protected int triggerCount;
   protected int intervalSecs;
   }
