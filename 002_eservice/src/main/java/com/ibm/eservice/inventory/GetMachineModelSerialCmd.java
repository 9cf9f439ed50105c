/*
 * Builds a request command for "eServiceInventoryServer" whose only input is a long id, with
 * static helpers for the matching reply. getMoid pulls the id from input index 0. putModelSerial
 * attaches a String as an output parameter, and getModelSerial reads output index 0 back as that
 * String. Reading and writing depend on these fixed slot positions, so the string must be the
 * first output added for getModelSerial to find it. Failures are printed and turned into -1 or
 * null rather than exceptions.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

class GetMachineModelSerialCmd extends Command
                           implements eServiceInventoryConstants {
   private static final String COPYRIGHT =
      "(C) Example Vendor 2000";

   /**
    * Command code 20485; the boxed Long goes into input slot 0, and a serialization failure is
    * only printed, leaving the constructor to return normally.
    */
   GetMachineModelSerialCmd(long moid) {
      super(20485L);

      SetDestinationAddress("eServiceInventoryServer");

      try {
         AddObjectAsInputParm(new Long(moid));
      }
      catch(NotSerializableException ex) {
         ex.printStackTrace();
      }
   }

   public static long getMoid(Command command) {
      // Guards against an empty input list before reading index 0; for example, a command built
      // with no inputs gives -1 here.
      if (command.NumInputParms() < 1)
         return -1;

      try {
         Object obj = command.GetObjectFromInputParm(0);
         if (obj instanceof Long) {
            Long tLong = (Long)obj;
            return tLong.longValue();
         } else {
            System.out.println("GetMachineModelSerialCmd.getMoid::Malformed command, incorrect class");
         }
      }
      catch(ClassNotFoundException ex) {
         System.out.println("GetMachineModelSerialCmd.getMoid::Malformed command, Class not found");
         ex.printStackTrace();
      }
      catch(ObjectStreamException ex) {
         System.out.println("GetMachineModelSerialCmd.getMoid::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      return -1;
   }

   public static String getModelSerial(Command command) {
      if (command.NumOutputParms() < 1)
         return null;

      try {
         Object obj = command.GetObjectFromOutputParm(0);
         // A null string stored by putModelSerial also fails instanceof, so the caller gets null
         // along with a printed "incorrect class" message.
         if (obj instanceof String) {
            return ((String)obj);
         } else {
            System.out.println("GetMachineModelSerialCmd.getModelSerial::Malformed command, incorrect class");
         }
      }
      catch(ClassNotFoundException ex) {
         System.out.println("GetMachineModelSerialCmd.getModelSerial::Malformed command, Class not found");
         ex.printStackTrace();
      }
      catch(ObjectStreamException ex) {
         System.out.println("GetMachineModelSerialCmd.getModelSerial::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      return null;
   }

   public static void putModelSerial(Command command, String strModelSerial) {
      try {
         command.AddObjectAsOutputParm(strModelSerial);
      }
      catch(NotSerializableException e) {
         System.out.println("GetMachineModelSerialCmd.putModelSerial::Failed to add data");
         e.printStackTrace();
      }
   }
}
