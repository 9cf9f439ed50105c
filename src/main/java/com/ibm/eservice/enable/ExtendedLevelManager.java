/*
 * Keeps the extended levels in a static vector and a static loaded flag, so every instance sees
 * the same data. Each lookup scans the vector in insertion order and returns the first match, or
 * null when nothing is loaded or nothing matches. addExtendedLevel and getExtendedLevels create
 * the vector on demand, and unload drops it and clears the flag.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ExtendedLevelManager
 * 
 * Manages extended levels detected or set up in the enable store.
 *
 */
public class ExtendedLevelManager implements eServiceEnableConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/* Shared by all instances of the manager */
	private static Vector levels = null;

	/** Current loaded state */
	private static boolean loaded = false;

	public ExtendedLevel getExtendedLevel(int id)
	{
		if (levels == null)
			return null;
		for (int i = 0; i < levels.size(); i++)
		{
			ExtendedLevel el = (ExtendedLevel)(levels.elementAt(i));
			if (el.getId() == id)
				return el;
		}
		return null;		
	}
	
	public ExtendedLevel getExtendedLevel(String name)
	{
		if (levels == null)
			return null;
		for (int i = 0; i < levels.size(); i++)
		{
			ExtendedLevel el = (ExtendedLevel)(levels.elementAt(i));
			if (el.getName().equals(name))
				return el;
		}
		return null;		
	}
	
	public ExtendedLevel getExtendedLevelForToken(String token)
	{
		if (levels == null)
			return null;
		for (int i = 0; i < levels.size(); i++)
		{
			ExtendedLevel el = (ExtendedLevel)(levels.elementAt(i));
			if (el.getEnableTokenName().equals(token))
				return el;
		}
		return null;		
	}	

	/**
	 * Tokens are tried in the order the object enumerates them; with tokens A then B, where only B
	 * names a level, B's level is returned. A null object yields null.
	 */
	public ExtendedLevel getExtendedLevel(eServiceEnableManagedObject mo)
	{
		ExtendedLevel el = null;
		if (mo != null)
		{
			for (Enumeration e = mo.enumerateEnableTokens(); el == null && e.hasMoreElements(); )
			{
				String eligToken = (String)(e.nextElement());
				el = getExtendedLevelForToken(eligToken);
			}
		}
		return el;
	}

	public void updateExtendedLevel(eServiceEnableManagedObject mo)
	{
		ExtendedLevel el = getExtendedLevel(mo);
		// When no token matches, the object's level is set to null.
		mo.setExtendedLevel(el);
	}

	/**
	 * Get the extended levels vector.
	 */
	Vector getExtendedLevels()
	{
		if (levels == null)
		{
			levels = new Vector();
		}
		return levels;
	}
	
	void addExtendedLevel(ExtendedLevel el)
	{
		if (levels == null)
			levels = new Vector();
		levels.addElement(el);
	}

	/** Unset variables */
	void unload()
	{
		// With the vector gone, every lookup returns null until a level is added again.
		levels = null;
		loaded = false;		
	}

	static boolean getLoaded()
	{
		return loaded;
	}

	static void setLoaded(boolean b)
	{
		loaded = b;
	}
}
