/*
 * Builds a request command for "eServiceInventoryServer" carrying a single long id in input index
 * 0, plus static helpers for both sides of the exchange. getMoid recovers that id, putOs adds an
 * operating-system String as an output parameter, and getOs reads output index 0 as a String.
 * Because getOs looks only at index 0, the OS string must be the first output added. The readers
 * print problems and return -1 or null rather than throwing.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class GetPrimaryOsCmd extends Command
                           implements eServiceInventoryConstants {
   private static final String COPYRIGHT =
      "(C) Example Vendor 2000";

   GetPrimaryOsCmd(long moid) {
      // Command code 20486; the class is public, but this constructor has package access.
      super(20486L);

      SetDestinationAddress("eServiceInventoryServer");

      try {
         AddObjectAsInputParm(new Long(moid));
      }
      catch(NotSerializableException ex) {
         ex.printStackTrace();
      }
   }

   public static long getMoid(Command command) {
      // No inputs means nothing to read, so -1 is returned without touching slot 0.
      if (command.NumInputParms() < 1)
         return -1;

      try {
         Object obj = command.GetObjectFromInputParm(0);
         // A value of another type in slot 0, such as an Integer 5, is rejected and reported,
         // giving -1.
         if (obj instanceof Long) {
            Long tLong = (Long)obj;
            return tLong.longValue();
         } else {
            System.out.println("GetPrimaryOsCmd.getMoid::Malformed command, incorrect class");
         }
      }
      catch(ClassNotFoundException ex) {
         System.out.println("GetPrimaryOsCmd.getMoid::Malformed command, Class not found");
         ex.printStackTrace();
      }
      catch(ObjectStreamException ex) {
         System.out.println("GetPrimaryOsCmd.getMoid::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      return -1;
   }

   public static String getOs(Command command) {
      if (command.NumOutputParms() < 1)
         return null;

      try {
         Object obj = command.GetObjectFromOutputParm(0);
         // Anything but a String, including null, drops through to the message and the final null
         // return.
         if (obj instanceof String) {
            return ((String)obj);
         } else {
            System.out.println("GetPrimaryOsCmd.getOs::Malformed command, incorrect class");
         }
      }
      catch(ClassNotFoundException ex) {
         System.out.println("GetPrimaryOsCmd.getOs::Malformed command, Class not found");
         ex.printStackTrace();
      }
      catch(ObjectStreamException ex) {
         System.out.println("GetPrimaryOsCmd.getOs::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      return null;
   }

   public static void putOs(Command command, String strOs) {
      try {
         command.AddObjectAsOutputParm(strOs);
      }
      catch(NotSerializableException e) {
         System.out.println("GetPrimaryOsCmd.putOs::Failed to add data");
         e.printStackTrace();
      }
   }
}
