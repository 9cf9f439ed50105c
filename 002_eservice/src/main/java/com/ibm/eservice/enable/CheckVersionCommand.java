/*
 * Carries a version string from sender to receiver inside a Command and brings back a
 * compatibility answer. The sender constructs the command, which stores the version as input parm
 * 0. The receiver reads it with the static getVersion and answers with the static setCompatible.
 * After the command returns, the sender calls isCompatible. Both readers log problems and return
 * null or false instead of throwing, so a missing parm and a malformed parm look the same to
 * callers.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/********************************************************************
 *<br><br> CLASS                                                                                                
 *  CheckVersionCommand                                             
 *                                                                                                           
 *<br><br> DESCRIPTION                                                                                        
 *  Verifies that two versions of the product are compatible        
 *  based on a version propagated over Command.                     
 *                                                                                                           
 *********************************************************************/
public class CheckVersionCommand extends Command implements eServiceEnableConstants {

    private static final String COPYRIGHT =
        "(C) Example Vendor 2000";

    /**
     * Command code of this command.
     */
    static private final int CMC_BASE = 9760;

    /**
     * Creates the command with the version to check as its input parm.
     */
    public CheckVersionCommand(String strVersion) {
        // The command code passed to the base class is what identifies this command to the
        // receiving side.
        super((long)CMC_BASE);
        try {
            // If serialization fails, the error is only logged and the command carries no input
            // parm, so getVersion on the receiver then returns null.
            AddObjectAsInputParm((Object)strVersion);
        } catch (NotSerializableException e) {
            System.out.println("CheckVersionCommand - Failed to add version");
            e.printStackTrace();
        }
    }

    /**
     * Retrieves version from Command
     */
    public static String getVersion(Command command) {

        // A command with no input parms yields null rather than an exception.
        if (command.NumInputParms() < 1) {
            return null;            
        } else {
            try {
                // Only parm 0 is read; any further input parms are ignored.
                Object obj = command.GetObjectFromInputParm(0);
                if (obj instanceof String) {
                    return (String)obj;
                } else {
                    // A parm of any other class falls through to the final null return.
                    System.out.println("CheckVersionCommand.getVersion - Malformed command, incorrect class");
                }
            } catch (ClassNotFoundException ex) {
                System.out.println("CheckVersionCommand.getVersion - Malformed command, Class not found");
                ex.printStackTrace();
            } catch (ObjectStreamException ex) {
                System.out.println("CheckVersionCommand.getVersion - Malformed command, Object Stream exception");
                ex.printStackTrace();
            }
        }
        // Reached for a wrong class or either read exception, so null covers every failure case.
        return null;
    }
    
    /**
     * Sets a flag to indicate the version indicated in the query is compatible
     */
    public static void setCompatible(Command command, boolean bIsCompatible) {
        try {
            // The flag is boxed so it can be stored as a serializable object parm.
            Boolean bTemp = new Boolean(bIsCompatible);
            // isCompatible reads only output parm 0, so the first flag added is the one the sender
            // sees.
            command.AddObjectAsOutputParm((Object)bTemp);
        } catch (NotSerializableException e) {
            System.out.println("CheckVersionCommand.setCompatible - Failed to add compatible flag");
            e.printStackTrace();
        }
    }

    /**
     * Retrieves compatibility flag from Command once it returns.
     * Returns false if no flag is present or it cannot be read.
     */
    public boolean isCompatible() {

        // When the receiver never called setCompatible, no output parm exists and the version
        // counts as incompatible.
        if (NumOutputParms() < 1) {
            return false;            
        } else {
            try {
                Object obj = GetObjectFromOutputParm(0);
                if (obj instanceof Boolean) {
                    Boolean bTemp = (Boolean)obj;
                    return bTemp.booleanValue();
                } else {
                    System.out.println("CheckVersionCommand.isCompatible - Malformed command, incorrect class");
                }
            } catch (ClassNotFoundException ex) {
                System.out.println("CheckVersionCommand.isCompatible - Malformed command, Class not found");
                ex.printStackTrace();
            } catch (ObjectStreamException ex) {
                System.out.println("CheckVersionCommand.isCompatible - Malformed command, Object Stream exception");
                ex.printStackTrace();
            }
        }
        // A wrong class or a read error also yields false, which is the same answer as an explicit
        // incompatible flag.
        return false;
    }
    

}
