/*
 * Shows and controls performance-management enablement for the group of remote managed objects
 * that the data manager currently holds. jbInit builds three bordered sub-panels through lazy
 * getters and then fills them by calling onChangeRemoteManagedObjects. After onChangeDataManager
 * registers the panel, the data manager's callbacks recompute the check box and the send button
 * from the shared allEnabled flag. User actions never call the remote managers directly. Instead
 * they start RunnableActivity subclasses through the activity manager: one adds or removes the
 * "com.ibm.eservice.pm" token, one requests a data collection for each object, and one fetches the
 * last collection and transmission dates.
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
 * Acts as its own listener for the check box and button, and as enablement, configuration and
 * data-state listener for the data manager, so every state change funnels into the refresh methods
 * below.
 */
public class PerformanceManagerPanel  extends BasePanel
                                             implements ActionListener,
                                                        EnablementListener,
                                                        ConfigurationListener,
                                                        DataListener {
  private static final String COPYRIGHT
    = "(C) IBM Corp. 2000";

  // Bold font for certain borders
  Font BoldFont = new Font("Dialog", Font.BOLD, 12);

  // Default border
  Border OnlyEtchedBorder = BorderFactory.createEtchedBorder();
  
  Properties po = null;
  Properties lala = null;
    
  // Top panel
  JCheckBox EnableCheckBox = null;
  Border EnableCheckBoxBorder = null;
  JPanel EnableCheckBoxPanel = null;
  
  // Second panel
  JLabel LastCollectionLabel = null;
  JLabel LastTransmissionLabel = null;
  JLabel NextTransmissionLabel = null;
  JTextField LastCollectionField = null;
  JTextField LastTransmissionField = null;
  JTextField NextTransmissionField = null;
  Border CollectTransmitBorder = null;
  JPanel CollectTransmitPanel = null;

  // Tasks
  JLabel SendPMLabel = null;
  JButton SendPMButton = null;
  Border PerformanceManagerTasksBorder = null;
  JPanel PerformanceManagerTasksPanel = null;

  /**
   * Column layout for the three sub-panels that jbInit places in rows 0, 1 and 2.
   */
  GridBagLayout PerformanceManagerPanelLayout = new GridBagLayout();
  
  /** Did we successfully enable everything from the collection? */
  private boolean allEnabled = false;
  
  /** Are we successfully disabled everything from the collection? */
  private boolean allDisabled = false;

  
  /**
   * Creates a new PM panel.
   */
  PerformanceManagerPanel(BasePanel managerPanel) {
    super(managerPanel);
    // Any exception from building the layout is printed and construction still returns, so the
    // panel then holds only the components added before the failure.
    try  {
      jbInit();
    }
    catch(Exception ex)  {
      ex.printStackTrace();
    }
  }
  
  /**
   * The sub-panels share one column with vertical weights 0.33, 1.0 and 0.33. Extra height is
   * therefore split roughly 20%, 60% and 20% (0.33/1.66 and 1.0/1.66), so the dates panel grows
   * most.
   */
  void jbInit() throws Exception {
    setLayout(PerformanceManagerPanelLayout);
    
    this.add(getEnableCheckBoxPanel(),
             new LoadGridBagConstraints(0, 0, 1, 1, 
                                        1.0, 0.33, 
                                        GridBagConstraints.CENTER, 
                                        GridBagConstraints.BOTH, 
                                        new Insets(5, 5, 0, 5),
                                        0, 0));
    
    this.add(getCollectTransmitPanel(),
             new LoadGridBagConstraints(0, 1, 1, 1, 
                                        1.0, 1.0, 
                                        GridBagConstraints.CENTER, 
                                        GridBagConstraints.BOTH, 
                                        new Insets(5, 5, 5, 5),
                                        0, 0));
    
    this.add(getPerformanceManagerTasksPanel(),
             new LoadGridBagConstraints(0, 2, 1, 1, 
                                        1.0, 0.33, 
                                        GridBagConstraints.CENTER, 
                                        GridBagConstraints.BOTH, 
                                        new Insets(0, 5, 5, 5),
                                        0, 0));

    // Fill components with data
    onChangeRemoteManagedObjects();
    
    // Both sources report to actionPerformed on this panel, which tells them apart by comparing
    // the event source with the lazily created instances.
    getEnableCheckBox().addActionListener(this);
    getSendPMButton().addActionListener(this);
  }
  

  /**
   * Register as enablement, configuration and data state listeners.
   */
  public void onChangeDataManager() {
    // From here on the data manager drives enablementChanged, configurationChanged and
    // stateChanged on this panel. Until this runs, those methods are only called from inside the
    // panel.
    getDataManager().addEnablementListener(this);
    getDataManager().addConfigurationListener(this);
    getDataManager().addDataStateListener(this);
  }


  /**
   * Update panel as needed
   */
  public void onChangeRemoteManagedObjects() {
    
    // Refresh ourselves
    configurationChanged();
    
    // Check whether collection contains one or many objects
    boolean isMoidSingle = getDataManager().getRemoteManagedObjects().isMoidSingle();
    
    // Set latest Field color and enable status
    Color c;
    // Dates are only queried for a single object, so a white background marks fields that can hold
    // values and grey marks fields that stay empty for a group.
    if (isMoidSingle) {
      c = Color.white;
    } else {
      c = Color.lightGray;
    }
    
    getLastCollectionField().setBackground(c);
    getLastTransmissionField().setBackground(c);
    // All three fields are read-only in both cases; only the background colour differs between one
    // object and many.
    getLastCollectionField().setEnabled(false);
    getLastTransmissionField().setEnabled(false);
    getNextTransmissionField().setEnabled(false);
    
    // Refresh latest PM info
    refreshLatestPM();
    
  }


  /**
   * The status of what is or is not enabled has changed.
   */
  public void enablementChanged() {

    // Both flags start true and each object clears exactly one of them. For an empty collection
    // both stay true, so the check box is cleared by the first branch while allEnabled remains
    // true. refreshSendButtonEnabled covers that case with its isMoidNone test.
    allEnabled = true;
    allDisabled = true;

    Enumeration elements = getDataManager().getRemoteManagedObjects().elements();
    while (elements.hasMoreElements()) {
      TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) elements.nextElement();
      eServiceEnableManagedObject emo
        = eServiceEnableRemoteManager.getManagedObject(getDataManager().getEnableSessionId(),
                                                       rmo);
      // An object with no enable record counts as not enabled, the same as one whose token set
      // lacks the PM token.
      if (null == emo
          || !emo.getEnableTokens().contains("com.ibm.eservice.pm")) {
        allEnabled = false;
      } else {
        allDisabled = false;
      }
    }

    // With three objects of which two carry the token, both flags end false, and the mixed state
    // falls to the last branch and shows unchecked. The check box is only ticked when every object
    // is enabled.
    if (allDisabled) {
      getEnableCheckBox().setSelected(false);
    } else if (allEnabled) {
        getEnableCheckBox().setSelected(true);
    } else {
      getEnableCheckBox().setSelected(false);
    }
    
    // The send button depends on allEnabled, so it has to be refreshed after the flags are
    // recomputed.
    refreshSendButtonEnabled();
  }
  
  
  /**
   * Update panel as needed
   */
  public void configurationChanged() {
    // The check box is usable only when isMoidNone is false and the data manager reports its
    // configuration complete.
    boolean isMoidNone = getDataManager().getRemoteManagedObjects().isMoidNone();
    getEnableCheckBox().setEnabled(!isMoidNone && getDataManager().configurationComplete());
  }
  
  
  /**
   * @see com.ibm.eservice.gui.DataListener#stateChanged( boolean )
   */
  public void stateChanged( boolean bChangesToApply ) {
    // The argument is only logged. Pending changes are read from the data manager's isChanged
    // inside refreshSendButtonEnabled instead.
    System.out.println( "PerformanceManagerPanel.stateChange( "
                        + bChangesToApply + " )" );
    refreshSendButtonEnabled();
  }
  
  
  /**
   * Only enable Netfinity Update if everything is enabled.
   */
  private void refreshSendButtonEnabled() {
    // Pending changes are checked first and disable the button whatever the enablement. Otherwise
    // the button needs every object enabled and isMoidNone false. allEnabled reflects the last run
    // of enablementChanged, so it is stale until that method has run.
    boolean enabled = true;
    if (getDataManager().isChanged()) {
      enabled = false;
    } else if (!allEnabled
               || getDataManager().getRemoteManagedObjects().isMoidNone()) {
      enabled = false;
    }
    getSendPMButton().setEnabled(enabled);
  }

  
  /**
   * Separate activity to refresh PM data.
   */
  static class LatestPMActivity extends RunnableActivity {
    /**
     * Panel whose fields and data manager the activity reads and writes while it runs.
     */
    final PerformanceManagerPanel panel;
    
    /**
     * Each date is queried on its own try block, so a failure on the collection date still lets
     * the transmission date be fetched. failStatus keeps only the latest failure: if both queries
     * fail, the transmission message is the one passed to abort.
     */
    public void run() {
      Date date = null;
      String failStatus = null;  // set with error status on failure
      
      setStatus(Language.getResource("PMPanel.Status.UpdatingPerformanceInfo"));
      
      // Clear current fields
      panel.getLastCollectionField().setText("");
      panel.getLastTransmissionField().setText("");
      
      // Only query when the collection holds a single object
      boolean isMoidSingle = panel.getDataManager().getRemoteManagedObjects().isMoidSingle();
      if (isMoidSingle) {
        
        // Get MOID to work with
        long moid = panel.getDataManager().getRemoteManagedObjects().getMoid();
        
        // Update last collection
        setStatus(Language.getResource("PMPanel.Status.GetLastCollection"));
        try {
          date =  eServicePmRemoteManager.getLastCollection(moid);
          // A null date from the remote manager leaves the field empty without counting as a
          // failure.
          if (date != null) {
            panel.getLastCollectionField().setText(date.toString());
          }
        } catch (Exception ex) {
          failStatus = Language.getResource("PMPanel.Status.NoGetLastCollection");
          setStatus(failStatus);
          ex.printStackTrace();
        }
        
        // Update latest transmission
        setStatus(Language.getResource("PMPanel.Status.GetLastTransmit"));
        try {
          date = eServicePmRemoteManager.getLastTransmission(moid);
          if (date != null) {
            panel.getLastTransmissionField().setText(date.toString());
          }
        } catch (Exception ex) {
          failStatus = Language.getResource("PMPanel.Status.NoGetLastTransmit");
          setStatus(failStatus);
          ex.printStackTrace();
        }
      }
      
      // The activity finishes normally only when neither query threw. Otherwise it aborts with the
      // last failure message.
      if (null == failStatus) {
        complete();
      } else {
        abort(failStatus);
      }
    }

    /**
     * Keeps the panel so that run can reach its fields and data manager.
     */
    LatestPMActivity(PerformanceManagerPanel panel,
                     ActivityManager activityManager,
                     String activityName) {
      super(activityManager, activityName);
      this.panel = panel;
    }
  }


  /**
   * Update panel with latest PM on managedobject.
   */
  private void refreshLatestPM() {
    // A new activity is created on every call. SendPMActivity also calls this after each
    // successful collection request for a single object.
    LatestPMActivity activity =
      new LatestPMActivity(this, getActivityManager(), "pmLatest");
    getActivityManager().startActivity(activity);
  }


  /**
   * Handle action events for the Enable CheckBox
   */
  private void enableCheckBox_ActionEvents() {
    // The enable or disable work runs as an activity, and run reads the check box's new selection
    // to decide which way to go.
    EnablementActivity activity = new EnablementActivity(this,
                                                         getActivityManager(),
                                                         "pmEnable");
    getActivityManager().startActivity(activity);
  }


  /**
   * Enable and disable.
   */
  static class EnablementActivity extends RunnableActivity {
    /**
     * Panel whose allEnabled flag, check box and data manager drive the enable or disable
     * decision.
     */
    final PerformanceManagerPanel panel;

    /**
     * The direction is chosen by comparing the flag, which holds the state before the click, with
     * the check box, which holds the state after it. In the mixed state (allEnabled false, shown
     * unchecked), a click ticks the box and the enable loop runs for every object, including those
     * already enabled. If allEnabled is false and the box is unchecked, neither loop runs.
     */
    public void run() {
      String passStatus = null;
      String failStatus = null;
      
      if (!panel.allEnabled && panel.getEnableCheckBox().isSelected()) {
        Enumeration elements = panel.getDataManager().getRemoteManagedObjects().elements();
        while (elements.hasMoreElements()) {
          TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) elements.nextElement();
          Object[] arguments = {rmo.getName()};
          MessageFormat form = new MessageFormat(Language.getResource("PMPanel.Status.Enabling"));
          passStatus = form.format(arguments);
          setStatus(passStatus);
          
          // Each object's progress is reported in turn with its name substituted into the
          // localized pattern. hasChanged is called for each success.
          if (eServiceEnableRemoteManager.enableManagedObject(panel.getDataManager().getEnableSessionId(),
                                                              rmo.getMoid(),
                                                              "com.ibm.eservice.pm")) {
            panel.getDataManager().hasChanged();
          } else {
            // A failed object does not stop the loop. failStatus ends up holding the message for
            // the last object that failed.
            MessageFormat form2 = new MessageFormat(Language.getResource("PMPanel.Status.NoEnable"));
            failStatus = form2.format(arguments);
            setStatus(failStatus);
          }
        }
      }
      
      // Runs only when every object was enabled and the user cleared the box. All objects are
      // disabled, with the same per-object status and failure handling as the enable loop.
      if (panel.allEnabled && !panel.getEnableCheckBox().isSelected()) {
        Enumeration elements = panel.getDataManager().getRemoteManagedObjects().elements();
        while (elements.hasMoreElements()) {
          TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) elements.nextElement();
          Object[] arguments = {rmo.getName()};
          MessageFormat form = new MessageFormat(Language.getResource("PMPanel.Status.Disabling"));
          passStatus = form.format(arguments);
          setStatus(passStatus);
          
          if (eServiceEnableRemoteManager.disableManagedObject(panel.getDataManager().getEnableSessionId(),
                                                               rmo.getMoid(),
                                                               "com.ibm.eservice.pm")) {
            panel.getDataManager().hasChanged();
          } else {
            MessageFormat form2 = new MessageFormat(Language.getResource("PMPanel.Status.NoDisable"));
            failStatus = form2.format(arguments);
            setStatus(failStatus);
          }
        }
      }
      
      // Fired whether or not anything was changed, so listeners such as this panel's
      // enablementChanged rebuild the flags and the check box from the actual tokens. This also
      // resets a box left in a state neither loop handled.
      panel.getDataManager().fireEnablementChanged();
      
      // The activity completes only when no object failed. Otherwise it aborts with the last
      // failure message.
      if (null == failStatus) {
        complete();
      } else {
        abort(failStatus);
      }
    }

    /**
     * Keeps the panel so that run can reach its flags, check box and data manager.
     */
    EnablementActivity(PerformanceManagerPanel panel,
                                  ActivityManager activityManager,
                                  String activityName) {
      super(activityManager, activityName);
      this.panel = panel;
    }
  }

 
  /**
   * Handles action events for any button or text field.
   * @param   e        The ActionEvent for the component
   */
  public void actionPerformed(ActionEvent e) {
    // The two tests are independent, and an event source can match at most one of the two
    // components.
    if (e.getSource() == getEnableCheckBox()) {
      enableCheckBox_ActionEvents();
    }
    
    if (e.getSource() == getSendPMButton()) {
      sendButton_ActionEvents();
    }
  }


  /**
   * Update state of NetFinity once.
   */
  private void sendButton_ActionEvents() {

    System.out.println( "PerformanceManagerPanel.sendButton_ActionEvents()" );
    
    // The collection request runs as an activity so the request loop does not execute inside this
    // event handler.
    SendPMActivity activity = new SendPMActivity(this,
                                                 getActivityManager(),
                                                 "pmNetfinityUpdate");
    getActivityManager().startActivity(activity);
  }
  
  
  /**
   * Request a performance data collection for each managed object.
   */
  static class SendPMActivity extends RunnableActivity {
    /**
     * Panel whose data manager supplies the objects, and whose refreshLatestPM is called after a
     * successful request.
     */
    final PerformanceManagerPanel panel;

    /**
     * Each object in the collection is handled in turn. The moid comes from its enable record, and
     * a second lookup by that moid supplies the object passed to the collection command.
     */
    public void run() {
      setStatus(Language.getResource("PMPanel.Status.UpdatingPerformanceData"));

      System.out.println("calling pmNetfinityUpdate");
      String abortMsg = null;
      
      Enumeration elements = panel.getDataManager().getRemoteManagedObjects().elements();
      while (elements.hasMoreElements()) {
        TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) elements.nextElement();
        eServiceEnableManagedObject emo
          = eServiceEnableRemoteManager.getManagedObject(panel.getDataManager().getEnableSessionId(),
                                                         rmo);
        long moid = emo.getMoid();
        System.out.println("pmNetfinityupdate moid is " + moid);
        
        if (eServicePmRemoteManager.CollectPerformanceDataCommand(eServiceEnableRemoteManager.getManagedObject(moid))) {
          System.out.println("pmNetfinityupdate ok");
          
          // Refresh panel if we're working with a single object
          if (panel.getDataManager().getRemoteManagedObjects().isMoidSingle()) { 
            System.out.println("complete ok, calling refreshLatestPM");
            panel.refreshLatestPM();
          }
        } else {
          String msg = Language.getResource("PMPanel.Status.Failed.PerformanceDataUpdate");
          System.out.println("pmNetfinityUpdate failed, " + msg);
          setStatus(msg);
          // A failed request does not stop the loop over the remaining objects. Any failure makes
          // the whole activity abort with the shared message.
          abortMsg = msg;
        }
      }

      if (null != abortMsg) {
        abort(abortMsg);
      } else {
        complete();
      }
      System.out.println("end of updateButton's run");
    }

    SendPMActivity(PerformanceManagerPanel panel,
                     ActivityManager activityManager,
                     String activityName) {
      super(activityManager, activityName);
      this.panel = panel;
    }
  }



  // Swing component getters
  
  private JCheckBox getEnableCheckBox() {
    // Each getter creates its component on first use and returns the same instance afterwards. The
    // layout code, the listeners and the refresh methods therefore all work on one object.
    if (EnableCheckBox == null) {
      EnableCheckBox = new  JCheckBox();
      EnableCheckBox.setText(Language.getResource("PMPanel.Enable"));
    }
    return EnableCheckBox;
  }


  /**
   * Titled etched border in the shared bold font. It is created once and reused by the enable
   * panel.
   */
  private Border getEnableCheckBoxBorder() {
    if (EnableCheckBoxBorder == null) {
      EnableCheckBoxBorder = BorderFactory.createTitledBorder(OnlyEtchedBorder,
                                                              Language.getResource("PMPanel.EnableDisable"),
                                                              TitledBorder.DEFAULT_JUSTIFICATION,
                                                              TitledBorder.TOP,
                                                              BoldFont);
    }
    return EnableCheckBoxBorder;
  }


  /**
   * The check box sits at the west edge with no fill, so it keeps its preferred size inside the
   * bordered panel.
   */
  private JPanel getEnableCheckBoxPanel() {
    if (EnableCheckBoxPanel == null) {
      EnableCheckBoxPanel = new  JPanel();
      GridBagLayout EnableCheckBoxLayout = new GridBagLayout();

      EnableCheckBoxPanel.setLayout(EnableCheckBoxLayout);
      EnableCheckBoxPanel.setBorder(getEnableCheckBoxBorder());
      EnableCheckBoxPanel.add(getEnableCheckBox(),
                              new LoadGridBagConstraints(0, 0, 1, 1, 
                                                         1.0, 1.0, 
                                                         GridBagConstraints.WEST, 
                                                         GridBagConstraints.NONE, 
                                                         new Insets(0, 10, 0, 10),0, 0));
    }
    return EnableCheckBoxPanel;
  }


  private JLabel getLastCollectionLabel() {
    if (LastCollectionLabel == null) {
      LastCollectionLabel = new  JLabel();
      LastCollectionLabel.setText(Language.getResource("PMPanel.LastCollection"));
    }
    return LastCollectionLabel;
  }


  /**
   * Preferred size 300 by 23. The horizontal fill in the dates panel can still stretch it wider.
   */
  private JTextField getLastCollectionField() {
    if (LastCollectionField == null) {
      LastCollectionField = new  JTextField();
      LastCollectionField.setText("");
      LastCollectionField.setPreferredSize(new Dimension(300, 23));
    }
    return LastCollectionField;
  }


  private JLabel getLastTransmissionLabel() {
    if (LastTransmissionLabel == null) {
      LastTransmissionLabel = new  JLabel();
      LastTransmissionLabel.setText(Language.getResource("PMPanel.LastTransmission"));
    }
    return LastTransmissionLabel;
  }


  /**
   * Same construction as the collection field. LatestPMActivity clears and fills this field.
   */
  private JTextField getLastTransmissionField() {
    if (LastTransmissionField == null) {
      LastTransmissionField = new  JTextField();
      LastTransmissionField.setText("");
      LastTransmissionField.setPreferredSize(new Dimension(300, 23));
    }
    return LastTransmissionField;
  }


  private JLabel getNextTransmissionLabel() {
    if (NextTransmissionLabel == null) {
      NextTransmissionLabel = new  JLabel();
      NextTransmissionLabel.setText(Language.getResource("PMPanel.NextTransmission"));
    }
    return NextTransmissionLabel;
  }


  /**
   * Registration with the component manager happens only on first creation, so the field is added
   * to it once however often the getter is called.
   */
  private JTextField getNextTransmissionField() {
    if (NextTransmissionField == null) {
      NextTransmissionField = new  JTextField();
      NextTransmissionField.setName("NextPMTransmissionField");
      NextTransmissionField.setText("");
      NextTransmissionField.setPreferredSize(new Dimension(300, 23));
      
      // Next transmission field is always disabled
      NextTransmissionField.setEnabled(false);
        
      // Register with the component manager
      getComponentManager().addComponent(NextTransmissionField);
    }
    return NextTransmissionField;
  }


  /**
   * Border titled from the transmission-details resource for the middle panel.
   */
  private Border getCollectTransmitBorder() {
    if (CollectTransmitBorder == null) {
      CollectTransmitBorder = BorderFactory.createTitledBorder(OnlyEtchedBorder,
                                                               Language.getResource("PMPanel.TransmissionDetails"), 
                                                               TitledBorder.DEFAULT_JUSTIFICATION, 
                                                               TitledBorder.TOP, 
                                                               BoldFont);
    }
    return CollectTransmitBorder;
  }


  /**
   * Two-column grid with labels in column 0 and no fill, and fields in column 1 with horizontal
   * fill, in rows 0 to 2 for collection, last transmission and next transmission.
   */
  private JPanel getCollectTransmitPanel() {
    if (CollectTransmitPanel == null) {
      CollectTransmitPanel = new  JPanel();
      GridBagLayout CollectTransmitLayout = new GridBagLayout();

      CollectTransmitPanel.setLayout(CollectTransmitLayout);
      CollectTransmitPanel.setBorder(getCollectTransmitBorder());
      CollectTransmitPanel.add(getLastCollectionLabel(),
                               new LoadGridBagConstraints(0, 0, 1, 1, 
                                                          1.0, 1.0, 
                                                          GridBagConstraints.WEST, 
                                                          GridBagConstraints.NONE, 
                                                          new Insets(0, 10, 0, 10),0, 0));
      CollectTransmitPanel.add(getLastCollectionField(),
                               new LoadGridBagConstraints(1, 0, 1, 1, 
                                                          1.0, 1.0, 
                                                          GridBagConstraints.WEST, 
                                                          GridBagConstraints.HORIZONTAL, 
                                                          new Insets(0, 10, 0, 10),0, 0));
      CollectTransmitPanel.add(getLastTransmissionLabel(),
                               new LoadGridBagConstraints(0, 1, 1, 1, 
                                                          1.0, 1.0, 
                                                          GridBagConstraints.WEST, 
                                                          GridBagConstraints.NONE, 
                                                          new Insets(0, 10, 0, 10), 0, 0));
      CollectTransmitPanel.add(getLastTransmissionField(),
                               new LoadGridBagConstraints(1, 1, 1, 1, 
                                                          1.0, 1.0, 
                                                          GridBagConstraints.WEST, 
                                                          GridBagConstraints.HORIZONTAL, 
                                                          new Insets(0, 10, 0, 10),0, 0));
      CollectTransmitPanel.add(getNextTransmissionLabel(),
                               new LoadGridBagConstraints(0, 2, 1, 1, 
                                                          1.0, 1.0, 
                                                          GridBagConstraints.WEST, 
                                                          GridBagConstraints.NONE, 
                                                          new Insets(0, 10, 0, 10) , 0, 0));
      CollectTransmitPanel.add(getNextTransmissionField(),
                               new LoadGridBagConstraints(1, 2, 1, 1, 
                                                          1.0, 1.0, 
                                                          GridBagConstraints.WEST, 
                                                          GridBagConstraints.HORIZONTAL, 
                                                          new Insets(0, 10, 0, 10),0, 0));

    }
    return CollectTransmitPanel;
  }


  /**
   * Preferred width 125 keeps the button compact because its cell in the tasks panel uses no fill.
   */
  private JButton getSendPMButton() {
    if (SendPMButton == null) {
      SendPMButton = new  JButton();
      SendPMButton.setText(Language.getResource("PMPanel.SendButton"));
      SendPMButton.setPreferredSize(new Dimension(125, 23));
    }
    return SendPMButton;
  }


  /**
   * Descriptive text placed beside the send button in the tasks panel.
   */
  private JLabel getSendPMLabel() {
    if (SendPMLabel == null) {
      SendPMLabel = new  JLabel();
      SendPMLabel.setText(Language.getResource("PMPanel.SendLabel"));
    }
    return SendPMLabel;
  }


  /**
   * Border titled from the PM-actions resource for the bottom panel.
   */
  private Border getPerformanceManagerTasksBorder() {
    if (PerformanceManagerTasksBorder == null) {
      PerformanceManagerTasksBorder = BorderFactory.createTitledBorder(OnlyEtchedBorder,
                                                                       Language.getResource("PMPanel.PMActions"), 
                                                                       TitledBorder.DEFAULT_JUSTIFICATION, 
                                                                       TitledBorder.TOP, 
                                                                       BoldFont);
    }
    return PerformanceManagerTasksBorder;
  }


  /**
   * The label's horizontal weight of 1000 against the button's 1.0 gives the label about 99.9% of
   * any extra width (1000/1001). The button therefore stays at its preferred size at the left.
   */
  private JPanel getPerformanceManagerTasksPanel() {
    if (PerformanceManagerTasksPanel == null) {
      PerformanceManagerTasksPanel = new  JPanel();
      GridBagLayout PerformanceManagerTasksLayout = new GridBagLayout();

      PerformanceManagerTasksPanel.setLayout(PerformanceManagerTasksLayout);
      PerformanceManagerTasksPanel.setBorder(getPerformanceManagerTasksBorder());
      PerformanceManagerTasksPanel.add(getSendPMButton(),
                                       new LoadGridBagConstraints(0, 0, 1, 1, 
                                                                  1.0, 1.0, 
                                                                  GridBagConstraints.WEST, 
                                                                  GridBagConstraints.NONE, 
                                                                  new Insets(0, 10, 0, 10), 0, 0));
      PerformanceManagerTasksPanel.add(getSendPMLabel(),
                                       new LoadGridBagConstraints(1, 0, 1, 1, 
                                                                  1000.0, 1.0, 
                                                                  GridBagConstraints.WEST, 
                                                                  GridBagConstraints.NONE, 
                                                                  new Insets(0, 10, 0, 10), 0, 0));
    }
    return PerformanceManagerTasksPanel;
  }
}
