package com.ibm.eservice.enable.store;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;

///////////////////////////////////////////////////////////////////////////////
 //   NLS_ENCODING=UNICODE
 //
 // This module holds the address information of a location used by the
 // enable tool, together with a flag telling whether it is the default.
 //
public class eServiceEnableLocation
implements Versionable {

    /**
    * Constant to designate the copyright of this module.
    */
    private final static String COPYRIGHT = "(C) Example Vendor 2000";

    ///////////////////////////////////////////////////////////////////////////
    //  Attributes.
   private String name;
   /**
    * All string fields stay null until set, and toString then prints "null" for them.
    */
   private String address;
   private String city;
   private String country;
   private String zip;
   private String stateProv;
   /**
    * False until setIsDefault(true) is called.
    */
   private boolean isDefault;


   /**
    * Sets the name of location.
    * @param name - String - name for this data.
    */
   public void setName( String name ) {
      this.name = name;
   }

   /**
    * Returns name of location.
    * @return  String - name for this data.
    */
   public String getName() {
      return name;
   }

   /**
    * Sets the state/province portion of the address.
    * @param stateProv - String - state or province from address.
    */
   public void setStateProv( String stateProv ) {
      this.stateProv = stateProv;
   }

   /**
    * Returns the state/province portion of the address.
    * @return   String - state or province from address.
    */
   public String getStateProv() {
      return stateProv;
   }

   /**
    * Sets the street address for this location.
    * @param address - String - street portion of the address.
    */
   public void setAddress( String address ) {
      this.address = address;
   }

   /**
    * Returns the address -- the street portion of the address.
    * @return  String - the street portion of the address.
    */
   public String getAddress() {
      return address;
   }

   /**
    * Sets the city portion of the address.
    * @param city  - String - city field in address.
    */
   public void setCity( String city ) {
      this.city = city;
   }

   /**
    * Returns the city portion of the address.
    * @return   String  -- city part of the address.
    */
   public String getCity() {
      return city;
   }

   /**
    * Sets the country portion of the address.
    * @param country - String - country name.
    */
   public void setCountry( String country ) {
      this.country = country;
   }

   /**
    * Returns the country portion of the address.
    * @return country - String - name of the country.
    */
   public String getCountry() {
      return country;
   }

   /**
    * Sets the zip portion of the address.
    * @param zip - String - zip code or postal code.
    */
   public void setZip( String zip ) {
      this.zip = zip;
   }

   /**
    * Returns the zip portion of the address.
    * @return  String - zip code or postal code.
    */
   public String getZip() {
      return zip;
   }

   /**
    * Sets the default flag for this location.
    * @param isDefault  boolean  - <code>true</code> iff this location
    *                              should be the default.
    */
   public void setIsDefault( boolean isDefault) {
      // Only this instance's flag changes. Nothing here clears the flag on other locations.
      this.isDefault = isDefault;
   }

   /**
    * Returns a boolean to indicate if this decription is the default.
    * @return boolean  - <code>true</code> iff this is the default
    *                    location.
    */
   public boolean getIsDefault() {
      return isDefault;
   }

   /**
    * Method to fulfill the Versionable interface.
    * Not implemented; only prints a message.
    * @param os - output stream to which to flatten the object.
    */
   public void flatten(FileOutputStream os) {
      System.out.println("eServiceEnableLocation.flatten -- called but not implemented");
   }
   /**
    * Method to fulfill the Versionable interface.
    * Not implemented; only prints a message and returns null.
    * @param is - input stream from which to inflate the object.
    */
   public Object inflate(FileInputStream is) {
      System.out.println("eServiceEnableLocation.flatten -- called but not implemented");
      // Always returns null, so no location is ever rebuilt from a stream.
      return null;
   }

   /**
    * This tells the version agent if the object can ever be written out.
    * @return boolean - <code>true</code> iff this object can be written.
    */
   public boolean canBeFlattened() {
      // Always false. flatten and inflate here only print a message.
      return false;
   }

   /** Returns a String description for this eServiceEnableLocation instance.
    * <code>
    *       Location[dflt=true,name=blah,address=blah,...,stateProv=blah]
    * </code>
    *         @return String - String description for this eServiceEnableLocation.
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("Location[");
      buf.append("dflt=" + isDefault);
      buf.append(",");
      buf.append("name=" + name);
      buf.append(",");
      buf.append("address=" + address);
      buf.append(",");
      buf.append("city=" + city);
      buf.append(",");
      buf.append("country=" + country);
      buf.append(",");
      buf.append("zip=" + zip);
      buf.append(",");
      buf.append("stateProv=" + stateProv);
      buf.append("]");
      return buf.toString();
   }


   /**
    * Two locations are equal iff this one has a name and it equals the
    * other's name.
    */
   public boolean equals( Object obj ) {
      if ( this == obj )
         return true;

      if (obj == null || !(obj instanceof eServiceEnableLocation))
         return false;

      eServiceEnableLocation aLocation = (eServiceEnableLocation)obj;

      // Equality uses the name alone and is case-sensitive. A location without a name equals only
      // itself, through the identity check above.
      if ( this.getName() == null ) return false;
      else return this.getName().equals(aLocation.getName());
   }

   /**
    * Hash code consistent with equals: based on the name, or on identity
    * when there is no name.
    */
   public int hashCode() {
      if ( this.getName() == null ) return super.hashCode();
      else return this.getName().hashCode();
   }

   /**
    * main prints the UID that ObjectStreamClass reports for this class, so it can be checked
    * against this constant.
    */
   static final long serialVersionUID = 935068785805999720L;
   public static void main(String[] args) {
      /*
       * Create a test object and print out the class's serial UID.
       */
      eServiceEnableLocation test = new eServiceEnableLocation();
      ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
      System.out.println("eServiceEnableCountry UID is " + streamClass.getSerialVersionUID() + "L");
   }
}
