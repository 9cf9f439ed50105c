/*
 * Builds alert events and sends them to an event destination, optionally many times at a fixed
 * interval on a background thread. A caller configures the generator through its setters, then
 * generate() copies those settings into a private Runnable and starts it on a daemon thread. Each
 * pass of the loop stamps the event with the send time, sends it through a ServiceNode, tells the
 * optional listener, and sleeps for whatever is left of the interval. Static helpers ask the
 * server for its event-type tree (flattened to dotted names) and its managed-object IDs, and build
 * an event aimed at one managed object.
 */
package com.ibm.eservice.base;

import com.tivoli.twg.alertmgr.EventTypeTree;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGBaseEventCommand;
import com.tivoli.twg.alertmgr.TWGGetEventTypePairsCommand;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.engine.NativeManagedObjectGetAllIDs;
import com.tivoli.twg.engine.TWGRemoteManagedObject;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class eServiceBaseEventGenerator implements eServiceBaseConstants
{
    private static final String COPYRIGHT =
	"(C) IBM Corp. 2000";

    /**
     * Holds a private copy of the generator's settings so that setter calls made after generate()
     * do not change a run already in progress.
     */
    private class EventGenerator implements Runnable
    {
	private final String COPYRIGHT =
	    "(C) IBM Corp. 2000";

	public EventGenerator(int genId, String destination,
			      TWGBaseEvent event, int count, int timing_msecs,
			      eServiceEventGeneratorListener listener)
	{
	    setDestination(destination);
	    setEvent(event);
	    setCount(count);
	    setTiming(timing_msecs);
	    setListener(listener);
	    setGenId(genId);
	}

	private void setGenId(int genId)
	{
	    this.genId = genId;
	}
	private void setListener(eServiceEventGeneratorListener listener)
	{
	    this.listener = listener;
	}
	private void setDestination(String destination)
	{
	    this.destination = destination;
	}
	private void setEvent(TWGBaseEvent event)
	{
	    this.event = event;
	}
	private void setCount(int count)
	{
	    this.count = count;
	}
	private void setTiming(int timing_msecs)
	{
	    this.timing_msecs = timing_msecs;
	}

	/**
	 * Sends one event and returns true only when SendCommand succeeds and the command's return
	 * code is 0; every exception is logged and turned into false.
	 */
	private boolean sendEvent(TWGBaseEvent event)
	{
	    boolean bSuccess = false;

	    try {

		// first time in then allocate the serviceNode for
		// subsequent events

		if (serviceNode == null)
		{
		    // Created on the first send and reused for every later iteration of the same run.
		    serviceNode = new ServiceNode();
		}

		// Set on every send, since the same event object is sent again on each iteration.
		event.setSenderUniqueId(ServiceNode.LocalUniqueID());

		TWGBaseEventCommand eventCommand = new TWGBaseEventCommand(event);

		eventCommand.SetDestinationAddress(destination);
		boolean bSent = serviceNode.SendCommand(eventCommand);

		String msg;

		if (bSent && eventCommand.ReturnCode() == 0)
		{
		    bSuccess = true;
		    msg = "Sending event command";
		}
		else 
		{
		    msg = "Could not send event command, rc="+
			eventCommand.ReturnCode();
		}

		TWGRas.error(16777216, msg);
		System.out.println(msg);

	    }
	    catch (InterruptedException ex) {
		String msg = "Connection failed while sending event command";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		System.out.println(ex.getMessage());
		TWGRas.error(16777216, ex.getMessage());
	    }
	    catch (ServiceNodeClosedException ex) {
		String msg = "ServiceNodeClosedException sending event command";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		System.out.println(ex.getMessage());
		TWGRas.error(16777216, ex.getMessage());
	    }
	    catch (ServiceNodeException ex) {
		String msg = "ServiceNodeException sending event command";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		System.out.println(ex.getMessage());
		TWGRas.error(16777216, ex.getMessage());
	    }
	    return bSuccess;
	}

	// send the event at the given interval for the number of iterations
	// required

	public void run()
	{
	    // Read once before the loop so each tag is added to the original text: "eServiceGenerator"
	    // becomes "eServiceGenerator gen#1", then "eServiceGenerator gen#2", not
	    // "eServiceGenerator gen#1 gen#2". The event must be a TWGPartialEvent and must not be
	    // null.
	    String textTemplate = ((TWGPartialEvent) event).getTextTemplate();

	    for (int i=0; i<count; i++)
	    {
		long preSendMillis;
		long postSendMillis;

		preSendMillis = System.currentTimeMillis();

		// setup so that when we have more than one we know which
		// one this is

		if (count > 1)
		{
		    ((TWGPartialEvent) event).
			setTextTemplate(textTemplate+" gen#"+(i+1));
		}
		((TWGPartialEvent) event).setDate(preSendMillis);

		// The listener is only told about successful sends, and the index it gets starts at 0.
		if (sendEvent(event) && listener != null)
		{
		    listener.eventGenerated(genId, event, i);
		}

		// if we are asked to wait then do it, if sending the event
		// took longer than the requested wait time do not wait

		postSendMillis = System.currentTimeMillis();

		// Only the rest of the interval is slept: with timing 1000 ms and a send taking 300 ms it
		// sleeps 700 ms; if the send took 1200 ms it does not sleep at all. A timing of 0 never
		// sleeps.
		if (timing_msecs > (postSendMillis - preSendMillis))
		{
		    try {
			Thread.currentThread().sleep(timing_msecs -
						     (postSendMillis -
						      preSendMillis));
		    }
		    catch (InterruptedException interruptedException) {
			TWGRas.error(16777216,
				     "eServiceEvent generator interrupted");
			// An interrupt ends the run early, but eventsAllGenerated is still called below.
			break;
		    }
		}
	    }
	    if (listener != null)
	    {
		listener.eventsAllGenerated(genId);
	    }
	}
	// List of event qualifiers
	private final String [] QUALIFIERS =
	{
	    "Test",
	    "Action"
	};

	private String destination;
	private TWGBaseEvent event;
	private int count;
	private int timing_msecs;
	private ServiceNode serviceNode;
	private eServiceEventGeneratorListener listener;
	private int genId;
    }

    /**
     * Walks the type tree depth first and adds one dotted name for each leaf. For example, a root
     * child "A" with children "B" and "C" gives "A.B" and "A.C". If the root itself has no
     * children, one empty name is added.
     */
    private static void addTypeChildren(Vector eventTypes,
					EventTypeTree eventTypeTree,
					String[] prev_path)
    {
	String [] children = eventTypeTree.getChildren(prev_path);

	if (children == null || children.length == 0)
	{
	    String s = new String();
	    if (prev_path != null) 
	    {
		for (int j=0; j<prev_path.length; j++) 
		{
		    if (j > 0) 
		    {
			s += ".";
		    }
		    s += prev_path[j];
		}
	    }
	    eventTypes.addElement(s);
	    return;
	}

	int next_path_len = 1;

	if (prev_path != null)
	{
	    next_path_len = prev_path.length + 1;
	}

	// One array serves all the siblings at this depth. Its last slot is overwritten for each
	// child, while deeper calls build their own longer arrays, so the shared prefix stays intact.
	String[] next_path = new String[next_path_len];

	if (prev_path != null)
	{
	    for (int i=0 ; i<prev_path.length ; i++)
	    {
		next_path[i] = prev_path[i];
	    }
	}
	
	for (int i=0; i<children.length; i++) 
	{
	    next_path[next_path.length - 1] = children[i];
	    addTypeChildren(eventTypes, eventTypeTree, next_path);
	}
    }

    /**
     * Returns null when the command cannot be sent, throws, comes back with a nonzero return code,
     * or yields no types. Otherwise it returns the leaf types in tree order.
     */
    public static String[] getAllEventTypes()
    {
	TWGGetEventTypePairsCommand command = new
	    TWGGetEventTypePairsCommand(0L, locale);

	try {
	    ServiceNode servicenode = new ServiceNode();
	    if (servicenode.SendCommand(command))
	    {
		//ok
	    }
	    else
	    {
		String msg = "Failed to send GetAllIDs command";
		TWGRas.error(16777216, msg);
		System.out.println(msg);
		return null;
	    }
	}
	catch (ServiceNodeException ex) {
	    String msg = "ServiceNodeException sending GetAllEventTypes command";
	    System.out.println(msg);
	    TWGRas.error(16777216, msg);
	    System.out.println(ex.getMessage());
	    TWGRas.error(16777216, ex.getMessage());
	    return null;
	}
	catch (InterruptedException ex) {
	    String msg = "Connection failed sending GetAllEventTypes command";
	    System.out.println(msg);
	    TWGRas.error(16777216, msg);
	    System.out.println(ex.getMessage());
	    TWGRas.error(16777216, ex.getMessage());
	    return null;
	}

	// The return code is logged in hex.
	if (command.ReturnCode() != 0L)
	{
	    String msg = "GetAllEventTypes command return code " +
		Long.toHexString(command.ReturnCode());
	    TWGRas.error(16777216, msg);
	    System.out.println(msg);
	    return null;
	}

	EventTypeTree eventTypeTree = command.getTypes();
	Vector eventTypes = new Vector();

	addTypeChildren(eventTypes, eventTypeTree, null);

	if (eventTypes.size() == 0)
	{
	    return null;
	}

	String[] types = new String[eventTypes.size()];

	for (int i=0; i<eventTypes.size(); i++)
	{
	    types[i] = (String) eventTypes.elementAt(i);
	}

	return types;
    }

    /**
     * Asks the server for every managed-object ID. It returns null on a send failure, an
     * exception, a null list or an empty list, so callers only ever get a non-empty array or null.
     */
    public static long[] getAllMoids()
    {
	long[] allIDs = null;

	if (allIDs == null || allIDs.length == 0)
	{
	    NativeManagedObjectGetAllIDs cmd =
		new NativeManagedObjectGetAllIDs();

	    try {
		ServiceNode servicenode = new ServiceNode();
		if (servicenode.SendCommand(cmd))
		{
		    //ok
		}
		else 
		{
		    String msg = "Failed to send GetAllIDs command";
		    TWGRas.error(16777216, msg);
		    System.out.println(msg);
		    return null;
		}
	    }
		catch (InterruptedException ex) {
		String msg = "Connection failed while sending GetAllIDs command";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		System.out.println(ex.getMessage());
		TWGRas.error(16777216, ex.getMessage());
		return null;
	    }
	    catch (ServiceNodeClosedException ex) {
		String msg = "ServiceNodeClosedException sending GetAllIDs command";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		System.out.println(ex.getMessage());
		TWGRas.error(16777216, ex.getMessage());
		return null;
	    }
	    catch (ServiceNodeException ex) {
		String msg = "ServiceNodeException sending GetAllIDs command";
		System.out.println(msg);
		TWGRas.error(16777216, msg);
		System.out.println(ex.getMessage());
		TWGRas.error(16777216, ex.getMessage());
		return null;
	    }

	    allIDs = cmd.GetAllObjectIDs();
	    if (allIDs == null)
	    {
		TWGRas.error(16777216,
			     "eServiceEventGenerator, failed to get all moids");
		return null;
	    }
	    if (allIDs.length == 0)
	    {
		TWGRas.error(16777216,
			     "eServiceEventGenerator, no managed objects");
		return null;
	    }
	}

	return allIDs;
    }

    /**
     * Splits the dotted type into a family and qualifiers: "A.B.C" gives family "A" and qualifiers
     * {"B","C"}; "A" gives qualifiers null; an empty type leaves the family null too. rmo must not
     * be null, because its name and moid are read directly.
     */
    public static TWGBaseEvent createEvent(String type,
					   TWGRemoteManagedObject rmo)
    {
	String textTemplate = "eServiceGenerator";

	StringTokenizer tokenizer = new StringTokenizer(type, ".");

	int n = tokenizer.countTokens();
	String family = null;
	String[] qualifiers = null;

	if (n > 0) 
	{
	    family = tokenizer.nextToken();
	}

	if (n > 1) 
	{
	    qualifiers = new String[n - 1];
	    for (int i = 1; i < n; i++) 
	    {
		qualifiers[i - 1] = tokenizer.nextToken();
	    }
	}

	String[] subVars = new String[1];
	// The object's name is the single substitution variable for the text template, and it is also
	// set as the managed-object name below.
	subVars[0] = rmo.getName();

	TWGBaseEvent event =
	    new TWGBaseEvent(family, qualifiers, (short) 4, rmo.getMoid(),
			     null, textTemplate, locale, subVars, null, 0);

	((TWGPartialEvent) event).setManagedObjectName(rmo.getName());

	return event;
    }

    /**
     * Queries the server again on every call and returns -1 when there are no IDs. The index is
     * floor(random × length): with 5 IDs and a random value of 0.73 it picks 3.65, which truncates
     * to 3, so it always falls in 0..length-1.
     */
    public static long getRandomMoid()
    {
	long [] allMoids = getAllMoids();

	if (allMoids == null || allMoids.length==0)
	{
	    return -1;
	}
	
	double i = Math.random();

	int mo_index = (int) (Math.random() * allMoids.length);

	long moid = allMoids[mo_index];

	return moid;
    }

    /**
     * Returns null when no managed object is available or a ServiceNode cannot be created;
     * otherwise it builds the event through createEvent for that object.
     */
    public static TWGBaseEvent createRandomEvent(String type)
    {
	long moid = getRandomMoid();

	if (moid < 0)
	{
	    return null;
	}

	ServiceNode sn;

	try {
	    sn = new ServiceNode();
	}
	catch (BadServiceNodeImplException ex) {
	    System.out.println(
		"BadServiceNodeImplException creating random event");
	    return null;
	}
	catch (ServiceNodeClosedException ex) {
	    System.out.println(
		"ServiceNodeClosedException creating random event");
	    return null;
	}
	catch (ServiceNodeException ex) {
	    System.out.println("ServiceNodeException creating random event");
	    return null;
	}

	TWGRemoteManagedObject rmo =
	    TWGRemoteTaskManager.getRemoteManagedObject(sn, moid);

	return createEvent(type, rmo);
    }

    /**
     * Defaults to one event, no delay, destination "TWGEvent", and no listener. An event must be
     * set before generate(), because the run reads its text template straight away.
     */
    public eServiceBaseEventGenerator()
    {
	setGenId(0);
	setCount(1);
	setTiming(0);
	setEvent(null);
	setDestination("TWGEvent");
	setListener(null);
    }

    public void setGenId(int genId)
    {
	this.genId = genId;
    }
    public int getGenId()
    {
	return genId;
    }
    public void setDestination(String destination)
    {
	this.destination = destination;
    }
    public void setEvent(TWGBaseEvent event)
    {
	this.event = event;
    }
    public TWGBaseEvent getEvent()
    {
	return event;
    }
    public void setTiming(int timing_msecs)
    {
	this.timing_msecs = timing_msecs;
    }
    public int getTiming()
    {
	return timing_msecs;
    }
    public void setCount(int count)
    {
	this.count = count;
    }
    public int getCount()
    {
	return count;
    }
    public void setListener(eServiceEventGeneratorListener listener)
    {
	this.listener = listener;
    }
    public eServiceEventGeneratorListener getListener()
    {
	return listener;
    }

    /**
     * Each call starts a new independent thread that uses the settings as they stand at this
     * moment. The thread is a daemon, so it does not keep the JVM alive.
     */
    public void generate()
    {
	EventGenerator generator =
	    new EventGenerator(genId, destination, event, count, timing_msecs,
			       listener);

	Thread generatorThread = new Thread(generator);
	generatorThread.setName("eServiceEventGenerator");
	generatorThread.setDaemon(true);
	if (listener == null)
	{
	    generatorThread.start();
	}
	else
	{
	    // Starting the thread and calling generatorStarted both happen while holding the
	    // listener's monitor, so other code that synchronizes on the same listener sees the two as
	    // one step.
	    synchronized(listener)
	    {
		generatorThread.start();
		listener.generatorStarted(genId, this);
	    }
	}
    }

    private int genId;
    private String destination;
    private TWGBaseEvent event;
    private int count;
    private int timing_msecs;
    /**
     * Taken once when the class loads, and used both for the type query and for every event
     * created.
     */
    private static final Locale locale = Locale.getDefault();
    private eServiceEventGeneratorListener listener;
}
