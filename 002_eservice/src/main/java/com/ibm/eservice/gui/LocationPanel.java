/*
 * Builds and runs a Swing form for one store location. The form has three parts: a group with the
 * location name and country, a group with two address lines and a postal code, and a checkbox for
 * the default flag below them. The constructor calls initialize, which lays out the two groups and
 * the checkbox in one column. Each widget is built on first request by its getter and cached in a
 * field, so the layout code, display and getLocationDetails all work on the same instances.
 * display copies a location into the widgets, getLocationDetails reads them back into a new
 * location, and onChangeDataManager reloads the country list.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.store.eServiceEnableLocation;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Used in the panels where details are needed about an {@link eServiceEnableLocation}.
 *
 */
public class LocationPanel extends BasePanel {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Bold 12-point Dialog font, shared by the titles of both group borders.
     */
    private Font BoldFont = new Font("Dialog", Font.BOLD, 12);
    /**
     * One etched border instance, created with the panel, that both titled borders wrap.
     */
    private javax.swing.border.Border OnlyEtchedBorder = BorderFactory.createEtchedBorder();
    /**
     * The widget fields stay null until their getter first runs; that getter then creates,
     * configures and caches the component.
     */
    private JTextField ivjAddressLine1Field = null;
    private javax.swing.JLabel ivjAddressLine1Label = null;
    private JTextField ivjAddressLine2Field = null;
    private javax.swing.JLabel ivjAddressLine2Label = null;
    private CountryCombo ivjCountryComboBox = null;
    private javax.swing.JLabel ivjCountryLabel = null;
    /**
     * Holds the checkbox for the location's default flag; it is built by getDefaultCombo and read
     * and written by display and getLocationDetails.
     */
    private javax.swing.JCheckBox ivjDefaultCombo = null;
    private JTextField ivjLocationField = null;
    private javax.swing.JLabel ivjLocationLabel = null;

    private JTextField ivjPostCodeField = null;
    private javax.swing.JLabel ivjPostCodeLabel = null;
    /**
     * The two group panels: JPanel1 holds name and country under the required title, and JPanel2
     * holds the address lines and postal code under the optional title.
     */
    private JPanel ivjJPanel1 = null;
    private JPanel ivjJPanel2 = null;

    /**
     * Titled borders, created on first use by getRequiredBorder and getOptionalBorder and then
     * reused.
     */
    private Border RequiredBorder = null;
    private Border OptionalBorder = null;

    /**
     * Refills the country combo from the current data manager so its entries match the new country
     * set. It goes through the getter, so the combo is created first if no layout code has asked
     * for it yet.
     */
    public void onChangeDataManager() {
        getCountryComboBox().onChangeCountrySet(getDataManager());
    }

    LocationPanel(BaseFrame managerFrame) {
        // The superclass must be set up first, because initialize builds the country combo, and
        // that combo calls the inherited getDataManager().
        super(managerFrame);
        initialize();
    }

    /**
     * Fill in the fields specifying loaded location details
     */
    void display(eServiceEnableLocation l) {
        // Copies each property of l into its widget, and l must not be null. The country is passed
        // as an ISO code, so the combo selects the entry with that code rather than matching
        // display text.
        getLocationField().setText(l.getName());

        getAddressLine1Field().setText(l.getAddress1());

        getAddressLine2Field().setText(l.getAddress2());

        getCountryComboBox().setSelectedISOCode(l.getCountry());

        getPostCodeField().setText(l.getZip());

        // The stored default flag sets the checkbox, and getLocationDetails reads it back through
        // isSelected.
        getDefaultCombo().setSelected(l.getIsDefault());
    }

    /**
     * Return the AddressLine1Field property value.
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getAddressLine1Field() {
        // Lazy creation: the first call builds and caches the field, and later calls return the
        // same instance, which keeps the laid-out widget and the one read by getLocationDetails
        // identical.
        if(ivjAddressLine1Field == null) {
            try {
                // Created as a LimitJTextField but typed as JTextField, so callers see only the
                // JTextField API.
                ivjAddressLine1Field = new LimitJTextField();
                ivjAddressLine1Field.setName("AddressLine1Field");
                ivjAddressLine1Field.setText("");
                ivjAddressLine1Field.setHorizontalAlignment(javax.swing.JTextField.LEFT);
            }
            catch(Throwable ivjExc) {
                // Any Throwable during setup goes to the inherited handleException instead of
                // propagating. If the constructor itself throws, the field stays null and this
                // getter returns null.
                handleException(ivjExc);
            }
        }
        return ivjAddressLine1Field;
    }

    /**
     * Return the AddressLine1Label property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getAddressLine1Label() {
        if(ivjAddressLine1Label == null) {
            try {
                ivjAddressLine1Label = new javax.swing.JLabel();
                ivjAddressLine1Label.setName("AddressLine1Label");
                // The label text comes from the Language resources under this key, so the wording
                // follows whatever resource set Language provides.
                ivjAddressLine1Label.setText(Language.getResource("LocationPanel.AddressLine1Label"));
                ivjAddressLine1Label.setForeground(Color.black);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAddressLine1Label;
    }

    /**
     * Return the AddressLine2Field property value.
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getAddressLine2Field() {
        if(ivjAddressLine2Field == null) {
            try {
                ivjAddressLine2Field = new LimitJTextField();
                ivjAddressLine2Field.setName("AddressLine2Field");
                ivjAddressLine2Field.setText("");
                ivjAddressLine2Field.setHorizontalAlignment(javax.swing.JTextField.LEFT);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAddressLine2Field;
    }

    /**
     * Return the AddressLine2Label property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getAddressLine2Label() {
        if(ivjAddressLine2Label == null) {
            try {
                ivjAddressLine2Label = new javax.swing.JLabel();
                ivjAddressLine2Label.setName("AddressLine2Label");
                ivjAddressLine2Label.setText(Language.getResource("LocationPanel.AddressLine2Label"));
                ivjAddressLine2Label.setForeground(Color.black);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAddressLine2Label;
    }

    /**
     * Return the CountryComboBox property value.
     * 
     * @return CountryCombo
     */
    CountryCombo getCountryComboBox() {
        // Same lazy pattern as the text fields, but the combo is also filled from the data manager
        // the moment it is created. Because initialize reaches this getter through getJPanel1, the
        // data manager is consulted during construction.
        if(ivjCountryComboBox == null) {
            try {
                ivjCountryComboBox = new CountryCombo();
                ivjCountryComboBox.setName("CountryComboBox");
                // This first fill uses the data manager current at creation; later changes arrive
                // through onChangeDataManager.
                ivjCountryComboBox.onChangeCountrySet(getDataManager());
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCountryComboBox;
    }

    /**
     * Return the CountryLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getCountryLabel() {
        if(ivjCountryLabel == null) {
            try {
                ivjCountryLabel = new javax.swing.JLabel();
                ivjCountryLabel.setName("CountryLabel");
                ivjCountryLabel.setText(Language.getResource("LocationPanel.CountryLabel"));
                ivjCountryLabel.setForeground(Color.black);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCountryLabel;
    }

    /**
     * Return the DefaultCombo property value.
     * 
     * @return javax.swing.JCheckBox
     */
    private javax.swing.JCheckBox getDefaultCombo() {
        if(ivjDefaultCombo == null) {
            try {
                ivjDefaultCombo = new javax.swing.JCheckBox();
                ivjDefaultCombo.setName("DefaultCombo");
                ivjDefaultCombo.setText(Language.getResource("LocationPanel.DefaultCheckBoxLabel"));
                // An alignment value of 0 is SwingConstants.CENTER. Combined with the BOTH fill
                // set in initialize, the checkbox text sits centred across the panel width.
                ivjDefaultCombo.setHorizontalAlignment(0);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDefaultCombo;
    }

    /**
     * Return the RequiredBorder property value.
     * 
     * @return javax.swing.border.Border
     */
    private javax.swing.border.Border getRequiredBorder() {
        // Built once: the shared etched border gets a localized title at the top with default
        // justification, in the bold font. Later calls return the cached border.
        if(RequiredBorder == null) RequiredBorder = BorderFactory.createTitledBorder(OnlyEtchedBorder, Language.getResource("LocationPanel.RequiredBorder"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
        return RequiredBorder;
    }

    /**
     * Return the OptionalBorder property value.
     * 
     * @return javax.swing.border.Border
     */
    private javax.swing.border.Border getOptionalBorder() {
        // Same construction as the required border but with the optional-group title key. Both
        // borders share the same etched border and font objects.
        if(OptionalBorder == null) OptionalBorder = BorderFactory.createTitledBorder(OnlyEtchedBorder, Language.getResource("LocationPanel.OptionalBorder"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
        return OptionalBorder;
    }

    /**
     * Return the JPanel1 property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        // The four constraint objects are allocated on every call but only filled and used on the
        // first call, when the panel is built.
        java.awt.GridBagConstraints constraintsLocationLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLocationField = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsCountryLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsCountryComboBox = new java.awt.GridBagConstraints();

        if(ivjJPanel1 == null) {
            try {
                // The field must be assigned before the adds below. They call getJPanel1() again,
                // and that nested call sees a non-null field and returns this same panel instead
                // of recursing.
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setBorder(getRequiredBorder());
                ivjJPanel1.setLayout(new java.awt.GridBagLayout());

                // Two-column grid with labels in column 0 anchored west and inputs in column 1
                // anchored east, in rows 0 (name) and 1 (country).
                constraintsLocationLabel.gridx = 0;
                constraintsLocationLabel.gridy = 0;
                constraintsLocationLabel.gridwidth = 1;
                constraintsLocationLabel.gridheight = 1;
                constraintsLocationLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsLocationLabel.anchor = GridBagConstraints.WEST;
                // Label and input both have weightx 1.0, so extra width in this group is split
                // evenly between the two columns. For example, 40 spare pixels gives 20 to each.
                constraintsLocationLabel.weightx = 1.0;
                constraintsLocationLabel.weighty = 0;
                // The top row has 10 px above and the bottom row has 10 px below. The inner edges
                // each get 5 px, so rows are 5 + 5 = 10 px apart, matching the outer padding.
                constraintsLocationLabel.insets = new Insets(10, 10, 5, 0);

                getJPanel1().add(getLocationLabel(), constraintsLocationLabel);

                constraintsLocationField.gridx = 1;
                constraintsLocationField.gridy = 0;
                constraintsLocationField.gridwidth = 1;
                constraintsLocationField.gridheight = 1;
                constraintsLocationField.fill = GridBagConstraints.HORIZONTAL;
                constraintsLocationField.anchor = GridBagConstraints.EAST;
                constraintsLocationField.weightx = 1.0;
                constraintsLocationField.weighty = 0;
                // The right inset of 10 on input cells and the left inset of 10 on label cells
                // give equal 10 px margins at both sides of the group.
                constraintsLocationField.insets = new Insets(10, 0, 5, 10);

                getJPanel1().add(getLocationField(), constraintsLocationField);

                constraintsCountryLabel.gridx = 0;
                constraintsCountryLabel.gridy = 1;
                constraintsCountryLabel.gridwidth = 1;
                constraintsCountryLabel.gridheight = 1;
                constraintsCountryLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsCountryLabel.anchor = GridBagConstraints.WEST;
                constraintsCountryLabel.weightx = 1.0;
                constraintsCountryLabel.weighty = 0;
                constraintsCountryLabel.insets = new Insets(5, 10, 10, 0);

                getJPanel1().add(getCountryLabel(), constraintsCountryLabel);

                constraintsCountryComboBox.gridx = 1;
                constraintsCountryComboBox.gridy = 1;
                constraintsCountryComboBox.gridwidth = 1;
                constraintsCountryComboBox.gridheight = 1;
                constraintsCountryComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsCountryComboBox.anchor = GridBagConstraints.EAST;
                constraintsCountryComboBox.weightx = 1.0;
                constraintsCountryComboBox.weighty = 0;
                constraintsCountryComboBox.insets = new Insets(5, 0, 10, 10);

                getJPanel1().add(getCountryComboBox(), constraintsCountryComboBox);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the JPanel2 property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        // As in getJPanel1, these constraints are created on each call but only used when the
        // panel is first built.
        java.awt.GridBagConstraints constraintsAddressLine1Label = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsAddressLine1Field = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsAddressLine2Label = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsAddressLine2Field = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsPostCodeLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsPostCodeField = new java.awt.GridBagConstraints();

        if(ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setBorder(getOptionalBorder());
                ivjJPanel2.setLayout(new java.awt.GridBagLayout());

                constraintsAddressLine1Label.gridx = 0;
                constraintsAddressLine1Label.gridy = 0;
                constraintsAddressLine1Label.gridwidth = 1;
                constraintsAddressLine1Label.gridheight = 1;
                constraintsAddressLine1Label.fill = GridBagConstraints.HORIZONTAL;
                constraintsAddressLine1Label.anchor = GridBagConstraints.WEST;
                constraintsAddressLine1Label.weightx = 1.0;
                constraintsAddressLine1Label.weighty = 0;
                constraintsAddressLine1Label.insets = new Insets(10, 10, 5, 0);

                getJPanel2().add(getAddressLine1Label(), constraintsAddressLine1Label);

                constraintsAddressLine1Field.gridx = 1;
                constraintsAddressLine1Field.gridy = 0;
                constraintsAddressLine1Field.gridwidth = 1;
                constraintsAddressLine1Field.gridheight = 1;
                constraintsAddressLine1Field.fill = GridBagConstraints.HORIZONTAL;
                constraintsAddressLine1Field.anchor = GridBagConstraints.EAST;
                // Input cells weigh 5.0 against 1.0 for labels, and GridBagLayout gives each
                // column the largest weight in it. Extra width therefore splits 1:5, so 60 spare
                // pixels gives 10 to the label column and 50 to the field column.
                constraintsAddressLine1Field.weightx = 5.0;
                constraintsAddressLine1Field.weighty = 0;
                constraintsAddressLine1Field.insets = new Insets(10, 0, 5, 10);

                getJPanel2().add(getAddressLine1Field(), constraintsAddressLine1Field);

                constraintsAddressLine2Label.gridx = 0;
                constraintsAddressLine2Label.gridy = 1;
                constraintsAddressLine2Label.gridwidth = 1;
                constraintsAddressLine2Label.gridheight = 1;
                constraintsAddressLine2Label.fill = GridBagConstraints.HORIZONTAL;
                constraintsAddressLine2Label.anchor = GridBagConstraints.WEST;
                constraintsAddressLine2Label.weightx = 1.0;
                constraintsAddressLine2Label.weighty = 0;
                // The middle row uses 5 px above and below, so every pair of rows is 5 + 5 = 10 px
                // apart. The first and last rows keep 10 px against the border.
                constraintsAddressLine2Label.insets = new Insets(5, 10, 5, 0);

                getJPanel2().add(getAddressLine2Label(), constraintsAddressLine2Label);

                constraintsAddressLine2Field.gridx = 1;
                constraintsAddressLine2Field.gridy = 1;
                constraintsAddressLine2Field.gridwidth = 1;
                constraintsAddressLine2Field.gridheight = 1;
                constraintsAddressLine2Field.fill = GridBagConstraints.HORIZONTAL;
                constraintsAddressLine2Field.anchor = GridBagConstraints.EAST;
                constraintsAddressLine2Field.weightx = 5.0;
                constraintsAddressLine2Field.weighty = 0;
                constraintsAddressLine2Field.insets = new Insets(5, 0, 5, 10);

                getJPanel2().add(getAddressLine2Field(), constraintsAddressLine2Field);

                constraintsPostCodeLabel.gridx = 0;
                constraintsPostCodeLabel.gridy = 2;
                constraintsPostCodeLabel.gridwidth = 1;
                constraintsPostCodeLabel.gridheight = 1;
                constraintsPostCodeLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsPostCodeLabel.anchor = GridBagConstraints.WEST;
                constraintsPostCodeLabel.weightx = 1.0;
                constraintsPostCodeLabel.weighty = 0;
                constraintsPostCodeLabel.insets = new Insets(5, 10, 10, 0);

                getJPanel2().add(getPostCodeLabel(), constraintsPostCodeLabel);

                constraintsPostCodeField.gridx = 1;
                constraintsPostCodeField.gridy = 2;
                constraintsPostCodeField.gridwidth = 1;
                constraintsPostCodeField.gridheight = 1;
                constraintsPostCodeField.fill = GridBagConstraints.HORIZONTAL;
                constraintsPostCodeField.anchor = GridBagConstraints.EAST;
                constraintsPostCodeField.weightx = 5.0;
                constraintsPostCodeField.weighty = 0;
                constraintsPostCodeField.insets = new Insets(5, 0, 10, 10);

                getJPanel2().add(getPostCodeField(), constraintsPostCodeField);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    /**
     * Build a location from the values currently entered in the fields.
     * 
     * @return the location described by the panel
     */
    eServiceEnableLocation getLocationDetails() {
        // Builds a fresh location on every call instead of changing the one passed to display. Any
        // value of a displayed location that this panel has no widget for is not carried into the
        // result.
        eServiceEnableLocation l = new eServiceEnableLocation();

        // Text is taken exactly as entered; empty fields give empty strings, and no trimming or
        // validation happens here.
        l.setName(getLocationField().getText());
        l.setAddress1(getAddressLine1Field().getText());
        l.setAddress2(getAddressLine2Field().getText());
        // The country is stored as the ISO code of the selected combo entry, which mirrors how
        // display selects it. The cast assumes the combo returns a String.
        l.setCountry((String) getCountryComboBox().getSelectedISOCode());
        l.setZip(getPostCodeField().getText());
        // The checkbox state becomes the location's default flag.
        l.setIsDefault(getDefaultCombo().isSelected());

        return l;
    }

    /**
     * Return the LocationField property value.
     * 
     * @return javax.swing.JTextField
     */
    JTextField getLocationField() {
        if(ivjLocationField == null) {
            try {
                ivjLocationField = new LimitJTextField();
                ivjLocationField.setName("LocationField");
                ivjLocationField.setText("");
                ivjLocationField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLocationField;
    }

    /**
     * Return the LocationLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLocationLabel() {
        if(ivjLocationLabel == null) {
            try {
                ivjLocationLabel = new javax.swing.JLabel();
                ivjLocationLabel.setName("LocationLabel");
                ivjLocationLabel.setText(Language.getResource("LocationPanel.LocationLabel"));
                ivjLocationLabel.setForeground(Color.black);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLocationLabel;
    }

    /**
     * Return the PostCodeField property value.
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getPostCodeField() {
        if(ivjPostCodeField == null) {
            try {
                ivjPostCodeField = new LimitJTextField();
                ivjPostCodeField.setName("PostCodeField");
                ivjPostCodeField.setText("");
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPostCodeField;
    }

    /**
     * Return the PostCodeLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPostCodeLabel() {
        if(ivjPostCodeLabel == null) {
            try {
                ivjPostCodeLabel = new javax.swing.JLabel();
                ivjPostCodeLabel.setName("PostCodeLabel");
                ivjPostCodeLabel.setText(Language.getResource("LocationPanel.PostZipCodeLabel"));
                ivjPostCodeLabel.setForeground(Color.black);
            }
            catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPostCodeLabel;
    }

    /**
     * initialize the component.
     */
    private void initialize() {
        // Lays out the outer panel as a single grid column: the required group in row 0, the
        // optional group in row 1 and the default checkbox in row 2.
        java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsDefaultCombo = new java.awt.GridBagConstraints();

        setName("LocationPanel");
        setLayout(new java.awt.GridBagLayout());
        // Initial size only; a parent container with a layout manager can resize the panel.
        setSize(372, 301);

        constraintsJPanel1.gridx = 0;
        constraintsJPanel1.gridy = 0;
        constraintsJPanel1.gridwidth = 1;
        constraintsJPanel1.gridheight = 1;
        // Both groups fill their cells and have weighty 1.0, so extra height is shared equally
        // between them. For example, 80 spare pixels gives 40 to each.
        constraintsJPanel1.fill = GridBagConstraints.BOTH;
        constraintsJPanel1.anchor = GridBagConstraints.CENTER;
        constraintsJPanel1.weightx = 1.0;
        constraintsJPanel1.weighty = 1.0;
        // The first group has 10 px above and the second 10 px below, with 5 px on each inner
        // edge, so the groups sit 10 px apart with 10 px side margins.
        constraintsJPanel1.insets = new Insets(10, 10, 5, 10);

        // Calling getJPanel1 here builds the name field, the country label and the country combo
        // too. That is when the combo first loads countries from the data manager.
        add(getJPanel1(), constraintsJPanel1);

        constraintsJPanel2.gridx = 0;
        constraintsJPanel2.gridy = 1;
        constraintsJPanel2.gridwidth = 1;
        constraintsJPanel2.gridheight = 1;
        constraintsJPanel2.fill = GridBagConstraints.BOTH;
        constraintsJPanel2.anchor = GridBagConstraints.CENTER;
        constraintsJPanel2.weightx = 1.0;
        constraintsJPanel2.weighty = 1.0;
        constraintsJPanel2.insets = new Insets(5, 10, 10, 10);

        add(getJPanel2(), constraintsJPanel2);

        constraintsDefaultCombo.gridx = 0;
        constraintsDefaultCombo.gridy = 2;
        // The checkbox spans two grid columns, although the other rows of this outer grid use only
        // column 0.
        constraintsDefaultCombo.gridwidth = 2;
        constraintsDefaultCombo.gridheight = 1;
        constraintsDefaultCombo.fill = GridBagConstraints.BOTH;
        constraintsDefaultCombo.anchor = GridBagConstraints.CENTER;
        // Zero weights keep the checkbox at its preferred height, so all spare height goes to the
        // two groups above it.
        constraintsDefaultCombo.weightx = 0.0;
        constraintsDefaultCombo.weighty = 0.0;
        // 10 px above and below separate the checkbox from the optional group and from the panel's
        // lower edge; there is no side inset, so its centred text uses the full width.
        constraintsDefaultCombo.insets = new Insets(10, 0, 10, 0);

        add(getDefaultCombo(), constraintsDefaultCombo);
    }
}
