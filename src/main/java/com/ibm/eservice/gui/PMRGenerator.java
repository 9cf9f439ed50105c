package com.ibm.eservice.gui;

import com.ibm.eservice.base.eServiceBaseEventGenerator;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.event.eServiceEventPMR;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Generate a PMR from the console using a dialog screen. This class allows the user to enter a free
 * form description of the problem to be sent as a pmr to the back-end server.
 */


public class PMRGenerator extends BaseFrame implements ActionListener
{

    private static final String COPYRIGHT   = "(C) IBM Corp. 2000";

    /**
     * A bold form of the dialog font for placing on titled border panels.
     */
    private Font        BoldFont                  = new Font("Dialog", Font.BOLD, 12);

    // Define an etched border.
    private EtchedBorder OnlyEtchedBorder          = new EtchedBorder();

    // Define the panel and labels/fields for the messages to be sent with the PMR.
    // Panel for the message information
    private JLabel      PMRMachineLabel            = null;
    /**
     * This field shows the current remote managed object's name. onChangeRemoteManagedObjects
     * leaves it disabled, so it is for display only.
     */
    private JTextField  PMRMachineField            = null;
    private JPanel      PMRNamePanel               = null;

    private JLabel      PMRDescriptionLabel        = null;
    /**
     * This is an AWT TextArea, not a Swing component, and it supplies the PMR text.
     */
    private TextArea    PMRDescriptionTextArea     = null;
    private JPanel      PMRDescriptionPanel        = null;

    private TitledBorder PMRInnerPanelBorder       = null;
    private JPanel      PMRInnerPanel              = null;

    // Define the buttons and panel to hold them.
    private JButton     PMROKButton                = null;
    private JButton     PMRCancelButton            = null;
    private JPanel      PMRButtonPanel             = null;

    // The main panel for all of the GUI
    private JPanel      PMRPanel                   = null;


    /**
     * Show the frame! and set focus to the description text area.
     */

    /////////////////////////
    //
    //  show -- make frame visible
    //
    /////////////////////////
    public void show()
    {
        super.show();
        // Focus is requested after super.show(), because a component that is not yet visible
        // cannot take focus.
        getPMRDescriptionTextArea().requestFocus();

    }  // show


    /**
     * Whenever the remote managed objects change, show the name of the current
     * object in the machine field.  Keeps it current.
     */

    /////////////////////////
    //
    //  onChangeRemoteManagedObjects -- select this on change
    //
    /////////////////////////
    public void onChangeRemoteManagedObjects()
    {

		// call the parent first
		super.onChangeRemoteManagedObjects ();

        // re-enable the field
        getPMRMachineField().setEnabled(true);

		// update the machine name
		TWGRemoteManagedObject rmo = ((BaseFrame)this).getDataManager().getRemoteManagedObjects().getRmo();
		getPMRMachineField().setText(rmo == null ? "" : rmo.getName());

        // re-disable
        getPMRMachineField().setEnabled(false);

    }  // onChangeRemoteManagedObjects


    //////////////////////
    //
    // generatePMR -- filter and actually generate the pmr
    //
    //////////////////////
    private boolean generatePMR() {

        // stub name to use for pmr creation
        String evtName = "Electronic Service.Manual PMR";

        System.out.println("  evtName= ["+evtName+"] #### THIS IS HARD CODED");

        // There may be no current remote managed object. Without one no event can be created, so
        // the PMR is abandoned.
        TWGRemoteManagedObject rmo = ((BaseFrame)this).getDataManager().getRemoteManagedObjects().getRmo();
        if (rmo == null) {
            System.out.println("Could not generate PMR, failed to get remote managed object");
            return false;
        }

        // create the event
        TWGBaseEvent event = eServiceBaseEventGenerator.createEvent(evtName, rmo);
        // createEvent may return null, and the cast to TWGPartialEvent below would then fail.
        if (event == null) {
            System.out.println("Could not generate PMR, failed to create event");
            return false;
        }

        // we only know how to deal with partial events
        ((TWGPartialEvent)event).setTextTemplate(getPMRDescriptionTextArea().getText());
        // The event is printed after the description has been set as its text template, so the
        // printed form includes it.
        event.print();

        // allocate the event
        eServiceEventPMR pmr = new eServiceEventPMR(event);

        // look up the managed object by id
        long moid = ((TWGPartialEvent)event).getManagedObjectId();
        // The id is read from the event that was created for rmo. It is then resolved in the
        // enable store under the data manager's session.
        System.out.println("  moid="+moid);

        eServiceEnableManagedObject emo =
             eServiceEnableRemoteManager.getManagedObject(((BaseFrame)this).getDataManager().getEnableSessionId(),
                                                          moid);
        System.out.println("  managed object="+emo);

        // The managed object is required, because the contact and location lookups below take
        // their names from it. Each failure here and below returns false before transmit is
        // reached.
        if (emo == null) {
            System.out.println("Could not generate PMR, failed to get enabledmanaged object");
            return false;
        }

        // set the managed object
        pmr.setManagedObject(emo);

        // add the contact
        eServiceEnableContact contact =
            eServiceEnableRemoteManager.getContact(((BaseFrame)this).getDataManager().getEnableSessionId(),
                                                   emo.getContactName());
        System.out.println("  contact="+contact);

        // No PMR is sent without a contact for the managed object's contact name.
        if (contact == null) {
            System.out.println("Could not generate PMR, failed to get contact");
            return false;
        }
        pmr.setContact(contact);

        // add the location
        eServiceEnableLocation location =
            eServiceEnableRemoteManager.getLocation(((BaseFrame)this).getDataManager().getEnableSessionId(),
                                                          emo.getLocationName());
        System.out.println("  location="+location);

        // No PMR is sent without a location for the managed object's location name.
        if (location == null) {
            System.out.println("Could not generate PMR, failed to get location");
            return false;
        }
        pmr.setLocation(location);

        // generate and send the pmr to the correct backend server
        pmr.transmit(9);

        // True is returned once transmit has been called. actionPerformed closes the frame on
        // true.
        return true;

    }  // generatePMR


    ///////////////////////////
    //
    //  actionPerformed -- all of the GUI actions
    //
    ///////////////////////////
    public void actionPerformed(ActionEvent e)
    {

        // ok button
        if ( e.getSource() == getPMROKButton() ) {
            // Only a successful send closes the frame. On any failure the dialog stays open with
            // the typed description intact, so the user can retry or cancel.
            if (generatePMR()) {
                // cancel the current frame, stop receiving data ready events
                // and exit.

                consoleCancel();
            }
        }

        // cancel button
        if ( e.getSource() == getPMRCancelButton() ) {
            // cancel the current frame, stop receiving data ready events
            // and exit.
            consoleCancel();
        }

    }  // actionPerformed


    ///////////////////////
    //
    // PMRGenerator -- constructor
    //
    ///////////////////////
    PMRGenerator(BaseFrame managerFrame) {

        super(managerFrame);
        setTitle(Language.getResource ("PMRGenerator.Title"));

        // attach action listeners to the OK and Cancel buttons
        getPMROKButton().addActionListener(this);
        // Both listeners are attached to the cached button instances. actionPerformed identifies
        // the source by reference against the same getters, so each getter must keep returning one
        // instance.
        getPMRCancelButton().addActionListener(this);

    }  // PMRGenerator


    ///////////////////
    //
    //  buildView -- graphically construct frame
    //
    ///////////////////
    public Container buildView()
    {

        // build panel and update the data manager
        Container view = getPMRPanel();

        // The data manager refresh runs after the whole panel tree has been built, before the view
        // is returned.
        onChangeDataManager();
        return view;

    }  // buildView


    /////////////////////
    //
    // getFrameSize -- return frame size
    //
    /////////////////////
    public Dimension getFrameSize()
    {
        // The frame size is fixed at 500 wide by 450 high.
        return new Dimension(500, 450);

    }  // getFrameSize

    //////////////////// GUI COMPONENTS //////////////////


    ///////////////////////
    //
    //  getPMRMachineLabel -- build GUI component
    //
    ///////////////////////
    private JLabel getPMRMachineLabel()
    {

        // Each getter builds its component once and caches it. Later calls return the same
        // instance, which the layout and listeners rely on.
        if (PMRMachineLabel == null)
           {
              PMRMachineLabel = new JLabel();
              PMRMachineLabel.setText(Language.getResource ("PMRGenerator.MachineLabel"));
           }
        return PMRMachineLabel;

    }  // getPMRMachineLabel


    ///////////////////////
    //
    //  getPMRMachineField -- build GUI component
    //
    ///////////////////////
    private JTextField getPMRMachineField()
    {

        if (PMRMachineField == null)
           {
              // The field is created enabled. It is disabled only once
              // onChangeRemoteManagedObjects has run.
              PMRMachineField = new JTextField();
           }
        return PMRMachineField;

    }  // getPMRMachineField


    ///////////////////////
    //
    //  getPMRDescriptionLabel -- build GUI component
    //
    ///////////////////////
    private JLabel getPMRDescriptionLabel()
    {

        if (PMRDescriptionLabel == null)
           {
              PMRDescriptionLabel = new JLabel();
              PMRDescriptionLabel.setText(Language.getResource ("PMRGenerator.DescriptionLabel"));
           }
        return PMRDescriptionLabel;

    }  // getPMRDescriptionLabel


    ///////////////////////
    //
    //  getPMRNamePanel -- build GUI component
    //
    ///////////////////////
    private JPanel getPMRNamePanel()
    {

        if (PMRNamePanel == null)
           {
              PMRNamePanel = new JPanel();
              GridBagLayout PMRNamePanelLayout = new GridBagLayout();
              PMRNamePanel.setLayout(PMRNamePanelLayout);

              // Label weightx 0.1 against field weightx 1.0 gives nearly all extra width to the
              // machine field. The field's ipady of 2 adds 2 pixels of height.
              PMRNamePanel.add(getPMRMachineLabel(), new LoadGridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
                               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
              PMRNamePanel.add(getPMRMachineField(), new LoadGridBagConstraints(1, 1, 1, 1, 1.0, 0.1,
                               GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10), 0, 2));

              // The description label sits in row 2 under the machine label. The text area itself
              // lives in the separate description panel.
              PMRNamePanel.add(getPMRDescriptionLabel(), new LoadGridBagConstraints(0, 2, 1, 1, 0.1, 0.1,
                               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
           }
        return PMRNamePanel;

    }  // getPMRNamePanel


    ///////////////////////
    //
    //  getPMRDescriptionTextArea -- build GUI component
    //
    ///////////////////////
    private TextArea getPMRDescriptionTextArea()
    {

        if (PMRDescriptionTextArea == null)
           {

              PMRDescriptionTextArea = new TextArea();
              // The text starts empty. If nothing is typed, generatePMR sends an empty
              // description, since it does not check the text.
              PMRDescriptionTextArea.setText("");

           }  // null

        return PMRDescriptionTextArea;

    }  // getPMRDescriptionTextArea


    /////////////////////
    //
    // getPMRDescriptionPanel -- build GUI component
    //
    ////////////////////
    private JPanel getPMRDescriptionPanel() {

        if ( PMRDescriptionPanel == null )
        {
                PMRDescriptionPanel = new JPanel();
                GridBagLayout PMRDescriptionPanelLayout = new GridBagLayout();
                PMRDescriptionPanel.setLayout( PMRDescriptionPanelLayout );
                // The same etched border instance is also wrapped by the inner titled border.
                PMRDescriptionPanel.setBorder( OnlyEtchedBorder );

                PMRDescriptionPanel.add( getPMRDescriptionTextArea(),
                                                 new LoadGridBagConstraints( 0, 1, 1, 1, 0.1, 0.1,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                         new Insets(0, 0, 0, 0), 0, 0 ));
      

        }  // null

        return PMRDescriptionPanel;

    }  // getPMRDescriptionPanel



    ///////////////////////
    //
    //  getPMRInnerPanelBorder -- build GUI component
    //
    ///////////////////////
    private TitledBorder getPMRInnerPanelBorder()
    {

        if (PMRInnerPanelBorder == null)
           {
              // The title uses the bold 12 point dialog font over the shared etched border.
              PMRInnerPanelBorder = BorderFactory.createTitledBorder(OnlyEtchedBorder,
                                    Language.getResource ("PMRGenerator.InnerPanelBorder"),
                                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
           }
        return PMRInnerPanelBorder;

    }  // getPMRInnerPanelBorder


    ///////////////////////
    //
    //  getPMRInnerPanel -- build GUI component
    //
    ///////////////////////
    private JPanel getPMRInnerPanel()
    {

        if (PMRInnerPanel == null)
           {
              PMRInnerPanel = new JPanel();
              GridBagLayout InnerPanelLayout = new GridBagLayout();
              PMRInnerPanel.setLayout(InnerPanelLayout);
              PMRInnerPanel.setBorder(getPMRInnerPanelBorder());

              // Weighty 0.05 against 1.0 for the description panel gives almost all extra height
              // to the text area.
              PMRInnerPanel.add(getPMRNamePanel(),
                                new LoadGridBagConstraints(0, 0, 1, 1, 0.1, 0.05,
                                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
              // No top inset is used, so the text area sits directly below the name panel.
              PMRInnerPanel.add(getPMRDescriptionPanel(), new LoadGridBagConstraints(0, 1, 1, 1, 0.1, 1.0,
                                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));

           }
        return PMRInnerPanel;

    }  // getPMRInnerPanel


    ///////////////////////
    //
    //  getPMROKButton -- build GUI component
    //
    ///////////////////////
    private JButton getPMROKButton()
    {

        if (PMROKButton == null)
           {
              PMROKButton = new JButton();
              PMROKButton.setText(Language.getResource ("PMRGenerator.OKButton"));
           }
        return PMROKButton;

    }  // getPMROKButton


    ///////////////////////
    //
    //  getPMRCancelButton -- build GUI component
    //
    ///////////////////////
    private JButton getPMRCancelButton()
    {

        if (PMRCancelButton == null)
           {
              PMRCancelButton = new JButton();
              PMRCancelButton.setText(Language.getResource ("PMRGenerator.CancelButton"));
           }
        return PMRCancelButton;

    }  // getPMRCancelButton


    ///////////////////////
    //
    //  getPMRButtonPanel -- build GUI component
    //
    ///////////////////////
    private JPanel getPMRButtonPanel()
    {

        if (PMRButtonPanel == null)
           {
              PMRButtonPanel = new JPanel();
              GridBagLayout PMRButtonPanelLayout = new GridBagLayout();
              PMRButtonPanel.setLayout(PMRButtonPanelLayout);

              // OK takes weightx 1.0 and is anchored east, Cancel takes 0.025 and is anchored
              // west. The spare width falls to the left of OK, which keeps the two buttons
              // together on the right.
              PMRButtonPanel.add(getPMROKButton(), new LoadGridBagConstraints(0, 0, 1, 1, 1.0, 0.1,
                           GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
              PMRButtonPanel.add(getPMRCancelButton(), new LoadGridBagConstraints(1, 0, 1, 1, 0.025, 0.1,
                           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

           }
        return PMRButtonPanel;

    }  // getPMRButtonPanel


    ///////////////////////
    //
    //  getPMRPanel -- build GUI component
    //
    ///////////////////////
    private JPanel getPMRPanel()
    {

        if (PMRPanel == null)
           {
              PMRPanel = new JPanel();
              GridBagLayout PMRPanelLayout = new GridBagLayout();
              PMRPanel.setLayout(PMRPanelLayout);

              // Weighty 1.0 against 0.05 for the button panel lets the inner panel absorb nearly
              // all vertical growth.
              PMRPanel.add(getPMRInnerPanel(), new LoadGridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
              PMRPanel.add(getPMRButtonPanel(), new LoadGridBagConstraints(0, 1, 1, 1, 1.0, 0.05,
                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

           }
        return PMRPanel;

    }  // getPMRPanel

}  // PMRGenerator
