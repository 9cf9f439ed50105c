/*
 * Bridges management-server events to other service nodes. Activating the "activateEventListener"
 * subtask builds the static serviceNode, registers this object with TWGEventRouter and wakes any
 * thread parked in run(). Each event that then reaches receiveEvent is wrapped and sent
 * asynchronously to "eServiceEventServer", and "Director.Topology.Online" events also trigger an
 * enable-thresholds command to "eServiceEnableServer". Deactivating the "deactivateEventListener"
 * subtask unregisters the listener, closes and clears the node, and wakes waiting threads again.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.enable.eServiceEnableThresholdsCommand;
import com.tivoli.twg.alertmgr.TWGBaseEventCommand;
import com.tivoli.twg.alertmgr.TWGEventEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.alertmgr.TWGPublish;
import com.tivoli.twg.alertmgr.TWGUnpublish;
import com.tivoli.twg.engine.TWGEventListener;
import com.tivoli.twg.engine.TWGEventRouter;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.libs.ServiceNodeImplFactory;
import com.tivoli.twg.log.TWGRas;

import java.util.Vector;

public class eServiceEventListener implements eServiceEventConstants, TWGTaskServer, TWGEventListener {

private static final String COPYRIGHT =
  "(C) IBM Corp. 2000";

public eServiceEventListener() {

   TWGRas.entryExit(16777216, "eServiceEventListener.eServiceEventListener");

}

public void finalize() {

   TWGRas.entryExit(16777216, "eServiceEventListener.finalize");

}

public void run() {

   TWGRas.entry(16777216, "eServiceEventListener.run");

   // Hang this thread until notified

   synchronized (this) {
      try {
         // Blocks the calling thread until activate() or deactivate() calls notifyAll on this
         // instance. An interrupt is logged and also ends the wait, so run() returns either way.
         wait();
      } catch (InterruptedException ex) {
    	  TWGRas.error(16777216, "eServiceEventListener.run: exception!",ex);
      }
   }

   TWGRas.exit(16777216, "eServiceEventListener.run");

}

/**
 * Returns true on failure. bFail turns false after the node is created, the listener is
 * registered and waiting threads are woken, or when the node already exists.
 */
private boolean activate () {

   // Create the service node used to send the commands

   boolean bFail = true;

   // serviceNode is static, so this check is shared by every instance: a second activation reports
   // success without rebuilding the node or registering again.
   if (this.serviceNode == null) {

      try {

         // The factory class is loaded by name and installed with SetServiceNodeFactory before the
         // ServiceNode constructor runs, so it is in place when the node is built.
         Class factoryClass = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
         ServiceNodeImplFactory nodeFactory = (ServiceNodeImplFactory)factoryClass.newInstance();
         ServiceNode.SetServiceNodeFactory(nodeFactory);
         // The node is assigned before addListener, so receiveEvent, which sends through
         // this.serviceNode, has a node from the moment the listener is registered.
         this.serviceNode  = new ServiceNode("eServiceEventListener");

         // Register as an event listener

         TWGEventRouter.addListener(this);

         // Wake up any waiting threads

         synchronized (this) {
            this.notifyAll();
            // bFail is cleared only after every step succeeds; any of the caught exceptions leaves
            // it true, and the caller reports 1.
            bFail = false;
         }

      } catch (BadServiceNodeImplException bsnex) {
    	  TWGRas.error(16777216, "eServiceEventListener.activate: exception!",bsnex);
      } catch (ClassNotFoundException cnfex) {
    	  TWGRas.error(16777216, "eServiceEventListener.activate: exception!",cnfex);
      } catch (IllegalAccessException iaex) {
    	  TWGRas.error(16777216, "eServiceEventListener.activate: exception!",iaex);
      } catch (InstantiationException iex) {
    	  TWGRas.error(16777216, "eServiceEventListener.activate: exception!",iex);
      } catch (ServiceNodeClosedException snn) {
    	  TWGRas.error(16777216, "eServiceEventListener.activate: exception!",snn);
      } catch (ServiceNodeException snex) {
    	  TWGRas.error(16777216, "eServiceEventListener.activate: exception!",snex);
      }

   }  else {

      // Already active, leave everything as is
      TWGRas.debug(16777216, "eServiceEventListener.activate: already active");
      bFail = false;

   }

   return (bFail);
   
}

/**
 * Undoes activate() in reverse order: the listener is removed first, then the node is closed and
 * cleared, then waiting threads are woken.
 */
private void deactivate (){

   // Unregister from event listener

   TWGEventRouter.removeListener(this);

   // close service node

   try {

      if (this.serviceNode != null) {
         this.serviceNode.Close();
      }

   } catch (ServiceNodeException snex) {
	   TWGRas.error(16777216, "eServiceEventListener.deactivate: exception!",snex);
   }

   // Cleared even when Close throws, so the next activate() builds a fresh node instead of
   // reporting "already active".
   this.serviceNode = null;

   // Wake up any waiting threads

   synchronized (this) {
      this.notifyAll();
   }

}

/**
 * Always accepts activation; the real setup happens per subtask in subtaskActivate.
 */
public boolean serverActivate(TWGTask task) {

   TWGRas.entryExit(16777216, "eServiceEventListener.serverActivate");

   return (true);
}

public void serverDeactivate() {

   TWGRas.entryExit(16777216, "eServiceEventListener.serverDeactivate");

}

public int subtaskActivate(TWGTaskActivation taskActivation) {

   // Stays true unless the activate subtask succeeds, so activating "deactivateEventListener" or
   // an unknown id also returns 1. Example: activate succeeds, bFail false, result 0.
   boolean bFail = true;
   String subtaskId = null;

   TWGRas.entry(16777216, "eServiceEventListener.subtaskActivate");

   subtaskId = taskActivation.getSubtask().getID();

   if (subtaskId.equals("activateEventListener")) {

      // Create the service node

      bFail = activate();

   } else if (subtaskId.equals("deactivateEventListener")) {

      // Nothing to do on activation of the deactivate subtask

   } else {

      // Should never get here.

      TWGRas.debug(16777216, "eServiceEventListener.subtaskActivate: invalid subtask = \"" + subtaskId + "\"");

   }

   TWGRas.exit(16777216, "eServiceEventListener.subtaskActivate");

   return (bFail ? 1 : 0 );

}

public void subtaskDeactivate(TWGTaskActivation taskActivation) {

   String subtaskId = null;

   TWGRas.entry(16777216, "eServiceEventListener.subtaskDeactivate");

   subtaskId = taskActivation.getSubtask().getID();

   // Teardown runs when the deactivate subtask is deactivated, not when it is activated.
   if (subtaskId.equals("deactivateEventListener")) {

      // Remove the service node

      deactivate();

   } else if (subtaskId.equals("activateEventListener")) {

      // Nothing to do on deactivation of the activate subtask

   } else {

      // Should never get here.

      TWGRas.debug(16777216, "eServiceEventListener.subtaskDeactivate: invalid subtask = \"" + subtaskId + "\"");

   }

   TWGRas.exit(16777216, "eServiceEventListener.subtaskDeactivate");

}

public void receiveEvent(TWGEventEvent eventEvent) {

   TWGRas.entryH(16777216, "eServiceEventListener.receiveEvent");

   try {
         
      // Every event is forwarded to the event server, whatever its type; the type check below only
      // adds a second command.
      TWGBaseEventCommand baseEventCommand = new TWGBaseEventCommand(eventEvent.getEvent());
      baseEventCommand.SetDestinationAddress("eServiceEventServer");

      this.serviceNode.SendAsynchCommand(baseEventCommand);
      
      // On a Director.Topology.Online event, ask the enable server to enable thresholds for the object
      String strEventType = ((TWGPartialEvent)eventEvent.getEvent()).getType();
      // compareTo returning 0 means an exact, case-sensitive match on the event type string.
      if (strEventType.compareTo("Director.Topology.Online") == 0) { 
         System.out.println("Event: " + eventEvent.getEvent());
         System.out.println("EventType: " + ((TWGPartialEvent)eventEvent.getEvent()).getType());

         // The command carries the managed object id of the event's object, so the enable server
         // works on the system that came online.
         eServiceEnableThresholdsCommand cmd = new eServiceEnableThresholdsCommand(0,
                                                                                   ((TWGPartialEvent)eventEvent.getEvent()).getManagedObjectId());
         cmd.SetDestinationAddress("eServiceEnableServer");
         
         this.serviceNode.SendAsynchCommand(cmd);
      }

   } catch (BadServiceNodeImplException bsnex) {
      // Each send failure is logged and the event is dropped; receiveEvent returns normally, so
      // the router is not told of the failure.
      TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!",bsnex);
   } catch (InterruptedException iex) {
      TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!",iex);
   } catch (ServiceNodeClosedException sncex) {
      TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!",sncex);
   } catch (ServiceNodeException snex) {
      TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!",snex);
   }

   TWGRas.exitH(16777216, "eServiceEventListener.receiveEvent");

}

/**
 * Publish and unpublish notifications are only traced on entry and exit; nothing is stored or
 * forwarded.
 */
public void receivePublishList(Vector publishList) {

   TWGRas.entryH(16777216, "eServiceEventListener.receivePublish");

   TWGRas.exitH(16777216, "eServiceEventListener.receivePublish");

}

public void receivePublish(TWGPublish publish) {

   TWGRas.entryH(16777216, "eServiceEventListener.receivePublish");

   TWGRas.exitH(16777216, "eServiceEventListener.receivePublish");

}

public void receiveUnpublish(TWGUnpublish unpublish) {

   TWGRas.entryH(16777216, "eServiceEventListener.receiveUnpublish");

   TWGRas.exitH(16777216, "eServiceEventListener.receiveUnpublish");

}

/**
 * Set by activate() and cleared by deactivate(); static, so all instances share one node and one
 * active state.
 */
private static ServiceNode serviceNode = null;

}
