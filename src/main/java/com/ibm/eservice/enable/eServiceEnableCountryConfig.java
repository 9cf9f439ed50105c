package com.ibm.eservice.enable;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * Country configuration information
 */
 
public class eServiceEnableCountryConfig implements Serializable {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	private Vector countries;
	private Date date;

	/**
	 * Package-private, so only classes in this package build configs. It is Serializable because
	 * it travels as a command output parm.
	 */
	eServiceEnableCountryConfig(Vector countries, Date date)
	{
		setCountries(countries);
		setDate(date);
	}
	

	
/**
 * Gets the countries
 * @return Returns a Vector
 */
	public Vector getCountries()
	{
		// Returns the stored Vector itself. setConfig(Properties) fills the list through this
		// getter after construction.
		return countries;
	}
/**
 * Sets the countries
 * @param countries The countries to set
 */
	private void setCountries(Vector countries)
	{
		this.countries = countries;
	}
/**
 * Gets the date
 * @return Returns a java.util.Date
 */
	public Date getDate() {
		return date;
	}
/**
 * Sets the date
 * @param date The date to set
 */
	private void setDate(Date date) {
		this.date = date;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// Both fields may be null, which is printed as "null".
		buf.append(date==null?"null":date.toString());
		buf.append(" ");
		buf.append(countries==null?"null":countries.toString());
		return buf.toString();
	}
}
