/*
 * Keeps the list of enable tokens, each a name with optional dependency names, in static fields
 * shared by all instances. It persists the whole list under the key "Token." in the store of the
 * session manager's current session. getTokens rereads the list when it is marked dirty or when
 * the store in use has changed; add, remove and clear change that cached list in place and then
 * write it back. load rebuilds the list from defaults and configuration with writes deferred,
 * disables tokens that managed objects still hold but that are no longer defined, and writes once
 * at the end.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.enable.store.eServiceEnableToken;

import java.util.Enumeration;
import java.util.Vector;

public class eServiceEnableTokenManager implements eServiceEnableConstants
{
	private static final String COPYRIGHT =
	"(C) Example Vendor 2000";

	/**
	 * Writes the entire cached list, not just the change.
	 */
	private boolean storeTokens()
	{
		if (getStore().addUpdate("Token.", getTokens()))
		{
			System.out.println("eServiceEnableTokenManager write tokens " + getTokens());
			return true;
		}
		else
		{
			// A failed write marks the cache dirty so the next getTokens rereads the stored copy.
			// During a load the in-memory list is kept, because it must survive until the final
			// write.
			if (loader == null) dirty = true;
			return false;
		}

	}

	/**
	 * Handles one queued name per call, so the caller loops until it returns false; the queue is
	 * worked breadth first. Names with no known token are dropped. Names already collected are
	 * skipped, which also ends dependency cycles. Example: the queue holds the event token, which
	 * depends on inventory. The first call collects event and queues inventory, the second
	 * collects inventory, and the third finds the queue empty and returns false.
	 */
	private boolean fillTokenTree(Vector tokenNames, Vector dependenciesTodo)
	{
		if (debug)
		{
			System.out.println("fillTokenTreee, tokenNames=" + tokenNames + ", dependenciesTodo=" + dependenciesTodo);
		}
		if (dependenciesTodo.size() == 0) return false;  //done

		String firstName = (String)dependenciesTodo.firstElement();
		dependenciesTodo.removeElementAt(0);

		if (!tokenNames.contains(firstName))
		{
			eServiceEnableToken token = getToken(firstName);
			if (token != null)
			{
				tokenNames.addElement(firstName);
				Vector deps = token.getDependencies();
				if (deps != null)
				{
					Enumeration enumDeps = deps.elements();
					while (enumDeps.hasMoreElements())
					{
						String aDep = (String)enumDeps.nextElement();
						if (!dependenciesTodo.contains(aDep))
						{
							dependenciesTodo.addElement(aDep);
						}
					}
				}
			}

		}

		return true;
	}

	/**
	 * addDependencyTokens
	 */
	void addDependencyTokens(eServiceEnableManagedObject mo)
	{
		if (debug)
		{
			System.out.println("addDependencyTokens, entry mo " + mo);
		}
		Vector dependenciesTodo = new Vector();
		Enumeration enumMo = mo.enumerateEnableTokens();
		while (enumMo.hasMoreElements())
		{
			dependenciesTodo.addElement((String)enumMo.nextElement());
		}
		if (debug)
		{
			System.out.println("addDependencyTokens, dependenciesTodo " + dependenciesTodo);
		}
		Vector tokenNames = new Vector();
		while (fillTokenTree(tokenNames, dependenciesTodo));

		// Replaces the object's tokens with the full dependency closure, in discovery order,
		// dropping names that have no matching token.
		mo.setEnableTokens(tokenNames);

		if (debug)
		{
			System.out.println("addDependencyTokens, exit mo " + mo);
		}
	}

	/**
	 * The returned Vector is the shared cache itself; addToken, removeToken and removeAllTokens
	 * mutate it directly.
	 */
	public Vector getTokens()
	{
		// A session id below 0 means there is no current session. In that case the store used by
		// the last read is kept; otherwise the current session's store is used.
		eServiceEnableStore store = (getSessionManager().getSessionId() < 0) ? tokensStore : getStore();
		if (dirty || store != tokensStore)
		{
			tokens = (Vector)store.read("Token.");
			tokensStore = store;
			dirty = false;
			// A store with nothing under the key yields an empty list, not null.
			if (tokens == null) tokens = new Vector();

			System.out.println("eServiceEnableTokenManager read tokens " + getTokens());

		}
		return tokens;
	}

	/**
	 * Null or empty names return null without a search. Otherwise the first token whose name
	 * matches exactly is returned.
	 */
	public eServiceEnableToken getToken(String tokenName)
	{
		if ((tokenName == null) || (tokenName.equals("")))
		{
			return null;
		}

		Enumeration enumeration = getTokens().elements();
		while (enumeration.hasMoreElements())
		{
			eServiceEnableToken t = (eServiceEnableToken)enumeration.nextElement();
			if (t.getName().equals(tokenName)) return t;
		}
		return null;

	}

	boolean hasToken(String tokenName)
	{
		return getToken(tokenName) != null;
	}

	boolean hasToken(eServiceEnableToken token)
	{
		if (token == null) return false;

		return hasToken(token.getName());
	}

	/**
	 * The presence check uses Vector.contains and therefore the token's equals. An existing token
	 * reports success without a write.
	 */
	boolean addToken(eServiceEnableToken token)
	{
		if (getTokens().contains(token))
		{
			return true;
		}
		else
		{
			getTokens().addElement(token);
			// A non-null loader means load is running; its final write persists this change.
			if (loader != null) return true; //will do this later
			return storeTokens();
		}

	}

	/**
	 * Returns false for null or for a token not in the list, and writes nothing in either case.
	 */
	boolean removeToken(eServiceEnableToken token)
	{
		if (token == null) return false;

		if (!getTokens().removeElement(token)) return false;

		if (loader != null) return true; //will do this later

		return storeTokens();
	}

	private boolean removeAllTokens()
	{
		getTokens().removeAllElements();
		if (loader != null) return true; //will do this later
		return storeTokens();
	}

	public Vector getAllTokens()
	{
		return getTokens();
	}

	/**
	 * Makes two passes over the managed objects, first with the flag false and then true. It
	 * returns the union of their token names with no duplicates.
	 */
	private Vector getUsedTokens()
	{
		Vector usedTokenNames = new Vector();
		for (int i=0; i<2; i++)
		{
			boolean addDependencies = (i > 0);
			Vector MOs = eServiceEnableRemoteManager.getAllMOs(addDependencies);
			System.out.println("All MOs(addDependencies="+addDependencies+"), = " + MOs);

			Enumeration enumMOs = MOs.elements();
			while (enumMOs.hasMoreElements())
			{
				eServiceEnableManagedObject emo = (eServiceEnableManagedObject)enumMOs.nextElement();
				Enumeration enumTokens = emo.enumerateEnableTokens();
				while (enumTokens.hasMoreElements())
				{
					String tokenName = (String)enumTokens.nextElement();
					if (!usedTokenNames.contains(tokenName))
					{
						usedTokenNames.addElement(tokenName);
					}
				}
			}
		}
		System.out.println("Used tokens: " + usedTokenNames);
		return usedTokenNames;
	}

	private void removeRedundantTokens(Vector previousTokens)
	throws eServiceEnableConfigException
	{
		// Holds the tokens defined after the reload.
		Vector revisedTokens = getTokens();

		Vector deletedTokenNames = getUsedTokens();
		if (deletedTokenNames.size() == 0)
		{
			System.out.println("eServiceEnableTokenManager.removeRedundantTokens, nothing to do");
			if (!storeTokens())
			{
				throw new eServiceEnableConfigException("Failed to store token");
			}
			return;
		}

		for (int i=0; i<revisedTokens.size(); i++)
		{
			eServiceEnableToken t = (eServiceEnableToken)revisedTokens.elementAt(i);
			// Subtracts the defined names, leaving names still used but no longer defined.
			// Example: used {inventory, event, X} minus defined {inventory, event, pm} leaves {X}.
			deletedTokenNames.removeElement(t.getName());
		}
		if (deletedTokenNames.size() == 0)
		{
			System.out.println("eServiceEnableTokenManager.removeRedundantTokens, nothing to do");
			if (!storeTokens())
			{
				throw new eServiceEnableConfigException("Failed to store token");
			}
			return;
		}

		System.out.println("eServiceEnableTokenManager.removeRedundantTokens, removing tokens "+ deletedTokenNames);

		Vector MOs = eServiceEnableRemoteManager.getAllMOs(false);
		Enumeration enumMOs = MOs.elements();
		EnableTableRebuilder enableTableRebuilder = null;
		while (enumMOs.hasMoreElements())
		{
			eServiceEnableManagedObject emo = (eServiceEnableManagedObject)enumMOs.nextElement();
			// Only names this object holds are disabled on it.
			for (int i=0; i<deletedTokenNames.size(); i++)
			{
				String s = (String)deletedTokenNames.elementAt(i);
				if (emo.getEnableTokens().contains(s))
				{
					eServiceEnableRemoteManager.disableManagedObject(emo.getMoid(), s);
				}
			}
			// Created once, and only if at least one managed object exists.
			if (enableTableRebuilder == null)
			{
				enableTableRebuilder = new EnableTableRebuilder();
			}
			// Re-reads the object after the disable calls and rebuilds its enable table from that
			// copy; every object is rebuilt, affected or not.
			eServiceEnableManagedObject tempEmo = eServiceEnableRemoteManager.getManagedObject(emo.getMoid());
			System.out.println("Rebuilding enable table for moid " + tempEmo);
			enableTableRebuilder.rebuildEnableTable(emo.getMoid(), tempEmo);

		}
		// This is the one deferred write of the load; failure becomes an exception.
		if (!storeTokens())
		{
			throw new eServiceEnableConfigException("Failed to store token");
		}
	}

	// Protocols

	private void createDefaultEnableTokens()
	{
		// Both later tokens name this one as a dependency.
		eServiceEnableToken inventoryToken = new eServiceEnableToken("com.ibm.eservice.inventory", "INVENTORY");
		eServiceEnableRemoteManager.addEnableToken(inventoryToken);

		eServiceEnableToken pmrToken = new eServiceEnableToken("com.ibm.eservice.event", "PMR");
		pmrToken.addDependency("com.ibm.eservice.inventory");
		eServiceEnableRemoteManager.addEnableToken(pmrToken);

		eServiceEnableToken pmToken = new eServiceEnableToken("com.ibm.eservice.pm", "PERFORMANCE");
		pmToken.addDependency("com.ibm.eservice.inventory");
		eServiceEnableRemoteManager.addEnableToken(pmToken);
	}

	/**
	 * load method loads enabled protocols.
	 */
	void load()
	{
		System.out.println("eServiceEnableTokenManager.load()");

		Vector previousTokens = eServiceEnableRemoteManager.getEnableTokens();
		System.out.println("previousTokens="+previousTokens);

		// Any non-null object serves as a flag that defers writes in add, remove and clear.
		loader = new Object();
		removeAllTokens();
		createDefaultEnableTokens();
		try
		{
			ExtendedLevelConfig.getInstance().load();
			removeRedundantTokens(previousTokens);
			// The flag is cleared on both the success and the failure path, so later edits write
			// immediately again.
			loader = null;
		}
		catch (eServiceEnableConfigException e)
		{
			System.out.println("Failed to load configuration: " + e);
			e.printStackTrace();
			loader = null;
		}
	}

	/**
	 * Goes through the session manager, which reads the store from its current session.
	 */
	private eServiceEnableStore getStore()
	{
		return getSessionManager().getStore();
	}

	/**
	 * Created lazily per instance, whereas the token cache fields are static and shared.
	 */
	private eServiceEnableSessionManager getSessionManager()
	{
		if (sessionManager == null)
		{
			sessionManager = new eServiceEnableSessionManager();
		}
		return sessionManager;
	}

	boolean debug = false;
	private eServiceEnableSessionManager sessionManager;
	private static Vector tokens;
	private static eServiceEnableStore tokensStore;
	private static boolean dirty = true;
	private static Object loader;

}
