package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.libs.ServiceNode;

/**
 * This is an event raised by the eServiceEventPMR class
 * when a PMR is created.
 *
 * Language:         Java
 * Component:        eServiceEventPMRCreated.java
 */
public class eServiceEventPMRCreated
extends eServiceBaseEvent
implements  eServiceEventConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
    * publish new event type to Manager
    *
    * @param sn the ServiceNode to use
    */
    
     static boolean publishEventType(ServiceNode sn){
        // Publishes the type with an empty instance from the private constructor, so its text
        // template stays null and moid stays 0.
        return (new eServiceEventPMRCreated().publish(sn, true));
    }
    
    private String textTemplate;
    private long moid;

    // used only to publish the event type
    private eServiceEventPMRCreated() 
    {
        
    }

    public eServiceEventPMRCreated(TWGBaseEvent event,
        String number,
        String branchNumber,
        String countryCode){

        // For example, number 123, branch 45 and country 6 give "PMR = 123, Branch = 45, Country =
        // 6, Type = ..., Text = ...".
        textTemplate = "PMR = "+number
             + ", " + "Branch = "+branchNumber
             + ", " + "Country = "+countryCode
             + ", " + "Type = " + ((TWGPartialEvent)event).getType()
             + ", " + "Text = " + ((TWGPartialEvent)event).getText();

        // Copies the managed object id, so the created event refers to the same object as the
        // original event.
        moid = ((TWGPartialEvent)event).getManagedObjectId();
        }

    public long getMoid() {
        return moid;
    }

    public String getTextTemplate() {
        return textTemplate;
    }

    public short getSeverity() {
        return 4;
    }

    public String[] getQualifiers() {
        return EVENT_QUALIFIERS_PMR_CREATED;
    }

    public String[] getRepQualifiers() {
        return EVENT_REPQUALIFIERS_PMR_CREATED;
    }

    public String getBundleClassName() {
        return "com.ibm.eservice.gui.Language";
    }
}
