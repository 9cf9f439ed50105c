/*
 * Shows and edits one location record in a Swing form with two titled groups of inputs and a
 * default checkbox beneath them. The first group holds location name, address, city, post code and
 * country, and the second holds state or province. Each widget is created lazily on the first call
 * to its getter and cached in its field, so initialize builds the whole tree once and later calls
 * reuse the same objects. display copies an eServiceEnableLocation into the widgets and
 * getLocationDetails builds a new one from them, field by field in the same pairing. The country
 * combo draws its list from the panel's data manager and is refilled by onChangeDataManager.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.store.eServiceEnableLocation;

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
import javax.swing.border.TitledBorder;

public class LocationPanel extends BasePanel  {
	private static final String COPYRIGHT = "(C) Acme Software 2000";

	/**
	 * Font used for the titles of the two group borders built in getRequiredBorder and
	 * getOptionalBorder.
	 */
	private Font BoldFont = new Font("Dialog",Font.BOLD,12);
	private Border OnlyEtchedBorder = BorderFactory.createEtchedBorder();



	/**
	 * Cached widgets: each stays null until its getter first runs, and the getters are the only
	 * place they are assigned.
	 */
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JLabel ivjLocationLabel = null;
	private JTextField ivjLocationField = null;
	private JLabel ivjAddressLabel = null;
	private JTextField ivjAddressField = null;
	private JLabel ivjCityLabel = null;
	private JTextField ivjCityField = null;
	private JLabel ivjPostCodeLabel = null;
	private JTextField ivjPostCodeField = null;
	private JLabel ivjCountryLabel = null;
	private CountryCombo ivjCountryComboBox = null;
	private JLabel ivjStateProvLabel = null;
	private JTextField ivjStateProvField = null;
	private JCheckBox ivjDefaultCombo = null;
	/**
	 * Built lazily by getRequiredBorder and getOptionalBorder and null until their first call.
	 */
	private Border RequiredBorder = null;
	private Border OptionalBorder = null;

	/**
	 * Reloads the country list from the current data manager. Call it whenever the manager
	 * changes, because otherwise the combo keeps the list it loaded when it was first built.
	 */
	public void onChangeDataManager() {
		getCountryComboBox().onChangeCountrySet(getDataManager());
	}

	/**
	 * initialize runs only after the superclass constructor, so the getDataManager call made while
	 * building the country combo sees whatever BasePanel set up from managerFrame.
	 */
	LocationPanel(BaseFrame managerFrame) {
		super(managerFrame);
		initialize();
	}
	
	/**
	 * Overwrites every input with the values of l. The country is chosen by ISO code rather than
	 * by display text, and the default flag drives the checkbox. l must not be null, since its
	 * getters are called directly.
	 */
	void display(eServiceEnableLocation l) {
		getLocationField().setText(l.getName());
		getAddressField().setText(l.getAddress());
		getCityField().setText(l.getCity());
		getCountryComboBox().setSelectedISOCode(l.getCountry());
		getPostCodeField().setText(l.getZip());
		getDefaultCombo().setSelected(l.getIsDefault());
		getStateProvField().setText(l.getStateProv());
	}

	/**
	 * Lazy getter, the pattern all widget getters here follow: the widget is created and
	 * configured only on the first call and returned as-is afterwards. If construction throws,
	 * handleException receives the Throwable and the method returns whatever the field holds,
	 * which is null when the constructor itself failed.
	 */
	JTextField getAddressField() {
		if (ivjAddressField == null) {
			try {
				ivjAddressField = new LimitJTextField(30);
				ivjAddressField.setName("AddressField");
				ivjAddressField.setText("");
				ivjAddressField.setHorizontalAlignment(JTextField.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAddressField;
	}

	private JLabel getAddressLabel() {
		if (ivjAddressLabel == null) {
			try {
				ivjAddressLabel = new JLabel();
				ivjAddressLabel.setName("ivjAddressLabel");
				// The visible wording is looked up through Language.getResource by key, so
				// changing the text means changing the resource entry rather than this code.
				ivjAddressLabel.setText(Language.getResource("LocationPanel.AddressLabel"));
				ivjAddressLabel.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAddressLabel;
	}

	JTextField getCityField() {
		if (ivjCityField == null) {
			try {
				ivjCityField = new LimitJTextField(30);
				ivjCityField.setName("CityField");
				ivjCityField.setText("");
				ivjCityField.setHorizontalAlignment(JTextField.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCityField;
	}

	private JLabel getCityLabel() {
		if (ivjCityLabel == null) {
			try {
				ivjCityLabel = new JLabel();
				ivjCityLabel.setName("ivjCityLabel");
				ivjCityLabel.setText(Language.getResource("LocationPanel.CityLabel"));
				ivjCityLabel.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCityLabel;
	}

	/**
	 * Fills the country list right after creating the combo, so the list is loaded before display
	 * selects an entry by ISO code; onChangeDataManager repeats the same load later with a new
	 * manager.
	 */
	CountryCombo getCountryComboBox() {
		if (ivjCountryComboBox == null) {
			try {
				ivjCountryComboBox = new CountryCombo();
				ivjCountryComboBox.setName("CountryComboBox");
				ivjCountryComboBox.onChangeCountrySet(getDataManager());
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCountryComboBox;
	}

	private JLabel getCountryLabel() {
		if (ivjCountryLabel == null) {
			try {
				ivjCountryLabel = new JLabel();
				ivjCountryLabel.setName("CountryLabel");
				ivjCountryLabel.setText(Language.getResource("LocationPanel.CountryLabel"));
				ivjCountryLabel.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCountryLabel;
	}

	/**
	 * Checkbox whose selected state mirrors the location's isDefault flag in both display and
	 * getLocationDetails.
	 */
	private JCheckBox getDefaultCombo() {
		if (ivjDefaultCombo == null) {
			try {
				ivjDefaultCombo = new JCheckBox();
				ivjDefaultCombo.setName("DefaultCombo");
				ivjDefaultCombo.setText(Language.getResource("LocationPanel.DefaultCheckBoxLabel"));
				ivjDefaultCombo.setHorizontalAlignment(JCheckBox.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDefaultCombo;
	}

	private Border getRequiredBorder() {
		if (RequiredBorder == null) {
			// RequiredBorder is still null at this point, so the title is drawn over the
			// look-and-feel default border; the result is cached, so later calls return the same
			// border object.
			RequiredBorder = BorderFactory.createTitledBorder(RequiredBorder, Language.getResource("LocationPanel.RequiredBorder"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
		}
		return RequiredBorder;
	}

	private Border getOptionalBorder() {
		if (OptionalBorder == null) {
			OptionalBorder = BorderFactory.createTitledBorder(OptionalBorder, Language.getResource("LocationPanel.OptionalBorder"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
		}
		return OptionalBorder;
	}

	/**
	 * Builds the first group: five rows, each with a label in column 0 and its input in column 1.
	 * The constraint objects are allocated on every call but only used on the first.
	 */
	private JPanel getJPanel1() {
		GridBagConstraints constraintsLocationLabel = new GridBagConstraints();
		GridBagConstraints constraintsLocationField = new GridBagConstraints();
		GridBagConstraints constraintsAddressLabel = new GridBagConstraints();
		GridBagConstraints constraintsAddressField = new GridBagConstraints();
		GridBagConstraints constraintsCityLabel = new GridBagConstraints();
		GridBagConstraints constraintsCityField = new GridBagConstraints();
		GridBagConstraints constraintsPostCodeLabel = new GridBagConstraints();
		GridBagConstraints constraintsPostCodeField = new GridBagConstraints();
		GridBagConstraints constraintsCountryLabel = new GridBagConstraints();
		GridBagConstraints constraintsCountryComboBox = new GridBagConstraints();
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setBorder(getRequiredBorder());
				ivjJPanel1.setLayout(new GridBagLayout());

				// Every row uses weightx 1.0 in both columns, so spare width is split evenly
				// between labels and inputs, and weighty 1.0 on every row spreads spare height
				// evenly over the five rows.
				constraintsLocationLabel.gridx = 0;
				constraintsLocationLabel.gridy = 0;
				constraintsLocationLabel.gridwidth = 1;
				constraintsLocationLabel.gridheight = 1;
				constraintsLocationLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsLocationLabel.anchor = GridBagConstraints.WEST;
				constraintsLocationLabel.weightx = 1.0;
				constraintsLocationLabel.weighty = 1.0;
				// The first row's top inset of 10 against 5 on later rows leaves extra room under
				// the group title. Labels get 10 on the left and inputs 10 on the right, keeping
				// each pair 10 pixels inside the border.
				constraintsLocationLabel.insets = new Insets(10, 10, 5, 0);
				// getJPanel1() here returns ivjJPanel1 because the field was assigned above; the
				// assignment must stay before these adds, or this call would recurse without end.
				getJPanel1().add(getLocationLabel(), constraintsLocationLabel);

				constraintsLocationField.gridx = 1;
				constraintsLocationField.gridy = 0;
				constraintsLocationField.gridwidth = 1;
				constraintsLocationField.gridheight = 1;
				constraintsLocationField.fill = GridBagConstraints.HORIZONTAL;
				constraintsLocationField.anchor = GridBagConstraints.EAST;
				constraintsLocationField.weightx = 1.0;
				constraintsLocationField.weighty = 1.0;
				constraintsLocationField.insets = new Insets(10, 0, 5, 10);
				getJPanel1().add(getLocationField(), constraintsLocationField);

				constraintsAddressLabel.gridx = 0;
				constraintsAddressLabel.gridy = 1;
				constraintsAddressLabel.gridwidth = 1;
				constraintsAddressLabel.gridheight = 1;
				constraintsAddressLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsAddressLabel.anchor = GridBagConstraints.WEST;
				constraintsAddressLabel.weightx = 1.0;
				constraintsAddressLabel.weighty = 1.0;
				constraintsAddressLabel.insets = new Insets(5, 10, 5, 0);
				getJPanel1().add(getAddressLabel(), constraintsAddressLabel);

				constraintsAddressField.gridx = 1;
				constraintsAddressField.gridy = 1;
				constraintsAddressField.gridwidth = 1;
				constraintsAddressField.gridheight = 1;
				constraintsAddressField.fill = GridBagConstraints.HORIZONTAL;
				constraintsAddressField.anchor = GridBagConstraints.EAST;
				constraintsAddressField.weightx = 1.0;
				constraintsAddressField.weighty = 1.0;
				constraintsAddressField.insets = new Insets(5, 0, 5, 10);
				getJPanel1().add(getAddressField(), constraintsAddressField);

				constraintsCityLabel.gridx = 0;
				constraintsCityLabel.gridy = 2;
				constraintsCityLabel.gridwidth = 1;
				constraintsCityLabel.gridheight = 1;
				constraintsCityLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsCityLabel.anchor = GridBagConstraints.WEST;
				constraintsCityLabel.weightx = 1.0;
				constraintsCityLabel.weighty = 1.0;
				constraintsCityLabel.insets = new Insets(5, 10, 5, 0);
				getJPanel1().add(getCityLabel(), constraintsCityLabel);

				constraintsCityField.gridx = 1;
				constraintsCityField.gridy = 2;
				constraintsCityField.gridwidth = 1;
				constraintsCityField.gridheight = 1;
				constraintsCityField.fill = GridBagConstraints.HORIZONTAL;
				constraintsCityField.anchor = GridBagConstraints.EAST;
				constraintsCityField.weightx = 1.0;
				constraintsCityField.weighty = 1.0;
				constraintsCityField.insets = new Insets(5, 0, 5, 10);
				getJPanel1().add(getCityField(), constraintsCityField);

				constraintsPostCodeLabel.gridx = 0;
				constraintsPostCodeLabel.gridy = 3;
				constraintsPostCodeLabel.gridwidth = 1;
				constraintsPostCodeLabel.gridheight = 1;
				constraintsPostCodeLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsPostCodeLabel.anchor = GridBagConstraints.WEST;
				constraintsPostCodeLabel.weightx = 1.0;
				constraintsPostCodeLabel.weighty = 1.0;
				constraintsPostCodeLabel.insets = new Insets(5, 10, 5, 0);
				getJPanel1().add(getPostCodeLabel(), constraintsPostCodeLabel);

				constraintsPostCodeField.gridx = 1;
				constraintsPostCodeField.gridy = 3;
				constraintsPostCodeField.gridwidth = 1;
				constraintsPostCodeField.gridheight = 1;
				constraintsPostCodeField.fill = GridBagConstraints.HORIZONTAL;
				constraintsPostCodeField.anchor = GridBagConstraints.EAST;
				constraintsPostCodeField.weightx = 1.0;
				constraintsPostCodeField.weighty = 1.0;
				constraintsPostCodeField.insets = new Insets(5, 0, 5, 10);
				getJPanel1().add(getPostCodeField(), constraintsPostCodeField);

				constraintsCountryLabel.gridx = 0;
				constraintsCountryLabel.gridy = 4;
				constraintsCountryLabel.gridwidth = 1;
				constraintsCountryLabel.gridheight = 1;
				constraintsCountryLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsCountryLabel.anchor = GridBagConstraints.WEST;
				constraintsCountryLabel.weightx = 1.0;
				constraintsCountryLabel.weighty = 1.0;
				constraintsCountryLabel.insets = new Insets(5, 10, 5, 0);
				getJPanel1().add(getCountryLabel(), constraintsCountryLabel);

				constraintsCountryComboBox.gridx = 1;
				constraintsCountryComboBox.gridy = 4;
				constraintsCountryComboBox.gridwidth = 1;
				constraintsCountryComboBox.gridheight = 1;
				constraintsCountryComboBox.fill = GridBagConstraints.HORIZONTAL;
				constraintsCountryComboBox.anchor = GridBagConstraints.EAST;
				constraintsCountryComboBox.weightx = 1.0;
				constraintsCountryComboBox.weighty = 1.0;
				constraintsCountryComboBox.insets = new Insets(5, 0, 5, 10);
				// Adding the combo triggers its lazy creation and therefore its first country load
				// from the data manager.
				getJPanel1().add(getCountryComboBox(), constraintsCountryComboBox);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}


	/**
	 * Builds the second group: a single row with the state/province label and field, using the
	 * same self-call pattern as getJPanel1, which relies on the field being assigned before the
	 * adds.
	 */
	private JPanel getJPanel2() {
		GridBagConstraints constraintsStateProvLabel = new GridBagConstraints();
		GridBagConstraints constraintsStateProvField = new GridBagConstraints();
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setBorder(getOptionalBorder());
				ivjJPanel2.setLayout(new GridBagLayout());

				constraintsStateProvLabel.gridx = 0;
				constraintsStateProvLabel.gridy = 0;
				constraintsStateProvLabel.gridwidth = 1;
				constraintsStateProvLabel.gridheight = 1;
				constraintsStateProvLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsStateProvLabel.anchor = GridBagConstraints.WEST;
				constraintsStateProvLabel.weightx = 1.0;
				constraintsStateProvLabel.weighty = 1.0;
				// Top and bottom insets are both 10 because this one row is both the first and the
				// last in its group.
				constraintsStateProvLabel.insets = new Insets(10, 10, 10, 0);
				getJPanel2().add(getStateProvLabel(), constraintsStateProvLabel);

				constraintsStateProvField.gridx = 1;
				constraintsStateProvField.gridy = 0;
				constraintsStateProvField.gridwidth = 1;
				constraintsStateProvField.gridheight = 1;
				constraintsStateProvField.fill = GridBagConstraints.HORIZONTAL;
				constraintsStateProvField.anchor = GridBagConstraints.EAST;
				// With label weight 1.0 and field weight 7.0, spare width splits 1:7 between the
				// columns: 80 extra pixels give the label column 10 and the field column 70.
				constraintsStateProvField.weightx = 7.0;
				constraintsStateProvField.weighty = 1.0;
				constraintsStateProvField.insets = new Insets(10, 0, 10, 10);
				getJPanel2().add(getStateProvField(), constraintsStateProvField);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Builds a fresh record from the current widget contents rather than editing one passed in.
	 * The country is the combo's selected ISO code, and the default flag comes from the checkbox.
	 */
	eServiceEnableLocation getLocationDetails() {
	      eServiceEnableLocation l = new eServiceEnableLocation();
	      l.setName(getLocationField().getText());
	      l.setAddress(getAddressField().getText());
	      l.setCity(getCityField().getText());
	      l.setCountry((String)getCountryComboBox().getSelectedISOCode());
	      l.setZip(getPostCodeField().getText());
	      l.setIsDefault(getDefaultCombo().isSelected());
	      l.setStateProv(getStateProvField().getText());
	      return l;
	}

	/**
	 * Same lazy pattern as the other label getters; the text key is specific to the location name
	 * row.
	 */
	private JLabel getLocationLabel() {
		if (ivjLocationLabel == null) {
			try {
				ivjLocationLabel = new JLabel();
				ivjLocationLabel.setName("LocationLabel");
				ivjLocationLabel.setText(Language.getResource("LocationPanel.LocationLabel"));
				ivjLocationLabel.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocationLabel;
	}

	JTextField getLocationField() {
		if (ivjLocationField == null) {
			try {
				ivjLocationField = new LimitJTextField();
				ivjLocationField.setName("LocationField");
				ivjLocationField.setText("");
				ivjLocationField.setHorizontalAlignment(JTextField.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocationField;
	}

	/**
	 * The post code label's text comes from the PostZipCodeLabel resource key.
	 */
	private JLabel getPostCodeLabel() {
		if (ivjPostCodeLabel == null) {
			try {
				ivjPostCodeLabel = new JLabel();
				ivjPostCodeLabel.setName("PostCodeLabel");
				ivjPostCodeLabel.setText(Language.getResource("LocationPanel.PostZipCodeLabel"));
				ivjPostCodeLabel.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPostCodeLabel;
	}

	JTextField getPostCodeField() {
		if (ivjPostCodeField == null) {
			try {
				ivjPostCodeField = new LimitJTextField();
				ivjPostCodeField.setName("PostCodeField");
				ivjPostCodeField.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPostCodeField;
	}

	/**
	 * Label for the only row in the second group.
	 */
	private JLabel getStateProvLabel() {
		if (ivjStateProvLabel == null) {
			try {
				ivjStateProvLabel = new JLabel();
				ivjStateProvLabel.setName("ivjStateProvLabel");
				ivjStateProvLabel.setText(Language.getResource("LocationPanel.StateProvince"));
				ivjStateProvLabel.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStateProvLabel;
	}

	/**
	 * Package-visible like the other input getters, so other classes in the package can read or
	 * set this field directly as well as through display and getLocationDetails.
	 */
	JTextField getStateProvField() {
		if (ivjStateProvField == null) {
			try {
				ivjStateProvField = new LimitJTextField(30);
				ivjStateProvField.setName("ivjStateProvField");
				ivjStateProvField.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStateProvField;
	}


	/**
	 * Lays out the panel as a grid with the first group on top, followed by the second group and
	 * the default checkbox. setSize gives the starting size of 372 by 301 pixels.
	 */
	private void initialize() {
		GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
		GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
		GridBagConstraints constraintsDefaultCombo = new GridBagConstraints();
		setName("LocationPanel");
		setLayout(new GridBagLayout());
		setSize(372, 301);

		constraintsJPanel1.gridx = 0;
		constraintsJPanel1.gridy = 0;
		constraintsJPanel1.gridwidth = 1;
		constraintsJPanel1.gridheight = 1;
		constraintsJPanel1.fill = GridBagConstraints.BOTH;
		constraintsJPanel1.anchor = GridBagConstraints.CENTER;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new Insets(10, 10, 5, 10);
		// Building JPanel1 here also creates every input in it and loads the country list. Unless
		// a build step threw, every getter returns an existing widget once the constructor has
		// finished.
		add(getJPanel1(), constraintsJPanel1);
		constraintsJPanel2.gridx = 0;
		constraintsJPanel1.gridy = 1;
		constraintsJPanel2.gridwidth = 1;
		constraintsJPanel1.gridheight = 1;
		constraintsJPanel2.fill = GridBagConstraints.BOTH;
		constraintsJPanel2.anchor = GridBagConstraints.CENTER;
		constraintsJPanel2.weightx = 1.0;
		constraintsJPanel2.weighty = 1.0;
		// Top inset 5 here pairs with the first group's bottom inset 5, leaving 10 pixels between
		// the two groups.
		constraintsJPanel2.insets = new Insets(5, 10, 10, 10);
		add(getJPanel2(), constraintsJPanel2);

		constraintsDefaultCombo.gridx = 0;
		constraintsDefaultCombo.gridy = 2;
		constraintsDefaultCombo.gridwidth = 2;
		constraintsDefaultCombo.gridheight = 1;
		constraintsDefaultCombo.fill = GridBagConstraints.BOTH;
		constraintsDefaultCombo.anchor = GridBagConstraints.CENTER;
		// Zero weights stop the checkbox row from taking spare height or width, so all extra space
		// goes to the two groups, whose weights are 1.0.
		constraintsDefaultCombo.weightx = 0.0;
		constraintsDefaultCombo.weighty = 0.0;
		// Ten pixels above and below separate the checkbox from the groups and from the panel's
		// bottom edge.
		constraintsDefaultCombo.insets = new Insets(10, 0, 10, 0);
		add(getDefaultCombo(), constraintsDefaultCombo);
	}

}
