/*
 * Carries a request for a managed object's last transmission date as a Command. The constructor
 * stores the moid as input parameter 0. The handler recovers it with getMoid and answers with
 * setLastTransmission. The sender then reads the Date back from output parameter 0 through
 * getLastTransmission. Failures in these steps are printed and turned into 0, null or false
 * instead of exceptions.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Date;

public class GetLastTransmissionCommand extends Command implements eServicePmConstants
{

    public GetLastTransmissionCommand(long moid)
    {
        super(1234L);
        try
        {
            AddObjectAsInputParm(new Long(moid));
        }
        catch(NotSerializableException ex)
        {
            ex.printStackTrace();
        }
    }

    public static long getMoid(Command command)
    {
        // A command with no inputs gives 0 at once, before any deserialization is tried.
        if(command.NumInputParms() < 1)
            return 0L;
        try
        {
            Object obj = command.GetObjectFromInputParm(0);
            if(obj instanceof Long)
                return ((Long)obj).longValue();
        }
        catch(ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch(ObjectStreamException ex)
        {
            ex.printStackTrace();
        }
        return 0L;
    }

    public Date getLastTransmission()
    {
        // If no output parameter has been attached yet, null is returned without printing a
        // message, unlike the malformed cases below.
        if(NumOutputParms() < 1)
            return null;
        try
        {
            Object obj = GetObjectFromOutputParm(0);
            if(obj instanceof Date)
                return (Date)obj;
            System.out.println("Malformed GetLastTransmission Command, incorrect class ");
        }
        catch(ClassNotFoundException ex)
        {
            System.out.println("Malformed GetLastTransmission Command, Class not found");
            ex.printStackTrace();
        }
        catch(ObjectStreamException ex)
        {
            System.out.println("Malformed GetLastTransmission Command, Object Stream exception ");
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean setLastTransmission(Command command, Date date)
    {
        // Returning false for a null date leaves the command without an output, so the later read
        // gives null.
        if(date != null)
            try
            {
                command.AddObjectAsOutputParm(date);
                return true;
            }
            catch(NotSerializableException ex)
            {
                ex.printStackTrace();
            }
        return false;
    }
}
