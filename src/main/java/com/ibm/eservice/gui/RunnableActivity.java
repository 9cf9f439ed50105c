package com.ibm.eservice.gui;

/**
* An abstract activity that implements Runnable and runs
* itself on its own thread when started.
*/

abstract class RunnableActivity extends Activity implements Runnable {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	* Class constructor
	*/
	RunnableActivity() {
		// Leaves both the owner and the name null.
		this(null, null);
	}
	RunnableActivity(String name) {
		this(null, name);
	}
	/**
	* Class constructor. This constructor accepts an owner for the
	* RunnableActivity being created.
	*/
	RunnableActivity(ActivityManager activityManager) {
		this(activityManager, null);
	}
	/**
	* Class constructor. This constructor accepts a owner and name for the
	* RunnableActivity being created.
	*/
	RunnableActivity(ActivityManager activityManager, String name) {
		super(activityManager, name);
	}
	/**
	* Class constructor. This constructor also sets whether the activity
	* can be stopped.
	*/

	RunnableActivity(ActivityManager activityManager, String name, boolean stoppable) {
		super(activityManager, name);
		setStoppable(stoppable);
	}

	/**
	* Return a name for this activity
	*/
	String getThreadName() {
		// For example, id 7 with name "pmEnable" gives "Activity 7, pmEnable". Without a name, the
		// result is just "Activity 7".
		String s = "Activity " + getId();
		if (getName() != null) {
			s += ", " + getName();
		}
		return s;
	}
	/**
	* Start the new thread
	*/
	void start() {
		// The base start runs before the thread begins run(). A Thread cannot be restarted, so
		// start may be called only once per activity.
		super.start();
		getThread().start();
	}
	/**
	* Return the thread associated with this activity.
	*/
	Thread getThread() {
		// The thread is created once, so getThread never returns null.
		if (thread == null) {
			thread = new Thread(this, getThreadName());
		}
		return thread;
	}
	/**
	 * Can this activity be stopped?
	 */
        boolean getStoppable() {
		return stoppable;
	}
	/**
	* Set whether this activity can be stopped
	*/
	void setStoppable(boolean stoppable) {
		this.stoppable = stoppable;
	}
	/**
	* Stop this activity
	*/
	void stop() {
		// Applies only to stoppable activities, and stoppable defaults to true. Locking the thread
		// keeps the suspended flag in step with the call.
		if (getStoppable() && getThread() != null) {
			synchronized (getThread()) {
				System.out.println("Stopping thread " + getThread());
				getThread().stop();
				suspended = false;
			}
		}
	}
	/**
	 * Suspend this activity after it has been started. This method
	 * cannot be called on the thread associated with this activity.
	 */
	void suspend() {
		if (getStoppable() && getThread() != null) {
			synchronized (getThread()) {
				System.out.println("Suspending thread " + getThread());
				getThread().suspend();
				suspended = true;
			}
		}
	}
	/**
	* Resume this activity after it has been suspended
	*/
	void resume() {
		if (getStoppable() && getThread() != null) {
			synchronized (getThread()) {
				System.out.println("Resuming thread " + getThread());
				getThread().resume();
				suspended = false;
			}
		}
	}
	/**
	* Has this activity been suspended, or not?
	*/
	boolean getSuspended() {
		return suspended;
	}
	/**
	* The subclass must implement an abstract run() method.
	*/
	public abstract void run();

	private Thread thread;
	/**
	 * Every constructor except the three-argument one leaves this true.
	 */
	private boolean stoppable = true;
	private boolean suspended = false;
}
