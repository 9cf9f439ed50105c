/*
 * Keeps a name-keyed table of AWT components so they can be looked up, tested and enabled or
 * disabled by name. The table is created on first use by getStore, so every method works on an
 * empty manager, and a component with a null or empty name is refused.
 */
package com.ibm.eservice.gui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

/** Maintain list of possibly unmanaged components by name.
 */
public class ComponentManager
{
	private static final String COPYRIGHT = "(C) Example Corp. 2000";

    private Hashtable componentStore;
    
	public boolean addComponent(Component component)
	{
		if (component == null)
		    return false;
		String name = component.getName();
		if (name == null || name.equals(""))
			return false;
		// Hashtable.put replaces any component already stored under the same name.
		getStore().put(name, component);
		return true;
	}
	
	public Component getComponent(String name)
	{
		if (name == null)
		    return null;
		return (Component)getStore().get(name);
	}
	
	public int noComponents()
	{
		return getStore().size();
	}
	
	public Enumeration componentNames()
	{
		return getStore().keys();
	}
	
	public Enumeration components()
	{
		return getStore().elements();
	}
	
	public boolean hasComponent(Component component)
	{
		if (component == null)
		    return false;
		// Hashtable.contains tests values, not keys, so this scans the whole table.
		return getStore().contains(component);
	}
	
	public boolean hasComponent(String name)
	{
		if (name == null)
		    return false;
		return getStore().containsKey(name);
	}

	private Hashtable getStore()
	{
		if (componentStore == null)
		    componentStore = new Hashtable();
	    return componentStore;
	}

	public Component removeComponent(String name)
	{
		if (name == null)
		    return null;
		Object obj = getStore().remove(name);
		if (obj == null)
			return null;
		else
			return (Component)obj;
	}
	
	public void removeAllComponents()
	{
		getStore().clear();
	}
	
	public boolean isEnabled(String name)
	{
		Component comp = getComponent(name);
		// A null or unknown name reads as disabled rather than raising an error.
		if (comp == null)
		{
			return false;
		}
		else
		{
			return comp.isEnabled();
		}
	}
	
	public boolean setEnabled(String name, boolean b)
	{
		Component comp = getComponent(name);
		// Returning false tells the caller that no component was changed.
		if (comp == null)
		{
			return false;
		}
		else
		{
			comp.setEnabled(b);
			return true;
		}
	}
}
