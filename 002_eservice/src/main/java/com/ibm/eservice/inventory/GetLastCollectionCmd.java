/*
 * Builds a request command for the "eServiceInventoryServer" destination that carries one long id,
 * with static helpers that work on any Command's parameter slots. getMoid reads the id from input
 * index 0, putDate adds a Date as an output parameter, and getDate reads output index 0. getDate
 * therefore returns the putDate value only when that was the first output added. The readers print
 * problems and return a sentinel instead of throwing.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Date;

class GetLastCollectionCmd extends Command
                           implements eServiceInventoryConstants {
   private static final String COPYRIGHT =
      "(C) Example Vendor 2000";

   /**
    * Uses command code 20484 and boxes the id as a Long in input slot 0, where getMoid expects it;
    * the catch only prints the trace, so construction does not throw.
    */
   GetLastCollectionCmd(long moid) {
      super(20484L);

      SetDestinationAddress("eServiceInventoryServer");

      try {
         AddObjectAsInputParm(new Long(moid));
      }
      catch(NotSerializableException ex) {
         ex.printStackTrace();
      }
   }

   public static long getMoid(Command command) {
      // With zero inputs the slot is never read and -1 is returned, the same value used for a
      // wrong type or a stream error.
      if (command.NumInputParms() < 1)
         return -1;

      try {
         Object obj = command.GetObjectFromInputParm(0);
         if (obj instanceof Long) {
            Long tLong = (Long)obj;
            return tLong.longValue();
         } else {
            System.out.println("GetLastCollectionCmd.getMoid::Malformed command, incorrect class");
         }
      }
      catch(ClassNotFoundException ex) {
         System.out.println("GetLastCollectionCmd.getMoid::Malformed command, Class not found");
         ex.printStackTrace();
      }
      catch(ObjectStreamException ex) {
         System.out.println("GetLastCollectionCmd.getMoid::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      return -1;
   }

   public static Date getDate(Command command) {
      if (command.NumOutputParms() < 1)
         return null;

      try {
         Object obj = command.GetObjectFromOutputParm(0);
         // A null or non-Date object in output slot 0 fails this test, is reported, and yields
         // null.
         if (obj instanceof Date) {
            return ((Date)obj);
         } else {
            System.out.println("GetLastCollectionCmd.getDate::Malformed command, incorrect class");
         }
      }
      catch(ClassNotFoundException ex) {
         System.out.println("GetLastCollectionCmd.getDate::Malformed command, Class not found");
         ex.printStackTrace();
      }
      catch(ObjectStreamException ex) {
         System.out.println("GetLastCollectionCmd.getDate::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      return null;
   }

   public static void putDate(Command command, Date data) {
      try {
         command.AddObjectAsOutputParm(data);
      }
      catch(NotSerializableException e) {
         System.out.println("GetLastCollectionCmd.putDate::Failed to add data");
         e.printStackTrace();
      }
   }
}
