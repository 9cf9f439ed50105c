package com.ibm.eservice.threshold;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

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

/**
 * ConfigManager handles the retrieval of information about what
 * monitors to enable.  Given an eServiceEnableManagedObject, the
 * getConfig method returns a MonitorProperties instance which
 * encapsulates the known monitors and their default values along
 * with the threshold criteria for deciding when to make a report.
 *
 */
class eServiceThresholdConfigManager implements eServiceThresholdConstants {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Loads the configuration properties file identified by the
     * inputstream.  The stream is closed after the contents are
     * loaded.
     */
    private eServiceThresholdMonitorProperties loadConfig(
            InputStream is) throws
            eServiceThresholdConfigException {
        // Read and parse failures from Properties.load both surface as
        // eServiceThresholdConfigException, so callers need catch only that one type.
        try {
            Properties p = new Properties();
            p.load(is);
            eServiceThresholdMonitorProperties ret =
                    new eServiceThresholdMonitorProperties(p);
            System.out.println("Configuration loaded");
            return ret;
        } catch (IOException ioe) {
            throw new eServiceThresholdConfigException(
            "eServiceThresholdConfig: IO exception");
        } finally {
            try {
                is.close();
            } catch (IOException ioe) { }
        }
    }

    /**
     * Loads the configuration properties file as represented by
     * the File object.  The file will be closed after the contents
     * are loaded.
     */
    private eServiceThresholdMonitorProperties loadConfig(
            File file) throws
            eServiceThresholdConfigException {
        try {
            // The stream opened here is closed by loadConfig(InputStream) once the properties are
            // read.
            FileInputStream in = new FileInputStream(file);
            return loadConfig(in);
        } catch (FileNotFoundException fnfe) {
            throw new eServiceThresholdConfigException(
            "eServiceThresholdConfig: File Not Found exception");
        }
    }

    /**
     * Loads the configuration properties file as represented by
     * the URL object.  The URL Stream will be closed after the contents
     * are loaded.
     */
    private eServiceThresholdMonitorProperties loadConfig(
            URL url) throws
            eServiceThresholdConfigException {
        System.out.println("Loading configuration, url " + url);
        try {
            // The URL stream is closed by loadConfig(InputStream). A failure to open it gives the
            // same message as a failure to read it.
            InputStream is = url.openStream();
            return loadConfig(is);
        } catch (IOException ioe) {
            throw new eServiceThresholdConfigException(
            "eServiceThresholdConfig: IO exception");
        }
    }

    /**
     * Loads the configuration properties file identified by the
     * filename parameter
     */
    private eServiceThresholdMonitorProperties loadConfig(
            String filename) throws
            eServiceThresholdConfigException {
        System.out.println("Loading configuration, file " + filename);
        return loadConfig(new File(filename));
    }

    /**
     * Retrieves the named properties file as a class resource,
     * caching the result by key.
     */
    private eServiceThresholdMonitorProperties getConfig(
            Integer key) throws
            eServiceThresholdConfigException {
        System.out.println("Loading configuration, key " + key);
        // A cached configuration is returned without reading the resource again, so edits to a
        // properties file take effect only after unloadAllConfigs.
        Object configObj = configCache.get(key);
        if (configObj != null) {
            return (eServiceThresholdMonitorProperties)configObj;
        }
        // The key is passed as text, so MessageFormat does not group its digits by locale.
        Object[] formObj = {key.toString()};
        // CONFIG_PROPERTIES_URL is defined in eServiceThresholdConstants.
        String resourceName = MessageFormat.format(CONFIG_PROPERTIES_URL,formObj);
        System.out.println("Loading configuration, resource " + resourceName);
        // A name without a leading slash is resolved against this class's package,
        // com/ibm/eservice/threshold.
        URL url = this.getClass().getResource(resourceName);
        // Nothing is cached on this path, so a later call for the same key tries the resource
        // again.
        if (url == null) {
            throw new eServiceThresholdConfigException(
                "eServiceThresholdConfig: missing url " + resourceName);
        }
        eServiceThresholdMonitorProperties config = loadConfig(url);
        if (config != null) {
            configCache.put(key, config);
        }
        return config;
    }

    /**
     * Given an eServiceEnableManagedObject, retrieves the MonitorProperties
     * instance for that object.  The MonitorProperties instance encapsulates
     * the standard/default monitor enablement values for that object.
     *
     */
    eServiceThresholdMonitorProperties getConfig(
            eServiceEnableManagedObject emo) throws
            eServiceThresholdConfigException {
        eServiceThresholdMonitorProperties config = null;
        // A null managed object yields null without any lookup, so callers must accept a null
        // result.
        if (emo != null) {
            // Objects at the same extended level share one cached properties instance.
            Integer key = new Integer(emo.getExtendedLevelId());
            config = getConfig(key);
        }

        return config;
    }

    boolean getLoading() {
        return loading;
    }

    boolean getLoaded() {
        return loaded;
    }

    /**
     * Waits for the ConfigLoader Thread to finish and reports whether
     * it loaded the configurations.
     */
    static boolean awaitLoad() {

System.out.println("waiting for ConfigLoader to finish...");
        try {
            // A join on a loader that was never started returns at once, and the current value of
            // loaded is reported.
            ConfigLoader.getInstance().join();
        } catch (InterruptedException ex) {
System.out.println("ConfigLoader interrupted " + ex);
            // An interrupted wait reports false even if the loader later succeeds.
            return false;
        }
System.out.println("...ConfigLoader has finished");
        return loaded;
    }

    /**
     * This Thread loads all extended level configurations once the
     * eService Enable Server can be reached.  The configuration files
     * are parameterized with the extended level IDs of the server, and
     * the configuration process fails if these identifiers cannot be
     * obtained.  In case the Enable Server is down at startup, the
     * ConfigLoader keeps trying once a second for 180 seconds.  If the
     * ConfigLoader connects and loads all extended level configurations,
     * the static flag eServiceThresholdConfigManager.loaded is set true.
     * If the Enable Server does not respond in time, this thread ends
     * and getConfig must be invoked again once the Enable Server is up.
     */
    static class ConfigLoader extends Thread {
        private static final String COPYRIGHT = "(C) IBM Corp. 2000";

        private static ConfigLoader instance = null;

        private static ConfigLoader getInstance() {
            if (instance == null) {
                instance = new ConfigLoader();
            }
            return instance;
        }

        ConfigLoader() {
        }

        public static void loadConfig() {
            if (!loading) {
                // loading is raised before start, so a second call will not start another loader
                // while this one runs. A new loader is made each time, since a thread starts once.
                loading = true;
                instance = new ConfigLoader();
                ConfigLoader cl = getInstance();
                cl.start();
            }
        }

        public void run() {
System.out.println("ConfigManager, waiting for enable server...");
            // 180 tries with a one-second pause each gives about three minutes, plus the time each
            // enumerateExtendedLevels call takes.
            int waitSecs = 180;
            while (waitSecs > 0) {
                Enumeration enumeration =
                        eServiceEnableRemoteManager.enumerateExtendedLevels();
                // A null enumeration means the Enable Server could not be reached. Any non-null
                // result ends the retries, even one with no elements.
                if (enumeration != null) {
System.out.println("...enable server responded");
                    // The cache is static, so configurations read through this manager are seen by
                    // every other manager.
                    eServiceThresholdConfigManager configManager =
                            new eServiceThresholdConfigManager();
                    while (enumeration.hasMoreElements()) {
                        ExtendedLevel el = (ExtendedLevel)enumeration.nextElement();
                        // just get the config, the manager will load it.
                        try {
                            configManager.getConfig(new Integer(el.getId()));
                        } catch (eServiceThresholdConfigException ex) {
// The first missing or unreadable level stops the load. loaded stays false, but levels read before
// it stay cached.
System.out.println("ConfigManager: failed to load config file, " + ex.getMessage());
                            loading = false;
                            return;
                        }
                    }
                    loaded = true;
                    loading = false;
System.out.println("ConfigManager.ConfigLoader, loaded configuration");
                    return;
                } else {
System.out.println("wait for enable server, CountdownSecs=" + waitSecs);
                    // No other code can reach this lock, so no notify can arrive and the wait is a
                    // plain one-second pause. An interrupt is ignored and still counts as one
                    // second.
                    Object obj = new Object();
                    synchronized(obj) {
                        try {
                            obj.wait(1000);
                        } catch (InterruptedException ex) { }

                        waitSecs--;
                    }
                }
            }
            // This is reached only after all 180 tries fail. loaded stays false.
            loading = false;
System.out.println("...enable server failed to load");
        }
    }

    /**
     * Loads the base configuration and then the configuration of every
     * extended level known to the Enable Server.  If the extended levels
     * cannot be retrieved, the ConfigLoader thread is started instead.
     *
     */
    void loadAllConfigs() throws eServiceThresholdConfigException {
        // Level 0 is read first, and its failure throws before the Enable Server is asked for
        // levels.
        getConfig(new Integer(0));   // "bare" configuration always included
        Enumeration enumeration = eServiceEnableRemoteManager.enumerateExtendedLevels();
        if (enumeration == null) {
System.out.println("ConfigManager: could not retrieve extended levels");
            // The method returns without the level configurations. Failures in the background
            // loader are only printed and are never thrown to this caller.
            ConfigLoader.loadConfig();
        } else {
            while (enumeration.hasMoreElements()) {
                ExtendedLevel el = (ExtendedLevel)enumeration.nextElement();
                // Any missing level file throws out of this loop. Levels read before it stay
                // cached.
                getConfig(new Integer(el.getId()));
            }
        }
    }

    /**
     * Forgets any previously loaded properties configurations so that
     * each configuration file is read again on next use.
     */
    void unloadAllConfigs() {
        // The cache is static, so this empties it for every manager. The loaded flag is left as it
        // is.
        configCache.clear();
    }

    /**
     * Collection of configurations already read (instances of
     * eServiceThresholdMonitorProperties).  Keyed by extended level id (Integer).
     */
    private static Hashtable configCache = new Hashtable();

    /**
     * set true when ConfigLoader is waiting for the Enable Server
     */
    private static boolean loading = false;

    /**
     * set true when ConfigLoader successfully loads Extended Level configurations
     */
    private static boolean loaded = false;
}
