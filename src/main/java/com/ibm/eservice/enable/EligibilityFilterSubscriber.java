package com.ibm.eservice.enable;

import com.tivoli.twg.engine.FindFilterByIDCommand;
import com.tivoli.twg.engine.ResolveFilterMembersCommand;
import com.tivoli.twg.engine.TWGFilterDeleteCommand;
import com.tivoli.twg.engine.TWGFilterNotifyCmd;
import com.tivoli.twg.engine.TWGFilterSubscribeCommand;
import com.tivoli.twg.engine.TWGFilterUnsubscribeCommand;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

/********************************************************************
 *<br><br> CLASS                                                                                                
 *  EligibilityFilterSubscriber
 *                                                                                                           
 *<br><br> DESCRIPTION                                                                                        
 *  Subscribe to the eService eligibility filter.                   
 *  Handle CSN notifications received over the filter.
**********************************************************************/

class EligibilityFilterSubscriber
    implements eServiceEnableConstants, CommandReceivedListener
{
    private static final String COPYRIGHT =
        "(C) Example Vendor 2000";

    boolean debug = true;
    
/*====================================================================
 * serviceNode    
 *
 * DESCRIPTION  : Service node used to send commands and to receive
 *              : filter notifications.
 *====================================================================*/    
    private ServiceNode serviceNode;
    private ServiceNode getServiceNode() {
        return serviceNode;
    }
    /**
     * Listeners are deregistered from the old node before the swap so it stops delivering to this
     * object. Passing null only deregisters.
     */
    private void setServiceNode(ServiceNode sn) {
        if (getServiceNode() != null) {
            for (int i = 0; i < commandCodes.length; i++) {
                getServiceNode().DeregisterCommandListener(commandCodes[i]); 
            }
        }
        serviceNode = sn;
        if (getServiceNode() != null) {
            for (int i = 0; i < commandCodes.length; i++) {
                getServiceNode().RegisterCommandListener(
                        commandCodes[i], this);
            }
        }
    }

    /*====================================================================
 * trackedSet    
 *
 * DESCRIPTION  : Eligible discovered event published once for
 *              : each managed object discovered in the filter's
 *              : set.
 *====================================================================*/    
    private IntValueSet trackedSet;
    
    /*====================================================================
     * filterId   
     *
     * DESCRIPTION  : Cached Filter Id.
     *====================================================================*/

    private long filterId = -1;

    
/*====================================================================
 * commandCode (CSN notifications)
 * 
 * DESCRIPTION  : anticipated commands
 *====================================================================*/    
    
    private static final long[] commandCodes =
        {
            9758L,
        };

/*====================================================================
 * INPUT        : sn - service node
 *====================================================================*/    
    EligibilityFilterSubscriber(ServiceNode sn) {

        // Listeners are registered before subscribing so that notifications sent right after the
        // asynchronous subscribe are not missed.
        setServiceNode(sn);
        subscribe();
    }

/*====================================================================
 * resolveFilterMembers
 *
 *
 * RETURN VALUE : LongValueSet - null if error or unexpected return
 *
 * DESCRIPTION  : resolve filter members (managed objects) using
 *              : the ResolveFilterMembersCommand
 *====================================================================*/    
    
    private LongValueSet resolveFilterMembers() {

        if (debug) {
            System.out.println(
                "EligibilityFilterSubscriber.resolveFilterMembers");
        }

        long id = getFilterId();
        // A negative id means the filter was not found or the lookup failed. In that case nothing
        // is sent and null is returned.
        if (id >= 0) {

            // getFilterId() here returns the cached value, so no second lookup is made.
            ResolveFilterMembersCommand cmd =
                new ResolveFilterMembersCommand(getFilterId());

            try {
                getServiceNode().SendCommand(cmd);
                if (cmd.ReturnCode() == 0) {

                    LongValueSet lvs = cmd.getMemberManagedObjectIDs();
                    System.out.println(
                        "EligibilityFilterSubscriber.resolveFilterMembers() " +
                            "receives " + lvs);
                    return lvs;
                } else {
                    System.out.println(
                        "EligibilityFilterSubscriber.resolveFilterMembers() "
                        + "unexpected return code " + cmd.ReturnCode() );
                }
            } catch (Exception ex) {
                System.out.println(
                    "EligibilityFilterSubscriber.resolveFilterMembers() " +
                        "failed:");
                ex.printStackTrace();
            }
        }
        return null;
    }

    
/*====================================================================
 * getFilterId
 *
 * RETURN VALUE : long - filter object id
 *
 * DESCRIPTION  : Return the filter ID.  Query the filter service.
 *====================================================================*/        
    private static long getFilterId(ServiceNode sn)
        throws ServiceNodeException, InterruptedException {

        long filterId = -1;
        FindFilterByIDCommand cmd =
            new FindFilterByIDCommand("com.ibm.eservice.enable.EligibiltyFilter");
        sn.SendCommand(cmd);
        // Whatever the filter service reports is returned as is. deleteFilter treats a negative
        // value as no filter present.
        filterId = cmd.getFilterObjectID();
        System.out.println(
            "EligibilityFilterSubscriber.getFilterId() receives " + filterId);
        return filterId;
    }

/*====================================================================
 *
 * getFilterId
 *
 * DESCRIPTION  : call static function to obtain filter id.
 *              : cache the result.  If an error occurs, return -1.
 *====================================================================*/    
    private long getFilterId() {

        // Only a non-negative id is cached. A negative or failed lookup is retried on the next
        // call.
        if (filterId < 0) {
            try {
                filterId = getFilterId(getServiceNode());
            } catch (Exception ex) {
                System.out.println(
                    "EligibilityFilterSubscriber.getFilterId() failed:");
                ex.printStackTrace();
            }
        }
        return filterId;
    }


/*====================================================================
 * subscribe
 *
 *
 * DESCRIPTION  : subscribe to the known eligibility filter
 *              : Use TWGFilterSubscribeCommand to async subscribe.
 *              : Also, create initial tracked set required to
 *              : calculate differences on incoming CSNs.
 *====================================================================*/    
    
    public void subscribe() {

        if (debug) {
            System.out.println(
                "EligibilityFilterSubscriber.subscribe");
        }

        // Members are resolved before subscribing. If that fails, there is no subscription and
        // trackedSet keeps its previous value, which may be null, making every handler a no-op.
        LongValueSet lvs = resolveFilterMembers();
        if (lvs == null) {
            System.out.println(
                "EligibilityFilterSubscriber.subscribe " +
                    "failed");
            return;
        }

        // This snapshot marks current members as already seen, so only machines that join later
        // produce events.
        trackedSet = new IntValueSet(lvs);

        try {
            long id = getFilterId();
            if ( id >= 0 ) {
                
                // Must use the same notification code that appears in commandCodes and in the
                // CommandReceived switch, or notifications are not delivered to this listener.
                TWGFilterSubscribeCommand cmd =
                new TWGFilterSubscribeCommand((int)id,
                        true, false,
                        9758L);

                getServiceNode().SendAsynchCommand(cmd);
            }
        } catch (Exception ex) {
            System.out.println(
                "EligibilityFilterSubscriber.subscribe " +
                    "failed:");
            ex.printStackTrace();
        }
    }


/*====================================================================
 * unsubscribe
 *
 *
 * DESCRIPTION  : terminate subscription to eligibility filter
 *              : Use TWGFilterUnsubscribeCommand to async unsubscribe.
 *====================================================================*/    
    public void unsubscribe() {

        if (debug) {
            System.out.println(
                "EligibilityFilterSubscriber.unsubscribe");
        }

        // Cleared before sending the asynchronous unsubscribe so that notifications still in
        // flight are ignored by the handlers.
        trackedSet = null;
        
        try {
            long id = getFilterId();
            if ( id >= 0 ) {
                TWGFilterUnsubscribeCommand cmd =
                new TWGFilterUnsubscribeCommand((int)id);

                getServiceNode().SendAsynchCommand(cmd);
            }
        } catch (Exception ex) {
            System.out.println(
                "EligibilityFilterSubscriber.unsubscribe " +
                    "failed:");
            ex.printStackTrace();
        }
    }

/*====================================================================
 * CommandReceived
 *
 * INPUT        : command - command received async
 * chains to
 *              : reaction function such as eligibilityNotify            
 *
 * RETURN VALUE : boolean
 *
 * DESCRIPTION  : command received.  Code is switched.
 *
 * NOTE         : function signature specified by CommandReceivedListener
 *====================================================================*/
    public boolean CommandReceived(ServiceNode servicenode, Command command) {

        // The return code stays 4100 unless eligibilityNotify accepts the notification and sets 0.
        // Unknown codes and foreign filter ids keep it.
        command.SetReturnCode(4100L);
        switch ( (int)command.CommandCode() ) {

        default:

            System.out.println(
                "EligibilityFilterSubscriber.CommandReceived " +
                    "unknown command " + command);
            break;
            
        case 9758:
            eligibilityNotify(command);
            break;
        }
        // Always reports the command as handled, whatever its code.
        return true;
    }

/*====================================================================
 * DESCRIPTION:
 *
 * Reactions for set deltas reported by CSNs.  If item added,
 * create event.
 *====================================================================*/

    private void handleDeletion() {

        if ( debug ) {
            System.out.println("filter deleted");
        }

        if ( trackedSet != null) {
            // The set is emptied rather than nulled, so any member reported later is treated as
            // new and gets an event.
            trackedSet.reset();
            if ( debug ) {
                System.out.println("Tracked Set " + trackedSet);
            }
        }
    }
    
    /**
     * Example: with tracked {5, 7} and ivs {7, 9}, one event is generated for 9 and tracked
     * becomes {5, 7, 9}.
     */
    private void handleAdditions(IntValueSet ivs) {
        
        if (trackedSet != null) {
            // create a publish event for each machine in the filter
            // that has not yet been enqueued as a publish event
            // update the tracked set
            
            for ( int i = 0; i < ivs.Length(); i++ ) {
                int moid = ivs.GetValue(i);
                // Membership is checked against the set as it was before this batch, since the
                // insert happens after the loop.
                if ( !trackedSet.containsValue(moid) )
                {
                    EligibleDiscoveredEvent evt =
                        new EligibleDiscoveredEvent(moid);
                    evt.generate();
                }
            }
            trackedSet.InsertSet(ivs);
            if ( debug ) {
                System.out.println("Tracked Set " + trackedSet);
            }
        }
    }
    
    private void handleChanges(IntValueSet ivs) {

        // changed members are handled like additions: any member not
        // yet tracked gets an eligible discovered event
        
        handleAdditions(ivs);
    }

    
    private void handleDeletions(IntValueSet ivs) {

        // handled as removals of those moids from the tracked set
        // now if we add those moids again we expect we will "hear" about it
        if ( trackedSet != null ) {
            // Once removed, a moid that rejoins the filter produces a new event.
            trackedSet.DifferenceSet(ivs);
            if ( debug ) {
                System.out.println("Tracked Set " + trackedSet);
            }
        }
    }    


    
/*====================================================================
 * eligibilityNotify 
 *
 * INPUT        : command - "full" CSN notification
 *
 * RETURN VALUE : NONE
 *
 * DESCRIPTION  : If notification is for this subscription, apply
 *              : the reported deltas to the tracked set.
 *====================================================================*/    

    private void eligibilityNotify(Command command) {

        TWGFilterNotifyCmd cmd = new TWGFilterNotifyCmd(command);
        
        // May query the filter service if no id has been cached yet.
        long idLocal = getFilterId();
        long idCommand = cmd.getFilterID();
        // A notification is accepted only when a valid id is known and it matches the
        // notification's filter id.
        if ( idLocal >= 0 && idLocal == idCommand )
        {
            
            if (cmd.isDeleteNotification()) {
                handleDeletion();
            } else {
                IntValueSet ivsAdded = cmd.getAddedManagedObjectIDs();
                IntValueSet ivsChanged = cmd.getChangedManagedObjectIDs();
                IntValueSet ivsDeleted = cmd.getRemovedManagedObjectIDs();
                
                if ( debug ) {
                    System.out.println("EligibilityFilterSubscriber." +
                                       "eligibilityNotify added=" + ivsAdded +
                                       ",  changed=" + ivsChanged +
                                       ",  deleted=" + ivsDeleted);
                }
                
                // Order is additions, then changes, then deletions. A moid reported as both added
                // and removed in one notification gets its event but ends up untracked.
                if (ivsAdded != null) {
                    handleAdditions(ivsAdded);                    
                }
                if (ivsChanged != null) {
                    handleChanges(ivsChanged);
                }
                if (ivsDeleted != null) {
                    handleDeletions(ivsDeleted);
                } 

            }
            command.SetReturnCode(0L);

        } else {
            System.out.println(
                "EligibilityFilterSubscriber.eligibilityNotify " +
                    "unexpected filter id " + idCommand +
                    ", expected " + idLocal);
        }
    }

/*====================================================================
 * deleteFilter
 *
 * INPUT        : sn - service node
 *
 * RETURN VALUE : boolean 
 *
 * DESCRIPTION  : Delete filter if it exists (we should only find one).
 *              : Returns true if there was no filter or it was deleted.
 *====================================================================*/    
    
    static boolean deleteFilter(ServiceNode sn) {

        try {
            // Uses its own lookup, not an instance's cache, so a subscriber's cached id remains
            // after the delete.
            long idLocal = getFilterId(sn);
            System.out.println("EligibilityFilterSubscriber.deleteFilter "
                               + idLocal);
            // No filter found counts as success.
            if (idLocal < 0) {
                System.out.println(
                    "EligibilityFilterSubscriber.deleteFilter " +
                        "no filter to delete");
                return true;
            } else {

                LongValueSet lvs = new LongValueSet();
                // Deletes only the single id returned by the lookup.
                lvs.InsertValue(idLocal);
                TWGFilterDeleteCommand cmd =
                    new TWGFilterDeleteCommand(lvs);
                sn.SendCommand(cmd);
                // A nonzero return code falls through and returns false.
                if (cmd.ReturnCode() == 0) {
                    System.out.println(
                        "EligibilityFilterSubscriber.deleteFilter " +
                        "ok");
                    return true;
                } else {
                    System.out.println(
                       "EligibilityFilterSubscriber.deleteFilter " +
                       "TWGFilterDeleteCommand return code " + cmd.ReturnCode());
                }
            }
        } catch (ServiceNodeException ex) {
            ex.printStackTrace();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        System.out.println(
            "EligibilityFilterSubscriber.deleteFilter " +
            "failed");
        return false;
    }
    
}
