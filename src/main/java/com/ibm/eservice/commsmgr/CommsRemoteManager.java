package com.ibm.eservice.commsmgr;

import com.ibm.eservice.commsmgr.blocks.XferBlock;
import com.ibm.eservice.commsmgr.blocks.XferBlockAddCmd;
import com.ibm.eservice.commsmgr.blocks.XferBlockGetAllCmd;
import com.ibm.eservice.commsmgr.blocks.XferBlockRemoveCmd;
import com.ibm.eservice.server.CommandConstants;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages accesses to the CommsManager for "local to the CommsManager"
 * data and data changes.
 *
 */
public class CommsRemoteManager implements eServiceCommsConstants, CommandConstants {

    private final static String COPYRIGHT = "(C) IBM Corp. 2000";

    public static boolean  debug = true;


    /**
     * A utility to determine whether the remote transfer dialer PMR
     * transmission for the specified MOID is suspended.
     *
     * @param moid the MOID to query
     *
     * @return the method returns <CODE>true</CODE> if the PMR transmission
     * is suspended at this time.
     * A method return value of <CODE>false</CODE> means that the PMR transmission
     * is not suspended.
     */
    public static boolean IsPMRTransmissionSuspended(long moid)
    {
	// First, get the XferBlock for the MOID.  If there isn't any,
	// return false.
	XferBlock xferBlock = CommsRemoteManager.getBlock(moid);
	// No block stored for this MOID means no transmission is suspended for it.
	if (xferBlock == null)
	    return false;
	// Is PMR transmission suspended?
	if (xferBlock.isPMRBlocked()) {
	    return true;
	} else {
	    return false;
	}
    }



    /**
     * A utility to suspend remote transfer dialer PMR transmission 
     * tasks on the specified MOID.
     *
     * @param moid the MOID for which PMR transmission is suspended.
     * 
     * @return the method returns <CODE>true</CODE> if 
     * the transmission has been successfully suspended for the MOID.
     * A method return value of <CODE>false</CODE> means that the
     * updated block could not be stored by the CommsManager.
     */
    public static boolean suspendPMRTransmission(long moid)
    {
	if (CommsRemoteManager.debug) {
	    System.out.println("suspendPMRTransmission( " + moid + ")");
	}

	// First, get the XferBlock for the MOID.  If there isn't any,
	// create one and add it.
	XferBlockGetAllCmd all = new XferBlockGetAllCmd();
	Vector stored = null;
	if (eServiceCommsCommandSender.getSender().send(all)) {
	    stored = all.getBlocks();
	}
	if (stored == null) {
	    if (CommsRemoteManager.debug) {
		System.out.println("suspendPMRTransmission( " + moid + ") returning false");
	    }
	    return false;
	}
	XferBlock xferBlock = null;
	Enumeration blocks = stored.elements();
	while (blocks.hasMoreElements()) {
	    XferBlock iter = (XferBlock)blocks.nextElement();
	    if (iter.getMoid() == moid) {
		xferBlock = iter;
		break;
	    }
	}
	// The new block exists only locally until addUpdateBlock sends it to the CommsManager.
	if (xferBlock == null) {
	    xferBlock = new XferBlock(moid);
	}

	xferBlock.blockPMR();
	// The whole block is sent, so any other blocked flags already set in it are stored along with
	// the PMR flag.
	if (!CommsRemoteManager.addUpdateBlock(xferBlock)) {
	    if (CommsRemoteManager.debug) {
		System.out.println("suspendPMRTransmission( " + moid + ") returning false");
	    }
	    return false;
	}
	if (CommsRemoteManager.debug) {
	    System.out.println("suspendPMRTransmission( " + moid + ") returning true");
	}
	return true;
    }

    /**
     * A utility to resume remote transfer dialer PMR transmission
     * tasks on the specified MOID.
     * 
     * @param moid the MOID for which PMR transmission is resumed
     *
     * @return the method always returns <CODE>true</CODE>.
     */
    public static boolean resumePMRTransmission(long moid)
    {
	// First, get the XferBlock for the MOID.  If there isn't any,
	// the transmission is not suspended.
	XferBlock xferBlock = getBlock(moid);
	if (xferBlock == null)
	    return true;

	// Once no flag is left set, the block is removed instead of stored, so getBlock returns null
	// for this MOID again. The add or remove result is not checked.
	xferBlock.clearPMR();
	if (xferBlock.nothingBlocked()) {
	    // Nothing else is blocked, so just remove this XferBlock.
	    removeBlock(xferBlock);
	} else {
	    // Something else is still blocked, so add/update this XferBlock.
	    addUpdateBlock(xferBlock);
	}
	return true;
    }


    /**
     * Fetches the full block list from the CommsManager on every call and scans it in order.
     * Returns the first block whose MOID matches, or null if none matches or the fetch failed.
     */
    static XferBlock getBlock(long moid) {
	Enumeration blocks = enumerateBlocks();
	XferBlock ret = null;
	while (blocks.hasMoreElements()) {
	    XferBlock iter = (XferBlock)blocks.nextElement();
	    if (iter.getMoid() == moid) {
		ret = iter;
		break;
	    }
	}
	if (CommsRemoteManager.debug) {
	    System.out.println(Thread.currentThread() + "CommsRemoteManager.getBlock(" + moid + ") returning " + ret);
	}
	return ret;
    }

    /**
     * Never returns null. A failed send or a null block list both give an empty Vector, which
     * callers read as "nothing blocked".
     */
    static Vector getAllBlocks() {
	Vector ret = null;
	XferBlockGetAllCmd all = new XferBlockGetAllCmd();
	if (eServiceCommsCommandSender.getSender().send(all)) {
	    ret = all.getBlocks();
	}
	if (ret == null) {
	    ret = new Vector();
	}
	if (CommsRemoteManager.debug) {
	    System.out.println(Thread.currentThread() + "CommsRemoteManager.getAllBlocks returning " + ret);
	}
	return ret;
    }

    static Enumeration enumerateBlocks() {
	return getAllBlocks().elements();
    }

    static boolean addUpdateBlock(XferBlock block) {
	XferBlockAddCmd cmd = new XferBlockAddCmd(block);
	// send() may restart the CommsManager and retry once before returning false.
	boolean ret = eServiceCommsCommandSender.getSender().send(cmd);
	if (CommsRemoteManager.debug) {
	    System.out.println(Thread.currentThread() + "CommsRemoteManager.addUpdateBlock( " + block + ") returning " + ret);
	}
	return ret;
    }

    static boolean removeBlock(XferBlock block) {
	XferBlockRemoveCmd cmd = new XferBlockRemoveCmd(block);
	boolean ret = eServiceCommsCommandSender.getSender().send(cmd);
	if (CommsRemoteManager.debug) {
	    System.out.println(Thread.currentThread() + "CommsRemoteManager.removeBlock( " + block + ") returning " + ret);
	}
	return ret;
    }

}
