package com.ibm.eservice.event;

import com.ibm.eservice.event.filters.RecoveryTimeFilter;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * Service node that receives the event manager commands.
 */

public class eServiceEventManagerServiceNode extends ServiceNode implements eServiceEventConstants, CommandConstants
{
   private static final String COPYRIGHT =
         "(C) IBM Corp. 2000";

   /**
    * Create a service node.
    * @param sn_name A name for the service node.
    * @exception ServiceNodeException
    * @see ServiceNode
    */
   eServiceEventManagerServiceNode (String sn_name) throws ServiceNodeException
   {
      super (sn_name);
   }

   /**
    * The call-back routine to notify us that a command has completed.
    * @see ServiceNode#CommandComplete
    */
   public void CommandComplete ()
   {
      System.out.println ("Command Complete Called");
   }

   /**
    * The call-back routine to notify us that this service node has received
    * a command to process.
    * @param cmd
    * @return boolean
    * @see ServiceNode#CommandReceived
    */
   public boolean CommandReceived (Command cmd)
   {
      boolean bKeep = true;

      // Default code, kept only when the handler for the command code never sets its own.
      cmd.SetReturnCode (4100L);

      switch ((int)cmd.CommandCode ())
      {
         // remote PMR log commands
         case 3101:
         case 3102:
         case 3103:
            eServiceEventRemotePMRLog.processCommand(cmd);
            break;

         case 2001:
            reconfigure(cmd);
            break;

         case 2002:
            // uninstall will set the return code
            uninstall(cmd);
            // Uninstall is the only command that returns false.
            bKeep = false;
            break;

         case 5514155:
            processEvent(cmd);
            break;

         default:
            // Nag the user with a Systemout
            String errStr = "Invalid command code: " + cmd.CommandCode ();
            System.out.println (errStr);
            TWGRas.error(16777216, errStr);
            cmd.SetReturnCode (4099L);
            break;
      }

      return bKeep;
   }

   /**
    * Reports failure when configuration loading fails, even though the base node was created.
    */
   public boolean Create()
   {
      boolean bCreated = super.Create();

      if (bCreated)
      {
         try
         {
            getConfigManager().loadAllConfigs();
         }
         catch (eServiceEventConfigException cfe)
         {
            String errStr = "Configuration invalid " + cfe.getMessage();
            System.out.println (errStr);
            TWGRas.error(16777216, errStr);
            bCreated = false;
         }
      }

      return bCreated;
   }

   /**
    * Created lazily on first use. Callers outside factoryLock reach it unguarded.
    */
   eServiceEventConfigManager getConfigManager()
   {
      if (this.configManager == null)
      {
         this.configManager = new eServiceEventConfigManager();
      }

      return this.configManager;
   }

   eServiceEventHandlerFactory getEventHandlerFactory()
   {
      if (this.eventHandlerFactory == null)
      {
         String factStr ="Creating event handler factory";
         System.out.println (factStr);
         this.eventHandlerFactory = new eServiceEventHandlerFactory();
      }

      return this.eventHandlerFactory;
   }

   /**
    * Holding factoryLock keeps processEvent from running a handler between unload and reload. If
    * reload fails, the configs stay unloaded and 4101 is returned.
    */
   private void reconfigure(Command cmd)
   {
      synchronized(this.factoryLock)
      {
         getConfigManager().unloadAllConfigs();

         System.out.println("Configuration unloaded");

         // load the config files
         try
         {
            getConfigManager().loadAllConfigs();
            cmd.SetReturnCode (0L);
         }
         catch (eServiceEventConfigException cfe)
         {
            String errStr = "Failed to reconfigure, command has broken event handling " + cfe.getMessage();
            System.out.println (errStr);
            TWGRas.error(16777216, errStr);
            cmd.SetReturnCode(4101L);
         }
      }
   }

   /**
    * Each step runs even after an earlier one fails. The result is 0 only if all steps succeed,
    * otherwise 4101. If the ServiceNode cannot be created, none of the cleanup steps run.
    */
   private void uninstall(Command cmd)
   {
      System.out.println("eServiceEventManagerServiceNode.CommandReceived - Uninstall");

      int returnCode = 0;

      try
      {
          // create a service node
          ServiceNode serviceNode = new ServiceNode();

          // remove all unresolved references from the Recovery Time Filter data storage
          RecoveryTimeFilter.removeAllUnresolved();

          // unsubscribe from events of interest
          if (!EventSubscriber.unsubscribe(serviceNode))
             returnCode = 4101;

          // delete the filter state store
          try
          {
             // The filter state store is shared by every config manager, so it is deleted even
             // before any event was processed.
             {
                if (! getConfigManager().getFilterStateStore().delete())
                {
                   returnCode = 4101;
                   System.out.println ("Could not delete filter state store");
                }
             }
          }
          catch (eServiceEventConfigException eex)
          {
             returnCode = 4101;
             System.out.println("Could not get filter state store to delete");
             eex.printStackTrace();
          }
      }
      catch (ServiceNodeException snex)
      {
         returnCode = 4101;
         System.out.println("Failed to create service node");
         snex.printStackTrace();
      }

      System.out.println("eServiceEventManagerServiceNode uninstall complete");
      cmd.SetReturnCode (returnCode);
   }

   /**
    * Only the first input parameter is decoded, and any extra ones are ignored. With no parameters
    * the code is 4098.
    */
   private void processEvent(Command cmd)
   {
      if (cmd.NumInputParms() >= 1)
      {
         byte[] inputParm = cmd.InputParm(0);

         TWGBaseEvent baseEvent = new TWGBaseEvent(new IntelByteBuffer(inputParm));

         // Set before handling. With no matching handler, or a handler that completes without
         // error, the result is 0. A configuration error changes it to 4101.
         cmd.SetReturnCode (0L);

         synchronized(this.factoryLock)
         {
            // Pending events are resolved before a handler is chosen, under the same lock as
            // reconfigure.
            RecoveryTimeFilter.resolveEvents(baseEvent);

            eServiceEventHandler handler = getEventHandlerFactory().createEventHandler(baseEvent);

            if (handler != null)
            {
               // fire the handler
               try
               {
                  handler.handleEvent();
               }
               catch (eServiceEventConfigException cfe)
               {
                  cmd.SetReturnCode(4101L);
               }
            }
         }
      }
      else
      {
         cmd.SetReturnCode (4098L);
      }
   }

   /**
    * Serializes configuration reloads with event handling.
    */
   private Object factoryLock   = new Object();

   private eServiceEventHandlerFactory eventHandlerFactory;
   private eServiceEventConfigManager configManager;
}
