/*
 * Describes one country entry: an index, a name, two- and three-letter codes, the number of the
 * server that handles it and an enabled flag. The three-letter code is also returned as the ISO
 * code, which eServiceEnableDialer.loadCountryServer matches against a dialer's country code to
 * choose the server number. The setters ignore codes of the wrong length, the full constructor
 * truncates longer codes, and equality rests on the index alone.
 */
package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;

/**
 *   Holds info about a country.
 */
public class eServiceEnableCountry implements Versionable 
{
	private static final String COPYRIGHT="(C) Example Vendor 2000";
	/*
	** Instance Variables
	*/
	private int nIndex;
	private String strName;
	private String strA2Code;
	private String strA3Code;
	private int nServer;
	private boolean bEnabled;
	static final long serialVersionUID = -7038466367667493660L;
	/*
	** Constructor Summary
	*/
	public eServiceEnableCountry ()
	{
		// The index and server start at -1, and the name and both codes start at null until
		// setters run.
		nIndex = -1;
		strName = null;
		strA2Code = null;
		strA3Code = null;
		nServer = -1;
		bEnabled = false;	
	}

	public eServiceEnableCountry (int number, String a2code, String a3code, 
		int nSvr, boolean bEna)
	{
		nIndex = number;
		// Longer codes are cut to their first two or three characters, so ABCD gives ABC for the
		// three-letter code; a shorter code leaves its field null. This constructor never sets the
		// name, so it stays null.
		if (a2code.length() >= 2)
			strA2Code = new String(a2code.substring(0,2));
		if (a3code.length() >= 3)
			strA3Code = new String(a3code.substring(0,3));
		nServer = nSvr;
		bEnabled = bEna;	
	}
	
	/*
	** Method Summary
	*/	
	public void setIndex (int nIdx)
	{
		nIndex = nIdx;
	}
	
	public int getIndex ()
	{
		return nIndex;
	}
		
	public void setName (String name)
	{
		strName = new String(name);
	}
	
	public String getName () 
	{
		return strName;
	}
	
	public void setA2Code (String a2code) 
	{
		// A code of any other length is ignored and the previous value is kept; setA3Code below
		// applies the same rule with length 3.
		if (a2code.length() != 2)
		{
			// ### INVALID CODE ####
			return;
		}
		strA2Code = new String(a2code);
	}
	
	public String getA2Code ()
	{
		return strA2Code;
	}
	
	public void setA3Code (String a3code) 
	{
		if (a3code.length() != 3)
		{
			// ### INVALID CODE ####
			return;
		}
		strA3Code = new String(a3code);
	}
	
	public String getA3Code ()
	{
		return strA3Code;
	}
	
	/**
	 * Returns the three-letter code, which the dialer compares when choosing a server.
	 */
	public String getISOCode ()
	{
		return strA3Code;
	}
	
	public void setServer (int nSvr)
	{
		nServer = nSvr;
	}
	
	public int getServer()
	{
		return nServer;
	}
	
	public void setEnabled (boolean bEna)
	{
		bEnabled = bEna;
	}
	
	public boolean getEnabled ()
	{
		return bEnabled;
	}
	
	public boolean equals (Object obj) 
	{
		if (this == obj) 
		{
			return true;
		}
		if ((obj == null) || (!(obj instanceof eServiceEnableCountry))) 
		{
			return false;
		}
		eServiceEnableCountry other = (eServiceEnableCountry) obj;
		// Countries are equal when their indexes match, whatever their codes, names or servers.
		return (getIndex() == other.getIndex());
	}
	
	public void flatten (FileOutputStream os)
	{
	System.out.println ("eServiceEnableCountry.flatten -- called but not implemented");
	}
	
	public Object inflate (FileInputStream is)
	{
	System.out.println ("eServiceEnableCountry.flatten -- called but not implemented");
	return null;
	}
	
	public boolean canBeFlattened ()
	{
	return false;
	}
	
	public String toString ()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("Country[");
		buf.append("nIndex=".concat(String.valueOf(nIndex)));
		buf.append(", ");
		buf.append("strName=".concat(String.valueOf(strName)));
		buf.append(", ");
		buf.append("strA2Code=".concat(String.valueOf(strA2Code)));
		buf.append(", ");
		buf.append("strA3Code=".concat(String.valueOf(strA3Code)));
		buf.append(", ");
		buf.append("nServer=".concat(String.valueOf(nServer)));
		buf.append(", ");
		buf.append("bEnabled=".concat(String.valueOf(bEnabled)));
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Displays the serialVersionUID of this class.
	 */
	public static void main(String[] args) 
	{
		eServiceEnableCountry test = new eServiceEnableCountry();
		// Because serialVersionUID is declared explicitly, lookup reports that declared value
		// rather than a computed hash.
		ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
		System.out.println("eServiceEnableCountry UID is ".concat(String.valueOf(streamClass.getSerialVersionUID())).concat(String.valueOf("L")));
	}
	

}
