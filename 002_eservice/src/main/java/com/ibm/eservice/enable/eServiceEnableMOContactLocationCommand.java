package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * A command to request an update to a eServiceEnableManagedObject.
 *
 * The following information is carried in the command as input parameters.
 *
 * 01 Long     moid
 * 02 String     contact
 * 03 String     location
 *
 */

public class eServiceEnableMOContactLocationCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   // constructor
   public eServiceEnableMOContactLocationCommand(
      int Sessionid,
      long mo,
      String contName,
      String locName) {

      super(Sessionid,9746L);

      // The moid, contact and location are added in this fixed order; the getters read them back
      // at indexes 1, 2 and 3.
      try {

         this.AddObjectAsInputParm(new Long(mo));
         this.AddObjectAsInputParm(contName);
         this.AddObjectAsInputParm(locName);

      } catch (NotSerializableException nse) {
         nse.printStackTrace();
      }

   }
   // returns 0 if invalid moid
   public static long getMoid(Command c) {
      // Each getter in this class needs all four input parameters, so a short command yields no
      // values at all. 0 is also returned for a wrong type or an unreadable value, so a real moid
      // of 0 looks the same.
      if (c.NumInputParms() >= 4) {

         // StreamCorruptedException and OptionalDataException are subclasses of
         // ObjectStreamException. Their catches must stay ahead of it or the code does not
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

      if (c.NumInputParms() >= 4) {

         try {
            // The contact sits at index 2, just after the moid.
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


}
