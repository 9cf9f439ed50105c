package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.gui.Language;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.libs.ServiceNode;

/**
		Event raised when a PMR is aborted.
*/
public class eventPMRAborted
	extends eServiceBaseEvent
	implements eServiceEventConstants	
{

    private static final String COPYRIGHT = "(C) Example Corp. 2000";

	/**
			Publish this event type on the given service node
	*/
	static boolean publishEventType(ServiceNode sn) {
		// Publishes the type through a throwaway instance made by the private constructor, whose
		// substitution variables stay null.
		return new eventPMRAborted().publish(sn, true);
	}

	/**
			Default Constructor, private since it is only used
			to publish the event type.
	*/
	private eventPMRAborted() {
		super();
		return;
	}


	/**
			Alternative Constructor

			@param baseEvent			this may safely be cast
										to TWGPartialEvent
	*/
	public eventPMRAborted(TWGBaseEvent baseEvent) {

		super();

		// baseEvent must be a TWGPartialEvent; only its moid, type and text are kept.
		moid = ((TWGPartialEvent) baseEvent).getManagedObjectId();

		// The String copy constructor throws on null, so the source event's type and text must
		// both be non-null.
		subVars[0] = new String(
			((TWGPartialEvent) baseEvent).getType()
		);
		subVars[1] = new String(
			((TWGPartialEvent) baseEvent).getText()
		);

		 			/*
		 					Specify the text for this event
					*/
       ((TWGPartialEvent) getTWGBaseEvent())
       		.setTextKeywordAndBundleName("PMR.Aborted", "com.ibm.eservice.gui.Language");

		 return;
	} //		eventPMRAborted(NLSBaseEvent baseEvent)


	public long getMoid() {
		return moid;
	}

	/**
			Return the text template corresponding to this event.

			@return					- java.lang.String text template
	*/
    public String getTextTemplate() {
    	// Same key as the keyword set on the TWG event in the constructor; the two must match.
    	return Language.getResource("PMR.Aborted");
	}

	/**
			Return the substitution variables for the text template

			@return					array of Object
									[0] - type of the source event
									[1] - text of the source event
	*/
	public Object[] getSubVars () {
		return subVars;
	}


	/**
			Return the severity value for this event
			@return					- short severity
	*/
	public short getSeverity() {
		// Every aborted-PMR event reports the fixed severity 3.
		return 3;
	}

	/**
			Return the qualifiers naming this event

			@return 				EVENT_QUALIFIERS_PMR_ABORTED
	*/
	public String[] getQualifiers() {
		return eServiceEventConstants.EVENT_QUALIFIERS_PMR_ABORTED;
	}

	public String[] getRepQualifiers() {
		return eServiceEventConstants.EVENT_REPQUALIFIERS_PMR_ABORTED;

	}
    
    public String getBundleClassName(){
            // Must name the bundle passed to setTextKeywordAndBundleName so the keyword resolves.
            return "com.ibm.eservice.gui.Language";
    }

	private long moid;
	
	/**
	 * Slot 0 holds the source event type and slot 1 its text, matching getSubVars.
	 */
	private Object[] subVars = { null, null };

} // end of			class eventPMRAborted
