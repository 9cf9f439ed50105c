package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.ExtendedLevel;
import com.tivoli.twg.engine.TWGConfigPropertiesRemote;
import com.tivoli.twg.libs.ServiceNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the extended level configuration files stored in the TWG
 * extensions directory.  The files follow the naming convention
 * eService.<id>.properties and are read and recreated as extended level
 * objects.  The id in the filename also determines the order in which
 * the extended levels are loaded.
 */
class ExtendedLevelConfig implements eServiceEnableConstants
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	private static ExtendedLevelConfig instance;
	private ExtendedLevelConfig()
	{
	}
	
	static ExtendedLevelConfig getInstance()
	{
		if (instance == null)
			instance = new ExtendedLevelConfig();
		return instance;
	}
	
	/** ServiceNode holding TWG config properties */
	private ServiceNode sn;

	/** Sets service node */
	void setServiceNode(ServiceNode sn)
	{
		this.sn = sn;
	}

	/** Gets service node */
	private ServiceNode getServiceNode()
	{
		return sn;
	}
	private ExtendedLevelManager manager;
	
	private ExtendedLevelManager getExtendedLevelManager()
	{
		if (manager == null)
			manager = new ExtendedLevelManager();
		return manager;
	}

	/** Add extended levels to the Extended Levels Manager held by the ExtendedLevelConfig */
	private ExtendedLevel addExtendedLevel(Integer id, Properties p) throws eServiceEnableConfigException
	{
		if (id == null)
			throw new eServiceEnableConfigException("ExtendedLevelConfig: Unexpected null level id");

		ExtendedLevel el = new ExtendedLevel(id.intValue(), p);
		getExtendedLevelManager().addExtendedLevel(el);
		return el;
	}

	private ExtendedLevel addExtendedLevel(Integer id, InputStream is) throws eServiceEnableConfigException
	{
		try
		{
			Properties p = new Properties();
			p.load(is);
			ExtendedLevel ret = addExtendedLevel(id, p);
			return ret;
		}
		catch (IOException ioe)
		{
			throw new eServiceEnableConfigException("eServiceEnableEligibility: IO exception");
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException ioe)
			{
			}
		}
	}

	/** Add extended level for a particular filename to the Extended Levels Manager held by the ExtendedLevelConfig */
	private ExtendedLevel addExtendedLevel(Integer id, File file) throws eServiceEnableConfigException
	{
		try
		{
			FileInputStream fis = new FileInputStream(file);
			return addExtendedLevel(id, fis);
		}
		catch (FileNotFoundException fnfe)
		{
			throw new eServiceEnableConfigException("ExtendedLevelConfig: File Not Found exception reading file "+file);
		}
		
		
	}

	/**
	 * Accepts filenames following the convention eService.<id>.properties;
	 * getId returns the id of the extended level defined by the given
	 * filename, otherwise null.
	 */
	class ExtendedLevelConfigurationFilenameFilter implements FilenameFilter
	{
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
		Integer getId(String name)
		{
			Integer id = null;

			if (name == null)
				return null;
			StringTokenizer t = new StringTokenizer(name, ".");
			int tokens = 0;
			while (t.hasMoreTokens())
			{
				String s = t.nextToken();
				switch (++tokens)
				{
					case 1:
						if (!s.equalsIgnoreCase("eService"))
							return null;
						break;
					case 2:
						try
						{
							id = new Integer(s);
						}
						catch (NumberFormatException nfe)
						{
							return null;
						}
						if (id.intValue() <= 0)
							return null;
						break;
					case 3:
						if (!s.equalsIgnoreCase("properties"))
							return null;
						break;
					default:
						return null;
				}
			}
			if (tokens < 3)
				return null;
			return id;
		}
		public boolean accept(File dir, String name)
		{
			Integer id = getId(name);
			return id != null;
		}
	}

	private class SortElement
	{
		Integer id;
		File file;
	}

	/** Returns vector of extended levels configuration filenames */
	private Vector getConfigurationFilenames() throws eServiceEnableConfigException
	{
		String path = new String(TWGConfigPropertiesRemote.get(getServiceNode(), "twg.extensions.path", ""));
		if (path == null)
			throw new eServiceEnableConfigException("ExtendedLevelConfig: Can't find extensions path");
		File dir = new File(path);
		ExtendedLevelConfigurationFilenameFilter filter = new ExtendedLevelConfigurationFilenameFilter();
		String [] configs = dir.list(filter);

		/* Sort the list of filenames by id, smallest first */
		Vector v = new Vector();
		if (configs != null)
		{			
			for (int i = 0; i < configs.length; i++)
			{
				Integer id = filter.getId(configs[i]);
				File f = new File(dir, configs[i]);
				SortElement e = new SortElement();
				e.id = id;
				e.file = f;

				/* Insert into vector in numerically ascending order, skipping entries without an id */
				int j;
				for (j = 0; j < v.size(); j++)
				{
					if (e.id == null)
						break;
					else if (((SortElement)(v.elementAt(j))).id != null
							&& ((SortElement)(v.elementAt(j))).id.intValue() > e.id.intValue())
						break;
				}
				v.insertElementAt(e, j);
			}
		}
		return v;
	}

	/** Reinitialize extended levels manager */	
	void unload()
	{
		getExtendedLevelManager().unload();
	}

	/** Load configuration of extended levels */
	void load() throws eServiceEnableConfigException
	{
		System.out.println("Loading extended levels");
		Vector v = getConfigurationFilenames();
		if (v != null)
		{
			for (int i = 0; i < v.size(); i++)
			{
				Integer id = ((SortElement)(v.elementAt(i))).id;
				File f = ((SortElement)(v.elementAt(i))).file;
				ExtendedLevel el = addExtendedLevel(id, f);
				System.out.println("Loaded extended level "+el);
			}
		}
		getExtendedLevelManager();
		ExtendedLevelManager.setLoaded(true);
		System.out.println("Finished loading extended levels");
	}
}
