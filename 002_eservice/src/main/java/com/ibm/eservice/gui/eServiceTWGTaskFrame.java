package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.engine.TWGTaskActivator;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Main Frame container for eservice user interface.
 *
 * @see com.tivoli.twg.console.TWGTaskFrame
 * @see eServicePanel
 *
 */
public class eServiceTWGTaskFrame extends BaseFrame
{
	/** copyright notice */
	private final static String COPYRIGHT =
		"(C) Example Corp. 2000";

  /** the console service node */
  private static ServiceNode sn = null;

	/**
	 * Create an eservicePanel
	 */
	public eServiceTWGTaskFrame()
	{
		// The title comes from the Language bundle, so a missing key shows up in the title bar.
		super();
	  setName("eServiceFrame");
	  setTitle(Language.getResource("eServicePanel.Title"));
	}

	/**
	 * set the console service node
	 */
	static void setServiceNode(ServiceNode serviceNode) {
	  sn = serviceNode;
	}

	/**
	 * set the console service node
	 * @return true if success
	 */
	static boolean setServiceNode() {
	  try {
		setServiceNode(TWGConsoleServiceNode.getConsoleServiceNode());
	  }
	  catch (ServiceNodeClosedException snce) {
		// On a closed console node the field keeps whatever value it had.
		System.out.println("Console Service Node not available, aborting.");
		return false;
	  }
	  return (sn != null);
	}

	/**
	 * get the console service node
	 * @return null on error
	 */
	static ServiceNode getServiceNode()
	{
	  // The console node is looked up lazily on first use; the field is static, so every frame
	  // shares it.
	  if (sn == null) {
		setServiceNode();
	  }
	  return sn;
	}

	/**
	 * Method called when frame initialized.
	 */
	public boolean pInit()
	{
		// Each step needs the one before it: a service node and a compatible server come before
		// the data manager, and the session id must exist before tokens are added.
		if (!super.pInit()) return false;

		if (getServiceNode() == null) return false;

		if (!eServiceEnableRemoteManager.isCompatibleVersion())
		{
			System.out.println("Console version [1.0] is incompatible with server");
			// A separate frame carries the title icon and owns the error dialog.
			JFrame frame = new JFrame();
			ImageIcon imgSource = loadTitleIcon();
			if (imgSource != null)
				frame.setIconImage(imgSource.getImage());

			JOptionPane.showMessageDialog(frame,
																		Language.getResource("eServiceTWGTaskFrame.IncompatibleVersion"),
																		Language.getResource("eServiceTWGTaskFrame.eservice"),
																		JOptionPane.ERROR_MESSAGE);
			frame.dispose();
			return false;
		}

    // Null means no selected system was eligible; the user has already been warned, so init just
    // fails.
    DataManager dataManager = createDataManager();
	  if (dataManager == null) {
		return false;
	  }
		setDataManager(dataManager);

		// start eService enable session
		if (!getDataManager().startEnableSession())
			return false;

		// add eservice enable tokens for the session; event and pm depend on inventory
		eServiceEnableToken etokInventory = new eServiceEnableToken("com.ibm.eservice.inventory");
		// Inventory is registered first, before the two tokens that declare it as a dependency.
		eServiceEnableRemoteManager.addEnableToken(getDataManager().getEnableSessionId(), etokInventory);

		eServiceEnableToken etokPmr = new eServiceEnableToken("com.ibm.eservice.event");
		etokPmr.addDependency("com.ibm.eservice.inventory");
		eServiceEnableRemoteManager.addEnableToken(getDataManager().getEnableSessionId(), etokPmr);

		eServiceEnableToken etokPm = new eServiceEnableToken("com.ibm.eservice.pm");
		etokPm.addDependency("com.ibm.eservice.inventory");
		eServiceEnableRemoteManager.addEnableToken(getDataManager().getEnableSessionId(), etokPm);

		return true;
	}

	/**
	 * Prepares to a stop event to occur allowing the veto of that event.
	 * If terminal condition caused invocation, then ignore veto requests.
	 * @return True if it's ok to stop, false if not.
	 */
	public boolean verifyOnClose(int terminalConditionID)
	{
		if (!super.verifyOnClose(terminalConditionID)) return false;

		// wait for running activities, then suspend them before displaying confirm dialog
		getRunnableActivityManager().awaitActivityCompletion();
		// Only condition 1 offers the discard prompt, and only when data has changed; for any
		// other condition unsaved changes are rolled back without asking and no veto is possible.
		if (terminalConditionID == 1)
		{
			if (getDataManager().isChanged())
			{
				// Activities are held while the modal dialog is up and resumed if the user keeps
				// the frame open, so none of them run behind the prompt.
				getRunnableActivityManager().suspendAllActivities();
				int iResponse =
					JOptionPane.showConfirmDialog(this,
							Language.getResource("eServiceTWGTaskFrame.Discard"),
							Language.getResource("eServiceTWGTaskFrame.Verify"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
				if (iResponse != JOptionPane.YES_OPTION)
				{
					getRunnableActivityManager().resumeAllActivities();
					return false;
				}
			}
		}
		// stop all activities and roll back the enable session
		getRunnableActivityManager().stopAllActivities();
		// Every accepted close rolls back the enable session started in pInit, together with the
		// tokens added there.
		getDataManager().rollbackEnableSession();
		return true;
	}

	/**
	 * Defines a container that represents this frame to be used for general content.
	 */
	public Container buildView()
	{
		eServicePanel pReturn = null;
		try
		{
			pReturn = new eServicePanel(this);
			pReturn.setName("eServicePanel");
		}
		catch (java.lang.Throwable ivjExc)
		{
			// On failure the panel stays null and null is returned, but the view is still
			// refreshed from the data manager.
			handleException(ivjExc);
		}

		// refresh view w/ data
		onChangeDataManager();
		return pReturn;
	}
	/**
	 * Returns preference frame size.
	 */
	public Dimension getFrameSize()
	{
		return new Dimension(585, 480);
	}

	/**
	 * Creates and populates the DataManager data object.
	 * @return null on error
	 */
	private DataManager createDataManager(LongValueSet setMoid)
	{
          System.out.println();
          System.out.println("#### eServiceTWGTaskFrame.createDataManager");

		LongValueSet eligibleMoids = new LongValueSet();

		// A null set (no activator, or no moids) skips the eligibility checks and yields a data
		// manager over an empty set.
		if (setMoid != null) {
			LongValueSet ineligibleMoids = new LongValueSet();
			for(int i=0 ; i < setMoid.Length() ; i++) {
				long moid = setMoid.GetValue(i);
                                System.out.println("#### calling eServiceEnableRemoteManager.getEligibleManagedObject( " + moid + ")");
				eServiceEnableManagedObject emo =
				    eServiceEnableRemoteManager.getEligibleManagedObject(moid);
				if (emo != null) {
                                    System.out.println("Found eligible system, moid " + moid);
                                    eligibleMoids.InsertValue(moid);
				} else {
                                    System.out.println("Found non-eligible system, moid " + moid);
                                    ineligibleMoids.InsertValue(moid);
				}
			}

			// Any ineligible system raises a warning; if none is eligible the user is told and
			// null is returned, otherwise work goes on with the eligible subset only.
			if (ineligibleMoids.Length() != 0) {
				// display dialog that some or all of the systems are not eligible
				boolean abort = false;
				String msg = null;
				if (eligibleMoids.Length() == 0) {
					// no eligible systems
					if (setMoid.Length() == 1) {
						msg = Language.getResource("eServiceTWGTaskFrame.Status.OneSystemNotEligible");
					} else {
						msg = Language.getResource("eServiceTWGTaskFrame.Status.ManySystemsNotEligible");
					}
					abort = true;
				} else {
					msg = Language.getResource("eServiceTWGTaskFrame.Status.SomeSystemsNotEligible");
				}

				JFrame frame = new JFrame();
				ImageIcon imgSource = loadTitleIcon();
				if (imgSource != null)
					frame.setIconImage(imgSource.getImage());

				JOptionPane.showMessageDialog(frame,
																			msg,
																			Language.getResource("eServiceTWGTaskFrame.eservice"),
																			JOptionPane.WARNING_MESSAGE);
				frame.dispose();
				if (abort) {
					return null;
				}
			}
		}

		RmoSet rmoSet = new RmoSet();
		// eligibleMoids is never null here, though it may be empty.
		if (eligibleMoids != null) {
			rmoSet.setRemoteManagedObjects(getServiceNode(), eligibleMoids);
		}
    DataManager dataManager = new DataManager(getComponentManager());
    dataManager.setRemoteManagedObjects(rmoSet);
	  return dataManager;
	}

	/**
	 * Creates and populates the DataManager data object.
	 * @return null on error
	 */
	private DataManager createDataManager(long[] moid)
	{
	  LongValueSet setMoid = null;
	  // An empty array is treated like null, so no eligibility check runs.
	  if (moid != null && moid.length > 0) {
		// construct the LongValueSet based on the passed-in data
		setMoid = new LongValueSet();
		for(int i=0 ; i < moid.length ; i++) {
		  setMoid.InsertValue(moid[i]);
		}
	  }
	  return createDataManager(setMoid);
	}

	/**
	 * Creates and populates the DataManager data object.
	 * @return null on error
	 */
	private DataManager createDataManager()
	{
	  TWGTaskActivator ta = getTaskActivator();
          LongValueSet setMoid = (ta == null) ? null : ta.getMoid();
	  return createDataManager(setMoid);
	}

	/**
	 * Main entry point - used for invocation from standalone main class.
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			eServiceTWGTaskFrame aFrame = new eServiceTWGTaskFrame();
			// Set up the ServiceNodeFactory
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			// create a Service Node
			ServiceNode sn = new ServiceNode();
			// The standalone run installs a local node first, so the console lookup is never made.
			eServiceTWGTaskFrame.setServiceNode(sn);
			// One fixed moid is used for the standalone run.
			long[] moids = {154};
			aFrame.setDataManager(aFrame.createDataManager(moids));
			aFrame.update();
		}
		catch (Throwable e)
		{
			System.err.println("Exception occurred in main() of eServiceTWGTaskFrame");
			e.printStackTrace(System.out);
		}
	}
}
