/*
 * Reads monitor thresholds and group paths from a Properties object whose entries are numbered
 * from id 0 upward, and keeps them for the monitor-selection and tree-building code. The
 * constructor runs setConfig once. For each id, setConfig reads the monitor's name and thresholds
 * into an eServiceThresholdValues and the group's "!"-separated path into a StringTokenizer,
 * removing each key it reads. On first call, getGroups builds the group tree from those tokenizers
 * through eServiceThresholdMonitorGroup and caches it.
 */
package com.ibm.eservice.threshold;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

class eServiceThresholdMonitorProperties {
  public static final String COPYRIGHT = "(C) IBM Corp. 2000";
  private final static String DELIM = "!";
  private final static int DEFAULT_QUEUE_DEPTH = 1;
  private Vector selectableMonitors = null;
  private Vector groupTable = null;
  /**
   * Queue depth shared by every monitor; the default of 1 holds until a QueueDepth key is read.
   */
  private Double queueDepth = null;
  private DefaultMutableTreeNode root = null;

  eServiceThresholdMonitorProperties(Properties p) throws eServiceThresholdConfigException {
    queueDepth = new Double(DEFAULT_QUEUE_DEPTH);
    setConfig(p);
  }

  Vector  getMonitors() {    
    return selectableMonitors; 
  }

  DefaultMutableTreeNode getGroups() throws eServiceThresholdConfigException {
    if (root==null)
      getFilter();
    return root; 
  }

  private void setConfig(Properties p) throws eServiceThresholdConfigException {
    selectableMonitors = new Vector();
    groupTable = new Vector();
    String group, monitor;

    int idNum = -1;
    // Ids must run without gaps from 0, because the loop stops at the first id with neither a
    // Monitor nor a Group name. Example: with ids 0, 1 and 3, the loop reads 0 and 1 and stops at
    // 2, and id 3's keys stay in p and are reported as unused below.
    do {
      Object[] formObj = {
      new Integer(++idNum) };
      String depth = null;
      group = null;
      monitor = null;
      try {
        // The QueueDepth key carries no id, so only the first pass can find it; it is read before
        // monitor 0, so every monitor gets the same depth.
        depth = setQueueDepth(formObj, p);
        group = setMonitors(formObj, p);
        monitor = setGroups(formObj, p);
      } catch (NumberFormatException ex) {
        throw new eServiceThresholdConfigException("Bad number with config id " + idNum);
      }
    } while (monitor != null || group != null);
    // Every key that was read has been removed, so whatever remains in the caller's Properties was
    // not recognised.
    if (p.size() != 0) System.out.println("MonitorProperties.setConfig(Properties) : unused information in properties file..." + p);
  }

  private String setQueueDepth(Object[] formObj, Properties p) throws NumberFormatException {
    String key = MessageFormat.format("QueueDepth", formObj);
    String monitor = p.getProperty(key);
    if (monitor != null) {
      p.remove(key);
      queueDepth = Double.valueOf(monitor);
    }
    return monitor;
  }

  // add all monitors on list to selectableMonitors
  private String setMonitors(Object[] formObj, Properties p) throws NumberFormatException {
    String key = MessageFormat.format("Monitor.{0}.ProgName", formObj);
    String monitor = p.getProperty(key);
    if (monitor != null) {
      p.remove(key);
      eServiceThresholdValues tValues = new eServiceThresholdValues(monitor);
      // Threshold keys that are absent keep the defaults set in eServiceThresholdValues.
      setThresholds(formObj, p, tValues);
      // create a object of eServiceThresholdValues
      // and set its thresholds
      selectableMonitors.addElement(tValues);
    }
    return monitor;
  }
  /**
   * assumes tValues is not null
   */
  private String setThresholds(Object[] formObj, Properties p, eServiceThresholdValues tValues) throws NumberFormatException {
    String threshold = "";

    // High error
    String key = MessageFormat.format("Monitor.{0}.HighError", formObj);
    threshold = p.getProperty(key);
    if (threshold != null) {
      p.remove(key);
      tValues.setHighError(new Double(threshold));
    }
    // High warning
    key = MessageFormat.format("Monitor.{0}.HighWarning", formObj);
    threshold = p.getProperty(key);
    if (threshold != null) {
      p.remove(key);
      tValues.setHighWarning(new Double(threshold));
    }
    // Low warning
    key = MessageFormat.format("Monitor.{0}.LowWarning", formObj);
    threshold = p.getProperty(key);
    if (threshold != null) {
      p.remove(key);
      tValues.setLowWarning(new Double(threshold));
    }
    // Low Error
    key = MessageFormat.format("Monitor.{0}.LowError", formObj);
    threshold = p.getProperty(key);
    if (threshold != null) {
      p.remove(key);
      tValues.setLowError(new Double(threshold));
    }
    // Re-send delay
    key = MessageFormat.format("Monitor.{0}.ResendDelay", formObj);
    threshold = p.getProperty(key);
    if (threshold != null) {
      p.remove(key);
      // The delay is parsed as a double and truncated, so "30.9" gives 30.
      tValues.setResendDelay(new Double(threshold).intValue());
    }
    // Send delay
    key = MessageFormat.format("Monitor.{0}.SendDelay", formObj);
    threshold = p.getProperty(key);
    if (threshold != null) {
      p.remove(key);
      tValues.setSendDelay(new Double(threshold).intValue());
    }
    // The depth is final by now, since QueueDepth is read only in the first pass, before any
    // monitor.
    tValues.setQueueDepth(queueDepth.intValue());
    // Returns the SendDelay text, or null when that key is absent.
    return threshold;
  }

  private String setGroups(Object[] formObj, Properties p) {    
    String key = MessageFormat.format("Group.{0}.GroupName", formObj);
    String group = p.getProperty(key);    
    if (group != null) {
      p.remove(key);
      // For example, "Sys!CPU!Load" yields the tokens Sys, CPU and Load, and the group tree then
      // nests Load under CPU under Sys.
      StringTokenizer element = new StringTokenizer(group, DELIM);
      groupTable.addElement(element);      
      System.out.println("group : " + element);
    }
    return group;
  }

  private DefaultMutableTreeNode getFilter() throws eServiceThresholdConfigException {
    int count = 0;
    eServiceThresholdFactory factory = eServiceThresholdFactory.instance();
    eServiceThresholdMonitorGroup mg = factory.makeMonitorGroup();
    root = new DefaultMutableTreeNode();

    System.out.println("getFilter");
    // Passing true makes the builder go through every group entry, and the build uses up the
    // tokenizers, so root is kept and this runs only while root is null.
    mg.makeFilter(true, root, groupTable);
    return root;
  }
}
