package com.ibm.eservice.gui;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p/>
 * <b>Title: </b> ActivityManager<br/>
 * <b>Description: </b><br/>
 * This class manages a series of concurrent {@link Activity} objects.
 */
class ActivityManager
{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	// Returns number of activities
	int size()
	{
		// The activity vector is created with the manager, so before the first add the count is 0.
		return (activitySet==null?0:activitySet.size());
	}

	int addActivity()
	{
		// The cast selects the String overload; a bare null would be ambiguous with
		// addActivity(Activity).
		return addActivity((String)null);
	}
	/**
	 * <p/>
	 * Creates a new Activity with the specified name. You may or may not use
	 * the activity to track future progress.
	 * 
	 * @param name
	 *            a string used to identify the activity later
	 * @returns the id of the activity
	 */
	int addActivity(String name)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.addActivity("+name+")");
		}
		// Generate new activity with next id
		Activity activity = new Activity(this,name);
		if (activitySet==null)
		{
			activitySet = new Vector();
		}
		synchronized (activitySet)
		{
			activitySet.addElement(activity);
			fireActivityAdded(activity);
		}
		// The id can later be passed to the int overloads to find this activity.
		return activity.getId();
	}
	/**
	 * 
	 * @param activity
	 * @return True, if the activity was added to this activity manager. This
	 *         would be the case if the specified activity is not already a part
	 *         of the {@link Activity} set and is not associated with another
	 *         manager. If the specified activity is null and therefore cannot
	 *         be added, then false is returned.
	 */
	boolean addActivity(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.addActivity("+activity+")");
		}
		if (activity==null)
		{
			return false;
		}
		if (activitySet==null)
		{
			activitySet = new Vector();
		}
		synchronized (activitySet)
		{
			// Vector.contains uses Activity.equals, which is not overridden, so this is an
			// identity check.
			if (!containsActivity(activity))
			{
				ActivityManager oldManager = activity.getManager();
				// An activity owned by another manager is refused; oldManager equal to this covers
				// activities built with this manager, whose constructor sets it before adding.
				if ((oldManager==null)||(oldManager==this))
				{
					activity.setManager(this);
					activitySet.addElement(activity);
					fireActivityAdded(activity);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Not a java.util.Comparator: Vector.indexOf calls equals on this object with each element, so
	 * it matches the Activity whose id is equal.
	 */
	class IdComparator
	{
		public final String COPYRIGHT = "(C) IBM Corp. 2000";
		public IdComparator(int id)
		{
			this.id = id;
		}
		public boolean equals(Object obj)
		{
			if ((obj!=null)&&(obj instanceof Activity))
			{
				return (((Activity)obj).getId()==id);
			}
			return false;
		}
		private int id;
	}
	/**
	 * Same indexOf approach as IdComparator, matching on name.
	 */
	class NameComparator
	{
		public final String COPYRIGHT = "(C) IBM Corp. 2000";
		public NameComparator(String name)
		{
			this.name = name;
		}
		public boolean equals(Object obj)
		{
			if ((obj!=null)&&(obj instanceof Activity))
			{
				return (name.equals(((Activity)obj).getName()));
			}
			return false;
		}
		private String name;
	}

	void removeActivity(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.removeActivity("+activity+")");
		}
		if ((activity!=null)&&(activitySet!=null))
		{
			synchronized (activitySet)
			{
				// Only an activity actually present fires activityRemoved and loses its manager.
				if (activitySet.removeElement(activity))
				{
					// Listeners are told before the manager is cleared, so they can still read it
					// from the activity.
					fireActivityRemoved(activity);
					activity.setManager(null);
				}
			}
		}
	}
	void removeActivity(int activityId)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.removeActivity("+activityId+")");
		}
		// An unknown id gives null, which removeActivity(Activity) ignores; the same holds for the
		// other id and name overloads.
		removeActivity(getActivity(activityId));
	}
	void removeActivity(String name)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.removeActivity("+name+")");
		}
		removeActivity(getActivity(name));
	}
	boolean containsActivity(Activity activity)
	{
		if ((activity!=null)&&(activitySet!=null))
		{
			return activitySet.contains(activity);
		}
		return false;
	}
	Activity getActivity(int activityId)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.getActivity(int="+activityId+")");
		}
		Object comparator;
		Activity retAct = null;
		if (activitySet!=null)
		{
			comparator = new IdComparator(activityId);
			return getActivity(comparator);
		}
		return retAct;
	}
	/**
	 * 
	 * @param name
	 * @return The first Activity whose name is equal to the specified name.
	 */
	Activity getActivity(String name)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.getActivity(name="+name+")");
		}
		Object comparator;
		if (activitySet!=null)
		{
			comparator = new NameComparator(name);
			return getActivity(comparator);
		}
		return null;
	}
	// the comparator's equals() matches the wanted activity in indexOf()
	private Activity getActivity(Object comparator)
	{
		Activity retAct;
		synchronized (activitySet)
		{
			// Lookup and fetch share one lock so the index cannot shift between them.
			int index = activitySet.indexOf(comparator);
			if (index<0)
			{
				return null;
			}
			retAct = (Activity)activitySet.elementAt(index);
		}
		return retAct;
	}
	/**
	 * Enumerates the live vector without locking; with no vector yet an empty enumeration is
	 * returned.
	 */
	protected Enumeration activities()
	{
		if (activitySet==null)
		{
			return (new Vector()).elements();
		}
		return activitySet.elements();
	}
	protected Activity firstActivity()
	{
		if (activitySet==null)
		{
			return null;
		}
		synchronized (activitySet)
		{
			if (activitySet.size()!=0)
			{
				return (Activity)activitySet.firstElement();
			}
		}
		return null;
	}
	void startActivity(int activityId)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.startActivity("+activityId+")");
		}
		startActivity(getActivity(activityId));
	}
	void startActivity(String name)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.startActivity("+name+")");
		}
		startActivity(getActivity(name));
	}
	void startActivity(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.startActivity("+activity+")");
		}
		if (containsActivity(activity))
		{
			// startLock serializes starts across all activities of this manager; getStartLock
			// exposes the same lock.
			synchronized (startLock)
			{
				activity.start();
			}
		}
	}
	/**
	 * <p/>
	 * Set the status of the identified {@link Activity}.
	 * 
	 * @param activityId
	 *            The id of the activity.
	 * @param status
	 *            The status value of the activity.
	 * @see Activity#setStatus(Object)
	 */
	void setStatus(int activityId, Object status)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.setStatus("+activityId+") to "+status);
		}
		setStatus(getActivity(activityId),status);
	}
	/**
	 * <p/>
	 * Set the status of the identified {@link Activity}.
	 * 
	 * @param name
	 *            The name of the activity.
	 * @param status
	 *            The status value of the activity.
	 * @see Activity#setStatus(Object)
	 */
	void setStatus(String name, Object status)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.setStatus("+name+") to "+status);
		}
		setStatus(getActivity(name),status);
	}
	/**
	 * 
	 * @param activity
	 *            the subject activity
	 * @param status
	 *            the status to set
	 * @see Activity#setStatus(Object)
	 */
	void setStatus(Activity activity, Object status)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.setStatus("+activity+") to "+status);
		}
		// Only activities held by this manager are changed; null and unknown ones are ignored.
		if (containsActivity(activity))
		{
			activity.setStatus(status);
		}
	}
	void completeActivity(int activityId)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.complete("+activityId+")");
		}
		completeActivity(getActivity(activityId));
	}
	void completeActivity(String name)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.complete("+name+")");
		}
		completeActivity(getActivity(name));
	}
	void completeActivity(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.complete("+activity+")");
		}
		if (containsActivity(activity))
		{
			activity.complete();
		}
	}
	void abortActivity(int activityId)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.abort("+activityId+")");
		}
		abortActivity(getActivity(activityId));
	}
	void abortActivity(String name)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.abort("+name+")");
		}
		abortActivity(getActivity(name));
	}
	void abortActivity(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.abort("+activity+")");
		}
		if (containsActivity(activity))
		{
			activity.abort();
		}
	}
	private void fireActivityAdded(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.fireActivityAdded("+activity+")");
		}
		ActivityListener listener;
		if (listenerSet!=null)
		{
			synchronized (listenerSet)
			{
				Enumeration enumeration = listenerSet.elements();
				while (enumeration.hasMoreElements())
				{
					listener = (ActivityListener)enumeration.nextElement();
					listener.activityAdded(activity);
				}
			}
		}
	}
	private void fireActivityRemoved(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.fireActivityRemoved("+activity+")");
		}
		ActivityListener listener;
		if (listenerSet!=null)
		{
			synchronized (listenerSet)
			{
				Enumeration enumeration = listenerSet.elements();
				while (enumeration.hasMoreElements())
				{
					listener = (ActivityListener)enumeration.nextElement();
					listener.activityRemoved(activity);
				}
			}
		}
	}
	void fireActivityStatusChanged(Activity activity)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.fireActivityStatusChanged("+activity+")");
		}
		ActivityListener listener;
		// This check is what suppresses events for an activity during construction and after its
		// removal.
		if (!containsActivity(activity))
		{
			return;
		}
		// Locks are taken in the order activity set, then listener set, the same order as
		// addActivity and removeActivity.
		synchronized (activitySet)
		{
			if (listenerSet!=null)
			{
				synchronized (listenerSet)
				{
					Enumeration enumeration = listenerSet.elements();
					while (enumeration.hasMoreElements())
					{
						listener = (ActivityListener)enumeration.nextElement();
						listener.activityStatusChanged(activity);
					}
				}
			}
		}
	}

	void addListener(ActivityListener listener)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.addListener("+listener+")");
		}
		if (listener!=null)
		{
			if (listenerSet==null)
			{
				listenerSet = new Vector();
			}
			synchronized (listenerSet)
			{
				listenerSet.addElement(listener);
			}
		}
	}
	void removeListener(ActivityListener listener)
	{
		if (debug)
		{
			System.out.println(Thread.currentThread()+"ActivityManager.addListener("+listener+")");
		}
		if ((listener!=null)&&(listenerSet!=null))
		{
			synchronized (listenerSet)
			{
				listenerSet.removeElement(listener);
			}
		}
	}
	Object getStartLock()
	{
		return startLock;
	}
	/**
	 * Shared by all activities of this manager; see startActivity(Activity).
	 */
	private Object startLock = new Object();
	public boolean debug = false;
	private Vector listenerSet = new Vector();
	private Vector activitySet = new Vector();
}
