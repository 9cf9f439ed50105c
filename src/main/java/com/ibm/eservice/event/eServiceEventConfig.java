package com.ibm.eservice.event;

import com.ibm.eservice.event.filters.RecoveryTimeFilter;
import com.ibm.eservice.event.filters.eServiceEventAndFilter;
import com.ibm.eservice.event.filters.eServiceEventEnabledFilter;
import com.ibm.eservice.event.filters.eServiceEventMinimumPMRActivatingFilter;
import com.ibm.eservice.event.filters.eServiceEventMinimumPMRFilter;
import com.ibm.eservice.event.filters.eServiceEventMinimumRepeatFilter;
import com.ibm.eservice.event.filters.eServiceEventRequiredFrequencyFilter;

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
public class eServiceEventConfig implements eServiceEventConstants {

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
		 * The severity (SEVERITY_UNKNOWN to SEVERITY_FATAL) and the problem routing code, null if none
		 */
		private int severity = SEVERITY_UNKNOWN;
		private String routingCode = null;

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
	 * Constructs the configuration of one level from its properties. The filters built keep their
	 * state in the given filter state store.
	 * 
	 * @exception eServiceEventConfigException
	 */
	public eServiceEventConfig(Properties properties, eServiceEventFilterStateStore store)
		throws eServiceEventConfigException {
		filterStateStore = store;
		setConfig(properties);
	}

	/**
	 * Gets the configuration data for an event type: the entry configured for exactly that type,
	 * else the first one, in config id order, whose wildcard descriptor describes it.
	 * 
	 * @return the data, or null for a null or unconfigured event type.
	 */
	private eServiceEventConfigEventData getEventData(String eventType) {
		if (eventType == null) {
			return null;
		}
		eServiceEventConfigEventData configEventData =
			(eServiceEventConfigEventData) configEvents.get(eventType);
		Enumeration enumeration = descriptors.elements();
		while (configEventData == null && enumeration.hasMoreElements()) {
			EventTypeDescriptor descriptor = (EventTypeDescriptor) enumeration.nextElement();
			if (descriptor.describes(eventType)) {
				configEventData =
					(eServiceEventConfigEventData) configEvents.get(descriptor.getDescriptor());
			}
		}
		return configEventData;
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
			eServiceEventConfigEventData configEventData = getEventData(eventType);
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
	public int getPriority(String eventType) {
		// A null or unconfigured event type yields DEFAULT_PRIORITY, not LOWEST_PRIORITY.
		int priority = DEFAULT_PRIORITY;
		if (eventType != null) {
			eServiceEventConfigEventData configEventData = getEventData(eventType);
			if (configEventData != null) {
				priority = configEventData.getPriority();
			}
		}
		return priority;
	}

	/**
	 * Gets the event severity for an event type.
	 * 
	 * @return the severity, SEVERITY_UNKNOWN for a null or unconfigured event type.
	 */
	public int getSeverity(String eventType) {
		eServiceEventConfigEventData configEventData = getEventData(eventType);
		return configEventData == null ? SEVERITY_UNKNOWN : configEventData.severity;
	}

	/**
	 * Gets the problem routing code for an event type.
	 * 
	 * @return the routing code, or null if none is configured.
	 */
	public String getProblemRoutingCode(String eventType) {
		eServiceEventConfigEventData configEventData = getEventData(eventType);
		return configEventData == null ? null : configEventData.routingCode;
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
			if (configEvents.put(eventType, configEventData) == null) {
				descriptors.addElement(new EventTypeDescriptor(eventType));
			}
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
		       getEventData(eventType) != null;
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

			// This method closes the stream in every case, so callers hand the stream over and
			// must not reuse it.
			try {
				properties.load(is);

				setConfig(properties);
			} finally {
				is.close();
			}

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
		 if (url == null) {
			 throw new eServiceEventConfigException("eServiceEventConfig: Configuration resource not found");
		 }
		 setConfig(url);
	 }
	 
	 eServiceEventFilterStateStore getFilterStateStore()
	     throws eServiceEventConfigException 
	 {
		 // One store is created lazily and shared by every filter built by this object, across
		 // reconfigurations. The open check runs only when a store is created.
		 if (filterStateStore == null){
			 filterStateStore = new eServiceEventFilterStateStore();
			 if (!filterStateStore.isOpen()){
				 filterStateStore = null;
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
			descriptors = new Vector();
			
			if (properties == null) {
				return;
			}

			// These two filter instances are shared by every event type's AND filter. Every
			// activating filter below refers to this same minimum PMR filter.
			eServiceEventMinimumPMRFilter minimumPMRFilter = 
				new eServiceEventMinimumPMRFilter(getFilterStateStore(), this);
			
			eServiceEventEnabledFilter enabledFilter = new eServiceEventEnabledFilter();
			
			// Configure all events

			int idNum = -1;
			// Ids are scanned from 0 upward and stop at the first missing Event.N.Type. With
			// Event.0 and Event.2 but no Event.1, only Event.0 is configured, and the Event.2 keys
			// stay behind as unused.
			while (true) {
				// The id is passed as a String, so MessageFormat adds no locale grouping: an id of
				// 1000 gives the key "Event.1000.Type".
				Object[] formatArgs = { String.valueOf(++idNum) };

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
				int severity = SEVERITY_UNKNOWN;
				String routingCode = null;
				String recoveryType = null;
				int recoveryIntervalSecs = 0;
				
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
					// Only "true" (in any case) marks the type subscribed.
					subscribedPresent = Boolean.valueOf(value.trim()).booleanValue();
				}
				
				/*
				 * Extract severity, problem routing code, recovery event type and recovery interval
				 */
				key = MessageFormat.format("Event.{0}.Severity", formatArgs);
				value = properties.getProperty(key);
				if (value != null) {
					properties.remove(key);
					try {
						severity = Integer.parseInt(value);
					} catch (NumberFormatException ex) {
						throw new eServiceEventConfigException(
								"Bad severity with config id " + idNum);
					}
				}
				key = MessageFormat.format("Event.{0}.ProblemRoutingCode", formatArgs);
				routingCode = (String) properties.remove(key);
				key = MessageFormat.format("Event.{0}.RecoveryType", formatArgs);
				recoveryType = (String) properties.remove(key);
				recoveryIntervalSecs = getIntervalSecs(properties, "RecoveryInterval", formatArgs, idNum);
				
				// Now construct the filter for this event type from the configured
				// parameters
									
				addEventType(eventType);
				eServiceEventConfigEventData configEventData =
					(eServiceEventConfigEventData) configEvents.get(eventType);
				configEventData.severity = severity;
				configEventData.routingCode = routingCode;
				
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
						minimumPMRIntervalSecs, severity));
				}
				
				// These setters only act on types already in configEvents, so they must run after
				// addEventType.
				// With a recovery type the event is held for the recovery interval, and the AND
				// filter runs only if no recovery event of that type for the system arrives first.
				eServiceEventFilter filter = andFilter;
				if (recoveryType != null) {
					filter = new RecoveryTimeFilter(new EventTypeDescriptor(recoveryType),
							recoveryIntervalSecs, andFilter);
				}
				setFilter(eventType, filter);
				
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
			
	}

	/**
	 * Reads and removes the interval keys Event.<n>.<name>.Seconds, .Minutes, .Hours and .Days.
	 * 
	 * @return the sum in seconds, 0 if none is set.
	 */
	private static int getIntervalSecs(Properties properties, String name,
			Object[] formatArgs, int idNum) throws eServiceEventConfigException {
		String[] units = { "Seconds", "Minutes", "Hours", "Days" };
		int[] unitSecs = { 1, 60, 60 * 60, 60 * 60 * 24 };
		int secs = 0;
		for (int i = 0; i < units.length; i++) {
			String key = MessageFormat.format("Event.{0}." + name + "." + units[i], formatArgs);
			String value = (String) properties.remove(key);
			if (value != null) {
				try {
					secs += Integer.parseInt(value) * unitSecs[i];
				} catch (NumberFormatException ex) {
					throw new eServiceEventConfigException("Bad " + name + " ("
							+ units[i] + ") with config id " + idNum);
				}
			}
		}
		return secs;
	}

	
	/**
	 * Gets all configured event types (type descriptors, which may hold a '*') marked as
	 * subscribed. eServiceEventConfigManager subscribes to them.
	 * 
	 * @return a Vector of String
	 */
	Vector getSubscribedEventTypes() {
		
			Vector vec = new Vector();
			
			// Configured types in config id order.
			Enumeration enumeration = descriptors.elements();
			while (enumeration.hasMoreElements()) {
				String eventType = ((EventTypeDescriptor) enumeration.nextElement()).getDescriptor();
				if (getSubscribed(eventType)){
					vec.addElement(eventType);
				}
			}	
		
			return vec;
	}

	/**
	 * Maps each event type string to its eServiceEventConfigEventData. The whole table is replaced
	 * by every setConfig(Properties) call.
	 */
	private Hashtable configEvents = new Hashtable();

	/**
	 * One EventTypeDescriptor per configured event type, in config id order. Each is found in
	 * configEvents through its getDescriptor() string, never used as a key itself.
	 */
	private Vector descriptors = new Vector();

	private eServiceEventFilterStateStore filterStateStore = null;

}
