package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * A command to request the default managed object.
 *
 * The following information is carried in the command as output parameters.
 * 01 eServiceEnableManagedObject  the default managed object
 *
 */

public class eServiceEnableMODefaultsCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   // constructor
   public eServiceEnableMODefaultsCommand(int Sessionid) {
      super(Sessionid,9748L);
   }

   /**
    * Returns null when there is no output, or when output parameter 0 is not a managed object or
    * cannot be deserialized; the last two cases are printed.
    */
   public eServiceEnableManagedObject getDefaultManagedObject() {

      if (this.NumOutputParms() < 1) return null;

      try {
         Object obj = this.GetObjectFromOutputParm(0);
         if (obj instanceof eServiceEnableManagedObject)
            return (eServiceEnableManagedObject) obj;
         else
            System.out.println("Malformed getDefaultManagedObject Command, incorrect class ");
      } catch (ClassNotFoundException cnfe) {
         System.out.println("Malformed getDefaultManagedObject Command, Class not found");
         cnfe.printStackTrace();
      } catch (ObjectStreamException ose) {
         System.out.println("Malformed getDefaultManagedObject Command, Object Stream exception ");
         ose.printStackTrace();
      }

      return null;
   }

   /**
    * Appends the object as the next output parameter. getDefaultManagedObject reads index 0, so
    * this must be the first output added. Returns false for null or a serialization failure.
    */
   public static boolean setDefaultManagedObject(Command c, eServiceEnableManagedObject mo) {
      // add the MO as object output parameter 0
      if (mo != null) {
         try
         {
            c.AddObjectAsOutputParm(mo);  // add the MO as output parameter
            return true;
         } catch (NotSerializableException nse) {
                                nse.printStackTrace();
                        }
      }
      return false;
   }
}
