/*
 * Holds a contact's details as separate nullable strings plus a default flag, set and read through
 * plain accessors that do no checking. A contact's identity is its name alone, because equals and
 * hashCode both look only at it. Two contacts with the same name but different email or phone
 * therefore compare equal and share a hash bucket. toString lists the fields in a fixed order for
 * logging, and main prints the class's serialization UID.
 */
package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;

/**
 * Contains data about a contact.
 *
 */
public class eServiceEnableContact implements Versionable 
{
  private static final String COPYRIGHT =
      "(C) IBM Corp. 2000";

  private String name, companyName, email, address1, address2, countryCode, pager, fax, tel, companyTel;
  /**
   * Starts false until setIsDefault is called.
   */
  private boolean isDefault;

  static final long serialVersionUID =  3432055915597994638L;

  /**
   * Default constructor.
   */
  public eServiceEnableContact() 
  {
    ;
  }

  public void setName(String name) 
  {
    this.name = name;
  }

  public String getName() 
  {
    return name;
  }

  public void setCompanyName(String companyName) 
  {
    this.companyName = companyName;
  }

  public String getCompanyName() 
  {
    return companyName;
  }

  public void setEmail(String email) 
  {
    this.email = email;
  }

  public String getEmail() 
  {
    return email;
  }

  public void setAddress1(String address1) 
  {
    this.address1 = address1;
  }

  public String getAddress1() 
  {
    return address1;
  }

  public void setAddress2(String address2) 
  {
    this.address2 = address2;
  }

  public String getAddress2() 
  {
    return address2;
  }

  public void setCountryCode(String countryCode) 
  {
    this.countryCode = countryCode;
  }

  public String getCountryCode() 
  {
    return countryCode;
  }

  public void setPager(String pager) 
  {
    this.pager = pager;
  }

  public String getPager() 
  {
    return pager;
  }

  public void setFax(String fax) 
  {
    this.fax = fax;
  }

  public String getFax() 
  {
    return fax;
  }

  public void setTel(String tel) 
  {
    this.tel = tel;
  }

  public String getTel() 
  {
    return tel;
  }

  public void setCompanyTel(String companyTel) 
  {
    this.companyTel = companyTel;
  }

  public String getCompanyTel() 
  {
    return companyTel;
  }

  public void setIsDefault(boolean isDefault) 
  {
    this.isDefault = isDefault;
  }

  public boolean getIsDefault() 
  {
    return isDefault;
  }

  /**
   * An object is considered equal when the names match.
   */
  public boolean equals(Object obj)
  {
    // The same instance is equal to itself even when its name is null, which keeps equals
    // reflexive.
    if (this == obj)
	  {
	    return true;
	  }
    
    // instanceof also accepts subclasses, which are then compared by name as well.
    if ((obj == null) || (obj instanceof eServiceEnableContact) == false)
	  {
	    return false;
	  }

    eServiceEnableContact aContact = (eServiceEnableContact) obj;

    // Two distinct contacts with null names are never equal. A named contact compared with an
    // unnamed one gives false through String.equals(null).
    if (getName() == null)
	  {
	    return false;
	  }

    // Case-sensitive, so "Smith" and "smith" are different contacts.
    return getName().equals(aContact.getName());
  }

  /**
   * Hash code consistent with equals; based on the name only.
   */
  public int hashCode()
  {
    // A null name maps to 0; equal names give equal String hash codes, as equals requires.
    return (getName() == null) ? 0 : getName().hashCode();
  }
  
  /**
   * Flatten
   */
  public void flatten(FileOutputStream os)
  {
    System.out.println("eServiceEnableContact.flatten -- called but not implemented");
  }

  /**
   * Inflate
   */
  public Object inflate(FileInputStream is)
  {
    System.out.println("eServiceEnableContact.inflate -- called but not implemented");

    return null;
  }
  
  /**
   * True if this object can be flattened and false otherwise.
   * @return true if this object can be flattened; false otherwise.
   */
  public boolean canBeFlattened()
  {
    return false;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    // Reads the fields directly, so a field that was never set prints as "null". The order here
    // differs from the declaration order, and companyName comes near the end.
    buf.append("Contact[");
    buf.append("dflt="+isDefault);
    buf.append(",");
    buf.append("name="+name);
    buf.append(",");
    buf.append("email="+email);
    buf.append(",");
    buf.append("addr1="+address1);
    buf.append(",");
    buf.append("addr2="+address2);
    buf.append(",");
    buf.append("country="+countryCode);
    buf.append(",");
    buf.append("pager="+pager);
    buf.append(",");
    buf.append("fax="+fax);
    buf.append(",");
    buf.append("tel="+tel);
    buf.append(",");
    buf.append("companyName="+companyName);
    buf.append(",");
    buf.append("companyTel="+companyTel);
    buf.append("]");

    return buf.toString();
  }
  
  public static void main(String args[])
  {
      eServiceEnableContact test = new eServiceEnableContact();
      // Reports the stream UID for comparison with the declared serialVersionUID above.
      ObjectStreamClass descriptor = ObjectStreamClass.lookup(test.getClass());
      System.out.println("eServiceEnableContact UID is " + descriptor.getSerialVersionUID() + "L");
  }

}
