/*
 * Loads the supported-country list from a properties resource beside this class and caches it in a
 * static field that all instances share. getCountryConfig loads on first use, going from URL to
 * stream to Properties, and each step turns I/O failures into eServiceEnableConfigException.
 * Parsing walks numbered entries Country.0, Country.1 and so on. It keeps only enabled countries
 * and stamps the result with the load time.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableCountry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class eServiceEnableCountryManager implements eServiceEnableConstants
{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	/**
	 * Stays null until the first load. It is assigned before entries are parsed, so it is already
	 * non-null if parsing then throws.
	 */
	private static eServiceEnableCountryConfig countryConfig;
	
	eServiceEnableCountryConfig getCountryConfig() throws eServiceEnableConfigException
	{
		if( countryConfig == null )
			setConfig();
		return countryConfig;
	}
	
	/**
	 * Returns a vector of the countries supported
	 * @return Vector of countries supported
	 */
	public Vector getCountries() throws eServiceEnableConfigException
	{
		return getCountryConfig().getCountries();
	}

	void setConfig(InputStream is) throws eServiceEnableConfigException
	{
		try
		{
			try
			{
				Properties p = new Properties();
				p.load( is );
				setConfig(p);
			}
			finally
			{
				// The finally block closes the stream even when load fails; an IOException from
				// close is also reported as a config exception.
				is.close();
			}
			System.out.println("Country Configuration complete");
		}
		catch( IOException ioe )
		{
			throw new eServiceEnableConfigException("eServiceEnableCountry: IO exception");
		}
	}
	
	void setConfig(File file) throws eServiceEnableConfigException
	{
		try
		{
			// The stream opened here is closed by setConfig(InputStream).
			FileInputStream in = new FileInputStream( file );
			setConfig(in);
		}
		catch( FileNotFoundException fnfe )
		{
			throw new eServiceEnableConfigException("eServiceEnableCountry: File Not Found exception");
		}
	}
	
	void setConfig(URL url) throws eServiceEnableConfigException
	{
		System.out.println("Using configuration url "+url);
		try
		{
			InputStream is = url.openStream();
			setConfig(is);
		}
		catch( IOException ioe )
		{
			throw new eServiceEnableConfigException("eServiceEnableCountry: IO exception");
		}
	}
	
	void setConfig(String filename) throws eServiceEnableConfigException
	{
		System.out.println("eServiceEnableCountry using configuration file "+filename);
		setConfig(new File(filename));
	}
	
	void setConfig() throws eServiceEnableConfigException
	{
		// getResource returns null when the file is absent, which would otherwise surface later as
		// a less obvious failure.
		URL url = this.getClass().getResource(COUNTRY_PROPERTIES_URL);
		// try to make us clear that it's not there
		if( url == null )
			throw new eServiceEnableConfigException("eServiceEnableCountry: missing file "+COUNTRY_PROPERTIES_URL);
		setConfig(url);
	}
	
	void setConfig(Properties p) throws eServiceEnableConfigException
	{
		// new Date() records the load time; eServiceEnableCountryCommand sends a client's copy of
		// this date back as its input.
		countryConfig = new eServiceEnableCountryConfig( new Vector(), new Date() );
		if( p == null )
			return;

		// Starts at -1 so the first ++idNum yields index 0.
		int idNum = -1;
		String key;
		Object[] formObj;
		// get properties
		while( true )
		{
			//  "Country.{0}.Name"
			formObj = new Object[] { new Integer(++idNum) };
			String name = null;
			String a2code = null;
			String a3code = null;
			int nServer = 0;
			boolean bEnabled = false;
			
			key = MessageFormat.format("Country.{0}.Name", formObj);
			name = p.getProperty( key );
			// A missing Name does not end the scan; it only leaves the country unnamed.
			if( name != null )
				p.remove(key);

			key = MessageFormat.format("Country.{0}.a2Code", formObj);
			a2code = p.getProperty( key );
			// A missing a2Code or a3Code ends the whole scan, so numbering must have no gaps. With
			// entries 0, 1 and 3, entry 3 is never read and its keys are later reported as unused.
			if( a2code == null )
				break;
			p.remove(key);
			
			key = MessageFormat.format("Country.{0}.a3Code", formObj);
			a3code = p.getProperty( key );
			if( a3code == null )
				break;
			p.remove(key);
			
			key = MessageFormat.format("Country.{0}.Server", formObj);
			String strServer = p.getProperty( key );
			// A missing or non-numeric Server value becomes 0; the key is removed only when
			// present.
			if( strServer == null )
				nServer = 0;
			else
			{
				try
				{
					nServer = Integer.parseInt( strServer );
				}
				catch( NumberFormatException nfe )
				{
					nServer = 0;
				}
				p.remove(key);
			}
			
			key = MessageFormat.format("Country.{0}.Enabled", formObj);
			String strEnabled = p.getProperty( key );
			if( strEnabled == null )
				bEnabled = false;
			else
			{
				try
				{
					// Only 1 or 0 is accepted. A value such as "true" throws and aborts the load.
					int tempInt = Integer.parseInt(strEnabled);
					if( tempInt == 1 )
						bEnabled = true;
					else if( tempInt == 0 )
						bEnabled = false;
					else
						throw new eServiceEnableConfigException("Unknown country enablement "+strEnabled);
				}
				catch( NumberFormatException nfe)
				{
					throw new eServiceEnableConfigException("Unknown country enablement "+strEnabled);
				}
				p.remove(key);
			}
			
			eServiceEnableCountry country = new eServiceEnableCountry(idNum, a2code, a3code, nServer, bEnabled);
			if( name != null )
				country.setName(name);
			
			// Disabled entries are still parsed and their keys consumed, but they are left out of
			// the list.
			if( country.getEnabled() )
				countryConfig.getCountries().addElement( country );
		}
		
		// Keys are removed as they are consumed, so anything left over was never read, for example
		// a misspelled key or an entry past a gap.
		if(p.size() != 0)
			System.out.println("Unused information in configuration file..."+p);
	}
}
