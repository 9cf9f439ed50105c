package com.ibm.eservice.gui;

/**
 * 
 * <p/>
 * <b>Title: </b> Activity<br/>
 * <b>Description: </b><br/>
 * This class represents a unit of work to be performed asynchronously.
 */
class Activity
{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	/**
	 * 
	 * 
	 * <p/>
	 * <b>Title: </b> FixedStatus<br/>
	 * <b>Description: </b><br/>
	 * This class represents a Fixed Status type. The toString() method is
	 * overridden to return basically a fixed name that identifies the status.
	 */
	static class FixedStatus
	{
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		/**
		 * Statuses are compared by reference, so only these shared instances work as states;
		 * toString is for display only.
		 */
		FixedStatus(String toStringValue) { this.toStringValue = toStringValue; }
		public String toString() { return toStringValue; }
		private String toStringValue;
	}
	// Default Status
	public static final Object IDLE = new FixedStatus("Activity.IDLE");
	// Started, but waiting for thread to respond and transition to next state
	public static final Object STARTING = new FixedStatus("Activity.STARTING");
	// Completed in a normal manner
	public static final Object COMPLETE = new FixedStatus("Activity.COMPLETE");
	// Aborted - to prematurely exit due to an error or cancellation
	public static final Object ABORTED = new FixedStatus("Activity.ABORTED");

	// Constructors
	Activity()
	{
		this(null,null);
	}
	Activity(String name)
	{
		this(null,name);
	}
	Activity(ActivityManager manager)
	{
		this(manager,null);
	}

	/**
	 * <p/>
	 * Constructor for <b>Activity</b>.
	 * 
	 * @param manager
	 *            The {@link ActivityManager} to be associated with the new
	 *            Activity. If this parameter is non-null, the Activity will be
	 *            automatically added to the Activity Manager.
	 * @param name
	 */
	Activity(ActivityManager manager, String name)
	{
		// Get next id
		setId(++activityCount);
		// Ids come from a static counter shared by all activities, so the first one created gets
		// id 1.
		setName(name);
		setManager(manager);
		if (debug)
		{
			System.out.println(Thread.currentThread()+"Activity.Activity("+name+"), with manager "+manager);
		}
		// The manager is already set, but the activity is not in its set yet, so this change fires
		// no listener event.
		setStatus(IDLE);
		// Only a manager given here enables automatic removal; a later setManager does not change
		// this flag.
		setAutoManage(getManager()!=null);
		if (getAutoManage())
		{
			getManager().addActivity(this);
		}
	}
	void start()
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"Activity.start("+this+")");
		}
		// Only records the STARTING status.
		setStatus(STARTING);
	}
	void complete()
	{
		complete(COMPLETE);
	}
	/**
	 * <p/>
	 * Complete the activity and remove it from the {@link ActivityManager} if
	 * required.
	 * 
	 * @param status
	 */
	void complete(Object status)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"Activity.complete("+this+")");
		}
		// Status is set before removal, because the manager ignores changes for activities it no
		// longer holds, so listeners see the final status.
		setStatus(status);
		// Activities added to a manager after construction stay in its set after completing.
		if (getAutoManage())
		{
			getManager().removeActivity(this);
		}
	}

	void abort()
	{
		abort(ABORTED);
	}
	/**
	 * <p/>
	 * Abort the activity and remove it from the {@link ActivityManager} if
	 * required.
	 * 
	 * @param status
	 */
	void abort(Object status)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"Activity.abort("+this+","+status+")");
		}
		// Same order as complete: listeners get the status change before activityRemoved.
		setStatus(status);
		if (getAutoManage())
		{
			getManager().removeActivity(this);
		}
	}

	/**
	 * @return Returns the status.
	 */
	Object getStatus()
	{
		return status;
	}
	/**
	 * @param status
	 *            The status to set.
	 */
	void setStatus(Object status)
	{
		// Reference comparison: setting the current status again fires nothing.
		if (this.status != status)
		{
			this.status = status;
			// Notify status changes, because manager may need to take action
			if (debug)
			{
				System.out.println(Thread.currentThread()+"Activity.setStatus("+this+")");
			}
			if (getManager()!=null)
			{
				getManager().fireActivityStatusChanged(this);
			}
		}
	}
	/**
	 * @return Returns the manager.
	 */
	ActivityManager getManager()
	{
		return manager;
	}
	/**
	 * @param manager
	 *            The manager to set.
	 */
	void setManager(ActivityManager manager)
	{
		this.manager = manager;
	}
	/**
	 * @return Returns the id.
	 */
	int getId()
	{
		return id;
	}
	/**
	 * @param id
	 *            The id to set.
	 */
	private void setId(int id)
	{
		this.id = id;
	}
	/**
	 * @return Returns the name.
	 */
	String getName()
	{
		return name;
	}
	/**
	 * @param name
	 *            The name to set.
	 */
	private void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @param autoManage
	 *            The autoManage to set.
	 */
	void setAutoManage(boolean autoManage)
	{
		this.autoManage = autoManage;
	}
	/**
	 * @return Returns the autoManage.
	 */
	boolean getAutoManage()
	{
		return autoManage;
	}
	/**
	 * @return A new string instance consisting of the object's data.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append("id="+getId());
		buf.append(",");
		buf.append("name="+getName());
		buf.append(",");
		buf.append("status="+getStatus());
		buf.append(",");
		buf.append("manager="+getManager());
		buf.append("]");
		return buf.toString();
	}

	private int id;
	private String name;
	private Object status;
	private ActivityManager manager;
	private boolean autoManage;
	private static int activityCount = 0;
	public boolean debug = false;
}
