/*
 * Test command, code 3201, whose payload travels as a string output parameter. putData appends a
 * string to any command's output parameters and getData reads output parameter 0.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceInventoryGetCommand extends Command
  implements eServiceInventoryConstants, CommandConstants
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";

  public eServiceInventoryGetCommand(String data)
  {
    // 3201 is the code eServiceInventoryHandler passes to its test method.
    super(3201L);
    try
    {
      AddObjectAsOutputParm(data);
    }
    catch (NotSerializableException e) {
      System.out.println("eServiceInventoryGetCommand::Failed to add data");

      e.printStackTrace();
    }
  }

  public static String getData(Command cmd)
  {
    // No output parameter yields null, as do a non-String value and a failed deserialization
    // below.
    if (cmd.NumOutputParms() < 1) {
      return null;
    }
    try
    {
      Object obj = cmd.GetObjectFromOutputParm(0);

      if ((obj instanceof String))
        return (String)obj;
      System.out.println("eServiceInventoryGetCommand::Malformed command, incorrect class");
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("eServiceInventoryGetCommand::Malformed command, Class not found");

      ex.printStackTrace();
    } catch (ObjectStreamException ex) {
      System.out.println("eServiceInventoryGetCommand::Malformed command, Object Stream exception");

      ex.printStackTrace();
    }
    return null;
  }

  public static void putData(Command cmd, String strData)
  {
    try
    {
      // A serialization failure is only printed; the caller gets no sign that the string is
      // missing.
      cmd.AddObjectAsOutputParm(strData);
    }
    catch (NotSerializableException e) {
      System.out.println("eServiceInventoryGetCommand::Failed to add data");

      e.printStackTrace();
    }
  }
}
