package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.libs.ServiceNode;

/**
 * Class for an event which contains information on a
 * PMR which failed to open.
 */
public class eServiceEventPMRFailed extends eServiceBaseEvent
									implements eServiceEventConstants {
	private static final String COPYRIGHT			= "(C) Example Systems 2000";


	private String textTemplate;
	private long moid;

/* ---------------------------------------------------------------------- */
/* 
 * publishEventType
 */
static boolean publishEventType( ServiceNode sn ) {
	return (new eServiceEventPMRFailed()).publish( sn, true );
}

/* ---------------------------------------------------------------------- */
/* 
 * Constructors
 */
private eServiceEventPMRFailed() {
}
/* ---------------------------------------------------------------------- */
/* 
 * constructor which creates the event
 */
public eServiceEventPMRFailed( TWGBaseEvent event ) {
	
	// create the text comprising the template and variable parts
	textTemplate = "Type = " + ((TWGPartialEvent) event).getType()
							+ ", "
						+ "Text = " 
							+ ((TWGPartialEvent) event).getText();
	
	moid = ((TWGPartialEvent) event).getManagedObjectId();
}

/** 
 * Get the moid for this event
 * @return moid for this 
 */
public long getMoid()
                                { return moid; }



/* ---------------------------------------------------------------------- */
/* 
 * Override functions inherited from eServiceBaseEvent which allow
 * this class to define the static values
 */
public String getTextTemplate() {
	return textTemplate;
}

public short getSeverity() {
	return 3;
}

public String [] getQualifiers() {
	return EVENT_QUALIFIERS_PMR_FAILED;
}

public String [] getRepQualifiers() {
	return EVENT_REPQUALIFIERS_PMR_FAILED;
}

public String getBundleClassName() {
	return "com.ibm.eservice.gui.Language";
}


}
