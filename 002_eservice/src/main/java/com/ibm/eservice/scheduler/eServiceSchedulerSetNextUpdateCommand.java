/*
 * Builds and reads a scheduler command with code 20483 that carries a day number and a time string
 * as input parameters 0 and 1, plus an optional eServiceSchedulerTime reply as output parameter 0.
 * The constructor, or putDay followed by putTime, fills the inputs, and the static getters read
 * them back by position, so the order in which values are added must match those positions.
 */
package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * <tt>eServiceSchedulerSetNextUpdateCommand</tt> defines a command statement
 * used to communicate between the Scheduler server and clients.
 *
 *@see Command
 */
public class eServiceSchedulerSetNextUpdateCommand extends Command
  implements eServiceSchedulerConstants
{
  private static final String COPYRIGHT =
      "(C) Example Corp. 2000";


  public eServiceSchedulerSetNextUpdateCommand(int nDay, String strTime)
  {
    // Every instance gets command code 20483, whatever the arguments.
    super(20483L);
    Integer tInt = new Integer(nDay);

    // If adding fails, only a message is printed, so the command may hold fewer than two inputs;
    // getDay then returns -2 and getTime returns null.
    try {
      AddObjectAsInputParm(tInt);
      AddObjectAsInputParm(strTime);
    }
    catch (NotSerializableException e)
    { // this should not happen
      System.out.println("eServiceSchedulerSetNextUpdateCommand::Failed to add data");
      e.printStackTrace();
    }   
  }
  /**
   * return int
   *@param command
   */
  public static int getDay(Command command)
  {
    // Both inputs must be present, not just the day. A command with only putDay applied has one
    // input, so this returns -2 even though the day is there. A command built with (3, "14:05")
    // returns 3.
    if (command.NumInputParms() < 2)
      return -2;

    try {
      Object obj = command.GetObjectFromInputParm(0);
      if (obj instanceof Integer)
      {
        Integer tInt = (Integer)obj;
        return tInt.intValue();
      }
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getDay::Malformed command, incorrect class");
    } catch (ClassNotFoundException ex) {
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getDay::Malformed command, Class not found");
      ex.printStackTrace();
    } catch (ObjectStreamException ex) {
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getDay::Malformed command, Object Stream exception");
      ex.printStackTrace();
    }


    // A short command, a wrong class and a failed read all return -2, so callers test for this
    // value rather than catch an exception.
    return -2;
  }
  /**
   * int
   *@param command
   *@param nDay
   */
  public static void putDay(Command command, int nDay)
  {
    try {
      Integer tInt = new Integer(nDay);
      // Appends rather than replaces, so putDay must be the first input added to an empty command;
      // otherwise the day lands at an index that getDay never reads.
      command.AddObjectAsInputParm(tInt);
    }
    catch (NotSerializableException e)
    { // this should not happen
      System.out.println("eServiceSchedulerSetNextUpdateCommand.putDay::Failed to add data");
      e.printStackTrace();
    }   
  }
  /**
   * return String
   *@param command
   */
  public static String getTime(Command command)
  {
    // Uses the same two-input check as getDay, so the time at index 1 is read only when the day
    // slot also exists.
    if (command.NumInputParms() < 2)
      return null;

    try {
      Object obj = command.GetObjectFromInputParm(1);
      if (obj instanceof String)
      {
        return (String)obj;
      }
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getTime::Malformed command, incorrect class");
    } catch (ClassNotFoundException ex) {
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getTime::Malformed command, Class not found");
      ex.printStackTrace();
    } catch (ObjectStreamException ex) {
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getTime::Malformed command, Object Stream exception");
      ex.printStackTrace();
    }


    return null;
  }
  /**
   * String
   *@param command
   *@param strTime
   */
  public static void putTime(Command command, String strTime)
  {
    try {
      // Appends, so this must be the second input added, after putDay, to land at index 1 where
      // getTime looks.
      command.AddObjectAsInputParm(strTime);
    }
    catch (NotSerializableException e)
    { // this should not happen
      System.out.println("eServiceSchedulerSetNextUpdateCommand.putTime::Failed to add data");
      e.printStackTrace();
    }   
  }
  /**
   * return eServiceSchedulerTime
   *@param command
   */
  public static eServiceSchedulerTime getDate(Command command)
  {

    if (command.NumOutputParms() < 1)
      return null;

    try {
      // Reads the reply from the outputs, not the inputs. It returns null when no output was added
      // or when the first output is any other class.
      Object obj = command.GetObjectFromOutputParm(0);
      if (obj instanceof eServiceSchedulerTime)
      {
        return (eServiceSchedulerTime)obj;
      }
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getDate::Malformed command, incorrect class");
    } catch (ClassNotFoundException ex) {
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getDate::Malformed command, Class not found");
      ex.printStackTrace();
    } catch (ObjectStreamException ex) {
      System.out.println("eServiceSchedulerSetNextUpdateCommand.getDate::Malformed command, Object Stream exception");
      ex.printStackTrace();
    }


    return null;
  }
  /**
   * eServiceSchedulerTime
   *@param command
   *@param data
   */
  public static void putDate(Command command,
                              eServiceSchedulerTime data)
  {
    try {
      // Appends to the outputs. Only the first output is read back by getDate, so a second putDate
      // is never seen.
      command.AddObjectAsOutputParm(data);
    }
    catch (NotSerializableException e)
    { // this should not happen
      System.out.println("eServiceSchedulerSetNextUpdateCommand.putDate::Failed to add data");
      e.printStackTrace();
    }   
  }

} // end of eServiceSchedulerSetNextUpdateCommand class
