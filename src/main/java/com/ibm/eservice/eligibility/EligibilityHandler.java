package com.ibm.eservice.eligibility;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.TWGActiveConsole;
import com.tivoli.twg.engine.TWGFilter;
import com.tivoli.twg.engine.TWGFilterChangeCmd;
import com.tivoli.twg.engine.TWGObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.log.TWGRas;

/**
 * Handle eligibility commands directed to the service node
 * on which this object is registered.
 * Filter changes are initiated by filter activation messages.
 */
public class EligibilityHandler
   implements EligibilityConstants, CommandConstants,
              CommandReceivedListener
{
   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /** The service node on which to register as a listener. */
   private ServiceNode serviceNode;
   /**
    * Routines needed by the command receiver to do its job.
    */
   public void setServiceNode(ServiceNode sn)
   {
      // Deregisters from the previous node first so only the current node delivers 2901 here;
      // passing null leaves the handler unregistered.
      if (serviceNode != null)
      {
         // deregister as a command listener
         for (int i = 0; i < commandCodes.length; ++i)
         {
            serviceNode.DeregisterCommandListener(commandCodes[i]);
         }
      }
      serviceNode = sn;
      if (serviceNode != null)
      {
         // register as a command listener
         for (int i = 0; i < commandCodes.length; ++i)
         {
            serviceNode.RegisterCommandListener(commandCodes[i], this);
         }
      }
   }

   /**
    * CommandReceivedListener interface.
    * Execute requests for the internal service node.
    */
   public boolean CommandReceived(ServiceNode node, Command command)
   {
      String msg = "EligibilityHandler.CommandReceived " + command;
      System.out.println(msg);
      TWGRas.entryExit(16777216, msg);
      // 4100 stays for any code but 2901; 2901 ends with 0 on success or 4101 on failure.
      command.SetReturnCode(4100L);

      switch ((int)command.CommandCode())
      {
         case 2901:
            if (updateFilter(command))
            {
               command.SetReturnCode(0L);
            }
            else
            {
               command.SetReturnCode(4101L);
            }
            break;
      }

      // Returns true even for codes it does not handle.
      return true;
   }

   /**
    * Handle a filter change command.
    * Pass the filter to be updated to the filter activation routine
    * in the active console.
    * @param command A filter change command, which must contain
    *    a TWGFilterChangeCmd object as the only input parameter.
    *    
    * @return True if everything went ok, false otherwise.
    */
   private boolean updateFilter(Command command)
   {
      String msg = "InternalServiceNode.CommandReceived - update filter";
      System.out.println(msg);
      TWGRas.entryExit(16777216, msg);

      // Any exception, including input parameter 0 missing or not being a TWGFilterChangeCmd, is
      // logged and yields false.
      try
      {
         // Get the filter's parameters
         TWGFilterChangeCmd changeCmd =
            (TWGFilterChangeCmd)command.GetObjectFromInputParm(0);
         changeCmd.getFilterParms();
         
         // Get the TWGFilter object corresponding to the filter
         long id = changeCmd.getId();
         TWGFilter filter = null;
         try
         {
            // An object that is not a TWGFilter fails the cast, and a null result is checked
            // below; both cases return false with the same message.
            filter = (TWGFilter)TWGObject.FindObject(id);
         }
         catch (ClassCastException ex)
         {
            msg = "InternalServiceNode.updateFilter" +
               " failed, Object " + id +
               " is not a TWGFilter object.";
            TWGRas.error(16777216, msg, ex);
            return false;
         }
         if (filter == null)
         {
            msg = "InternalServiceNode.updateFilter" +
                  " failed, Object " + id +
                  " is not a TWGFilter object.";
            TWGRas.error(16777216, msg);
            return false;
         }

         // put the filter through the filter activation process
         TWGActiveConsole.filterActivated(filter);
         return true;
      }

      catch (Exception ex)
      {
         TWGRas.error(16777216, "InternalServiceNode.updateFilter" +
                      " failed, ", ex);
      }
      return false;
   }

   // Debugging flag
   private boolean debug = true;

   // command codes for which to receive messages
   private static final long[] commandCodes =
   {
      2901L
   };
}
