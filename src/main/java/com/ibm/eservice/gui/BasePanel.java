package com.ibm.eservice.gui;

import javax.swing.JPanel;

public abstract class BasePanel extends javax.swing.JPanel implements GuiConstants
{
	private static final String COPYRIGHT = "(C) Example Corp. 2000";

	private BaseFrame				managerFrame;

	/**
	 * The manager panel must not be null; this panel joins the same frame as that panel.
	 */
	public BasePanel(BasePanel managerPanel)
	{
		this(managerPanel.getManagerFrame());
	}

	public BasePanel(BaseFrame managerFrame)
	{
		if (managerFrame != null)
			managerFrame.manageComponent(this);
	}

	void setManagerFrame(BaseFrame managerFrame)
	{
		// This runs before the field is reassigned, so the removal hits the old frame's data
		// manager. Only this panel's enablement listener is removed.
		if (this.managerFrame != null && this instanceof EnablementListener)
			getDataManager().removeEnablementListener((EnablementListener)this);
		this.managerFrame = managerFrame;
		if (managerFrame != null)
			onChangeDataManager();
	}

	BaseFrame getManagerFrame()
	{
		return managerFrame;
	}

	/**
	 * These accessors throw NullPointerException while the panel has no manager frame.
	 */
	ActivityManager getActivityManager()
	{
		return ((BasePanel)this).getManagerFrame().getActivityManager();
	}

	ComponentManager getComponentManager()
	{
		return ((BasePanel)this).getManagerFrame().getComponentManager();
	}

	DataManager getDataManager()
	{
		return ((BasePanel)this).getManagerFrame().getDataManager();
	}

	void handleException(Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/** Newly received local data has caused this panel to be changed
	 * so ensure all relavent components in this panel are updated.
	 */
	public void onChangeDataManager()
	{
	}

	/** Newly received remote data has caused this panel to be changed
	 * so ensure all relavent components in this panel are updated.
	 */
	public void onChangeRemoteManagedObjects()
	{
	}

	/** Invoked when the user hits cancel in the task console.
	 */
	public void consoleCancel()
	{
		((BasePanel)this).getManagerFrame().consoleCancel();
	}

    boolean selectAnyManagedFrame()
    {
        // A panel without a manager frame has nothing to switch to.
        if (getManagerFrame() == null)
            return false;
        else
            return getManagerFrame().selectAnyManagedFrame();
    }
}
