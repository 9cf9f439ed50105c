/*
 * Builds a three-section Swing panel that shows and changes whether the performance-manager token
 * is enabled on the currently selected remote managed objects. It also shows their last collection
 * and transmission times and lets the user request a data collection. The panel registers with the
 * data manager for enablement, configuration and data-state callbacks. enablementChanged
 * recomputes the shared allEnabled and allDisabled flags, which drive both the check box and the
 * send button. User clicks go through actionPerformed, which starts one of three RunnableActivity
 * subclasses that report through setStatus and end with complete() or abort() carrying the last
 * failure message.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Performance Manager panel
 */

public class PerformanceManagerPanel extends BasePanel
	implements ActionListener, EnablementListener, ConfigurationListener, DataListener {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

Font BoldFont = new Font("Dialog", 1, 12);
Border OnlyEtchedBorder = BorderFactory.createEtchedBorder();

	Properties po = null;
	Properties lala = null;
	JCheckBox EnableCheckBox = null;
	Border EnableCheckBoxBorder = null;
	JPanel EnableCheckBoxPanel = null;
	JLabel LastCollectionLabel = null;
	JLabel LastTransmissionLabel = null;
	JLabel NextTransmissionLabel = null;
	JTextField LastCollectionField = null;
	JTextField LastTransmissionField = null;
	JTextField NextTransmissionField = null;
	Border CollectTransmitBorder = null;
	JPanel CollectTransmitPanel = null;
	JLabel SendPMLabel = null;
	JButton SendPMButton = null;
	Border PerformanceManagerTasksBorder = null;
	JPanel PerformanceManagerTasksPanel = null;
	GridBagLayout PerformanceManagerPanelLayout = new GridBagLayout();

/**
 * Results of the last enablementChanged pass: allEnabled means every selected object carries the
 * token, allDisabled means none does, and with zero objects both stay true. They are read by
 * refreshSendButtonEnabled and by EnablementActivity to decide which way to switch.
 */
private boolean allEnabled = false;
private boolean allDisabled = false;

/**
 * The layout is built immediately; any exception from jbInit is only printed, leaving the panel
 * with whatever sections were added before the failure.
 */
PerformanceManagerPanel(BasePanel managerPanel) {
	super(managerPanel);
	try {
		jbInit();
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
}

/**
* Initialize this panel.
*/

void jbInit() throws Exception {
// Sections are added top to bottom: the enable check box, the collection and transmission details,
// then the send task.
setLayout(PerformanceManagerPanelLayout);
	add(getEnableCheckBoxPanel(), new LoadGridBagConstraints(0, 0, 1, 1, 1.0, 0.33, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
	add(getCollectTransmitPanel(), new LoadGridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	add(getPerformanceManagerTasksPanel(), new LoadGridBagConstraints(0, 2, 1, 1, 1.0, 0.33, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

	// Update enablement state initially
	onChangeRemoteManagedObjects();

	// Listen for my own UI events

	getEnableCheckBox().addActionListener(this);
	// The panel is the single listener for both controls, and actionPerformed tells them apart by
	// event source.
	getSendPMButton().addActionListener(this);
}

/**
 * Handle a newly installed DataManager reference.
 */

public void onChangeDataManager() {
	// Listen to eService changes
	getDataManager().addEnablementListener(this);
	// Registers this panel with the data manager as enablement, configuration and data-state
	// listener, matching the three listener interfaces it implements.
	getDataManager().addConfigurationListener(this);
        getDataManager().addDataStateListener(this);
}

/**
 * Handle a newly installed Object node.
 */

public void onChangeRemoteManagedObjects() {
	// Whether the check box may be used is re-evaluated first, since the object set has just
	// changed.
	configurationChanged();
	boolean isMoidSingle = 
	getDataManager().getRemoteManagedObjects().isMoidSingle();
	Color c;
	// Times are shown for exactly one object, so the fields get a white background only then; with
	// none or several selected they are grey.
	if ( isMoidSingle ) {
		c = Color.white;
	}
	else {
		c = Color.lightGray;
	}
	
	getLastCollectionField().setBackground(c);
	getLastTransmissionField().setBackground(c);
	// All three time fields are display-only and are disabled on every object change, whatever the
	// selection size.
	getLastCollectionField().setEnabled(false);
	getLastTransmissionField().setEnabled(false);
	getNextTransmissionField().setEnabled(false);
	// Starts a background refresh that clears the times and, for a single object, reloads them.
	refreshLatestPM();	
}

/**
* Update displayed enablement state when enablement changes.
*/

public void enablementChanged() {
	// Check current enablement state
	allEnabled = true;
	allDisabled = true;
	// Example: with three objects of which two carry the token, a match clears allDisabled and the
	// non-match clears allEnabled, giving a mixed state; with an empty set neither flag is
	// cleared.
	for (Enumeration rmos = this.getDataManager().getRemoteManagedObjects().elements(); rmos.hasMoreElements();) {
		TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) rmos.nextElement();
		eServiceEnableManagedObject emo =
			eServiceEnableRemoteManager.getManagedObject(
				getDataManager().getEnableSessionId(), rmo);

		// An object with no enable record counts the same as one without the token.
		if (emo != null && emo.getEnableTokens().contains("com.ibm.eservice.pm")) // $NON-NLS-1$
			allDisabled = false;
		else 
			allEnabled = false;
	}

	// Update the widgets
	if (allDisabled)
		getEnableCheckBox().setSelected(false);
	else if (allEnabled)
		getEnableCheckBox().setSelected(true);
	else {
		// A mixed set shows as unchecked, so a click checks the box and EnablementActivity then
		// sends enable requests to every object.
		getEnableCheckBox().setSelected(false);
		}
	// The send button depends on allEnabled, so it is recomputed after the flags change.
	refreshSendButtonEnabled();
}

/**
* We are now operating on another object, or have now stopped operating altogether,
* so take appropriate action (such as enabling/disabling GUI widgets).
*/

public void configurationChanged() {

       boolean isMoidNone =
           getDataManager().getRemoteManagedObjects().isMoidNone();
	// The check box is usable only when at least one object is selected and the data manager
	// reports its configuration complete.
	getEnableCheckBox().setEnabled(!isMoidNone && getDataManager().configurationComplete()) ;
}

/**
 * The data state has changed (dirty vs clean). Update our
 * controls to reflect new state.
 */
    public void stateChanged(boolean bChangesToApply) {
        // Prints the new dirty flag to standard output, then recomputes the send button, which
        // stays disabled while changes are pending.
        System.out.println("PerformanceManagerPanel.stateChange( " + bChangesToApply + " )");
        refreshSendButtonEnabled();
    }
/**
 * Enable/disable the send button depending on the enablement/configuration
 * status.
 */
    private void refreshSendButtonEnabled() {
        // Sending requires no unapplied changes, every selected object enabled, and at least one
        // object. For example, two enabled objects with a clean data manager give an enabled
        // button, while the same with pending changes gives a disabled one. The isMoidNone test is
        // needed because an empty set leaves allEnabled true.
        boolean enabled = true;
        if ( getDataManager().isChanged() ) {
            enabled = false;
        }
        else if ( !allEnabled || getDataManager().getRemoteManagedObjects().isMoidNone() ) {
                enabled = false;
        }
	getSendPMButton().setEnabled(enabled);
    }
    
/**
 * Initiate an activity that clears the last collection and transmission time fields
 * and, for a single selected object, fills them with the times reported by the
 * Performance Manager. A failed lookup is reported on the status bar.
 */	

private void refreshLatestPM() {
	ActivityManager activityManager = getActivityManager();
	// A new activity object is created for each refresh and keeps a reference to this panel for
	// use in its run.
	activityManager.startActivity(new RefreshLatestActivity(this, activityManager, "pmLatest"));
}

/**
 * Background job that reads the last collection and transmission dates for the single selected
 * object from the performance manager.
 */
static class RefreshLatestActivity extends RunnableActivity {

final PerformanceManagerPanel panel;

@Override public void run() {

	Date date = null;

	// Holds the most recent failure message; a later failure overwrites an earlier one, and a
	// non-null value makes the activity end with abort.
	String failStatus = null;
	setStatus(Language.getResource("PMPanel.Status.UpdatingPerformanceInfo")); //$NON-NLS-1$

	// Both fields are cleared first, so with zero or several objects, or on a failed lookup, they
	// stay empty.
	panel.getLastCollectionField().setText(""); // $NON-NLS-1$
	panel.getLastTransmissionField().setText(""); // $NON-NLS-1$
	
	boolean isMoidSingle = panel.getDataManager().getRemoteManagedObjects().isMoidSingle();
	if( isMoidSingle ) {
		
		// getMoid reads the first element, which is the only one in this branch.
		long moid = panel.getDataManager().getRemoteManagedObjects().getMoid();

		setStatus(Language.getResource("PMPanel.Status.GetLastCollection")); // $NON-NLS-1$
		try {
			// A null date leaves the field empty without counting as a failure.
			date = eServicePmRemoteManager.getLastCollection(moid);
			if (date != null)
				panel.getLastCollectionField().setText(date.toString());
		} catch (Exception ex) {
			failStatus = Language.getResource("PMPanel.Status.NoGetLastCollection");
			setStatus(failStatus);
			ex.printStackTrace();
		}

		setStatus(Language.getResource("PMPanel.Status.GetLastTransmit")); // $NON-NLS-1$
		// The transmission lookup runs even if the collection lookup failed, so one field can be
		// filled while the other is not.
		try {
			date = eServicePmRemoteManager.getLastTransmission(moid);
			if (date != null)
				panel.getLastTransmissionField().setText(date.toString());
		} catch (Exception ex) {
			failStatus = Language.getResource("PMPanel.Status.NoGetLastTransmit");
			setStatus(failStatus);
			ex.printStackTrace();
		}
	}
	if (failStatus == null)
		complete();
	else
		abort(failStatus);
}

/**
 * Constructor.
 */
RefreshLatestActivity(PerformanceManagerPanel panel, ActivityManager activityManager, String name) {
	super(activityManager, name);
	this.panel = panel;
}

}

/**
 * Initiate an activity to update the enablement state for Performance Manager.
 */

private void enableCheckBox_ActionEvents() {
	ActivityManager activityManager = getActivityManager();
	// The activity reads the check box and allEnabled when it runs, not when the click happened.
	activityManager.startActivity(new EnablementActivity(this, activityManager, "pmEnable"));
}

/**
 * Background job that switches the performance-manager token on or off for every selected object,
 * based on the check box and the last computed allEnabled.
 */
static class EnablementActivity extends RunnableActivity {

final PerformanceManagerPanel panel;

@Override public void run(){

	String passStatus = null;
	String failStatus = null;
	
	// Enables when the box is checked and not every object is enabled; objects that already carry
	// the token are sent the enable request as well.
	if (!panel.allEnabled && panel.getEnableCheckBox().isSelected()) {
		for (Enumeration rmos =
			panel.getDataManager().getRemoteManagedObjects().elements();
			rmos.hasMoreElements();
			) {
			TWGRemoteManagedObject rmo =
				(TWGRemoteManagedObject) rmos.nextElement();
			// The object name is the only argument for the localized status patterns.
			Object[] arguments = new Object[1];
			arguments[0] = rmo.getName();
			MessageFormat form = new MessageFormat(Language.getResource("PMPanel.Status.Enabling"));
			passStatus = form.format(arguments);
			setStatus(passStatus);
			if (eServiceEnableRemoteManager.enableManagedObject(
				panel.getDataManager().getEnableSessionId(),
				rmo.getMoid(),
				"com.ibm.eservice.pm")) {
				// hasChanged is called on the data manager after each successful enable.
				panel.getDataManager().hasChanged();
			}
			else{ 
				MessageFormat form2 = new MessageFormat(Language.getResource("PMPanel.Status.NoEnable"));
				// A failure is recorded and shown, but the loop continues with the remaining
				// objects.
				failStatus = form2.format(arguments);
				setStatus(failStatus);
				 
			}
		}
	}
	// Disables only when every object was enabled and the box is now unchecked. The two conditions
	// require opposite allEnabled values, and when neither holds nothing is switched.
	if (panel.allEnabled && !panel.getEnableCheckBox().isSelected()) {
		for (Enumeration rmos =
			panel.getDataManager().getRemoteManagedObjects().elements();
			rmos.hasMoreElements();
			) {
			TWGRemoteManagedObject rmo =
				(TWGRemoteManagedObject) rmos.nextElement();
			Object[] arguments1 = new Object[1];
			arguments1[0] = rmo.getName();
			
			MessageFormat form3 = new MessageFormat(Language.getResource("PMPanel.Status.Disabling"));
			passStatus = form3.format(arguments1);
			setStatus(passStatus);
			if (eServiceEnableRemoteManager.disableManagedObject(
				panel.getDataManager().getEnableSessionId(),
				rmo.getMoid(),
				"com.ibm.eservice.pm")) {
				panel.getDataManager().hasChanged();
			}
			else {
				MessageFormat form4 = new MessageFormat(Language.getResource("PMPanel.Status.NoDisable"));
				failStatus = form4.format(arguments1);
				setStatus(failStatus);
			}
		}
	}
	
	//Tell the dataManager to refresh the enablement state to make sure
	//that the GUI is using correct information.
	panel.getDataManager().fireEnablementChanged();
	
	// The outcome reflects only the last failed object; switches that succeeded on other objects
	// are not undone.
	if (failStatus == null)
		complete();
	else
		abort(failStatus);
}

/**
 * Constructor.
 */
EnablementActivity(PerformanceManagerPanel panel, ActivityManager activityManager, String name) {
	super(activityManager, name);
	this.panel = panel;
}
	
}
/**
 * Dispatch action events from the enable check box and the send button.
 */

public void actionPerformed(ActionEvent e) {
	// Sources are compared by identity with the cached widgets, which relies on the getters
	// returning the same instances every time.
	if (e.getSource() == getEnableCheckBox())
		enableCheckBox_ActionEvents();
	if (e.getSource() == getSendPMButton())
		sendButton_ActionEvents();
}


/**
 * Initiate an activity to collect the performance data of the selected objects.
 */

private void sendButton_ActionEvents() {
	ActivityManager activityManager = getActivityManager();
	// The button is only enabled when refreshSendButtonEnabled allows it, so at the time of that
	// check every selected object was enabled and no changes were pending.
	activityManager.startActivity(new UpdateDataActivity(this, activityManager, "pmNetfinityUpdate"));	
}

	/**
	 * Background job that asks the performance manager to collect data for each selected object in
	 * turn.
	 */
	static class UpdateDataActivity extends RunnableActivity {

final PerformanceManagerPanel panel;
public void run() {
	
	setStatus(Language.getResource("PMPanel.Status.UpdatingPerformanceData")); //$NON-NLS-1$
	System.out.println("calling pmNetfinityUpdate"); //$NON-NLS-1$

	String abortMsg = null;
       for (Enumeration rmos = panel.getDataManager().getRemoteManagedObjects().elements();
         rmos.hasMoreElements();) {
         // Get a managed object
         TWGRemoteManagedObject rmo = (TWGRemoteManagedObject)rmos.nextElement();
          eServiceEnableManagedObject emo =
          eServiceEnableRemoteManager.getManagedObject(panel.getDataManager().getEnableSessionId(),rmo);
          // The moid passed on is the one held in the object's enable record.
          long moid = emo.getMoid();
          System.out.println("pmNetfinityupdate moid is " + moid);
          String msg;
                
	// The command receives the managed object looked up again by that moid; true means success.
	if (eServicePmRemoteManager.CollectPerformanceDataCommand(eServiceEnableRemoteManager.getManagedObject(moid))) {
		// Refresh latest PM
		System.out.println("pmNetfinityupdate ok");
		// After a success with exactly one object, a separate refresh activity is started to show
		// the new times, since with several objects no times are displayed.
		if (panel.getDataManager().getRemoteManagedObjects().isMoidSingle()) {
			System.out.println("complete ok, calling refreshLatestPM");
			panel.refreshLatestPM();
		}
	}	
	else {
		msg = Language.getResource("PMPanel.Status.Failed.PerformanceDataUpdate"); //$NON-NLS-1$
		System.out.println("pmNetfinityUpdate failed, "+msg); //$NON-NLS-1$
		setStatus(msg);
		// The loop does not stop on failure; the remaining objects are still processed, and the
		// last failure message is passed to abort.
		abortMsg = msg;
	}
 }
	if (abortMsg != null)
		abort(abortMsg);
	else
		complete();
	// This trace line is printed after complete or abort has been called.
	System.out.println("end of updateButton's run"); //$NON-NLS-1$
}

UpdateDataActivity(PerformanceManagerPanel panel, ActivityManager activityManager, String name) {
	super(activityManager, name);
	this.panel = panel;
	}

} 

	/**
	 * Each widget field stays null until its getter first runs; the getters create the widget once
	 * and then return the cached instance.
	 */
	private JCheckBox getEnableCheckBox() {
		if (EnableCheckBox == null) {
			EnableCheckBox = new JCheckBox();
			EnableCheckBox.setText(Language.getResource("PMPanel.Enable")); // $NON-NLS-1$
		}
		return EnableCheckBox;
	}

	private Border getEnableCheckBoxBorder() {
		if (EnableCheckBoxBorder == null) {
			// Built on the shared etched border and bold font fields.
			EnableCheckBoxBorder = BorderFactory.createTitledBorder(
			OnlyEtchedBorder, Language.getResource("PMPanel.EnableDisable"), 
			TitledBorder.DEFAULT_JUSTIFICATION, 
			TitledBorder.TOP, BoldFont);
		}
		return EnableCheckBoxBorder;
	}

private JPanel getEnableCheckBoxPanel() {
	if (EnableCheckBoxPanel == null) {
		EnableCheckBoxPanel = new JPanel();
		GridBagLayout EnableCheckBoxLayout = new GridBagLayout();
		EnableCheckBoxPanel.setLayout(EnableCheckBoxLayout);
		EnableCheckBoxPanel.setBorder(getEnableCheckBoxBorder());
		EnableCheckBoxPanel.add(getEnableCheckBox(), new LoadGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
	}
	return EnableCheckBoxPanel;
}

	private javax.swing.JLabel getLastCollectionLabel() {
		if (LastCollectionLabel == null) {
			LastCollectionLabel = new javax.swing.JLabel();
			LastCollectionLabel.setText( Language.getResource("PMPanel.LastCollection")); // $NON-NLS-1$
		}
		return LastCollectionLabel;
	}

	private javax.swing.JTextField getLastCollectionField() {
		if (LastCollectionField == null) {
			LastCollectionField = new javax.swing.JTextField();
			LastCollectionField.setText(""); // $NON-NLS-1$
			// All three time fields use the same 300 by 23 pixel preferred size.
			LastCollectionField.setPreferredSize(new Dimension(300, 23));
		}
		return LastCollectionField;
	}

	private javax.swing.JLabel getLastTransmissionLabel() {
		if (LastTransmissionLabel == null) {
			LastTransmissionLabel = new javax.swing.JLabel();
			LastTransmissionLabel.setText( Language.getResource("PMPanel.LastTransmission")); // $NON-NLS-1$
		}
		return LastTransmissionLabel;
	}

	private javax.swing.JTextField getLastTransmissionField() {
		if (LastTransmissionField == null) {
			LastTransmissionField = new javax.swing.JTextField();
			LastTransmissionField.setText(""); // $NON-NLS-1$
			LastTransmissionField.setPreferredSize(new Dimension(300, 23));
		}
		return LastTransmissionField;
	}

	private javax.swing.JLabel getNextTransmissionLabel() {
		if (NextTransmissionLabel == null) {
			NextTransmissionLabel = new javax.swing.JLabel();
			NextTransmissionLabel.setText( Language.getResource("PMPanel.NextTransmission")); // $NON-NLS-1$
		}
		return NextTransmissionLabel;
	}

	private javax.swing.JTextField getNextTransmissionField() {
		if (NextTransmissionField == null) {
			NextTransmissionField = new javax.swing.JTextField();
             
                        // Only this field is named and handed to the component manager, and the
                        // null check ensures that happens once.
                        NextTransmissionField.setName("NextPMTransmissionField"); // $NON-NLS-1$
                        NextTransmissionField.setText(""); // $NON-NLS-1$
			NextTransmissionField.setPreferredSize(new Dimension(300, 23));
			NextTransmissionField.setEnabled(false);
                        getComponentManager().addComponent(NextTransmissionField);
		}
		return NextTransmissionField;
	}

	private Border getCollectTransmitBorder() {
		if (CollectTransmitBorder == null) {
		CollectTransmitBorder = BorderFactory.createTitledBorder(
		OnlyEtchedBorder, Language.getResource("PMPanel.TransmissionDetails"), // $NON-NLS-1$
		TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.TOP, BoldFont);
		}
		return CollectTransmitBorder;
	}

	private JPanel getCollectTransmitPanel() {
	if (CollectTransmitPanel == null) {
		CollectTransmitPanel = new JPanel();
		GridBagLayout CollectTransmitLayout = new GridBagLayout();
		CollectTransmitPanel.setLayout(CollectTransmitLayout);
		CollectTransmitPanel.setBorder(getCollectTransmitBorder());
		CollectTransmitPanel.add(getLastCollectionLabel(), new LoadGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		CollectTransmitPanel.add(getLastCollectionField(), new LoadGridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		CollectTransmitPanel.add(getLastTransmissionLabel(), new LoadGridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		CollectTransmitPanel.add(getLastTransmissionField(), new LoadGridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		CollectTransmitPanel.add(getNextTransmissionLabel(), new LoadGridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		CollectTransmitPanel.add(getNextTransmissionField(), new LoadGridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
	}
	return CollectTransmitPanel;
}

	private javax.swing.JButton getSendPMButton() {
		if (SendPMButton == null) {
			SendPMButton = new javax.swing.JButton();
			SendPMButton.setText(Language.getResource("PMPanel.SendButton")); // $NON-NLS-1$
			SendPMButton.setPreferredSize(new Dimension(125, 23));
		}
		return SendPMButton;
	}

	private javax.swing.JLabel getSendPMLabel() {
		if (SendPMLabel == null) {
			SendPMLabel = new javax.swing.JLabel();
			SendPMLabel.setText(Language.getResource("PMPanel.SendLabel")); // $NON-NLS-1$
		}
		return SendPMLabel;
	}

	private Border getPerformanceManagerTasksBorder() {
		if (PerformanceManagerTasksBorder == null) {
			PerformanceManagerTasksBorder = BorderFactory.createTitledBorder(
			OnlyEtchedBorder, Language.getResource("PMPanel.PMActions"), // $NON-NLS-1$
			TitledBorder.DEFAULT_JUSTIFICATION,
			TitledBorder.TOP, BoldFont);
		}
		return PerformanceManagerTasksBorder;
	}

	private JPanel getPerformanceManagerTasksPanel() {
	if (PerformanceManagerTasksPanel == null) {
		PerformanceManagerTasksPanel = new JPanel();
		GridBagLayout PerformanceManagerTasksLayout = new GridBagLayout();
		PerformanceManagerTasksPanel.setLayout(PerformanceManagerTasksLayout);
		PerformanceManagerTasksPanel.setBorder(getPerformanceManagerTasksBorder());
		PerformanceManagerTasksPanel.add(getSendPMButton(),new LoadGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		PerformanceManagerTasksPanel.add(getSendPMLabel(),new LoadGridBagConstraints(1, 0, 1, 1, 1000.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
	}
	return PerformanceManagerTasksPanel;
}
}
