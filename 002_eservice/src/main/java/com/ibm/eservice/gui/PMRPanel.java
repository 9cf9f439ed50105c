/*
 * Swing panel that shows, for the selected remote managed objects, whether PMR event generation is
 * on, and the most recent PMR logged for a single selected target. It listens to the data manager
 * for changes to enablement, configuration and data state. enablementChanged computes the
 * allEnabled and allDisabled flags that set the check box. Clicking the check box runs a
 * background activity that adds or removes the event enable token on each target and then fires an
 * enablement change, which brings the flags and the box back in line. Components are created
 * lazily by their getters and laid out once by initialize.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.event.eServiceEventPMR;
import com.ibm.eservice.event.eServiceEventRemotePMRLog;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Enumeration;

public class PMRPanel extends com.ibm.eservice.gui.BasePanel implements java.awt.event.ActionListener, EnablementListener, ConfigurationListener, DataListener {

private static final String COPYRIGHT = "(C) IBM Corp. 2000";

private javax.swing.JLabel ivjJLabel25 = null;
private javax.swing.JPanel ivjJPanel1 = null;
private javax.swing.JPanel ivjJPanel2 = null;
private javax.swing.JPanel ivjJPanel3 = null;
private javax.swing.JCheckBox ivjEnableCheckBox = null;
private javax.swing.JTextField ivjLastSentField = null;
private javax.swing.JLabel ivjLastSentLabel = null;
private javax.swing.JButton ivjPMRButton = null;
private javax.swing.JLabel ivjPMRButtonLabel = null;
private javax.swing.JScrollPane ivjPMRDetails = null;
private javax.swing.JTextField ivjPMRNoField = null;
private javax.swing.JLabel ivjPMRNoLabel = null;
private javax.swing.text.JTextComponent detailsEditor = null;
/**
 * Both flags are recomputed on every call to enablementChanged and read later by the check box
 * activity to decide which way to switch. On an empty selection both stay true.
 */
private boolean allEnabled = false;
private boolean allDisabled = false;

/**
 * Registers this panel as a listener on the data manager.
 */

public void onChangeDataManager() {
  // Subscribes to three callbacks: enablementChanged, configurationChanged and stateChanged. These
  // keep the check box and PMR view in step with the shared data manager.
  getDataManager().addEnablementListener(this);
  getDataManager().addConfigurationListener(this);
  getDataManager().addDataStateListener(this);
}

/**
 * Called when the target selection changes.
 */

public void onChangeRemoteManagedObjects() {
  // Runs first so that the check box's enabled state matches the new selection before the PMR
  // fields are repainted.
  configurationChanged();
  boolean isMoidSingle = getDataManager().getRemoteManagedObjects().isMoidSingle();
  // Visually indicate target type.
  Color c;
  // A white background marks one target whose PMR can be shown. Light gray covers both no
  // selection and several targets, where the fields stay empty.
  if(isMoidSingle)
    c = Color.white;
  else
    c = Color.lightGray;
  getLastSentField().setBackground(c);
  getPMRDetailsEditor().setBackground(c);
  getPMRNoField().setBackground(c);
  // Refresh the last PMR information displayed.
  refreshLatestPMR();
}

/**
 * Called when the enable tokens of the targets change; the check box is
 * selected only when every target carries the event enable token.
 */

public void enablementChanged() {
  // Start both flags true and let each target clear one of them. A target whose enable object is
  // missing (null) counts as not enabled.
  allEnabled = true;
  allDisabled = true;
  Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
  while(enumeration.hasMoreElements()) {
    TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
    eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(
        getDataManager().getEnableSessionId(), rmo);
    if(emo != null && emo.getEnableTokens().contains("com.ibm.eservice.event"))
      allDisabled = false;
    else
      allEnabled = false;
  }
  // For example, three targets where two carry the token give allDisabled false and allEnabled
  // false, so the mixed case falls to the last branch and the box shows unchecked. With no targets
  // both flags stay true, and the first branch unchecks the box.
  if(allDisabled)
    getEnableCheckBox().setSelected(false);
  else if(allEnabled)
    getEnableCheckBox().setSelected(true);
  else
    getEnableCheckBox().setSelected(false);
  refreshPMRButtonEnabled();
}

/**
 * Called when the configuration changes; the check box is usable only
 * with targets selected and a complete configuration.
 */

public void configurationChanged() {
  boolean isMoidNone = getDataManager().getRemoteManagedObjects().isMoidNone();
  // The box is usable only when at least one target is selected and the data manager reports a
  // complete configuration. It is called from getEnableCheckBox while the box is being built, so
  // it must not rely on other components existing.
  getEnableCheckBox().setEnabled(!isMoidNone && getDataManager().configurationComplete());
}

/**
 * Called when the overall data state is changing.
 */

public void stateChanged(boolean bChangesToApply) {
  // Logs the flag to standard output before refreshing the button state.
  System.out.println("PMRPanel.stateChange( " + bChangesToApply + " )");
  refreshPMRButtonEnabled();
}

/**
 * Updates the PMR button state; currently does nothing.
 */

private void refreshPMRButtonEnabled() {
}

/**
 * Show the most recent PMR for the selected endpoint.
 */

private void refreshLatestPMR() {
  // Clear all three fields first so that data from an earlier target is never left on screen when
  // the new selection is empty, has several targets or has no logged PMR.
  getLastSentField().setText("");
  getPMRDetailsEditor().setText("");
  getPMRNoField().setText("");
  boolean isMoidSingle = getDataManager().getRemoteManagedObjects().isMoidSingle();
  if(isMoidSingle) {
    // Only a single selection has one moid whose latest PMR can be read from the remote log. A
    // null result leaves the fields blank.
    long moid = getDataManager().getRemoteManagedObjects().getMoid();
    try {
        eServiceEventPMR pmr = eServiceEventRemotePMRLog.getLatest(moid);
        if(pmr != null) {
          getLastSentField().setText(((TWGPartialEvent)pmr.getEvent()).getDate().toString());
          // Four lines: event type, event text, branch number and country code.
          getPMRDetailsEditor().setText(
              ((TWGPartialEvent)pmr.getEvent()).getType() + "\n" +
              ((TWGPartialEvent)pmr.getEvent()).getText() + "\n" +
              "Branch number = " + pmr.getBranchNumber() + "\n" +
              "Country code  = " + pmr.getCountryCode());
          getPMRNoField().setText(pmr.getNumber());
        }
    } catch(Exception ex) {
      // Any failure while reading or formatting is printed. The fields keep whatever text had
      // already been set before the exception.
      ex.printStackTrace();
    }
  }
}

/**
 * Sets or clears the event enable token on all selected targets,
 * depending on the check box state.
 */

private void enableCheckBox_ActionEvents() {
  // The work runs as a named activity managed by the activity manager, not directly in the
  // listener. It reads the allEnabled flag captured by the last enablementChanged call together
  // with the box's current state.
  getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "eventEnable") {
    public void run() {
      // failStatus holds the last formatted failure message. Step 4 uses it to choose between
      // completing and aborting the activity, reporting the last target that failed.
      String passStatus = null;
      String failStatus = null;
      // 1) Enable all disabled managed objects.  Apply changes as necessary.
      if(!allEnabled && getEnableCheckBox().isSelected()) {
        Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
        while(enumeration.hasMoreElements()) {
          TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
          Object[] arguments = new Object[] { rmo.getName() };
          try {
            // Builds the status text by inserting the target name as argument {0} into the
            // localized pattern. If the pattern is malformed, the raw pattern is shown instead.
            MessageFormat form = new MessageFormat(Language.getResource("PMRPanel.Status.Enabling"));
            passStatus = form.format(arguments);
            setStatus(passStatus);
          } catch (IllegalArgumentException e) {
            System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
            System.out.println(Language.getResource("PMRPanel.Status.Enabling"));
            setStatus(Language.getResource("PMRPanel.Status.Enabling"));
          }
          // On success, marks the data manager as changed so that the pending changes can be
          // applied. On failure, reports a per-target status and records it in failStatus.
          if(eServiceEnableRemoteManager.enableManagedObject(
              getDataManager().getEnableSessionId(),
              rmo.getMoid(), "com.ibm.eservice.event")) {
            getDataManager().hasChanged();
          } else {
            try {
              MessageFormat form = new MessageFormat(Language.getResource("PMRPanel.Status.NoEnable"));
              failStatus = form.format(arguments);
              setStatus(failStatus);
            } catch (IllegalArgumentException e) {
              System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
              System.out.println(Language.getResource("PMRPanel.Status.NoEnable"));
              setStatus(Language.getResource("PMRPanel.Status.NoEnable"));
            }
          }
        }
      }
      // 2) Disable all enabled managed objects. Apply changes as necessary.
      if(allEnabled && !getEnableCheckBox().isSelected()) {
        Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
        while(enumeration.hasMoreElements()) {
          TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
          Object[] arguments = new Object[] { rmo.getName() };
          try {
            MessageFormat form = new MessageFormat(Language.getResource("PMRPanel.Status.Disabling"));
            passStatus = form.format(arguments);
            setStatus(passStatus);
          } catch (IllegalArgumentException e) {
            System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
            System.out.println(Language.getResource("PMRPanel.Status.Disabling"));
            setStatus(Language.getResource("PMRPanel.Status.Disabling"));
          }
          if(eServiceEnableRemoteManager.disableManagedObject(
              getDataManager().getEnableSessionId(),
              rmo.getMoid(), "com.ibm.eservice.event")) {
            getDataManager().hasChanged();
          } else {
            try {
              MessageFormat form = new MessageFormat(Language.getResource("PMRPanel.Status.NoDisable"));
              failStatus = form.format(arguments);
              setStatus(failStatus);
            } catch (IllegalArgumentException e) {
              System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
              System.out.println(Language.getResource("PMRPanel.Status.NoDisable"));
              setStatus(Language.getResource("PMRPanel.Status.NoDisable"));
            }
          }
        }
      }
      // 3) Let all listeners pick up the new enablement state.
      getDataManager().fireEnablementChanged();
      // 4) Finish the activity, aborting if any target failed.
      if(failStatus == null) {
        complete();
      } else {
        abort(failStatus);
      }
    }
  });
}

/**
 * Lazily creates the read-only PMR details text area.
 */

private javax.swing.text.JTextComponent getPMRDetailsEditor() {
  // The text area is created once and shared: getPMRDetails places it in the scroll pane, while
  // refreshLatestPMR and onChangeRemoteManagedObjects write to it. It is neither editable nor
  // enabled, so it serves only as a display.
  if(detailsEditor == null) {
    detailsEditor = new javax.swing.JTextArea();
    // Font style 0 is plain. The border titles below use style 1, which is bold.
    detailsEditor.setFont(new java.awt.Font("Dialog", 0, 12));
    detailsEditor.setEditable(false);
    detailsEditor.setEnabled(false);
  }
  return detailsEditor;
}

/**
 * PMRPanel constructor
 */

PMRPanel(BasePanel managerPanel) {
  // initialize calls getDataManager through initConnections, so the base constructor must already
  // have made the data manager available.
  super(managerPanel);
  initialize();
}

/**
 * The default handler called by all actions.
 */

public void actionPerformed(java.awt.event.ActionEvent e) {
  // Only the enable check box is routed here, since it is the only component that initConnections
  // registers with this listener.
  if(e.getSource() == getEnableCheckBox()) {
    enableCheckBox_ActionEvents();
  }
}

private javax.swing.border.TitledBorder getEnableBorder() {
  javax.swing.border.EtchedBorder ivjLocalBorder = new javax.swing.border.EtchedBorder();
  java.awt.Font titledBorderFont = new java.awt.Font("Dialog", 1, 12);
  // Etched border titled with the localized enable/disable heading in bold Dialog 12.
  javax.swing.border.TitledBorder border = javax.swing.BorderFactory.createTitledBorder(ivjLocalBorder, Language.getResource("PMRPanel.EnableDisableBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, titledBorderFont);
  return border;
}

/**
 * Specify whether or not PMRs are to be generated from the selected endpoints.
 */

private javax.swing.JCheckBox getEnableCheckBox() {
  // The field is assigned before configurationChanged runs, so that method's own call to
  // getEnableCheckBox returns this instance instead of creating another. The component manager is
  // also given the box.
  if(ivjEnableCheckBox == null) {
    ivjEnableCheckBox = new javax.swing.JCheckBox();
    ivjEnableCheckBox.setName("PMREnableCheckBox");
    ivjEnableCheckBox.setText(Language.getResource("PMRPanel.EnableCheckBoxLabel"));
    ivjEnableCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    ivjEnableCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    getComponentManager().addComponent(ivjEnableCheckBox);
    configurationChanged();
  }
  return ivjEnableCheckBox;
}

/**
 * PMR details heading
 */

private javax.swing.JLabel getJLabel25() {
  if(ivjJLabel25 == null) {
    ivjJLabel25 = new javax.swing.JLabel();
    ivjJLabel25.setName("JLabel25");
    ivjJLabel25.setText(Language.getResource("PMRPanel.DetailsLabel"));
    ivjJLabel25.setForeground(java.awt.Color.black);
  }
  return ivjJLabel25;
}

private javax.swing.JPanel getJPanel1() {
  java.awt.GridBagConstraints constraintsEnableCheckBox = new java.awt.GridBagConstraints();
  // The field is set before the recursive getJPanel1() call, so that call just returns the new
  // panel. The constraints object is built on every call but used only the first time.
  if(ivjJPanel1 == null) {
    ivjJPanel1 = new javax.swing.JPanel();
    ivjJPanel1.setName("JPanel1");
    ivjJPanel1.setPreferredSize(new java.awt.Dimension(90, 60));
    ivjJPanel1.setBorder(getEnableBorder());
    ivjJPanel1.setLayout(new java.awt.GridBagLayout());
    constraintsEnableCheckBox.gridx = 0; constraintsEnableCheckBox.gridy = 0;
    constraintsEnableCheckBox.gridwidth = 1; constraintsEnableCheckBox.gridheight = 1;
    constraintsEnableCheckBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintsEnableCheckBox.anchor = java.awt.GridBagConstraints.EAST;
    constraintsEnableCheckBox.weightx = 20.0;
    constraintsEnableCheckBox.weighty = 0.0;
    // A single cell holding the check box, indented 20 pixels on the left and 30 on the right. It
    // fills horizontally, and weightx lets it take the spare width.
    constraintsEnableCheckBox.insets = new java.awt.Insets(0, 20, 0, 30);
    getJPanel1().add(getEnableCheckBox(), constraintsEnableCheckBox);
  }
  return ivjJPanel1;
}

private javax.swing.JPanel getJPanel2() {
  java.awt.GridBagConstraints constraintsLastSentLabel = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsLastSentField = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsPMRNoLabel = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsPMRNoField = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsJLabel25 = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsPMRDetails = new java.awt.GridBagConstraints();
  if(ivjJPanel2 == null) {
    ivjJPanel2 = new javax.swing.JPanel();
    ivjJPanel2.setName("JPanel2");
    ivjJPanel2.setPreferredSize(new java.awt.Dimension(90, 100));
    ivjJPanel2.setBorder(getPMRDetailsBorder());
    ivjJPanel2.setLayout(new java.awt.GridBagLayout());
    // Two-column grid: labels in column 0 with weightx 5 and values in column 1 with weightx 10,
    // so spare width is split about 1:2 between them. Rows 0 and 1 hold the last-sent date and the
    // PMR number, and row 2 holds the details heading.
    constraintsLastSentLabel.gridx = 0; constraintsLastSentLabel.gridy = 0;
    constraintsLastSentLabel.gridwidth = 1; constraintsLastSentLabel.gridheight = 1;
    constraintsLastSentLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintsLastSentLabel.anchor = java.awt.GridBagConstraints.CENTER;
    constraintsLastSentLabel.weightx = 5.0;
    constraintsLastSentLabel.weighty = 0.0;
    constraintsLastSentLabel.insets = new java.awt.Insets(5, 20, 5, 5);
    getJPanel2().add(getLastSentLabel(), constraintsLastSentLabel);
    constraintsLastSentField.gridx = 1; constraintsLastSentField.gridy = 0;
    constraintsLastSentField.gridwidth = 1; constraintsLastSentField.gridheight = 1;
    constraintsLastSentField.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintsLastSentField.anchor = java.awt.GridBagConstraints.CENTER;
    constraintsLastSentField.weightx = 10.0;
    constraintsLastSentField.weighty = 0.0;
    constraintsLastSentField.insets = new java.awt.Insets(5, 5, 5, 20);
    getJPanel2().add(getLastSentField(), constraintsLastSentField);
    constraintsPMRNoLabel.gridx = 0; constraintsPMRNoLabel.gridy = 1;
    constraintsPMRNoLabel.gridwidth = 1; constraintsPMRNoLabel.gridheight = 1;
    constraintsPMRNoLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintsPMRNoLabel.anchor = java.awt.GridBagConstraints.CENTER;
    constraintsPMRNoLabel.weightx = 5.0;
    constraintsPMRNoLabel.weighty = 0.0;
    constraintsPMRNoLabel.insets = new java.awt.Insets(5, 20, 5, 5);
    getJPanel2().add(getPMRNoLabel(), constraintsPMRNoLabel);
    constraintsPMRNoField.gridx = 1; constraintsPMRNoField.gridy = 1;
    constraintsPMRNoField.gridwidth = 1; constraintsPMRNoField.gridheight = 1;
    constraintsPMRNoField.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintsPMRNoField.anchor = java.awt.GridBagConstraints.CENTER;
    constraintsPMRNoField.weightx = 10.0;
    constraintsPMRNoField.weighty = 0.0;
    constraintsPMRNoField.insets = new java.awt.Insets(5, 5, 5, 20);
    getJPanel2().add(getPMRNoField(), constraintsPMRNoField);
    constraintsJLabel25.gridx = 0; constraintsJLabel25.gridy = 2;
    constraintsJLabel25.gridwidth = 1; constraintsJLabel25.gridheight = 1;
    constraintsJLabel25.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintsJLabel25.anchor = java.awt.GridBagConstraints.CENTER;
    constraintsJLabel25.weightx = 5.0;
    constraintsJLabel25.weighty = 0.0;
    constraintsJLabel25.insets = new java.awt.Insets(5, 20, 0, 5);
    getJPanel2().add(getJLabel25(), constraintsJLabel25);
    // The details scroll pane spans both columns from row 3. Its weighty of 1 is the only non-zero
    // vertical weight in this panel, so it takes all the extra height. ipady 40 adds 40 pixels to
    // its minimum height.
    constraintsPMRDetails.gridx = 0; constraintsPMRDetails.gridy = 3;
    constraintsPMRDetails.gridwidth = 2; constraintsPMRDetails.gridheight = 2;
    constraintsPMRDetails.fill = java.awt.GridBagConstraints.BOTH;
    constraintsPMRDetails.anchor = java.awt.GridBagConstraints.CENTER;
    constraintsPMRDetails.weightx = 0.0;
    constraintsPMRDetails.weighty = 1.0;
    constraintsPMRDetails.ipady = 40;
    constraintsPMRDetails.insets = new java.awt.Insets(5, 25, 5, 20);
    getJPanel2().add(getPMRDetails(), constraintsPMRDetails);
  }
  return ivjJPanel2;
}

/**
 * Last PMR sent field
 */

private javax.swing.JTextField getLastSentField() {
  if(ivjLastSentField == null) {
    ivjLastSentField = new javax.swing.JTextField();
    ivjLastSentField.setName("LastSentField");
    ivjLastSentField.setText("");
    // Disabled so that the user cannot edit the date. refreshLatestPMR fills it from the event
    // date.
    ivjLastSentField.setEnabled(false);
  }
  return ivjLastSentField;
}

/**
 * Last PMR sent heading
 */

private javax.swing.JLabel getLastSentLabel() {
  if(ivjLastSentLabel == null) {
    ivjLastSentLabel = new javax.swing.JLabel();
    ivjLastSentLabel.setName("LastSentLabel");
    ivjLastSentLabel.setText(Language.getResource("PMRPanel.LastSentPMRLabel"));
    ivjLastSentLabel.setForeground(java.awt.Color.black);
  }
  return ivjLastSentLabel;
}

/**
 * Last PMR sent details
 */

private javax.swing.JScrollPane getPMRDetails() {
  if(ivjPMRDetails == null) {
    ivjPMRDetails = new javax.swing.JScrollPane();
    ivjPMRDetails.setName("PMRDetails");
    ivjPMRDetails.setPreferredSize(new java.awt.Dimension(80, 50));
    // Calls the getter again once the field is set, which returns the same pane, then places the
    // shared details editor in its viewport.
    getPMRDetails().getViewport().add(getPMRDetailsEditor());
  }
  return ivjPMRDetails;
}

private javax.swing.border.TitledBorder getPMRDetailsBorder() {
  javax.swing.border.EtchedBorder ivjLocalBorder = new javax.swing.border.EtchedBorder();
  java.awt.Font titledBorderFont = new java.awt.Font("Dialog", 1, 12);
  javax.swing.border.TitledBorder border = javax.swing.BorderFactory.createTitledBorder(ivjLocalBorder, Language.getResource("PMRPanel.PMRHistoryDetailsBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, titledBorderFont);
  return border;
}

private javax.swing.JTextField getPMRNoField() {
  if(ivjPMRNoField == null) {
    ivjPMRNoField = new javax.swing.JTextField();
    ivjPMRNoField.setName("PMRNoField");
    ivjPMRNoField.setText("");
    // Disabled, display-only field that refreshLatestPMR fills with the PMR number.
    ivjPMRNoField.setEnabled(false);
  }
  return ivjPMRNoField;
}

private javax.swing.JLabel getPMRNoLabel() {
  if(ivjPMRNoLabel == null) {
    ivjPMRNoLabel = new javax.swing.JLabel();
    ivjPMRNoLabel.setName("PMRNoLabel");
    ivjPMRNoLabel.setText(Language.getResource("PMRPanel.PMRNumberLabel"));
    ivjPMRNoLabel.setForeground(java.awt.Color.black);
  }
  return ivjPMRNoLabel;
}

private javax.swing.border.TitledBorder getTestPMRBorder() {
  javax.swing.border.EtchedBorder ivjLocalBorder = new javax.swing.border.EtchedBorder();
  java.awt.Font titledBorderFont = new java.awt.Font("Dialog", 1, 12);
  javax.swing.border.TitledBorder border = javax.swing.BorderFactory.createTitledBorder(ivjLocalBorder, Language.getResource("PMRPanel.PMRTestBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, titledBorderFont);
  return border;
}

/**
 * Shows the current target state and hooks up the check box listener.
 */

private void initConnections() {
  // Paints the initial background colors and latest PMR before the listener is attached. Because
  // of this order, the setup steps cannot trigger the enable activity.
  onChangeRemoteManagedObjects();
  getEnableCheckBox().addActionListener(this);
}

/**
 * Main initialization routine.
 */

private void initialize() {
  java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
  java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
  setName("PMRPanel");
  setLayout(new java.awt.GridBagLayout());
  // Outer grid: the enable panel is in row 0 with weighty 0, so it keeps its preferred height, and
  // the PMR history panel is in row 1 with weighty 10, so it takes all extra vertical space. Both
  // stretch horizontally with 10-pixel side insets.
  setSize(461, 472);
  constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
  constraintsJPanel1.gridwidth = 1; constraintsJPanel1.gridheight = 1;
  constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
  constraintsJPanel1.anchor = java.awt.GridBagConstraints.CENTER;
  constraintsJPanel1.weightx = 10.0;
  constraintsJPanel1.weighty = 0.0;
  constraintsJPanel1.insets = new java.awt.Insets(10, 10, 0, 10);
  add(getJPanel1(), constraintsJPanel1);
  constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
  constraintsJPanel2.gridwidth = 1; constraintsJPanel2.gridheight = 1;
  constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
  constraintsJPanel2.anchor = java.awt.GridBagConstraints.CENTER;
  constraintsJPanel2.weightx = 10.0;
  constraintsJPanel2.weighty = 10.0;
  constraintsJPanel2.insets = new java.awt.Insets(5, 10, 0, 10);
  add(getJPanel2(), constraintsJPanel2);
  // Runs last, because it reads and repaints components that the add calls above have just
  // created.
  initConnections();
}

/**
 * Opens the PMR generator frame.
 */

private void pMRButton_ActionEvents() {
  // Opens the generator in its own task frame, owned by this panel's manager frame.
  PMRGenerator frame = new PMRGenerator(getManagerFrame());
  ((TWGTaskFrame)frame).consoleStart();
}
}
