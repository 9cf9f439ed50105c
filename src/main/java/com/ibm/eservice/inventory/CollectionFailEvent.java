package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.tivoli.twg.libs.ServiceNode;

/**
 * The CollectionFailEvent class is a derived class of the eServiceBaseEvent
 * Class meant to encapsulate behavior communicating a CollectionFail
 * Event.
 * 
 * @see com.ibm.eservice.base.eServiceBaseEvent
 * 
 */

public class CollectionFailEvent extends eServiceBaseEvent
implements eServiceInventoryConstants
{
	/** copyright notice */
	private final static String COPYRIGHT =
		"(C) Example Corp. 2000";

	/** managed object id */
	private long moid;
	/** the reason event occurred */
	private String reason;

	/**
	 * Static publish function to publish the event type
	 */
	static boolean publishEventType(ServiceNode serviceNode)
	{
		// A blank instance, with moid 0 and a null reason, is enough to publish the event type.
		return new CollectionFailEvent().publish(serviceNode, true);
	}

	/** private constructor  - use public constructor instead. */
	private CollectionFailEvent()
	{
		super();
	}

	/** 
	 * Constructor.
	 * @param moid The ID of the affected machine
	 * @param reason The reason event occurred
	 */
	public CollectionFailEvent(	long moid, String reason)
	{
		this.moid = moid;
		this.reason = reason;
	}

	/**
	 * Accessor for the Moid of the affected machine
	 */
	public long getMoid()
	{
		return moid;
	}

	/**
	 * Accessor for the reason why this event occurred
	 */
	public String getTextTemplate()
	{
		// The reason given to the constructor serves as the template; it is null on the
		// type-publishing instance.
		return reason;
	}

	/**
	 * Every collection failure reports the same fixed severity.
	 */
	public short getSeverity()
	{
		return 3;
	}

	/**
	 * Array of strings used in conjunction with the text template
	 */
	public String[] getQualifiers()
	{
		return EVENT_QUALIFIERS_FAIL_COLLECT;
	}

	/**
	 * Array of strings used to determine the position of the qualifiers in the message text.
	 */
	public String[] getRepQualifiers()
	{
		return EVENT_REPQUALIFIERS_FAIL_COLLECT;
	}

	/**
	 * String indicating class name of resource bundle containing message resources.
	 */
	public String getBundleClassName()
	{
		// The bundle is named by a string, so moving or renaming Language is not caught at compile
		// time.
		return "com.ibm.eservice.gui.Language";
	}
}
