package com.ibm.eservice.gui;

import com.ibm.eservice.scheduler.eServiceSchedulerConstants;
import com.ibm.eservice.scheduler.eServiceSchedulerRemoteManager;
import com.ibm.eservice.scheduler.eServiceSchedulerTime;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Tab "Scheduler": shows the day and time of the next scheduled update and lets the user choose
 * another; the choice is sent to the scheduler on Apply.
 */
public class SchedulerPanel extends BasePanel implements ActionListener, eServiceSchedulerConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	private static final String[] DAY_KEYS = {
		"SchedulerPanel.WeekDayOne", "SchedulerPanel.WeekDayTwo", "SchedulerPanel.WeekDayThree",
		"SchedulerPanel.WeekDayFour", "SchedulerPanel.WeekDayFive", "SchedulerPanel.WeekDaySix",
		"SchedulerPanel.WeekDaySeven" };

	// Created by their getters; no initialisers, since the base constructor already uses them. The
	// getters are synchronized: the activity started by the base constructor reaches them while
	// the constructor builds the layout.
	private JComboBox dayCombo;
	private JTextField timeField;
	private volatile boolean edited;
	private volatile boolean filling;

	public SchedulerPanel(BasePanel managerPanel)
	{
		super(managerPanel);
		setLayout(new GridBagLayout());
		Insets insets = new Insets(4, 4, 4, 4);
		add(new JLabel(Language.getResource("SchedulerPanel.InfoLabel1")), new LoadGridBagConstraints(0, 0, 2, 1, 1, 0, LoadGridBagConstraints.WEST, LoadGridBagConstraints.NONE, insets, 0, 0));
		add(new JLabel(Language.getResource("SchedulerPanel.InfoLabel2")), new LoadGridBagConstraints(0, 1, 2, 1, 1, 0, LoadGridBagConstraints.WEST, LoadGridBagConstraints.NONE, insets, 0, 0));
		add(new JLabel(Language.getResource("SchedulerPanel.SelectDayLabel")), new LoadGridBagConstraints(0, 2, 1, 1, 0, 0, LoadGridBagConstraints.WEST, LoadGridBagConstraints.NONE, insets, 0, 0));
		add(getDayCombo(), new LoadGridBagConstraints(1, 2, 1, 1, 1, 0, LoadGridBagConstraints.WEST, LoadGridBagConstraints.NONE, insets, 0, 0));
		add(new JLabel(Language.getResource("SchedulerPanel.SelectTimeLabel")), new LoadGridBagConstraints(0, 3, 1, 1, 0, 0, LoadGridBagConstraints.NORTHWEST, LoadGridBagConstraints.NONE, insets, 0, 0));
		add(getTimeField(), new LoadGridBagConstraints(1, 3, 1, 1, 1, 1, LoadGridBagConstraints.NORTHWEST, LoadGridBagConstraints.NONE, insets, 0, 0));
	}

	synchronized JComboBox getDayCombo()
	{
		if (dayCombo == null) {
			dayCombo = new JComboBox();
			dayCombo.setName("DayCombo");
			for (int i = 0; i < DAY_KEYS.length; i++)
				dayCombo.addItem(Language.getResource(DAY_KEYS[i]));
			dayCombo.addActionListener(this);
		}
		return dayCombo;
	}

	synchronized JTextField getTimeField()
	{
		if (timeField == null) {
			timeField = new JTextField(5);
			timeField.setName("TimeField");
			timeField.addActionListener(this);
			timeField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
				public void insertUpdate(javax.swing.event.DocumentEvent e) { userEdit(); }
				public void removeUpdate(javax.swing.event.DocumentEvent e) { userEdit(); }
				public void changedUpdate(javax.swing.event.DocumentEvent e) { userEdit(); }
			});
		}
		return timeField;
	}

	public void actionPerformed(ActionEvent e)
	{
		userEdit();
	}

	private void userEdit()
	{
		if (!filling) {
			edited = true;
			getDataManager().setChanged(true);
		}
	}

	/** Reads the next runs from the scheduler and shows them. */
	public void onChangeDataManager()
	{
		getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "schedulerNextUpdate") {
			public void run() {
				// An edit that the user made while the read ran is kept.
				eServiceSchedulerTime next = eServiceSchedulerRemoteManager.getNextUpdate(STANDARD_THREAD_ID);
				if (!edited)
					showNext(next);
				setNextTransmission(NEXT_INV_TRANSMISSION_DUE, eServiceSchedulerRemoteManager.getNextUpdate(STANDARD_THREAD_ID));
				setNextTransmission(NEXT_PM_TRANSMISSION_DUE, eServiceSchedulerRemoteManager.getNextUpdate(DAILY_THREAD_ID));
				complete();
			}
		});
	}

	private void showNext(eServiceSchedulerTime next)
	{
		if (next == null)
			return;
		filling = true;
		getDayCombo().setSelectedIndex(next.getDay());
		getTimeField().setText(next.getTime());
		filling = false;
		edited = false;
	}

	private void setNextTransmission(String name, eServiceSchedulerTime next)
	{
		Component c = getComponentManager().getComponent(name);
		if (c instanceof JTextComponent && next != null)
			((JTextComponent) c).setText(next.getDate().toString());
	}

	/**
	 * Sends a changed day and time to the scheduler.
	 * @return false when the scheduler refused them
	 */
	public boolean onApply()
	{
		if (!edited)
			return true;
		eServiceSchedulerTime next = eServiceSchedulerRemoteManager.setNextUpdate(getDayCombo().getSelectedIndex(), getTimeField().getText().trim());
		if (next == null)
			return false;
		showNext(next);
		setNextTransmission(NEXT_INV_TRANSMISSION_DUE, next);
		// The daily (performance data) run moves to the same time of day.
		setNextTransmission(NEXT_PM_TRANSMISSION_DUE, eServiceSchedulerRemoteManager.getNextUpdate(DAILY_THREAD_ID));
		return true;
	}
}
