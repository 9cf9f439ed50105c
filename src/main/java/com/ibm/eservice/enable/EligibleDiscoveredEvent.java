package com.ibm.eservice.enable;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.gui.Language;
import com.tivoli.twg.libs.ServiceNode;

/********************************************************************
 * <br>
 * <br>
 * CLASS
 * EligibleDiscoveredEvent
 * <br>
 * <br>
 * DESCRIPTION
 * Event representing the discovery of an eligible machine object.
 *
********************************************************************/

public class EligibleDiscoveredEvent
    extends eServiceBaseEvent
    implements eServiceEnableConstants
{
    private static final String COPYRIGHT =
        "(C) Example Vendor 2000";

    /**
     * moid of eligible machine
     */
    private long moid;

    /**
     * Factory method for creating & publishing this event
     * @param   sn  reference to eService service node
     * @return      true if creation successful
     */
    static boolean publishEventType(ServiceNode sn)
    {
        // The private no-arg instance exists only to publish the event type; its moid stays 0.
        EligibleDiscoveredEvent evt = new EligibleDiscoveredEvent();
        return evt.publish(sn, true);
    }

    /**
     * Constructs an EligibleDiscoveredEvent.
     */
    private EligibleDiscoveredEvent()
    {
    }

    /**
     * Constructs an EligibleDiscoveredEvent with the given values.
     * @param   moid                moid of eligible machine
     */
    public EligibleDiscoveredEvent(long moid)
    { 
        this.moid = moid;
    }


    /**
     * returns the moid
     * @return  moid of eligible machine
     */
    public long getMoid()
    {
        return moid;
    }

    public String getTextTemplate()
    {
        // The pattern is returned unformatted, so the moid is never substituted into the text.
        String pattern = Language.
           getResource("EligibleDiscoveredEvent.GetTextTemplate");

        return pattern;
    }

    public short getSeverity()
    {
        return 4;
    }

    public String[] getQualifiers()
    {
        return eServiceEnableConstants.EVENT_QUALIFIERS_ELIGIBLE_DISCOVERED;
    }

    public String[] getRepQualifiers()
    {
        return eServiceEnableConstants.EVENT_REPQUALIFIERS_ELIGIBLE_DISCOVERED;
    }

    public String getBundleClassName()
    {
        // Must name the same bundle the text template is read from.
        return "com.ibm.eservice.gui.Language";
    }


}
