/*
 * Wraps a request for the time of the last collection for one managed object, and lets both ends
 * of the exchange read and fill it. The client builds it with the moid as a serialized Long in
 * input parameter 0. The handling side reads that moid with getMoid and stores the answer with
 * setLastCollection. The client then reads output parameter 0 back with getLastCollection after
 * sending. Failures are printed rather than thrown, so callers see 0, false or null instead.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Date;

public class GetLastCollectionCommand extends Command
    implements CommandConstants
{

    public GetLastCollectionCommand(long moid)
    {
        super(3304L);
        try
        {
            // If the Long cannot be serialized, the stack trace is printed and the command has no
            // input parameter, so getMoid on the receiving side returns 0.
            AddObjectAsInputParm(new Long(moid));
        }
        catch(NotSerializableException ex)
        {
            ex.printStackTrace();
        }
    }

    public static long getMoid(Command command)
    {
        if(command.NumInputParms() >= 1)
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
        // 0 is returned when there is no input parameter, the first one is not a Long, or it
        // cannot be deserialized.
        return 0L;
    }

    public Date getLastCollection()
    {
        // A reply with no output parameter, as after a failed send, yields null.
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

    public static boolean setLastCollection(Command command, Date lastcollection)
    {
        // A null date adds nothing and returns false, so the caller can tell that no answer was
        // stored.
        if(lastcollection != null)
            try
            {
                command.AddObjectAsOutputParm(lastcollection);
                return true;
            }
            catch(NotSerializableException ex)
            {
                ex.printStackTrace();
            }
        return false;
    }
}
