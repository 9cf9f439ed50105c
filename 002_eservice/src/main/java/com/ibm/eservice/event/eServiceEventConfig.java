package com.ibm.eservice.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Manages the eService Event Management configuration.
 */
class eServiceEventConfig implements eServiceEventConstants {

	/**
	 * Specifies the COPYRIGHT statement.
	 */
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Internal class that contains all configuration information for one event
	 * 
	 */
	private static class eServiceEventConfigEventData {

		/**
		 * Specifies the COPYRIGHT statement.
		 */
		private final String COPYRIGHT = "(C) IBM Corp. 2000";

		/**
		 * The eServiceEventFilter
		 */
		private eServiceEventFilter filter;

		/**
		 * The priority
		 */
		private int priority;

		/**
		 * Boolean flag whether data is to be subscribed to
		 */
		private boolean subscribed;

		/**
		 * Constructs an eServiceEventConfigEventData object.
		 */
		public eServiceEventConfigEventData(eServiceEventFilter filter,
				int priority, boolean subscribed) {
			setFilter(filter);
			setPriority(priority);
			setSubscribed(subscribed);
		}

		public eServiceEventConfigEventData(eServiceEventFilter filter) {
			// A filter-only entry gets DEFAULT_PRIORITY and is not subscribed.
			this(filter, DEFAULT_PRIORITY, false);
		}

		public eServiceEventConfigEventData() {
			// This is the entry addEventType stores, so a newly added type has no filter,
			// DEFAULT_PRIORITY and is unsubscribed until the setters below change it.
			this(null, DEFAULT_PRIORITY, false);
		}

		public void setFilter(eServiceEventFilter filter) {
			this.filter = filter;
		}

		public eServiceEventFilter getFilter() {
			return filter;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public int getPriority() {
			return priority;
		}

		public void setSubscribed(boolean subscribed) {
			this.subscribed = subscribed;
		}

		public boolean getSubscribed() {
			return subscribed;
		}
	}

	/**
	 * Sets the event filter for an event type.
	 * 
	 * @param eventType
	 * @param filter
	 */
	private void setFilter(String eventType, eServiceEventFilter filter) {
		// Null or unknown event types are ignored, so the type must already have been added with
		// addEventType.
		if (eventType != null) {
			eServiceEventConfigEventData configEventData = 
				(eServiceEventConfigEventData) configEvents.get(eventType);
			if (configEventData != null) {
				configEventData.setFilter(filter);
				configEvents.put(eventType, configEventData);
			}
		}
	}

	/**
	 * Gets the event filter for an event type.
	 * 
	 * @param eventType
	 * 
	 * @return the event filter.
	 * 
	 */
	eServiceEventFilter getFilter(String eventType) {
		// Returns null for a null event type or one that is not configured.
		eServiceEventFilter filter = null;
		if (eventType != null) {
			eServiceEventConfigEventData configEventData =
				(eServiceEventConfigEventData) configEvents.get(eventType);
			if (configEventData != null) {
				filter = configEventData.getFilter();
			}
		}
		return filter;
	}

	/**
	 * Sets the event priority for an event type.
	 * 
	 * @param eventType
	 * @param priority
	 */
	private void setPriority(String eventType, int priority) {
		if (eventType != null) {
			eServiceEventConfigEventData configEventData =
				(eServiceEventConfigEventData) configEvents.get(eventType);
			if (configEventData != null) {
				configEventData.setPriority(priority);
				configEvents.put(eventType, configEventData);
			}
		}
	}

	/**
	 * Gets the event priority for an event type.
	 * 
	 * @param eventType
	 * 
	 * @return the event priority.
	 * 
	 */
	int getPriority(String eventType) {
		// A null or unconfigured event type yields DEFAULT_PRIORITY, not LOWEST_PRIORITY.
		int priority = DEFAULT_PRIORITY;
		if (eventType != null) {
			eServiceEventConfigEventData configEventData =
				(eServiceEventConfigEventData) configEvents.get(eventType);
			if (configEventData != null) {
				priority = configEventData.getPriority();
			}
		}
		return priority;
	}

	/**
	 * Sets the subscribed status for an event type.
	 * 
	 * @param eventType
	 * @param subscribed
	 */
	private void setSubscribed(String eventType, boolean subscribed) {
		if (eventType != null) {
			eServiceEventConfigEventData configEventData =
				(eServiceEventConfigEventData) configEvents.get(eventType);
			if (configEventData != null) {
				configEventData.setSubscribed(subscribed);
				configEvents.put(eventType, configEventData);
			}
		}
	}

	/**
	 * Gets the subscribed status for an event type.
	 * 
	 * @param eventType
	 * 
	 * @return the event subscribed status.
	 * 
	 */
	boolean getSubscribed(String eventType) {
		// A null or unconfigured event type counts as not subscribed.
		boolean subscribed = false;
		if (eventType != null) {
			eServiceEventConfigEventData configEventData =
				(eServiceEventConfigEventData) configEvents.get(eventType);
			if (configEventData != null) {
				subscribed = configEventData.getSubscribed();
			}
		}
		return subscribed;
	}

	/**
	 * Adds an event type.
	 * 
	 * @param eventType
	 */
	private void addEventType(String eventType) {
		if (eventType != null) {
			// Any existing entry is replaced by fresh defaults. If two config ids name the same
			// type, the later one wins, and its priority and subscription fall back to defaults
			// unless it sets them again.
			eServiceEventConfigEventData configEventData = new eServiceEventConfigEventData();
			configEvents.put(eventType, configEventData);
		}
	}

	/**
	 * Gets the status of a configured event type.
	 * 
	 * @param eventType
	 * 
	 * @return true if configured
	 * 
	 */
	boolean isConfigured(String eventType) {
		return eventType != null &&
		       configEvents.get(eventType) != null;
	}
	

	/**
	 * Reads and sets the configuration for Event Management from input stream in
	 * Java property format.
	 * 
	 * @param is
	 *            the input stream.
	 * 
	 * @exception eServiceEventConfigException
	 *                
	 */	
	void setConfig(InputStream is) throws eServiceEventConfigException {

		try {

			// Load the properties

			Properties properties = new Properties();

			properties.load(is);

			setConfig(properties);

			// This method closes the stream once the configuration has been applied, so callers
			// hand the stream over and must not reuse it.
			is.close();

			System.out.println("Configuration complete");

		} catch (IOException ioe) {
			// An eServiceEventConfigException from setConfig(Properties) is not an IOException, so
			// it passes through unchanged.
			throw new eServiceEventConfigException("eServiceEventConfig: IO exception");
		}
	}
	
	/**
	 * Reads and sets the configuration for Event Management from File in
	 * Java property format.
	 * 
	 * @param file
	 *            the file.
	 * 
	 * @exception eServiceEventConfigException
	 *                
	 */	
	void setConfig(File file) throws eServiceEventConfigException {

		try {
			// The stream opened here is closed by setConfig(InputStream).
			FileInputStream in = new FileInputStream(file);
			setConfig(in);
		}
		catch (FileNotFoundException fnfe) {
			// Only the open failure is handled here; read errors are wrapped inside
			// setConfig(InputStream).
			throw new eServiceEventConfigException("eServiceEventConfig: File Not Found exception");
		}
	}
	
	/**
	 * Reads and sets the configuration for Event Management from URL in
	 * Java property format.
	 * 
	 * @param url
	 *            the URL.
	 * 
	 * @exception eServiceEventConfigException
	 *                
	 */	
	void setConfig(URL url) throws eServiceEventConfigException {

		System.out.println("Using configuration url " + url);

		try {

			InputStream is = url.openStream();

			setConfig(is);
		}
		catch (IOException ioe) {
			throw new eServiceEventConfigException("eServiceEventConfig: IO exception");
		}
	}

	 void setConfig(String filename)
		 throws eServiceEventConfigException
	 {
		 System.out.println("Using configuration file " + filename);
		 
		 // A relative file name is resolved against the process working directory.
		 setConfig(new File(filename));
	 }

	 void setConfig()
		 throws eServiceEventConfigException
	 {
		 // The name has no leading slash, so it is resolved relative to this class's package;
		 // getResource returns null when no such resource exists.
		 URL url = getClass().getResource(CONFIG_PROPERTIES_URL);
		 setConfig(url);
	 }
	 
	 eServiceEventFilterStateStore getFilterStateStore()
	     throws eServiceEventConfigException 
	 {
		 // One store is created lazily and shared by every filter built by this object, across
		 // reconfigurations. The open check runs only when the store is first created.
		 if (filterStateStore == null){
			 filterStateStore = new eServiceEventFilterStateStore();
			 if (!filterStateStore.isOpen()){
				 throw new eServiceEventConfigException("Could not create filter state store");
			 }
		 }
		 return filterStateStore;
	 }
	 
	
	/**
	 * Reads and sets the configuration for Event Management from Properties in
	 * Java property format.
	 * 
	 * @exception eServiceEventConfigException
	 *                
	 */
	void setConfig(Properties properties) throws eServiceEventConfigException {

			String value;
			// The table is replaced before anything is parsed. A null Properties therefore clears
			// all event types and returns without subscribing, and an exception partway through
			// leaves only the ids parsed before it.
			configEvents = new Hashtable();
			
			if (properties == null) {
				return;
			}

			// These two filter instances are shared by every event type's AND filter. Every
			// activating filter below refers to this same minimum PMR filter.
			eServiceEventMinimumPMRFilter minimumPMRFilter = 
				new eServiceEventMinimumPMRFilter(getFilterStateStore());
			
			eServiceEventEnabledFilter enabledFilter = new eServiceEventEnabledFilter();
			
			// Configure all events

			int idNum = -1;
			// Ids are scanned from 0 upward and stop at the first missing Event.N.Type. With
			// Event.0 and Event.2 but no Event.1, only Event.0 is configured, and the Event.2 keys
			// stay behind as unused.
			while (true) {
				// MessageFormat formats the number with locale grouping, so an id of 1000 gives a
				// key such as "Event.1,000.Type".
				Object[] formatArgs = { new Integer(++idNum) };

				// Keep track of which parameters have been configured
				
				boolean requiredFrequencyPresent = false;
				// An interval is the sum of its Seconds, Minutes, Hours and Days keys. For
				// example, Minutes=1 plus Seconds=30 gives 90.
				int requiredFrequencyIntervalSecs = 0;
				int requiredFrequencyCount = 1;
				boolean minimumRepeatPresent = false;
				int minimumRepeatIntervalSecs = 0;
				boolean minimumPMRPresent = false;
				int minimumPMRIntervalSecs = 0;
				boolean priorityPresent = false;
				int priority = 0;
				boolean subscribedPresent = false;
				
				/*
				 * Extract event type
				 */
				String key = MessageFormat.format("Event.{0}.Type", formatArgs);
				String eventType = properties.getProperty(key);
				if (eventType == null) {
					break;
				}

				// Each consumed key is removed from the caller's Properties so that leftovers can
				// be reported at the end.
				properties.remove(key);

				/*
				 * Extract required frequency
				 */

				key = MessageFormat.format(
						"Event.{0}.RequiredFrequency.Interval.Seconds",
						formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);

					try {
						int secs = Integer.parseInt(value);
						requiredFrequencyIntervalSecs += secs;
						requiredFrequencyPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Required Frequency Interval (Seconds) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format(
					"Event.{0}.RequiredFrequency.Interval.Minutes", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);

					try {
						int mins = Integer.parseInt(value);
						requiredFrequencyIntervalSecs += (mins * 60);
						requiredFrequencyPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Required Frequency Interval (Minutes) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format(
					"Event.{0}.RequiredFrequency.Interval.Hours", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int hours = Integer.parseInt(value);
						requiredFrequencyIntervalSecs += (hours * 60 * 60);
						requiredFrequencyPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Required Frequency Interval (Hours) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format(
					"Event.{0}.RequiredFrequency.Interval.Days", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int days = Integer.parseInt(value);
						// parseInt accepts negative values, and the sum uses int arithmetic. Days
						// above 24855 no longer fit in an int number of seconds.
						requiredFrequencyIntervalSecs += (days * 60 * 60 * 24);
						requiredFrequencyPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Required Frequency Interval (Days) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format("Event.{0}.RequiredFrequency.Count",
						formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);

					try {
						// A Count alone does not set requiredFrequencyPresent; without an interval
						// key, the count is not used.
						requiredFrequencyCount = Integer.parseInt(value);
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Required Frequency Count with config id "
										+ idNum);
					}
				}

				/*
				 * Extract minimum repeat interval
				 */

				key = MessageFormat.format(
						"Event.{0}.MinimumRepeatInterval.Seconds", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);

					try {
						int secs = Integer.parseInt(value);
						minimumRepeatIntervalSecs += secs;
						minimumRepeatPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum Repeat Interval (Seconds) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format(
					"Event.{0}.MinimumRepeatInterval.Minutes", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int mins = Integer.parseInt(value);
						minimumRepeatIntervalSecs += (mins * 60);
						minimumRepeatPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum Repeat Interval (Minutes) with config id "
										+ idNum);
					}
				}

				key = MessageFormat.format(
					"Event.{0}.MinimumRepeatInterval.Hours", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int hours = Integer.parseInt(value);
						minimumRepeatIntervalSecs += (hours * 60 * 60);
						minimumRepeatPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum Repeat Interval (Hours) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format(
					"Event.{0}.MinimumRepeatInterval.Days", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);

					try {
						int days = Integer.parseInt(value);
						minimumRepeatIntervalSecs += (days * 60 * 60 * 24);
						minimumRepeatPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum Repeat Interval (Days) with config id "
										+ idNum);
					}
				}

				/*
				 * Extract minimum PMR interval
				 */

				key = MessageFormat.format(
						"Event.{0}.MinimumPMRInterval.Seconds", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int secs = Integer.parseInt(value);
						minimumPMRIntervalSecs += secs;
						minimumPMRPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum PMR Interval (Seconds) with config id "
										+ idNum);
					}
				}
				
				key = MessageFormat.format(
					"Event.{0}.MinimumPMRInterval.Minutes", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int mins = Integer.parseInt(value);
						minimumPMRIntervalSecs += (mins * 60);
						minimumPMRPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum PMR Interval (Minutes) with config id "
										+ idNum);
					}
				}

				key = MessageFormat.format(
					"Event.{0}.MinimumPMRInterval.Hours", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);

					try {
						int hours = Integer.parseInt(value);
						minimumPMRIntervalSecs += (hours * 60 * 60);
						minimumPMRPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum PMR Interval (Hours) with config id "
										+ idNum);
					}
				}
				key = MessageFormat.format(
					"Event.{0}.MinimumPMRInterval.Days", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {

					properties.remove(key);

					try {
						int days = Integer.parseInt(value);
						minimumPMRIntervalSecs += (days * 60 * 60 * 24);
						minimumPMRPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad Minimum PMR Interval (Days) with config id "
										+ idNum);
					}
				}
				
				/*
				 * Extract event priority
				 */
				key = MessageFormat.format("Event.{0}.Priority", formatArgs);
				value = properties.getProperty(key);
				if ( value != null) {
					properties.remove(key);
					try {
						priority = Integer.parseInt(value);
						// The valid range is LOWEST_PRIORITY to HIGHEST_PRIORITY inclusive (0 to
						// 9). The range exception is not a NumberFormatException, so it is not
						// replaced by the "Bad priority" message.
						if (priority < LOWEST_PRIORITY ||
						    priority > HIGHEST_PRIORITY) {
						throw new eServiceEventConfigException("Invalid priority "
							                + priority
											+ " with config id "
											+ idNum);
						}
						priorityPresent = true;
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad priority with config id " + idNum);
					}
				}
				
				/*
				 * Extract subscribed status
				 */
				key = MessageFormat.format("Event.{0}.Subscribed", formatArgs);
				value = properties.getProperty(key);
				if ( value != null) {
					properties.remove(key);
					// Only the key's presence is tested and its value is never read, so any value,
					// including "false", marks the type subscribed.
					subscribedPresent = true;
				}
				
				// Now construct the filter for this event type from the configured
				// parameters
									
				addEventType(eventType);
				
				// Order of filters: the minimum PMR filter is always first, the enabled filter
				// always follows the optional frequency and repeat filters, and the activating
				// filter, when present, comes last.
				eServiceEventAndFilter andFilter = new eServiceEventAndFilter();
				
				// Always filter by the minimum PMR filter
				
				andFilter.addFilter(minimumPMRFilter);
								
				if (requiredFrequencyPresent) {
					// Every call returns the same shared state store created above.
					andFilter.addFilter(new eServiceEventRequiredFrequencyFilter(
						getFilterStateStore(),
						requiredFrequencyCount, requiredFrequencyIntervalSecs));
				}
			
				if (minimumRepeatPresent) {
					andFilter.addFilter(new eServiceEventMinimumRepeatFilter(
						getFilterStateStore(),
						minimumRepeatIntervalSecs));
				}
				
				// Always add the Enabled Filter
				
				andFilter.addFilter(enabledFilter);

				if (minimumPMRPresent) {
					andFilter.addFilter(new eServiceEventMinimumPMRActivatingFilter(
						minimumPMRFilter,
						minimumPMRIntervalSecs));
				}
				
				// These setters only act on types already in configEvents, so they must run after
				// addEventType.
				setFilter(eventType, andFilter);
				
				if (priorityPresent) {
					setPriority(eventType, priority);
				}
				if (subscribedPresent) {
					setSubscribed(eventType, subscribedPresent);
				}
			}
			
			// Report unused properties
			
			if (properties.size() != 0) {
				// Leftover keys include misspelled keys and keys for ids after a gap in the
				// numbering.
				System.out.println("Unused information in configuration file..." +
				                   properties);
			}
			
			// Subscribe to events
			
			subscribe();
			
	}

	
	/**
	 * Subscribes to all configured event types marked as subscribed.
	 */
	private void subscribe() {
		
		// Subscription happens once per object. Later setConfig calls rebuild the filters but keep
		// the original subscription list.
		if (eventSubscriber == null) {

			eventSubscriber = new EventSubscriber();
			
			Vector vec = new Vector();
			
			// Hashtable key order is unspecified, so the vector's order is arbitrary.
			Enumeration enumeration = configEvents.keys();
			while (enumeration.hasMoreElements()) {
				String eventType = (String) enumeration.nextElement();
				if (getSubscribed(eventType)){
					vec.addElement(eventType);
				}
			}	
		
			eventSubscriber.subscribe(vec);
		}
		else {
			System.out.println("eServiceEventConfig, re-subscription not supported!!");
		}
	}

	/**
	 * Maps each event type string to its eServiceEventConfigEventData. The whole table is replaced
	 * by every setConfig(Properties) call.
	 */
	private Hashtable configEvents = new Hashtable();

	private eServiceEventFilterStateStore filterStateStore = null;
	
	private EventSubscriber eventSubscriber = null;

}
