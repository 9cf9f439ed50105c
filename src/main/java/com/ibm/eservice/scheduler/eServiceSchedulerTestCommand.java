package com.ibm.eservice.scheduler;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * <p/> Test command carrying a single string as output data
 */

public class eServiceSchedulerTestCommand extends Command
   implements CommandConstants {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Construct the command with the given string as output data
    */
   public eServiceSchedulerTestCommand(String data) {
      // This command code differs from the set-next-update command (3403), so the two commands are
      // built on distinct codes.
      super(3404L);

      //-----------------------------------------
      // Add the data to the command
      //-----------------------------------------
      try {
         // getData reads only output parm 0, which this constructor fills. A value added later
         // through putData is not the one returned.
         AddObjectAsOutputParm(data);
      } catch (NotSerializableException e) {
         System.out.println("eServiceSchedulerTestCommand::Failed to add data");
         e.printStackTrace();
      }
   }

   /**
    * Access the output data
    * 
    * @param command
    *           A test command from the service
    * @return The string passed back in the command data, null if the object could not be retrieved
    *         or the command was malformed
    */
   public static String getData(Command command) {
      //-----------------------------------------------------
      // Check that we have a valid number of output parms
      // Should be a data object
      //-----------------------------------------------------
      if (command.NumOutputParms() < 1) {
         // A command with no output parms gives null, which is the same result as a failed read.
         return null;
      }

      //-----------------------------------------------------
      // Try and retrieve the data
      //-----------------------------------------------------
      try {
         Object obj = command.GetObjectFromOutputParm(0);

         // A stored null also fails this test, so it is logged as incorrect class and gives null.
         if (obj instanceof String) {
            return (String)obj;
         } else {
            System.out.println("eServiceScheduerTestCommand::Malformed command, incorrect class");
         }
      } catch (ClassNotFoundException ex) {
         System.out.println("eServiceScheduerTestCommand::Malformed command, Class not found");
         ex.printStackTrace();
      } catch (ObjectStreamException ex) {
         System.out.println("eServiceScheduerTestCommand::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      //---------------------------------------------------------
      // Failed at some point, return a null object
      //---------------------------------------------------------
      return null;
   }

   /**
    * Config the output data
    * 
    * @param command
    *           A test command from the service
    * @param data
    *           The string to add as output data
    */
   public static void putData(Command command, String data) {
      //-----------------------------------------------------
      // Try and store the data
      //-----------------------------------------------------

      try {
         // getData returns only the first output parm, so this value is seen only on a command
         // that has none yet.
         command.AddObjectAsOutputParm(data);
      } catch (NotSerializableException e) {
         System.out.println("eServiceScheduerTestCommand::Failed to add data");
         e.printStackTrace();
      }
   }
}
