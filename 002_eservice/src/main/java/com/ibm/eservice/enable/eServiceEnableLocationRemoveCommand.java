/*
 * Builds a session command that carries one location as its input parameter, and gives the
 * receiver a static reader that pulls that location back out of a command. The reader looks at
 * input slot 1, the same slot the sibling commands read their first added parameter from.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * A command to request a removal of a eServiceEnableLocation.
 *
 * The following information is carried in the command as input parameters.
 * 01 eServiceEnableLocation  location
 * 
 */

public class eServiceEnableLocationRemoveCommand extends eServiceEnableSessionableCommand implements eServiceEnableConstants {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   // constructor
   public eServiceEnableLocationRemoveCommand(
      int Sessionid,
      eServiceEnableLocation loc) {

      super(Sessionid,9737L);

      try {
         // If serialization fails, the trace is printed and the command is still built without the
         // location.
         this.AddObjectAsInputParm(loc);
      } catch (NotSerializableException nse) {
         nse.printStackTrace();
      }
   }
   
   public static eServiceEnableLocation getLocation(Command cmd) {
      try {
         Object obj = cmd.GetObjectFromInputParm(1);
         if (obj instanceof eServiceEnableLocation)
            return (eServiceEnableLocation) obj;
      } catch (java.lang.ClassNotFoundException cnfe) {
         cnfe.printStackTrace();
      } catch (ObjectStreamException ose) {
         ose.printStackTrace();
      }
      // Null means either a failed read or a slot holding some other type, so callers must check
      // before use.
      return null;
   }

}
