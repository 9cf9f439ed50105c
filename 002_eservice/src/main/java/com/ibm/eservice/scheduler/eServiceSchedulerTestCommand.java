/*
 * Wraps a single string in a command with code 9800 and stores it as output parameter 0 rather
 * than as an input. putData appends further output strings, but getData only reads the first one.
 * It returns null when there is none or when it is not a String.
 */
package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * <tt>eServiceSchedulerTestCommand</tt> defines a command statement
 * used to communicate between the Scheduler server and clients.
 *
 *@see Command
 */
public class eServiceSchedulerTestCommand extends Command
  implements eServiceSchedulerConstants
{
  private static final String COPYRIGHT =
      "(C) Example Corp. 2000";


  public eServiceSchedulerTestCommand(String data)
  {
    super(9800L);
    
    try {
      // If serialization fails, the command is left with no outputs and getData returns null.
      AddObjectAsOutputParm(data);
    }
    catch (NotSerializableException e)
    { // this should not happen
      System.out.println("eServiceSchedulerTestCommand::Failed to add data");
      e.printStackTrace();
    }   
  }
  /**
   * return String
   *@param command
   */
  public static String getData(Command command)
  {
    if (command.NumOutputParms() < 1)
      return null;
      
    try {
      Object obj = command.GetObjectFromOutputParm(0);
      if (obj instanceof String)
      {
        return (String)obj;
      }
      System.out.println("eServiceScheduerTestCommand::Malformed command, incorrect class");
    } catch (ClassNotFoundException ex) {
      System.out.println("eServiceScheduerTestCommand::Malformed command, Class not found");
      ex.printStackTrace(); 
    } catch (ObjectStreamException ex) {
      System.out.println("eServiceScheduerTestCommand::Malformed command, Object Stream exception");
      ex.printStackTrace();
    }

    
    return null;
  } 
  /**
   * String
   *@param command
   *@param data
   */
  public static void putData(Command command, 
                              String data)
  {
    try {
      // Appends, so after the constructor has added a string this becomes output 1, and getData
      // still returns the constructor's value.
      command.AddObjectAsOutputParm(data);
    }
    catch (NotSerializableException e)
    { // this should not happen
      System.out.println("eServiceScheduerTestCommand::Failed to add data");
      e.printStackTrace();
    }   
  }
  
} // end of eServiceSchedulerTestCommand
