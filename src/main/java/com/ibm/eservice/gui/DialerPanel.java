/*
 * Builds a Swing panel where the user enters a phone number and a country for dialling, tests the
 * modem link and ends a modem connection. Edits in the text field and combo box all go through
 * onChangeConnectionSettings, which marks the data manager as changed, sets bAnyChanges and
 * enables the test button only when both values are present. The two buttons start activities on
 * the activity manager, and their run methods call back into the panel's onApply and sendCommand,
 * which send commands through the comms sender and read the return codes. The config field holds
 * the last dialer configuration fetched from the server. refreshConfig replaces it and pushes
 * changed values into the widgets, and onChangeDataManager detaches listeners, resets the widgets
 * and refetches before reattaching them.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.commsmgr.TestModemCommand;
import com.ibm.eservice.commsmgr.eServiceCommsCommandSender;
import com.ibm.eservice.commsmgr.eServiceCommsConstants;
import com.ibm.eservice.dialer.DialerConstants;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.tivoli.twg.libs.Command;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel to set details needed for the on-demand dialer facility
 */
public class DialerPanel extends BasePanel implements ActionListener,
		DocumentListener, DialerConstants, eServiceCommsConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JPanel ivjJPanel3 = null;
	private javax.swing.JLabel ivjStatusText = null;
	private javax.swing.JLabel ivjConnectionLabel = null;
	private javax.swing.JTextField ivjConnectionNumberField = null;
	private com.ibm.eservice.gui.CountryCombo ivjCountryComboBox = null;
	private javax.swing.JLabel ivjCountryLabel = null;
	private javax.swing.JButton ivjEndConnectionButton = null;
	private javax.swing.JButton ivjTestModemButton = null;
	private javax.swing.JLabel ivjEndLabel = null;
	private javax.swing.JLabel ivjTestLabel = null;

	/**
	 * Last dialer configuration read by refreshConfig; null until the first refresh and reset to
	 * null by onChangeDataManager, while refreshConfig itself replaces a null fetch with a new
	 * empty eServiceEnableDialer.
	 */
	private eServiceEnableDialer config = null;
	private Enumeration enumCountries = null;
	/**
	 * Written only by the test-modem branch of sendCommand from the command's return code and read
	 * by TestConnectionActivity.run right after that call returns.
	 */
	private boolean bTestConnectionOkay = false;
	/**
	 * Set by onChangeConnectionSettings on every user or server-driven change and cleared only
	 * after onApply has written the entries to the server; while false, onApply returns true
	 * without contacting the server.
	 */
	private boolean bAnyChanges = false;
	//
	// trace control
	//
	public boolean debug = true;

	/**
	 * initialize only builds and lays out the widgets; no listeners are attached until
	 * onChangeDataManager calls initConnections, so typing before then does not set bAnyChanges.
	 */
	public DialerPanel(BasePanel managerPanel) {
		super(managerPanel);
		this.initialize();
		if (debug) System.out.println("DialerPanel.DialerPanel");
	}

	/**
	 * called when user changes connection settings
	 */
	private void onChangeConnectionSettings() {
		// Reached from document edits and combo actions while listeners are attached, and from
		// refreshConfig when a fetched config differs from a previous non-null one.
		if (debug) System.out.println("DialerPanel.onChangeConnectionSettings");
		getDataManager().hasChanged();
		bAnyChanges = true;
		boolean b = configEntered();
		// Example: a number of "12345" with no country selected makes configEntered false, so the
		// test button is disabled and the status asks for details.
		getTestModemButton().setEnabled(b);
		if (b) {
			setStatusText("DialerPanel.TestConnectionMessage");
		}
		else {
			setStatusText("DialerPanel.EnterDetailsMessage");
		}
	}
	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(
		java.awt.event.ActionEvent e) {
		// Dispatches by comparing the source with the lazily built widgets; each getter returns
		// the same cached instance after the first call, so identity comparison matches.
		if (e.getSource() == getTestModemButton()) {
			try {
				testModemButton_ActionEvents();
			} catch (java.lang.Throwable ivjExc) {
				// Anything thrown while starting the activity goes to handleException instead of
				// propagating out of the listener.
				handleException(ivjExc);
			}
			return;
		}
		else if (e.getSource() == getEndConnectionButton()) {
			try {
				endConnectionButton_ActionEvents();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
			return;
		}
		else if (e.getSource() == getCountryCombo()) {
			// Any combo action counts as a change, including selections made by setCountry during
			// refreshConfig while this panel is registered as a listener.
			if (debug) System.out.println("DialerPanel.ComboAction selected="+getCountryCombo().getSelectedIndex()+", e="+e);
			onChangeConnectionSettings();
			return;
		}
	}
	/**
	 * Gives notification that there was an insert into the document.  The range
	 * given by the DocumentEvent bounds the freshly inserted region.
	 *
	 * @param e the document event
	 */
	public void insertUpdate(DocumentEvent e) {
		// All three document callbacks share one handler; a programmatic setText on the field can
		// fire both a removal and an insertion, so one setPhoneNumber may run the handler twice.
		if (debug) System.out.println("DialerPanel.insertUpdate");
		onChangeConnectionSettings();
	}
	/**
	 * Gives notification that a portion of the document has been
	 * removed.  The range is given in terms of what the view last
	 * saw (that is, before updating sticky positions).
	 *
	 * @param e the document event
	 */
	public void removeUpdate(DocumentEvent e) {
		if (debug) System.out.println("DialerPanel.removeUpdate");
		onChangeConnectionSettings();
	}
	/**
	 * Gives notification that an attribute or set of attributes changed.
	 *
	 * @param e the document event
	 */
	public void changedUpdate(DocumentEvent e) {
		if (debug) System.out.println("DialerPanel.changedUpdate");
		onChangeConnectionSettings();
	}
	/**
	 * start the activity that ends the modem connection
	 */
	private void endConnectionButton_ActionEvents() {
		// The end request is handed to the activity manager as a RunnableActivity named
		// connectionEnd, which sets its own status and completion.
		getActivityManager().startActivity(new EndConnectionActivity(this, getActivityManager(), "connectionEnd"));
	}
	// action to stop a modem connection
	static class EndConnectionActivity extends RunnableActivity {
		/**
		 * Kept so this static nested class can reach the panel's private sendCommand.
		 */
		final DialerPanel dialerPanel;

		EndConnectionActivity(DialerPanel dialerPanel, ActivityManager activityManager, String activityName) {
			super(activityManager, activityName);
			this.dialerPanel = dialerPanel;
		}

		/**
		 * Completes when sendCommand reports the end command as sent, otherwise aborts with the
		 * NoEndConnect message; the command's return code is not examined.
		 */
		public void run() {
			setStatus(Language.getResource("DialerPanel.Status.EndConnect"));
			if (dialerPanel.sendCommand(2720))
				complete();
			else
				abort(Language.getResource("DialerPanel.Status.NoEndConnect"));
		}
	}
	/**
	 * Return the ConnectionBorder property value.
	 * @return javax.swing.border.TitledBorder
	 */
	private javax.swing.border.TitledBorder getConnectionBorder() {
		// Built anew on each call and not cached; the title comes from the resource bundle in a
		// bold 12-point Dialog font, as in the other two border getters.
		javax.swing.border.EtchedBorder ivjConnectionBorderEtchedBorder = new javax.swing.border.EtchedBorder();
		java.awt.Font boldFont = new java.awt.Font("Dialog", Font.BOLD, 12);
		return javax.swing.BorderFactory.createTitledBorder(ivjConnectionBorderEtchedBorder, Language.getResource("DialerPanel.ConnectionDetailsBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, boldFont);
	}
	/**
	 * Return the ConnectionLabel property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getConnectionLabel() {
		if (ivjConnectionLabel == null) {
			try {
				ivjConnectionLabel = new javax.swing.JLabel();
				ivjConnectionLabel.setName("ConnectionLabel");
				ivjConnectionLabel.setText(Language.getResource("DialerPanel.ConnectionNumberLabel"));
				ivjConnectionLabel.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjConnectionLabel;
	}
	/**
	 * Return the ConnectionNumberField property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getConnectionNumberField() {
		if (ivjConnectionNumberField == null) {
			try {
				// Field is created once with an argument of 32 and starts empty; its document is
				// where initConnections attaches the panel as a DocumentListener.
				ivjConnectionNumberField = new LimitJTextField(32);
				ivjConnectionNumberField.setName("ConnectionNumberField");
				ivjConnectionNumberField.setText("");
				ivjConnectionNumberField.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjConnectionNumberField;
	}
	/**
	 * Return the CountryComboBox property value.
	 * @return com.ibm.eservice.gui.CountryCombo
	 */
	private com.ibm.eservice.gui.CountryCombo getCountryCombo() {
		if (ivjCountryComboBox == null) {
			try {
				ivjCountryComboBox = new com.ibm.eservice.gui.CountryCombo();
				ivjCountryComboBox.setName("CountryComboBox");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
			// The field is already assigned at this point, so the nested getter call returns the
			// new combo instead of building another; the watcher is separate from the listeners
			// managed by initConnections and removeConnections.
			if (debug) getCountryCombo().addActionListener(new CountryComboWatcher());
		}
		return ivjCountryComboBox;
	}
	/**
	 * CountryComboWatcher action listener for trace
	 */
	class CountryComboWatcher implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Trace only: prints the selected index for each combo action; it does not touch
			// bAnyChanges.
			System.out.println("DialerPanel.Combo watching selected="+getCountryCombo().getSelectedIndex()+", e="+e);
		}
	}
	/**
	 * Return the CountryLabel property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getCountryLabel() {
		if (ivjCountryLabel == null) {
			try {
				ivjCountryLabel = new javax.swing.JLabel();
				ivjCountryLabel.setName("CountryLabel");
				ivjCountryLabel.setText(Language.getResource("DialerPanel.CountryLabel"));
				ivjCountryLabel.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCountryLabel;
	}
	/**
	 * Return the EndConnectionButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getEndConnectionButton() {
		if (ivjEndConnectionButton == null) {
			try {
				ivjEndConnectionButton = new javax.swing.JButton();
				ivjEndConnectionButton.setName("EndConnectionButton");
				ivjEndConnectionButton.setPreferredSize(new java.awt.Dimension(200, 25));
				ivjEndConnectionButton.setText(Language.getResource("DialerPanel.EndConnectionButton"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEndConnectionButton;
	}
	/**
	 * Return the EndLabel property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getEndLabel() {
		if (ivjEndLabel == null) {
			try {
				ivjEndLabel = new javax.swing.JLabel();
				ivjEndLabel.setName("EndLabel");
				ivjEndLabel.setText(Language.getResource("DialerPanel.EndConnectionLabel"));
				ivjEndLabel.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEndLabel;
	}
	/**
	 * Return the StatusText property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getStatusText() {
		if (ivjStatusText == null) {
			try {
				ivjStatusText = new javax.swing.JLabel();
				ivjStatusText.setName("StatusText");
				ivjStatusText.setText("");
				ivjStatusText.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusText;
	}
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		// The constraints object is allocated on every call even when the panel is cached;
		// getJPanel1() inside the block returns the field just assigned, so the status label is
		// added to the same panel.
		java.awt.GridBagConstraints constraintsStatusText = new java.awt.GridBagConstraints();
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setBorder(getSetupBorder());
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());

				constraintsStatusText.gridx = 1; constraintsStatusText.gridy = 1;
				constraintsStatusText.gridwidth = 1; constraintsStatusText.gridheight = 1;
				constraintsStatusText.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsStatusText.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsStatusText.weightx = 10.0;
				constraintsStatusText.weighty = 0.0;
				constraintsStatusText.insets = new java.awt.Insets(5, 20, 5, 0);
				// The status label fills horizontally with weight 10, so it takes the width of the
				// setup-bordered section.
				getJPanel1().add(getStatusText(), constraintsStatusText);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the JPanel2 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel2() {
		// Grid for the connection section: row 0 holds the number label and field, row 1 the
		// country label and combo, with 20-pixel outer insets on the left of labels and the right
		// of inputs.
		java.awt.GridBagConstraints constraintsConnectionLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsConnectionNumberField = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsCountryLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsCountryComboBox = new java.awt.GridBagConstraints();
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setBorder(getConnectionBorder());
				ivjJPanel2.setLayout(new java.awt.GridBagLayout());

				constraintsConnectionLabel.gridx = 0; constraintsConnectionLabel.gridy = 0;
				constraintsConnectionLabel.gridwidth = 1; constraintsConnectionLabel.gridheight = 1;
				constraintsConnectionLabel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsConnectionLabel.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsConnectionLabel.weightx = 1.0;
				constraintsConnectionLabel.weighty = 0.0;
				constraintsConnectionLabel.insets = new java.awt.Insets(5, 20, 5, 5);
				getJPanel2().add(getConnectionLabel(), constraintsConnectionLabel);

				constraintsConnectionNumberField.gridx = 1; constraintsConnectionNumberField.gridy = 0;
				constraintsConnectionNumberField.gridwidth = 1; constraintsConnectionNumberField.gridheight = 1;
				constraintsConnectionNumberField.fill = java.awt.GridBagConstraints.BOTH;
				constraintsConnectionNumberField.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsConnectionNumberField.weightx = 1.0;
				constraintsConnectionNumberField.weighty = 0.0;
				constraintsConnectionNumberField.insets = new java.awt.Insets(5, 5, 5, 20);
				getJPanel2().add(getConnectionNumberField(), constraintsConnectionNumberField);

				constraintsCountryLabel.gridx = 0; constraintsCountryLabel.gridy = 1;
				constraintsCountryLabel.gridwidth = 1; constraintsCountryLabel.gridheight = 1;
				constraintsCountryLabel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCountryLabel.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsCountryLabel.weightx = 1.0;
				constraintsCountryLabel.weighty = 0.0;
				constraintsCountryLabel.insets = new java.awt.Insets(5, 20, 5, 5);
				getJPanel2().add(getCountryLabel(), constraintsCountryLabel);

				constraintsCountryComboBox.gridx = 1; constraintsCountryComboBox.gridy = 1;
				constraintsCountryComboBox.gridwidth = 1; constraintsCountryComboBox.gridheight = 1;
				constraintsCountryComboBox.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCountryComboBox.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsCountryComboBox.weightx = 1.0;
				constraintsCountryComboBox.weighty = 0.0;
				constraintsCountryComboBox.insets = new java.awt.Insets(5, 5, 5, 20);
				getJPanel2().add(getCountryCombo(), constraintsCountryComboBox);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}
	/**
	 * Return the JPanel3 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel3() {
		// Buttons go in column 0 and their explanatory labels in column 1; the labels' weightx of
		// 10 against the buttons' 2 gives most extra width to the labels.
		java.awt.GridBagConstraints constraintsTestModemButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsEndConnectionButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsTestLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsEndLabel = new java.awt.GridBagConstraints();
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new javax.swing.JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setBorder(getTestBorder());
				ivjJPanel3.setLayout(new java.awt.GridBagLayout());

				constraintsTestModemButton.gridx = 0; constraintsTestModemButton.gridy = 0;
				constraintsTestModemButton.gridwidth = 1; constraintsTestModemButton.gridheight = 1;
				constraintsTestModemButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTestModemButton.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsTestModemButton.weightx = 2.0;
				constraintsTestModemButton.weighty = 0.0;
				constraintsTestModemButton.insets = new java.awt.Insets(5, 20, 5, 10);
				getJPanel3().add(getTestModemButton(), constraintsTestModemButton);

				constraintsEndConnectionButton.gridx = 0; constraintsEndConnectionButton.gridy = 1;
				constraintsEndConnectionButton.gridwidth = 1; constraintsEndConnectionButton.gridheight = 1;
				constraintsEndConnectionButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsEndConnectionButton.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsEndConnectionButton.weightx = 2.0;
				constraintsEndConnectionButton.weighty = 0.0;
				constraintsEndConnectionButton.insets = new java.awt.Insets(5, 20, 5, 10);
				getJPanel3().add(getEndConnectionButton(), constraintsEndConnectionButton);

				constraintsTestLabel.gridx = 1; constraintsTestLabel.gridy = 0;
				constraintsTestLabel.gridwidth = 1; constraintsTestLabel.gridheight = 1;
				constraintsTestLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTestLabel.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsTestLabel.weightx = 10.0;
				constraintsTestLabel.weighty = 0.0;
				constraintsTestLabel.insets = new java.awt.Insets(5, 10, 5, 0);
				getJPanel3().add(getTestLabel(), constraintsTestLabel);

				constraintsEndLabel.gridx = 1; constraintsEndLabel.gridy = 1;
				constraintsEndLabel.gridwidth = 1; constraintsEndLabel.gridheight = 1;
				constraintsEndLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsEndLabel.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsEndLabel.weightx = 10.0;
				constraintsEndLabel.weighty = 0.0;
				constraintsEndLabel.insets = new java.awt.Insets(5, 10, 5, 0);
				getJPanel3().add(getEndLabel(), constraintsEndLabel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}
	/**
	 * Return the ModemSetupBorder property value.
	 * @return javax.swing.border.TitledBorder
	 */

	private javax.swing.border.TitledBorder getSetupBorder() {
		javax.swing.border.EtchedBorder ivjModemSetupBorderEtchedBorder = new javax.swing.border.EtchedBorder();
		java.awt.Font boldFont = new java.awt.Font("Dialog", Font.BOLD, 12);
		return javax.swing.BorderFactory.createTitledBorder(ivjModemSetupBorderEtchedBorder, Language.getResource("DialerPanel.ModemSetupBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, boldFont);
	}
	/**
	 * Return the TestBorder property value.
	 * @return javax.swing.border.TitledBorder
	 */
	private javax.swing.border.TitledBorder getTestBorder() {
		javax.swing.border.EtchedBorder ivjTestBorderEtchedBorder = new javax.swing.border.EtchedBorder();
		java.awt.Font boldFont = new java.awt.Font("Dialog", Font.BOLD, 12);
		return javax.swing.BorderFactory.createTitledBorder(ivjTestBorderEtchedBorder, Language.getResource("DialerPanel.TestConnectionBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, boldFont);
	}
	/**
	 * Return the TestLabel property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getTestLabel() {
		if (ivjTestLabel == null) {
			try {
				ivjTestLabel = new javax.swing.JLabel();
				ivjTestLabel.setName("TestLabel");
				ivjTestLabel.setText(Language.getResource("DialerPanel.TestConnectionLabel"));
				ivjTestLabel.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTestLabel;
	}
	/**
	 * Return the TestModemButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getTestModemButton() {
		if (ivjTestModemButton == null) {
			try {
				ivjTestModemButton = new javax.swing.JButton();
				ivjTestModemButton.setName("TestModemButton");
				ivjTestModemButton.setPreferredSize(new java.awt.Dimension(200, 25));
				ivjTestModemButton.setText(Language.getResource("DialerPanel.TestConnectionButton"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTestModemButton;
	}

	/**
	 * initialize connections
	 */
	private void initConnections() {
		// Must be balanced by removeConnections: Swing listener lists accept the same listener
		// twice, so a second call without removal would make each event run
		// onChangeConnectionSettings twice.
		if (debug) System.out.println("DialerPanel.initConnections");
		getTestModemButton().addActionListener(this);
		getEndConnectionButton().addActionListener(this);
		getConnectionNumberField().getDocument().addDocumentListener(this);
		getCountryCombo().addActionListener(this);
	}

	/**
	 * remove connections
	 */
	private void removeConnections() {
		// Called before onChangeDataManager changes the combo contents, selection and field text,
		// so those programmatic changes are not recorded as user edits.
		if (debug) System.out.println("DialerPanel.removeConnections");
		getTestModemButton().removeActionListener(this);
		getEndConnectionButton().removeActionListener(this);
		getConnectionNumberField().getDocument().removeDocumentListener(this);
		getCountryCombo().removeActionListener(this);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// Stacks the three sections in column 0, rows 0 to 2, each weighted 1 in both directions
		// so they share extra space; only the last has a bottom inset.
		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
		setName("DailerPanel");
		setLayout(new java.awt.GridBagLayout());
		setSize(392, 301);
		constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
		constraintsJPanel1.gridwidth = 1; constraintsJPanel1.gridheight = 1;
		constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanel1.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(5, 10, 0, 10);
		add(getJPanel1(), constraintsJPanel1);

		constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
		constraintsJPanel2.gridwidth = 1; constraintsJPanel2.gridheight = 1;
		constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanel2.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsJPanel2.weightx = 1.0;
		constraintsJPanel2.weighty = 1.0;
		constraintsJPanel2.insets = new java.awt.Insets(5, 10, 0, 10);
		add(getJPanel2(), constraintsJPanel2);

		constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 2;
		constraintsJPanel3.gridwidth = 1; constraintsJPanel3.gridheight = 1;
		constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanel3.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsJPanel3.weightx = 1.0;
		constraintsJPanel3.weighty = 1.0;
		constraintsJPanel3.insets = new java.awt.Insets(5, 10, 5, 10);
		add(getJPanel3(), constraintsJPanel3);
	}
	/**
	 * start the activity that tests the modem connection
	 */
	private void testModemButton_ActionEvents() {
		// Starts the test as an activity named connectionTest; its run saves pending edits before
		// sending the test command.
		getActivityManager().startActivity(new TestConnectionActivity(this, getActivityManager(), "connectionTest"));
	}
	// action to attempt a modem connection
	static class TestConnectionActivity extends RunnableActivity {
		final DialerPanel dialerPanel;

		TestConnectionActivity(DialerPanel dialerPanel, ActivityManager activityManager, String activityName) {
			super(activityManager, activityName);
			this.dialerPanel = dialerPanel;
		}

		/**
		 * Order matters: onApply first writes pending edits (with the DialerIsBusy message if the
		 * dialer is in use), and when it returns false it has already aborted this activity, so
		 * run simply ends; only then is the test command sent.
		 */
		public void run() {
			System.out.println("#### Sending TEST_CONNECTION ####");
			setStatus(Language.getResource("DialerPanel.Status.TestConnect"));
			if (dialerPanel.onApply(this, false, Language.getResource("DialerPanel.Status.DialerIsBusy"))) {
				if (dialerPanel.sendCommand(2710)) {
					System.out.println("#### Back from TEST_CONNECTION ####");
					if (dialerPanel.config != null) {
						// Completes with ConnectOK only when the test branch of sendCommand saw
						// return code 1; any other code aborts with NoConnect.
						if (dialerPanel.bTestConnectionOkay)
							complete(Language.getResource("DialerPanel.Status.ConnectOK"));
						else {
							abort(Language.getResource("DialerPanel.Status.NoConnect"));
						}
					}
					else {
						abort(Language.getResource("DialerPanel.Status.NoTestConnect"));
					}
				}
				else {
					System.out.println("#### Failed to send TEST_CONNECTION ####");
					abort(Language.getResource("DialerPanel.Status.NoTestConnect"));
				}
			}
		}
	}
	/**
	 * Send a command
	 */
	private boolean sendCommand(int iCommand) {
		// Only the two codes below are handled; any other value falls through the switch and
		// returns false without sending anything.
		boolean sentOk = false;
		Command cmd = null;
		switch (iCommand) {
			case 2710:
				// Test command carries the enable session id; its return code is read immediately
				// after send returns, so the result must be present by then.
				cmd = new TestModemCommand(getDataManager().getEnableSessionId());
				if (debug) System.out.println("DialerPanel.sendCommand() - Sending 'test modem' command " + cmd.CommandCode());
				eServiceCommsCommandSender.getSender().send(cmd);
				// re-get config from the server
				refreshConfig();
				// Reset before the check so a success from an earlier test does not carry over;
				// example: return code 2 or any unknown code such as 5 leaves the flag false.
				bTestConnectionOkay = false;
				//
				// Check if test connection worked
				//
				if (cmd.ReturnCode() == 1) {
					bTestConnectionOkay = true;
					if (debug) System.out.println("DialerPanel.sendCommand() - Modem is working correctly");
				}
				else if (cmd.ReturnCode() == 2) {
					if (debug) System.out.println("DialerPanel.sendCommand() - Modem is not working");
				}
				else {
					if (debug) System.out.println("DialerPanel.sendCommand() - Modem test, unknown return code " + cmd.ReturnCode());
				}
				// Reported as sent whatever the return code; the test outcome is carried
				// separately in bTestConnectionOkay.
				sentOk = true;
			break;
			case 2720:
				// Built as a generic Command addressed to eServiceCommsServer with a timeout of
				// 60000; the return code is not checked, so this branch reports success once send
				// returns.
				cmd = new Command(2720L);
				cmd.SetDestinationAddress("eServiceCommsServer");
				cmd.SetTimeOut(60000);
				if (debug) System.out.println("DialerPanel.sendCommand() - Sending 'end modem connection' command");
				eServiceCommsCommandSender.getSender().send(cmd);
				sentOk = true;
			break;
		}
		return(sentOk);
	}
	/**
	 * return indication of whether dialer is busy
	 */
	private boolean isDialerBusy() {
		// Sends a generic command with code 2730 and a timeout of 180000; only return code 3 is
		// treated as busy, and every other return code counts as not busy.
		boolean bIsBusy = false;
		Command cmd = new Command(2730L);
		cmd.SetDestinationAddress("eServiceCommsServer");
		cmd.SetTimeOut(180000);
		if (debug) System.out.println("DialerPanel.isDialerBusy() - Sending 'check connection status' command " + cmd.CommandCode());
		eServiceCommsCommandSender.getSender().send(cmd);
		if (cmd.ReturnCode() == 3) {
			bIsBusy = true;
		}
		return bIsBusy;
	}
	/**
	 * get countries we can connect from
	 */
	private Enumeration getCountries() {
		// Returns null when the data manager has no enable session, so callers must handle a null
		// enumeration.
		if (getDataManager().haveEnableSession())
			return (eServiceEnableRemoteManager.enumerateCountries(getDataManager().getEnableSessionId()));
		else
			return (null);
	}
	/**
	 * set a country in the combobox
	 */
	private void setCountry(String strCode) {
		 // Selecting through the combo fires an action event, which reaches actionPerformed if
		 // listeners are attached at the time.
		 getCountryCombo().setSelectedISOCode(strCode);
	}
	/**
	 * get selected country
	 */
	private String getCountry() {
		// An index of -1 means nothing is selected and yields null; otherwise the combo's ISO code
		// for the selection is returned.
		int intSelection = getCountryCombo().getSelectedIndex();
		if (intSelection == -1) {
			return(null);
		}
		else {
			String strSelection = (String) getCountryCombo().getSelectedISOCode();
			return(strSelection);
		}
	}
	/**
	 * set a phone number in the text field
	 */
	private void setPhoneNumber(String strNumber) {
		getConnectionNumberField().setText(strNumber);
	}
	/**
	 * get number from the text field
	 */
	private String getPhoneNumber() {
		return getConnectionNumberField().getText();
	}
	/**
	 * set status text into the panel
	 */
	private void setStatusText(String resource) {
		// The argument is a resource key, not display text; paintImmediately repaints the label
		// synchronously so the new text shows without waiting for the repaint queue, for example
		// before a long blocking command.
		String strStatusText = Language.getResource(resource);
		if (debug) System.out.println("setStatusText as ["+strStatusText+"]");
		getStatusText().setText(strStatusText);
		// immediate painting
		getStatusText().paintImmediately(getStatusText().getVisibleRect());
	}
	/**
	 * set status text from the current configuration
	 */
	private void setStatusText() {
		// Precedence: an uninitialised config asks for details, an initialised one that has
		// connected reports success, otherwise the user is asked to test; config must be non-null,
		// as refreshConfig ensures before calling this.
		String resource;
		if (!config.isInitialised())
			resource = "DialerPanel.EnterDetailsMessage";
		else if (config.hasConnected())
			resource = "DialerPanel.ConnectionSuccessfulMessage";
		else
			resource = "DialerPanel.TestConnectionMessage";
		setStatusText(resource);
	}
	/**
	 * get and refresh the dialer configuration
	 */
	private void refreshConfig() {
		// Fetches the dialer config from the server for the current session and compares it with
		// the previous one; widgets, flags and status are touched only when the two differ.
		eServiceEnableDialer oldConfig;
		oldConfig = config; // for comparison
		config = eServiceEnableRemoteManager.getDialer(getDataManager().getEnableSessionId()); // going remote here, get config from server
		if (config == null) {
			System.out.println("DialerPanel.refreshConfig - failed to getDialer() supplying empty config");
			config = new eServiceEnableDialer();
			if (debug) System.out.println("DialerPanel config="+config);
		}
		if (debug) System.out.println("DialerPanel oldConfig="+oldConfig);
		if (debug) System.out.println("DialerPanel newConfig="+config);
		if (!config.equals(oldConfig)) {
			if (debug) System.out.println("Dialer config has changed");
			// Skipped when there was no previous config, so the first load after
			// onChangeDataManager does not mark data as changed; later server-side differences do
			// set bAnyChanges.
			if (oldConfig != null)
				onChangeConnectionSettings(); // new config, not done by user interaction
			// update country combo
			if (!config.equalsCountry(oldConfig)) {
				// An invalid country code leaves the combo as it was, which is no selection right
				// after onChangeDataManager.
				if (config.isValidCountryCode()) {
					System.out.println("DialerPanel: refreshConfig: About to call setCountry");
					System.out.println("["+config.getCountryCode()+"]");
					setCountry(config.getCountryCode());
					System.out.println("DialerPanel: refreshConfig: Called setCountry");
				}
			}
			// update phone field
			if (!config.equalsPhone(oldConfig))
				setPhoneNumber(config.getPhoneNumber());
			// check if initialised
			boolean initialised = config.isInitialised();
			// The DialerInitialised flag in the data manager is written only when it differs from
			// the fetched config's value.
			if (initialised != getDataManager().getConfigurationFlag("DialerInitialised")) {
				getDataManager().setConfigurationFlag("DialerInitialised", initialised);
			}
			// enable or disable test button
			getTestModemButton().setEnabled(configEntered());
			// set status text
			setStatusText();
		}
	}
	/**
	 * check if values entered
	 */
	private boolean configEntered() {
		// Requires a non-empty phone number and a selected country whose ISO code is non-empty;
		// example: an empty field with a country selected gives false, and no selection returns
		// early without calling getCountry.
		boolean entered = true;
		// first check phone number
		String phone = getPhoneNumber();
		if (phone == null)
			entered = false;
		else if (phone.equals(""))
			entered = false;
		// now check country
		if (getCountryCombo().getSelectedIndex() == -1) {
			entered = false;
			return (entered);
		}
		String country = getCountry();
		if (country == null)
			entered = false;
		else if (country.equals(""))
			entered = false;
		return (entered);
	}
	/**
	 * called when the data manager changes
	 */
	public void onChangeDataManager() {
		// Order matters: listeners are detached, the combo's country set reloaded and cleared,
		// config dropped so refreshConfig sees no previous config, values loaded from the server,
		// and only then listeners reattached, so none of this counts as a user change.
		if (debug) System.out.println("DialerPanel.onChangeDataManager");
		removeConnections();
		getCountryCombo().onChangeCountrySet(getDataManager());
		// deselect previously selected country
		System.out.println("==========================About to call setSelectedIndex");
		getCountryCombo().setSelectedIndex(-1);
		int nTest = getCountryCombo().getSelectedIndex();
		System.out.println("Checking, selected index is " + nTest);
		System.out.println("===========================Called setSelectedIndex");
		config = null; // data manager change
		if (debug) System.out.println("DialerPanel.onChangeDataManager config="+config);
		// get config to align displays
		refreshConfig();
		// make sure we're in touch for user entries
		initConnections();
	}
	/**
	 * Update the config
	 */
	private boolean updateConfig() {
		// set individual fields from user interface
		config.setCountryCode(getCountry());
		config.setPhoneNumber(getPhoneNumber());
		// update the config remotely at the server end
		if (debug) System.out.println("updateConfig "+config);
		// The UI values are copied into the existing config object before sending; on failure this
		// returns false without refreshing, so config keeps the unsent values until the next
		// refresh.
		if (!eServiceEnableRemoteManager.addUpdateDialer(getDataManager().getEnableSessionId(), config)) {
			System.out.println("DialerPanel.updateConfig - failed to addUpdateDialer()");
			return (false);
		}
		// re-get config, this updates UI
		refreshConfig();
		// The refresh above re-reads the stored config, which may differ from what was sent and
		// then updates the widgets to match.
		return (true);
	}
	/**
	 * validate and accept values on panel.
	 */
	boolean onApply(Activity activity, boolean bOkPressed) {
		// synonym
		return(onApply(activity, bOkPressed, Language.getResource("eServicePanel.Status.NoDialerChanges1")));
	}
	/**
	 * validate and accept values on panel.
	 * return boolean to indicate config updates accepted
	 */
	private boolean onApply(Activity activity, boolean bOkPressed, String messageIfBusy) {
		// bOkPressed is only logged. With pending changes, three checks run in order (entries
		// complete, dialer not busy, server update); each failure aborts a non-null activity with
		// its own message and returns false, leaving bAnyChanges set so a later apply tries again.
		if (debug) System.out.println("DialerPanel.onapply(bOkPressed=" + bOkPressed + ")");
		// check to see if anything has changed
		try {
			// update config if changes to apply
			if (bAnyChanges) {
				if (debug) System.out.println("DialerPanel.onapply, have changes");
				// check all fields entered
				if (!configEntered()) {
					if (debug) System.out.println("DialerPanel.onapply, not all config entered");
					if (activity != null) activity.abort(Language.getResource("DialerPanel.Status.NoConfig"));
					return (false);
				}
				// check if in use
				if (isDialerBusy()) {
					if (debug) System.out.println("DialerPanel.onapply, dialer is busy");
					if (activity != null) activity.abort(messageIfBusy);
					return (false);
				}
				// set attributes into config object
				if (!updateConfig()) {
					if (debug) System.out.println("DialerPanel.onapply, updateConfig failed");
					if (activity != null) activity.abort(Language.getResource("DialerPanel.Status.NoUpdate"));
					return (false);
				}
				// Cleared after updateConfig, so a bAnyChanges set by its refreshConfig change
				// notification is discarded as well.
				bAnyChanges = false;
			}
			return (true);
		}
		catch (Exception ex) {
			// Any exception in the checks or the update ends here; the activity, if given, is
			// aborted with a generic message and bAnyChanges keeps its value.
			ex.printStackTrace();
			if (activity != null) activity.abort(Language.getResource("eServicePanel.Status.NoDialerChanges2"));
			return (false);
		}
	}
}
