/*
 * Builds a command with code 2710 addressed to eServiceCommsServer that carries a session number
 * as its first input parameter, and reads that number back from any command through getSessionId.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.dialer.DialerConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class TestModemCommand extends Command implements eServiceCommsConstants, DialerConstants
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Constructor
    //
    // Parameters:
    //   iSession - The session number passed as the command's input parameter
    //
    public TestModemCommand(int iSession)
    {
        super(2710L);
        SetDestinationAddress("eServiceCommsServer");
        SetTimeOut(180000);
        try
        {
            AddObjectAsInputParm(new Integer(iSession));
        }
        catch (NotSerializableException ex)
        {
            // If the Integer cannot be added, the command is still built but has no input
            // parameter, so getSessionId returns -1 for it.
            ex.printStackTrace();
        }
    }

    // Method to return the session passed in the constructor, otherwise -1 if none
    public static int getSessionId(Command command)
    {
        int iSession = -1;
        if (command.NumInputParms() >= 1)
        {
            Object objSession = null;
            try
            {
                objSession = command.GetObjectFromInputParm(0);
                // A first parameter that is not an Integer, or one that fails to deserialize,
                // leaves the result at -1.
                if (objSession instanceof Integer)
                    iSession = ((Integer)objSession).intValue();
            }
            catch (ClassNotFoundException ex) { ex.printStackTrace(); }
            catch (ObjectStreamException ex) { ex.printStackTrace(); }
        }
        return iSession;
    }
}
