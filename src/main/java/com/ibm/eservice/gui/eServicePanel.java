/*
 * Builds a Swing configuration view with three parts: two read-only fields that name the selected
 * managed objects and their type, model and serial; a tabbed pane of sub-panels; and a row of OK,
 * Apply, Cancel and Help buttons. Each component is created lazily by its getter and laid out once
 * by initialize, which the constructor calls. Button clicks and the F1 key are routed through
 * actionPerformed. OK and Apply wait until the activity manager has no running activity, then
 * start one that runs applyChanges, which applies the ext-serv, scheduler and dialer panels in
 * that order and then commits the enable session. The activity manager's start lock is taken both
 * by the waiting loops and by the activity bodies.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.tivoli.twg.console.TWGHelpContext;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicBorders;

/**
 * eService configuration panel with its tabs and OK/Apply/Cancel/Help buttons.
 */

public class eServicePanel extends BasePanel implements ActionListener
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	private JLabel moLabel = null;
	private JLabel mtsnLabel = null;
	private JTextField moTextField = null;
	private JTextField mtsnTextField = null;
	/**
	 * Holds the four action buttons and is placed below the tabbed pane.
	 */
	private JPanel ivjJPanel1 = null;
	private FlowLayout ivjJPanel1FlowLayout = null;
	/**
	 * Created by getJTabbedPane1; its tab order depends on data manager configuration flags.
	 */
	private JTabbedPane ivjJTabbedPane1 = null;
	private JButton ivjApply = null;
	private JButton ivjCancel = null;
	private JButton ivjHelp = null;
	private JButton ivjOK = null;
	/**
	 * Each sub-panel below is built once by its getter with this panel as its constructor
	 * argument, and the same instance is reused for the tabs, for applyChanges and for the help
	 * lookup.
	 */
	private InventoryPanel inventoryPanel = null;
	private SchedulerPanel schedulerPanel = null;
	private ExtServPanel extServPanel = null;
	private DialerPanel dialerPanel = null;
	private PMRPanel pmrPanel = null;
	private ContactLocationPanel contactLocationPanel = null;
	private PerformanceManagerPanel pmPanel = null;

/** 
 * Constructor.
 */

	eServicePanel(BaseFrame managerFrame)
	{
		// initialize runs after the base constructor because it calls getDataManager,
		// getComponentManager and registerKeyboardAction on the constructed base.
		super(managerFrame);
		initialize();
	}

	public void onChangeDataManager()
	{
	}

	/**
	 * Rebuilds both header fields from the data manager's current remote managed objects. For
	 * example, objects A and B, where only A has enablement data "1234-567 XYZ", give "A, B" and
	 * "\"1234-567 XYZ\", \"...\"", with B's part taken from inventory.
	 */
	public void onChangeRemoteManagedObjects()
	{
		System.out.println("eServicePanel.onChangeRemoteManagedObjects");
		Enumeration remoteManagedObjectEnumeration;
		TWGRemoteManagedObject remoteManagedObject;
		String moName = "";
		String mtsn = "";
		eServiceEnableManagedObject enableManagedObject;

		for (remoteManagedObjectEnumeration = getDataManager().getRemoteManagedObjects().elements();
				remoteManagedObjectEnumeration.hasMoreElements(); ) {
			remoteManagedObject = (TWGRemoteManagedObject) remoteManagedObjectEnumeration.nextElement();
			System.out.println("    name = " + remoteManagedObject.getName());

			// A separator is added only once a name is already present, so a single object yields
			// no comma.
			if (moName.length() != 0)
				moName = moName + ", ";
			moName = moName + remoteManagedObject.getName();

			long moid = remoteManagedObject.getMoid();
			String typeModelSerial;

			System.out.println("#### Calling eServiceEnableRemoteManager.getManagedObject");

			// Enablement data, looked up by the enable session id and the object's moid, is
			// preferred; the inventory is consulted only when no enable managed object is
			// returned.
			enableManagedObject = eServiceEnableRemoteManager.getManagedObject(getDataManager().getEnableSessionId(), moid);

			if (enableManagedObject != null) {
				// Joins the transmitted type/model and the machine serial with one space.
				typeModelSerial = enableManagedObject.getEligibilityDescriptor().getTransmittedTypeModel() + " " + enableManagedObject.getEligibilityDescriptor().getMachineSerial();

				System.out.println("    TypeModelSerial from enablement = " + typeModelSerial);
			}
			else {
				System.out.println("#### Calling eServiceInventoryRemoteManager.getModelSerial");
				typeModelSerial = eServiceInventoryRemoteManager.getModelSerial(moid);

				System.out.println("    TypeModelSerial from inventory = " + typeModelSerial);
			}

			// Without this guard, string concatenation would put the literal text null into the
			// field.
			if (typeModelSerial == null)
				typeModelSerial = "";

			if (mtsn.length() != 0)
				mtsn = mtsn + ", ";


			// Each entry is quoted, so an object with no type/model/serial still shows as "" and
			// keeps its place in the list.
			mtsn = mtsn + "\"" + typeModelSerial + "\"";
		}

		// Both fields are written only after the loop; with no remote managed objects, both are
		// set to empty strings.
		getMoTextField().setText(moName);
		getMtsnTextField().setText(mtsn);
	}

/**
 * Invoked when an action occurs
 */

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// The tests are separate ifs, not else-ifs, so each source is checked on its own; help
			// is also reached through the "F1" command that initConnections registers.
			if(e.getSource() == getOK())
			{
				oK_ActionEvents();
			}
			if(e.getSource() == getApply())
			{
				apply_ActionEvents();
			}
			if(e.getSource() == getCancel())
			{
				cancel_ActionEvents();
			}
			if( (e.getSource() == getHelp()) || (e.getActionCommand().compareTo("F1") == 0) )
			{
				help_ActionEvents();
			}
		}
		catch (Throwable ivjExc)
		{
			// Any Throwable from a handler, including one raised inside the checks, ends up here
			// instead of propagating to the event dispatcher.
			handleException(ivjExc);
		}
	}

	/**
	 * Applies the sub-panels in a fixed order and then commits, stopping at the first failure, so
	 * later steps never run after an earlier one fails. Returns true only when every step
	 * succeeds. All failures abort the activity with a status message here, except the dialer
	 * step, which is given the activity itself.
	 */
	private boolean applyChanges(Activity activity, boolean bOkPressed)
	{
		try {
			// A null result means success; any other string becomes the abort status as it stands.
			String failStatus = getExtServPanel().onApply(activity);

			if (failStatus != null) {
				activity.abort(failStatus);
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			activity.abort(Language.getResource("eServicePanel.Status.NoExtLevChanges"));
			return false;
		}

		try {
			// A false return and an exception lead to different status messages,
			// NoSchedulerChanges1 and NoSchedulerChanges2, so the cause can be told apart.
			if (!getSchedulerPanel().onApply()) {
				activity.abort(Language.getResource("eServicePanel.Status.NoSchedulerChanges1"));
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			activity.abort(Language.getResource("eServicePanel.Status.NoSchedulerChanges2"));
			return false;
		}

		// The dialer receives the activity and whether OK was pressed; a false return stops the
		// apply without a further abort call in this method.
		if(!getDialerPanel().onApply(activity, bOkPressed)) {
			return false;
		}

		try {
			// The commit happens only after all three panels succeed, so a panel failure leaves
			// the enable session uncommitted.
			if (!getDataManager().commitEnableSession()) {
				activity.abort(Language.getResource("eServicePanel.Status.NoChanges1"));
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			activity.abort(Language.getResource("eServicePanel.Status.NoChanges2"));
			return false;
		}

		// Clearing the flag means that a later OK with no further edits closes the console without
		// applying again.
		getDataManager().setChanged(false);

		return true;
	}

/**
 * Applies pending changes and closes the console once no other activity runs.
 */

	private void oK_ActionEvents()
	{
		// Polls until the activity manager is idle, and checks and starts the activity while
		// holding the start lock, so no other activity can start between the check and the start.
		while (true) {
			synchronized (getActivityManager().getStartLock()) {
				if (getActivityManager().size() == 0) {
					// When selectAnyManagedFrame returns true, the press is dropped and nothing is
					// applied.
					if (selectAnyManagedFrame())
						return;

					// With nothing changed, OK just closes the console and starts no activity.
					if (!getDataManager().isChanged())
					{
						consoleCancel();
						return;
					}

					getActivityManager().startActivity(
							new RunnableActivity(getActivityManager(),
									"ok", false) {
								public void run() {
									// The activity body takes the same start lock, so it cannot
									// run at the same time as another holder of that lock, such as
									// the polling loop.
									synchronized (eServicePanel.this.getActivityManager().getStartLock()) {
										setStatus(Language.getResource("eServicePanel.Status.ApplyingChanges1"));

										// The console closes only when every apply step succeeded;
										// on failure it stays open showing the abort status.
										if (applyChanges(this, true)) {
											complete();
											consoleCancel();
										}
									}
								}
							});

					return;
				}
			}

			// Console has activities running, so we need to wait until they complete.
			System.out.println("apply: Waiting for activities to complete..." + getActivityManager().size());

			// The sleep happens outside the synchronized block so that running activities can take
			// the lock and finish; an interrupt is ignored and polling continues.
			try {
				Thread.currentThread().sleep(100);
			}
			catch (InterruptedException e) {
			}
		}
	}

/**
 * Applies pending changes and reopens the enable session once no other activity runs.
 */

	private void apply_ActionEvents()
	{
		// Same wait-then-start pattern as OK, but with no isChanged check, so Apply always runs
		// applyChanges once the manager is idle.
		while (true) {
			synchronized (getActivityManager().getStartLock()) {
				if (getActivityManager().size() == 0) {
					if (selectAnyManagedFrame())
						return;

					getActivityManager().startActivity(
							new RunnableActivity(getActivityManager(),
									"apply", false) {
								public void run() {
									synchronized (eServicePanel.this.getActivityManager().getStartLock()) {
										setStatus(Language.getResource("eServicePanel.Status.ApplyingChanges2"));

										// Passing false tells the dialer that the console is to
										// remain open.
										if (applyChanges(this, false)) {
											setStatus(Language.getResource("eServicePanel.Status.ChangesApplied"));

											try {
												// After a successful apply, the panel stays open
												// only if startEnableSession returns true. A false
												// return or an exception aborts with
												// ChangesAppliedNoReopen and closes the console.
												if (getDataManager().startEnableSession()) {
													complete();
													return;
												}
											}
											catch (Exception e) {
												e.printStackTrace();
											}

											abort(Language.getResource("eServicePanel.Status.ChangesAppliedNoReopen"));
											consoleCancel();
										}
									}
								}
							});

					return;
				}
			}

			// Console has activities running, so we need to wait until they complete.
			System.out.println("apply: Waiting for activities to complete..." + getActivityManager().size());

			try {
				Thread.currentThread().sleep(100);
			}
			catch (InterruptedException e) {
			}
		}
	}

	private void cancel_ActionEvents()
	{
		// Closes the console without applying or committing anything.
		consoleCancel();
	}

/**
 * Opens the help page matching the selected tab.
 */

	private void help_ActionEvents()
	{
			// Unlike OK and Apply, help starts at once without waiting for other activities or
			// taking the start lock.
			getActivityManager().startActivity(
					new RunnableActivity(getActivityManager(),
							"help") {
						public void run() {
							setStatus(Language.getResource("eServicePanel.Status.LoadingHelp"));
	
							TWGHelpContext help;
	
							// The manager frame is cast to TWGTaskFrame to reach its help context;
							// a null context aborts the activity before any tab is examined.
							if ((help = ((TWGTaskFrame) getManagerFrame()).getHelpContext()) == null) {
								abort(Language.getResource("eServicePanel.Status.HelpFailed"));
								return;
							}

							int nActivePane = getJTabbedPane1().getSelectedIndex();

							JComponent jcActiveComponent = (JComponent) getJTabbedPane1().getComponentAt(nActivePane);

							try { 

								// Matching compares runtime classes against the lazily built
								// panels, so the first panel in this chain whose class matches
								// decides the topic; any unmatched component falls back to the
								// main console topic.
								if (jcActiveComponent.getClass() == getInventoryPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.InventoryPanel");
								}
								else if (jcActiveComponent.getClass() == getPMRPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.PMRPanel");
								}
								else if (jcActiveComponent.getClass() == getContactLocationPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.ConLocPanel");
								}
								else if (jcActiveComponent.getClass() == getDialerPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.DialerPanel");
								}
								else if (jcActiveComponent.getClass() == getSchedulerPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.SchedulerPanel");
								}
								else if (jcActiveComponent.getClass() == getPerformanceManagerPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.PerfManPanel");
								}
								else if (jcActiveComponent.getClass() == getExtServPanel().getClass()) {
									help.launchHelp(help.getBundle(), "eService.ExtServPanel");
								}
								else {
									help.launchHelp(help.getBundle(), "eService.MainConsole");
								}
							}
							catch (ClassCastException e) {
								// The catch covers the cast of the selected tab component to
								// JComponent, falling back to the main console topic.
								help.launchHelp(help.getBundle(), "eService.MainConsole");
							}

							complete();
						}
					});
	}

/**
 * Returns an instance of the OK property
 */

	private JButton getOK()
	{
		if (ivjOK == null)
		{
			ivjOK = new JButton();
			ivjOK.setName("OK");
			ivjOK.setText(Language.getResource("eServicePanel.OKButton"));
			// Minimum, preferred and maximum are all 95x25, so the buttons keep one size in the
			// flow layout.
			ivjOK.setMaximumSize(new Dimension(95, 25));
			ivjOK.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjOK.setPreferredSize(new Dimension(95, 25));
			ivjOK.setMinimumSize(new Dimension(95, 25));
			ivjOK.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return ivjOK;
	}

/**
 * Returns an instance of the Apply property
 */

	private JButton getApply()
	{
		if (ivjApply == null)
		{
			ivjApply = new JButton();
			ivjApply.setName("Apply");
			ivjApply.setText(Language.getResource("eServicePanel.ApplyButton"));
			ivjApply.setMaximumSize(new Dimension(95, 25));
			ivjApply.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjApply.setPreferredSize(new Dimension(95, 25));
			ivjApply.setMinimumSize(new Dimension(95, 25));
			ivjApply.setHorizontalAlignment(SwingConstants.CENTER);
			// Apply starts disabled and, unlike the other buttons, is registered with the
			// component manager.
			ivjApply.setEnabled(false);
			getComponentManager().addComponent(ivjApply);
		}
		return ivjApply;
	}

/**
 * Returns an instance of the Cancel property
 */

	private JButton getCancel()
	{
		if (ivjCancel == null)
		{
			ivjCancel = new JButton();
			ivjCancel.setName("Cancel");
			ivjCancel.setText(Language.getResource("eServicePanel.CancelButton"));
			ivjCancel.setMaximumSize(new Dimension(95, 25));
			ivjCancel.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjCancel.setPreferredSize(new Dimension(95, 25));
			ivjCancel.setMinimumSize(new Dimension(95, 25));
			ivjCancel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return ivjCancel;
	}

/**
 * Returns an instance of the Help property
 */

	private JButton getHelp()
	{
		if (ivjHelp == null)
		{
			ivjHelp = new JButton();
			ivjHelp.setName("Help");
			ivjHelp.setText(Language.getResource("eServicePanel.HelpLabel"));
			ivjHelp.setMaximumSize(new Dimension(95, 25));
			ivjHelp.setHorizontalTextPosition(SwingConstants.RIGHT);
			ivjHelp.setPreferredSize(new Dimension(95, 25));
			ivjHelp.setMinimumSize(new Dimension(95, 25));
			ivjHelp.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return ivjHelp;
	}

/**
 * Returns an instance of the ContactLocationPanel class
 */
	private ContactLocationPanel getContactLocationPanel()
	{
		// Created once; getJTabbedPane1 and help_ActionEvents both depend on getting this same
		// instance back.
		if (contactLocationPanel == null) {
			contactLocationPanel = new ContactLocationPanel(this);
			contactLocationPanel.setName("contactLocationPanel");
		}

		return contactLocationPanel;
	}

/**
 * Returns an instance of the DialerPanel class
 */
	private DialerPanel getDialerPanel()
	{
		if (dialerPanel == null) {
			dialerPanel = new DialerPanel(this);
			dialerPanel.setName("dialerPanel");
		}

		return dialerPanel;
	}

/**
 * Returns an instance of the InventoryPanel class
 */
	private InventoryPanel getInventoryPanel()
	{
		if (inventoryPanel == null) {
			inventoryPanel = new InventoryPanel(this);
			inventoryPanel.setName("inventoryPanel");
		}

		return inventoryPanel;
	}

/**
 * Returns an instance of the PerformanceManagerPanel class
 */
	private PerformanceManagerPanel getPerformanceManagerPanel()
	{
		if (pmPanel == null) {
			pmPanel = new PerformanceManagerPanel(this);
			pmPanel.setName("pmPanel");
		}

		return pmPanel;
	}

/**
 * Returns an instance of the PMRPanel class
 */
	private PMRPanel getPMRPanel()
	{
		if (pmrPanel == null) {
			pmrPanel = new PMRPanel(this);
			pmrPanel.setName("PMRPanel");
		}

		return pmrPanel;
	}

/**
 * Returns an instance of the SchedulerPanel class
 */
	private SchedulerPanel getSchedulerPanel()
	{
		if (schedulerPanel == null) {
			schedulerPanel = new SchedulerPanel(this);
			schedulerPanel.setName("schedulerPanel");
		}

		return schedulerPanel;
	}

/**
 * Returns an instance of the ExtServPanel class
 */
	private ExtServPanel getExtServPanel()
	{
		if (extServPanel == null) {
			extServPanel = new ExtServPanel(this);
			extServPanel.setName("extServPanel");
		}

		return extServPanel;
	}

/**
 * Return the JLabel component
 */
	private JLabel getMoLabel()
	{
		if (moLabel == null)
		{
			moLabel = new JLabel();
			moLabel.setName("moLabel");
			moLabel.setText(Language.getResource("eServicePanel.eServiceConfigLabel"));
			moLabel.setForeground(Color.black);
		}

		return moLabel;
	}

/**
 * Return the JLabel component
 */
	private JLabel getMtsnLabel()
	{
		if (mtsnLabel == null)
		{
			mtsnLabel = new JLabel();
			mtsnLabel.setName("mtsnLabel");
			mtsnLabel.setText(Language.getResource("eServicePanel.MachineTypeLabel"));
			mtsnLabel.setForeground(Color.black);
		}

		return mtsnLabel;
	}

/**
 * Returns an instance of the OK/Apply/Cancel JPanel property
 */
	private JPanel getJPanel1()
	{
		if (ivjJPanel1 == null)
		{
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			// The field is assigned before the getJPanel1 calls below, so those nested calls
			// return it instead of recursing into this block again.
			ivjJPanel1.setBorder(new BasicBorders.MarginBorder());
			ivjJPanel1.setLayout(getJPanel1FlowLayout());

			// With the right-aligned flow layout, the buttons appear left to right as OK, Apply,
			// Cancel, Help, grouped at the right edge.
			getJPanel1().add(getOK(), getOK().getName());
			getJPanel1().add(getApply(), getApply().getName());
			getJPanel1().add(getCancel(), getCancel().getName());
			getJPanel1().add(getHelp(), getHelp().getName());
		}

		return ivjJPanel1;
	}

/**
 * Returns an instance of the JPanel layout
 */
	private FlowLayout getJPanel1FlowLayout()
	{
		FlowLayout ivjJPanel1FlowLayout = null;

		// A new right-aligned layout is built on every call, and only getJPanel1 uses it.
		ivjJPanel1FlowLayout = new FlowLayout();
		ivjJPanel1FlowLayout.setAlignment(FlowLayout.RIGHT);

		return ivjJPanel1FlowLayout;
	}

/**
 * Returns an instance of the main JTabbedPane property
 */
	private JTabbedPane getJTabbedPane1()
	{
		if (ivjJTabbedPane1 == null)
		{
			// The dialer and contact/location panels are built before the pane because each may be
			// added either first or last.
			getDialerPanel();
			
			getContactLocationPanel();

			System.out.println("Creating tab panel");

			ivjJTabbedPane1 = new JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			ivjJTabbedPane1.setPreferredSize(new Dimension(500, 700));
			ivjJTabbedPane1.setMinimumSize(new Dimension(100, 100));

			// The dialer tab comes first while the dialer is not initialised, and the
			// contact/location tab comes first while the contact or the location is missing.

			if (!getDataManager().getConfigurationFlag("DialerInitialised")) {
				ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.DialerTabLabel"), getDialerPanel());
			}
			
			if (!(getDataManager().getConfigurationFlag("ContactPresent") &&
					getDataManager().getConfigurationFlag("LocationPresent"))) {
				ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.ContactLocationTabLabel"), getContactLocationPanel());
			}
			
			ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.InventoryTabLabel"), getInventoryPanel());
			
			ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.PMRTabLabel"), getPMRPanel());
			
			ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.PMTabLabel"), getPerformanceManagerPanel());
			
			ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.SchedulerTabLabel"), getSchedulerPanel());
			
			ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.ExtServTabLabel"), getExtServPanel());

			// Otherwise the dialer and contact/location tabs go at the end of the list
			if (getDataManager().getConfigurationFlag("DialerInitialised")) {
				ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.DialerTabLabel"), getDialerPanel());
			}

			if (getDataManager().getConfigurationFlag("ContactPresent") &&
					getDataManager().getConfigurationFlag("LocationPresent")) {
				ivjJTabbedPane1.addTab(Language.getResource("eServicePanel.ContactLocationTabLabel"), getContactLocationPanel());
			}
		}

		return ivjJTabbedPane1;
	}

/**
 * Return the JTextField for eService object name(s).
 */
	private JTextField getMoTextField()
	{
		if (moTextField == null)
		{
			// Display-only: disabled and non-editable, and filled only by
			// onChangeRemoteManagedObjects.
			moTextField = new JTextField();
			moTextField.setName("moTextField");
			moTextField.setText("");
			moTextField.setEnabled(false);
			moTextField.setEditable(false);
		}

		return moTextField;
	}

/**
 * Return the JTextField for eService mtsn(s).
 */
	private JTextField getMtsnTextField()
	{
		if (mtsnTextField == null)
		{
			mtsnTextField = new JTextField();
			mtsnTextField.setName("mtsnTextField");
			mtsnTextField.setText("");
			mtsnTextField.setEnabled(false);
			mtsnTextField.setEditable(false);
		}

		return mtsnTextField;
	}

/**
 * Registers this panel as listener for the buttons and the F1 key.
 */
	private void initConnections()
	{
		getOK().addActionListener(this);
		getApply().addActionListener(this);
		getCancel().addActionListener(this);
		getHelp().addActionListener(this);
		// WHEN_IN_FOCUSED_WINDOW fires F1 while any component in the window has focus; the command
		// string "F1" is what actionPerformed tests.
		registerKeyboardAction(this, "F1", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

/**
 * Initialize the class.
 */
	private void initialize()
	{
		// Grid layout: labels on rows 0 and 1 span columns 0 to 2, the text fields span columns 3
		// and 4, the tabbed pane fills row 2 and the button panel sits on row 3.
		GridBagConstraints constraintsMoLabel = new GridBagConstraints();
		GridBagConstraints constraintsMtsnLabel = new GridBagConstraints();

		GridBagConstraints constraintsMoTextField = new GridBagConstraints();
		GridBagConstraints constraintsMtsnTextField = new GridBagConstraints();

		GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
		GridBagConstraints constraintsJPanel1 = new GridBagConstraints();

		setName("eServicePanel");

		setBorder(new EtchedBorder());
		setLayout(new GridBagLayout());

		constraintsMoLabel.gridx = 0;
		constraintsMoLabel.gridy = 0;
		constraintsMoLabel.gridwidth = 3;
		constraintsMoLabel.gridheight = 1;
		constraintsMoLabel.fill = GridBagConstraints.HORIZONTAL;
		constraintsMoLabel.anchor = GridBagConstraints.CENTER;
		constraintsMoLabel.weightx = 0.0;
		constraintsMoLabel.weighty = 0.0;
		constraintsMoLabel.insets = new Insets(5, 20, 5, 5);
		add(getMoLabel(), constraintsMoLabel);

		constraintsMtsnLabel.gridx = 0;
		constraintsMtsnLabel.gridy = 1;
		constraintsMtsnLabel.gridwidth = 3;
		constraintsMtsnLabel.gridheight = 1;
		constraintsMtsnLabel.fill = GridBagConstraints.HORIZONTAL;
		constraintsMtsnLabel.anchor = GridBagConstraints.CENTER;
		constraintsMtsnLabel.weightx = 0.0;
		constraintsMtsnLabel.weighty = 0.0;
		constraintsMtsnLabel.insets = new Insets(5, 20, 5, 5);
		add(getMtsnLabel(), constraintsMtsnLabel);

		constraintsMoTextField.gridx = 3;
		constraintsMoTextField.gridy = 0;
		constraintsMoTextField.gridwidth = 2;
		constraintsMoTextField.gridheight = 1;
		constraintsMoTextField.fill = GridBagConstraints.HORIZONTAL;
		constraintsMoTextField.anchor = GridBagConstraints.CENTER;
		constraintsMoTextField.weightx = 0.0;
		constraintsMoTextField.weighty = 0.0;
		constraintsMoTextField.insets = new Insets(5, 5, 5, 20);
		add(getMoTextField(), constraintsMoTextField);

		constraintsMtsnTextField.gridx = 3;
		constraintsMtsnTextField.gridy = 1;
		constraintsMtsnTextField.gridwidth = 2;
		constraintsMtsnTextField.gridheight = 1;
		constraintsMtsnTextField.fill = GridBagConstraints.HORIZONTAL;
		constraintsMtsnTextField.anchor = GridBagConstraints.CENTER;
		constraintsMtsnTextField.weightx = 0.0;
		constraintsMtsnTextField.weighty = 0.0;
		constraintsMtsnTextField.insets = new Insets(5, 5, 5, 20);
		add(getMtsnTextField(), constraintsMtsnTextField);

		constraintsJTabbedPane1.gridx = 2;
		constraintsJTabbedPane1.gridy = 2;
		constraintsJTabbedPane1.gridwidth = 3;
		constraintsJTabbedPane1.gridheight = 1;
		constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
		constraintsJTabbedPane1.anchor = GridBagConstraints.CENTER;
		constraintsJTabbedPane1.weightx = 1.0;
		// Only the tabbed pane has non-zero weights, so all extra width and height goes to it.
		constraintsJTabbedPane1.weighty = 1.0;
		constraintsJTabbedPane1.insets = new Insets(5, 10, 0, 10);
		// Adding the pane builds it here, which reads the configuration flags and creates every
		// sub-panel.
		add(getJTabbedPane1(), constraintsJTabbedPane1);

		constraintsJPanel1.gridx = 2;
		constraintsJPanel1.gridy = 3;
		constraintsJPanel1.gridwidth = 3;
		constraintsJPanel1.gridheight = 1;
		constraintsJPanel1.fill = GridBagConstraints.HORIZONTAL;
		constraintsJPanel1.anchor = GridBagConstraints.CENTER;
		constraintsJPanel1.weightx = 0.0;
		constraintsJPanel1.weighty = 0.0;
		constraintsJPanel1.insets = new Insets(5, 0, 5, 10);
		add(getJPanel1(), constraintsJPanel1);

		// Listeners are attached last, after every button exists and has been placed.
		initConnections();
	}
}
