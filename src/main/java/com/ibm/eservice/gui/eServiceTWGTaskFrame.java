package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.engine.TWGTaskActivator;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The purpose of this class is to customize TWGTaskFrame for eService.
 * 
 */
public class eServiceTWGTaskFrame
	extends BaseFrame {

private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Minimum size enforced on the parent Frame. getFrameSize asks for 600x480, which is 10 pixels
	 * taller, so the starting size is never corrected.
	 */
	final Dimension minGUISize = new Dimension(600,470);


/**
 * This preforces a minimum size for a component (and it parent, if it is a Frame),
 * by forcing a minimum size for the component's parent Frame (if it has a parent Frame)
 * as soon as the size is changed (if the size is changed so that it goes
 * below the minimum).
 */
static class MinimumSizeForcingListener implements ComponentListener {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**The local (i.e. held) component to be minimum sized*/
	private Component localComponent = null;

	/**The minimum size*/
	private Dimension minSize = null;
	
	/**The size the component will be forced to be smaller than*/
	private Dimension newSize = null;
	
	/**Constructs a new MinimumSizeForcingListener object.
	 * @param componentToForceSizeOf The component to be forced to be minimally sized
	 * @param minimumSize The minimum size*/
	public MinimumSizeForcingListener(Component componentToForceSizeOf, Dimension minimumSize) {
		localComponent = componentToForceSizeOf;
		minSize = minimumSize;
		// Registers on the component itself, yet the size that is checked and corrected belongs to
		// the enclosing Frame.
		localComponent.addComponentListener(this);
	}

	/** Invoked when the component has been resized; the source can find
	 * out the new bounds from getBounds.
	 * @param e The ComponentEvent that has occured*/
	public void componentResized(ComponentEvent e) {
		Frame frame = null;
		Component par = localComponent;
		// Walks up the parent chain and stops at the nearest Frame ancestor, so only that Frame is
		// resized.
		while (par != null && frame == null) {
			par = par.getParent();
			if (par instanceof Frame) {
				frame = (Frame) par;
			}
		}

		// The loop ends with par null only when no ancestor is a Frame. A component that is not
		// yet in a Frame is left alone.
		if (par == null) {
			// localComponent does not have a parent Frame
			return;
		}

		// localComponent DOES have a parent Frame
		newSize = frame.getSize();
		Dimension correctedSize = null;
		// Each dimension is raised on its own to its minimum. With a 600x470 minimum, a 500x500
		// frame becomes 600x500 and a 500x400 frame becomes 600x470.
		if (newSize.width < minSize.width && newSize.height < minSize.height) {
			correctedSize = new Dimension(minSize);
		} else {
			if (newSize.width < minSize.width && newSize.height >= minSize.height) {
				correctedSize = new Dimension(minSize.width, newSize.height);
			} else {
				if (newSize.width >= minSize.width && newSize.height < minSize.height) {
					correctedSize = new Dimension(newSize.width, minSize.height);
				} else {
					// newSize was fine
				}
			}
		}
		// After setSize the frame may fire another resize. That pass finds both dimensions at or
		// above the minimum and changes nothing, so the correction does not repeat.
		if (correctedSize != null) {
			// newSize was not fine
			frame.setSize(correctedSize);
			frame.setVisible(true);
		}
	}

	/** Invoked when the component's position changes.*/
	public void componentMoved(ComponentEvent e) {}

	/** Invoked when the component has been made visible.*/
	public void componentShown(ComponentEvent e) {}

	/** Invoked when the component has been made invisible.*/
	public void componentHidden(ComponentEvent e) {}
}


/**
 * Sets the frame's name and title.
 */
public eServiceTWGTaskFrame() {
	super();
	setName("eServiceFrame");
	setTitle(Language.getResource("eServicePanel.Title"));
}

/**
 * One service node is shared by every instance of this frame in the JVM.
 */
private static ServiceNode sn;

static void setServiceNode(ServiceNode aServiceNode) {
	sn = aServiceNode;
}

/**
 * Returns false both when the console node is closed and when it comes back null.
 */
static boolean setServiceNode() {
	try {
		setServiceNode(TWGConsoleServiceNode.getConsoleServiceNode());
	} catch (ServiceNodeClosedException snce) {
		System.out.println("Console Service Node not available, aborting.");
		return false;
	}
	return sn != null;
}

/**
 * Lazy lookup. While the node stays null, every call tries again.
 */
static ServiceNode getServiceNode() {
	if (sn == null)
		setServiceNode();
	return sn;
}

/**
 * Initialization; returns false if the task cannot be started.
 */
public boolean pInit() {
	// Each step depends on the one before. Any failure returns false, and no data manager is
	// installed before the version check passes.
	if (!super.pInit()) return false;

	if (getServiceNode() == null) return false;
	
	System.out.println("#### Checking compatiblity ####");
	if (!eServiceEnableRemoteManager.isCompatibleVersion()) {
		
		System.out.println("Console version [1.1] is incompatible with server");
		// The dialog's owner is a new JFrame, disposed after the dialog. It only supplies the title icon.
		JFrame frame = new JFrame();
		ImageIcon imgSource = super.loadTitleIcon();
		if (imgSource != null) {
			frame.setIconImage(imgSource.getImage());
		}
		JOptionPane.showMessageDialog(frame, Language.getResource("eServiceTWGTaskFrame.IncompatibleVersion"), Language.getResource("eServiceTWGTaskFrame.eservice"), JOptionPane.ERROR_MESSAGE);
		frame.dispose();
		return false;
	}
	System.out.println("#### Console is compatible ####");

	DataManager dataManager = createDataManager();
	if (dataManager == null) return false;
	setDataManager(dataManager);

	// Runs after setDataManager, so the session starts on the manager created just above.
	if (!getDataManager().startEnableSession()) return false;

	return true;
}

/**
 * verify (possibly with the user) that it's ok to close the frame or task.
 */
public boolean verifyOnClose(int reason) {
	if (!super.verifyOnClose(reason)) return false;

	// wait for activities to complete or suspend them
	getRunnableActivityManager().awaitActivityCompletion();

	// cancel any changes
	if (reason == 1
	&& getDataManager().isChanged()) {
		// Activities stay suspended while the dialog is open. Answering No resumes them and keeps
		// the frame open.
		getRunnableActivityManager().suspendAllActivities();
		int confirm = JOptionPane.showConfirmDialog(this, Language.getResource("eServiceTWGTaskFrame.Discard"), Language.getResource("eServiceTWGTaskFrame.Verify"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (confirm != JOptionPane.YES_OPTION) {
			getRunnableActivityManager().resumeAllActivities();
			return false;
		}
	}

	// Every approved close stops all activities and rolls back the enable session, even when
	// nothing was changed.
	getRunnableActivityManager().stopAllActivities();
	getDataManager().rollbackEnableSession();
	return true;
}

/**
 * The buildView() method is overridden to create the eServicePanel 
 * object.
 * @return java.awt.Container
 */
public Container buildView() {

	// Build the content panel and enforce its minimum size.

	eServicePanel contentPanel = null;

	try {
		contentPanel = new eServicePanel(this);
		contentPanel.setName("eServicePanel");
		// The listener registers itself in its constructor, so no reference needs to be kept.
		// Exceptions from building the panel go to handleException, and null is then returned.
		new MinimumSizeForcingListener(contentPanel, minGUISize);
	} catch (Throwable exception) {
		handleException(exception);
	}
	// Runs even when the panel could not be built.
	onChangeDataManager();
	return contentPanel;
}

public Dimension getFrameSize() {
	return new Dimension(600,480);
}

private DataManager createDataManager(LongValueSet moidSet) {
	LongValueSet eligibleMoids = new LongValueSet();
	// A null set skips the checks, so the RmoSet gets an empty set of moids.
	if (moidSet != null) {
		LongValueSet ineligibleMoids = new LongValueSet();
		// Each moid is sorted as eligible or not. Only eligible ones reach the RmoSet.
		for (int i = 0; i < moidSet.Length(); i++) {
			long moid = moidSet.GetValue(i);
			eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getEligibleManagedObject(moid);
			if (emo != null) {
				System.out.println("Found eligible system, moid ".concat(String.valueOf(moid)));
				eligibleMoids.InsertValue(moid);
			} else {
				System.out.println("Found non-eligible system, moid ".concat(String.valueOf(moid)));
				ineligibleMoids.InsertValue(moid);
			}
		}

		// All moids ineligible means a warning and a null return, which fails pInit. If only some
		// are ineligible, the user is warned and work continues with the rest. For example,
		// {1,2,3} with 2 ineligible continues with {1,3}.
		if (ineligibleMoids.Length() != 0) {
			boolean abort = false;
			String s = null;
			if (eligibleMoids.Length() == 0) {
				// Chooses the singular message by the size of the input set, not by how many were
				// rejected.
				if (moidSet.Length() == 1) {
					s = Language.getResource("eServiceTWGTaskFrame.Status.OneSystemNotEligible");
				} else {
					s = Language.getResource("eServiceTWGTaskFrame.Status.ManySystemsNotEligible");
				}
				abort = true;
			} else {
				s = Language.getResource("eServiceTWGTaskFrame.Status.SomeSystemsNotEligible");
			}
			JFrame frame = new JFrame();
			ImageIcon imgSource = super.loadTitleIcon();
			if (imgSource != null) {
				frame.setIconImage(imgSource.getImage());
			}
			JOptionPane.showMessageDialog(frame, s, Language.getResource("eServiceTWGTaskFrame.eservice"), JOptionPane.WARNING_MESSAGE);
			frame.dispose();
			if (abort) return null;
		}
	}

	RmoSet rmoSet = new RmoSet();
	if (eligibleMoids != null) {
		rmoSet.setRemoteManagedObjects(getServiceNode(), eligibleMoids);
	}

	DataManager dm = new DataManager(getComponentManager());
	dm.setRemoteManagedObjects(rmoSet);
	return dm;
}

private DataManager createDataManager(long[] moids) {
	LongValueSet moidSet = null;
	// A null or empty array becomes a null set, which is treated as "no moids".
	if (moids != null && moids.length > 0) {
		moidSet = new LongValueSet();
		for (int i = 0; i < moids.length; i++) {
			moidSet.InsertValue(moids[i]);
		}
	}
	return createDataManager(moidSet);
}

private DataManager createDataManager() {
 	TWGTaskActivator taskActivator = getTaskActivator();
 	// Without a task activator the moid set is null.
 	LongValueSet moidSet = taskActivator == null ? null : taskActivator.getMoid();
	return createDataManager(moidSet);	
}

/**
 * main entry point - executes task
 * or task frame.
 */
public static void main(String args[]) {

	try {
		eServiceTWGTaskFrame aFrame = new eServiceTWGTaskFrame();
		// Replaces the process-wide ServiceNode factory with the local one before the node is
		// created.
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode sn = new ServiceNode();
		setServiceNode(sn);
		long[] moids = new long[]{154L};
		aFrame.setDataManager(aFrame.createDataManager(moids));
		aFrame.update();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of eServiceTWGTaskFrame");
		exception.printStackTrace(System.out);
	}
}
}
