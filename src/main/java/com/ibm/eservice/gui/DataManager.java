package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//--------------------------------------------------------------------------------
//
// The DataManager controls access to the rmo set that the console will work on, and 
// provides access to the eServiceEnableSession that all modifications to the
// RmoSet must be performed in.
//
//--------------------------------------------------------------------------------

public class DataManager
    implements GuiConstants
{
    static final private String COPYRIGHT = 
    "(C) IBM Corp. 2000";
  //--------------------------------------------------------------------------------

  //--------------------------------------------------------------------------------
  // DataManager()
  //
  // DataManager should be constructed with ComponentManager
  //--------------------------------------------------------------------------------

    DataManager()
    {
      // An instance built this way must not reach setChanged with a new value, because that calls
      // setEnabled on the component manager.
      System.out.println("DataManage ctor called without ComponentManager");
        componentManager = null;
        configurationInitialise();
    }


  //--------------------------------------------------------------------------------
  // DataManager(ComponentManager componentManager)
  //
  //--------------------------------------------------------------------------------

    DataManager(ComponentManager componentMgr)
    {
        componentManager = componentMgr;
        configurationInitialise();
    }


  //--------------------------------------------------------------------------------
  // boolean haveEnableSession()
  //
  // Returns true if we currently have an open EnableSession, false otherwise.
  //--------------------------------------------------------------------------------

    boolean haveEnableSession()
    {
        // Only ids above zero count as open. The value -1 means no session.
        return (sessionId > 0);
    }


  //--------------------------------------------------------------------------------
  // boolean startEnableSession()
  //
  // Starts a new EnableSession that will be used for all work in this Task, unless
  // one is already open. Notifies data listeners that there are no changes to
  // apply, and returns true if a session is open.
  //--------------------------------------------------------------------------------

    boolean startEnableSession()
    {
        if (!haveEnableSession())
        {
            // An open session is reused. startSession is called only when no session is open.
            sessionId = eServiceEnableRemoteManager.startSession();
        }
 
        // Listeners are told there are no changes to apply, even when an existing session is
        // reused.
        fireDataStateChanged(false);
        // Returns false if startSession gave back an id of zero or less.
        return haveEnableSession();
    }


  //--------------------------------------------------------------------------------
  // int getEnableSessionId()
  //
  // Returns id of current EnableSession, or -1 if no EnableSession is open.
  //--------------------------------------------------------------------------------

    int getEnableSessionId()
    {
        return sessionId;
    }


  //--------------------------------------------------------------------------------
  // boolean commitEnableSession()
  //
  // Commits current EnableSession. Returns true if successful, false if not.
  // Resets EnableSession to none on success. 
  //--------------------------------------------------------------------------------

    boolean commitEnableSession()
    {
        if (eServiceEnableRemoteManager.commitSession(getEnableSessionId()))
        {
          // The id is cleared only on success. On failure the session stays current, so the caller
          // can retry or roll back.
          sessionId = -1;
          return true;
        }
        return false;
    }


  //--------------------------------------------------------------------------------
  // boolean rollbackEnableSession()
  //
  // Closes down the current enablesession using the rollback parameter.
  //--------------------------------------------------------------------------------

    boolean rollbackEnableSession()
    {
      if (eServiceEnableRemoteManager.rollbackSession(getEnableSessionId()))
      {
        // As with commit, a failed rollback keeps the session id.
        sessionId = -1;
        return true;
      }
      return false;
    }
  

  //--------------------------------------------------------------------------------
  // void setRemoteManagedObjects (RmoSet newRmoSet)
  //
  // Changes only the latest set of RMOs being used.
  //--------------------------------------------------------------------------------

    void setRemoteManagedObjects (RmoSet newRmoSet)
    {
      rmoSet = newRmoSet;
    }


  //--------------------------------------------------------------------------------
  // RmoSet getRemoteManagedObjects()
  //
  // Returns the latest set of RMOs being used, creating an empty one if none is set.
  //--------------------------------------------------------------------------------

    RmoSet getRemoteManagedObjects ()
    {
      // Created lazily, so callers never get null, even after setRemoteManagedObjects(null).
      if (rmoSet == null)
      {
        rmoSet = new RmoSet();
      }
      return rmoSet;
    }


  //--------------------------------------------------------------------------------
  // ComponentManager getComponentManager()
  //
  // Returns the Consoles componentManager.
  //--------------------------------------------------------------------------------

    ComponentManager getComponentManager()
    {
      return componentManager;
    }


  //--------------------------------------------------------------------------------
  // void hasChanged ()
  //
  //--------------------------------------------------------------------------------

    void hasChanged()
    {
      setChanged(true);
    }


  //--------------------------------------------------------------------------------
  // void setChanged (boolean)
  //
  //--------------------------------------------------------------------------------

    void setChanged (boolean newChanged)
    {
      // Listeners and the Apply button are updated only when the flag actually changes. Repeated
      // hasChanged calls notify once, until setChanged(false) resets the flag.
      if (changed != newChanged)
      {
        changed = newChanged;
        // The Apply button is enabled exactly while there are unapplied changes.
        getComponentManager().setEnabled(APPLY_BUTTON, newChanged);
        
        fireDataStateChanged(newChanged);
      }
    }


  //--------------------------------------------------------------------------------
  // boolean isChanged()
  //
  //--------------------------------------------------------------------------------

    boolean isChanged()
    {
      return changed;
    }


  //--------------------------------------------------------------------------------
  // void addEnablementListener(EnablementListener listener)
  //
  // Adds an EnablementListener to the EnablementListeners list. Listener is not added
  // if it is null.
  //--------------------------------------------------------------------------------

    void addEnablementListener (EnablementListener listener)
    {
        // Null is ignored. Duplicates are not checked, so a listener added twice is notified
        // twice.
        if (listener != null)
        {
            if (enablementListeners == null)
            {
                enablementListeners = new Vector();
            }

            enablementListeners.addElement(listener);
        }
    }


  //--------------------------------------------------------------------------------
  // void removeEnablementListener(EnablementListener listener)
  //
  // Removes an EnablementListener from the EnablementListeners list.
  //--------------------------------------------------------------------------------

    void removeEnablementListener (EnablementListener listener)
    {
        if (listener != null)
        {
            if (enablementListeners != null)
            {
                 // removeElement removes only the first occurrence of a listener added more than
                 // once.
                 enablementListeners.removeElement(listener);
            }
        }
    }


  //--------------------------------------------------------------------------------
  // void removeAllEnablementListeners()
  //
  // Removes all existing EnablementListeners from the EnablementListeners list.
  //--------------------------------------------------------------------------------

    void removeAllEnablementListeners()
    {
        if (enablementListeners != null)
        {
            enablementListeners.removeAllElements();
            // Set to null so a later add starts a new list, and firing skips the loop.
            enablementListeners = null;
        }
    }


  //--------------------------------------------------------------------------------
  // void fireEnablementChanged()
  //
  // Informs all the notifiers in the list that the enablement has changed.
  //--------------------------------------------------------------------------------

    void fireEnablementChanged()
    {
        if (enablementListeners != null)
        {
            // Holding the Vector's own lock makes add and remove calls from other threads wait
            // until all listeners have been called.
            synchronized (enablementListeners)
            {
                Enumeration enumeration = enablementListeners.elements();

                while (enumeration.hasMoreElements())
                {
                    EnablementListener listener = (EnablementListener) enumeration.nextElement();
                    listener.enablementChanged();
                }
            }
        }
    }


  //--------------------------------------------------------------------------------
  // void addDataStateListener (DataListener listener)
  //
  // Register a state listener. This will be notified of all data state changes.
  //--------------------------------------------------------------------------------

    void addDataStateListener(DataListener listener)
    {
        if (listener != null)
        {
            if (dataListeners == null)
            {
                dataListeners = new Vector();
            }

            dataListeners.addElement(listener);
        }
    }


  //--------------------------------------------------------------------------------
  // void fireDataStateChanged(boolean bChangesToApply)
  //
  // Generates a state changed event for all faciltities that have registered a 
  // listener here.
  //--------------------------------------------------------------------------------

    void fireDataStateChanged(boolean bChangesToApply)
    {
        if (dataListeners != null)
        {
            // Same locking as fireEnablementChanged. Listeners are called in the order they were
            // registered.
            synchronized (dataListeners)
            {
                Enumeration enumeration = dataListeners.elements();

                while (enumeration.hasMoreElements())
                {
                    DataListener listener = (DataListener) enumeration.nextElement();
                    listener.stateChanged(bChangesToApply);
                }
            }
        }
    }

    
  //--------------------------------------------------------------------------------
  // void addConfigurationListener(ConfigurationListener listener)
  //
  // Adds an ConfigurationListener to the ConfigurationListeners list. Listener is not 
  // added if it is null.
  //--------------------------------------------------------------------------------

    void addConfigurationListener (ConfigurationListener listener)
    {
        if (listener != null)
        {
            if (configurationListeners == null)
            {
                configurationListeners = new Vector();
            }

            configurationListeners.addElement(listener);
        }
    }


  //--------------------------------------------------------------------------------
  // void removeConfigurationListener(ConfigurationListener listener)
  //
  // Removes an ConfigurationListener from the ConfigurationListeners list.
  // Silently proceeds if listener not found in list.
  //--------------------------------------------------------------------------------

    void removeConfigurationListener (ConfigurationListener listener)
    {
        if (listener != null)
        {
            if (configurationListeners != null)
            {
                 configurationListeners.removeElement(listener);
            }
        }
    }


  //--------------------------------------------------------------------------------
  // void removeAllConfigurationListeners()
  //
  // Removes all existing ConfigurationListeners from the ConfigurationListeners list.
  //--------------------------------------------------------------------------------

    void removeAllConfigurationListeners()
    {
        if (configurationListeners != null)
        {
            configurationListeners.removeAllElements();
            configurationListeners = null;
        }
    }


  //--------------------------------------------------------------------------------
  // private void fireConfigurationChanged()
  //
  // Informs all the notifiers in the list that the configuration has changed.
  //--------------------------------------------------------------------------------

    private void fireConfigurationChanged()
    {
        if (configurationListeners != null)
        {
            synchronized (configurationListeners)
            {
                Enumeration enumeration = configurationListeners.elements();

                while (enumeration.hasMoreElements())
                {
                    ConfigurationListener listener = (ConfigurationListener) enumeration.nextElement();
                    listener.configurationChanged();
                }
            }
        }
    }

    
  //--------------------------------------------------------------------------------
  // void setConfigurationFlag(Object option, boolean value)
  //
  // Sets a boolean configuration item - convenience method
  //--------------------------------------------------------------------------------

    void setConfigurationFlag (Object option, boolean value)
    {
      // Stored as a Boolean, so the flag getters can read it back. Listeners are notified as for
      // any setConfiguration.
      setConfiguration (option, new Boolean(value));
    }


  //--------------------------------------------------------------------------------
  // boolean getConfigurationFlag(Object option)
  //
  // Gets the boolean value of a configuration item. Returns false if the configuration
  // flag has not been defined.
  //--------------------------------------------------------------------------------

    boolean getConfigurationFlag (Object option)
    {
        return getConfigurationFlag(option, false);
    }


  //--------------------------------------------------------------------------------
  // boolean getConfigurationFlag(Object option, boolean defaultValue)
  //
  // Gets the boolean value of a configuration item. Returns defaultValue if the
  // option has not been set to a Boolean.
  //--------------------------------------------------------------------------------

    boolean getConfigurationFlag (Object option, boolean defaultValue)
    {
        Object result = getConfiguration(option);

        // Any value that is not a Boolean, including a missing one, yields defaultValue.
        if (result == null || !(result instanceof Boolean))
        {
            return defaultValue;
        }

        return ((Boolean) result).booleanValue();
    }


  //--------------------------------------------------------------------------------
  // void setConfiguration(Object option, Object value)
  //
  // Generically sets a configuration item. Stores the configuration item in a hashTable
  // against the specified object called 'option'. The value to be held in configuration
  // is specified by 'value'.
  //--------------------------------------------------------------------------------

    void setConfiguration(Object option, Object value)
    {
        if (debugConfig)
        {
            System.out.println("DataManager.setConfiguration, " + option + " = " + value);
        }
        // Hashtable rejects a null option or value with NullPointerException, so an item cannot be
        // cleared by setting it to null.
        configuration.put(option, value);

        // Listeners are notified on every set, even when the stored value is the same.
        fireConfigurationChanged();
    }


  //--------------------------------------------------------------------------------
  // Object getConfiguration(Object option)
  //
  // Gets the configuration specified by 'option'.
  //--------------------------------------------------------------------------------

    Object getConfiguration(Object option)
    {
        Object value = configuration.get(option);

        if (debugConfig)
        {
            System.out.println("DataManager.getConfiguration, " + option + " = " + value);
        }

        return value;
    }


  //--------------------------------------------------------------------------------
  // boolean configurationComplete()
  //
  // Indicates if the current configuration is complete.
  //--------------------------------------------------------------------------------

    boolean configurationComplete()
    {
        if (debugConfig)
        {
            System.out.println("DataManager.configurationComplete, " + configuration);
        }
        // All three flags must be present and true. An unset flag counts as false.
        if (! getConfigurationFlag(CONFIG_DIALER_INITIALISED))
        {
            return false;
        }

        if (! getConfigurationFlag(CONFIG_CONTACT_PRESENT))
        {
            return false;
        }

        if (! getConfigurationFlag(CONFIG_LOCATION_PRESENT))
        {
            return false;
        }

        if (debugConfig)
        {
            System.out.println("configuration is complete");
        }
        return true;
    }


  //--------------------------------------------------------------------------------
  // private void configurationInitialise()
  //
  // Initialises the configuration-dependent data. Called by the constructors.
  //--------------------------------------------------------------------------------

    private void configurationInitialise()
    {
        // Each constructor starts with an empty table, so every flag reads false until it is set.
        configuration = new Hashtable();
    }





  //--------------------------------------------------------------------------------
  //
  // Fields
  //
  //--------------------------------------------------------------------------------

    public boolean debugConfig = false;
    private Hashtable configuration;
    private Vector configurationListeners;
    /**
     * The value -1 means no session is open. haveEnableSession treats any value of zero or less
     * the same way.
     */
    private int sessionId = -1;
    private RmoSet rmoSet;
    private ComponentManager componentManager;
    /**
     * The flag starts false, so the first hasChanged enables Apply and notifies listeners.
     */
    private boolean changed = false;
    private Vector enablementListeners;
    private Vector dataListeners;
}
