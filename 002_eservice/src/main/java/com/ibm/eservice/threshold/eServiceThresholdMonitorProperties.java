package com.ibm.eservice.threshold;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 
 * This class stores the monitor properties and group settings
 */
class eServiceThresholdMonitorProperties {

	public static final String COPYRIGHT = "(C) IBM Corp. 2000";

	private static final String DELIM = "!";

	private static final int DEFAULT_QUEUE_DEPTH = 1;

	//Used to store the values for selectable monitors
	private Vector selectableMonitors = null;

	//Used to store the groups defined in the configOption File.
	private Vector groupTable = null;

	private Double queueDepth = null;

	private DefaultMutableTreeNode root = null;

	/**
	 * Initalizing constructor...
	 */
	eServiceThresholdMonitorProperties(Properties p) throws eServiceThresholdConfigException {
		// Set before setConfig because setThresholds copies queueDepth into every monitor it
		// reads, so without a QueueDepth key each monitor gets a depth of 1.
		queueDepth = new Double(DEFAULT_QUEUE_DEPTH);
		setConfig(p);
	}
	/**
	 * Returns the monitors that can be selected.
	 */
	Vector getMonitors() {
		return selectableMonitors;
	}
	/**
	 * Returns the root of the group tree, building the default filter on
	 * first use.
	 */
	DefaultMutableTreeNode getGroups() throws eServiceThresholdConfigException {
		// The tree is built only once from groupTable, which does not change after construction.
		if (root == null) {
			getFilter();
		}
		return root;
	}

	/**
	 * Extracts the config information (and removes it) from the passed in
	 * Properties and stores them in the object state. This method will examine
	 * configKeys in order and stop when it reaches the first missing[1]
	 * sequential configKey.
	 * 
	 * @param p
	 *            config properties object
	 */
	private void setConfig(Properties p) throws eServiceThresholdConfigException {
		// Starts at -1 so that the pre-increment below makes the first index 0.
		int count = -1;

		selectableMonitors = new Vector();
		groupTable = new Vector();

		String setMon;
		String setGroup;
		do {
			// MessageFormat formats the index with locale grouping, so in many locales index 1000
			// gives a key like Monitor.1,000.ProgName.
			Object[] args = { new Integer(++count)};
			setMon = null;
			setGroup = null;
			String setQueue = null;

			try {
				// QueueDepth has no index placeholder, so only the first pass can find it. It runs
				// before setMonitors so monitor 0 already gets the configured depth.
				setQueue = setQueueDepth(args, p);
				setMon = setMonitors(args, p);
				setGroup = setGroups(args, p);
			} catch (NumberFormatException e) {
				// A bad QueueDepth also ends up here and is reported with id 0.
				throw new eServiceThresholdConfigException("Bad number with config id " + count);
			}
		} while (setMon != null || setGroup != null);

		// Every key that was read has been removed from the caller's Properties, so anything left
		// over was never used.
		if (p.size() != 0) {
			System.out.println("MonitorProperties.setConfig(Properties) : unused information in properties file..." + p);
		}
	}

	/**
	 * Sets the default agent queue depth and deletes it from the Properties.
	 * 
	 * @param args
	 *            object array for insertion into MessageFormat
	 * @param p
	 *            the Properties object to extract from
	 * @return key value associated with args from the Properties object
	 */
	private String setQueueDepth(Object[] args, Properties p) throws NumberFormatException {
		String key = MessageFormat.format("QueueDepth", args);
		String val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			queueDepth = Double.valueOf(val);
		}
		return val;
	}

	/**
	 * Sets the monitor configKeys and deletes them from the Properties object.
	 * This method builds one specific monitor configKey from the setConfig
	 * method, so see the description there for how this fits into things.
	 * 
	 * @param args
	 *            object array for insertion into MessageFormat
	 * @param p
	 *            the Properties object to extract from
	 * @return key value associated with args from the Properties object
	 */
	private String setMonitors(Object[] args, Properties p) throws NumberFormatException {
		String key = MessageFormat.format("Monitor.{0}.ProgName", args);
		String val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			eServiceThresholdValues t = new eServiceThresholdValues(val);
			setThresholds(args, p, t);
			selectableMonitors.addElement(t);
		}
		return val;
	}

	/**
	 * Reads the threshold and delay settings of one monitor into the given
	 * values object, removing them from the Properties object.
	 */
	private String setThresholds(Object[] args, Properties p, eServiceThresholdValues t) throws NumberFormatException {
		String key;
		String val = "";

		key = MessageFormat.format("Monitor.{0}.HighError", args);
		val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			t.setHighError(new Double(val));
		}

		key = MessageFormat.format("Monitor.{0}.HighWarning", args);
		val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			t.setHighWarning(new Double(val));
		}

		key = MessageFormat.format("Monitor.{0}.LowWarning", args);
		val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			t.setLowWarning(new Double(val));
		}

		key = MessageFormat.format("Monitor.{0}.LowError", args);
		val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			t.setLowError(new Double(val));
		}

		key = MessageFormat.format("Monitor.{0}.ResendDelay", args);
		val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			// The value is parsed as a double and truncated, so "2.9" becomes 2.
			t.setResendDelay(new Double(val).intValue());
		}

		key = MessageFormat.format("Monitor.{0}.SendDelay", args);
		val = p.getProperty(key);
		if (val != null) {
			p.remove(key);
			t.setSendDelay(new Double(val).intValue());
		}

		// The depth is truncated too, so a QueueDepth of 3.9 gives 3.
		t.setQueueDepth(queueDepth.intValue());

		return val;
	}

	/**
	 * Sets the group keys and deletes them from the Properties object. This
	 * method builds one specific group key from the setConfig method.
	 * 
	 * @param args
	 *            object array for insertion into MessageFormat
	 * @param p
	 *            the Properties object to extract from
	 * @return key value associated with args from the Properties object
	 */
	private String setGroups(Object[] args, Properties p) {
		String key = MessageFormat.format("Group.{0}.GroupName", args);
		String val = p.getProperty(key);

		if (val != null) {
			// get rid of key from properties object
			p.remove(key);
			// "A!B" yields the tokens A and B, and empty pieces such as the gap in "A!!B" are
			// skipped. A tokenizer can be walked only once.
			StringTokenizer st = new StringTokenizer(val, DELIM);
			groupTable.addElement(st);
		}
		return val;
	}

	/**
	 * Returns the default filter
	 * 
	 * @return root the root node of the tree.
	 */
	private DefaultMutableTreeNode getFilter() throws eServiceThresholdConfigException {

		int count = 0;

		eServiceThresholdFactory f = eServiceThresholdFactory.instance();
		eServiceThresholdMonitorGroup mg = f.makeMonitorGroup();

		// lets make the tree here
		root = new DefaultMutableTreeNode();
		System.out.println("getFilter");
		mg.makeFilter(true, root, groupTable);

		return root;

	}

}
/*
 * [1] So if the Properties has keys: configKey.0 and configKey.5 then only
 * configKey.0 will be read. Please note that the deletion of this key from the
 * Properties object means that no other object will get this.
 */
