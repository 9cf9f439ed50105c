/*
 * Runs an on-demand inventory collection for one managed object and reports an inventory status
 * code for it. triggerInventoryRefresh records the last collection date, registers this object as
 * a command listener on a local ServiceNode, sends a demand-start command and then waits on this
 * object's monitor. CommandReceived takes the demand-complete reply, polls until a new collection
 * date appears, then sets replied and calls notify. The inventoryStatus, previousCollectionDate
 * and replied fields are shared between the two methods. replied is never reset, so each instance
 * handles one refresh.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.inventory.TWGInventoryDemandCompleteCommand;
import com.tivoli.twg.inventory.TWGInventoryDemandStartCommand;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;

import java.util.Date;

class InventoryRefresher
     implements CommandReceivedListener, eServiceInventoryConstants
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  private eServiceEnableManagedObject emo = null;
  /**
   * Written by both methods; triggerInventoryRefresh returns its final value.
   */
  private int inventoryStatus;
  /**
   * The baseline taken before sending. CommandReceived accepts any non-null date different from it
   * as proof of a new collection.
   */
  private Date previousCollectionDate;
  /**
   * Set under the lock before notify. A reply that finishes before the sender reaches its wait
   * therefore skips the wait instead of running into the full timeout.
   */
  private boolean replied = false;

  InventoryRefresher(eServiceEnableManagedObject emo)
  {
    setManagedObject(emo);
  }

  private eServiceEnableManagedObject getManagedObject()
  {
    return emo;
  }

  private void setManagedObject(eServiceEnableManagedObject emo)
  {
    this.emo = emo;
  }

  int triggerInventoryRefresh()
  {
	System.out.println("InventoryRefresher.triggerInventoryRefresh started");
    // The node factory is set globally before new ServiceNode(), which builds the node from it.
    ServiceNodeLocalImplFactory factory = new ServiceNodeLocalImplFactory();

    ServiceNode.SetServiceNodeFactory(factory);

    // If an exception occurs before the send, the reported status is "not sent".
    inventoryStatus = INV_NOSEND;

    ServiceNode serviceNode = null;
    try
    {
      serviceNode = new ServiceNode();

      // Read before the start command goes out, so that any collection the command causes shows up
      // as a changed date.
      previousCollectionDate =
        eServiceInventoryManager.
          getLastCollection(getManagedObject().getMoid());
      
      System.out.println("Previous collection date ".concat(String.valueOf(previousCollectionDate)));

      // listen for the inventory demand complete command
      serviceNode.RegisterCommandListener(4473858L, this);

      // Built only after this object is registered as listener, so a demand-complete reply cannot
      // arrive before a listener exists.
      TWGInventoryDemandStartCommand startCommand =
        new TWGInventoryDemandStartCommand(getManagedObject().getMoid());

      System.out.println("InventoryRefresher: ".concat("Initiating Inventory Refresh for moid ").concat(
                         String.valueOf(getManagedObject().getMoid())));

      // INV_NOREPLY is set before sending, so a reply that comes before the wait is kept; if it
      // is still that value after the wait, CommandReceived never ran.
      inventoryStatus = INV_NOREPLY;
      serviceNode.SendCommand(startCommand);

      if( startCommand.ReturnCode() == 0 )
      {
        // wait until CommandReceived() notifies us, or time out
        // Waits at most 500000 ms (500 seconds). CommandReceived replaces the status and then
        // calls notify.
        synchronized(this)
        {
          // If the wait wakes early or times out without a reply, inventoryStatus is still
          // INV_NOREPLY and the timeout branch handles it.
          if (!replied) this.wait(500000);
        }

        if( inventoryStatus == INV_NOREPLY)
        {
          System.out.println("Timeout waiting for inventory, closing service node");
          if (serviceNode != null)
            serviceNode.Close();
        }
      }
      else
      {
        inventoryStatus = INV_NOSEND;
        System.out.println("Command Problem, return code is: ".concat(String.valueOf(startCommand.ReturnCode())));
        serviceNode.Close();
      }
    }
    catch (ServiceNodeException e)
    {
      inventoryStatus = INV_NOSEND;
      System.out.println("ServiceNodeException Thrown");
      e.printStackTrace();
      try { if (serviceNode != null) serviceNode.Close(); } catch (ServiceNodeException ex) {}
    }
    catch (InterruptedException e)
    {
      System.out.println("InterruptedException Thrown");
      e.printStackTrace();
    }

    System.out.println("Inventory collection status is ".
                        concat(String.valueOf(InventoryListener.statusString(inventoryStatus))));

    // Any status except INV_SUCCESS raises a CollectionFailEvent. This includes INV_NOCHANGES,
    // which statusCollectionOk counts as OK.
    if (inventoryStatus != INV_SUCCESS)
    {
      CollectionFailEvent event =
        new CollectionFailEvent(getManagedObject().getMoid(), InventoryListener.statusString(inventoryStatus));

      event.generate();
    }

    return (inventoryStatus);
  }

  /**
   * Returns false when the reply is for this object's moid and true otherwise. The status is
   * overwritten before the moid is checked.
   */
  public boolean CommandReceived(ServiceNode sn, Command cmd)
  {
	  //inventory demand complete tells us that the inventory package has been
	  //sent to the inventory collection components and is being processed,
	  //so we have to detect success by another means
    inventoryStatus = TWGInventoryDemandCompleteCommand.getStatus(cmd);
    long moid = TWGInventoryDemandCompleteCommand.getMOID(cmd);

    System.out.println("Inventory demand complete, moid="
                         .concat(String.valueOf(moid))
                         .concat(String.valueOf(", status="))
                         .concat(String.valueOf(InventoryListener.statusString(inventoryStatus))));

    // A reply for another moid sets INV_BADREPLY and does not notify. The sender then waits until
    // the timeout, and because the status is no longer INV_NOREPLY it skips the close in the
    // timeout branch.
    if (moid == getManagedObject().getMoid())
    {
      if (inventoryStatus == INV_SUCCESS) 
      {
    	  // Left as INV_NODATE unless the poll sees a changed date.
    	  inventoryStatus = INV_NODATE; //Assume the worst
    	  
          //Wait for 20 seconds for date to change
          
          int milliSecsToWait = 20000;
          int milliSecsPerPoll = 1000;
          
          Date collectionDate = null;
        
            // 20000 / 1000 = 20 polls, so the loop runs about 20 seconds plus the time spent
            // reading dates.
            for(int loop=0; loop < milliSecsToWait/milliSecsPerPoll; loop++)
            {
               collectionDate = eServiceInventoryManager.getLastCollection(moid);
               
          	   System.out.println("Secs=".concat(String.valueOf(((float) loop) * milliSecsPerPoll / 1000.0)).
        		   concat(", collection date ").
        		   concat(String.valueOf(collectionDate)));
               
               // A null date, or one equal to the baseline, means the collection is not recorded
               // yet. If the baseline was null, the first non-null date counts as success.
               if (collectionDate != null && !collectionDate.equals(previousCollectionDate))
               {
                  inventoryStatus = INV_SUCCESS;
                  break;
               }
               
               // wait(milliSecsPerPoll) releases the monitor while it pauses. Any notify on this
               // object ends the pause early.
               synchronized(this)
               {
                  try
                  {
            	     this.wait(milliSecsPerPoll);
                  }
                  catch (InterruptedException ex)
                  {
        	         ex.printStackTrace();
                  }   
               }
            }
          }
          
        synchronized(this)
        {
          replied = true;
          notify();
        }
      
        return (false);
    }

    inventoryStatus = INV_BADREPLY;
    return (true);
  }
}
