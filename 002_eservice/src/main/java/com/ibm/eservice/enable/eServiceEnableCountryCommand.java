package com.ibm.eservice.enable;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Date;

/** 
  * Gets the eServiceEnableCountryConfig matching the Date of the input.
  * When complete, session is over, no commit or rollback required
  * <p />
  *	Command code is {@link eServiceEnableConstants#COMMAND_COUNTRY}
  * <br>Input Parms
  * <ul><code>[0]</code> - Session ID</ul>
  * <ul><code>[1]</code> - (Optional) Date, null, matches Date from current Config</ul>
  * <br>Output Parms
  * <ul><code>[0]</code> - The matching eServiceEnableCountryConfig</ul>  
* @see eServiceEnableSessionManager
  */
public class eServiceEnableCountryCommand extends 
    eServiceEnableSessionableCommand implements 
    eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
      * Builds a getCountryConfig command.  If the config arg is null,
      * the command will always return a valid eServiceEnableCountryConfig.
      * Otherwise the Request will return null if all date values are equal,
      * otherwise a valid one will be returned.
      * @param sessionID Session that the command will be performed in
      * @param config the client's current config, or null
      */
    public eServiceEnableCountryCommand(int sessionID, eServiceEnableCountryConfig config) {
      super(sessionID, COMMAND_COUNTRY);
      // With a null config no date parm is added, so getInputDate finds fewer than two input parms
      // and returns null.
      if( config != null )
          try {
            AddObjectAsInputParm(config.getDate());
          } catch( NotSerializableException e ) {
            e.printStackTrace();
          }
    }

    /**
	 * Returns the Date included as input parm [1], which is the date of the client's config.
	 * Allows server to see if new configs exist since last get.
	 * @param command Command containing the date
     * @return the date of the client's config, or null if clients has no config, or command is invalid 
     */
	public static Date getInputDate(Command command) {
        // Parm 1 is optional; its absence means the client has no config yet.
        if( command.NumInputParms() < 2 )
            return null;
		try {
            // StreamCorruptedException must be caught before ObjectStreamException, its
            // superclass, or the later catch is unreachable. It is swallowed and treated as no
            // date.
            Object o = command.GetObjectFromInputParm(1);
            if( o instanceof Date )
				return (Date)o;
        } catch( ClassNotFoundException e ) {
            e.printStackTrace();
    	} catch( StreamCorruptedException e ) {
    		// do nothing, null is valid value
        } catch( ObjectStreamException e ) {
            e.printStackTrace();
        }
        return null;
    }

    /**
      * Returns the retrieved Config
      * @return eServiceEnableCountryConfig matching the date of the input request
      */
    public eServiceEnableCountryConfig getCountryConfig() {
        // Check # of output parms
        if( NumOutputParms() < 1 )
            return null;
        // get the country Config
        try {
            // Null means a missing or malformed reply, and is also what a client gets when the
            // server added no config.
            Object o = GetObjectFromOutputParm(0);
            if( o instanceof eServiceEnableCountryConfig )
                return (eServiceEnableCountryConfig)o;
            else
                System.out.println("Malformed Countries Command, incorrect class ");
            } catch( ClassNotFoundException e ) {
                System.out.println("Malformed Countries Command, Class not found");
                e.printStackTrace();
            } catch (ObjectStreamException e) {
                System.out.println("Malformed Countries Command, Object Stream exception ");
                e.printStackTrace();
            }
            return null;
    }

 
    /**
      * Puts the country config into a command
      * @param command Command that will have the config added to it
      * @param config eServiceEnableCountryConfig to set
      * @return true if the config was set to output parm
      */
    public static boolean setCountryConfig(Command command, eServiceEnableCountryConfig config) {
        // The try is the body of this if. A null config adds no output parm and returns false.
        if( config != null )
            try {
            command.AddObjectAsOutputParm(config);
            return true;
        } catch( NotSerializableException e ) {
            e.printStackTrace();
        }
        return false;
    }
}
