package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * A command to request the creation of a eServiceEnableManagedObject.
 *
 * The following information is carried in the command as input parameters.
 *
 * MUST have first parameter.
 *
 * 01 long     moid
 * 02 String      contact
 * 03 String      location
 *
 */

public class eServiceEnableMOCreateCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {
            
   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   // constructor
   public eServiceEnableMOCreateCommand(
      int Sessionid,
      long moid) {
      // Omits contact and location, so getContact and getLocation return null for this command.
      this(Sessionid,moid,null,null);
   }

   public eServiceEnableMOCreateCommand(
      int Sessionid,
      long moid,
      String contactName,
      String locationName) {

      super(Sessionid,9743L);

      try
      {
         // The moid always goes first. The contact is added when non-null or when a location
         // follows, so the location always sits at index 3.
         this.AddObjectAsInputParm(new Long(moid)); // serialize moid as object parameter 1
         
         // don't bother writing the contact name if it is null and no location follows
         if (contactName != null || locationName != null) {
            this.AddObjectAsInputParm(contactName);
         }

         // don't bother writing out the location name if it is null
         if (locationName != null) {
            this.AddObjectAsInputParm(locationName);
         }

      } catch (NotSerializableException nse) {
         nse.printStackTrace();
      }
   }
   // returns 0 if invalid moid
   public static long getMoid(Command c) {
      // Needs only the moid, which is always written first.
      if (c.NumInputParms() >= 2) {

         // The subclass catches must stay ahead of ObjectStreamException or the code does not
         // compile.
         try {
            Object obj = c.GetObjectFromInputParm(1);
            if (obj instanceof Long)
               return ((Long) obj).longValue();

         } catch(java.lang.ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
         } catch(java.io.StreamCorruptedException se) {
            se.printStackTrace();
         } catch(java.io.OptionalDataException ode) {
            ode.printStackTrace();
         } catch(ObjectStreamException ose) {
            ose.printStackTrace();
         }
      }
      // if we get to this point, we have an invalid moid
      return 0;
   }
   // returns null if no contact
   public static String getContact(Command c) {

      // Needs the moid and the contact, so a command built with a contact but no location is
      // read too. With only a location, index 2 holds a null contact.
      if (c.NumInputParms() >= 3) {

         try {
            Object obj = c.GetObjectFromInputParm(2);
            if (obj instanceof String)
               return (String) obj;

         } catch(java.lang.ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
         } catch(java.io.StreamCorruptedException se) {
            se.printStackTrace();
         } catch(java.io.OptionalDataException ode) {
            ode.printStackTrace();
         } catch(ObjectStreamException ose) {
            ose.printStackTrace();
         }
      }

      // if we get to this point, we have no contact
      return null;
   }
   // returns null if no location
   public static String getLocation(Command c) {

      if (c.NumInputParms() >= 4) {

         try {
            Object obj = c.GetObjectFromInputParm(3);
            if (obj instanceof String)
               return (String) obj;

         } catch(java.lang.ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
         } catch(java.io.StreamCorruptedException se) {
            se.printStackTrace();
         } catch(java.io.OptionalDataException ode) {
            ode.printStackTrace();
         } catch(ObjectStreamException ose) {
            ose.printStackTrace();
         }
      }

      // if we get to this point, we have no location
      return null;
   }

   /**
    * Takes whatever the getters return: 0 for a missing moid and null for an absent contact or
    * location.
    */
   public static eServiceEnableManagedObject buildManagedObject(Command c) {

      eServiceEnableManagedObject mo = new eServiceEnableManagedObject();
      mo.setMoid(getMoid(c));
      mo.setContactName(getContact(c));
      mo.setLocationName(getLocation(c));

      return mo;
   }

}
