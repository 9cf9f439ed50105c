/*
 * Builds and caches one MonitorProperties object per extended level id, in a static Hashtable that
 * every manager instance shares. A lookup by managed object turns it into its level id, and
 * getConfig(Integer) returns the cached entry or reads "MonitorTask.<id>.properties" from this
 * class's package, going URL to stream to Properties to MonitorProperties. loadAllConfigs loads
 * level 0 and then each extended level. When the enable server returns no levels, a ConfigLoader
 * thread polls for them in the background and sets the static loading and loaded flags that the
 * getters and awaitLoad report.
 */
package com.ibm.eservice.pm.cmm;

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

class eServicePmConfigManager implements eServicePmConstants {
    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    // Note: getConfig cannot be protected using the synchronized keyword
    // because an infinite loop results from one thread waiting on a lock
    // held by another that is loading an entry until that entry itself
    // loads (like ConfigLoader)

    private MonitorProperties getConfig(Integer key) throws eServicePmConfigException {
System.out.println("eServicePmConfigManager.getConfig(key),Loading configuration, key "+key);
        // A hit returns at once. The cache is static, so entries loaded by ConfigLoader's own
        // manager are found here too.
        Object configObj = configCache.get(key);
        if (configObj != null) {
            return (MonitorProperties)configObj;
        }

        Object[] formObj = new Object[] { key };
        // Key 0 gives "MonitorTask.0.properties". The pattern # keeps the digits ungrouped, so 1234
        // gives "MonitorTask.1234.properties" in every locale.
        String resourceName = MessageFormat.format("MonitorTask.{0,number,#}.properties",formObj);
        System.out.println("Loading configuration, resource "+resourceName);

        // A relative name resolves against this class's package, so the file must sit beside the
        // class on the classpath.
        URL url = this.getClass().getResource(resourceName);
        if (url == null) {
            throw new eServicePmConfigException("eServicePmConfig: missing url "+resourceName);
        }

        // loadConfig either returns an object or throws. A failed load therefore caches nothing,
        // and the next call for the same key reads the resource again.
        MonitorProperties config = loadConfig(url);
        if (config != null) {
            configCache.put(key,config);
        }

        return config;
    }

    MonitorProperties getConfig(eServiceEnableManagedObject emo) throws eServicePmConfigException {
        MonitorProperties config = null;
        // A null managed object gives a null result without throwing, so callers must check for
        // null.
        if (emo!=null) {
            Integer key = new Integer(emo.getExtendedLevelId());
            config = this.getConfig(key);
        }
        return config;
    }

    /**
     * Wraps any IOException from reading as eServicePmConfigException. The finally block closes
     * the stream on both paths and ignores errors from that close.
     */
    private MonitorProperties loadConfig(InputStream is) throws eServicePmConfigException {
        try {
            Properties p = new Properties();
            p.load(is);
            MonitorProperties ret = new MonitorProperties(p);
            is.close();
            System.out.println("Configuration loaded");
            return ret;
        }
        catch (IOException ioe) {
            throw new eServicePmConfigException("eServicePmConfigException: IO exception");
        }
        finally {
            try {
                is.close();
            }
            catch (IOException ioe) {
            }
        }
    }

    /**
     * A failure to open the URL is reported with the same exception type as a read failure, so
     * callers cannot tell the two apart.
     */
    private MonitorProperties loadConfig(URL url) throws eServicePmConfigException {
	System.out.println("eServicePmConfigManager.loadConfig, Loading configuration, url "+url);
        try {
            InputStream is = url.openStream();
            return loadConfig(is);
        }
        catch (IOException ioe) {
            throw new eServicePmConfigException("eServicePmConfig: IO exception");
        }
    }

    /**
     * Maps an Integer level id to its MonitorProperties. unloadAllConfigs is the only code here
     * that removes entries.
     */
    private static Hashtable configCache = new Hashtable();

    /**
     * File and filename variants feed the same stream loader. A missing file becomes
     * eServicePmConfigException.
     */
    private MonitorProperties loadConfig(File file) throws eServicePmConfigException {
      try {
         FileInputStream in = new FileInputStream(file);
         return loadConfig(in);
      }
      catch (FileNotFoundException fnfe) {
         throw new eServicePmConfigException("eServicePmConfig: File Not Found exception");
      }
    }

    private MonitorProperties loadConfig(String filename) throws eServicePmConfigException {
	  System.out.println("eServicePmConfigManager, Loading configuration, file "+filename);
      return loadConfig(new File(filename));
    }

    boolean getLoading() {
        return loading;
    }

    boolean getLoaded() {
        return loaded;
    }

    /**
     * Blocks until the most recently started loader thread ends, or returns at once if none was
     * started. It returns the loaded flag, or false if the wait is interrupted.
     */
    static boolean awaitLoad() {
        System.out.println("eServicePmConfigManager, waiting for ConfigLoader to finish...");
        try {
            ConfigLoader loader = ConfigLoader.instance;
            if (loader != null) {
                loader.join();
            }
        }
        catch (InterruptedException ex) {
            System.out.println("eServicePmConfigManager, ConfigLoader interrupted "+ex);
            return false;
        }
        System.out.println("eServicePmConfigManager,...ConfigLoader has finished");
        return loaded;
    }

    static class ConfigLoader extends Thread {
        private final static String COPYRIGHT = "(C) IBM Corp. 2000";

        private static ConfigLoader instance = null;

        private static ConfigLoader getInstance() {
            if (instance == null) {
                instance = new ConfigLoader();
            }
            return instance;
        }

        /**
         * Setting loading here makes loadConfig ignore further requests while this loader is
         * pending or running.
         */
        ConfigLoader() {
            loading = true;
        }

        /**
         * Starts a new thread only when no load is in progress; a new thread replaces the previous
         * instance.
         */
        public static void loadConfig() {
            if (!loading) {
                instance = new ConfigLoader();
                instance.start();
            }
        }

        public void run() {
            System.out.println("eServicePmConfigManager, waiting for enable server...");
            // Up to 180 polls about one second apart, so the thread gives up after roughly three
            // minutes.
            int waitSecs = 180;
            while (waitSecs > 0) {
                Enumeration enumExtendedLevels = eServiceEnableRemoteManager.enumerateExtendedLevels();
                if (enumExtendedLevels!=null) {
                    System.out.println("eServicePmConfigManager,...enable server responded");

                    // A fresh manager still fills the shared static cache, so other managers see
                    // what it loads.
                    eServicePmConfigManager configManager = new eServicePmConfigManager();
                    while (enumExtendedLevels.hasMoreElements()) {
                        ExtendedLevel el = (ExtendedLevel)enumExtendedLevels.nextElement();
                        try {
                            configManager.getConfig(new Integer(el.getId()));
                        }
                        catch(eServicePmConfigException ex) {
                            System.out.println("eServicePmConfigManager, ConfigManager: failed to load config file, "+ex.getMessage());
                            // The first level that fails stops the loop. loaded stays false and
                            // later levels are never tried.
                            loading = false;
                            return;
                        }
                    }

                    loaded = true;
                    loading = false;
                    System.out.println("eServicePmConfigManager.ConfigLoader, loaded configuration");
                    return;
                } else {
                    System.out.println("eServicePmConfigManager, wait for enable server, CountdownSecs="+waitSecs);
                    // wait one second...
                    Object obj = new Object();
                    synchronized(obj) {
                        try {
                            obj.wait(1000);
                        }
                        catch(InterruptedException ex) {
                        }
                        --waitSecs;
                    }
                }
            } // end while...
            // On timeout only loading is cleared, so loaded keeps its previous value.
            loading = false;
            System.out.println("eServicePmConfigManager,...enable server failed to load");
        } // end run...
    } // end ConfigLoader class...

    /**
     * Level 0 is the default and loads first. If its resource is missing, the exception propagates
     * before the enable server is queried.
     */
    void loadAllConfigs() throws eServicePmConfigException {
        // obtain the default config
        getConfig(new Integer(0));

        // obtain the rest of the configs
        Enumeration enumExtendedLevels = eServiceEnableRemoteManager.enumerateExtendedLevels();
        if (enumExtendedLevels==null) {
            System.out.println("eServicePmConfigManager: could not retrieve extended levels");
            // this *must* be populated asynchronously, otherwise the display can lock
            // if the enable server is hung for a long time before it times out
            ConfigLoader.loadConfig();
        } else {
            while (enumExtendedLevels.hasMoreElements()) {
                ExtendedLevel el = (ExtendedLevel)enumExtendedLevels.nextElement();
                // A failing level throws out of the loop; levels loaded before it stay cached.
                getConfig(new Integer(el.getId()));
            }
        }
    }

    void unloadAllConfigs() {
        // After clearing, each level is read from its resource again on its next getConfig.
        configCache.clear();
    }

    /**
     * Static, so shared by every manager and the loader thread. Within the shown code only
     * ConfigLoader sets loaded to true.
     */
    private static boolean loading = false;
    private static boolean loaded = false;
}

// end eServicePmConfigManager.java
