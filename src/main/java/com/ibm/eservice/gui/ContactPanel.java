/*
 * Builds a Swing form for one contact record and copies data between it and an
 * eServiceEnableContact. The constructor calls initialize, which adds two bordered subpanels from
 * getJPanel1 and getJPanel2 plus a check box to a GridBagLayout. Every component comes from a lazy
 * getter that creates it once and keeps it in a field, so later calls from the layout code,
 * display and getContact all share the same instance. display pushes a contact's values into the
 * components, and getContact reads them back into a new contact object. The country combo box
 * takes its country set from the base panel's data manager when it is created, and again whenever
 * onChangeDataManager is called.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.store.eServiceEnableContact;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * <code>ContactPanel</code> displays and collects contact data.
 * <P>
 * The panel holds two titled subpanels laid out with a
 * <code>GridBagLayout</code>: one with the required fields (name, telephone,
 * company name, company telephone and eMail) and one with the optional
 * fields (address lines, country, pager and fax), followed by a check box
 * marking the contact as the default one.
 */
public class ContactPanel extends BasePanel {


	private static final String COPYRIGHT = "(C) Example Corp. 2000";
	
	/**
	 * Title font for both subpanel borders. Field initializers run before the constructor body
	 * calls initialize, so this font already exists when getRequiredBorder and getOptionalBorder
	 * first use it.
	 */
	private Font BoldFont = new Font("Dialog", Font.BOLD, 12);

	private Border OnlyEtchedBorder = BorderFactory.createEtchedBorder();
	/**
	 * <code>ivjJPanel1</code> contains labels and fields for the 
	 * name, telephone, company name, company telephone and eMail of the contact.
	 */
	private JPanel ivjJPanel1 = null;
	/**
	 * <code>ivjJPanel2</code> contains labels and fields for the 
	 * address of the contact.
	 */
	private JPanel ivjJPanel2 = null;
	
	private JPanel ivjJPanel3 = null;

	/**
	 * Each component field starts null and is filled by its getter on first call. Other code
	 * should go through the getters rather than read these fields directly, since a field may
	 * still be null before its getter has run.
	 */
	private  JLabel ivjNameLabel = null;
	private  JTextField ivjNameField = null;
	private  JLabel ivjTelephoneLabel = null;
	private  JTextField ivjTelephoneField = null;
	private  JLabel ivjCompanyNameLabel = null;
	private  JTextField ivjCompanyNameField = null;
	private  JLabel ivjCompanyTelephoneLabel = null;
	private  JTextField ivjCompanyTelephoneField = null;
	private  JLabel ivjAddressLine1Label = null;
	private  JTextField ivjAddressLine1Field = null;
	private  JLabel ivjAddressLine2Label = null;
	private  JTextField ivjAddressLine2Field = null;
	private  JLabel ivjCountryCodeLabel = null;
	private  CountryCombo ivjCountryComboBox = null;
	private  JLabel ivjPagerLabel = null;
	private  JTextField ivjPagerField = null;
	private  JLabel ivjFaxLabel = null;
	private  JTextField ivjFaxField = null;
	private  JLabel ivjemailLabel = null;
	private  JTextField ivjemailField = null;
	private  JCheckBox ivjDefaultCheckBox = null;
	/**
	 * Cached titled borders, built on the first call of their getters; RequiredBorder is set on
	 * ivjJPanel1 and OptionalBorder on ivjJPanel2.
	 */
	private Border RequiredBorder = null;
	private Border OptionalBorder = null;

ContactPanel(BaseFrame managerFrame)
{
	// The superclass constructor must complete first; initialize then builds the whole component
	// tree eagerly, so every getter called after construction returns an existing component.
	super( managerFrame );
	initialize();
}

/**
 * <code>display<code> is used to load the values of the eServiceEnableContact
 * into the daughter components of this panel.
 * 
 * @param c an eServiceEnableContact
 * @see eServiceEnableContact
 */
void display( eServiceEnableContact c)
{
	// Copies each contact property into its matching component, mirroring getContact one to one. c
	// must not be null, because its getters are called without a check. Each component's previous
	// value is replaced, so nothing from an earlier contact survives.
	getNameField().setText( c.getName());
	getemailField().setText( c.getEmail());
	getAddressLine1Field().setText( c.getAddress1());
	getAddressLine2Field().setText( c.getAddress2());
	
	// The country is selected by its ISO code through CountryCombo, the reverse of
	// getSelectedISOCode in getContact.
	getCountryComboBox().setSelectedISOCode( c.getCountryCode());
	
	getPagerField().setText( c.getPager());
	getFaxField().setText( c.getFax());
	getTelephoneField().setText( c.getTel());
	// The default flag drives the check box, and getContact reads it back with isSelected, so the
	// flag round-trips through the panel.
	getDefaultCheckBox().setSelected( c.getIsDefault());
	getCompanyNameField().setText(c.getCompanyName());
	getCompanyTelephoneField().setText(c.getCompanyTel());
}
/**
 * Returns the field for the first address line, creating it on first use. 
 */
private JTextField getAddressLine1Field()
{
	// The null check gives one shared instance to display, getContact and getJPanel2. Unlike the
	// name and telephone fields, this LimitJTextField is built with no argument.
	if(ivjAddressLine1Field == null)
	{
		ivjAddressLine1Field = new LimitJTextField();
		ivjAddressLine1Field.setName("AddressLine1Field");
		ivjAddressLine1Field.setText("");
  		ivjAddressLine1Field.setHorizontalAlignment(JTextField.LEFT);
	}
	return ivjAddressLine1Field;
}
/**
 * Returns the label for the first address line, creating it on first use. 
 */
private JLabel getAddressLine1Label()
{
	if (ivjAddressLine1Label == null)
	{
		ivjAddressLine1Label = new JLabel();
		ivjAddressLine1Label.setName("AddressLine1Label");
		// The visible text comes from Language.getResource with this key rather than a literal,
		// and the same pattern holds for every label in the panel.
		ivjAddressLine1Label.setText(Language.getResource("ContactPanel.AddressLine1Label"));
		ivjAddressLine1Label.setForeground(Color.black);
	}
	return ivjAddressLine1Label;
}
/**
 * Returns the field for the second address line, creating it on first use. 
 */
private JTextField getAddressLine2Field()
{
	if (ivjAddressLine2Field == null)
	{
		// Built the same way as the first address line field, with no constructor argument and
		// left alignment.
		ivjAddressLine2Field = new LimitJTextField();
		ivjAddressLine2Field.setName("AddressLine2Field");
		ivjAddressLine2Field.setText("");
  		ivjAddressLine2Field.setHorizontalAlignment(JTextField.LEFT);
	}
	return ivjAddressLine2Field;
}
/**
 * Returns the label for the second address line, creating it on first use. 
 */
private JLabel getAddressLine2Label()
{
	if (ivjAddressLine2Label == null)
	{
		ivjAddressLine2Label = new JLabel();
		ivjAddressLine2Label.setName("AddressLine2Label");
		ivjAddressLine2Label.setText(Language.getResource("ContactPanel.AddressLine2Label"));
		ivjAddressLine2Label.setForeground(Color.black);
	}
	return ivjAddressLine2Label;
}
/**
 * @return an eServiceEnableContact filled with the current data values
 */
eServiceEnableContact getContact()
{
	// A new contact is built on every call, so editing the returned object does not change the
	// panel, and the object earlier passed to display is never modified.
	eServiceEnableContact c = new eServiceEnableContact();
	c.setName( getNameField().getText());
	c.setEmail( getemailField().getText());
	c.setAddress1( getAddressLine1Field().getText());
	c.setAddress2( getAddressLine2Field().getText());
	// The selected ISO code becomes the contact's country code, so a code set by display comes
	// back unchanged unless the user picks another country.
	c.setCountryCode( (String)getCountryComboBox().getSelectedISOCode());
	c.setPager( getPagerField().getText());
	c.setFax( getFaxField().getText());
	c.setTel( getTelephoneField().getText());
	c.setIsDefault( getDefaultCheckBox().isSelected()); 
	c.setCompanyName(getCompanyNameField().getText());
	c.setCompanyTel(getCompanyTelephoneField().getText());
	return c;
}
/**
 * Returns the country combo box, creating it on first use. 
 */
private CountryCombo getCountryComboBox()
{
	if (ivjCountryComboBox == null)
	{
		// onChangeCountrySet receives the data manager in use at creation time;
		// onChangeDataManager repeats the same call later so the combo follows a replaced manager.
		ivjCountryComboBox = new CountryCombo();
		ivjCountryComboBox.setName("CountryComboBox");
		ivjCountryComboBox.onChangeCountrySet( getDataManager());
	}
	return ivjCountryComboBox;
}
/**
 * Returns the label for the country, creating it on first use. 
 */
private JLabel getCountryCodeLabel()
{
	if(ivjCountryCodeLabel == null)
	{
		ivjCountryCodeLabel = new JLabel();
		ivjCountryCodeLabel.setName("CountryCodeLabel");
		ivjCountryCodeLabel.setText(Language.getResource("ContactPanel.CountryCode"));
		ivjCountryCodeLabel.setForeground(Color.black);
	}
	return ivjCountryCodeLabel;
}
/**
 * Returns the default contact check box, creating it on first use. 
 */
private JCheckBox getDefaultCheckBox()
{
	if(ivjDefaultCheckBox == null)
	{
		ivjDefaultCheckBox = new JCheckBox();
		ivjDefaultCheckBox.setName("DefaultCheckBox");
		ivjDefaultCheckBox.setText(Language.getResource("ContactPanel.DefaultCheckBoxLabel"));
  		// JTextField.CENTER is the SwingConstants value that all Swing components share, so it
  		// centers the check box within the full-width cell that initialize gives it.
  		ivjDefaultCheckBox.setHorizontalAlignment(JTextField.CENTER);
	}
	return ivjDefaultCheckBox;
}
/**
 * Returns the eMail field, creating it on first use. 
 */
JTextField getemailField()
{
	if(ivjemailField == null)
	{
		// The eMail field is a LimitJTextField built with no argument, like the address fields.
		ivjemailField = new LimitJTextField();
		ivjemailField.setName("emailField");
		ivjemailField.setText("");
	}
	return ivjemailField;
}
/**
 * Returns the eMail label, creating it on first use. 
 */
private JLabel getemailLabel()
{
	if(ivjemailLabel == null)
	{
		ivjemailLabel = new JLabel();
		ivjemailLabel.setName("emailLabel");
		ivjemailLabel.setText(Language.getResource("ContactPanel.eMail"));
		ivjemailLabel.setForeground(Color.black);
	}
	return ivjemailLabel;
}
/**
 * Returns the fax field, creating it on first use. 
 */
private JTextField getFaxField()
{
	if(ivjFaxField == null)
	{
		// Fax and pager use TelTextField, while the telephone and company telephone fields use
		// LimitJTextField(19), so input handling differs between these two groups of number
		// fields.
		ivjFaxField = new TelTextField();
		ivjFaxField.setName("FaxField");
		ivjFaxField.setText("");
	}
	return ivjFaxField;
}
/**
 * Returns the fax label, creating it on first use. 
 */
private JLabel getFaxLabel()
{
	if(ivjFaxLabel == null)
	{
		ivjFaxLabel = new JLabel();
		ivjFaxLabel.setName("FaxLabel");
		ivjFaxLabel.setText(Language.getResource("ContactPanel.FaxLabel"));
		ivjFaxLabel.setForeground(Color.black);
	}
	return ivjFaxLabel;
}
/**
 * Returns the name label, creating it on first use. 
 */
private JLabel getNameLabel()
{
	if(ivjNameLabel == null)
	{
		ivjNameLabel = new JLabel();
		ivjNameLabel.setName("NameLabel");
		ivjNameLabel.setText(Language.getResource("ContactPanel.NameLabel"));
		ivjNameLabel.setForeground(Color.black);
	}
	return ivjNameLabel;
}
/**
 * @return the label for the company name
 */
private JLabel getCompanyNameLabel()
{
	if (ivjCompanyNameLabel == null)
	{
		ivjCompanyNameLabel = new JLabel();
		// Here, and in the other company components, the component name keeps the ivj prefix,
		// unlike NameLabel and the rest. Any lookup by component name must use these exact
		// strings.
		ivjCompanyNameLabel.setName("ivjCompanyNameLabel");
		ivjCompanyNameLabel.setText(Language.getResource("ContactPanel.CompanyNameLabel"));
		ivjCompanyNameLabel.setForeground(Color.black);
	}
	return ivjCompanyNameLabel;
}
/**
 * Returns the name field, creating it on first use. 
 */
JTextField getNameField()
{
	if(ivjNameField == null) {
		// Built with 22, the same size argument as the company name field, so both name fields
		// share one limit.
		ivjNameField = new LimitJTextField(22);
		ivjNameField.setName("NameField");
		ivjNameField.setText("");
	}
	return ivjNameField;
}
/**
 * Returns the company name field, creating it on first use. 
 * @return a JTextField with a limited size
 */
JTextField getCompanyNameField()
{
	if (ivjCompanyNameField == null)
	{
		// Uses the same 22 as the contact name field; a change to one of the two should likely be
		// matched in the other to keep them consistent.
		ivjCompanyNameField = new LimitJTextField(22);
		ivjCompanyNameField.setName("ivjCompanyNameField");
		ivjCompanyNameField.setText("");
	}
	return ivjCompanyNameField;
}
/**
 * Create the titled border, in BoldFont, for the required fields.
 * @return the border of the required fields panel.
 */
private Border getRequiredBorder()
{
	if(RequiredBorder == null)
	{
		// RequiredBorder is still null here, so null is passed as the inner border and
		// TitledBorder falls back to the look-and-feel default. The localized title is drawn at
		// the top, in BoldFont.
		RequiredBorder = BorderFactory.createTitledBorder( RequiredBorder,
														   Language.getResource("ContactPanel.RequiredBorder"),
														   TitledBorder.DEFAULT_JUSTIFICATION, 
														   TitledBorder.TOP,
														   BoldFont ); 
	}
	return RequiredBorder;
}
/**
 * Create the titled border, in BoldFont, for the optional fields.
 *	
 * 	@return the border of the optional fields panel.
 **/
private Border getOptionalBorder()
{
	if (OptionalBorder == null)
	{
		// Built like the required border, with a null inner border and its own resource key for
		// the title.
		OptionalBorder = BorderFactory.createTitledBorder( OptionalBorder,       
														   Language.getResource("ContactPanel.OptionalBorder"),
														   TitledBorder.DEFAULT_JUSTIFICATION,
														   TitledBorder.TOP,
														   BoldFont );
	}
	return OptionalBorder;
}

/**
 * First of two subpanels for this panel.
 * The subpanel to display name, phone, company and email for 
 * the contact at the top of the ContactPanel.
 * 
 *	@return a JPanel
 **/
private JPanel getJPanel1() 
{
	// These constraint objects are created on every call but are only used on the first one, while
	// the panel field is still null.
	GridBagConstraints constraintsNameLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsNameField = new GridBagConstraints();
	
	GridBagConstraints constraintsTelephoneLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsTelephoneField = new GridBagConstraints();
	
	GridBagConstraints constraintsCompanyNameLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsCompanyNameField = new GridBagConstraints();
	
	GridBagConstraints constraintsCompanyTelephoneLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsCompanyTelephoneField = new GridBagConstraints();
	
	GridBagConstraints constraintsemailLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsemailField = new GridBagConstraints();
	
	if (ivjJPanel1 == null)
	{
		// The field is assigned before any child is added, so the nested getJPanel1() calls below
		// return this same instance instead of re-entering this block. Moving the assignment after
		// those calls would recurse without end.
		ivjJPanel1 = new JPanel();
		ivjJPanel1.setName("JPanel1");
		ivjJPanel1.setBorder( getRequiredBorder());
		ivjJPanel1.setLayout(new GridBagLayout());
		
		// Labels go in column 0 and fields in column 1, one pair per row, from row 0 down to row 4
		// in the order name, telephone, company name, company telephone, eMail.
		constraintsNameLabel.gridx = 0; constraintsNameLabel.gridy = 0;
		constraintsNameLabel.gridwidth = 1; constraintsNameLabel.gridheight = 1;
		constraintsNameLabel.fill = GridBagConstraints.BOTH;
		constraintsNameLabel.anchor = GridBagConstraints.CENTER;
		// Labels weigh 1.0 and fields 5.0, so extra width splits 1 to 5 between the columns: with
		// 60 spare pixels, the label column gains 10 and the field column 50.
		constraintsNameLabel.weightx = 1.0;
		constraintsNameLabel.weighty = 0.0;
		// The first row gets a 10 pixel top inset and the last row a 10 pixel bottom inset, while
		// middle rows use 5 on each side, so adjacent rows sit 5 plus 5 equals 10 pixels apart.
		// Labels keep 10 pixels on the left and fields 10 on the right.
		constraintsNameLabel.insets = new Insets(10, 10, 5, 0);
		getJPanel1().add(getNameLabel(), constraintsNameLabel);
		

		constraintsNameField.gridx = 1; constraintsNameField.gridy = 0;
		constraintsNameField.gridwidth = 1; constraintsNameField.gridheight = 1;
		constraintsNameField.fill = GridBagConstraints.BOTH;
		constraintsNameField.anchor = GridBagConstraints.CENTER;
		constraintsNameField.weightx = 5.0;
		constraintsNameField.weighty = 0.0;
		constraintsNameField.insets = new Insets(10, 0, 5, 10);
		getJPanel1().add(getNameField(), constraintsNameField);

		constraintsTelephoneLabel.gridx = 0; constraintsTelephoneLabel.gridy = 1;
		constraintsTelephoneLabel.gridwidth = 1; constraintsTelephoneLabel.gridheight = 1;
		constraintsTelephoneLabel.fill = GridBagConstraints.BOTH;
		constraintsTelephoneLabel.anchor = GridBagConstraints.CENTER;
		constraintsTelephoneLabel.weightx = 1.0;
		constraintsTelephoneLabel.weighty = 0.0;
		constraintsTelephoneLabel.insets = new Insets(5, 10, 5, 0);
		getJPanel1().add(getTelephoneLabel(), constraintsTelephoneLabel);
		

		constraintsTelephoneField.gridx = 1; constraintsTelephoneField.gridy = 1;
		constraintsTelephoneField.gridwidth = 1; constraintsTelephoneField.gridheight = 1;
		constraintsTelephoneField.fill = GridBagConstraints.BOTH;
		constraintsTelephoneField.anchor = GridBagConstraints.CENTER;
		constraintsTelephoneField.weightx = 5.0;
		constraintsTelephoneField.weighty = 0.0;
		constraintsTelephoneField.insets = new Insets(5, 0, 5, 10);
		getJPanel1().add(getTelephoneField(), constraintsTelephoneField);
		
		constraintsCompanyNameLabel.gridx = 0; constraintsCompanyNameLabel.gridy = 2;
		constraintsCompanyNameLabel.gridwidth = 1; constraintsCompanyNameLabel.gridheight = 1;
		constraintsCompanyNameLabel.fill = GridBagConstraints.BOTH;
		constraintsCompanyNameLabel.anchor = GridBagConstraints.CENTER;
		constraintsCompanyNameLabel.weightx = 1.0;
		constraintsCompanyNameLabel.weighty = 0.0;
		constraintsCompanyNameLabel.insets = new Insets(5, 10, 5, 0);
		getJPanel1().add(getCompanyNameLabel(), constraintsCompanyNameLabel);
		

		constraintsCompanyNameField.gridx = 1; constraintsCompanyNameField.gridy = 2;
		constraintsCompanyNameField.gridwidth = 1; constraintsCompanyNameField.gridheight = 1;
		constraintsCompanyNameField.fill = GridBagConstraints.BOTH;
		constraintsCompanyNameField.anchor = GridBagConstraints.CENTER;
		constraintsCompanyNameField.weightx = 5.0;
		constraintsCompanyNameField.weighty = 0.0;
		constraintsCompanyNameField.insets = new Insets(5, 0, 5, 10);
		getJPanel1().add(getCompanyNameField(), constraintsCompanyNameField);
		
		constraintsCompanyTelephoneLabel.gridx = 0; constraintsCompanyTelephoneLabel.gridy = 3;
		constraintsCompanyTelephoneLabel.gridwidth = 1; constraintsCompanyTelephoneLabel.gridheight = 1;
		constraintsCompanyTelephoneLabel.fill = GridBagConstraints.BOTH;
		constraintsCompanyTelephoneLabel.anchor = GridBagConstraints.CENTER;
		constraintsCompanyTelephoneLabel.weightx = 1.0;
		constraintsCompanyTelephoneLabel.weighty = 0.0;
		constraintsCompanyTelephoneLabel.insets = new Insets(5, 10, 5, 0);
		getJPanel1().add(getCompanyTelephoneLabel(), constraintsCompanyTelephoneLabel);
		

		constraintsCompanyTelephoneField.gridx = 1; constraintsCompanyTelephoneField.gridy = 3;
		constraintsCompanyTelephoneField.gridwidth = 1; constraintsCompanyTelephoneField.gridheight = 1;
		constraintsCompanyTelephoneField.fill = GridBagConstraints.BOTH;
		constraintsCompanyTelephoneField.anchor = GridBagConstraints.CENTER;
		constraintsCompanyTelephoneField.weightx = 5.0;
		constraintsCompanyTelephoneField.weighty = 0.0;
		constraintsCompanyTelephoneField.insets = new Insets(5, 0, 5, 10);
		getJPanel1().add(getCompanyTelephoneField(), constraintsCompanyTelephoneField);

		constraintsemailLabel.gridx = 0; constraintsemailLabel.gridy = 4;
		constraintsemailLabel.gridwidth = 1; constraintsemailLabel.gridheight = 1;
		constraintsemailLabel.fill = GridBagConstraints.BOTH;
		constraintsemailLabel.anchor = GridBagConstraints.CENTER;
		constraintsemailLabel.weightx = 1.0;
		constraintsemailLabel.weighty = 0.0;
		// Last row of this subpanel, so its bottom inset is 10 to match the top margin of row 0.
		constraintsemailLabel.insets = new Insets(5, 10, 10, 0);
		getJPanel1().add(getemailLabel(), constraintsemailLabel);

		constraintsemailField.gridx = 1; constraintsemailField.gridy = 4;
		constraintsemailField.gridwidth = 1; constraintsemailField.gridheight = 1;
		constraintsemailField.fill = GridBagConstraints.BOTH;
		constraintsemailField.anchor = GridBagConstraints.CENTER;
		constraintsemailField.weightx = 5.0;
		constraintsemailField.weighty = 0.0;
		constraintsemailField.insets = new Insets(5, 0, 10, 10);
		getJPanel1().add(getemailField(), constraintsemailField);

	}
	return ivjJPanel1;
}
/**
 * Second of two subpanels for this panel.
 * The subpanel to display address, country, pager and fax for
 * the contact.
 * 
 *	@return a JPanel
 **/
private JPanel getJPanel2() 
{
	GridBagConstraints constraintsAddressLine1Label = new GridBagConstraints();
	
	GridBagConstraints constraintsAddressLine1Field = new GridBagConstraints();
	
	GridBagConstraints constraintsAddressLine2Label = new GridBagConstraints();
	
	GridBagConstraints constraintsAddressLine2Field = new GridBagConstraints();
	
	GridBagConstraints constraintsCountryCodeLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsCountryCodeField = new GridBagConstraints();
	
	GridBagConstraints constraintsPagerLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsPagerField = new GridBagConstraints();
	
	GridBagConstraints constraintsFaxLabel = new GridBagConstraints();
	
	GridBagConstraints constraintsFaxField = new GridBagConstraints();
	
	if (ivjJPanel2 == null)
	{
		// Assigned before the nested getJPanel2() calls for the same reason as in getJPanel1:
		// otherwise those calls would re-enter this block.
		ivjJPanel2 = new JPanel();
		ivjJPanel2.setName("JPanel2");
		ivjJPanel2.setBorder( getOptionalBorder());
		ivjJPanel2.setLayout(new GridBagLayout());

		constraintsAddressLine1Label.gridx = 0; constraintsAddressLine1Label.gridy = 0;
		constraintsAddressLine1Label.gridwidth = 1; constraintsAddressLine1Label.gridheight = 1;
		constraintsAddressLine1Label.fill = GridBagConstraints.BOTH;
		constraintsAddressLine1Label.anchor = GridBagConstraints.CENTER;
		// In this subpanel, labels and fields both weigh 1.0, so extra width splits evenly: 60
		// spare pixels give 30 to each column. Each subpanel has its own GridBagLayout, so the
		// columns here do not line up with those in the required panel.
		constraintsAddressLine1Label.weightx = 1.0;
		constraintsAddressLine1Label.weighty = 0.0;
		constraintsAddressLine1Label.insets = new Insets(10, 10, 5, 0);
		getJPanel2().add(getAddressLine1Label(), constraintsAddressLine1Label);
		
		constraintsAddressLine1Field.gridx = 1; constraintsAddressLine1Field.gridy = 0;
		constraintsAddressLine1Field.gridwidth = 1; constraintsAddressLine1Field.gridheight = 1;
		constraintsAddressLine1Field.fill = GridBagConstraints.BOTH;
		constraintsAddressLine1Field.anchor = GridBagConstraints.CENTER;
		constraintsAddressLine1Field.weightx = 1.0;
		constraintsAddressLine1Field.weighty = 0.0;
		constraintsAddressLine1Field.insets = new Insets(10, 0, 5, 10);
		getJPanel2().add(getAddressLine1Field(), constraintsAddressLine1Field);
		
		constraintsAddressLine2Label.gridx = 0; constraintsAddressLine2Label.gridy = 1;
		constraintsAddressLine2Label.gridwidth = 1; constraintsAddressLine2Label.gridheight = 1;
		constraintsAddressLine2Label.fill = GridBagConstraints.BOTH;
		constraintsAddressLine2Label.anchor = GridBagConstraints.CENTER;
		constraintsAddressLine2Label.weightx = 1.0;
		constraintsAddressLine2Label.weighty = 0.0;
		constraintsAddressLine2Label.insets = new Insets(5, 10, 5, 0);
		getJPanel2().add(getAddressLine2Label(), constraintsAddressLine2Label);
		
		constraintsAddressLine2Field.gridx = 1; constraintsAddressLine2Field.gridy = 1;
		constraintsAddressLine2Field.gridwidth = 1; constraintsAddressLine2Field.gridheight = 1;
		constraintsAddressLine2Field.fill = GridBagConstraints.BOTH;
		constraintsAddressLine2Field.anchor = GridBagConstraints.CENTER;
		constraintsAddressLine2Field.weightx = 1.0;
		constraintsAddressLine2Field.weighty = 0.0;
		constraintsAddressLine2Field.insets = new Insets(5, 0, 5, 10);
		getJPanel2().add(getAddressLine2Field(), constraintsAddressLine2Field);
		
		constraintsCountryCodeLabel.gridx = 0; constraintsCountryCodeLabel.gridy = 2;
		constraintsCountryCodeLabel.gridwidth = 1; constraintsCountryCodeLabel.gridheight = 1;
		constraintsCountryCodeLabel.fill = GridBagConstraints.BOTH;
		constraintsCountryCodeLabel.anchor = GridBagConstraints.CENTER;
		constraintsCountryCodeLabel.weightx = 1.0;
		constraintsCountryCodeLabel.weighty = 0.0;
		constraintsCountryCodeLabel.insets = new Insets(5, 10, 5, 0);
		getJPanel2().add(getCountryCodeLabel(), constraintsCountryCodeLabel);
		
		constraintsCountryCodeField.gridx = 1; constraintsCountryCodeField.gridy = 2;
		constraintsCountryCodeField.gridwidth = 1; constraintsCountryCodeField.gridheight = 1;
		constraintsCountryCodeField.fill = GridBagConstraints.BOTH;
		constraintsCountryCodeField.anchor = GridBagConstraints.CENTER;
		constraintsCountryCodeField.weightx = 1.0;
		constraintsCountryCodeField.weighty = 0.0;
		constraintsCountryCodeField.insets = new Insets(5, 0, 5, 10);
		// The country combo box fills the field cell of row 2, using the constraints named for a
		// country code field.
		getJPanel2().add(getCountryComboBox(), constraintsCountryCodeField);
		
		constraintsPagerLabel.gridx = 0; constraintsPagerLabel.gridy = 3;
		constraintsPagerLabel.gridwidth = 1; constraintsPagerLabel.gridheight = 1;
		constraintsPagerLabel.fill = GridBagConstraints.BOTH;
		constraintsPagerLabel.anchor = GridBagConstraints.CENTER;
		constraintsPagerLabel.weightx = 1.0;
		constraintsPagerLabel.weighty = 0.0;
		constraintsPagerLabel.insets = new Insets(5, 10, 5, 0);
		getJPanel2().add(getPagerLabel(), constraintsPagerLabel);
		
		constraintsPagerField.gridx = 1; constraintsPagerField.gridy = 3;
		constraintsPagerField.gridwidth = 1; constraintsPagerField.gridheight = 1;
		constraintsPagerField.fill = GridBagConstraints.BOTH;
		constraintsPagerField.anchor = GridBagConstraints.CENTER;
		constraintsPagerField.weightx = 1.0;
		constraintsPagerField.weighty = 0.0;
		constraintsPagerField.insets = new Insets(5, 0, 5, 10);
		getJPanel2().add(getPagerField(), constraintsPagerField);
		
		constraintsFaxLabel.gridx = 0; constraintsFaxLabel.gridy = 4;
		constraintsFaxLabel.gridwidth = 1; constraintsFaxLabel.gridheight = 1;
		constraintsFaxLabel.fill = GridBagConstraints.BOTH;
		constraintsFaxLabel.anchor = GridBagConstraints.CENTER;
		constraintsFaxLabel.weightx = 1.0;
		constraintsFaxLabel.weighty = 0.0;
		constraintsFaxLabel.insets = new Insets(5, 10, 10, 0);
		getJPanel2().add(getFaxLabel(), constraintsFaxLabel);
		
		constraintsFaxField.gridx = 1; constraintsFaxField.gridy = 4;
		constraintsFaxField.gridwidth = 1; constraintsFaxField.gridheight = 1;
		constraintsFaxField.fill = GridBagConstraints.BOTH;
		constraintsFaxField.anchor = GridBagConstraints.CENTER;
		constraintsFaxField.weightx = 1.0;
		constraintsFaxField.weighty = 0.0;
		constraintsFaxField.insets = new Insets(5, 0, 10, 10);
		// The fax row is the last one, so it carries the 10 pixel bottom inset.
		getJPanel2().add(getFaxField(), constraintsFaxField);
	}
	return ivjJPanel2;
}
/**
 * Returns the pager field, creating it on first use. 
 */
private JTextField getPagerField()
{
	if(ivjPagerField == null)
	{
		// Pager shares TelTextField with the fax field rather than the LimitJTextField used by the
		// telephone fields.
		ivjPagerField = new TelTextField();
		ivjPagerField.setName("PagerField");
		ivjPagerField.setText("");
	}
	return ivjPagerField;
}
/**
 * Returns the pager label, creating it on first use. 
 */
private JLabel getPagerLabel()
{
	if(ivjPagerLabel == null)
	{
		ivjPagerLabel = new JLabel();
		ivjPagerLabel.setName("PagerLabel");
		ivjPagerLabel.setText(Language.getResource("ContactPanel.PagerLabel"));
		ivjPagerLabel.setForeground(Color.black);
	}
	return ivjPagerLabel;
}
/**
 * Returns the telephone label, creating it on first use. 
 */
private JLabel getTelephoneLabel()
{
	if(ivjTelephoneLabel == null)
	{
		ivjTelephoneLabel = new JLabel();
		ivjTelephoneLabel.setName("TelephoneLabel");
		ivjTelephoneLabel.setText(Language.getResource("ContactPanel.TelephoneLabel"));
		ivjTelephoneLabel.setForeground(Color.black);
	}
	return ivjTelephoneLabel;
}

/**
 * a JLabel for the company's telephone
 * @return JLabel for company phone
 */
private JLabel getCompanyTelephoneLabel()
{
	if (ivjCompanyTelephoneLabel == null)
	{
		ivjCompanyTelephoneLabel = new JLabel();
		ivjCompanyTelephoneLabel.setName("ivjCompanyTelephoneLabel");
		ivjCompanyTelephoneLabel.setText(Language.getResource("ContactPanel.CompanyTelephoneLabel"));
		ivjCompanyTelephoneLabel.setForeground(Color.black);
	}
	return ivjCompanyTelephoneLabel;
}

/**
 * Returns the telephone field, creating it on first use. 
 */
JTextField getTelephoneField()
{
	if(ivjTelephoneField == null)
	{
		// Built with 19, the same argument as the company telephone field.
		ivjTelephoneField = new LimitJTextField(19);
		ivjTelephoneField.setName("TelephoneField");
		ivjTelephoneField.setText("");
	}
	return ivjTelephoneField;
}


/**
 * Returns the company telephone field, creating it on first use.
 * @return a JTextField with a limited size
 */
JTextField getCompanyTelephoneField()
{
	if (ivjCompanyTelephoneField == null)
	{
		// Matches the contact telephone field's argument of 19, so both telephone fields share one
		// limit.
		ivjCompanyTelephoneField = new LimitJTextField(19);
		ivjCompanyTelephoneField.setName("ivjCompanyTelephoneField");
		ivjCompanyTelephoneField.setText("");
	}
	return ivjCompanyTelephoneField;
}



/**
 * Initialize the class.
 */
private void initialize()
{
	GridBagConstraints constraintsDefaultCheckBox = new GridBagConstraints();
	
	GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
	
	GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
	
	// The outer grid holds the required panel in row 0, the optional panel in row 1 and the
	// default check box in row 2. Each spans two columns and fills its cell.
	setName("ContactPanel");
	setBorder( new EtchedBorder());
	setLayout( new GridBagLayout());
	
	constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
	constraintsJPanel1.gridwidth = 2; constraintsJPanel1.gridheight = 1;
	constraintsJPanel1.fill = GridBagConstraints.BOTH;
	constraintsJPanel1.anchor = GridBagConstraints.CENTER;
	constraintsJPanel1.weightx = 1.0;
	// Vertical weights are 1.0, 1.0 and 0.5 for the two panels and the check box, so 50 spare
	// pixels of height split as 20, 20 and 10.
	constraintsJPanel1.weighty = 1.0;
	constraintsJPanel1.insets = new Insets(10, 10, 5, 10);
	add( getJPanel1(), constraintsJPanel1);
	
	constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
	constraintsJPanel2.gridwidth = 2; constraintsJPanel2.gridheight = 1;
	constraintsJPanel2.fill = GridBagConstraints.BOTH;
	constraintsJPanel2.anchor = GridBagConstraints.CENTER;
	constraintsJPanel2.weightx = 1.0;
	constraintsJPanel2.weighty = 1.0;
	constraintsJPanel2.insets = new Insets(5, 10, 5, 10);
	// Added after the required panel so that the optional fields appear below it.
	add( getJPanel2(), constraintsJPanel2);
	
	constraintsDefaultCheckBox.gridx = 0; constraintsDefaultCheckBox.gridy = 2;
	constraintsDefaultCheckBox.gridwidth = 2; constraintsDefaultCheckBox.gridheight = 1;
	constraintsDefaultCheckBox.fill = GridBagConstraints.BOTH;
	constraintsDefaultCheckBox.anchor = GridBagConstraints.CENTER;
	constraintsDefaultCheckBox.weightx = .5;
	constraintsDefaultCheckBox.weighty = .5;
	// Only a 5 pixel top inset separates the check box from the optional panel; it has no side or
	// bottom margin.
	constraintsDefaultCheckBox.insets = new Insets(5, 0, 0, 0);
	add(getDefaultCheckBox(), constraintsDefaultCheckBox);
}
public void onChangeDataManager()
{
	// Re-sends getDataManager() to the country combo, so its country set follows the manager now
	// in use. Going through getCountryComboBox means the combo is created here if it does not
	// exist yet.
	getCountryComboBox().onChangeCountrySet( getDataManager());
}
}
