package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.ServiceNode;

/**
 * Indicates that transmission of data from this device has succeeded.
 * 
 * @see com.ibm.eservice.base.eServiceBaseEvent
 */
public class pmTransmissionOkEvent extends eServiceBaseEvent implements
		eServicePmConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	private long moid;

	private String reason;

	/**
	 * Static creator used to publish this event type.
	 * 
	 * @param sn
	 *            The <code>ServiceNode</code> with which to publish the event.
	 * @return A boolean indicating success or failure for the publish().
	 */
	public static boolean publishEventType(ServiceNode sn) {
		// A blank instance with no MOID or reason is built only to register the event type with
		// the service node.
		return (new pmTransmissionOkEvent()).publish(sn, true);
	}

	/**
	 * To be used for publishing this event type only.
	 */
	private pmTransmissionOkEvent() {
		super();
	}

	/**
	 * Creates a transmission success event for the given device and reason.
	 */
	public pmTransmissionOkEvent(long moid, String reason) {
		super();

		this.moid = moid;
		this.reason = reason;
	}

	public long getMoid() {
		return moid;
	}

	public String getTextTemplate() {
		// The caller's reason text is used as the message template, even for a success event.
		return reason;
	}

	public short getSeverity() {
		// Severity 4, the same as collection failure. Transmission failure uses 3.
		return 4;
	}

	public String[] getQualifiers() {
		return eServicePmConstants.EVENT_QUALIFIERS_OK;
	}

	public String[] getRepQualifiers() {
		return eServicePmConstants.EVENT_REPQUALIFIERS_OK;
	}

	/**
	 * Message text for this event is resolved from this bundle class.
	 */
	public String getBundleClassName() {
		return "com.ibm.eservice.gui.Language";
	}
}
