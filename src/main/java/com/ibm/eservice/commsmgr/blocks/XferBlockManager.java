/*
 * Static front end to a single XferBlockStore, created lazily on first use with the name "0". Each
 * block is keyed by its moid written as a decimal string, for example moid 887 under key "887".
 * Because the key ignores the flags, adding a block targets the same key as any earlier block with
 * that moid, and removing needs only a block with the right moid.
 */
package com.ibm.eservice.commsmgr.blocks;

import java.util.Enumeration;
import java.util.Vector;

public class XferBlockManager
{
	// The copyright string
	static private final String COPYRIGHT =
    		"(C) IBM Corp. 2000";

	public static boolean addUpdate(XferBlock block)
	{
		// Null is refused before any key is built; otherwise the store's result is returned, which
		// is false when its backing store could not be opened.
		if (block == null)
			return false;

		Long lKey = new Long(block.getMoid());
		String key = new String(lKey.toString());
		return getStore().addUpdate(key, block);
	}

	public static boolean remove(XferBlock block)
	{
		if (block == null)
			return false;

		Long lKey = new Long(block.getMoid());
		String key = new String(lKey.toString());
		return getStore().remove(key);
	}

	public static Vector getAllBlocks()
	{
		// Reads each key back one by one and keeps only entries that are XferBlocks, so an empty
		// or unopenable store yields an empty Vector, never null.
		Vector blocks = new Vector();
		Enumeration enumeration = getStore().keys();
		while (enumeration.hasMoreElements())
		{
			String key = (String)enumeration.nextElement();
			Object obj = getStore().read(key);
			if ((obj != null) && (obj instanceof XferBlock))
			{
				blocks.addElement(obj);
			}
		}
		return blocks;
	}

	public static XferBlock getBlock(long moid)
	{
		Long lKey = new Long(moid);
		String key = new String(lKey.toString());
		// Whatever read returns is cast directly, so a non-XferBlock entry throws
		// ClassCastException here, whereas getAllBlocks skips such entries.
		return (XferBlock)getStore().read(key);
	}

	private static XferBlockStore getStore()
	{
		if (store == null)
		{
			store = new XferBlockStore("0");
		}
		return store;
	}

	static private XferBlockStore store = null;
}
