package com.ibm.eservice.gui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**	This is the base frame class which all primary and secondary frames are derived from.
 * It maintains dynamic data bindings for displayed data, and relationships with
 * child frames. It also handles exceptions.
 */
public abstract class BaseFrame extends com.tivoli.twg.console.TWGTaskFrame implements GuiConstants
{
	private static final String COPYRIGHT = "(C) Example Corp. 2000";
	
	private DataManager 				dataManager;
	private ComponentManager		componentManager;
	private ActivityManager			activityManager;
	private StatusBarActivityViewer activityViewer;
	private Vector					managedComponents;
	private BaseFrame				managerFrame;

//-----------------------------------------------------------------------------
	class RunnableActivityManager extends ActivityManager
	{
		private final String COPYRIGHT = "(C) Example Corp. 2000";
		
		/**
		 * Polls every 100 ms until no activities remain. After 50 ms it also gives up once every
		 * remaining activity is a stoppable RunnableActivity, which stopAllActivities can end. The
		 * sleep runs outside the start lock so activities can finish meanwhile, and an interrupt
		 * only shortens one sleep.
		 */
		void awaitActivityCompletion()
		{
			Date waitStart = new Date();
			do
			{
				synchronized (getActivityManager().getStartLock())
				{
					if (getActivityManager().size() == 0)
						break;

					Date current = new Date();
					long elapsed = current.getTime() - waitStart.getTime();

					/* Bail out early if only stoppable activities are remaining.
					 * This does mean there is a race condition - an activity
					 * may be non-stoppable but choose to ignore our attempts
					 * to stop it ... but this can't be helped.
					 */
					if (elapsed > 50)
					{
						// Equal counts mean nothing left is non-stoppable, so waiting longer gains
						// nothing.
						if (getActivityManager().size() == countStoppableActivities())
							break;
					}
				}

				System.out.println("RunnableActivityManager: Waiting for activities to complete..." +
						getActivityManager().size());
				try
				{
					Thread.currentThread().sleep(100);
				}
				catch (InterruptedException e)
				{
				}
			} while (true);
		}

		/**
		 * Only RunnableActivity instances whose getStoppable() is true are counted; other activity
		 * types never count. Holding the start lock keeps the count consistent with size().
		 */
		int countStoppableActivities()
		{
			int count = 0;
			synchronized (getStartLock())
			{
				for (Enumeration enumerator = activities();
					 enumerator.hasMoreElements();)
				{
					Activity act = (Activity)enumerator.nextElement();
					if (act instanceof RunnableActivity)
					{
						if (((RunnableActivity)act).getStoppable())
							count ++;
					}
				}
			}
			return count;
		}

		/**
		 * Loops until firstActivity() returns null, so abortActivity must remove the activity from
		 * this manager or the loop never ends. Runnable activities are stopped before being
		 * aborted.
		 */
		void stopAllActivities()
		{
			synchronized (getStartLock())
			{
				System.out.println("RunnableActivityManager: aborting activities...");
				do
				{
					Activity act = firstActivity();
					if (act == null)
						break;

					System.out.println("aborting activity " + act);
                    if (act instanceof RunnableActivity)
                    {
                        RunnableActivity activity = (RunnableActivity)act;
					    activity.stop();
                    }
					abortActivity(act);
				} while (true);
				System.out.println("RunnableActivityManager: ...aborted activities");
			}
		}

		/**
		 * Activities that are not RunnableActivity are skipped, both here and in
		 * resumeAllActivities.
		 */
		void suspendAllActivities()
		{
			synchronized (getStartLock())
			{
				System.out.println("RunnableActivityManager: suspending activities...");
				for (Enumeration enumerator = activities();
					 enumerator.hasMoreElements();)
				{
					Activity act = (Activity)enumerator.nextElement();
					if (act instanceof RunnableActivity)
					{
						System.out.println("suspending activity " + act);
						((RunnableActivity)act).suspend();
					}
				}
				System.out.println("RunnableActivityManager: ...suspended activities");
			}
		}

		void resumeAllActivities()
		{
			synchronized (getStartLock())
			{
				System.out.println("RunnableActivityManager: resuming activities...");
				for (Enumeration enumerator = activities();
					 enumerator.hasMoreElements();)
				{
					Activity act = (Activity)enumerator.nextElement();
					if (act instanceof RunnableActivity)
					{
						System.out.println("resuming activity " + act);
						((RunnableActivity)act).resume();
					}
				}
				System.out.println("RunnableActivityManager: ...resumed activities");
			}
		}
	}
//----------------------------------------------------------------------------

	/** Used in object locks related to management of BaseFrame and BasePanel
	 * objects. It is critical you avoid lock deadlock, such as when one
	 * object grabs lock X and then tries to grab lock Y while another
	 * object grabs lock Y then tries to grab lock X.
	 */
	private static Object managementLock = new Object();

	private static Language theLanguage = new Language();

	public boolean debug = false;

	BaseFrame()
	{
		// A frame created this way has no manager frame and no data manager until one is set.
		this(null);
	}

    /***************************************************************************
     * Once the window has closed, unmanages all panels of the frame and
     * removes the frame from its manager frame.
     ***************************************************************************/
    static class CloseHandler extends WindowAdapter
    {
        final BaseFrame owner;
		BaseFrame frame;

        CloseHandler(BaseFrame owner, BaseFrame frame)
        {
            this.owner = owner;
			this.frame = frame;
        }

        public void windowClosed(WindowEvent e)
        {
			BasePanel panel;
            // Repeats until no managed panel remains; each unmanage call removes the panel, which
            // lets the loop end. The listener then removes itself so this cleanup runs once per
            // frame.
            synchronized (owner.getManagementLock())
            {
                if (owner.debug) System.out.println("windowClosed " + frame.getName());
			    do
			    {
				    panel = owner.getAnyManagedPanel();
				    if (panel == null)
					    break;

                    if (owner.debug) System.out.println(owner.getName() +
                                            " unmanaging panel " + panel.getName());
                    frame.unmanageComponent(panel);
            	} while (true);

				if (frame.getManagerFrame() != null)
				{
                    if (owner.debug) System.out.println(
                                                frame.getManagerFrame().getName() +
                                                " unmanaging frame " +
                                                frame.getName());
					frame.getManagerFrame().unmanageComponent(frame);
				}
                ((Window)frame).removeWindowListener(this);
            }
        }
    }

	BaseFrame(BaseFrame managerFrame)
	{
		// The activity viewer must exist before manageComponent, because manageComponent calls
		// setDataManager, which registers that viewer as a listener. The manager frame must
		// already have a data manager, since setDataManager dereferences it.
		super(true);

		if (! Language.HasLoadedOk())
		{
			System.out.println("BaseFrame, Failed to load language properties");
		}

		setTitleIcon();

		activityViewer = new StatusBarActivityViewer(getActivityManager(), this);

		if (managerFrame != null)
			managerFrame.manageComponent(this);

       	addWindowListener(new CloseHandler(this,this));
	}

	/**
	 * The lock is static, so one lock guards the management lists of every frame and panel. Nested
	 * use by the same thread is fine because Java monitors are reentrant.
	 */
	Object getManagementLock()
	{
		return managementLock;
	}

	void setManagerFrame(BaseFrame managerFrame)
	{
		this.managerFrame = managerFrame;
	}

	BaseFrame getManagerFrame()
	{
		return managerFrame;
	}

	/** Add the specified BaseFrame as a managed component of this BaseFrame.
	 */
	void manageComponent(BaseFrame comp)
	{
		// Detaching from the previous manager first keeps a frame in at most one managed list.
		// Managing a frame twice under the same manager leaves one entry, moved to the end.
		synchronized (getManagementLock())
		{
			if (comp.getManagerFrame() != null)
				comp.getManagerFrame().unmanageComponent(comp);
			comp.setManagerFrame(this);
			getManagedComponents().addElement(comp);
			if (debug) printManagedComponents();
		}
		/* Assume no frame inside another uses the task activator -- means only
		 * one direction to propage the activator.
		 */
		if (getTaskActivator() != null)
			comp.setTaskActivator(getTaskActivator());
		// The data manager and task activator are passed down outside the lock, and setDataManager
		// then refreshes the whole subtree.
		comp.setDataManager(getDataManager());
	}

	/** Remove the specified BaseFrame as a managed component of this BaseFrame.
	 */
	void unmanageComponent(BaseFrame comp)
	{
		synchronized (getManagementLock())
		{
			// Unmanaging a component that is not in the list does nothing, and the field check
			// avoids creating an empty list.
			if (managedComponents != null && getManagedComponents().contains(comp))
			{
				getManagedComponents().removeElement(comp);
				comp.setManagerFrame(null);
				if (debug) printManagedComponents();
			}
		}
	}

	/** Add the specified BasePanel as a managed component of this BaseFrame.
	 */
	void manageComponent(BasePanel comp)
	{
		synchronized (getManagementLock())
		{
			if (comp.getManagerFrame() != null)
				comp.getManagerFrame().unmanageComponent(comp);
			comp.setManagerFrame(this);
			getManagedComponents().addElement(comp);
			if (debug) printManagedComponents();
		}
	}

	/** Remove the specified BasePanel as a managed component of this BaseFrame.
	 */
	void unmanageComponent(BasePanel comp)
	{
		synchronized (getManagementLock())
		{
			if (managedComponents != null && getManagedComponents().contains(comp))
			{
				getManagedComponents().removeElement(comp);
				comp.setManagerFrame(null);
				if (debug) printManagedComponents();
			}
		}
	}

	/**
	 * Returns an empty enumeration when nothing was ever managed. The enumeration is live, so
	 * callers hold the management lock while walking it.
	 */
	Enumeration enumerateManagedComponents()
	{
		if (managedComponents == null)
			return (new Vector()).elements();
		else
			return getManagedComponents().elements();
	}

	private Vector getManagedComponents()
	{
		synchronized (getManagementLock())
		{
			if (managedComponents == null)
				managedComponents = new Vector();
			return managedComponents;
		}
	}

	void printManagedComponents()
	{
		synchronized (getManagementLock())
		{
			Enumeration enumerator = enumerateManagedComponents();
			System.out.println("ManagedComponents of " + getName() + ":");
			while (enumerator.hasMoreElements())
			{
				Object obj = enumerator.nextElement();
				if (obj instanceof BaseFrame)
					System.out.println("  Frame " + ((BaseFrame)obj).getName());
				else if (obj instanceof BasePanel)
					System.out.println("  Panel " + ((BasePanel)obj).getName());
				else
					System.out.println("  ????? " + obj);
			}
		}
	}

    /**
     * The icon is looked up next to this class's package, and the method returns null when it is
     * missing. Subclasses may override it to supply another icon.
     */
    protected ImageIcon loadTitleIcon()
    {
        /* Find our icon relative to this class. */
        URL iconUrl = getClass().getResource("eServiceS.gif");
        ImageIcon img = (iconUrl == null) ? null : new ImageIcon(iconUrl);
        if (img == null)
        {
            System.out.println("BaseFrame, loadTitleIcon - icon file not found");
        }
        return img;
    }

	private void setTitleIcon()
	{
        ImageIcon imgSource = loadTitleIcon();
        if (imgSource == null)
        {
            System.out.println("BaseFrame, setTitleIcon - icon file not found");
        }
        else
        {
            this.setIconImage(imgSource.getImage());
        }
    }

	/**
	 * The argument must not be null. Every call adds the activity viewer as a listener and
	 * cascades onChangeDataManager to managed frames and panels.
	 */
	void setDataManager(DataManager dataManager)
	{
		this.dataManager = dataManager;
		this.dataManager.addDataStateListener(activityViewer);
		onChangeDataManager();
	}

	DataManager getDataManager()
	{
		return dataManager;
	}

	/**
	 * The field is only ever assigned here, so the cast in getRunnableActivityManager always
	 * succeeds.
	 */
	ActivityManager getActivityManager()
	{
		if (activityManager == null)
			activityManager = new RunnableActivityManager();
		return activityManager;
	}

	protected RunnableActivityManager getRunnableActivityManager()
	{
		return (RunnableActivityManager)getActivityManager();
	}

	ComponentManager getComponentManager()
	{
		if (componentManager == null)
			componentManager = new ComponentManager();
		return componentManager;
	}

	/** Newly received local data has caused this frame to be changed
	 * so ensure all relavent components in this frame are updated.
	 */
	public void onChangeDataManager()
	{
		// Notifies children depth-first under the shared lock, then runs the remote refresh.
		synchronized (getManagementLock())
		{
			Enumeration enumerator = enumerateManagedComponents();
			while (enumerator.hasMoreElements())
			{
				Object obj = enumerator.nextElement();
				if (obj instanceof BaseFrame)
					((BaseFrame)obj).onChangeDataManager();
				else if (obj instanceof BasePanel)
					((BasePanel)obj).onChangeDataManager();
			}
		}
		onChangeRemoteManagedObjects();
	}

	/** Newly received remote data has caused this frame to be changed
	 * so ensure all relavent components in this frame are updated.
	 */
	public void onChangeRemoteManagedObjects()
	{
		synchronized (getManagementLock())
		{
			Enumeration enumerator = enumerateManagedComponents();
			while (enumerator.hasMoreElements())
			{
				Object obj = enumerator.nextElement();
				if (obj instanceof BaseFrame)
					((BaseFrame)obj).onChangeRemoteManagedObjects();
				else if (obj instanceof BasePanel)
					((BasePanel)obj).onChangeRemoteManagedObjects();
			}
		}

		/* Inform the data manager's enablement listeners that one or
		 * more changes occured.
		 */
		if (getDataManager() != null)
			getDataManager().fireEnablementChanged();
	}

    /**
     * Returns the first panel in insertion order, or null if none.
     */
    BasePanel getAnyManagedPanel()
    {
        synchronized (getManagementLock())
        {
	        Enumeration enumerator = enumerateManagedComponents();
	        while (enumerator.hasMoreElements())
	        {
		        Object obj = enumerator.nextElement();
		        if (obj instanceof BasePanel)
			        return (BasePanel)obj;
	        }
	        return null;
        }
    }

	BaseFrame getAnyManagedFrame()
	{
        synchronized (getManagementLock())
        {
	        Enumeration enumerator = enumerateManagedComponents();
	        while (enumerator.hasMoreElements())
	        {
		        Object obj = enumerator.nextElement();
		        if (obj instanceof BaseFrame)
			        return (BaseFrame)obj;
	        }
	        return null;
        }
	}

	/** Search our list of managed frames and panels, for a frame.... if none
	 * found, drop through and return false. If one is found, then select it
	 * and return true to indicate we found an alternative.
	 */
	boolean selectAnyManagedFrame()
	{
        // Brings the first managed frame to the front and gives it focus.
        synchronized (getManagementLock())
        {
        	BaseFrame frame = getAnyManagedFrame();
        	if (frame == null)
        		return false;

            if (debug) System.out.println("selectAnyManagedFrame for " + getName() +
                                ", switching to frame " + frame.getName());
			((Window)frame).toFront();
			frame.requestFocus();

			return true;
        }
	}

	/** Return true if OK to shutdown the app frame, false otherwise
 	*/
	public boolean verifyOnClose(int shutdownReason)
	{
    	if (debug)
			System.out.println("Frame " + getName() + " verifyOnClose(" +
							shutdownReason + ")");

		if (! super.verifyOnClose(shutdownReason))
			return false;

		// For reason 1, closing is refused when another managed frame exists, and that frame is
		// brought forward instead.
		if (shutdownReason == 1)
			return ! selectAnyManagedFrame();
		return true;
	}

	void handleException(Throwable exception)
	{
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
}
