package com.ibm.eservice.event;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.alertmgr.TWGPartialEvent;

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
 * Loads and caches the event configurations for managed objects.
*/
class eServiceEventConfigManager implements eServiceEventConstants
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Parses the stream as Java properties and builds the config around the shared filter state
	 * store. The stream is closed here whether or not the parse succeeds. An IO failure is rethrown as
	 * eServiceEventConfigException without its cause.
	 */
	private eServiceEventConfig loadConfig(InputStream is)
		throws eServiceEventConfigException
	{
		try {
			Properties p = new Properties();
			p.load(is);
			eServiceEventConfig ret =
				new eServiceEventConfig(p, getFilterStateStore());
			is.close();
			System.out.println("Configuration loaded");
			return ret;
		}
		catch (IOException ioe) {
			throw new eServiceEventConfigException("eServiceEventConfig: IO exception");
		}
		finally {
			try { is.close(); } catch (IOException e) { }
		}
	}


	/**
	 * A missing file becomes eServiceEventConfigException. The opened stream is handed on, and
	 * loadConfig(InputStream) closes it.
	 */
	private eServiceEventConfig loadConfig(File file)
		throws eServiceEventConfigException
	{
		try {
			FileInputStream in = new FileInputStream(file);
			return loadConfig(in);
		}
		catch (FileNotFoundException fnfe) {
			throw new eServiceEventConfigException("eServiceEventConfig: File Not Found exception");
		}
	}


	private eServiceEventConfig loadConfig(URL url)
		throws eServiceEventConfigException
	{
		System.out.println("Loading configuration, url "+url);

		try {
			InputStream is = url.openStream();
			return loadConfig(is);
		}
		catch (IOException ioe) {
			throw new eServiceEventConfigException("eServiceEventConfig: IO exception");
		}
	}


	/**
	 * A relative name is resolved by java.io.File against the process working directory.
	 */
	private eServiceEventConfig loadConfig(String filename)
		throws eServiceEventConfigException
	{
		System.out.println("Loading configuration, file "+filename);
		return loadConfig(new File(filename));
	}


	/**
	 * Return the configuration for the key supplied.
	 * @param key The subscription key for which config is required
	 * @return The <I>eServiceEventConfig</I> object representing the config
	 * @exception eServiceEventConfigException if the config resource is missing or cannot be read
	 */
	private eServiceEventConfig getConfig(Integer key)
		throws eServiceEventConfigException
	{
		System.out.println("Loading configuration, key "+key);

		// Try hash table
		Object configObj = configCache.get(key);
		// The cache is static, so every manager instance sees the configs loaded by ConfigLoader.
		if (configObj != null)
			return (eServiceEventConfig)configObj;

		// Not cached: load it from the properties resource for this key
		Object[] formObj = {key.toString()};
		// With key 7 this gives "eServiceEventConfig.7.properties". The key is passed as a String,
		// so MessageFormat adds no locale grouping: key 1234 gives "eServiceEventConfig.1234.properties".
		String resourceName = MessageFormat.format(eServiceEventConstants.CONFIG_PROPERTIES_URL, formObj);
		System.out.println("Loading configuration, resource "+resourceName);
		// A relative resource name is resolved against this class's package, so the file must sit
		// in com/ibm/eservice/event on the classpath.
		URL url = getClass().getResource(resourceName);
		if (url == null)
			throw new eServiceEventConfigException("eServiceEventConfig: missing url "+resourceName);

		// A failed load throws before the cache is touched, so only successful loads are cached
		// and the next call tries again.
		eServiceEventConfig config = loadConfig(url);
		if (config != null) {
			// Cache the loaded config
			configCache.put(key, config);
		}
		return config;
	}

	
	/**
	 * Return the configuration for the managed object supplied.
	 * @param emo The managed object for which config is required
	 * @return The <I>eServiceEventConfig</I> object representing the config,
	 * 		or null if the managed object is not enabled for eService events
	 */
	eServiceEventConfig getConfig(eServiceEnableManagedObject emo)
		throws eServiceEventConfigException
	{
		// Stays null unless the MO's enable tokens contain ENABLEMENT_TOKEN. The key is the MO's
		// extended level id.
		eServiceEventConfig config = null;
		// Check whether enabled for eService event
		
		if (emo.getEnableTokens().contains(ENABLEMENT_TOKEN)) {
			// Get config id
			Integer key = new Integer(emo.getExtendedLevelId());
			
			// Load config
			config = getConfig(key);
		}
		

		return config;
	}



	/**
	 * Set the managed object and its configuration into a <I>eServiceEventPMR</I>
	 * @param pmr The <I>eServiceEventPMR</I> to configure
	 */
	void configure(eServiceEventPMR pmr) throws eServiceEventConfigException
	{
		
		System.out.println("#### eServiceEventConfigManager.configure");
		
		// The event must be a TWGPartialEvent, or this cast throws ClassCastException.
		long moid = ((TWGPartialEvent)pmr.getEvent()).getManagedObjectId();
		System.out.println("Loading configuration, moid "+moid);
		
		eServiceEnableManagedObject emo = null;
		eServiceEventConfig config = null; 
		
		// For a cluster, the first node that resolves to a managed object and has a config wins.
		// If none has one, emo keeps the last node's lookup result, which may be null.
		if (eServiceEnableRemoteManager.isACluster(moid)) {
			
			if (DEBUG) System.out.println("Moid is a cluster");
			
			Vector nodes = eServiceEnableRemoteManager.getClusterNodes(moid);
			if (DEBUG) System.out.println(" Found nodes "+nodes);
			
			Enumeration nodeList = nodes.elements();
			Long lTmp;
			long moidNode; 
			
			while (nodeList.hasMoreElements()) {
				
				lTmp = (Long)nodeList.nextElement(); 
				moidNode = lTmp.longValue();
				
				emo =  eServiceEnableRemoteManager.getManagedObject(moidNode);
				if (emo == null) {continue; }
					
				if (DEBUG) System.out.println(" Check MO "+emo+" for enablement");
					
				config = getConfig(emo);	
				
				//If got config, break out of the loop 
				if (config == null) {continue; }
				
				if (DEBUG) System.out.println(" MO has config "+config);
				break;
			}//while
			
			if ((config == null) && DEBUG) System.out.println(" Finished checking nodes, failed to find enablement");
			
		}//if iscluster
		else {
			
			if (DEBUG) System.out.println("Moid is NOT a cluster");
					
			emo = eServiceEnableRemoteManager.getManagedObject(moid);		
				
			if (emo != null) {
				config = getConfig(emo);
			}
		}
		
		// A config is set only together with a managed object. If no managed object was found, the
		// PMR is left untouched.
		if (emo != null) {
			pmr.setManagedObject(emo);
			if (config != null) {pmr.setConfig(config);}
		}
		
		System.out.println("#### eServiceEventConfigManager.configure");
	}
	
	
	//
	// Used for asynchronous load of all configurations
	//
	static class ConfigLoader extends Thread
	{
		private final static String COPYRIGHT = "(C) IBM Corp. 2000";

		private static ConfigLoader instance = null;
		private static ConfigLoader getInstance()
		{
			if (instance == null)
				instance = new ConfigLoader();
			return instance;
		}

		ConfigLoader()
		{
			// Set before start(), so further loadConfig calls are ignored until run clears it.
			loading = true;
		}

		/**
			Load all configurations
			*/
		public static void loadConfig()
		{
			if (!loading)
			{
				instance = null;
				getInstance().start();
			}
		}

		/**
			Thread.run()
			*/
		public void run()
		{
			System.out.println("ConfigManager, waiting for enable server...");

			// The loop polls once a second, up to 180 times (about three minutes), until the
			// enable server returns a level enumeration.
			int waitSecs = 3 * 60;

			Enumeration enumeration = null;
			while (waitSecs > 0)
			{
				enumeration =
					eServiceEnableRemoteManager.enumerateExtendedLevels();
				if (enumeration != null)
					break;

				System.out.println("wait for enable server, CountdownSecs="+waitSecs);

				// A fresh private lock makes wait(1000) a plain one-second pause. An interrupt is
				// ignored and still counts as one second.
				Object obj = new Object();
				synchronized (obj)
				{
					try
					{
						obj.wait(1000);
					}
					catch (InterruptedException ex)
					{
					}
					--waitSecs;
				}
			}

			// The break leaves waitSecs positive, so zero here means the wait timed out.
			if (waitSecs <= 0)
			{
				loading = false;
				System.out.println("...enable server failed to load");
				return;
			}

			System.out.println("...enable server responded");

			eServiceEventConfigManager configManager =
				new eServiceEventConfigManager();
			// The first level that fails to load aborts the whole run. loaded stays false, and
			// configs loaded before the failure stay cached.
			while (enumeration.hasMoreElements())
			{
				ExtendedLevel el =
					(ExtendedLevel)enumeration.nextElement();
				try
				{
					configManager.getConfig(new Integer(el.getId()));
				}
				catch (eServiceEventConfigException ex)
				{
					System.out.println("ConfigManager: failed to load config file, "+ex.getMessage());
					loading = false;
					return;
				}
			}

			// Also load global config (index 0)
			try
			{
				// Key 0 reads eServiceEventConfig.0.properties.
				configManager.getConfig(new Integer(0));
			}
			catch (eServiceEventConfigException ex)
			{
				System.out.println("ConfigManager: failed to load config file, "+ex.getMessage());
				loading = false;
				return;
			}

			// loaded is set before subscribing, so the subscription sees every level config plus
			// the global one.
			loaded = true;
			loading = false;

			System.out.println("ConfigManager.ConfigLoader, loaded configuration");

			subscribe();
		}
	} // ConfigLoader


	/**
	 * Starts the background loader unless a load has already completed, and returns at once
	 * without waiting.
	 */
	void loadAllConfigs()
		throws eServiceEventConfigException
	{
		if (!loaded)
		{
			ConfigLoader.loadConfig();
		}
	}

	/**
	 * Empty cache.
	 */
	void unloadAllConfigs()
	{
		configCache.clear();
	}

	

	
	eServiceEventFilterStateStore getFilterStateStore()
		throws eServiceEventConfigException
	{
		// The store's open state is checked only when a store is created; a store that did not
		// open is not kept.
		if (filterStateStore == null)
		{
			filterStateStore =
				new eServiceEventFilterStateStore();
			if (!filterStateStore.isOpen())
			{
				filterStateStore = null;
				throw new eServiceEventConfigException(
						"ConfigManager: Could not create filter state store");
			}
		}
		return filterStateStore;
	}

	/**
	 * Subscribe once to the event types of all cached configurations.
	 */
	private static void subscribe()
	{
		// Subscribes at most once per JVM, with the union of the event types of the configs cached
		// at that moment and duplicates removed. Configs cached later are not subscribed.
		if (eventSubscriber == null)
		{
			eventSubscriber = new EventSubscriber();
			Vector vec = new Vector();
			for (Enumeration enumConfigs = configCache.elements(); enumConfigs.hasMoreElements(); )
			{
				eServiceEventConfig config =
					(eServiceEventConfig)enumConfigs.nextElement();
				for (Enumeration configTypes = config.getSubscribedEventTypes().elements();
						configTypes.hasMoreElements(); )
				{
					String eventType =
						(String)configTypes.nextElement();
					if (!vec.contains(eventType))
						vec.addElement(eventType);
				}
			}
			eventSubscriber.subscribe(vec);
		}
		else
		{
			System.out.println("eServiceEventConfigManager, re-subscription not supported!!");
		}
	}

	private static eServiceEventFilterStateStore filterStateStore = null;
    // Cache of config objects, keyed by level identifiers
    private static Hashtable configCache = new Hashtable();

	//
	// Configurations are loaded by a thread called ConfigLoader.
	//
	private static boolean loading = false;
	private static boolean loaded = false;
	boolean getLoading()
	{
		return loading;
	}
	boolean getLoaded()
	{
		return loaded;
	}
	/**
	 * Wait for the ConfigLoader thread to finish.
	 * @return boolean indicating whether configs were successfully loaded
	 */
	static boolean awaitLoad()
	{
		System.out.println("waiting for ConfigLoader to finish...");
		try
		{
			// If no loader thread was ever started, join is skipped and the current value of
			// loaded is reported.
			ConfigLoader loader = ConfigLoader.instance;
			if (loader != null)
				loader.join();
		}
		catch (InterruptedException ex)
		{
			System.out.println("ConfigLoader interrupted "+ex);
			return false;
		}
		System.out.println("...ConfigLoader has finished");
		return loaded;
	}

	private static EventSubscriber eventSubscriber = null;

	private static boolean DEBUG=true;
} // eServiceEventConfigManager
