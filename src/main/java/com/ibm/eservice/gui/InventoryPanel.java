/*
 * Shows a panel that turns one enable token, "com.ibm.eservice.inventory", on or off for every
 * selected managed object, asks for inventory refreshes, and shows the last collection and
 * transmission dates when exactly one object is selected. The data manager supplies the selection,
 * the enable session id and the change flag, and calls back through the enablement, data-state and
 * configuration listener methods that onChangeDataManager registers. Those callbacks recompute
 * allEnabled and allDisabled, the check box and the refresh button. User actions arrive in
 * actionPerformed, and each starts a RunnableActivity on the activity manager. That activity
 * reports progress through setStatus and finishes with complete or abort. The constructor builds
 * three bordered sub-panels through lazy getters and then calls initConnections, so every
 * component exists before any state is applied to it.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.inventory.InventoryData;
import com.ibm.eservice.inventory.InventoryListener;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

//
// InventoryPanel
//
//	The inventory panel allows the user to enable and initiate inventory collection.  In
//	addition, settings for the latest transaction are displayed, and an option is
//	provided to refresh the settings.
//
public class InventoryPanel extends BasePanel
		implements ActionListener, EnablementListener, DataListener, ConfigurationListener {
	private static final String COPYRIGHT = "(C) Sample Vendor 2000";
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel3 = null;
	private JCheckBox ivjEnabledCheckBox = null;
	private JTextField ivjLastCollectionField = null;
	private JLabel ivjLastCollectionLabel = null;
	private JTextField ivjLastTransmissionField = null;
	private JLabel ivjLastTransmissionLabel = null;
	private JTextField ivjNextTransmissionField = null;
	private JLabel ivjNextTransmissionLabel = null;
	private JButton ivjRefreshButton = null;
	private JLabel ivjRefreshLabel = null;
	/**
	 * Set by enablementChanged from the token state of every selected object. The enable activity
	 * reads them to pick its direction. With an empty selection both stay true.
	 */
	private boolean allEnabled = false;
	private boolean allDisabled = false;
	/**
	 * Holds the check box state, taken at the start and at the end of the enable activity.
	 */
	private boolean m_bEnablingNow = false;
	/**
	 * Turns on the trace prints in enablementChanged.
	 */
	public static boolean debug = false;
	
    /**
     * Registers this panel for enablement, data-state and configuration notifications. Each call
     * goes through getDataManager(), so it registers on whichever manager is current at that
     * moment.
     */
    public void onChangeDataManager() {
	    getDataManager().addEnablementListener(this);
	    getDataManager().addDataStateListener(this);
	    getDataManager().addConfigurationListener(this );
    }

	/**
	 * Runs when the selection changes. The check box is updated first. The date fields turn white
	 * for a single selection and light gray otherwise, because refreshLatestInventory only fetches
	 * dates for a single object. All three fields stay disabled, so they only display values.
	 * Last, a background date refresh starts.
	 */
	public void onChangeRemoteManagedObjects(){
		configurationChanged();  // update 'enabled' field
	    boolean isMoidSingle =  getDataManager().getRemoteManagedObjects().isMoidSingle();
	    Color c;
	    if ( isMoidSingle ) { c = Color.white; } else { c = Color.lightGray;};
	    getLastCollectionField().setBackground( c );
	    getLastTransmissionField().setBackground( c );
	    getLastCollectionField().setEnabled( false );
	    getLastTransmissionField().setEnabled( false );
	    getNextTransmissionField().setEnabled( false );
	    refreshLatestInventory();
	}
	
	/**
	 * The check box can be used only when at least one object is selected and the configuration is
	 * complete. With nothing selected it stays disabled whatever the configuration.
	 */
	public void configurationChanged(){
		boolean isMoidNone = getDataManager().getRemoteManagedObjects().isMoidNone();
		getEnabledCheckBox().setEnabled( !isMoidNone && getDataManager().configurationComplete() );
		
	

	}
	/**
	 * Finds a check box that was registered under the name "PMREnableCheckBox" with the shared
	 * component manager. It returns null when no such component exists or it is not a JCheckBox,
	 * so callers must check for null.
	 */
	private JCheckBox getPMREnableCheckBox(){
		Component c = getComponentManager().getComponent( "PMREnableCheckBox" );
		if ( c != null && c instanceof JCheckBox )
			return (JCheckBox) c;
		else
			return null;
	}
	
    /**
     * Takes a fresh look at every selected object. It asks for the enable managed object in the
     * current enable session and checks whether its token set contains the inventory token.
     */
    public void enablementChanged(){
    // Update current action state display
        if( debug ) System.out.println(  Thread.currentThread() + "ExtServPanel.enablementChanged, start" );
        // Both flags start true, and each object can only clear one of them. For example, with
        // three objects of which two carry the token, both end false (a mixed selection). With
        // none selected, both stay true.
        allEnabled = true;
        allDisabled = true;
    	Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
	    while ( enumeration.hasMoreElements() ){
		    TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
    		eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject( getDataManager().getEnableSessionId(), rmo );
			// A missing managed object counts as not enabled, so it clears allEnabled.
			if ( emo != null && emo.getEnableTokens().contains("com.ibm.eservice.inventory") )
			{
				allDisabled = false;
			}
			else
			{
				allEnabled = false;
			}
		}

	    // allDisabled is tested first, so an empty selection (both flags true) leaves the box
	    // unchecked.
	    if ( allDisabled ) {
		    getEnabledCheckBox().setSelected( false );
	    } else if ( allEnabled ) {
		    getEnabledCheckBox().setSelected( true );
	    } else {  // mixed selection
		    getEnabledCheckBox().setSelected( false );
	    }

		// While the data manager holds unapplied changes the refresh button stays off. Otherwise
		// it is on only when something is selected and every selected object carries the token.
		if ( getDataManager().isChanged() ) {
			getRefreshButton().setEnabled(  false );
		} else {
			boolean isMoidNone = getDataManager().getRemoteManagedObjects().isMoidNone();
			getRefreshButton().setEnabled(  !isMoidNone && allEnabled );
		}

		if( debug ) System.out.println(  Thread.currentThread() + "ExtServPanel.enablementChanged, end" );
	}
	

	
	/**
	 * Runs on the activity manager, not in the event handler. Which branch runs depends on the
	 * allEnabled value taken at the last enablementChanged, together with the check box state just
	 * set by the user's click. Neither branch changes allEnabled, so at most one of them runs.
	 * Checking the box in a mixed or empty state enables, and unchecking it in the all-enabled
	 * state disables.
	 */
	private void enabledCheckBox_ActionEvents() {
		getActivityManager().startActivity(new RunnableActivity( getActivityManager(), "inventoryEnable" ) {
	    public void run(){
	    	m_bEnablingNow = getEnabledCheckBox().isSelected();
	    	// Keeps only the last failure message. Any failure ends the activity with abort
	    	// instead of complete.
	    	String failStatus = null;
	    	// In a mixed selection, enabling calls enableManagedObject for every selected object,
	    	// including those that already carry the token.
	    	if (!allEnabled && getEnabledCheckBox().isSelected() ) {
	    		// enable all selected resources
				Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
	    		while ( enumeration.hasMoreElements() ) {
	    			TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
 					// The single argument fills the {0} placeholder of the localized pattern. For
 					// example, a pattern "Enabling {0}" with the name "srv1" gives "Enabling
 					// srv1".
 					Object[] arguments = { rmo.getName() };
	    			try
	    			{
 						MessageFormat form = new MessageFormat( Language.getResource("InventoryPanel.Status.Enabling") );
						setStatus( form.format( arguments ) );
	    			}
	    			catch ( IllegalArgumentException e )
	    			{
	    			    System.out.println( "InventoryPanel: enabledCheckBox_ActionEvents: Argument mismatch:" );
	    			    System.out.println( Language.getResource("InventoryPanel.Status.Enabling") );
	    				setStatus( Language.getResource("InventoryPanel.Status.Enabling") );
	    			}
 					// A successful enable marks the data manager as changed, so the user later has
 					// changes to apply.
 					if ( eServiceEnableRemoteManager.enableManagedObject( getDataManager().getEnableSessionId(), rmo.getMoid(), "com.ibm.eservice.inventory" ) ) {
						getDataManager().hasChanged();
					} else {
	    			    try
	    			    {
 						MessageFormat form = new MessageFormat( Language.getResource("InventoryPanel.Status.FailedEnable") );
						failStatus = form.format( arguments  );
						setStatus( failStatus );
	    			    }
	    			    catch ( IllegalArgumentException e )
	    			    {
	    			        System.out.println( "InventoryPanel: enabledCheckBox_ActionEvents: Argument mismatch:" );
	    			        System.out.println( Language.getResource("InventoryPanel.Status.FailedEnable") );
	    				    setStatus( Language.getResource("InventoryPanel.Status.FailedEnable") );
	    			    }
	  				}
	  			}
	    	}
			
			// Disabling needs every object to have been enabled and the box to be unchecked. In
			// this path the check box found by name is unchecked too.
			if ( allEnabled && !getEnabledCheckBox().isSelected() ) {
				// disable all
				JCheckBox pmrEnableCheckBox = getPMREnableCheckBox();
				if ( pmrEnableCheckBox != null ) pmrEnableCheckBox.setSelected( false );   // disable other check box too.
				Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
	    		while ( enumeration.hasMoreElements() ) {
	    			TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
 					Object[] arguments = { rmo.getName() };
	    			try
	    			{
 					    MessageFormat form = new MessageFormat( Language.getResource("InventoryPanel.Status.Disabling") );
                        setStatus( form.format( arguments ) );
	    			}
	    			catch ( IllegalArgumentException e )
	    			{
	    			    System.out.println( "InventoryPanel: enabledCheckBox_ActionEvents: Argument mismatch:" );
	    			    System.out.println( Language.getResource("InventoryPanel.Status.Disabling") );
	    				setStatus( Language.getResource("InventoryPanel.Status.Disabling") );
	    			}
					if ( eServiceEnableRemoteManager.disableManagedObject( getDataManager().getEnableSessionId(), rmo.getMoid(), "com.ibm.eservice.inventory" ) ) {
						getDataManager().hasChanged();
					} else {
	    			    try
	    			    {
    	 				    MessageFormat form = new MessageFormat( Language.getResource("InventoryPanel.Status.FailedDisable") );
				    	    failStatus = form.format( arguments );
						    setStatus( failStatus );
			        	}
			        	catch ( IllegalArgumentException e )
		        		{
		        		    System.out.println( "InventoryPanel: enabledCheckBox_ActionEvents: Argument mismatch:" );
		        		    System.out.println( Language.getResource("InventoryPanel.Status.FailedDisable") );
	        				setStatus( Language.getResource("InventoryPanel.Status.FailedDisable") );
		        		}
  					}			
				} // while enumeration has elements
			} // all enabled && !check box
            // Reads the box again after the remote calls, which may have taken some time.
            m_bEnablingNow = getEnabledCheckBox().isSelected();
            // Notifies the enablement listeners, which include this panel if onChangeDataManager
            // registered it. That recomputes the flags, the check box and the refresh button from
            // the new remote state.
            getDataManager().fireEnablementChanged(); //make sure all gui update...
			if ( failStatus == null ){
			    complete();
			}
			else{
				abort( failStatus );
			}
		} // method to call (run)
	}); // run object
	} // enabledCheckBox_ActionEvents()
	

	/**
	 * Background activity that reloads the date fields. Both fields are cleared first, so values
	 * from an earlier selection never stay visible. Only a single selection triggers the remote
	 * queries; otherwise the fields stay empty and the activity completes.
	 */
	private void refreshLatestInventory(){
		getActivityManager().startActivity(new RunnableActivity( getActivityManager(),"inventoryLatest" ){
		public void run(){
  			String failStatus = null;
		    setStatus( Language.getResource("InventoryPanel.Status.UpdatingInventoryInfo") );
		    getLastCollectionField().setText("");
		    getLastTransmissionField().setText("");
  			boolean isMoidSingle =  getDataManager().getRemoteManagedObjects().isMoidSingle();
  			if ( isMoidSingle ) {
  				// The id of the only selected object, used for both queries.
  				long moid = getDataManager().getRemoteManagedObjects().getMoid();
  				setStatus( Language.getResource("InventoryPanel.Status.GetLastCollect") );
  				try
  				{
	  				Date date = eServiceInventoryRemoteManager.getLastCollection( moid );
          				// A null date or a date at time zero means no collection, and the field is
          				// left empty.
          				if ( date != null  && date.getTime() != 0 ) getLastCollectionField().setText( date.toString() );
  				}
  				catch ( Exception ex )
  				{
    			    failStatus = Language.getResource("InventoryPanel.Status.FailedLastCollect");
  					setStatus( failStatus );
  					ex.printStackTrace();
  				}
  				setStatus( Language.getResource("InventoryPanel.Status.GetLastTransmit") );
  				try
  				{
  			    	InventoryData inventoryData = eServiceInventoryRemoteManager.getLatest( moid );
  			    	// A null result leaves the field empty. A null transmission date would throw
  			    	// inside the try, and that counts as a failed transmission lookup.
  			    	if (inventoryData != null) getLastTransmissionField().setText( inventoryData.getTransmissionDate().toString() );
  				}
  				catch ( Exception ex )
  				{
    			    failStatus = Language.getResource("InventoryPanel.Status.FailedLastTransmit");
  					setStatus( failStatus );
  					ex.printStackTrace();
  				}
  			}
  			if ( failStatus == null ){
  			    complete();
  			}
  			else {
  				abort( failStatus );
  			}
  		  }	// action
  		}); // run object
	} // refreshLatestInventory

	/**
	 * Package-private. It hands the managing panel to BasePanel and then builds the layout and the
	 * connections.
	 */
	InventoryPanel(BasePanel managerPanel) {
		super(managerPanel);
		initialize();
	}
	
	/**
	 * Dispatches on source identity. This works because each getter always returns the same lazily
	 * created instance.
	 */
	public void actionPerformed(ActionEvent e) {
		if( e.getSource() == getEnabledCheckBox() )
			enabledCheckBox_ActionEvents();
		if( e.getSource() == getRefreshButton() )
			refreshButton_ActionEvents();
	}
	
	/**
	 * The three border builders differ only in the resource key used for the title. Each one
	 * creates a new etched border with a bold 12-point Dialog title.
	 */
	private TitledBorder getActionsBorder() {
		EtchedBorder border = new EtchedBorder();
		Font boldFont = new Font("Dialog", Font.BOLD, 12);
		return BorderFactory.createTitledBorder(
				border, Language.getResource("InventoryPanel.InventoryBorder"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP, boldFont);
	}

	private TitledBorder getDetailsBorder() {
		EtchedBorder border = new EtchedBorder();
		Font boldFont = new Font("Dialog", Font.BOLD, 12);
		return BorderFactory.createTitledBorder(
				border, Language.getResource("InventoryPanel.TransmissionBorder"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP, boldFont);
	}

	private TitledBorder getEnableBorder() {
		EtchedBorder border = new EtchedBorder();
		Font boldFont = new Font("Dialog", Font.BOLD, 12);
		return BorderFactory.createTitledBorder(
				border, Language.getResource("InventoryPanel.EnableDisableBorder"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP, boldFont);
	}
	
	/**
	 * Created on first use. configurationChanged runs inside the null branch after the field has
	 * been assigned, so its own call back into this getter returns the new box and does not
	 * recurse. This first call needs a working data manager.
	 */
	private JCheckBox getEnabledCheckBox() {
		if (ivjEnabledCheckBox == null) {
				ivjEnabledCheckBox = new JCheckBox();
				ivjEnabledCheckBox.setName("EnabledCheckBox");
				ivjEnabledCheckBox.setText(Language.getResource("InventoryPanel.EnableCheckBoxLabel"));
				ivjEnabledCheckBox.setVerticalAlignment(
						SwingConstants.CENTER);
				ivjEnabledCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
				ivjEnabledCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
				configurationChanged(); // update state
		}
		return ivjEnabledCheckBox;
	}

	/**
	 * Constraints are built on every call but only used on the first. The getJPanel1() call inside
	 * the branch returns the field that was just assigned.
	 */
	private JPanel getJPanel1() {
		GridBagConstraints constraintsEnabledCheckBox = new GridBagConstraints();
		if (ivjJPanel1 == null) {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setBorder(getEnableBorder());
				ivjJPanel1.setLayout(new GridBagLayout());
				constraintsEnabledCheckBox.gridx = 1; constraintsEnabledCheckBox.gridy = 1;
				constraintsEnabledCheckBox.gridwidth = 1; constraintsEnabledCheckBox.gridheight = 1;
				constraintsEnabledCheckBox.fill = GridBagConstraints.HORIZONTAL;
				constraintsEnabledCheckBox.anchor = GridBagConstraints.WEST;
				constraintsEnabledCheckBox.weightx = 1.0;
				constraintsEnabledCheckBox.weighty = 0.0;
				constraintsEnabledCheckBox.insets = new Insets(5, 20, 5, 30);
				getJPanel1().add(getEnabledCheckBox(), constraintsEnabledCheckBox);
		}
		return ivjJPanel1;
	}

	/**
	 * Three rows, each with a label in column 0 and a field in column 1. Column weights 1.0 and
	 * 2.0 give the field column two thirds of any extra width and the label column one third.
	 */
	private JPanel getJPanel2() {
		GridBagConstraints constraintsLastCollectionLabel = new GridBagConstraints();
		GridBagConstraints constraintsLastCollectionField = new GridBagConstraints();
		GridBagConstraints constraintsLastTransmissionLabel = new GridBagConstraints();
		GridBagConstraints constraintsLastTransmissionField = new GridBagConstraints();
		GridBagConstraints constraintsNextTransmissionLabel = new GridBagConstraints();
		GridBagConstraints constraintsNextTransmissionField = new GridBagConstraints();
		if (ivjJPanel2 == null) {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setBorder(getDetailsBorder());
				ivjJPanel2.setLayout(new GridBagLayout());
				constraintsLastCollectionLabel.gridx = 0; constraintsLastCollectionLabel.gridy = 0;
				constraintsLastCollectionLabel.gridwidth = 1; constraintsLastCollectionLabel.gridheight = 1;
				constraintsLastCollectionLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsLastCollectionLabel.anchor = GridBagConstraints.CENTER;
				constraintsLastCollectionLabel.weightx = 1.0;
				constraintsLastCollectionLabel.weighty = 0.0;
				constraintsLastCollectionLabel.insets = new Insets(5, 20, 5, 5);
				getJPanel2().add(getLastCollectionLabel(), constraintsLastCollectionLabel);
				constraintsLastCollectionField.gridx = 1; constraintsLastCollectionField.gridy = 0;
				constraintsLastCollectionField.gridwidth = 1; constraintsLastCollectionField.gridheight = 1;
				constraintsLastCollectionField.fill = GridBagConstraints.HORIZONTAL;
				constraintsLastCollectionField.anchor = GridBagConstraints.CENTER;
				constraintsLastCollectionField.weightx = 2.0;
				constraintsLastCollectionField.weighty = 0.0;
				constraintsLastCollectionField.insets = new Insets(5, 5, 5, 20);
				getJPanel2().add(getLastCollectionField(), constraintsLastCollectionField);
				constraintsLastTransmissionLabel.gridx = 0; constraintsLastTransmissionLabel.gridy = 1;
				constraintsLastTransmissionLabel.gridwidth = 1; constraintsLastTransmissionLabel.gridheight = 1;
				constraintsLastTransmissionLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsLastTransmissionLabel.anchor = GridBagConstraints.CENTER;
				constraintsLastTransmissionLabel.weightx = 1.0;
				constraintsLastTransmissionLabel.weighty = 0.0;
				constraintsLastTransmissionLabel.insets = new Insets(5, 20, 5, 5);
				getJPanel2().add(getLastTransmissionLabel(), constraintsLastTransmissionLabel);
				constraintsLastTransmissionField.gridx = 1; constraintsLastTransmissionField.gridy = 1;
				constraintsLastTransmissionField.gridwidth = 1; constraintsLastTransmissionField.gridheight = 1;
				constraintsLastTransmissionField.fill = GridBagConstraints.HORIZONTAL;
				constraintsLastTransmissionField.anchor = GridBagConstraints.CENTER;
				constraintsLastTransmissionField.weightx = 2.0;
				constraintsLastTransmissionField.weighty = 0.0;
				constraintsLastTransmissionField.insets = new Insets(5, 5, 5, 20);
				getJPanel2().add(getLastTransmissionField(), constraintsLastTransmissionField);
				constraintsNextTransmissionLabel.gridx = 0; constraintsNextTransmissionLabel.gridy = 2;
				constraintsNextTransmissionLabel.gridwidth = 1; constraintsNextTransmissionLabel.gridheight = 1;
				constraintsNextTransmissionLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsNextTransmissionLabel.anchor = GridBagConstraints.CENTER;
				constraintsNextTransmissionLabel.weightx = 1.0;
				constraintsNextTransmissionLabel.weighty = 0.0;
				constraintsNextTransmissionLabel.insets = new Insets(5, 20, 5, 5);
				getJPanel2().add(getNextTransmissionLabel(), constraintsNextTransmissionLabel);
				constraintsNextTransmissionField.gridx = 1; constraintsNextTransmissionField.gridy = 2;
				constraintsNextTransmissionField.gridwidth = 1; constraintsNextTransmissionField.gridheight = 1;
				constraintsNextTransmissionField.fill = GridBagConstraints.HORIZONTAL;
				constraintsNextTransmissionField.anchor = GridBagConstraints.CENTER;
				constraintsNextTransmissionField.weightx = 2.0;
				constraintsNextTransmissionField.weighty = 0.0;
				constraintsNextTransmissionField.insets = new Insets(5, 5, 5, 20);
				getJPanel2().add(getNextTransmissionField(), constraintsNextTransmissionField);
		}
		return ivjJPanel2;
	}

	/**
	 * Button weight 2.0 against label weight 10.0 gives the label column five sixths of any extra
	 * width.
	 */
	private JPanel getJPanel3() {
		GridBagConstraints constraintsRefreshButton = new GridBagConstraints();
		GridBagConstraints constraintsRefreshLabel = new GridBagConstraints();
		if (ivjJPanel3 == null) {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setBorder(getActionsBorder());
				ivjJPanel3.setLayout(new GridBagLayout());
				constraintsRefreshButton.gridx = 0; constraintsRefreshButton.gridy = 0;
				constraintsRefreshButton.gridwidth = 1; constraintsRefreshButton.gridheight = 1;
				constraintsRefreshButton.fill = GridBagConstraints.HORIZONTAL;
				constraintsRefreshButton.anchor = GridBagConstraints.CENTER;
				constraintsRefreshButton.weightx = 2.0;
				constraintsRefreshButton.weighty = 0.0;
				constraintsRefreshButton.insets = new Insets(5, 20, 5, 5);
				getJPanel3().add(getRefreshButton(), constraintsRefreshButton);
				constraintsRefreshLabel.gridx = 1; constraintsRefreshLabel.gridy = 0;
				constraintsRefreshLabel.gridwidth = 1; constraintsRefreshLabel.gridheight = 1;
				constraintsRefreshLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsRefreshLabel.anchor = GridBagConstraints.CENTER;
				constraintsRefreshLabel.weightx = 10.0;
				constraintsRefreshLabel.weighty = 0.0;
				constraintsRefreshLabel.insets = new Insets(5, 20, 5, 20);
				getJPanel3().add(getRefreshLabel(), constraintsRefreshLabel);
				
		}
		return ivjJPanel3;
	}

	/**
	 * Kept disabled, so the user cannot edit the date it shows. onChangeRemoteManagedObjects sets
	 * its background color.
	 */
	private JTextField getLastCollectionField() {
		if (ivjLastCollectionField == null) {
				ivjLastCollectionField = new JTextField();
				ivjLastCollectionField.setName("LastCollectionField");
				ivjLastCollectionField.setText("" );
				ivjLastCollectionField.setEnabled( false );
		}
		return ivjLastCollectionField;
	}
	private JLabel getLastCollectionLabel() {
		if (ivjLastCollectionLabel == null) {
				ivjLastCollectionLabel = new JLabel();
				ivjLastCollectionLabel.setName("LastCollectionLabel");
				ivjLastCollectionLabel.setText(Language.getResource("InventoryPanel.LastCollectionLabel"));
				ivjLastCollectionLabel.setForeground(Color.black);
		}
		return ivjLastCollectionLabel;
	}

	private JTextField getLastTransmissionField() {
		if (ivjLastTransmissionField == null) {
				ivjLastTransmissionField = new JTextField();
				ivjLastTransmissionField.setName("LastTransmissionField");
				ivjLastTransmissionField.setText("" );
				ivjLastTransmissionField.setEnabled( false );
		}
		return ivjLastTransmissionField;
	}
	private JLabel getLastTransmissionLabel() {
		if (ivjLastTransmissionLabel == null) {
				ivjLastTransmissionLabel = new JLabel();
				ivjLastTransmissionLabel.setName("LastTransmissionLabel");
				ivjLastTransmissionLabel.setText(Language.getResource("InventoryPanel.LastTransmissionLabel"));
				ivjLastTransmissionLabel.setForeground(Color.black);
		}
		return ivjLastTransmissionLabel;
	}


	/**
	 * Registered with the shared component manager so other panels can find it by the name
	 * "NextInvTransmissionField". Nothing in this class writes its text.
	 */
	private JTextField getNextTransmissionField() {
		if (ivjNextTransmissionField == null) {
				ivjNextTransmissionField = new JTextField();
				ivjNextTransmissionField.setName("NextInvTransmissionField");
				ivjNextTransmissionField.setText("" );
				ivjNextTransmissionField.setEnabled( false );
				getComponentManager().addComponent( ivjNextTransmissionField );
		}
		return ivjNextTransmissionField;
	}
	private JLabel getNextTransmissionLabel() {
		if (ivjNextTransmissionLabel == null) {
				ivjNextTransmissionLabel = new JLabel();
				ivjNextTransmissionLabel.setName("NextTransmissionLabel");
				ivjNextTransmissionLabel.setText(Language.getResource("InventoryPanel.NextTransmissionLabel"));
				ivjNextTransmissionLabel.setForeground(Color.black);
		}
		return ivjNextTransmissionLabel;
	}

	private JButton getRefreshButton() {
		if (ivjRefreshButton == null) {
				ivjRefreshButton = new JButton();
				ivjRefreshButton.setName("RefreshButton");
				ivjRefreshButton.setText(Language.getResource("InventoryPanel.RefreshButton"));
				
		}
		return ivjRefreshButton;
	}
	private JLabel getRefreshLabel() {
		if (ivjRefreshLabel == null) {
				ivjRefreshLabel = new JLabel();
				ivjRefreshLabel.setName("RefreshLabel");
				ivjRefreshLabel.setText(Language.getResource("InventoryPanel.RefreshLabel"));
				ivjRefreshLabel.setBackground(Color.white);
				ivjRefreshLabel.setForeground(Color.black);
				ivjRefreshLabel.setVerticalTextPosition( SwingConstants.CENTER );
				ivjRefreshLabel.setVerticalAlignment( SwingConstants.CENTER );
		}
		return ivjRefreshLabel;
	}

	/**
	 * Applies the initial selection state and starts the first date refresh before this panel is
	 * attached as an action listener.
	 */
	private void initConnections() {
			onChangeRemoteManagedObjects();
			getEnabledCheckBox().addActionListener(this);
			getRefreshButton().addActionListener(this);
	}
	
	/**
	 * Stacks the three sub-panels in rows 0, 1 and 2, with the panel's default size set to 441 by
	 * 371. Every row has weighty 1.0, so extra height is split evenly. Only the middle panel has
	 * horizontal weight. initConnections comes last because it uses components created by the
	 * getters above.
	 */
	private void initialize() {
		GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
		GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
		GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
		setName("InventoryPanel");
		setLayout(new GridBagLayout());
		setSize(441, 371);
		constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
		constraintsJPanel1.gridwidth = 1; constraintsJPanel1.gridheight = 1;
		constraintsJPanel1.fill = GridBagConstraints.BOTH;
		constraintsJPanel1.anchor = GridBagConstraints.CENTER;
		constraintsJPanel1.weightx = 0.0;
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new Insets(5, 10, 0, 10);
		add(getJPanel1(), constraintsJPanel1);
		constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
		constraintsJPanel2.gridwidth = 1; constraintsJPanel2.gridheight = 1;
		constraintsJPanel2.fill = GridBagConstraints.BOTH;
		constraintsJPanel2.anchor = GridBagConstraints.CENTER;
		constraintsJPanel2.weightx = 1.0;
		constraintsJPanel2.weighty = 1.0;
		constraintsJPanel2.insets = new Insets(5, 10, 0, 10);
		add(getJPanel2(), constraintsJPanel2);
		constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 2;
		constraintsJPanel3.gridwidth = 1; constraintsJPanel3.gridheight = 1;
		constraintsJPanel3.fill = GridBagConstraints.BOTH;
		constraintsJPanel3.anchor = GridBagConstraints.CENTER;
		constraintsJPanel3.weightx = 0.0;
		constraintsJPanel3.weighty = 1.0;
		constraintsJPanel3.insets = new Insets(5, 10, 5, 10);
		add(getJPanel3(), constraintsJPanel3);

		initConnections();
	}

	/**
	 * Inventory callback tied to the RunnableActivity that issued a refresh or update request. It
	 * registers with the activity manager so it learns when that activity is removed. The
	 * assignment and registration run while holding the activity's lock.
	 */
	class GuiInventoryListener extends InventoryListener implements ActivityListener{
		private final String COPYRIGHT = "(C) Sample Vendor 2000";
		private RunnableActivity act; // this activity's handle
		GuiInventoryListener( RunnableActivity act )
		{
			super();
			synchronized( act )
			{
				this.act = act;
				getActivityManager().addListener( this );
			}
		}
		public void activityAdded( Activity a ){}
		/**
		 * Clearing act makes later onPass callbacks skip the panel update.
		 */
		public void activityRemoved( Activity a ){   // an Activity has been removed...
			if ( a == act )   // test if that activity is me.
			{
				System.out.println( "GuiInventoryListener, my activity has been removed " + a );
				act = null;
			}
		}
		public void activityStatusChanged(Activity a ){}
		/**
		 * The superclass handles the pass first. The date fields are reloaded only while the
		 * issuing activity is still present.
		 */
		public void onPass( eServiceEnableManagedObject emo, int collType )
		{
			super.onPass( emo, collType );
			if ( act != null )  // if activity still running
			{
				refreshLatestInventory(); // update gui with latest inventory stuff
			}
			else
			{
				System.out.println( "GuiInventoryListener, activity removed, gui not updated" );
			}
		}
	}

	/**
	 * Issues a refresh request for each selected object, each with its own listener. complete is
	 * called as soon as all requests are sent, not when their callbacks arrive.
	 */
	private void refreshButton_ActionEvents() {
		getActivityManager().startActivity(new RunnableActivity( getActivityManager(),"inventoryRefresh" ){
				public void run()
    			{
    			    setStatus( Language.getResource("InventoryPanel.Status.RefreshingInventory") );
					Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
	    			while ( enumeration.hasMoreElements() )
	    			{
	    				TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
        				eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject( getDataManager().getEnableSessionId(), rmo );
	  					// this is the running RunnableActivity, not the panel, so the listener
	  					// follows the activity's lifetime.
	  					eServiceInventoryRemoteManager.refreshInventory( emo, false,new GuiInventoryListener( this ) );
	  				} // loop through whole profile.
	  				complete();
	  			} // refresh
			});  // new runnable activity
	}

	/**
	 * Same flow as refreshButton_ActionEvents, but it calls updateInventory under the activity
	 * name "inventoryUpdate". The actionPerformed dispatch in this class never calls it.
	 */
	private void updateButton_ActionEvents() {
		getActivityManager().startActivity(new RunnableActivity( getActivityManager(),"inventoryUpdate" ){
				public void run()
	    		{
		    		setStatus( Language.getResource("InventoryPanel.Status.UpdatingInventory") );
					Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
		    		while ( enumeration.hasMoreElements() )
		    		{
		    			TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
	    				eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject( getDataManager().getEnableSessionId(), rmo );
	  					eServiceInventoryRemoteManager.updateInventory( emo, false, new GuiInventoryListener( this ) );
	  				} // loop through whole profile.
	  				complete();
	  			} // action
	  		}); // run object
} // updateButton_ActionEvents()

	/**
	 * With changes to apply, the refresh button is turned off. Otherwise enablementChanged
	 * recomputes the check box and the refresh button from the remote state.
	 */
	public void stateChanged( boolean bChangesToApply ){
		System.out.println( "InventoryPanel.stateChange( " + bChangesToApply + " )");
		if ( bChangesToApply ){
			getRefreshButton().setEnabled( false );
		} else{
			enablementChanged();
		}
	}
}
