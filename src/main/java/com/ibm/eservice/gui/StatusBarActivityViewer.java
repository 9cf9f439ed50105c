/*
 * Mirrors an activity manager's state on a task frame's status bar. The status indicator runs
 * while the manager holds activities, status strings from activities are shown as text, and a
 * completed activity brings back a ready message whose wording depends on whether changes are
 * pending.
 */
package com.ibm.eservice.gui;

import com.tivoli.twg.console.TWGTaskFrame;

import java.util.Enumeration;

class StatusBarActivityViewer implements ActivityListener, DataListener
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	private TWGTaskFrame taskFrame;
	private ActivityManager manager;
	private String strReadyMesg;

	StatusBarActivityViewer(ActivityManager manager, TWGTaskFrame taskFrame) {
		this.taskFrame = taskFrame;
		this.manager = manager;
		manager.addListener(this);
		// Shows the ready wording straight away, treating the initial state as having no pending
		// changes until stateChanged reports otherwise.
		setReadyMesg(false);
	}

	public void printActivities() {
		Enumeration  enumeration = manager.activities();
		int activityNum = 0;
		while (enumeration.hasMoreElements()) {
			Activity activity = (Activity) enumeration.nextElement();
			activityNum++;
			System.out.println(Thread.currentThread() +
				"        Activity " + activityNum + " " + activity);
		}
	}
  
	public void activityAdded(Activity activity) {
		// Only a size of exactly one starts the indicator, so later additions leave it running
		// rather than restarting it.
		if ( (manager.size() == 1) ) {
	    	taskFrame.startStatusIndicator();
		}
	}
  
	public void activityRemoved(Activity activity) {
		if ( (manager.size() == 0) ) {
			taskFrame.stopStatusIndicator();
		}
	}
  
	public void activityStatusChanged(Activity activity) {
		Object status = activity.getStatus();
		if (status instanceof String) {
			taskFrame.setStatusText((String) status);
		} else if (status == Activity.COMPLETE) {
			taskFrame.setStatusText(strReadyMesg);
		}
	}

	public void stateChanged(boolean bChangesToApply) {
		setReadyMesg(bChangesToApply);
	}

	void setReadyMesg(boolean bChangesToApply) {
		if (bChangesToApply) {
			strReadyMesg = Language.getResource("StatusBarActivityViewer.Status.NotReady");
		} else {
			strReadyMesg = Language.getResource("StatusBarActivityViewer.Status.Ready");
		}
		taskFrame.setStatusText(strReadyMesg);
	}
	public final boolean DEBUG=false;
}
