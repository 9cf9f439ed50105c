/*
 * Builds test events from the management server's event types and managed objects, and sends one
 * event repeatedly on a background thread. Static helpers query the server: getAllEventTypes
 * flattens the event type tree into dotted type names, getAllMoids and getRandomMoid pick a
 * managed object, and createEvent builds a TWGBaseEvent from a dotted type and that object. An
 * instance holds generation settings set through its setters. generate() copies those settings
 * into an EventGenerator and starts it on a daemon thread, so later setter calls do not change a
 * running generation. The event object itself is shared, not copied: the thread rewrites its text
 * template and date on each send, and reports each successful send and the end of the run to the
 * listener.
 */
package com.ibm.eservice.base;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.alertmgr.EventTypeTree;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGBaseEventCommand;
import com.tivoli.twg.alertmgr.TWGGetEventTypePairsCommand;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.engine.NativeManagedObjectGetAllIDs;
import com.tivoli.twg.engine.TWGRemoteManagedObject;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The base implementation of an eServiceEvent generator.  This is intended for
 * generating events for a single TWGPartialEvent, and will send the event to
 * the specified destination at the specified timing.
 */
public class eServiceBaseEventGenerator implements eServiceBaseConstants, CommandConstants {
    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    /**
     * Identifier handed back in every listener callback, so one listener can tell several
     * generations apart.
     */
    private int genId;
    private TWGBaseEvent event;
    /**
     * Number of sends per generate() call; zero or less sends nothing but still reports
     * completion.
     */
    private int count;
    /**
     * Interval in milliseconds from the start of one send to the start of the next.
     */
    private int timing_msecs;
    private String destination;
    private eServiceEventGeneratorListener listener;

    /**
     * Snapshot of the outer settings taken at generate() time; each instance runs once on its own
     * thread.
     */
    private class EventGenerator implements Runnable {
        private final String COPYRIGHT = "(C) Example Corp. 2000";

        private String destination;
        private TWGBaseEvent event;
        private int count;
        private int timing_msecs;
        private final String[] QUALIFIERS = {"Test", "Action"};
        /**
         * Created lazily on the first send and reused for every later send of this run.
         */
        private ServiceNode serviceNode;
        private eServiceEventGeneratorListener listener;
        private int genId;

		public EventGenerator(int genId, String destination, TWGBaseEvent event,
                              int count, int timing_msecs, eServiceEventGeneratorListener listener) {
            setDestination(destination);
            setEvent(event);
            setCount(count);
            setTiming(timing_msecs);
            setListener(listener);
            setGenId(genId);
        }

        private void setGenId(int genId) {
            this.genId = genId;
        }

        private void setListener(eServiceEventGeneratorListener listener) {
            this.listener = listener;
        }

        private void setDestination(String destination) {
            this.destination = destination;
        }

        private void setEvent(TWGBaseEvent event) {
            this.event = event;
        }

        private void setCount(int count) {
            this.count = count;
        }

        private void setTiming(int timing_msecs) {
            this.timing_msecs = timing_msecs;
        }

        /**
         * Makes exactly one attempt, because the loop always breaks after its first pass. It
         * returns true only when the command's return code is 0; any service-node exception is
         * printed and logged, and the method returns false.
         */
        private boolean sendEvent(TWGBaseEvent event) {
            String msg;
            boolean bSuccess = false;
            for (;;) {
                try {
                    if ( serviceNode == null ) {
                        serviceNode = new ServiceNode();
                    }
                    // The local node's unique ID is stamped as the sender on every send, before
                    // the event is wrapped in the command.
                    event.setSenderUniqueId(ServiceNode.LocalUniqueID());
                    TWGBaseEventCommand eventCommand = new TWGBaseEventCommand(event);

                    eventCommand.SetDestinationAddress(destination);
                    serviceNode.SendAsynchCommand(eventCommand);
                    if (eventCommand.ReturnCode() == 0) {
                        bSuccess = true;
                        msg = "Sending event command";
                    } else {
                        msg = ( "Could not send event command, rc="
                                + eventCommand.ReturnCode() );
                    }
                    TWGRas.error(16777216, msg);
                    System.out.println(msg);
                } catch (InterruptedException ex) {
                    msg = "Connection failed while sending event command";
                    System.out.println(msg);
                    TWGRas.error(16777216, msg);
                    System.out.println(ex.getMessage());
                    TWGRas.error(16777216, ex.getMessage());
                } catch (ServiceNodeClosedException ex) {
                    msg = "ServiceNodeClosedException sending event command";
                    System.out.println(msg);
                    TWGRas.error(16777216, msg);
                    System.out.println(ex.getMessage());
                    TWGRas.error(16777216, ex.getMessage());
                } catch (ServiceNodeException ex) {
                    msg = "ServiceNodeException sending event command";
                    System.out.println(msg);
                    TWGRas.error(16777216, msg);
                    System.out.println(ex.getMessage());
                    TWGRas.error(16777216, ex.getMessage());
                }
                break;
            }
            return bSuccess;
        }

        public void run() {
            int i;
            boolean bSent = false;
            // The base template is read once so each numbered suffix is added to the original text
            // rather than piling up. For example, "eServiceGenerator" with count 3 is sent as
            // "eServiceGenerator gen#1", "gen#2" and "gen#3". The event must already be set and
            // must be a TWGPartialEvent. The last suffix stays in the shared event after the run.
            String textTemplate = ((TWGPartialEvent) event).getTextTemplate();

            for (i = 0; i < count; ++i) {
                long preSendMillis = System.currentTimeMillis();
                // A single send keeps the template unchanged.
                if (count > 1) {
                    ((TWGPartialEvent) event).setTextTemplate(textTemplate + " gen#" + (i+1));
                }
                ((TWGPartialEvent) event).setDate(preSendMillis);
                bSent = sendEvent(event);
                // Failed sends are not reported; the index passed to the listener is zero-based.
                if (bSent && (listener != null) ) {
                    listener.eventGenerated(genId, event, i);
                }
                long postSendMillis = System.currentTimeMillis();
                // Only the rest of the interval is slept. For example, with timing 1000 and a send
                // taking 300 ms, the thread sleeps 700 ms; a send slower than the interval gets no
                // sleep. The sleep also follows the last send.
                if (timing_msecs > (postSendMillis-preSendMillis)) {
                    try {
						Thread.currentThread().sleep(timing_msecs - (postSendMillis-preSendMillis));
					} catch (InterruptedException e) {
						TWGRas.error(16777216, "eServiceEvent generator interrupted");
						// An interrupt stops the remaining sends but still falls through to the
						// completion callback.
						break;
					}
                }
            }

            // Called after the loop whether sends succeeded, failed or were cut short.
            if (listener != null) {
                listener.eventsAllGenerated(genId);
            }
        }

    }

    /**
     * Default locale captured once at class load; used both for the type query and for created
     * events.
     */
    private final static Locale locale = Locale.getDefault();
    /**
     * Depth-first walk that appends one dotted path for each leaf. For example, if the root has
     * children A and B, and A has children X and Y, the result is "A.X", "A.Y", "B".
     */
    private static void addTypeChildren(Vector eventTypes, EventTypeTree eventTypeTree, String[] prev_path)
    {
        String [] children = eventTypeTree.getChildren(prev_path);
        if (children != null && children.length != 0)
        {
            String [] next_path;
            // A null path means the walk is at the root, so the child path has one slot.
            if (prev_path == null)
                next_path = new String[1];
            else
            {
                next_path = new String[prev_path.length + 1];
                for (int i=0; i<prev_path.length; i++)
                    next_path[i] = prev_path[i];
            }
            for (int i=0; i<children.length; i++)
            {
                // Siblings share next_path and overwrite only its last slot. This is safe because
                // each deeper call builds its own new array from this prefix.
                next_path[next_path.length-1] = children[i];
                addTypeChildren(eventTypes, eventTypeTree, next_path);
            }
        }
        else
        {
            String s = new String();
            if (prev_path !=null)
            {
                for (int i=0; i<prev_path.length; i++)
                {
                    if (i > 0)
                        s += ".";
                    s += prev_path[i];
                }
            }
            eventTypes.addElement(s);
        }
    }

    /**
     * Sends the type query synchronously. It returns null on a send failure, an exception, a
     * nonzero return code or an empty type list; otherwise it returns the flattened leaf type
     * names in walk order.
     */
    public static String[] getAllEventTypes()
    {
        String[] types;

        TWGGetEventTypePairsCommand command = new TWGGetEventTypePairsCommand(0L, locale);
        try {
            ServiceNode servicenode = new ServiceNode();
            if ( ! servicenode.SendCommand(command))
            {
                String msg = "Failed to send GetAllIDs command";
                TWGRas.error(16777216, msg);
                System.out.println(msg);
                return null;
            }
        } catch (ServiceNodeException ex) {
            String msg = "ServiceNodeException sending GetAllEventTypes command";
            System.out.println(msg);
            TWGRas.error(16777216, msg);
            System.out.println(ex.getMessage());
            TWGRas.error(16777216, ex.getMessage());
            return null;
        } catch (InterruptedException ex) {
            String msg = "Connection failed sending GetAllEventTypes command";
            System.out.println(msg);
            TWGRas.error(16777216, msg);
            System.out.println(ex.getMessage());
            TWGRas.error(16777216, ex.getMessage());
            return null;
        }
        if (command.ReturnCode() != 0)
        {
            // The nonzero return code is logged in hex.
            String msg = "GetAllEventTypes command return code " + Long.toHexString(command.ReturnCode() );
            TWGRas.error(16777216, msg);
            System.out.println(msg);
            return null;
        }

        // Reached only after a successful send with return code 0.
        EventTypeTree eventTypeTree = command.getTypes();
        Vector eventTypes = new Vector();
        addTypeChildren(eventTypes, eventTypeTree, null);
        if (eventTypes.size() == 0) {
            return null;
        }
        else
        {
            types = new String[eventTypes.size()];
            for (int i=0; i<eventTypes.size(); i++)
                types[i] = (String)eventTypes.elementAt(i);
            return types;
        }

    }

    /**
     * Asks the server for every managed object ID and returns null on any send failure or
     * exception, and also when the list is null or empty.
     */
    public static long[] getAllMoids() {
        long[] allIDs = null;
        if ( allIDs == null || allIDs.length == 0 ) {
            NativeManagedObjectGetAllIDs cmd = new NativeManagedObjectGetAllIDs();
            try {
                ServiceNode servicenode = new ServiceNode();
                if ( ! servicenode.SendCommand(cmd))
                {
                    String msg = "Failed to send GetAllIDs command";
                    TWGRas.error(16777216, msg);
                    System.out.println(msg);
                    return null;
                }
            } catch (InterruptedException ex) {
                String msg = "Connection failed while sending GetAllIDs command";
                System.out.println(msg);
                TWGRas.error(16777216, msg);
                System.out.println(ex.getMessage());
                TWGRas.error(16777216, ex.getMessage());
                return null;
            } catch (ServiceNodeClosedException ex) {
                String msg = "ServiceNodeClosedException sending GetAllIDs command";
                System.out.println(msg);
                TWGRas.error(16777216, msg);
                System.out.println(ex.getMessage());
                TWGRas.error(16777216, ex.getMessage());
                return null;
            } catch (ServiceNodeException ex) {
                String msg = "ServiceNodeException sending GetAllIDs command";
                System.out.println(msg);
                TWGRas.error(16777216, msg);
                System.out.println(ex.getMessage());
                TWGRas.error(16777216, ex.getMessage());
                return null;
            }
            allIDs = cmd.GetAllObjectIDs();
            if ( ( allIDs == null ) ) {
                TWGRas.error(16777216, "eServiceEventGenerator, failed to get all moids");
                return null;
            } else if ( allIDs.length == 0 ) {
                TWGRas.error(16777216, "eServiceEventGenerator, no managed objects");
                return null;
            }
        }
        return allIDs;
    }

    /**
     * Returns -1 when no managed object IDs are available.
     */
    public static long getRandomMoid() {
        long moid =  -1;
        long[] allIDs = getAllMoids();

        if ( (allIDs == null) || (allIDs.length == 0) ) {
            return moid;
        }

        double random = Math.random();
        // Math.random() lies in [0,1), so truncation gives an index from 0 to length-1; with 5
        // IDs, 0.73*5 = 3.65 picks index 3.
        int mo_index = (int)(Math.random()*allIDs.length);
        moid = allIDs[mo_index];
        return moid;
    }

    public static TWGBaseEvent createRandomEvent(String type) {
        long moid = getRandomMoid();
        // The negative sentinel from getRandomMoid means no managed object could be found.
        if ( moid < 0 ) {
            return null;
        }

        ServiceNode sn;
        try {
            sn = new ServiceNode();
        } catch ( BadServiceNodeImplException ex ) {
            System.out.println("BadServiceNodeImplException creating random event");
            return null;
        } catch ( ServiceNodeClosedException ex ) {
            System.out.println("ServiceNodeClosedException creating random event");
            return null;
        } catch ( ServiceNodeException ex ) {
            System.out.println("ServiceNodeException creating random event");
            return null;
        }

        // A new service node is opened just for this lookup.
        TWGRemoteManagedObject rmo
            = TWGRemoteTaskManager.getRemoteManagedObject(sn,moid);

        return createEvent(type, rmo);
    }

    /**
     * Splits the dotted type at each dot: the first token is the family and the rest are the
     * qualifiers. For example, "A.B.C" gives family "A" and qualifiers {"B","C"}; "A" alone leaves
     * qualifiers null, and a type with no tokens leaves both null.
     */
    public static TWGBaseEvent createEvent(String type,
                                           TWGRemoteManagedObject rmo) {
        String family = null;
        String[] qualifiers =  null;
        String textTemplate = "eServiceGenerator";

        StringTokenizer tokenizer = new StringTokenizer(type, ".");
        int n = tokenizer.countTokens();
        if ( n > 0 )
            family = tokenizer.nextToken();
        if ( n > 1 ) {
            qualifiers = new String[n-1];
            for ( int i = 1; i < n; i++ ) {
                qualifiers[i-1] = tokenizer.nextToken();
            }
        }

        // The managed object's name is the one substitution variable for the template.
        String[] subVars = new String[1];
        subVars[0] = rmo.getName();

        TWGBaseEvent event
            = new TWGBaseEvent(family, qualifiers, (short) 4,
                               rmo.getMoid(), null, textTemplate,
                               locale, subVars, null, 0);

        ((TWGPartialEvent)event).setManagedObjectName(rmo.getName());

        return event;
    }

    /**
     * Defaults are one send, no delay, destination "TWGEvent" and no listener. No event is set, so
     * setEvent must be called before generate().
     */
    public eServiceBaseEventGenerator() {
        setGenId(0);
        setCount(1);
        setTiming(0);
        setEvent(null);
        setDestination("TWGEvent");
        setListener(null);
    }

    public void setGenId(int genId ) { this.genId = genId; }
    public int getGenId() { return genId; }

    public void setDestination(String destination) { this.destination = destination; }
    public void setEvent(TWGBaseEvent event) { this.event = event; }
    public TWGBaseEvent getEvent() { return event; }
    public void setTiming(int timing_msecs) { this.timing_msecs = timing_msecs; }
    public int getTiming() { return timing_msecs; }
    public void setCount(int count) { this.count = count; }
    public int getCount() { return count; }
    public void setListener(eServiceEventGeneratorListener listener) { this.listener = listener; }
    public eServiceEventGeneratorListener getListener() { return listener; }

    /**
     * Each call starts a new thread with the current settings, so calls can overlap. As a daemon,
     * the thread does not keep the JVM alive.
     */
    public void generate() {
        EventGenerator generator = new EventGenerator(genId, destination, event,
                                                       count, timing_msecs, listener);
        Thread generatorThread = new Thread(generator);
        generatorThread.setName("eServiceEventGenerator");
        generatorThread.setDaemon(true);

        if (listener == null) {
            generatorThread.start();
        } else {
            // The start and the generatorStarted callback both happen while this thread holds the
            // listener's monitor. If the listener's callbacks synchronize on the listener,
            // eventGenerated cannot run until generatorStarted has returned.
            synchronized (listener) {
                generatorThread.start();
                listener.generatorStarted(genId, this);
            }
        }
    }
}
