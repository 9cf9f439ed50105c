/*
 * Holds, for one moid, three independent on/off flags (inventory, PMR, PM) that callers set with
 * the block methods, clear with the clear methods, and test one at a time or together through
 * nothingBlocked. Blocks travel inside the add and remove commands and are saved by
 * XferBlockManager in a keyed store under the moid. The class therefore has to stay serializable
 * and keep its fixed serialVersionUID so that stored and transmitted copies keep loading. A new
 * block starts with all three flags false.
 */
package com.ibm.eservice.commsmgr.blocks;

import com.ibm.eservice.enable.store.Versionable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;

public class XferBlock implements Versionable
{
   // The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";

	private long    nMoid;
	private boolean bInventoryBlocked;	
	private boolean bPMRBlocked;	
	private boolean bPMBlocked;	

	/**
	 * Fixed so that blocks already written to the store, or in flight, still deserialize after the
	 * class changes; main prints the value the JVM uses for this class.
	 */
	static final long serialVersionUID = 3914110448575454025L;
	
	public XferBlock(long moid)
	{
		nMoid            = moid;
		bInventoryBlocked = false;	
		bPMRBlocked       = false;	
		bPMBlocked        = false;	
	}

	public long getMoid()
	{
		return nMoid;
	}
	
	public void blockInventory()
	{
		bInventoryBlocked = true;
	}

	public void blockPMR()
	{
		bPMRBlocked = true;
	}

	public void blockPM()
	{
		bPMBlocked = true;
	}

	public void clearInventory()
	{
		bInventoryBlocked = false;
	}

	public void clearPMR()
	{
		bPMRBlocked = false;
	}

	public void clearPM()
	{
		bPMBlocked = false;
	}

	public boolean isInventoryBlocked()
	{
		return bInventoryBlocked;
	}	
	
	public boolean isPMRBlocked()
	{
		return bPMRBlocked;
	}	
	
	public boolean isPMBlocked()
	{
		return bPMBlocked;
	}
	
	/**
	 * True only when all three flags are false, so a block that had a flag set and later cleared
	 * reports true again.
	 */
	public boolean nothingBlocked()
	{
		if (isInventoryBlocked())
			return false;
		if (isPMRBlocked())
			return false;
		if (isPMBlocked())
			return false;
		return true;
	}
	
	/**
	 * Two blocks are equal only when the moid and all three flags match. For example, a block with
	 * moid 887 and PM blocked differs from a fresh block with moid 887, even though both map to
	 * the same store key "887".
	 */
	public boolean equals(Object obj)
	{
		// same object?
		if (this == obj)
			return true;
			
		// incorrect object?
		if ((obj == null) || !(obj instanceof XferBlock))
			return false;

		// same MOID?
		XferBlock aBlock = (XferBlock)obj;
		if (getMoid() !=  aBlock.getMoid())
			return false;
			
		// same bInventoryBlocked?
		if (isInventoryBlocked() != aBlock.isInventoryBlocked())
			return false;				
	
		// same bPMRBlocked?
		if (isPMRBlocked() != aBlock.isPMRBlocked())
			return false;				
	
		// same bPMBlocked?
		if (isPMBlocked() != aBlock.isPMBlocked())
			return false;				

		// everything equal
		return true;
	}

	public void flatten(FileOutputStream os)
	{
		System.out.println("XferBlock.flatten -- called but not implemented");
	}

	public Object inflate(FileInputStream is)
	{
		System.out.println("XferBlock.inflate -- called but not implemented");
		return null;
	}

	public boolean canBeFlattened()
	{
		return(false);
	}
	
	/**
	 * Produces text such as XferBlock[nMoid=887, bInventoryBlocked=false, bPMRBlocked=true,
	 * bPMBlocked=false].
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("XferBlock[");
		buf.append("nMoid=" + nMoid);
		buf.append(", ");
		buf.append("bInventoryBlocked=" + bInventoryBlocked);
		buf.append(", ");
		buf.append("bPMRBlocked=" + bPMRBlocked);
		buf.append(", ");
		buf.append("bPMBlocked=" + bPMBlocked);
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Looks up the stream descriptor of the class and prints its serialVersionUID. The test
	 * instance only supplies getClass(), and because the class declares the field, the printed
	 * value is that declared constant.
	 */
	public static void main(String [] args)
	{
		XferBlock test = new XferBlock(887);
		ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
		System.out.println("XferBlock UID is " + streamClass.getSerialVersionUID() + "L");
	}
}
