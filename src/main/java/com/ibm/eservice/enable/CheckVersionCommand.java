/*
 * Wraps a version check in a Command: the constructor stores the version string as input parameter
 * 0, getVersion reads it back from any Command, setCompatible adds a Boolean as an output
 * parameter, and isCompatible reads output parameter 0 as that Boolean. The flag has to be added
 * with setCompatible before isCompatible can report true. Every read failure is printed and turned
 * into null or false instead of being thrown.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class CheckVersionCommand extends Command
	implements CommandConstants
{

    public CheckVersionCommand(String strVersion)
    {
        super(2003L);
        // A serialization failure is only printed, so the command is still built but has no input
        // parameter, and getVersion on it later returns null.
        try
        {
            AddObjectAsInputParm(strVersion);
        }
        catch(NotSerializableException e)
        {
            System.out.println("CheckVersionCommand - Failed to add version");
            e.printStackTrace();
        }
    }

    public static String getVersion(Command command)
    {
        // With no input parameter there is no version to read, so null is returned instead of
        // asking for index 0.
        if(command.NumInputParms() < 1)
            return null;
        try
        {
            Object obj = command.GetObjectFromInputParm(0);
            // Any object at index 0 that is not a String is treated as a malformed command and
            // yields null, like the stream errors below.
            if(obj instanceof String)
            {
                String strTemp = (String)obj;
                return strTemp;
            } else
            {
                System.out.println("CheckVersionCommand.getVersion - Malformed command, incorrect class");
                return null;
            }
        }
        catch(ClassNotFoundException ex)
        {
            System.out.println("CheckVersionCommand.getVersion - Malformed command, Class not found");
            ex.printStackTrace();
            return null;
        }
        catch(ObjectStreamException ex)
        {
            System.out.println("CheckVersionCommand.getVersion - Malformed command, Object Stream exception");
            ex.printStackTrace();
        }
        return null;
    }

    public static void setCompatible(Command command, boolean bIsCompatible)
    {
        try
        {
            Boolean bTemp = new Boolean(bIsCompatible);
            // isCompatible reads only output parameter 0, so this flag must be the first output
            // added to the command.
            command.AddObjectAsOutputParm(bTemp);
        }
        catch(NotSerializableException e)
        {
            System.out.println("CheckVersionCommand.setCompatible - Failed to add compatible flag");
            e.printStackTrace();
            return;
        }
    }

    public boolean isCompatible()
    {
        // A command with no output parameter reads the same as an incompatible answer.
        if(NumOutputParms() < 1)
            return false;
        try
        {
            Object obj = GetObjectFromOutputParm(0);
            if(obj instanceof Boolean)
            {
                Boolean bTemp = (Boolean)obj;
                return bTemp.booleanValue();
            } else
            {
                System.out.println("CheckVersionCommand.isCompatible - Malformed command, incorrect class");
                return false;
            }
        }
        catch(ClassNotFoundException ex)
        {
            System.out.println("CheckVersionCommand.isCompatible - Malformed command, Class not found");
            ex.printStackTrace();
            return false;
        }
        catch(ObjectStreamException ex)
        {
            System.out.println("CheckVersionCommand.isCompatible - Malformed command, Object Stream exception");
            ex.printStackTrace();
        }
        return false;
    }

    private static final String COPYRIGHT = "(C) Example Corp. 2000";
}
