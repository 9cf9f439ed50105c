package com.ibm.eservice.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints filled in one call: position, span, weights, anchor, fill, insets and padding.
 */
public class LoadGridBagConstraints extends GridBagConstraints
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	public LoadGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
	                              double weightx, double weighty, int anchor, int fill,
	                              Insets insets, int ipadx, int ipady)
	{
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}
}
