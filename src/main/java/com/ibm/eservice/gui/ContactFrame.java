package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableContact;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//---------------------------------------------------------------------
// ContactFrame holds the ContactPanel to allow the user to create a
// new contact
//---------------------------------------------------------------------
public class ContactFrame 
    extends BaseFrame
    implements ActionListener, DocumentListener {
    private static final String COPYRIGHT =
        "(C) Sample Vendor 2000";
    
    // JPanel
    private JPanel ivjJFrameContentPane = null;
    
    // New contact panel
    private ContactPanel ivjcontactPanel = null;
    
    // CancelButton;
    private JButton ivjCancel = null;
    
    // JPanel to hold OKButton and CancelButton
    private JPanel ivjJPanel1 = null;
    
    // OKButton
    private JButton ivjOK = null;

    //---------------------------------------------------------------------
    // Create the frame for the given manager frame
    //---------------------------------------------------------------------
    ContactFrame(BaseFrame managerFrame) {
	super(managerFrame);
        setName("ContactFrame");
        setTitle(Language.getResource("ContactFrame.Title"));
        // initConnections creates the OK and Cancel buttons and the contact panel through their
        // lazy getters.
        initConnections();
    } // End of constructor ContactFrame.
    
    
    //---------------------------------------------------------------------
    // Display method called by Console to specialize the behavior
    //---------------------------------------------------------------------
    public void show() {
        super.show();
        Component c = getcontactPanel().getNameField();
        c.requestFocus();
        // When display has locked the name field it cannot keep focus, so focus moves on to the
        // next component.
        if (c.isEnabled() == false) {
            c.transferFocus();
        }
    }

    //---------------------------------------------------------------------
    // Display method called by ContactsFrame to set the properties
    // of the contactPanel.
    //---------------------------------------------------------------------
    void display(eServiceEnableContact contact) {
        // update contactPanel
        getcontactPanel().display(contact);
        // if contact is present, its name cannot be changed
        if (contact.getName() != null && !contact.getName().equals("")) {
            // Only a non-empty name locks the field. A null or empty name leaves it editable, as
            // for a new contact.
            getcontactPanel().getNameField().setEnabled(false);
        }
    } // End of display method. 

    //---------------------------------------------------------------------
    // Checks if OK Button should be enabled according to the current state
    // of the contactPanel.
    //---------------------------------------------------------------------
    void checkOkButtonEnablement() {
        // OK is enabled only when all five fields are non-empty; the first empty field found
        // disables it.
        if (getcontactPanel().getNameField().getText().equals("")) {
            getOK().setEnabled(false);
        } else if (getcontactPanel().getTelephoneField().getText().equals("")) {
            getOK().setEnabled(false);
        } else if (getcontactPanel().getCompanyNameField().getText().equals("")) {
            getOK().setEnabled(false);
        } else if (getcontactPanel().getCompanyTelephoneField().getText().equals("")) {
            getOK().setEnabled(false);
        } else if (getcontactPanel().getemailField().getText().equals("")) {
            getOK().setEnabled(false);
        } else {
            getOK().setEnabled(true);
        }
    } // End of checkOkButtonEnablement method. 

    //---------------------------------------------------------------------
    // Response to a text insert in the Contact Panel text fields.
    //---------------------------------------------------------------------
    public void insertUpdate(DocumentEvent e) {
        // Inserts, removals and attribute changes all rerun the same check.
        checkOkButtonEnablement();
    }
    
    //---------------------------------------------------------------------
    // Response to a remove action in the Contact Panel text fields.
    //---------------------------------------------------------------------
    public void removeUpdate(DocumentEvent e) {
        checkOkButtonEnablement();    
    }
    
    //---------------------------------------------------------------------
    // Response to a text change in the Contact Panel text fields.
    //---------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e) {
        checkOkButtonEnablement();
    }
    
    //---------------------------------------------------------------------
    // Response to a button press in the Contact Frame.
    //---------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == getOK()) {
                oK_ActionEvents();
            }
            if (e.getSource() == getCancel()) {
                consoleCancel();
            }
        } catch (Throwable ivjExc) {
            // Any Throwable from either button's action goes to handleException instead of
            // propagating out of the listener.
            handleException(ivjExc);
        }
    }
    
    //---------------------------------------------------------------------
    // Action to perform after the OK button is pressed
    //---------------------------------------------------------------------
    private void oK_ActionEvents() {
        synchronized (getActivityManager().getStartLock()) {
            // The start lock stays held from the check to the start, so no other activity can
            // start in between. While another activity runs, the press is ignored and OK stays
            // enabled so the user can press it again.
            if (getActivityManager().size() != 0) {
                System.out.println("ok: Activities still running, press OK again later.");
                return;
            }
            getActivityManager().startActivity(new RunnableActivity(getActivityManager(),"newContact") {
                public void run() {
                    setStatus(Language.getResource("ContactFrame.Status.ContactCreate"));			
                    eServiceEnableContact c = getcontactPanel().getContact();
                    // On success the frame takes the same close path as the Cancel button. On
                    // failure it stays open with the error status, so the user can try again.
                    if (eServiceEnableRemoteManager.addUpdateContact(getDataManager().getEnableSessionId(), c)) {
                        complete();
                        // flag the data manager as changed
                        getDataManager().hasChanged();
                        consoleCancel();
                    }
                    else {
                        abort(Language.getResource("ContactFrame.Status.NoContactCreate"));
                    }
                }
            });
        }
    } // End of oK_ActionEvents method. 
    
    //---------------------------------------------------------------------
    // Build the Cancel button
    //---------------------------------------------------------------------
    private JButton getCancel() {
        if (ivjCancel == null) {
            try {
                ivjCancel = new JButton();
                ivjCancel.setName("Cancel");
                ivjCancel.setText(Language.getResource("ContactFrame.CancelButton"));
                ivjCancel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable ivjExc) {
                // If construction throws partway, the field keeps the partly set up button, and
                // later calls return it unchanged.
                handleException(ivjExc);
            }
        }
        return ivjCancel;
    } // End of getCancel method. 
    
    //---------------------------------------------------------------------
    // Instantiate the ContactPanel
    //---------------------------------------------------------------------
    private ContactPanel getcontactPanel() {
        if (ivjcontactPanel == null) {
            try {
                ivjcontactPanel = new ContactPanel(this);
                ivjcontactPanel.setName("contactPanel");
                ivjcontactPanel.setBorder(null);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcontactPanel;
    } // End on getcontactPanel method. 


    //---------------------------------------------------------------------
    // Return the ivjJFrameContentPane property value.
    //---------------------------------------------------------------------
    private javax.swing.JPanel getJFrameContentPane() {
        java.awt.GridBagConstraints constraintscontactPanel = new
	    java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJPanel1 = new
	    java.awt.GridBagConstraints();
        // The constraint objects above are created on every call, but the pane itself is built
        // only once.
        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new javax.swing.JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setLayout(new
				     java.awt.GridBagLayout());
                constraintscontactPanel.gridx = 0;
                constraintscontactPanel.gridy = 0;
                constraintscontactPanel.gridwidth = 1;
                constraintscontactPanel.gridheight = 1;
                constraintscontactPanel.fill =
		    java.awt.GridBagConstraints.BOTH;
                constraintscontactPanel.anchor =
		    java.awt.GridBagConstraints.CENTER;
                constraintscontactPanel.weightx = 1.0;
                constraintscontactPanel.weighty = 1.0;
                // The nested getJFrameContentPane call returns the field assigned above, so the
                // pane is not built twice.
                getJFrameContentPane().add(getcontactPanel(),
					   constraintscontactPanel);
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 1;
                constraintsJPanel1.gridwidth = 1;
                constraintsJPanel1.gridheight = 1;
                constraintsJPanel1.fill =
		    java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.anchor =
		    java.awt.GridBagConstraints.CENTER;
                constraintsJPanel1.weightx = 0.0;
                constraintsJPanel1.weighty = 0.0;
                constraintsJPanel1.insets = new
		    java.awt.Insets(10, 0, 10, 0);
                // Weight 0 keeps the button row at its preferred height, so extra height goes to
                // the contact panel. The insets put 10 pixels above and below the row.
                getJFrameContentPane().add(getJPanel1(),
					   constraintsJPanel1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    } // End of getJFrameContentPane method. 
    
    //---------------------------------------------------------------------
    // Return the panel holding the OK and Cancel buttons
    //---------------------------------------------------------------------
    private javax.swing.JPanel getJPanel1() {
        java.awt.GridBagConstraints constraintsOK = new
	    java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsCancel = new
	    java.awt.GridBagConstraints();
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new
				     java.awt.GridBagLayout());
                constraintsOK.gridx = 0;
                constraintsOK.gridy = 0;
                constraintsOK.gridwidth = 1;
                constraintsOK.gridheight = 1;
                constraintsOK.anchor =
		    java.awt.GridBagConstraints.CENTER;
                constraintsOK.weightx = 1.0;
                constraintsOK.weighty = 0.0;
                // OK and Cancel each get 10 pixels on the sides facing each other, which leaves a
                // 20 pixel gap between them.
                constraintsOK.insets = new
		    java.awt.Insets(5, 5, 5, 10);
                // The same nested-call pattern as getJFrameContentPane: the field is already set,
                // so this adds to the panel being built.
                getJPanel1().add(getOK(), constraintsOK);
                constraintsCancel.gridx = 1;
                constraintsCancel.gridy = 0;
                constraintsCancel.gridwidth = 1;
                constraintsCancel.gridheight = 1;
                constraintsCancel.anchor =
		    java.awt.GridBagConstraints.CENTER;
                constraintsCancel.weightx = 1.0;
                constraintsCancel.weighty = 0.0;
                constraintsCancel.insets = new
		    java.awt.Insets(5, 10, 5, 5);
                getJPanel1().add(getCancel(),
				 constraintsCancel);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    } // End of getJPanel1 method. 
    
    //---------------------------------------------------------------------
    // Return the OK button
    //---------------------------------------------------------------------
    private JButton getOK() {
        if (ivjOK == null) {
            try {
                ivjOK = new JButton();
                ivjOK.setName("OK");
                ivjOK.setText(Language.getResource("ContactFrame.OKButton"));
                // OK starts disabled because the fields start empty. Only a document change in one
                // of the listened fields can enable it.
                ivjOK.setEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOK;
    } // End of getOK method. 
    
    //---------------------------------------------------------------------
    // Set up the listeners for the events the ContactFrame is to handle
    //---------------------------------------------------------------------
    private void initConnections() {
        getOK().addActionListener(this);
        getCancel().addActionListener(this);
        // Each field checked by checkOkButtonEnablement is listened to here. A new required field
        // needs both a listener here and a check there.
        getcontactPanel().getNameField().getDocument().addDocumentListener(this);
        getcontactPanel().getTelephoneField().getDocument().addDocumentListener(this);
        getcontactPanel().getCompanyNameField().getDocument().addDocumentListener(this);
        getcontactPanel().getCompanyTelephoneField().getDocument().addDocumentListener(this);
        getcontactPanel().getemailField().getDocument().addDocumentListener(this);
    } // End of initConnections method.
    
    //---------------------------------------------------------------------
    // Build the ContactFrame GUI
    //---------------------------------------------------------------------
    public Container buildView() {
	return getJFrameContentPane();
    } // buildView

    //---------------------------------------------------------------------
    // Return the default frame size
    //---------------------------------------------------------------------
    public Dimension getFrameSize() {
        // Default frame size in pixels: 536 wide and 507 high.
        return new Dimension(536, 507);
    } // getFrameSize
}
