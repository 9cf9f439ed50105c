/*
 * Shows a contact panel above an OK and Cancel row, keeps OK disabled until four text fields are
 * non-empty, and on OK runs a background activity that sends the panel's contact through
 * eServiceEnableRemoteManager. The constructor wires listeners through initConnections, whose
 * getter calls create the components lazily; buildView returns the GridBag content pane that lays
 * them out. Edits to the four fields all lead to checkOkButtonEnablement. OK does nothing while
 * any activity is running; on success the data manager is told of the change and consoleCancel is
 * called.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableContact;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
  * ContactFrame is the frame for the contact 'subtask' 
  * and is displayed by the Contact menu item.
  *
  */
  
public class ContactFrame extends BaseFrame implements ActionListener, DocumentListener {

	private static final String COPYRIGHT = "(C) Example Vendor 2000";

  /**
   * Each component field starts null and is built once by its getter, so other code goes through
   * the getters rather than the fields.
   */
  private JPanel ivjJFrameContentPane = null;
  private ContactPanel ivjcontactPanel = null;
  private JButton ivjCancel = null;
  private JPanel ivjJPanel1 = null;
  private JButton ivjOK = null;
	/**
	 * Hidden constructor for managers
	 */
	ContactFrame(BaseFrame managerFrame) {
		super(managerFrame);
		setName("ContactFrame");
		this.setTitle(Language.getResource("ContactFrame.Title"));
		// Registers the listeners once, and through the getters this also creates the panel and
		// both buttons before buildView lays them out.
		initConnections();
	}
	/**
	 * Show the frame on the screen
	 * Requests focus on the name field, moving it on if the field is disabled.
     *
	 */
	
	public void show()
	{
	  super.show();
	  Component c = getcontactPanel().getNameField();
	  
	// If display disabled the name field for an existing contact, transferFocus moves focus on to
	// the next component.
	c.requestFocus();
	if(!c.isEnabled()) {
		c.transferFocus();
	}
	  
	}
	/**
	 * Display a contact on the panel
	 */
	
	void display(eServiceEnableContact contact) {
	  getcontactPanel().display(contact);
	  // A contact with a non-null, non-empty name keeps its name locked, so only its other details
	  // can be edited.
	  if(contact.getName()!=null && !contact.getName().equals(""))
		getcontactPanel().getNameField().setEnabled(false);
	}
	/**
	 * Check the fields in the (Enable style) contact panel to see if the
	 * OK button can be enabled
	 */
	void checkOkButtonEnablement() {
		// The first empty field disables OK and returns; a field holding only a space counts as
		// filled and can let OK be enabled.
		if(getcontactPanel().getNameField().getText().equals("")) {
			getOK().setEnabled(false);
			return;
		}
		if(getcontactPanel().getTelephoneField().getText().equals("")) {
			getOK().setEnabled(false);
			return;
		}
		if(getcontactPanel().getCompanyNameField().getText().equals("")) {
			getOK().setEnabled(false);
			return;
		}
		if(getcontactPanel().getCompanyTelephoneField().getText().equals("")) {
			getOK().setEnabled(false);
			return;
		}
		getOK().setEnabled(true);
	}
	/**
	 * Every insert, removal or attribute change in any of the four watched documents rechecks all
	 * four fields.
	 */
	public void insertUpdate(DocumentEvent e) { checkOkButtonEnablement(); }
	public void removeUpdate(DocumentEvent e) { checkOkButtonEnablement(); }
	public void changedUpdate(DocumentEvent e) { checkOkButtonEnablement(); }
	
	/**
	 * Handles the OK and Cancel buttons.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
	  try {
		// The two checks compare the event source by identity and are not exclusive; each button
		// triggers only its own branch.
		if (e.getSource() == getOK())
		  oK_ActionEvents();
		if (e.getSource() == getCancel()) {
		  consoleCancel();
		}
	  } catch (Throwable ivjExc) {
		// Any Throwable from either handler goes to handleException instead of escaping into the
		// event thread.
		handleException(ivjExc);
	  }
	}
	/**
	 * OK button actions: creates the contact and closes the frame
	 */
	private void oK_ActionEvents()
	{
		// Holding the start lock makes the size check and startActivity one step against other
		// code that uses the same lock.
		synchronized(getActivityManager().getStartLock()) {
			// Any running activity, not just a contact one, blocks the request, and the user must
			// press OK again.
			if(getActivityManager().size()!=0) {
				System.out.println("ok: Activities still running, press OK again later.");
				return;
			}
			getActivityManager().startActivity(
				new RunnableActivity(getActivityManager(),"newContact") {
					public void run() {
						setStatus("Creating contact...");
						// The contact is read from the panel when the activity runs, not when OK
						// was pressed.
						eServiceEnableContact c = getcontactPanel().getContact();
						// On success, complete is called before the data manager is marked changed
						// and the frame is cancelled; on failure abort records the message.
						if(eServiceEnableRemoteManager.addUpdateContact(getDataManager().getEnableSessionId(), c)) {
							complete();
							getDataManager().hasChanged();
							consoleCancel();
						}
						else {
							abort("Could not create contact");
						}
					}
				}
			);
		}
	}
	/**
	 * Return the Cancel property value.
	 * @return javax.swing.JButton
	 */
	private JButton getCancel() {
	  if (ivjCancel == null) {
		try {
		  ivjCancel = new javax.swing.JButton();
		  ivjCancel.setName("Cancel");
		  ivjCancel.setText(Language.getResource("ContactFrame.CancelButton"));
		  // The text sits at the right inside the button.
		  ivjCancel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

		} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
		}
	  }
	  // If construction throws, the error goes to handleException and the field may stay null or
	  // partly set up.
	  return ivjCancel;
	}
	/** 
	 * Return the contactPanel property value.
	 * @return com.ibm.eservice.gui.ContactPanel
	 */
	private ContactPanel getcontactPanel() {
	  if (ivjcontactPanel == null) {
		try {
		  ivjcontactPanel = new ContactPanel(this);
		  ivjcontactPanel.setName("contactPanel");
		  ivjcontactPanel.setBorder(null);

		} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
		}
	  }
	  return ivjcontactPanel;
	}
	/** 
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
	  // These constraints are created on every call but used only on the first, when the pane is
	  // built.
	  GridBagConstraints constraintscontactPanel = new GridBagConstraints();
	  GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
	  if (ivjJFrameContentPane == null) {
		try {
		  ivjJFrameContentPane = new javax.swing.JPanel();
		  ivjJFrameContentPane.setName("JFrameContentPane");
		  ivjJFrameContentPane.setLayout(new java.awt.GridBagLayout());

		  constraintscontactPanel.gridx = 0;
		  constraintscontactPanel.gridy = 0;
		  constraintscontactPanel.gridwidth = 1;
		  constraintscontactPanel.gridheight = 1;
		  constraintscontactPanel.fill = java.awt.GridBagConstraints.BOTH;
		  constraintscontactPanel.anchor = java.awt.GridBagConstraints.CENTER;
		  constraintscontactPanel.weightx = 1.0;
		  constraintscontactPanel.weighty = 1.0;
		  // This nested getJFrameContentPane call returns the pane already stored in the field, so
		  // it does not recurse again.
		  getJFrameContentPane().add(getcontactPanel(), constraintscontactPanel);

		  constraintsJPanel1.gridx = 0;
		  constraintsJPanel1.gridy = 1;
		  constraintsJPanel1.gridwidth = 1;
		  constraintsJPanel1.gridheight = 1;
		  constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
		  constraintsJPanel1.anchor = java.awt.GridBagConstraints.CENTER;
		  // Zero weights keep the button row at its preferred height while the contact panel, at
		  // weight 1.0, takes all extra space.
		  constraintsJPanel1.weightx = 0.0;
		  constraintsJPanel1.weighty = 0.0;
		  constraintsJPanel1.insets = new java.awt.Insets(10, 0, 10, 0);
		  getJFrameContentPane().add(getJPanel1(), constraintsJPanel1);

		} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
		}
	  }
	  return ivjJFrameContentPane;
	}
  /**
   * Return the JPanel1 property value.
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJPanel1() {
	GridBagConstraints constraintsOK = new GridBagConstraints();
	GridBagConstraints constraintsCancel = new GridBagConstraints();
	if (ivjJPanel1 == null) {
	  try {
		ivjJPanel1 = new javax.swing.JPanel();
		ivjJPanel1.setName("JPanel1");
		ivjJPanel1.setLayout(new java.awt.GridBagLayout());

		constraintsOK.gridx = 0;
		constraintsOK.gridy = 0;
		constraintsOK.gridwidth = 1;
		constraintsOK.gridheight = 1;
		constraintsOK.anchor = java.awt.GridBagConstraints.CENTER;
		// Both buttons have weightx 1.0 and so split spare width equally; their inner insets of 10
		// and 10 leave at least 20 pixels between them.
		constraintsOK.weightx = 1.0;
		constraintsOK.weighty = 0.0;
		constraintsOK.insets = new java.awt.Insets(5, 5, 5, 10);
		getJPanel1().add(getOK(), constraintsOK);

		constraintsCancel.gridx = 1;
		constraintsCancel.gridy = 0;
		constraintsCancel.gridwidth = 1;
		constraintsCancel.gridheight = 1;
		constraintsCancel.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsCancel.weightx = 1.0;
		constraintsCancel.weighty = 0.0;
		constraintsCancel.insets = new java.awt.Insets(5, 10, 5, 5);
		getJPanel1().add(getCancel(), constraintsCancel);

	  } catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
	  }
	}
	return ivjJPanel1;
  }
	/**
	 * Return the OK property value.
	 * @return javax.swing.JButton
	 */
	private JButton getOK() {
	  if (ivjOK == null) {
		try {
		  ivjOK = new javax.swing.JButton();
		  ivjOK.setName("OK");
		  ivjOK.setText(Language.getResource("ContactFrame.OKButton"));
		  // OK starts disabled and is enabled only by checkOkButtonEnablement once all four fields
		  // hold text.
		  ivjOK.setEnabled(false);

		} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
		}
	  }
	  return ivjOK;
	}
	
	/**
	 * Initializes connections
	 */
	private void initConnections()
	{
	  getOK().addActionListener(this);
	  getCancel().addActionListener(this);
	  getcontactPanel().getNameField().getDocument().addDocumentListener(this);
	  getcontactPanel().getTelephoneField().getDocument().addDocumentListener(this);
	  getcontactPanel().getCompanyNameField().getDocument().addDocumentListener(this);
	  getcontactPanel().getCompanyTelephoneField().getDocument().addDocumentListener(this);
	}
	/**
	 * buildView method
	 */
	public Container buildView() {
	  return getJFrameContentPane();
	}
	/**
	 * Get the size of the frame
	 */
	public Dimension getFrameSize() {
	  // A fixed size is returned whatever the panel's contents.
	  return new Dimension(536, 507);
	}
}
