/*
 * Wraps a request for a managed object's last collection date as a Command with its own command
 * code. The caller builds it with a moid as the only input parameter. The serving side reads the
 * moid back with getMoid and attaches a Date with setLastCollection. After the round trip, the
 * caller reads that Date from the first output parameter with getLastCollection. Each step prints
 * its failures and returns 0, null or false instead of throwing.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Date;

public class GetLastCollectionCommand extends Command implements eServicePmConstants
{

    public GetLastCollectionCommand(long moid)
    {
        super(1235L);
        try
        {
            // If the Long cannot be serialized, the trace is printed and the command carries no
            // input, so getMoid on it returns 0.
            AddObjectAsInputParm(new Long(moid));
        }
        catch(NotSerializableException ex)
        {
            ex.printStackTrace();
        }
    }

    public static long getMoid(Command command)
    {
        // 0 is returned for a missing, unreadable or non-Long first parameter, so callers cannot
        // tell those cases from a real moid of 0.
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

    public Date getLastCollection()
    {
        if(NumOutputParms() < 1)
            return null;
        try
        {
            Object obj = GetObjectFromOutputParm(0);
            if(obj instanceof Date)
                return (Date)obj;
            System.out.println("Malformed GetLastCollection Command, incorrect class ");
        }
        catch(ClassNotFoundException ex)
        {
            System.out.println("Malformed GetLastCollection Command, Class not found");
            ex.printStackTrace();
        }
        catch(ObjectStreamException ex)
        {
            System.out.println("Malformed GetLastCollection Command, Object Stream exception ");
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean setLastCollection(Command command, Date date)
    {
        // A null date is refused with false and no output is added, so getLastCollection on the
        // reply then yields null.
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
