/*
 * Builds inventory request commands for "eServiceInventoryServer" with a caller-chosen command
 * code and three input parameters in fixed order: the managed object, a Boolean changes-only flag,
 * and a reason String. The static getters read input indices 0, 1 and 2, and each first checks
 * that the input count reaches that position. setStatus adds an Integer as an output parameter,
 * and getStatus reads output index 0 back. The constructor's add order and the getter indices must
 * stay in step, or each getter will read the wrong slot or get null.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

class InventoryCommand extends Command
                           implements eServiceInventoryConstants {
   private static final String COPYRIGHT =
      "(C) Example Vendor 2000";

   InventoryCommand(long commandCode, eServiceEnableManagedObject emo,
         boolean changesOnly, String reason) {
      // Delegates with a null listener, so this form registers no completion callback.
      this(commandCode, emo, changesOnly, reason, null);
   }

   InventoryCommand(long commandCode, eServiceEnableManagedObject emo,
         boolean changesOnly, String reason, CommandCompleteListener
         commandCompleteListener) {
      super(commandCode, commandCompleteListener);

      SetDestinationAddress("eServiceInventoryServer");
      // The timeout value is passed to Command as given.
      SetTimeOut(300000);

      try {
         // The add order fixes the slots: emo at 0, the flag at 1, and reason at 2. If one add
         // throws, the later ones are skipped.
         AddObjectAsInputParm(emo);
         AddObjectAsInputParm(new Boolean(changesOnly));
         AddObjectAsInputParm(reason);
      }
      catch(NotSerializableException ex) {
         ex.printStackTrace();
      }
   }

   static eServiceEnableManagedObject getManagedObject(Command command) {
      // The input count gate means a command with no inputs returns null without a read attempt.
      if (command.NumInputParms() >= 1) {
         try {
            Object obj = command.GetObjectFromInputParm(0);
            if (obj instanceof eServiceEnableManagedObject)
               return ((eServiceEnableManagedObject)obj);
         }
         catch(ClassNotFoundException ex) {
            ex.printStackTrace();
         }
         catch(ObjectStreamException ex) {
            ex.printStackTrace();
         }
      }

      return null;
   }

   static Boolean getChangesOnly(Command command) {
      // Two inputs are needed for index 1. The return is a Boolean, so null distinguishes a
      // missing or mistyped flag from false.
      if (command.NumInputParms() >= 2) {
         try {
            Object obj = command.GetObjectFromInputParm(1);
            if (obj instanceof Boolean)
               return ((Boolean)obj);
         }
         catch(ClassNotFoundException ex) {
            ex.printStackTrace();
         }
         catch(ObjectStreamException ex) {
            ex.printStackTrace();
         }
      }

      return null;
   }

   static String getReason(Command command) {
      // For example, a command with only two inputs fails this check (2 < 3) and yields null,
      // while getChangesOnly still reads index 1.
      if (command.NumInputParms() >= 3) {
         try {
            Object obj = command.GetObjectFromInputParm(2);
            if (obj instanceof String)
               return ((String)obj);
         }
         catch(ClassNotFoundException ex) {
            ex.printStackTrace();
         }
         catch(ObjectStreamException ex) {
            ex.printStackTrace();
         }
      }

      return null;
   }

   public static Integer getStatus(Command command) {
      if (command.NumOutputParms() < 1)
         return null;

      try {
         Object obj = command.GetObjectFromOutputParm(0);
         // Unlike the input getters, this reader prints a message for a wrong type as well as for
         // exceptions.
         if (obj instanceof Integer) {
            return ((Integer) obj);
         } else {
            System.out.println("Malformed InventoryCommand Command, incorrect class ");
         }
      }
      catch (ClassNotFoundException ex) {
         System.out.println("Malformed InventoryCommand Command, Class not found");
         ex.printStackTrace();
      }
      catch (ObjectStreamException ex) {
         System.out.println("Malformed InventoryCommand Command, Object Stream exception ");
         ex.printStackTrace();
      }

      return null;
   }

   /**
    * Returns true once the Integer is added and false only when adding throws
    * NotSerializableException, letting callers detect that the status was not stored.
    */
   public static boolean setStatus(Command command, int status) {
      try {
         command.AddObjectAsOutputParm(new Integer(status));
         return true;
      }
      catch(NotSerializableException ex) {
         ex.printStackTrace();
      }

      return false;
   }
}
