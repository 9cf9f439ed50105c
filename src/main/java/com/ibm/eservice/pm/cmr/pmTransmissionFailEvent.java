package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.ServiceNode;

/**
 * Indicates that PM was unable to transmit data from this device. The reason
 * text describes the failure.
 * 
 * @see com.ibm.eservice.base.eServiceBaseEvent
 */
public class pmTransmissionFailEvent extends eServiceBaseEvent implements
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
		return (new pmTransmissionFailEvent()).publish(sn, true);
	}

	/**
	 * To be used for publishing this event type only.
	 */
	private pmTransmissionFailEvent() {
		super();
	}

	/**
	 * Creates a transmission failure event for the given device and reason.
	 */
	public pmTransmissionFailEvent(long moid, String reason) {
		super();

		this.moid = moid;
		this.reason = reason;
	}

	public long getMoid() {
		return moid;
	}

	/**
	 * The caller's reason text is passed through as the message template, unchanged.
	 */
	public String getTextTemplate() {
		return reason;
	}

	public short getSeverity() {
		// Transmission failure uses severity 3. Collection failure and transmission success use 4.
		return 3;
	}

	public String[] getQualifiers() {
		return eServicePmConstants.EVENT_QUALIFIERS_FAIL_TRANSMIT;
	}

	public String[] getRepQualifiers() {
		return eServicePmConstants.EVENT_REPQUALIFIERS_FAIL_TRANSMIT;
	}

	/**
	 * Message text for this event is resolved from this bundle class.
	 */
	public String getBundleClassName() {
		return "com.ibm.eservice.gui.Language";
	}
}
