/*
 * Stores one person's contact details as plain mutable fields, each with its own getter and
 * setter: name, e-mail, two address lines, country code, pager, fax, telephone and a default flag.
 * equals identifies a contact by its name alone, and toString renders every field for logging. The
 * Versionable hooks report that the object cannot be flattened and only print a message.
 * Persistence is therefore left to standard Java serialization, which Versionable's Serializable
 * parent enables, using the fixed serialVersionUID below.
 */
package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;

/**
 *   Holds info for a person.
 *
 */
public class eServiceEnableContact implements Versionable 
{
	private static final String COPYRIGHT="(C) Example Vendor 2000";
	private String name;
	private String email;
	private String address1;
	private String address2;
	private String countryCode;
	private String pager;
	private String fax;
	private String tel;
	private boolean isDefault;
	/**
	 * Pinned so that serialized contacts stay readable after compatible changes to the fields;
	 * main prints the value the runtime reports.
	 */
	static final long serialVersionUID = -6366550654975533874L;
	/*
	** Method Summary
	*/
	public void setName (String nm) 
	{
		name =  nm;
	}
	
	public String getName ()
	{
		return name;
	}
	
	public void setEmail (String em) 
	{
		email =  em;
	}
	
	public String getEmail () 
	{
		return email;
	}

	public void setAddress1 (String addr) 
	{
		address1 =  addr;
	}
	
	public String getAddress1 ()
	{
		return address1;
	}
	
	public void setAddress2 (String addr) 
	{
		address2 =  addr;
	}
	
	public String getAddress2 ()
	{
		return address2;
	}

	public void setCountryCode (String code)
	{
		countryCode = code;
	}
		
	public String getCountryCode ()
	{
		return countryCode;
	}
	
	
	public void setPager (String pgr) 
	{
		pager =  pgr;
	}
	
	public String getPager ()
	{
		return pager;
	}
	
	public void setFax (String f) 
	{
		fax =  f;
	}
	
	public String getFax ()
	{
		return fax;
	}
	
	public void setTel (String t) 
	{
		tel = t;
	}
	
	public String getTel ()
	{
		return tel;
	}
	
	public void setIsDefault (boolean b) 
	{
		isDefault = b;
	}
	
	public boolean getIsDefault ()
	{
		return isDefault;
	}
	
	public boolean equals (Object obj) 
	{
		if (this == obj) 
		{
			return true;
		}
		if ((obj == null) || (!(obj instanceof eServiceEnableContact))) 
		{
			return false;
		}
		eServiceEnableContact aContact = (eServiceEnableContact) obj;
		// Two contacts are equal when their names match exactly, case included, and every other
		// field is ignored. A contact with a null name equals only itself, through the identity
		// check above.
		if (getName() == null) 
		{
			return false;
		}
		return (getName().equals(aContact.getName()));
	}
	

	public void flatten (FileOutputStream os)
	{
	System.out.println ("eServiceEnableContact.flatten -- called but not implemented");
	}
	
	public Object inflate (FileInputStream is)
	{
	System.out.println ("eServiceEnableContact.inflate -- called but not implemented");
	return null;
	}
	
	/**
	 * Returning false tells callers not to rely on flatten or inflate, which only log a message;
	 * inflate always returns null.
	 */
	public boolean canBeFlattened ()
	{
	return false;
	}
	
	public String toString ()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("Contact[");
		// String.valueOf turns unset fields into the text "null", so toString works on a freshly
		// built contact.
		buf.append("dflt=".concat(String.valueOf(isDefault)));
		buf.append(",");
		buf.append("name=".concat(String.valueOf(name)));
		buf.append(",");
		buf.append("email=".concat(String.valueOf(email)));
		buf.append(",");			
		buf.append("addr1=".concat(String.valueOf(address1)));
		buf.append(",");
		buf.append("addr2=".concat(String.valueOf(address2)));
		buf.append(",");			
		buf.append("country=".concat(String.valueOf(countryCode)));
		buf.append(",");
		buf.append("pager=".concat(String.valueOf(pager)));
		buf.append(",");			
		buf.append("fax=".concat(String.valueOf(fax)));
		buf.append(",");
		buf.append("tel=".concat(String.valueOf(tel)));
		buf.append("]");
		return buf.toString();	
	}

	/**
	 * Displays the serialVersionUID of this class.
	 */
	public static void main(String[] args) 
	{
		eServiceEnableContact test = new eServiceEnableContact();
		// Because serialVersionUID is declared explicitly, lookup reports that declared value
		// rather than a computed hash.
		ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
		System.out.println("eServiceEnableContact UID is ".concat(String.valueOf(streamClass.getSerialVersionUID())).concat(String.valueOf("L")));
	}
	
}
