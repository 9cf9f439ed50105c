/*
 * Moves a single String through a command's output parameters. The constructor places the given
 * text in output parameter 0, putData adds one more to any command, and getData reads output
 * parameter 0 back as a String. eServicePmRemoteManager.doTest builds this command with an empty
 * string and reads the reply with getData after sending. Serialization and type problems are
 * printed, not thrown.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServicePmGetCommand extends Command
    implements CommandConstants
{

    public eServicePmGetCommand(String data)
    {
        super(3306L);
        try
        {
            // Unlike the other commands here, the payload goes into an output parameter, which is
            // where getData looks.
            AddObjectAsOutputParm(data);
        }
        catch(NotSerializableException e)
        {
            System.out.println("eServicePmGetCommand::Failed to add data");
            e.printStackTrace();
        }
    }

    public static String getData(Command command)
    {
        if(command.NumOutputParms() < 1)
            return null;
        try
        {
            Object obj = command.GetObjectFromOutputParm(0);
            // Null is returned for a missing parameter, a non-String value, or a read failure.
            if(obj instanceof String)
                return (String)obj;
            System.out.println("eServicePmGetCommand::Malformed command, incorrect class");
        }
        catch(ClassNotFoundException ex)
        {
            System.out.println("eServicePmGetCommand::Malformed command, Class not found");
            ex.printStackTrace();
        }
        catch(ObjectStreamException ex)
        {
            System.out.println("eServicePmGetCommand::Malformed command, Object Stream exception");
            ex.printStackTrace();
        }
        return null;
    }

    public static void putData(Command command, String data)
    {
        try
        {
            // There is no return value, so a serialization failure is visible only in the printed
            // trace.
            command.AddObjectAsOutputParm(data);
        }
        catch(NotSerializableException e)
        {
            System.out.println("eServicePmGetCommand::Failed to add data");
            e.printStackTrace();
        }
    }

    private static final String s_copyright = "(C) Sample Vendor 2000";
}
