package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.tivoli.twg.libs.ServiceNode;

/**
 * Class for a test event for a managed object,
 * with an empty text template.
 */
public class eServiceEventPMRTest extends eServiceBaseEvent
									implements eServiceEventConstants {
	private static final String COPYRIGHT			= "(C) Example Systems 2000";


	private String textTemplate;
	private long moid;

/* ---------------------------------------------------------------------- */
/* 
 * publishEventType
 */
static boolean publishEventType( ServiceNode sn ) {
	return (new eServiceEventPMRTest()).publish( sn, true );
}

/* ---------------------------------------------------------------------- */
/* 
 * Constructors
 */
private eServiceEventPMRTest() {
}
/* ---------------------------------------------------------------------- */
/* 
 * constructor which creates the event
 */
public eServiceEventPMRTest( long moid ) {
	
	// create the text comprising the template and variable parts
	textTemplate = "";
	
	
	this.moid = moid;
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
	return 4;
}

public String [] getQualifiers() {
	return EVENT_QUALIFIERS_PMR_TEST;
}

public String [] getRepQualifiers() {
	return EVENT_REPQUALIFIERS_PMR_TEST;
}

public String getBundleClassName() {
	return "com.ibm.eservice.gui.Language";
}


}
