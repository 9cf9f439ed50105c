package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

/** 
  * Returns all eServiceEnableContacts
  * <p />
  *	Command code is {@link eServiceEnableConstants#COMMAND_CONTACT_GETALL}
  * <br>Input Parms
  * <ul><code>[0]</code> - Session ID</ul>
  * <br>Output Parms
  * <ul><code>[0]</code> - Vector of eServiceEnableContact Objects</ul>  
* @see eServiceEnableSessionManager
  */
public class eServiceEnableContactGetAllCommand extends 
    eServiceEnableSessionableCommand implements 
    eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
      * Builds a getAllContacts command
      * @param sessionID Session that the command will be performed in
      */
    public eServiceEnableContactGetAllCommand(int sessionID) {
	    // Only the session ID goes in; the server answers with a single output parm.
	    super( sessionID, COMMAND_CONTACT_GETALL);
    }

    /**
      * Returns the retrieved contacts
      * @return Vector of eServiceEnableContact objects
      */
    public Vector getContacts() {
        // Check # of output parms
        if( NumOutputParms() < 1 )
            return null;
        // get the Vector of eServiceEnableContacts
        try {
            // Null, not an empty Vector, means a missing or malformed reply. The Vector's elements
            // are not type-checked here.
            Object o = GetObjectFromOutputParm(0);
            if( o instanceof Vector )
                return (Vector)o;
            else
                System.out.println("Malformed ContactGetAll Command, incorrect class ");
            } catch( ClassNotFoundException e ) {
                System.out.println("Malformed ContactGetAll Command, Class not found");
                e.printStackTrace();
            } catch (ObjectStreamException e) {
                System.out.println("Malformed ContactGetAll Command, Object Stream exception ");
                e.printStackTrace();
            }
            return null;
    }

    /**
      * Returns a enumeration of the retrieved contacts
      * @return Enumeration of eServiceEnableContact objects
      */
    public Enumeration enumerateContacts() {
        // An empty store gives an empty enumeration, while null still means the reply could not be
        // read.
        Vector vContacts = getContacts();
        if( vContacts == null )
            return null;
        return vContacts.elements();
    }
 
    /**
      * Puts the vector of contacts into a command
      * @param command Command that will have the receive the vector
      * @param v Vector of eServiceEnableContact objects
      * @return true if Vector of contacts was set to output parm
      */
    public static boolean setContacts(Command command, Vector v) {
        // The try is the body of this if. A null Vector adds no output parm, so the client's
        // getContacts returns null rather than an empty list.
        if( v != null )
            try {
            command.AddObjectAsOutputParm(v);
            return true;
        } catch( NotSerializableException e ) {
            e.printStackTrace();
        }
        return false;
    }
}
