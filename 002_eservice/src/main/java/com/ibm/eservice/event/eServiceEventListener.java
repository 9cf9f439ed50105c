/*
 * Forwards each event the engine routes to it on to a service node, addressed to
 * eServiceEventServer. The subtask with ID activateEventListener creates a local service node and
 * registers this object with the event router; deactivateEventListener unregisters it and closes
 * the node. The node is held in a static field, so activation state is shared by every instance.
 * run blocks on this instance's monitor until a notifyAll from activate or deactivate on the same
 * instance wakes it, or the thread is interrupted.
 */
package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEventCommand;
import com.tivoli.twg.alertmgr.TWGEventEvent;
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

/**
 * eServiceEventListener is an event forwarder.
 * It listens for all events and forwards them to the event server.
 *
 */
public class eServiceEventListener implements eServiceEventConstants, TWGTaskServer, TWGEventListener
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";
    public eServiceEventListener()
    {
        TWGRas.entryExit(16777216, "eServiceEventListener.eServiceEventListener");
    }
    public void finalize()
    {
        TWGRas.entryExit(16777216, "eServiceEventListener.finalize");
    }
    /**
     * Returns after a single wake-up: a notifyAll from activate or deactivate, or an interrupt,
     * which is logged rather than rethrown.
     */
    public void run()
    {
        TWGRas.entry(16777216, "eServiceEventListener.run");
        synchronized(this)
        {
            try
            {
                // wait must be called while holding this object's monitor, which is why it sits
                // inside the synchronized block; otherwise it throws IllegalMonitorStateException.
                wait();
            }
            catch(InterruptedException interruptedException)
            {
                TWGRas.error(16777216, "eServiceEventListener.run: exception!", interruptedException);
            }
        }
        TWGRas.exit(16777216, "eServiceEventListener.run");
    }
    /**
     * Returns true on failure and false on success or when a node already exists. The local
     * factory class is loaded by name through reflection and installed as the global service node
     * factory before the node is constructed, so the new node uses that implementation.
     */
    private boolean activate()
    {
        boolean bFail = true;
        // serviceNode is static, so a second instance sees the node created by the first and
        // reports itself already active.
        if(serviceNode == null)
            try
            {
                Class classSnif = Class.forName("com.tivoli.twg.libs.ServiceNodeLocalImplFactory");
                ServiceNodeImplFactory factory = (ServiceNodeImplFactory)classSnif.newInstance();
                ServiceNode.SetServiceNodeFactory(factory);
                serviceNode = new ServiceNode("eServiceEventListener");
                // Registration with the router happens only after the node has been assigned, so
                // events delivered to receiveEvent find a node to send through.
                TWGEventRouter.addListener(this);
                synchronized(this)
                {
                    notifyAll();
                }
                // Reached only when every step above succeeded; any caught exception leaves bFail
                // true.
                bFail = false;
            }
            catch(BadServiceNodeImplException nodeImplException)
            {
                TWGRas.error(16777216, "eServiceEventListener.activate: exception!", nodeImplException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                TWGRas.error(16777216, "eServiceEventListener.activate: exception!", classNotFoundException);
            }
            catch(IllegalAccessException accessException)
            {
                TWGRas.error(16777216, "eServiceEventListener.activate: exception!", accessException);
            }
            catch(InstantiationException instantiationException)
            {
                TWGRas.error(16777216, "eServiceEventListener.activate: exception!", instantiationException);
            }
            catch(ServiceNodeClosedException closedException)
            {
                TWGRas.error(16777216, "eServiceEventListener.activate: exception!", closedException);
            }
            catch(ServiceNodeException nodeException)
            {
                TWGRas.error(16777216, "eServiceEventListener.activate: exception!", nodeException);
            }
        else
        {
            TWGRas.debug(16777216, "eServiceEventListener.activate: already active");
            bFail = false;
        }
        return bFail;
    }
    /**
     * Unregisters first so no further events arrive, then closes the node. serviceNode is cleared
     * even if Close throws, so a later activate builds a fresh node instead of reporting already
     * active.
     */
    private void deactivate()
    {
        TWGEventRouter.removeListener(this);
        try
        {
            if(serviceNode != null)
                serviceNode.Close();
        }
        catch(ServiceNodeException nodeException)
        {
            TWGRas.error(16777216, "eServiceEventListener.deactivate: exception!", nodeException);
        }
        serviceNode = null;
        synchronized(this)
        {
            notifyAll();
        }
    }
    /**
     * Always accepts the server task; forwarding starts only through the activateEventListener
     * subtask.
     */
    public boolean serverActivate(TWGTask task)
    {
        TWGRas.entryExit(16777216, "eServiceEventListener.serverActivate");
        return true;
    }

    public void serverDeactivate()
    {
        TWGRas.entryExit(16777216, "eServiceEventListener.serverDeactivate");
    }

    /**
     * Returns 1 on failure and 0 on success. Only activateEventListener does any work; for
     * deactivateEventListener and any other ID, bFail keeps its initial true and 1 is returned,
     * and an unknown ID is also logged as invalid.
     */
    public int subtaskActivate(TWGTaskActivation activation)
    {
        boolean bFail = true;
        String s = null;
        TWGRas.entry(16777216, "eServiceEventListener.subtaskActivate");
        s = activation.getSubtask().getID();
        if(s.equals("activateEventListener"))
            bFail = activate();
        else
        if(!s.equals("deactivateEventListener"))
            TWGRas.debug(16777216, "eServiceEventListener.subtaskActivate: invalid subtask = \"" + s + "\"");
        TWGRas.exit(16777216, "eServiceEventListener.subtaskActivate");
        return bFail ? 1 : 0;
    }

    /**
     * Mirrors subtaskActivate: only deactivateEventListener tears down, activateEventListener is
     * ignored here, and any other ID is logged.
     */
    public void subtaskDeactivate(TWGTaskActivation activation)
    {
        String s = null;
        TWGRas.entry(16777216, "eServiceEventListener.subtaskDeactivate");
        s = activation.getSubtask().getID();
        if(s.equals("deactivateEventListener"))
            deactivate();
        else
        if(!s.equals("activateEventListener"))
            TWGRas.debug(16777216, "eServiceEventListener.subtaskDeactivate: invalid subtask = \"" + s + "\"");
        TWGRas.exit(16777216, "eServiceEventListener.subtaskDeactivate");
    }
    /** Receives events received by the engine */
    public void receiveEvent(TWGEventEvent eventEvent)
    {
        TWGRas.entryH(16777216, "eServiceEventListener.receiveEvent");
        try
        {
            // Wraps the event in a command addressed to eServiceEventServer and sends it
            // asynchronously, so this method does not wait for the server to handle it; a send
            // failure is logged and that event is dropped.
            TWGBaseEventCommand command = new TWGBaseEventCommand(eventEvent.getEvent());
            command.SetDestinationAddress("eServiceEventServer");
            serviceNode.SendAsynchCommand(command);
        }
        catch(BadServiceNodeImplException nodeImplException)
        {
            TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!", nodeImplException);
        }
        catch(InterruptedException interruptedException)
        {
            TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!", interruptedException);
        }
        catch(ServiceNodeClosedException closedException)
        {
            TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!", closedException);
        }
        catch(ServiceNodeException nodeException)
        {
            TWGRas.error(128, "TWGEventServerListener.receiveEvent: exception!", nodeException);
        }
        TWGRas.exitH(16777216, "eServiceEventListener.receiveEvent");
    }
    /** We're not interested in receiving PublishList's - so this doesn't need any implementation */
    public void receivePublishList(Vector list)
    {
        TWGRas.entryH(16777216, "eServiceEventListener.receivePublish");
        TWGRas.exitH(16777216, "eServiceEventListener.receivePublish");
    }
    /** We're not interested in receiving Publish's - so this doesn't need any implementation */
    public void receivePublish(TWGPublish publish)
    {
        TWGRas.entryH(16777216, "eServiceEventListener.receivePublish");
        TWGRas.exitH(16777216, "eServiceEventListener.receivePublish");
    }
    /** We're not interested in receiving Unpublish's - so this doesn't need any implementation */
    public void receiveUnpublish(TWGUnpublish unpublish)
    {
        TWGRas.entryH(16777216, "eServiceEventListener.receiveUnpublish");
        TWGRas.exitH(16777216, "eServiceEventListener.receiveUnpublish");
    }
    /**  the internal service node */
    private static ServiceNode serviceNode = null;
}
