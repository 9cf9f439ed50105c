package com.ibm.eservice.base;

import com.ibm.eservice.gui.Language;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPublishCommand;
import com.tivoli.twg.alertmgr.TWGPublishEventType;
import com.tivoli.twg.alertmgr.TWGPublishException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.log.TWGRas;

import java.util.Locale;
import java.util.Vector;

/**
 * Base class for eService events.  Provides conventions for mapping eService event fields
 * to standard TWG event fields, and handles publishing and generating the events.
 *
 */
public abstract class eServiceBaseEvent {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	/** Gets the severity of this event */
	public abstract short getSeverity();

	/** Gets the machine object ID (MOID) of this event */
	public abstract long getMoid();

	/** Gets the event subcateogry qualifiers */
	public abstract String[] getQualifiers();
	
	/** Gets the event repetition qualifiers */
	public abstract String[] getRepQualifiers();
	
	/** 
	 * Gets the event word family. Defaults to the eService event family resource.
	 * Override this method to get an event specific value.
	 */
	public String getFamily() { return Language.getResource("EVENT_FAMILY"); }

	/** Gets the qualified java class name of the resouce bundle containing the event text */
	public abstract String getBundleClassName();
	
	/**
	 * Gets the event text template.
	 */
	public abstract String getTextTemplate();
	
	/** Gets the substitution variables for the event text template. May return null.*/
	public Object[] getSubVars() { return null; }

	/** Is this event published */
	public boolean isPublished() { return (publishedClassNames != null && publishedClassNames.contains(getClass().getName())); }

	/** Mark this event as published */
	public void setPublished() 
	{ 
		String s = getClass().getName();
		
		synchronized (eServiceBaseEvent.class) {
			if(publishedClassNames == null)
				publishedClassNames = new Vector ();
			
			if (!publishedClassNames.contains(s))
				publishedClassNames.addElement(s);
		}
		
		System.out.println("Published " + s);
	}

	/** Publish this event. The class of the object implementing the eService event needs
	 * 		not be re-published if already  published. 
     * @param serviceNode    The ServiceNode to use for publishing the event.
     * @param sync           If false, handle the publishing asynchronously.
     * @return true if the publish command was sent asynchronously; otherwise whether the event is published. 
	 */
	public boolean publish(ServiceNode serviceNode, boolean sync)
	{
		boolean rc = false;
        if (!isPublished() && serviceNode != null) {
			try
			{
	            Command command = getPublishCommand();
	            if (command != null) {
					if (!sync) {
						command.setCommandCompleteListener(new CommandCompleteListener() {
							public void CommandComplete(Command command) {
								if (command.ReturnCode() == 0)
									setPublished();
							}
						});
						serviceNode.SendAsynchCommand(command);	
						return true;
					} else {
						rc = serviceNode.SendCommand(command);
						if (rc) {
							setPublished();
						}
					}
	            }
			}
			catch (Exception ex)
			{
				System.out.println(ex.getMessage());
				ex.printStackTrace();
				TWGRas.error(16777216, "eServiceBaseEvent, publishEvent exception", ex);
			}
        }
		return isPublished();
	}

	/** Publish this event. */
	public boolean publish() {
		ServiceNode sNode = null;
		try  {
			sNode = new ServiceNode();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			TWGRas.error(16777216, "eServiceBaseEvent, publishEvent exception", e);
			return false;
		}
		return publish(sNode, false);
	}
	
	/** Creates a TWGPublishCommand to register this event */
	public TWGPublishCommand getPublishCommand() 
	{
		try {
			TWGPublishEventType eventType = new TWGPublishEventType(getFamily(),
				getQualifiers(),
				1,
				getRepQualifiers(),
				getBundleClassName(),
				0);	
				
				return new TWGPublishCommand (eventType);

		} catch (TWGPublishException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			TWGRas.error(16777216, "eServiceBaseEvent.Initialize: exception!", e);
			return null;
		}
	}

	/**
	 * Generates this event without any notification on return
	 */
	public void generate() { generate(null); }
	
	/**
	 * Generates this event. Activates the given listener on return.
	 */
	public void generate(eServiceEventGeneratorListener listener)
	{
		if (publish())
		{
			TWGBaseEvent baseEvent = getTWGBaseEvent();
			if (baseEvent != null)
			{
				eServiceBaseEventGenerator generator =
					new eServiceBaseEventGenerator();
				
				generator.setEvent(baseEvent);
				generator.setListener(listener);
				
				generator.generate();
			}
		}
	}
	
	/**
	 * Creates a handy TWGBaseEvent by calling all the overridable eServiceBaseEvent methods.
	 */
	public TWGBaseEvent createTWGBaseEvent()
	{
			byte clusterID[] = null;
			try {
					clusterID = ServiceNode.LocalUniqueID();
			} catch (Exception XE) {} // just use null if we can't get it
			
			twgEvent = new TWGBaseEvent (
					getFamily(), 
					getQualifiers(), 
					getSeverity(), 
					getMoid(), 
					clusterID, 
					getTextTemplate(), 
					LOCALE, 
					getSubVars(), 
					null,
					0);

			return twgEvent;
	}
	
	/**
	 * Get the TWGBaseEvent associated with this eServiceBaseEvent creating on demand
	 * if needed. Will not recreated once created.
	 */
	public TWGBaseEvent getTWGBaseEvent()
	{
		if (twgEvent == null) twgEvent = createTWGBaseEvent();
		return twgEvent;
	}
	
	/**
	 * Sets the TWGBaseEvent associated with this eServiceBaseEvent to this TWGBaseEvent.
	 */
	public void setTWGBaseEvent(TWGBaseEvent baseEvent)
	{
		twgEvent = baseEvent;
	}
	
	public    static final Locale LOCALE = Locale.getDefault();
	private   static Vector            publishedClassNames;// of String
	
	private   TWGBaseEvent  twgEvent; 
}
