package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.engine.NativeManagedObjectGetAllIDs;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceEnableSerialManager implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	private eServiceEnableSessionManager sessionManager = null;
	private eServiceEnableManager enableManager = null;
	private ServiceNode serviceNode = null;  // for getting the local TWG machine's moids
	private long[] allIDs = null;	// cached for multiple moidPresent() queries 
	public eServiceEnableSerialManager() {
	}
private eServiceEnableManager getEnableManager() {
	if (enableManager == null) {
		enableManager = new eServiceEnableManager();
	}
	return enableManager;
}
private eServiceEnableSessionManager getSessionManager() {
	if (sessionManager == null) {
		sessionManager = new eServiceEnableSessionManager();
	}
	return sessionManager;
}
/**
* This methods causes the given eServiceEnableManagedObject to be removed.
* It removes it from the enableManager once for each registered session.
*/
private void removeEnableManagedObject(eServiceEnableManagedObject emo) {
	// The remove is repeated once per registered session, so with no sessions nothing is removed.
	Enumeration sessionIterator = getSessionManager().getSessionIterator();
	while (sessionIterator.hasMoreElements()) {
		sessionIterator.nextElement();
		System.out.println("removing managed object for moid " + emo.getMoid());
		getEnableManager().remove(emo);
	}
}
/**
get TWGServiceNode, creating if not created
return the TWGServiceNode, or null if could not create
*/
private ServiceNode getServiceNode() {
	// A failed creation leaves the field null, so the next call tries again.
	if (serviceNode == null) {
		try {
			serviceNode = new ServiceNode();
		} catch (ServiceNodeException e) {
			System.out.println("eServiceEnableSerialManager, could not create a service node.");
		}
	}
	return serviceNode;
}
/**
flushes the data for moidPresent()
*/
private void moidPresentFlushCache() {
	// Only the ID list is dropped; the service node is kept and reused.
	allIDs = null;
	/* don't set serviceNode to null - keep for all moidPresent() calls */
}
/**
is the Moid present on the TWG machine?  This is a very expensive test, 
either sends the GetAllIDs command to the local TWG service, or it checks an
already read cached list.
@return true if the moid is present, or if an error and we could not check
*/
private boolean moidPresent(long moid) {
	String msg = null;
	// An empty list is treated like no cache and is fetched again on every call.
	if (allIDs == null || allIDs.length == 0) {
		NativeManagedObjectGetAllIDs cmd = new NativeManagedObjectGetAllIDs();
		try {
			// Every failure path answers true. A machine whose presence cannot be checked is
			// therefore kept, not removed from the vector or the store.
			if (getServiceNode() == null) {
				return true;
			}
			if (getServiceNode().SendCommand(cmd) == false) {
				msg = "Failed to send GetAllIDs command";
				System.out.println(msg);
				return true;
			}
		} catch (InterruptedException ex) {
			msg = "Connection failed while sending GetAllIDs command";
			System.out.println(msg);
			System.out.println(ex.getMessage());
			return true;
		} catch (ServiceNodeException ex) {
			msg = "ServiceNodeException sending GetAllIDs command";
			System.out.println(msg);
			System.out.println(ex.getMessage());
			return true;
		}
		allIDs = cmd.GetAllObjectIDs();
		if (allIDs == null) {
			return true;
		}
		if (debug) {
			System.out.print("TWG engine moid list:");
			if (allIDs != null) {
				for (int i=0; i<allIDs.length; ++i) {
					System.out.print("  " + allIDs[i]);
				}
			}
			System.out.println();
		}
	}
	if (allIDs != null) {
		for (int i=0; i<allIDs.length; ++i) {
			if (moid == allIDs[i]) {
				return true;
			}
		}
	}
	return false;
}
/**
* This methods removes all MO's from the vector that have the same serial 
number, and all MO's unknown to the TWG machine.
*/
void removeDuplicateSerials(Vector v) {
	// Every element must be an eServiceEnableManagedObject with an eligibility descriptor and a
	// non-null serial, or these loops throw.
	if (debug) {	// print out the (moid,serial) pairs
		System.out.print("Removing duplicate serials, our (moid,serial) list:");
		Enumeration debugEnum = v.elements();
		while (debugEnum.hasMoreElements()) {
			eServiceEnableManagedObject emo = 
				(eServiceEnableManagedObject)debugEnum.nextElement();
			System.out.print(" (" + emo.getMoid() + "," + 
			   emo.getEligibilityDescriptor().getMachineSerial() + ")");
		}
		System.out.println();
	}
	// removeThisRun only drops entries from v, removeAllRuns also deletes unknown MOs from the
	// store, and serialDuplicated feeds the events.
	Vector removeThisRun = new Vector();
	Vector removeAllRuns = new Vector();
	Vector serialDuplicated = new Vector();
	for (int i=0; i<v.size(); ++i) {
		eServiceEnableManagedObject iMo = 
			(eServiceEnableManagedObject) v.elementAt(i);
		String iSerial = iMo.getEligibilityDescriptor().getMachineSerial();
		boolean iPresent = moidPresent(iMo.getMoid());
		if (iPresent) {	// find duplicates of existing machines
			if (debug) {
				System.out.println("    Find duplicates of moid " + 
				   iMo.getMoid() + ", serial " + iSerial);
			}
			// Only later entries are compared, so each pair is seen once. A serial shared by
			// present MOs A, B and C adds A,B,A,C,B,C, so each of the three gets two events.
			for (int j=i+1; j<v.size(); ++j) {
				eServiceEnableManagedObject jMo = 
					(eServiceEnableManagedObject) v.elementAt(j);
				String jSerial = jMo.getEligibilityDescriptor().
				   getMachineSerial();
				boolean jPresent = moidPresent(jMo.getMoid());
				// Both entries must be present. An unknown twin is not reported as a duplicate; it
				// is removed on its own turn of the outer loop.
				if (jPresent && iSerial.equals(jSerial)) {
					if (debug) {
						System.out.println("        Found duplicate as moid " + 
						   jMo.getMoid());
					}
					// found duplicate
					removeThisRun.addElement(iMo);	// remove from current vector
					removeThisRun.addElement(jMo);
					serialDuplicated.addElement(iMo);	// generate SerialDuplicateEvent
					serialDuplicated.addElement(jMo);
				}
			}
		}
		else {
			if (debug) {
				System.out.println("    Removing unknown moid " + 
				   iMo.getMoid());
			}
			removeThisRun.addElement(iMo);	// remove from current vector
			removeAllRuns.addElement(iMo);
		}
	}
	// generate a SerialDuplicateEvent for each duplicated MO
	for (int ser=0; ser<serialDuplicated.size(); ++ser) {
		eServiceEnableManagedObject emo = 
			(eServiceEnableManagedObject) serialDuplicated.elementAt(ser);
		SerialDuplicateEvent duplicateEvent = new SerialDuplicateEvent(emo.getMoid(),
			emo.getEligibilityDescriptor().getMachineSerial());
		duplicateEvent.generate();
	}
	// Removal waits until the scans end so the index loops see a stable vector; removeElement
	// drops the first equal element and ignores ones already gone.
	for (int thisRun=0; thisRun<removeThisRun.size(); ++thisRun) {
		eServiceEnableManagedObject emo = 
			(eServiceEnableManagedObject) removeThisRun.elementAt(thisRun);
		v.removeElement(emo);	// remove from current vector
	}
	for (int allRuns=0; allRuns<removeAllRuns.size(); ++allRuns) {
		eServiceEnableManagedObject emo = 
			(eServiceEnableManagedObject) removeAllRuns.elementAt(allRuns);
		removeEnableManagedObject(emo);	// unknown MO's, so remove from enableManager
	}
	// Every check in this call shared one fetched ID list; flushing it makes the next call fetch a
	// fresh one.
	moidPresentFlushCache();	// clear cached list of moids
}
private boolean debug = true;
}
