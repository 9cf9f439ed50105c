/*
 * Builds a Swing panel with three stacked sections: a check box that turns the
 * com.ibm.eservice.event enable token on or off for every selected remote managed object, a
 * read-only view of the latest PMR logged for a single selected object, and Suspend/Resume buttons
 * for that object's PMR transmission. The panel registers with its data manager as an enablement,
 * configuration and data-state listener, and those callbacks recompute the check box selection,
 * its enabledness and which transmission button is live. User actions run as background activities
 * through the activity manager; these call the remote enable and comms managers and then refresh
 * the same widgets. Components are created lazily by their getters, so the first getter call both
 * builds and lays out each one.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.commsmgr.CommsRemoteManager;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.event.eServiceEventPMR;
import com.ibm.eservice.event.eServiceEventRemotePMRLog;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.console.TWGTaskFrame;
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
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * PMR panel - event enablement, latest PMR details and PMR transmission suspend/resume
 */
public class PMRPanel extends BasePanel implements ActionListener, EnablementListener, ConfigurationListener, DataListener {
    /**
     * Registers this panel for enablement, configuration and data-state callbacks on the current
     * data manager, so the manager can call back enablementChanged, configurationChanged and
     * stateChanged.
     */
    public void onChangeDataManager() {
        getDataManager().addEnablementListener(this);
        getDataManager().addConfigurationListener(this);
        getDataManager().addDataStateListener(this);
    }

    /**
     * Reacts to a new selection of remote managed objects: recomputes the check box enabledness,
     * greys the three read-only PMR fields unless exactly one object is selected, and reloads the
     * latest PMR text. It is also called from initConnections during construction, so
     * getDataManager() must already return a usable manager at that point.
     */
    public void onChangeRemoteManagedObjects() {
        configurationChanged();

        // A single selection is the only case in which PMR details are loaded, so the background
        // colour signals whether the fields can carry data.
        boolean isMoidSingle = getDataManager().getRemoteManagedObjects().isMoidSingle();

        Color c;
        if (isMoidSingle) {
            c = Color.white;
        } else {
            c = Color.lightGray;
        }
        getLastSentField().setBackground(c);
        getPMRDetailsEditor().setBackground(c);
        getPMRNoField().setBackground(c);

        // refreshLatestPMR clears the fields before anything else, so switching to several objects
        // or none leaves them empty.
        refreshLatestPMR();
    }

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    private JLabel ivjJLabel25 = null;
    private JPanel ivjJPanel1 = null;
    private JPanel ivjJPanel2 = null;
    private JPanel ivjJPanel3 = null;
    /**
     * Created on the first getEnableCheckBox call; that creation also sets its enabledness through
     * configurationChanged.
     */
    private JCheckBox ivjEnableCheckBox = null;
    private JTextField ivjLastSentField = null;
    private JLabel ivjLastSentLabel = null;
    private JButton ivjPMRButton = null;
    private JLabel ivjPMRButtonLabel = null;
    private JScrollPane ivjPMRDetails = null;
    private JTextField ivjPMRNoField = null;
    private JLabel ivjPMRNoLabel = null;
    /**
     * Text area shown inside the PMRDetails scroll pane; holds the type, text, branch number and
     * country code of the latest PMR.
     */
    private JTextArea detailsEditor;

    /**
     * Set by enablementChanged: true when every selected object carries the event token. With an
     * empty selection the loop never runs and both flags stay true. The check box activity reads
     * it to decide whether a click means enable or disable.
     */
    private boolean allEnabled = false;
    /**
     * True when no selected object carries the event token; enablementChanged tests it before
     * allEnabled, so an empty selection clears the check box.
     */
    private boolean allDisabled = false;
    private JPanel ivjSuspendPanel = null;
    private JButton ivjSuspendButton;
    private JButton ivjResumeButton;


    /**
     * Manager constructor.
     */
    PMRPanel(BasePanel managerPanel) {
        // The base panel is set up first; initialize then builds the layout and calls
        // onChangeRemoteManagedObjects, which reaches the data manager through the base class.
        super(managerPanel);
        initialize();
    }

    /**
     * Handles panel action events
     *
     * @param e ActionEvent
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Dispatches by source identity; the getters return the same cached instances that the
        // listener was attached to, so == matches them.
        if (e.getSource() == getEnableCheckBox()) {
            enableCheckBox_ActionEvents();
        }

        // Any Throwable thrown while starting the suspend or resume activity is passed to
        // handleException instead of propagating out of the event handler.
        if (e.getSource() == getSuspendButton()) {
            try {
                actionSuspendButton();
            } catch (Throwable ex) {
                handleException(ex);
            }
        }
        if (e.getSource() == getResumeButton()) {
            try {
                actionResumeButton();
            } catch (Throwable ex) {
                handleException(ex);
            }
        }
    }


    /**
     * Builds a new etched border with a bold localized title on each call; the suspend and details
     * borders follow the same pattern with other resource keys.
     */
    private TitledBorder getEnableBorder() {
        EtchedBorder border = new EtchedBorder();
        Font boldFont = new Font("Dialog", Font.BOLD, 12);
        return BorderFactory.createTitledBorder(border, Language.getResource("PMRPanel.EnableDisableBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, boldFont);
    }

    /**
     * Return the EnableCheckBox property value.
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getEnableCheckBox() {
        // First call builds the box, registers it with the component manager and sets its
        // enabledness right away.
        if (ivjEnableCheckBox == null) {
            ivjEnableCheckBox = new JCheckBox();
            ivjEnableCheckBox.setName("PMREnableCheckBox");
            ivjEnableCheckBox.setText(Language.getResource("PMRPanel.EnableCheckBoxLabel"));
            ivjEnableCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
            ivjEnableCheckBox.setHorizontalAlignment(SwingConstants.LEFT);

            getComponentManager().addComponent(ivjEnableCheckBox);
            // configurationChanged calls getEnableCheckBox again; the field is already assigned,
            // so that nested call returns this box instead of building another.
            configurationChanged();
        }
        return ivjEnableCheckBox;
    }

    /**
     * Return the JLabel25 property value.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel25() {
        if (ivjJLabel25 == null) {
            ivjJLabel25 = new JLabel();
            ivjJLabel25.setName("JLabel25");
            ivjJLabel25.setText(Language.getResource("PMRPanel.DetailsLabel"));
            ivjJLabel25.setForeground(java.awt.Color.black);
        }
        return ivjJLabel25;
    }

    /**
     * Return the JPanel1 property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        // The constraints object is allocated on every call but used only on the first, when the
        // panel is created.
        java.awt.GridBagConstraints constraintsEnableCheckBox = new java.awt.GridBagConstraints();
        if (ivjJPanel1 == null) {
            ivjJPanel1 = new JPanel();
            ivjJPanel1.setName("JPanel1");
            ivjJPanel1.setBorder(getEnableBorder());
            ivjJPanel1.setLayout(new java.awt.GridBagLayout());

            constraintsEnableCheckBox.gridx = 0;
            constraintsEnableCheckBox.gridy = 0;
            constraintsEnableCheckBox.gridwidth = 1;
            constraintsEnableCheckBox.gridheight = 1;
            constraintsEnableCheckBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsEnableCheckBox.anchor = java.awt.GridBagConstraints.EAST;
            // With one component in the only column, any positive weightx lets the check box take
            // all extra width, and fill HORIZONTAL stretches it across.
            constraintsEnableCheckBox.weightx = 20.0D;
            constraintsEnableCheckBox.weighty = 0.0D;
            constraintsEnableCheckBox.insets = new java.awt.Insets(0, 10, 0, 10);
            // getJPanel1() here returns the field just assigned, so the nested call skips the
            // creation block.
            getJPanel1().add(getEnableCheckBox(), constraintsEnableCheckBox);

        }
        return ivjJPanel1;
    }

    /**
     * Return the JPanel2 property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        java.awt.GridBagConstraints constraintsLastSentLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLastSentField = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsPMRNoLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsPMRNoField = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJLabel25 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsPMRDetails = new java.awt.GridBagConstraints();
        if (ivjJPanel2 == null) {
            ivjJPanel2 = new JPanel();
            ivjJPanel2.setName("JPanel2");
            ivjJPanel2.setPreferredSize(new java.awt.Dimension(90, 100));
            ivjJPanel2.setBorder(getPMRDetailsBorder());
            ivjJPanel2.setLayout(new java.awt.GridBagLayout());

            // Row 0 holds the last-sent label and field, then the PMR number label and field, with
            // weightx 1, 7, 1 and 3, so the date field gets the largest share of extra width; row
            // 1 holds the details label and the details pane.
            constraintsLastSentLabel.gridx = 0;
            constraintsLastSentLabel.gridy = 0;
            constraintsLastSentLabel.gridwidth = 1;
            constraintsLastSentLabel.gridheight = 1;
            constraintsLastSentLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsLastSentLabel.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLastSentLabel.weightx = 1.0D;
            constraintsLastSentLabel.weighty = 1.0D;
            constraintsLastSentLabel.insets = new java.awt.Insets(5, 10, 5, 0);
            getJPanel2().add(getLastSentLabel(), constraintsLastSentLabel);

            constraintsLastSentField.gridx = 1;
            constraintsLastSentField.gridy = 0;
            constraintsLastSentField.gridwidth = 1;
            constraintsLastSentField.gridheight = 1;
            constraintsLastSentField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsLastSentField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLastSentField.weightx = 7.0D;
            constraintsLastSentField.weighty = 1.0D;
            constraintsLastSentField.insets = new java.awt.Insets(5, 0, 5, 10);
            getJPanel2().add(getLastSentField(), constraintsLastSentField);

            constraintsPMRNoLabel.gridx = 2;
            constraintsPMRNoLabel.gridy = 0;
            constraintsPMRNoLabel.gridwidth = 1;
            constraintsPMRNoLabel.gridheight = 1;
            constraintsPMRNoLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsPMRNoLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsPMRNoLabel.weightx = 1.0D;
            constraintsPMRNoLabel.weighty = 1.0D;
            constraintsPMRNoLabel.insets = new java.awt.Insets(5, 10, 5, 0);
            getJPanel2().add(getPMRNoLabel(), constraintsPMRNoLabel);

            constraintsPMRNoField.gridx = 3;
            constraintsPMRNoField.gridy = 0;
            constraintsPMRNoField.gridwidth = 1;
            constraintsPMRNoField.gridheight = 1;
            constraintsPMRNoField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsPMRNoField.anchor = java.awt.GridBagConstraints.EAST;
            constraintsPMRNoField.weightx = 3.0D;
            constraintsPMRNoField.weighty = 1.0D;
            constraintsPMRNoField.insets = new java.awt.Insets(5, 0, 5, 10);
            getJPanel2().add(getPMRNoField(), constraintsPMRNoField);

            constraintsJLabel25.gridx = 0;
            constraintsJLabel25.gridy = 1;
            constraintsJLabel25.gridwidth = 1;
            constraintsJLabel25.gridheight = 1;
            constraintsJLabel25.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJLabel25.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintsJLabel25.weightx = 1.0D;
            constraintsJLabel25.weighty = 1.0D;
            constraintsJLabel25.insets = new java.awt.Insets(5, 10, 0, 0);
            getJPanel2().add(getJLabel25(), constraintsJLabel25);

            // gridwidth 3 spans columns 1 to 3 under both label/field pairs, and fill BOTH lets
            // the text area grow in width and height.
            constraintsPMRDetails.gridx = 1;
            constraintsPMRDetails.gridy = 1;
            constraintsPMRDetails.gridwidth = 3;
            constraintsPMRDetails.gridheight = 1;
            constraintsPMRDetails.fill = java.awt.GridBagConstraints.BOTH;
            constraintsPMRDetails.anchor = java.awt.GridBagConstraints.WEST;
            constraintsPMRDetails.weightx = 1.0D;
            constraintsPMRDetails.weighty = 1.0D;
            constraintsPMRDetails.insets = new java.awt.Insets(5, 0, 5, 10);
            getJPanel2().add(getPMRDetails(), constraintsPMRDetails);

        }
        return ivjJPanel2;
    }


    /**
     * Two buttons in one row with zero weights, so each keeps its preferred size; the inner insets
     * of 25 on each side leave 50 pixels between them.
     */
    private JPanel getSuspendPanel() {
        if ( ivjSuspendPanel == null ) {
            ivjSuspendPanel = new JPanel ();
            ivjSuspendPanel.setName ( "SuspendPanel" );
            ivjSuspendPanel.setBorder ( getSuspendBorder() );
            ivjSuspendPanel.setLayout( new java.awt.GridBagLayout() );

            java.awt.GridBagConstraints cstSuspendButton = new java.awt.GridBagConstraints ();
            cstSuspendButton.gridx = 0;
            cstSuspendButton.gridy = 0;
            cstSuspendButton.gridwidth = 1;
            cstSuspendButton.gridheight = 1;
            cstSuspendButton.anchor = java.awt.GridBagConstraints.WEST;
            cstSuspendButton.weightx = 0.0D;
            cstSuspendButton.weighty = 0.0D;
            cstSuspendButton.insets = new java.awt.Insets ( 5, 10, 5, 25 );
            ivjSuspendPanel.add ( getSuspendButton(), cstSuspendButton );

            java.awt.GridBagConstraints cstResumeButton = new java.awt.GridBagConstraints ();
            cstResumeButton.gridx = 1;
            cstResumeButton.gridy = 0;
            cstResumeButton.gridwidth = 1;
            cstResumeButton.gridheight = 1;
            cstResumeButton.anchor = java.awt.GridBagConstraints.WEST;
            cstResumeButton.weightx = 0.0D;
            cstResumeButton.weighty = 0.0D;
            cstResumeButton.insets = new java.awt.Insets ( 5, 25, 5, 10 );
            ivjSuspendPanel.add ( getResumeButton(), cstResumeButton );
        }

        return ivjSuspendPanel;
    }


    private TitledBorder getSuspendBorder() {
        EtchedBorder border = new EtchedBorder();
        Font boldFont = new Font("Dialog", Font.BOLD, 12);
        return BorderFactory.createTitledBorder(border, Language.getResource("PMRPanel.SuspendBorder" ), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, boldFont);
    }


    /**
     * Cached button; its action listener is attached once in initConnections, not here.
     */
    private JButton getSuspendButton() {
        if (ivjSuspendButton == null ) {
            ivjSuspendButton = new JButton ();
            ivjSuspendButton.setName ( "SuspendButton" );
            ivjSuspendButton.setText( Language.getResource ( "PMRPanel.SuspendButton" ) );
        }
        return ivjSuspendButton;
    }


    private JButton getResumeButton() {
        if ( ivjResumeButton == null ) {
            ivjResumeButton = new JButton();
            ivjResumeButton.setName ( "ResumeButton" );
            ivjResumeButton.setText ( Language.getResource ( "PMRPanel.ResumeButton" ) );
        }
        return ivjResumeButton;
    }


    /**
     * Return the LastSentField property value.
     *
     * @return javax.swing.JTextField
     */
    private JTextField getLastSentField() {
        // Disabled so the user cannot type in it; only refreshLatestPMR writes its text.
        if (ivjLastSentField == null) {
            ivjLastSentField = new JTextField();
            ivjLastSentField.setName("LastSentField");
            ivjLastSentField.setText("");
            ivjLastSentField.setEnabled ( false );
        }
        return ivjLastSentField;
    }

    /**
     * Return the LastSentLabel property value.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getLastSentLabel() {
        if (ivjLastSentLabel == null) {
            ivjLastSentLabel = new JLabel();
            ivjLastSentLabel.setName("LastSentLabel");
            ivjLastSentLabel.setText(Language.getResource("PMRPanel.LastSentPMRLabel"));
            ivjLastSentLabel.setForeground(java.awt.Color.black);
        }
        return ivjLastSentLabel;
    }

    /**
     * Return the PMRDetails property value.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getPMRDetails() {
        // On first creation the text area is put into the viewport; the nested getPMRDetails call
        // returns the field already assigned.
        if (ivjPMRDetails == null) {
            ivjPMRDetails = new JScrollPane();
            ivjPMRDetails.setName("PMRDetails");
            ivjPMRDetails.setPreferredSize(new java.awt.Dimension(80, 50));
            getPMRDetails().getViewport().add(getPMRDetailsEditor());
        }
        return ivjPMRDetails;
    }

    private TitledBorder getPMRDetailsBorder() {
        EtchedBorder border = new EtchedBorder();
        Font boldFont = new Font("Dialog", Font.BOLD, 12);
        return BorderFactory.createTitledBorder(border, Language.getResource("PMRPanel.PMRHistoryDetailsBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, boldFont);
    }

    /**
     * Return the PMRNoField property value.
     *
     * @return javax.swing.JTextField
     */
    private JTextField getPMRNoField() {
        if (ivjPMRNoField == null) {
            ivjPMRNoField = new JTextField();
            ivjPMRNoField.setName("PMRNoField");
            ivjPMRNoField.setText("");
            ivjPMRNoField.setEnabled ( false );
        }
        return ivjPMRNoField;
    }

    /**
     * Return the PMRNoLabel property value.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPMRNoLabel() {
        if (ivjPMRNoLabel == null) {
            ivjPMRNoLabel = new JLabel();
            ivjPMRNoLabel.setName("PMRNoLabel");
            ivjPMRNoLabel.setText(Language.getResource("PMRPanel.PMRNumberLabel"));
            ivjPMRNoLabel.setForeground(java.awt.Color.black);
        }
        return ivjPMRNoLabel;
    }

    /**
     * initConnections
     */
    private void initConnections() {
        // Sets the initial colours, check box state and PMR text before the listeners are
        // attached.
        onChangeRemoteManagedObjects();
        getEnableCheckBox().addActionListener(this);
        getSuspendButton().addActionListener(this);
        getResumeButton().addActionListener(this);
    }

    /**
     * initialize
     */
    private void initialize() {
        java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();

        setName("PMRPanel");
        setLayout(new java.awt.GridBagLayout());
        // Initial size only; the containing layout may resize the panel.
        setSize(441, 371);
        constraintsJPanel1.gridx = 0;
        constraintsJPanel1.gridy = 0;
        constraintsJPanel1.gridwidth = 1;
        constraintsJPanel1.gridheight = 1;
        constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJPanel1.anchor = java.awt.GridBagConstraints.CENTER;
        constraintsJPanel1.weightx = 10.0D;
        constraintsJPanel1.weighty = 1.0D;
        constraintsJPanel1.insets = new java.awt.Insets(5, 10, 0, 10);
        add(getJPanel1(), constraintsJPanel1);

        // The three sections stack in column 0 with weighty 1, 10 and 1, so of every 12 extra
        // pixels of height the details section gets 10.
        constraintsJPanel2.gridx = 0;
        constraintsJPanel2.gridy = 1;
        constraintsJPanel2.gridwidth = 1;
        constraintsJPanel2.gridheight = 1;
        constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJPanel2.anchor = java.awt.GridBagConstraints.CENTER;
        constraintsJPanel2.weightx = 10.0D;
        constraintsJPanel2.weighty = 10.0D;
        constraintsJPanel2.insets = new java.awt.Insets(5, 10, 0, 10);
        add(getJPanel2(), constraintsJPanel2);

        java.awt.GridBagConstraints cstSuspendPanel = new java.awt.GridBagConstraints ();
        cstSuspendPanel.gridx = 0;
        cstSuspendPanel.gridy = 2;
        cstSuspendPanel.gridwidth = 1;
        cstSuspendPanel.gridheight = 1;
        cstSuspendPanel.fill = java.awt.GridBagConstraints.BOTH;
        cstSuspendPanel.anchor = java.awt.GridBagConstraints.CENTER;
        cstSuspendPanel.weightx = 10.0D;
        cstSuspendPanel.weighty = 1.0D;
        cstSuspendPanel.insets = new java.awt.Insets ( 5, 10, 5, 10 );
        add ( getSuspendPanel(), cstSuspendPanel );

        // Runs after all three sections have been added, so the initial refresh works on the
        // finished layout.
        initConnections();
    }

    /**
     * Called on configuration events, on every selection change and when the check box is first
     * created.
     */
    public void configurationChanged() {
        boolean isMoidNone = getDataManager().getRemoteManagedObjects().isMoidNone();

        // Change the enabledness of the enable/disable check box based on remote manager service state & moid
        getEnableCheckBox().setEnabled(!isMoidNone && getDataManager().configurationComplete());
    }

    public void enablementChanged() {

        // Both flags start true and each object clears one of them. Example: object A with the
        // token and object B without give allDisabled false and allEnabled false, a mixed
        // selection.
        allEnabled = true;
        allDisabled = true;

        // Disabled unless at least one rmo is enabled
        Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
        while (enumeration.hasMoreElements()) {
            TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();

            // Rmo might have been created/deleted after enablement manager was launched
            eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(getDataManager().getEnableSessionId(), rmo);
            // A null emo is treated like a missing token, so that object clears allEnabled.
            if (emo != null && emo.getEnableTokens().contains("com.ibm.eservice.event")) {
                allDisabled = false;
            } else {
                allEnabled = false;
            }
        }
        // Only an all-enabled selection shows the box checked. In a mixed selection it shows
        // cleared with allEnabled false, so the next click checks it and the activity enables
        // every object.
        if (allDisabled) {
            getEnableCheckBox().setSelected(false);
        } else if (allEnabled) {
            getEnableCheckBox().setSelected(true);
        } else {
            getEnableCheckBox().setSelected(false); // Really should be neither selected or unselected
        }

        // Button states are refreshed after the check box because the suspend/resume check reads
        // the same enable token.
        refreshPMRButtonEnabled();
        refreshSuspendResumeButtons();
    }

    /**
     * Data-state callback; the flag is only logged, while the buttons are recomputed from the data
     * manager's own isChanged state.
     */
    public void stateChanged(boolean bChangesToApply) {
        System.out.println("PMRPanel.stateChange( " + bChangesToApply + " )");

        refreshPMRButtonEnabled();
        refreshSuspendResumeButtons();
    }

    private void refreshPMRButtonEnabled() {
    }


    /**
     * Clears all three fields first, then fills them only when exactly one object is selected.
     */
    private void refreshLatestPMR() {
        getLastSentField().setText("");
        getPMRDetailsEditor().setText("");
        getPMRNoField().setText("");

        boolean isMoidSingle = getDataManager().getRemoteManagedObjects().isMoidSingle();
        if (!isMoidSingle) {
            return;
        }

        long moid = getDataManager().getRemoteManagedObjects().getMoid();

        try {
            // getLatest can return null; the fields then stay empty. Any exception is printed and
            // the fields keep whatever was set before it.
            eServiceEventPMR pmr = eServiceEventRemotePMRLog.getLatest(moid);
            if (pmr != null) {
                getLastSentField().setText(((TWGPartialEvent) pmr.getEvent()).getDate().toString());
                // Four lines: event type, event text, then the branch number and the country code.
                getPMRDetailsEditor().setText(((TWGPartialEvent) pmr.getEvent()).getType() + "\n" + ((TWGPartialEvent) pmr.getEvent()).getText() + "\n" + "Branch number = " + pmr.getBranchNumber() + "\n" + "Country code  = " + pmr.getCountryCode());
                getPMRNoField().setText(pmr.getNumber());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both buttons start disabled and at most one ends up enabled: only with one selected object,
     * no pending unapplied changes, an emo known to the enable manager and the event token
     * present. The comms manager then decides: suspended transmission enables Resume, otherwise
     * Suspend.
     */
    private void refreshSuspendResumeButtons() {
        System.out.println ( "#### Entry refreshSuspendResumeButtons" );

        getSuspendButton().setEnabled ( false );
        getResumeButton().setEnabled ( false );

        if ( ! getDataManager().getRemoteManagedObjects().isMoidSingle() )
            return;

        if ( getDataManager().isChanged() )
            return;     // Enablements are either not yet applied or are waiting for the server to discover & enable the rmo

        long moid = getDataManager().getRemoteManagedObjects().getMoid();
        // Looks the object up by moid alone, unlike enablementChanged, which also passes the
        // enable session id.
        eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject( moid );
        if ( emo == null )
            return;

        if ( ! emo.getEnableTokens().contains( "com.ibm.eservice.event" ) )
            return;

        if ( CommsRemoteManager.IsPMRTransmissionSuspended( moid ) )
            getResumeButton().setEnabled( true );
        else
            getSuspendButton().setEnabled( true );

        System.out.println( "Exit refreshSuspendResumeButtons" );
    }

    private void pMRButton_ActionEvents() {
        // Opens a PMRGenerator task frame with the manager frame as parent and starts it through
        // the console task frame interface.
        PMRGenerator frame = new PMRGenerator(getManagerFrame());
        ((TWGTaskFrame) frame).consoleStart();
    }

    private void enableCheckBox_ActionEvents() {
        // Runs in an activity. If the box is now checked and not every object was enabled, it
        // enables the event token on each selected object; if every object was enabled and the box
        // is now unchecked, it disables each. Any other combination changes nothing but still
        // fires an enablement change.
        getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "eventEnable") {
            public void run() {
                // passStatus holds the latest progress message; failStatus keeps the latest
                // failure and chooses between complete and abort at the end, so one failed object
                // aborts the activity even if later objects succeed.
                String passStatus = null;
                String failStatus = null;
                if (!allEnabled && getEnableCheckBox().isSelected()) {

                    Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                    while (enumeration.hasMoreElements()) {
                        TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
                        // The object name is the only format argument; if the localized pattern is
                        // malformed, MessageFormat throws IllegalArgumentException and the raw
                        // pattern is shown instead.
                        Object[] arguments = { rmo.getName() };
                        try {
                            MessageFormat form1 = new MessageFormat(Language.getResource("PMRPanel.Status.Enabling"));
                            passStatus = form1.format(arguments);
                            setStatus(passStatus);
                        } catch (IllegalArgumentException e) {
                            System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
                            System.out.println(Language.getResource("PMRPanel.Status.Enabling"));
                            setStatus(Language.getResource("PMRPanel.Status.Enabling"));
                        }
                        // On success hasChanged records a pending change; while
                        // getDataManager().isChanged() is true, refreshSuspendResumeButtons keeps
                        // both buttons disabled.
                        if (eServiceEnableRemoteManager.enableManagedObject(getDataManager().getEnableSessionId(), rmo.getMoid(), "com.ibm.eservice.event")) {
                            getDataManager().hasChanged();
                        } else {
                            try {
                                MessageFormat form2 = new MessageFormat(Language.getResource("PMRPanel.Status.NoEnable"));
                                failStatus = form2.format(arguments);
                                setStatus(failStatus);
                            } catch (IllegalArgumentException e) {
                                System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("PMRPanel.Status.NoEnable"));
                                setStatus(Language.getResource("PMRPanel.Status.NoEnable"));
                            }
                        }
                    }
                }

                // Uses allEnabled from the last enablementChanged pass rather than querying again,
                // so this branch runs only when that pass found every object enabled.
                if (allEnabled && !getEnableCheckBox().isSelected()) {
                    Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                    while (enumeration.hasMoreElements()) {
                        TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
                        Object[] arguments = { rmo.getName() };
                        try {
                            MessageFormat form3 = new MessageFormat(Language.getResource("PMRPanel.Status.Disabling"));
                            passStatus = form3.format(arguments);
                            setStatus(passStatus);
                        } catch (IllegalArgumentException e) {
                            System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
                            System.out.println(Language.getResource("PMRPanel.Status.Disabling"));
                            setStatus(Language.getResource("PMRPanel.Status.Disabling"));
                        }

                        if (eServiceEnableRemoteManager.disableManagedObject(getDataManager().getEnableSessionId(), rmo.getMoid(), "com.ibm.eservice.event")) {
                            getDataManager().hasChanged();
                        } else {
                            try {
                            	MessageFormat form4 = new MessageFormat(Language.getResource("PMRPanel.Status.NoDisable"));
                                failStatus = form4.format(arguments);
                                setStatus(failStatus);
                            } catch (IllegalArgumentException e) {
                                System.out.println("PMRPanel: enableCheckBox_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("PMRPanel.Status.NoDisable"));
                                setStatus(Language.getResource("PMRPanel.Status.NoDisable"));
                            }
                        }
                    }
                }

                // Registered listeners, this panel among them once onChangeDataManager has run,
                // recompute allEnabled, allDisabled and the check box from the new tokens.
                getDataManager().fireEnablementChanged();
                if (failStatus == null) {
                    complete();
                } else {
                    abort(failStatus);
                }
            }
        });
    }

    /**
     * Non-editable and disabled, so the text is shown but cannot be changed or focused; line
     * wrapping keeps long event text within the scroll pane width.
     */
    private JTextArea getPMRDetailsEditor() {
        if (detailsEditor == null) {
            detailsEditor = new JTextArea();
            detailsEditor.setFont(new Font("Dialog", Font.PLAIN, 12));
            detailsEditor.setEditable(false);
            detailsEditor.setEnabled(false);
            detailsEditor.setLineWrap(true);
        }
        return detailsEditor;
    }

    /**
     * Starts an activity that asks the comms manager to suspend PMR transmission for the selected
     * moid, reports the outcome, then recomputes the buttons so Resume becomes available on
     * success.
     */
    private void actionSuspendButton() {

        System.out.println();
        System.out.println ( "#### action Suspend Button - activity started" );
        System.out.println();

        // Start activity to suspend event transmission
        getActivityManager().startActivity(new RunnableActivity ( getActivityManager(), "Suspend" ){
            public void run() {

                // Write a status message to tell the user what's happening
                setStatus(Language.getResource( "PMRPanel.Status.Suspending" ) );

                                // Suspend event transmission
                                long moid = getDataManager().getRemoteManagedObjects().getMoid();
                                // The moid is read inside the activity, so it reflects the
                                // selection at run time; the button is only enabled for a single
                                // selection.
                                if ( CommsRemoteManager.suspendPMRTransmission( moid ) )
                                        complete (Language.getResource ( "PMRPanel.Status.Suspended" ) );
                                else
                                        abort (Language.getResource ( "PMRPanel.Status.FailedToSuspend" ) );
                                // Runs after complete or abort, so the button pair matches the new
                                // transmission state either way.
                                refreshSuspendResumeButtons();
            }
        } );
    }


    /**
     * Mirror of actionSuspendButton: asks the comms manager to resume PMR transmission for the
     * selected moid and, on success, leaves Suspend as the live button.
     */
    private void actionResumeButton() {

        System.out.println();
        System.out.println ( "#### action Resume Button - activity started" );
        System.out.println();

        // Start activity to resume event transmission
        getActivityManager().startActivity( new RunnableActivity ( getActivityManager(), "Resume" ) {
            public void run() {

                // Write a status message to tell the user what's happening
                setStatus(Language.getResource( "PMRPanel.Status.Resuming" ) );

                                // Resume event transmission
                                long moid = getDataManager().getRemoteManagedObjects().getMoid();
                                // A false result aborts with the failure message; the buttons are
                                // still refreshed after it, so they match the state the comms
                                // manager reports.
                                if ( CommsRemoteManager.resumePMRTransmission( moid ) )
                                        complete (Language.getResource ( "PMRPanel.Status.Resumed" ) );
                                else
                                        abort (Language.getResource ( "PMRPanel.Status.FailedToResume" ) );
                                refreshSuspendResumeButtons();
            }
        } );
    }
}
