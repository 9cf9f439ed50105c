package com.ibm.eservice.scheduler;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * <p/> Command to set the day and time for the next update of the scheduler.
 */

public class eServiceSchedulerSetNextUpdateCommand extends Command
   implements CommandConstants {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * Construct the command with a specific day and time for the scheduled run-time
    * 
    * @param nDay
    *           Day of the week the next update should be made, as an integer between 0 (Sunday) and 6 (Saturday)
    * @param strTime
    *           The time the next update should be made, in HH:MM 24 hour format.
    */
   public eServiceSchedulerSetNextUpdateCommand(
      int nDay,
      String strTime) {
      // The day must be added before the time, because getDay reads input parm 0 and getTime reads
      // input parm 1.
      super(3403L);

      //-----------------------------------------
      // Add the day and time objects to the command
      //-----------------------------------------
      Integer Day = new Integer(nDay);

      try {
         AddObjectAsInputParm(Day);
         AddObjectAsInputParm(strTime);
      } catch (NotSerializableException e) {
         // The failure is only logged and the command is still built. A command missing either
         // parm makes getDay return -2 and getTime return null.
         System.out.println("eServiceSchedulerSetNextUpdateCommand::Failed to add data");
         e.printStackTrace();
      }
   }

   /**
    * Accessor Method to get the day passed back in the command data
    * 
    * @param command
    *           A set-next-update command from the service
    * @return The day passed back in the command data, -2 if day could not be retrieved
    */
   public static int getDay(Command command) {
      //-----------------------------------------------------
      // Check that we have a valid number of input parms
      // Must be day and time
      //-----------------------------------------------------
      if (command.NumInputParms() < 2) {
         // -2 lies outside the 0 (Sunday) to 6 (Saturday) range, so callers can tell a failure
         // from a real day.
         return -2;
      }

      //-----------------------------------------------------
      // Try and retrieve the data
      //-----------------------------------------------------
      try {
         // Position 0 holds the day because the constructor, and callers of putDay, add it first.
         Object obj = command.GetObjectFromInputParm(0);

         // A null parm also fails this test, so it is reported as incorrect class and gives -2.
         if (obj instanceof Integer) {
            Integer Day = (Integer)obj;
            // Auto-unboxing here cannot meet a null, because the instanceof test has already
            // passed.
            return Day;
         } else {
            System.out.println("eServiceSchedulerSetNextUpdateCommand.getDay::Malformed command, incorrect class");
         }
      } catch (ClassNotFoundException ex) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.getDay::Malformed command, Class not found");
         ex.printStackTrace();
      } catch (ObjectStreamException ex) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.getDay::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      //---------------------------------------------------------
      // Failed at some point, return an invalid day
      //---------------------------------------------------------
      return -2;
   }

   /**
    * Accessor Method to add the day to the command
    * 
    * @param command
    *           A set-next-update command from the service
    * @param nDay
    *           Day of the week the next update should be made, as an integer between 0 (Sunday) and 6 (Saturday)
    */
   public static void putDay(Command command, int nDay) {

      //-----------------------------------------------------
      // Try and store the data
      //-----------------------------------------------------
      try {
         Integer tInt = new Integer(nDay);
         // getDay only reads position 0, so putDay must be called before putTime on a command with
         // no input parms yet.
         command.AddObjectAsInputParm(tInt);
      } catch (NotSerializableException e) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.putDay::Failed to add data");
         e.printStackTrace();
      }
   }

   /**
    * Accessor Method to get the time passed back in the command data
    * 
    * @param command
    *           A set-next-update command from the service
    * @return The time passed back in the command data, null if time could not be retrieved
    */
   public static String getTime(Command command) {
      //-----------------------------------------------------
      // Check that we have a valid number of input parms
      // Must be day and time
      //-----------------------------------------------------
      if (command.NumInputParms() < 2) {
         // Both day and time must be present even though only the time is read. A command holding
         // just a time still gives null.
         return null;
      }

      //-----------------------------------------------------
      // Try and retrieve the data
      //-----------------------------------------------------
      try {
         // Position 1 holds the time, so this depends on the day having been added first.
         Object obj = command.GetObjectFromInputParm(1);

         // A null parm fails this test, so a stored null time is reported as incorrect class and
         // returns null.
         if (obj instanceof String) {
            return (String)obj;
         } else {
            System.out.println("eServiceSchedulerSetNextUpdateCommand.getTime::Malformed command, incorrect class");
         }
      } catch (ClassNotFoundException ex) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.getTime::Malformed command, Class not found");
         ex.printStackTrace();
      } catch (ObjectStreamException ex) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.getTime::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      //---------------------------------------------------------
      // Failed at some point, return a null object
      //---------------------------------------------------------
      return null;
   }

   /**
    * Static Method to add the time to the command
    * 
    * @param command
    *           A set-next-update command from the service
    * @param strTime
    *           The time the next update should be made, in HH:MM 24 hour format.
    */
   public static void putTime(Command command, String strTime) {
      //-----------------------------------------------------
      // Try and store the data
      //----------------------------------------------------
      try {
         // getTime reads position 1, so call this after putDay.
         command.AddObjectAsInputParm(strTime);
      } catch (NotSerializableException e) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.putTime::Failed to add data");
         e.printStackTrace();
      }
   }

   /**
    * Accessor Method to get the scheduled date and time passed back in the command data
    * 
    * @param command
    *           A set-next-update command from the service
    * @return The scheduled date and time passed back in the command data, null if the object could not be retrieved
    *         or the command was malformed
    */
   public static eServiceSchedulerTime getDate(Command command) {
      //-----------------------------------------------------
      // Check that we have a valid number of output parms
      // Should be a data object
      //-----------------------------------------------------
      if (command.NumOutputParms() < 1) {
         // The scheduled date travels as an output parm, separate from the day and time input
         // parms. A command with only inputs gives null here.
         return null;
      }

      //-----------------------------------------------------
      // Try and retrieve the data
      //-----------------------------------------------------
      try {
         // Only output parm 0 is read, which is the first object passed to putDate.
         Object obj = command.GetObjectFromOutputParm(0);

         if (obj instanceof eServiceSchedulerTime) {
            return (eServiceSchedulerTime)obj;
         } else {
            System.out.println("eServiceSchedulerSetNextUpdateCommand.getDate::Malformed command, incorrect class");
         }
      } catch (ClassNotFoundException ex) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.getDate::Malformed command, Class not found");
         ex.printStackTrace();
      } catch (ObjectStreamException ex) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.getDate::Malformed command, Object Stream exception");
         ex.printStackTrace();
      }

      //---------------------------------------------------------
      // Failed at some point, return a null object
      //---------------------------------------------------------
      return null;
   }

   /**
    * Static Method to add the scheduled date and time to the command
    * 
    * @param command
    *           A set-next-update command from the service
    * @param data
    *           The scheduled date and time the next update should be made.
    */
   public static void putDate(Command command, eServiceSchedulerTime data) {
      //-----------------------------------------------------
      // Try and store the data
      //-----------------------------------------------------
      try {
         // This adds an output parm, not an input parm, so it has no effect on the positions
         // getDay and getTime read.
         command.AddObjectAsOutputParm(data);
      } catch (NotSerializableException e) {
         System.out.println("eServiceSchedulerSetNextUpdateCommand.putDate::Failed to add data");
         e.printStackTrace();
      }
   }
}
