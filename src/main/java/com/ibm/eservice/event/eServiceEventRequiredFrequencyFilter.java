/*
 * Lets a PMR pass only when events of the same type for the same managed object have arrived at
 * least triggerCount times within intervalSecs seconds. Each call builds a key from the class
 * name, event type and managed-object id, then reads that key's EventHistory from the shared state
 * store or starts a new one. It adds the event's date, writes the history back and checks both the
 * count and the time span. EventHistory is a sliding window that holds the newest triggerCount
 * dates.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

public class eServiceEventRequiredFrequencyFilter implements eServiceEventFilter {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000"; 

	/**
	 * Also the capacity of every history, so it must be at least 1 or setCapacity throws during
	 * passes.
	 */
	protected int triggerCount;
	protected int intervalSecs;

	private eServiceEventFilterStateStore filterStateStore;

	/**
	 * Oldest-first window of event dates; Serializable because it is kept in the state store
	 * between calls.
	 */
	private class EventHistory implements java.io.Serializable
	{
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		public EventHistory(int capacity)
		{
			setCapacity(capacity);
		}

		/**
		 * Trims the oldest entries. Example: with size 5 and capacity 3, i starts at 2 and the
		 * pre-decrement removes index 1 then index 0. When size is at most capacity, nothing is
		 * removed.
		 */
		public synchronized void setCapacity(int capacity)
		{
			if(capacity<1)
				throw new IllegalArgumentException();

			this.capacity = capacity;

			// squash vector down
			for(int i=history.size()-capacity; --i>=0; )
				history.removeElementAt(i);

		}
		public int getCapacity()
		{
			return capacity;
		}
		public synchronized void addEvent(java.util.Date date)
		{
			if(date==null)
				return;

			// When the window is full, the oldest date is dropped before the new one is appended;
			// null dates are ignored.
			if(history.size()==capacity)
				history.removeElementAt(0); // never negative (unless cleared)

			history.addElement(date);
		}
		public int getCount()
		{
			return history.size();
		}
		/**
		 * Needs noEvents between 1 and the count; passes calls it with triggerCount once the
		 * window is full. Seconds round half up: 90400 ms gives 90 and 90500 ms gives 91.
		 */
		public synchronized int getSpanningIntervalSecs(int noEvents)
		{
			java.util.Date first = (java.util.Date)history.elementAt(0);
			java.util.Date last = (java.util.Date)history.elementAt(noEvents-1);

			double fIntervalSecs = ((double)(last.getTime()-first.getTime()))/1000.0;

			return (int)(fIntervalSecs+0.5);
		}
		public java.util.Enumeration getElements()
		{
			return history.elements();
		}
		private java.util.Vector history = new java.util.Vector();
		private int capacity;
	}

	public eServiceEventRequiredFrequencyFilter(eServiceEventFilterStateStore filterStateStore, int count, int intervalSecs)
	{
		setFilterStateStore(filterStateStore);
		setTriggerCount(count);
		setIntervalSecs(intervalSecs);
	}

	protected void setFilterStateStore(eServiceEventFilterStateStore filterStateStore)
	{
		this.filterStateStore = filterStateStore;
	}

	protected eServiceEventFilterStateStore getFilterStateStore()
	{
		return filterStateStore;
	}

	public void setTriggerCount(int count)
	{
		triggerCount = count;
	}

	public int getTriggerCount()
	{
		return triggerCount;
	}

	public void setIntervalSecs(int intervalSecs)
	{
		this.intervalSecs = intervalSecs;
	}

	public int getIntervalSecs()
	{
		return intervalSecs;
	}

	/**
	 * Produces the class name, the type and moid plus the object id, separated by commas; the
	 * event must be a TWGPartialEvent.
	 */
	protected String generateStateStoreKey(TWGBaseEvent event)
	{
		String key = this.getClass().getName();

		key += ", "+((TWGPartialEvent)event).getType();
		key += ", moid"+((TWGPartialEvent)event).getManagedObjectId();

		return key;
	}

	public boolean passes(eServiceEventPMR pmr)
	{
		TWGBaseEvent event = pmr.getEvent();

		String stateStoreKey = generateStateStoreKey(event);
		System.out.println("        StateStoreKey = "+stateStoreKey);

		EventHistory eventHistory = (EventHistory)getFilterStateStore().readState(stateStoreKey);
		// A missing history starts with triggerCount as its capacity. A stored one is resized if
		// triggerCount changed since, which drops its oldest dates when the window shrinks.
		if(eventHistory==null)
			eventHistory = new EventHistory(getTriggerCount());

		// set capacity
		if(eventHistory.getCapacity()!=getTriggerCount())
			eventHistory.setCapacity(getTriggerCount());

		eventHistory.addEvent(((TWGPartialEvent)event).getDate());

		// The loop below only prints each date's lag from the first. The history is then written
		// back before the checks, so a failing event still counts toward later calls.
		java.util.Date earliest = null;
		int count = 0;
		for(java.util.Enumeration e = eventHistory.getElements(); e.hasMoreElements(); )
		{
			count++;
			java.util.Date d = (java.util.Date)e.nextElement();
			if(earliest==null)
				earliest = d;

			long lag = d.getTime()-earliest.getTime();
			System.out.println("            "+count
				+" date="+d
				+"  lag = "+lag+"ms = "+(double)lag/1000.0+"sec = "
				+((double)lag/1000.0/60.0)+"min = "
				+((double)lag/1000.0/60.0/60.0)+"hr = "
				+((double)lag/1000.0/60.0/60.0/24.0)+"days");
		}

		// update state store
		getFilterStateStore().addUpdateState(stateStoreKey, eventHistory);

		// have we got enough events?
		if(eventHistory.getCount()<getTriggerCount())
		{
			// Example: with triggerCount 3 and only two dates stored, the filter fails here.
			System.out.println("        RequiredFrequencyFilter, not enough events, need "+getTriggerCount());
			return false;
		}

		// the span of the recorded events must not exceed the interval limit
		int spanningIntervalSecs = eventHistory.getSpanningIntervalSecs(getTriggerCount());
		System.out.println("        Spanning interval / secs = "+spanningIntervalSecs
			+" Vs. limit of "+getIntervalSecs());
		// Example: with triggerCount 3 and a limit of 60, dates at 0, 30 and 61 s span 61 and
		// fail. A next date at 80 s leaves 30, 61 and 80, which span 50 and pass.
		if(spanningIntervalSecs>getIntervalSecs())
		{
			System.out.println("        RequiredFrequencyFilter, too large a span, need "+getIntervalSecs()+" secs");
			return false;
		}

		System.out.println("        RequiredFrequencyFilter, passes");
		return true;
	}

}
