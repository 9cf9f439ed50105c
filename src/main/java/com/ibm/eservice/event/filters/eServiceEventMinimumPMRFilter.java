/*
 * Suppresses lower-severity events for a managed object during a window after a triggering event.
 * startBlocking saves an AdaptiveState in the state store under a key built from the class name
 * and the event's moid. The state holds the trigger time, the window length and the blocked
 * severity. passes looks up that state for the incoming event's moid and rejects the PMR when its
 * configured severity is at or below the blocked severity and its date falls inside the window.
 * When no state is stored for the moid, every event passes.
 */
package com.ibm.eservice.event.filters;

import com.ibm.eservice.event.eServiceEventConfig;
import com.ibm.eservice.event.eServiceEventFilter;
import com.ibm.eservice.event.eServiceEventFilterStateStore;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

import java.io.Serializable;
import java.util.Date;

public class eServiceEventMinimumPMRFilter implements eServiceEventFilter
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	////////////////////////////////////////////////////////////////////////////
	///////////////////		inner classes		////////////////////////////////

	static class AdaptiveState implements Serializable
	{
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		/**
		 * Time of the triggering event in milliseconds, as returned by Date.getTime.
		 */
		private long triggerTime;
		/**
		 * Events whose severity is at or below this value can be blocked.
		 */
		private int	blockedSeverity;
		/**
		 * Window length in seconds, counted from triggerTime.
		 */
		private int	ignoreSecs;

		AdaptiveState(	long	triggerTime,
							int		ignoreSecs,
							int		blockedSeverity	)
		{
			setTriggerTime( triggerTime );
			setBlockedSeverity( blockedSeverity );
			setIgnoreSecs( ignoreSecs );
		}

		public void setTriggerTime(long triggerTime)
		{
			this.triggerTime = triggerTime;
		}
		public long getTriggerTime()
		{
			return triggerTime;
		}

		public void setBlockedSeverity(int blockedSeverity)
		{
			this.blockedSeverity = blockedSeverity;
		}
		public int getBlockedSeverity()
		{
			return blockedSeverity;
		}

		public void setIgnoreSecs(int ignoreSecs)
		{
			this.ignoreSecs = ignoreSecs;
		}
		public int getIgnoreSecs()
		{
			return ignoreSecs;
		}
	}
	//		end inner classes	///////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////////
	/////////////////////		instance variables		////////////////////////

	private int	ignoreSecs;
	/**
	 * These fields hold only the latest startBlocking arguments until they are copied into a new
	 * AdaptiveState; isBlocking reads the stored state, not these fields.
	 */
	private	int	blockedSeverity;

	private eServiceEventFilterStateStore	filterStateStore;
	private eServiceEventConfig					eventConfig;

	//		end instance variables	////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////////
	/////////////////////		constructors			////////////////////////////
	public eServiceEventMinimumPMRFilter(	eServiceEventFilterStateStore	filterStateStore,
									eServiceEventConfig			eventConfig			)
	{
		setFilterStateStore( filterStateStore );
		setEventConfig(eventConfig);
		// Both stay zero until startBlocking sets them.
		setIgnoreSecs( 0 );
		setBlockedSeverity( 0 );
	}	//	end constructor
	//		end constructors	////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////////
	////////////////////////		methods		////////////////////////////////
	protected String generateStateStoreKey( TWGBaseEvent twgEvent	)
	{
		String stateStoreKey;
		// only block on moid
		stateStoreKey = this.getClass().getName();
		stateStoreKey += ", moid" + ((TWGPartialEvent)twgEvent).getManagedObjectId();
		return stateStoreKey;
	}
	public void startBlocking(	TWGBaseEvent	twgEvent,
									int				ignoreSecs,
									int				severity	)
	{
		//	make the state store key
		String stateStoreKey = generateStateStoreKey(twgEvent);
		System.out.println("        StateStoreKey = " + stateStoreKey);
		// These fields are overwritten on every call, and the overload below reads them back, so
		// the two steps must run together.
		setIgnoreSecs( ignoreSecs );
		setBlockedSeverity( severity );
		startBlocking(((TWGPartialEvent)twgEvent).getDate(),
						stateStoreKey	);
	}
	protected void startBlocking( Date eventDate, String stateStoreKey )
	{
		AdaptiveState adaptiveState = new AdaptiveState( eventDate.getTime(), getIgnoreSecs(), getBlockedSeverity() );
		System.out.println("        triggerDate=" + new Date(adaptiveState.getTriggerTime() ) +
			" ignoreSecs=" + getIgnoreSecs() +
			" severity=" + getBlockedSeverity() );
		// The state goes into the shared store, and later passes calls read it from there.
		getFilterStateStore().addUpdateState(stateStoreKey, adaptiveState );
	}

	protected boolean isBlocking(	Date	eventDate,
												int		eventSeverity,
												String	stateStoreKey	)
	{
		//	get the AdaptiveState for this filter & stateStoreKey
		AdaptiveState adaptiveState =
			(AdaptiveState)getFilterStateStore().readState( stateStoreKey );
		if(adaptiveState!=null)
		{
			//	There is an AdaptiveState, we are blocking if
			//	lag is too short and severity too low
			System.out.println("        severity=" + eventSeverity + ", blockedSeverity=" + adaptiveState.getBlockedSeverity());
			// Equal severity counts as low: with a blocked severity of 3, an event of severity 3
			// can be blocked and an event of severity 4 passes.
			if( eventSeverity <= adaptiveState.getBlockedSeverity() )
			{
				//	Severity is not high enough to pass.
				//	Check the lag.
				System.out.println("        severity is insufficient, can be blocked");
				// With ignoreSecs 60, an event 60000 ms after the trigger is still blocked and one
				// at 60001 ms passes; an event dated before the trigger gives a negative lag and
				// is blocked.
				long lag = eventDate.getTime() - adaptiveState.getTriggerTime();
				System.out.println("        eventDate=" + eventDate + " trigger=" + new Date(adaptiveState.getTriggerTime() ) +
									" lag=" + lag+ " vs ignoreMilliSecs=" + (((long)adaptiveState.getIgnoreSecs()) * 1000) );
				// The cast to long happens before the multiply, so large ignoreSecs values do not
				// overflow int.
				if( lag <= ((long)adaptiveState.getIgnoreSecs()) * 1000 )
				{
					//	lag too low, blocking
					System.out.println("        lag is insufficient, does not pass");
					return true;
				}
				else
				{
					System.out.println("        lag is sufficient, passes");
				}
			}
			else
			{
				System.out.println("        severity is sufficient, passes");
			}
		}	//	end if there is an AdaptiveState

		// Reached when there is no stored state, the severity is high enough, or the lag is long
		// enough.
		return false;
	}
	public boolean passes (eServiceEventPMR pmr)
	{
		TWGBaseEvent	twgEvent = pmr.getEvent();
		// Severity comes from the configuration for the event's type, not from the event itself.
		int eventSeverity = getEventConfig().getSeverity(	((TWGPartialEvent)twgEvent).getType() );

		String stateStoreKey = generateStateStoreKey(twgEvent);
		System.out.println("        StateStoreKey = " + stateStoreKey);

		//		does not pass if severity is not above the blocked severity
		//		and the event is too close to the triggering event
		if ( isBlocking(	((TWGPartialEvent)twgEvent).getDate(),
								eventSeverity,
								stateStoreKey		)			)
		{
			return false;
		}
		//		else passes
		else
		{
			return true;
		}
	}

	//		end methods		////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////////
	////////////////////		set/get methods		////////////////////////////

	protected void setFilterStateStore(	eServiceEventFilterStateStore	filterStateStore )
	{
		this.filterStateStore = filterStateStore;
	}
	protected eServiceEventFilterStateStore getFilterStateStore()
	{
		return filterStateStore;
	}

	protected void setEventConfig(	eServiceEventConfig	eventConfig	)
	{
		this.eventConfig = eventConfig;
	}
	protected eServiceEventConfig getEventConfig()
	{
		return eventConfig;
	}

	/**
	 * Calling these setters only changes what the next startBlocking(Date, String) records; state
	 * already stored is left as it is.
	 */
	public void setIgnoreSecs(int ignoreSecs)
	{
		this.ignoreSecs = ignoreSecs;
	}
	public int getIgnoreSecs()
	{
		return ignoreSecs;
	}

	public void setBlockedSeverity(int blockedSeverity)
	{
		this.blockedSeverity = blockedSeverity;
	}
	public int getBlockedSeverity()
	{
		return blockedSeverity;
	}

	//		end set/get methods	////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

}	//	end class eServiceEventMinimumPMRFilter
