/*
 * Describes the event raised when performance data collection fails for one managed object,
 * carrying the moid and a reason text. publishEventType publishes a blank instance made by the
 * private constructor, while real events use the public constructor. The reason serves directly as
 * the text template, and the severity, qualifiers and bundle name are the same for every instance.
 */
package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.tivoli.twg.libs.ServiceNode;

public class pmCollectionFailEvent extends eServiceBaseEvent
    implements eServicePmConstants
{

    public static boolean publishEventType(ServiceNode sn)
    {
        // The blank instance has moid 0 and a null reason.
        return (new pmCollectionFailEvent()).publish(sn, true);
    }

    private pmCollectionFailEvent()
    {
    }

    public pmCollectionFailEvent(long moid, String reason)
    {
        System.out.println(String.valueOf("pmCollectionFailEvent.pmCollectionFailEvent(").concat(String.valueOf(moid)).concat(String.valueOf(",")).concat(String.valueOf(reason)).concat(String.valueOf(")")));
        this.moid = moid;
        this.reason = reason;
    }

    public long getMoid()
    {
        return moid;
    }

    public String getTextTemplate()
    {
        // The reason passed to the constructor is used unchanged as the template text.
        return reason;
    }

    public short getSeverity()
    {
        // Every instance reports severity 4, whatever the reason.
        return 4;
    }

    public String[] getQualifiers()
    {
        return EVENT_QUALIFIERS_FAIL_COLLECT;
    }

    public String[] getRepQualifiers()
    {
        return EVENT_REPQUALIFIERS_FAIL_COLLECT;
    }

    public String getBundleClassName()
    {
        return "com.ibm.eservice.gui.Language";
    }

    private static final String s_copyright = "(C) Sample Vendor 2000";
    private long moid;
    private String reason;
}
