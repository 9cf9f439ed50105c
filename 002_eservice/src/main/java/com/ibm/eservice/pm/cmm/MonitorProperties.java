package com.ibm.eservice.pm.cmm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Loads MonitorTask.properties from this class's package: ClientTimeout, DataSampleRate,
 * Monitor.N.ProgName and Group.N.GroupName, with N counting up from 0.
 */
public class MonitorProperties
{
    public static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Group names are split on this into path tokens; "A!B" nests B under A.
     */
    private static final String DELIM = "!";

    private static final int DEFAULT_CLIENT_TIMEOUT = 3;  // default client time out rate.

    private static final int DEFAULT_DATA_SAMPLE_RATE = 5;  // default data sample interval.

    private Vector selectableMonitors = null;  // the value set of the selectable monitors in the properties file.

    private Vector groupTable = null;   // the table include all the token strings

    private Integer clientTimeout = null;  // the client time out info in the properties file

    private Integer dataSampleRate = null;  // data sample time info in the properties file

    @SuppressWarnings("unused")
	private DefaultMutableTreeNode selectableGroups = null;  // selectable groups

    @SuppressWarnings("unused")
	private MonitorGroup mg = null;

    @SuppressWarnings("unused")
	private PMFactory pmFactory = null;

    private boolean properties_error = false;// error

    /**
     * This flag means the group tree has been built and cached, not that the properties were read.
     */
    private boolean properties_loaded = false;

    private DefaultMutableTreeNode root = null;

    /**
     * the constract part for this method, this will set the default client time out and data sample rate
     */
    MonitorProperties()
    {
        clientTimeout = new Integer(DEFAULT_CLIENT_TIMEOUT);
        dataSampleRate = new Integer(DEFAULT_DATA_SAMPLE_RATE);
    }
    /**
     * this function is to get the selectableMonitors result.
     * get the selectable monitors from the properties file.
     * @return the vector set of all selectableMonitors
     * 
     */
    Vector getMonitors()
    {
        return selectableMonitors;
    }
    /**
     * this function is to get the dataSampleRate.
     * this is the data sample time value.
     * @return the dataSampleRate number. 5 is default. 
     * 
     */
    public Integer getDataSampleRate()
    {
        return dataSampleRate;
    }
    /**
     * this function is to get the client time out, 3 is default.
     * this is from the client time out part of the properties file
     * @return the clientTimeout number
     * 
     */
    public Integer getClientTimeout()
    {
        return clientTimeout;
    }
    /**
     * get the tree struct
     * @return root : a tree root in which contian the tree info
     */
    DefaultMutableTreeNode getGroups()
    {
        // The tree is built on the first call and cached, because building consumes the
        // tokenizers. setConfig must run first: with groupTable still null, an empty tree is built
        // and cached.
        if (!properties_loaded)
            return getFilter();
        else
            return root;
    }

    private void setConfig(InputStream is)
    {
        try
        {
            final Properties p = new Properties();
            try
            {
                p.load(is);
                setConfig(p);
            }
            finally
            {
                is.close();
            }
            System.out.println("Monitor Configuration complete");
        }
        catch (IOException ioe)
        {
            System.out.println("MonitorProperties.setConfig(InputStream) : IOException");
            properties_error = true;
        }
    }

    private void setConfig(File file)
    {
        try
        {
            final FileInputStream in = new FileInputStream(file);
            setConfig(in);
        }
        catch (FileNotFoundException fnfe)
        {
            System.out.println("MonitorProperties.setConfig(File) : FileNotFoundException");
            properties_error = true;
        }
    }

    @SuppressWarnings("unused")
	private boolean setConfig(String filename)
    {
        System.out.println("MonitorProperties.setConfig(String) using properties file " + filename);
        setConfig(new File(filename));
        // The flag is never reset, so once an error occurs every later call returns true.
        return properties_error;
    }

    @SuppressWarnings("unused")
	private boolean setConfig(URL url)
    {
        System.out.println("Using configuration url " + url);
        if (url == null)
            properties_error = true;
        else
        {
            try
            {
                InputStream is = url.openStream();
                setConfig(is);
            }
            catch (IOException ioe)
            {
                System.out.println("MonitorProperties.setConfig(URL) : IOException");
                properties_error = true;
            }
        }
        return properties_error;
    }
    /**
     * this is the function that other class will call to set the config information.
     * this will read the file from local that all information need be set
     * @return true if the properties could not be read
     * 
     */
    boolean setConfig()
    {
        // The resource is looked up relative to this class's package; if it is not found, url is
        // null and the result is true.
        final URL url = this.getClass().getResource("MonitorTask.properties");  // input the local file
        return setConfig(url);
    }

    /**
     * Each consumed key is removed from p, so whatever remains at the end was not recognized.
     */
    @SuppressWarnings("unchecked")
	private void setConfig(Properties p)
    {
        // Each call replaces both vectors, discarding monitors and groups read earlier.
        selectableMonitors = new Vector();
        // filter
        groupTable = new Vector();
        if (p == null)
            return;
        final Object[] formObj = new Object[1];
        int idNum = -1;
        String monitor, group;
        do
        {
            // Reading stops at the first index that has neither a Monitor nor a Group key. With
            // keys 0, 1 and 3, only 0 and 1 are read, and 3 is reported as unused.
            formObj[0] = new Integer(++idNum);       // give this formObj the int value number of time 0
            // These keys contain no {0}, so the key is the same on every pass; it is found and
            // removed on the first pass only.
            setClientTimeout(formObj, p);
            setDataSampleRate(formObj, p);
            monitor = setMonitors(formObj, p);       // get all monitors information from p with pattern is Monitor.{int value}.ProgName
            group = setGroups(formObj, p);           // get the filter status from p with pattern is Group.{int value}.GroupName
        } while (group != null || monitor != null);  // in the rightform all information need to start with value 0.
        if (p.size() != 0)
        {                                            // the format for the file is not good, there are some other formatted config will not use
            System.out.println("MonitorProperties.setConfig(Properties) : unused information in properties file..." + p);
        }
    }
    /**
     * this is to set the client time out value.
     * there is a number can setted as the client's time out
     * 
     * @param formObj : a object with the id number. start from 0
     * @param p : p is the property file
     * @return : get the same time out value
     */
    private String setClientTimeout(Object[] formObj, Properties p)
    {
        final String key = MessageFormat.format("ClientTimeout", formObj );
        String monitor = p.getProperty(key);
        if (monitor != null)
        {
            p.remove(key);
            // A non-numeric value throws NumberFormatException, which none of the setConfig
            // methods catch.
            clientTimeout = Integer.valueOf(monitor);
        }
        return monitor;
    }

    /**
     * this is to set the data sample rate value.
     * this is the data sample rate from the property file
     * @param formObj : a object with the id number. start from 0
     * @param p : p is the property file
     * @return : the data sample rate value, null if not found
     */
    private String setDataSampleRate(Object[] formObj, Properties p)
    {
        final String key = MessageFormat.format("DataSampleRate", formObj);
        String monitor = p.getProperty(key);
        if (monitor != null)
        {
            p.remove(key);
            dataSampleRate = Integer.valueOf(monitor);
        }
        return monitor;

    }
    /**
     * the setMonitors method will set the monitor status in the selectableMonitors
     * @param formObj : is the ID number of the table. start from 0. this id number is idNum in setConfig function.
     * @param p: is the properties in this cpu. this cpu agent only judge if the monitor is needed.
     * @return null: not find another property information in this cpu agent with same formobj value.
     * @return monitor: the monitor information for this id number.
     */
    private String setMonitors(Object[] formObj, Properties p)
    {
        // For idNum 2 the key is "Monitor.2.ProgName".
        final String key = MessageFormat.format("Monitor.{0}.ProgName", formObj);
        String monitor = p.getProperty(key);
        if (monitor != null)
        {
            p.remove(key);
            selectableMonitors.addElement(monitor);
        }
        return monitor;
    }
    /**
     * this function determ if the this id number is a group or not.
     * @param formObj : id number
     * @param p : the property information
     * @return null : not a group , the program can go to next group.
     * @return group : this is a group, the program need to go deeper to the sub-group
     */
    private String setGroups(Object[] formObj, Properties p)
    {
        final String key = MessageFormat.format("Group.{0}.GroupName", formObj);
        String group = p.getProperty(key);
        if (group != null)
        {
            p.remove(key);
            // The tokenizer itself is stored and consumed later by MonitorGroup when the tree is
            // built.
            StringTokenizer element = new StringTokenizer(group, DELIM);
            groupTable.addElement(element);
            System.out.println(("group : ") + element);
        }
        return group;
    }
    
    /**
     * get the filter from here. this will call the make groups to get the tree from the group
     * @return the root of the group tree
     */
    private DefaultMutableTreeNode getFilter()
    {
        @SuppressWarnings("unused")
		int count = 0;
        pmFactory = PMFactory.instance();
        mg = pmFactory.makeMonitorGroup();
        root = new DefaultMutableTreeNode();
        System.out.println("getFilter");
        mg.makeFilter(true, root, groupTable);
        properties_loaded = true;
        return root;
    }

}
