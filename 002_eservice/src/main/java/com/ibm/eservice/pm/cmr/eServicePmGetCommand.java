/*
 * Wraps a single String in a Command with its own command code, and the payload travels only as
 * output parameter 0. The constructor puts the string there. The static getData and putData read
 * or append it on any Command. Failures are printed and give null rather than an exception.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServicePmGetCommand extends Command
    implements eServicePmConstants
{

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    public eServicePmGetCommand(String data)
    {
        super(9800L);
        try
        {
            // The data goes into the output list, not the input list, so getData can read it back
            // from this same command.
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
        // A command without outputs yields null with no message, so null covers both absent and
        // malformed data.
        if(command.NumOutputParms() < 1)
            return null;
        try
        {
            Object obj = command.GetObjectFromOutputParm(0);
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
            // putData appends, so if the command already holds an output, getData still returns
            // the first one rather than this string.
            command.AddObjectAsOutputParm(data);
        }
        catch(NotSerializableException e)
        {
            System.out.println("eServicePmGetCommand::Failed to add data");
            e.printStackTrace();
        }
    }
}
