/*
 * Frame for entering a location: a LocationPanel sits above a row holding OK and Cancel, and each
 * component is created lazily by its getter. The constructor registers this frame on both buttons,
 * the country combo and the name field's document, so every edit or selection re-runs
 * checkOkButtonEnablement, which enables OK only with a non-empty name and a selected country. OK
 * starts a background activity that passes the panel's location to addUpdateLocation in the
 * DataManager's enable session; on success it marks the data changed and calls consoleCancel, the
 * same call Cancel makes.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableLocation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//--------------------------------------------------------------------------------
//
// LocationFrame is used to create a new location.
//--------------------------------------------------------------------------------

public class LocationFrame 
    extends BaseFrame
    implements ActionListener, DocumentListener
{
              static final private String COPYRIGHT =
              "(C) IBM Corp. 2000";
    /**
     * Each component is null until its getter first builds it and is reused after that, so code
     * reaches them through the getters.
     */
    private JPanel		ivjJFrameContentPane = null;
    private LocationPanel	ivjlocationPanel = null;
    private JButton		ivjCancel = null;
    private JPanel		ivjJPanel1 = null;
	
    private JButton ivjOK = null;		// OK button
//---------------------------------------

//--------------------------------------------------------------------------------
  LocationFrame (BaseFrame managerFrame)
  {
      super (managerFrame);
      setName ("LocationFrame");
      setTitle (Language.getResource("LocationFrame.Title"));
      // Calling the getters here builds the panel and both buttons during construction, so the
      // listeners are attached before the frame can be shown.
      initConnections();
  }



//--------------------------------------------------------------------------------
  public void show()
  {
      super.show();

      // Focus goes to the name field first; when display() has disabled it for an already named
      // location, transferFocus passes focus to the next component instead.
      Component c = getlocationPanel().getLocationField();
      c.requestFocus();
      if (! c.isEnabled())  // Skip to next field if location name disabled
      {
        c.transferFocus();
      }
  }


  //--------------------------------------------------------------------------------
  // void display (eServiceEnableLocation)
  //
  // Sets up the location details and disables the location name if set
  //--------------------------------------------------------------------------------

    void display (eServiceEnableLocation location)
    {
      getlocationPanel().display(location);
       // The location must be non-null. A name counts as set when it is non-null and not empty,
       // and the field is then locked so this frame cannot rename it.
       if (location.getName() != null && !location.getName().equals(""))
      {
        getlocationPanel().getLocationField().setEnabled(false);
      }
    }


//--------------------------------------------------------------------------------
// void checkOkButtonEnablement()
//
// Enables OK only when a location name is entered and a country is selected.
//--------------------------------------------------------------------------------
  void checkOkButtonEnablement()
  {
    // getText returns an empty string, not null, for an empty field, so this catches the cleared
    // case; a name of only spaces still passes.
    if (getlocationPanel().getLocationField().getText().equals(""))
    {
      getOK().setEnabled (false);
      return;
    }
    // Index -1 means no selection. Example: with "Lab" typed but no country picked OK stays
    // disabled; picking a country fires the combo action, re-runs this check and enables OK.
    if (getlocationPanel().getCountryComboBox().getSelectedIndex() == -1)
    {
      getOK().setEnabled (false);
      return;
    }
    getOK().setEnabled (true);
  }


  //--------------------------------------------------------------------------------
  // void insertUpdate (DocumentEvent)
  //
  // Called when the location field document changes
  //--------------------------------------------------------------------------------

    public void insertUpdate(DocumentEvent e)
    {
      // Insert, remove and attribute changes all re-run the same check, so OK tracks the name
      // field whether text is typed, pasted, deleted or set from code.
      checkOkButtonEnablement();
    }


  //--------------------------------------------------------------------------------
  // void removeUpdate (DocumentEvent)
  //
  // Called when the location field document changes
  //--------------------------------------------------------------------------------

    public void removeUpdate(DocumentEvent e)
    {
      checkOkButtonEnablement();
    }


  //--------------------------------------------------------------------------------
  // void changedUpdate (DocumentEvent)
  //
  // Called when the location field document changes
  //--------------------------------------------------------------------------------

    public void changedUpdate(DocumentEvent e)
    {
      checkOkButtonEnablement();
    }


//--------------------------------------------------------------------------------
//void actionPerformed(java.awt.event.ActionEvent e)
//
//--------------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e)
	{
		// The three source checks are independent ifs compared by identity, and anything thrown by
		// any branch, including the activity start, goes to handleException rather than
		// propagating out of the listener.
		try {
			if (e.getSource () == getOK ())
			{
				oK_ActionEvents();
			}
			if (e.getSource () == getCancel ())
			{
				consoleCancel();
			}
			if (e.getSource () == getlocationPanel().getCountryComboBox())
			{
				checkOkButtonEnablement();
			}
                }
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


    private JButton getCancel() {
	if (ivjCancel == null) {
	    try {
		ivjCancel = new JButton();
		ivjCancel.setName("Cancel");
		ivjCancel.setText(Language.getResource("LocationFrame.CancelButton"));
		// 4 is SwingConstants.RIGHT, so the button text is right-aligned.
		ivjCancel.setHorizontalAlignment(4);
	    } catch (Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjCancel;
    }


    private JPanel getJFrameContentPane() {
	GridBagConstraints locationPanelConstraints = new GridBagConstraints();
	GridBagConstraints panelConstraints = new GridBagConstraints();
	if (ivjJFrameContentPane == null) {
	    try {
		ivjJFrameContentPane = new JPanel();
		ivjJFrameContentPane.setName("JFrameContentPane");
		ivjJFrameContentPane.setLayout(new GridBagLayout());
		locationPanelConstraints.gridx = 1;
		locationPanelConstraints.gridy = 1;
		locationPanelConstraints.gridwidth = 1;
		locationPanelConstraints.gridheight = 1;
		// The location panel takes weight 1.0 in both directions, so all extra space when the
		// frame is resized goes to it.
		locationPanelConstraints.fill = GridBagConstraints.BOTH;
		locationPanelConstraints.anchor = GridBagConstraints.CENTER;
		locationPanelConstraints.weightx = 1.0;
		locationPanelConstraints.weighty = 1.0;
		// The field was assigned above, so this nested getter call returns the new pane instead of
		// building another one.
		getJFrameContentPane().add(getlocationPanel(), locationPanelConstraints);
		panelConstraints.gridx = 1;
		panelConstraints.gridy = 2;
		panelConstraints.gridwidth = 1;
		panelConstraints.gridheight = 1;
		panelConstraints.fill = GridBagConstraints.BOTH;
		panelConstraints.anchor = GridBagConstraints.CENTER;
		// Zero weights keep the button row at its preferred height, with 10 pixels above and below
		// it.
		panelConstraints.weightx = 0.0;
		panelConstraints.weighty = 0.0;
		panelConstraints.insets = new Insets(10, 0, 10, 0);
		getJFrameContentPane().add(getJPanel1(), panelConstraints);
	    } catch (Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjJFrameContentPane;
    }


    private JPanel getJPanel1() {
	GridBagConstraints oKButtonConstraints = new GridBagConstraints();
	GridBagConstraints cancelButtonConstraints = new GridBagConstraints();
	if (ivjJPanel1 == null) {
	    try {
		ivjJPanel1 = new JPanel();
		ivjJPanel1.setName("JPanel1");
		ivjJPanel1.setLayout(new GridBagLayout());
		oKButtonConstraints.gridx = 0;
		oKButtonConstraints.gridy = 0;
		oKButtonConstraints.gridwidth = 1;
		oKButtonConstraints.gridheight = 1;
		oKButtonConstraints.anchor = GridBagConstraints.CENTER;
		// Equal x-weights split spare width evenly between the two cells, each button centred in
		// its half; the inner insets leave 20 pixels between the buttons, 10 from each side.
		oKButtonConstraints.weightx = 1.0;
		oKButtonConstraints.weighty = 0.0;
		oKButtonConstraints.insets = new Insets(5, 5, 5, 10);
		getJPanel1().add(getOK(), oKButtonConstraints);
		cancelButtonConstraints.gridx = 1;
		cancelButtonConstraints.gridy = 0;
		cancelButtonConstraints.gridwidth = 1;
		cancelButtonConstraints.gridheight = 1;
		cancelButtonConstraints.anchor = GridBagConstraints.CENTER;
		cancelButtonConstraints.weightx = 1.0;
		cancelButtonConstraints.weighty = 0.0;
		cancelButtonConstraints.insets = new Insets(5, 10, 5, 5);
		getJPanel1().add(getCancel(), cancelButtonConstraints);
	    } catch (Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjJPanel1;
    }


    private LocationPanel getlocationPanel() {
	if (ivjlocationPanel == null) {
	    try {
		ivjlocationPanel = new LocationPanel(this);
		ivjlocationPanel.setName("locationPanel");
	    } catch (Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjlocationPanel;
    }


	private JButton getOK() {
		if (ivjOK == null) {
			try {
				ivjOK = new JButton();
				ivjOK.setName("OK");
				ivjOK.setText(Language.getResource("LocationFrame.OKButton"));
				// OK starts disabled and is enabled only by checkOkButtonEnablement once a name
				// and a country are present.
				ivjOK.setEnabled(false);
			}
			catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOK;
	}


  //--------------------------------------------------------------------------------
  // void initConnections()
  //
  // Initialisation in addition to default GUI-builder code
  //--------------------------------------------------------------------------------

    private void initConnections()
    {
      getOK().addActionListener(this);
      getCancel().addActionListener(this);
      // Listening on the document rather than the field reports every text change, including ones
      // made by setText.
      getlocationPanel().getLocationField().getDocument().addDocumentListener(this);
      getlocationPanel().getCountryComboBox().addActionListener(this);
    }

    
//--------------------------------------------------------------------------------
//Container buildView()
//
//--------------------------------------------------------------------------------

  public Container buildView()
  {
    return getJFrameContentPane();
  }


//--------------------------------------------------------------------------------
//Dimension getFrameSize()
//
//--------------------------------------------------------------------------------

  public Dimension getFrameSize()
  {
    // Fixed frame size of 600 by 400 pixels.
    return new Dimension(600, 400);
  }


  //--------------------------------------------------------------------------------
  // void oK_ActionEvents()
  //
  // Waits until no activities are pending, then requests the activity manager to
  // start a newLocation activity. On success the dataManager is notified, and the
  // console frame closed down.
  //--------------------------------------------------------------------------------

    private void oK_ActionEvents()
    {
      // The start lock stays held from the check to the start, so no other activity can start in
      // between. While another activity runs, the press is ignored and OK stays enabled.
      synchronized (getActivityManager().getStartLock())
      {
        if (getActivityManager().size() != 0)
        {
          System.out.println ("ok: Activities still running, press OK again later.");
          return;
        }

        // The activity is named newLocation; the location details are read from the panel inside
        // run, when the activity executes, not when OK is pressed.
        getActivityManager().startActivity
        (
          new RunnableActivity (getActivityManager(), "newLocation")
          {
            public void run()
            {
              setStatus ("Creating location...");
              eServiceEnableLocation l = getlocationPanel().getLocationDetails();
              // Uses the DataManager's current enable session id, the same session its commit and
              // rollback methods close.
              if (eServiceEnableRemoteManager.addUpdateLocation(getDataManager().getEnableSessionId(), l))
              {
                // The activity is marked complete before hasChanged; hasChanged sets the changed
                // flag, which enables the Apply component and notifies data listeners with true,
                // but only on the first change, since setChanged ignores a value it already holds.
                complete();
                getDataManager().hasChanged();     
                consoleCancel();
              }
              else
              {
                // consoleCancel is skipped on failure, so the entered details are left in the
                // panel.
                abort("Could not create location");
              }
            }
          }
        );
      }
    }
}
