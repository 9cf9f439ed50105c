/*
 * Combines nested filters so an event passes when at least one of them passes. passes walks the
 * shared list in insertion order and returns at the first filter that accepts, so an empty list
 * rejects every event.
 */
package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventPMR;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Conditional filter that ORs the result of a list of nested filters,
 * allows the add or removal of filters.
 */
public class eServiceEventOrFilter implements eServiceEventFilter
  {   

   private final static String COPYRIGHT = "(C) IBM Corp. 2000";
      
   public void addFilter (eServiceEventFilter filter)
     { 
      filters.addElement (filter);
     }

   public void removeFilter (eServiceEventFilter filter)
     {
      // Only the first matching entry is removed, so a filter added twice needs two removals.
      filters.removeElement (filter);
     } 

   public boolean passes (eServiceEventPMR pmr)
      { 
      // Locking the Vector blocks addFilter and removeFilter, whose Vector calls take the same
      // lock, from changing the list during the walk.
      synchronized (filters)
         {
         Enumeration enumeration = filters.elements ();
         while (enumeration.hasMoreElements ())
            {
            eServiceEventFilter aFilter = (eServiceEventFilter)enumeration.nextElement ();
            // Filters after an accepting one are not called for this event.
            if (aFilter.passes (pmr))
               return true;
            }
         }
      return false;
      }

   private Vector filters = new Vector ();
   }
