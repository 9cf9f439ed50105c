package com.ibm.eservice.gui;

import com.ibm.eservice.enable.store.ExtendedLevel;
import com.tivoli.twg.engine.TWGConfigProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

/**
  * Authorizer processes the authorization code needed for certain version levels.
  *
  */

class Authorizer
{
	private static final String COPYRIGHT = "(C) Example Vendor 2000";

	private static final boolean DEBUG = true;

	// Authorizer methods

	/**
	  * Returns the path where we will find the KeyFileLocator(s)
	  */
	private String getKeyFileLocatorPath()
	{
		TWGConfigProperties.initialize();
		String path = TWGConfigProperties.get("twg.persistent.data.path");
		if(path == null)
			System.out.println("Authorizer.getKeyFileLocatorPath() failed to retrieve persistent data path ");
        if(DEBUG)
            System.out.println("Authorizer.getKeyFileLocatorPath() returning "+path);
		return path;
	}

	/**
	  * Given an id, returns the name of the KeyFileLocator properties file
	  */
	private String getKeyFileLocatorName(int id)
	{
		Object formObj[] = { new Integer(id) };
		String name = MessageFormat.format("KeyLocator.{0}.properties", formObj);
        if(DEBUG)
		    System.out.println("Authorizer.getKeyFileLocatorName("+id+") returning "+name);
		return name;
	}

	/**
	  * Given a level, returns the name of the KeyFileLocator properties file
	  */
	private String getKeyFileLocatorName(ExtendedLevel level)
	{
		return getKeyFileLocatorName(level.getId());
	}

	/**
	  * Returns the appropriate KeyFileLocator for the given id, or
	  * null if one doesn't exist.
	  */
	private Properties getKeyFileLocator(int id)
	{
		// Retrieve the path to the KeyFileLocator properties files
		String path = getKeyFileLocatorPath();

		// Retrieve the appropriate KeyFileLocator properties file name
		String name = getKeyFileLocatorName(id);

        if(DEBUG)
		System.out.println("Authorizer.getKeyFileLocator("+id+") using path="+path+", name="+name);

		// Check for failure to retrieve either the path or name
		if( (path != null) && (name != null) )
		{
			// Load the KeyFileLocator properties from the file
			try
			{
				File file = new File(path, name);
				FileInputStream is = new FileInputStream(file);
				Properties p = new Properties();
				p.load(is);
				is.close();
				return p;
			}
			catch(FileNotFoundException fnfe)
			{
				System.out.println("File not found");
			}
			catch(IOException ioe)
			{
				System.out.println("IOException reading file");
			}
		}
		else
		{
			System.out.println("Authorizer.getKeyFileLocator("+id+") Null file path/name");
		}

		System.out.println("    KeyFileLocator path = "+path);
		System.out.println("    KeyFileLocator name = "+name);

		return null;
	}

	/**
	  * Returns the appropriate KeyFileLocator for the given level, or
	  * null if one doesn't exist.
	  */
	private Properties getKeyFileLocator(ExtendedLevel level)
	{
		return getKeyFileLocator(level.getId());
	}

	/**
	  * Sets the given properties in the KeyFileLocator for the given level.
	  */
	private boolean setKeyFileLocator(ExtendedLevel level, Properties p)
	{
		// Retrieve the path to the KeyFileLocator properties files
		String path = getKeyFileLocatorPath();

		// Retrieve the appropriate KeyFileLocator properties file name
		String name = getKeyFileLocatorName(level);

        if(DEBUG)
		System.out.println("Authorizer.setKeyFileLocator("+level.getId()+") using path="+path+", name="+name);

		// Check for failure to retrieve either the path or name
		if( (path != null) && (name != null) )
		{
			// Create a file for the KeyFileLocator properties
			try
			{
				File file = new File(path, name);
				FileOutputStream os = new FileOutputStream(file);
				String comment = getClass().getName();
				p.save(os, comment);
				os.close();

				return true;
			}
			catch(IOException ioe)
			{
				System.out.println("IOException writing file");
			}
		}
		else
		{
			System.out.println("Authorizer.setKeyFileLocator("+level.getId()+") Null file path/name");
		}

		System.out.println("    KeyFileLocator path = "+path);
		System.out.println("    KeyFileLocator name = "+name);

		return false;
	}

	/**
	  * Returns the key file location from the given KeyFileLocator properties,
	  * or null if no key file location was found.
	  */
	private String getKeyFileLocation(Properties p)
	{
		String keyFileLocation = null;

		if(p == null)
			return null;

		keyFileLocation = p.getProperty("path");
        if(DEBUG)
	        System.out.println("Authorizer.getKeyFileLocation() returning "+keyFileLocation);
		return keyFileLocation;
	}

	/**
	  * Sets the key file location in the given KeyFileLocator properties.
	  */
	private void setKeyFileLocation(Properties p, String newPath)
	{
		p.put("path", newPath);
	}

	/**
	  * Returns the default KeyFileLocator properties
	  */
	private Properties getDefaultKeyFileLocator()
	{
		if(DEBUG)
			System.out.println("Retrieving default key file locator...");

		Properties locator = getKeyFileLocator(0);

		if(locator == null)
		{
			if(DEBUG)
				System.out.println("Creating default key file locator");

			locator = new Properties();
		}

		if(DEBUG)
			System.out.println("Default key file locator is "+locator);

		return locator;
	}

	/**
	  * Returns the default key file path
	  */
	private String getDefaultKeyFileLocation()
	{
		if(DEBUG)
			System.out.println("Retrieving default key file location...");

		String keyFileLocation = null;

		Properties locator = getKeyFileLocator(0);
		if(locator != null)
		{
			keyFileLocation = getKeyFileLocation(locator);
		}

		if(DEBUG)
			System.out.println("Default key file location is "+keyFileLocation);

		return keyFileLocation;
	}

	/**
	  * Returns the file name of the key file corresponding to the
	  * given level.
	  */
	private String getKeyFileName(ExtendedLevel level)
	{
		Object formObj[] = { new Integer(level.getId()) };
		String name = MessageFormat.format("Key.{0}", formObj);
        if(DEBUG)
		    System.out.println("Authorizer.getKeyFileName("+level.getId()+") returning "+name);
		return name;
	}

	/**
	  * Attempts to find the key file for the given level in the given location.
	  * Returns true if successful, false otherwise.
	  */
	private boolean authorizeKeyFile(ExtendedLevel level, String keyFileLocation)
	{
		String keyFileName = getKeyFileName(level);
		File file = new File(keyFileLocation, keyFileName);
		boolean bAuthorized = file.exists();

        if(DEBUG)
		System.out.println("Authorizer.authorizeKeyFile("+level.getId()+")"
			+" uses file "+keyFileName+", location "+keyFileLocation+", returning "+bAuthorized);

		return bAuthorized;
	}

	/**
	 * Returns true if the given level and authorization code
	 * correctly unlocks the capabilites of the level, else returns false.
	 * On success, the key file location is stored along with the level.
	 * 
	 * Authorization is done via key files. The authorization code
	 * is null, empty, or is the path to a key file for the given level.
	 * If it's not specified, we attempt to locate a file using the
	 * previously used authorization path. If that fails, we attempt
	 * to locate a file using the default authorization path.
	 * In either case, the authorization path is set upon successful
	 * authorization of the given level. Authorization fails when the
	 * key file for the given level cannot be found.
	 */
	boolean authorize(ExtendedLevel level, String authorizationCode)
	{
		System.out.println("Authorizer.authorize(level="+level.getId()+",code="+authorizationCode+")...");

		boolean bAuthorized = false;
		String keyFileLocation = null;

		if(level.isRestricted())
		{
			// If a KeyFileLocator exists for the level then
			// intialize the key file location from it
			Properties pLevel = getKeyFileLocator(level);
			if(pLevel == null)
				pLevel = getDefaultKeyFileLocator();

			// Initialization step 3: the user trying to set up this
			// restricted level has provided an authorization code, which
			// (if not null or an empty string) specifies the directory
			// where we will find the key file required to unlock the level.
			if( (authorizationCode != null) && (authorizationCode.trim().equals("")) )
				authorizationCode = null; // normalise empties to nulls
			keyFileLocation = authorizationCode;

			// Initialization step 2: if we couldn't get it from step 3,
			// we will try to retrieve the key file location from the
			// level-specific properties file
			if(keyFileLocation == null)
			{
				keyFileLocation = getKeyFileLocation(pLevel);
			}

			// Initialization step 1: if we couldn't get it from steps 2 or 3,
			// we will try to retrieve it from the default properties file
			if(keyFileLocation == null)
			{
				keyFileLocation = getDefaultKeyFileLocation();
			}
			if(keyFileLocation == null)
				System.out.println("Failed to find a location for the key file, authorization failed for id "+level.getId() );
			else
				bAuthorized = authorizeKeyFile(level, keyFileLocation);
			if(bAuthorized)
			{
				// If the authorization is successful, save the location
				// of the key file in the pLevel properties.
				setKeyFileLocation(pLevel, keyFileLocation);
				setKeyFileLocator(level, pLevel);
			}
		}
		else
		{
			// if the level is not restricted, authorization succeeds
			bAuthorized = true;
		}

		System.out.println("...Authorizer.authorize(level="+level.getId()+",code="+authorizationCode+") returning "+bAuthorized);
		return bAuthorized;
	}

}
