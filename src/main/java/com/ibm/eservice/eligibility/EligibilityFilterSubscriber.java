package com.ibm.eservice.eligibility;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.FindFilterByIDCommand;
import com.tivoli.twg.engine.ResolveFilterMembersCommand;
import com.tivoli.twg.engine.TWGFilterChangeCmd;
import com.tivoli.twg.engine.TWGFilterDeleteCommand;
import com.tivoli.twg.engine.TWGFilterNotifyCmd;
import com.tivoli.twg.engine.TWGFilterParms;
import com.tivoli.twg.engine.TWGFilterSubscribeCommand;
import com.tivoli.twg.engine.TWGFilterUnsubscribeCommand;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

/**
 * Subscribe/unsubscribe to a filter and issue eligibility events.
 * This can only subscribe to a filter after it is created in the database.
 */
public class EligibilityFilterSubscriber 
   implements CommandReceivedListener, EligibilityConstants, CommandConstants
{
   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   boolean debug = true;
   private ServiceNode serviceNode;
   /**
    * Null until subscribe() resolves the members, and null again after unsubscribe(); while it is
    * null, notifies change nothing and raise no events.
    */
   private IntValueSet trackedSet; // all the targets in the tracked set
   /**
    * Negative means the ID is not known yet; getFilterId() keeps looking it up until it gets a
    * non-negative ID.
    */
   private long filterId = -1;


   /**
    * constructor
    */
   public EligibilityFilterSubscriber(ServiceNode sn)
   {
      // Registering before subscribe() means the listener for 2902 is in place before the
      // subscription that causes those notifies is sent.
      setServiceNode(sn);

      // If the filter does not exist yet, this only prints a failure; subscribe() must be called
      // again once the filter has been created.
      subscribe();
   }

   /**
    * @return ServiceNode
    */
   private ServiceNode getServiceNode()
   {
      return this.serviceNode;
   }

   /**
    * @param sn the service node on which to invoke commands
    */
   private void setServiceNode(ServiceNode sn)
   {
      // The command codes are deregistered from the old node first so it stops delivering them
      // here; passing null leaves this object unregistered.
      if (getServiceNode() != null)
      {
         // deregister as a listener
         for (int i = 0; i < commandCodes.length; ++i)
         {
            getServiceNode().DeregisterCommandListener(commandCodes[i]);
         }
      }
      this.serviceNode = sn;
      if (getServiceNode() != null)
      {
         // register as a listener
         for (int i = 0; i < commandCodes.length; ++i)
         {
            getServiceNode().RegisterCommandListener(commandCodes[i], this);
         }
      }
   }

   /**
    * @return the LongValueSet of known members the filter or null if the
    *    process fails
    */
   private LongValueSet resolveFilterMembers()
   {
      if (debug)
         System.out.println("EligibilityFilterSubscriber.resolveFilterMembers");

      long id = getFilterId();
      // A negative ID means the filter was not found or the lookup failed; null is returned, and
      // callers treat null as failure.
      if (id >= 0)
      {
         ResolveFilterMembersCommand cmd =
            new ResolveFilterMembersCommand(getFilterId());

         try
         {
            getServiceNode().SendCommand(cmd);
            // The return code is checked right after the send, so this relies on SendCommand
            // having completed; any nonzero code yields null, the same as an exception.
            if (((Command)cmd).ReturnCode() == 0)
            {
               LongValueSet lvs = cmd.getMemberManagedObjectIDs();
               System.out.println("EligibilityFilterSubscriber.resolveFilterMembers() receives " +
                                  lvs);
               return lvs;
            }
            else
            {
               System.out.println("EligibilityFilterSubscriber.resolveFilterMembers() unexpected return code " +
                                  ((Command)cmd).ReturnCode());
            }
         }
         catch (Exception ex)
         {
            System.out.println("EligibilityFilterSubscriber.resolveFilterMembers() failed:");
            ex.printStackTrace();
         }
      }
      return null;
   }

   /**
    * Get the filter's ID.
    * @param sn The service node on which to do the lookup
    * @return The filter's ID, -1 if filter does not exist.
    */
   private static long getFilterId(ServiceNode sn)
      throws ServiceNodeException, InterruptedException
   {
      long filterId = -1;
      FindFilterByIDCommand cmd =
         new FindFilterByIDCommand("com.ibm.eservice.eligibility.EligibiltyFilter");
      sn.SendCommand(cmd);
      // The ID is returned unchecked; the documented result for a missing filter is -1.
      filterId = cmd.getFilterObjectID();
      System.out.println ("EligibilityFilterSubscriber.getFilterId() receives " +
                          filterId);
      return filterId;
   }

   /**
    * Get the filter's ID, looking it up on the first call.
    * @return The filter's ID, -1 if filter does not exist.
    */
   private long getFilterId()
   {
      // Only a non-negative ID is cached, so a missing filter or a failed lookup is retried on
      // every call and a filter created later is still found.
      if (this.filterId < 0)
      {
         try
         {
           // On an exception the field keeps its negative value and the caller sees it.
           this.filterId = getFilterId(getServiceNode());
         }
         catch (Exception ex)
         {
            System.out.println("EligibilityFilterSubscriber.getFilterId() failed:");
            ex.printStackTrace();
         }
      }
      return this.filterId;
   }

   /**
    * Populate the tracked set with filtered object ids.
    * Subscribe to notifications for the filter.
    * This fails if trying to subscribe when the filter does not exist.
    */
   public void subscribe()
   {
      if (debug)
         System.out.println("EligibilityFilterSubscriber.subscribe");

      // Members are resolved before subscribing so the tracked set exists before any notify
      // arrives; members present at this point never raise a discovered event.
      LongValueSet lvs = resolveFilterMembers();
      if (lvs == null)
      {
         System.out.println("EligibilityFilterSubscriber.subscribe failed");
         return;
      }
      // Replaces any earlier tracked set, so calling subscribe() again restarts tracking from the
      // current members.
      this.trackedSet = new IntValueSet(lvs);

      try
      {
         long id = getFilterId();
         if (id >= 0)
         {
            // set type to eligibility notify
            TWGFilterSubscribeCommand cmd = new TWGFilterSubscribeCommand
               ((int)id, true, false, 2902L);
            // Type 2902 matches the code in commandCodes and the case in CommandReceived; the send
            // is asynchronous, so a rejected subscription is not reported here.
            getServiceNode().SendAsynchCommand(cmd);
         }
      }
      catch (Exception ex)
      {
         System.out.println("EligibilityFilterSubscriber.subscribe failed:");
         ex.printStackTrace();
      }
   }


   /**
    * Unsubscribe from the filter.
    * Clears the tracked set; exceptions are printed.
    */
   public void unsubscribe()
   {
      if (debug)
         System.out.println("EligibilityFilterSubscriber.unsubscribe");

      // Cleared first, so notifies handled after this point raise no events, even if the
      // unsubscribe send fails.
      this.trackedSet = null;

      try
      {
         long id = getFilterId();
         if (id >= 0)
         {
            TWGFilterUnsubscribeCommand cmd =
               new TWGFilterUnsubscribeCommand((int)id);
            getServiceNode().SendAsynchCommand(cmd);
         }
      }
      catch (Exception ex)
      {
         System.out.println("EligibilityFilterSubscriber.unsubscribe failed:");
         ex.printStackTrace();
      }
   }

   /**
    * CommandReceivedListener interface
    */
   public boolean CommandReceived(ServiceNode node, Command command)
   {
      // set the default return code
      command.SetReturnCode(4100L);

      // examine Twg events for the ones that interest us
      switch ((int)command.CommandCode())
      {
         // Any other code keeps the default 4100; eligibilityNotify sets 0 only for a notify about
         // this filter.
         case 2902:
            eligibilityNotify(command);
            break;
         default:
            System.out.println("EligibilityFilterSubscriber.CommandReceived unknown command " + command);
            break;
      }
      // Returns true whether or not the command was handled.
      return true;
   }

   /**
    * The filter was deleted, used a subset of TWGFilterNotifyCmd processing
    */
   private void handleDeletion()
   {
      if (debug)
         System.out.println(Thread.currentThread() + " filter deleted");

      IntValueSet set = this.trackedSet;
      if (set != null)
      {
         synchronized (set)
         {
            // Emptied rather than dropped, so later additions still update it and every member raises
            // an event again.
            set.reset();
            if (debug)
               System.out.println(Thread.currentThread() +
                                  " Tracked Set " + set);
         }
      }
   }

   /**
    * Handles additions.
    * Generate an event for each member not already tracked.
    */
   private void handleAdditions(IntValueSet ivs)
   {
      IntValueSet set = this.trackedSet;
      if (set != null)
      {
         // synchronize on tracked set for changes
         synchronized (set)
         {
            // Membership is checked against the set as it stood before this batch; the batch is
            // inserted only after the loop.
            for (int i = 0; i < ivs.Length(); ++i)
            {
               int moid = ivs.GetValue(i);
               // issue an event if not already tracked
               if (!set.containsValue(moid))
               {
                  // Events are generated while the tracked-set lock is held, so another notify
                  // thread waits until they are done.
                  EligibleDiscoveredEvent evt = new EligibleDiscoveredEvent(moid);
                  evt.generate();
               }
            }
            // now update the tracked set with the new elements
            set.InsertSet(ivs);
            if (debug)
               System.out.println(Thread.currentThread() +
                                  " Tracked Set " + set);
         }
      }
   }

   /**
    * Handles changes.
    * Assume they are the same as additions.
    */
   private void handleChanges(IntValueSet ivs)
   {
      // A changed member that is already tracked raises no event; one that is not yet tracked
      // raises one and is then tracked.
      handleAdditions(ivs);
   }

   /**
    * Handles deletions.
    * Remove the deleted elements.
    */
   private void handleDeletions(IntValueSet ivs)
   {
      IntValueSet set = this.trackedSet;
      if (set != null)
      {
         // synchronize on tracked set during changes
         synchronized (set)
         {
            // Removed members raise a discovered event again if they are added later.
            set.DifferenceSet(ivs);
            if (debug)
               System.out.println(Thread.currentThread() +
                                  " Tracked Set " + set);
         }
      }
   }

   /**
    * Processes the member sets of a filter notify command.
    */
   class NotifyHandler implements Runnable 
   {
      private final String COPYRIGHT = "(C) IBM Corp. 2000";

      private TWGFilterNotifyCmd command;
      /**
       * constructor
       * @param command - notify command
       */
      NotifyHandler (TWGFilterNotifyCmd command)
      {
         this.command = command;
      }

      /**
       * Apply the added, changed and deleted sets to the tracked set.
       */
      public void run ()
      {
         // unpack the sets of managed object IDs
         IntValueSet ivsAdded = command.getAddedManagedObjectIDs();
         IntValueSet ivsChanged = command.getChangedManagedObjectIDs();
         IntValueSet ivsDeleted = command.getRemovedManagedObjectIDs();

         if (debug)
            System.out.println(Thread.currentThread() +
            "EligibilityFilterSubscriber.eligibilityNotify " +
                               "added="+ ivsAdded +
                               ",  changed=" + ivsChanged +
                               ",  deleted=" + ivsDeleted);

         // Additions and changes are applied before deletions, so an ID that is in both the added
         // and the removed set ends up untracked after its event has been issued.
         if (ivsAdded != null)
            handleAdditions(ivsAdded);
         if (ivsChanged != null)
            handleChanges(ivsChanged);
         if (ivsDeleted != null)
            handleDeletions(ivsDeleted);
      }
   }

   /**
    * Handle an eligibility-specific notify message.
    * @param command is the eventReceived command
    */
   private void eligibilityNotify(Command command)
   {
      final String METHOD = "eligibilityNotify";
      TWGFilterNotifyCmd cmd = new TWGFilterNotifyCmd(command);
      long idLocal = getFilterId();
      long idCommand = cmd.getFilterID();
      // A negative local ID never matches, so notifies that arrive before the filter ID is known
      // keep the default 4100 code.
      if (idLocal >= 0 && idLocal == idCommand)
      {
         if (cmd.isDeleteNotification())
         {
            // Deletion is handled on the receiving thread, unlike member updates.
            handleDeletion();
         }
         else
         {
            // Each notify gets its own thread; the threads are serialized only by the tracked-set
            // lock, so notifies are not guaranteed to be applied in arrival order.
            NotifyHandler handler = new NotifyHandler(cmd);
            // process the notification on its own thread
            new Thread(handler).start();
         }
         // Set to 0 before the spawned thread has applied the member sets.
         command.SetReturnCode(0L);
      }
      else
      {
         System.out.println("EligibilityFilterSubscriber." + METHOD +
                            " unexpected filter id " + idCommand +
                            ", expected " + idLocal);
      }
   }

   /**
    * Delete the filter from the database.
    */
   public static boolean deleteFilter(ServiceNode sn)
   {
      try
      {
         long idLocal = getFilterId(sn);
         System.out.println("EligibilityFilterSubscriber.deleteFilter " + idLocal);
         // A missing filter counts as success, and nothing is sent.
         if (idLocal < 0)
         {
            System.out.println("EligibilityFilterSubscriber.deleteFilter no filter to delete");
            return true;
         }
         else
         {
            LongValueSet lvs = new LongValueSet();
            lvs.InsertValue(idLocal);
            TWGFilterDeleteCommand cmd = new TWGFilterDeleteCommand(lvs);
            sn.SendCommand(cmd);
            // Only return code 0 counts as deleted; any other code falls through to false.
            if (((Command)cmd).ReturnCode() == 0)
            {
               System.out.println("EligibilityFilterSubscriber.deleteFilter ok");
               return true;
            }
            System.out.println("EligibilityFilterSubscriber.deleteFilter TWGFilterDeleteCommand return code " +
                               ((Command)cmd).ReturnCode());
         }
      }
      catch (ServiceNodeException ex) { ex.printStackTrace();}
      catch (InterruptedException ex) { ex.printStackTrace();}

      System.out.println("EligibilityFilterSubscriber.deleteFilter failed");
      return false;
   }

   /**
    * Update the filter in the database.
    */
   public static boolean updateFilter(ServiceNode sn)
   {
      try
      {
         long idLocal = getFilterId(sn);
         System.out.println("EligibilityFilterSubscriber.updateFilter id " + idLocal);
         if (idLocal < 0)
         {
            System.out.println("EligibilityFilterSubscriber.updateFilter no filter to update");
            // A missing filter counts as success, and nothing is sent.
            return true;
         }
         else
         {
            // Create filter parameters.
            try
            {
               EligibilityFilter filter = new EligibilityFilter();
               TWGFilterParms filterParms = filter.createParms();

               // Create the update command
               TWGFilterChangeCmd changeCmd =
                  new TWGFilterChangeCmd(idLocal, filterParms);
               // The change is wrapped in a 2901 command addressed to "eServiceInternal";
               // EligibilityHandler handles 2901 and reads the change from input parameter 0.
               Command cmd = new Command(2901L);
               cmd.SetDestinationAddress("eServiceInternal");
               cmd.AddObjectAsInputParm(changeCmd);

               sn.SendCommand(cmd);
               if (cmd.ReturnCode() == 0)
               {
                  System.out.println("EligibilityFilterSubscriber.updateFilter ok");
                  return true;
               }
               System.out.println("EligibilityFilterSubscriber.updateFilter Command return code " +
                                  cmd.ReturnCode());
            }
            catch (Exception ex)
            {
               // Catches every failure in building or sending the change; the outer catches only
               // see exceptions from the ID lookup.
               ex.printStackTrace();
               System.out.println("EligibilityFilterSubscriber.updateFilter failed");
               return false;
            }
         }
      }
      catch (ServiceNodeException ex) { ex.printStackTrace();}
      catch (InterruptedException ex) { ex.printStackTrace();}

      System.out.println("EligibilityFilterSubscriber.updateFilter failed");
      return false;
   }

   // command filter for processing events
   private static final long[] commandCodes =
   {
      2902L
   };

}
