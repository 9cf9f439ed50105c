/*
 * Wraps a management event as an object that can be queued and sent, and reacts to each stage of
 * that send. The constructor stores the event as bytes, and getEvent rebuilds the object from them
 * when needed. The queue calls enqueued, then getTransmissionData supplies the XML payload, and
 * one of transmissionComplete, transmissionFailed or transmissionAborted reports the outcome. On a
 * valid response the returned number, branch and country are stored, and the object is added to
 * the latest and log stores before a created event is raised. Each enqueue registers two log
 * removers, one per store, on the queue unless a remover of that name is already there.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.commsmgr.CommsRemoteManager;
import com.ibm.eservice.commsmgr.LogRemover;
import com.ibm.eservice.commsmgr.eServiceCommsQueue;
import com.ibm.eservice.commsmgr.eServiceCommsServer;
import com.ibm.eservice.commsmgr.eServiceCommsTransmittableObject;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.libs.IntelByteBuffer;

public class eServiceEventPMR extends eServiceCommsTransmittableObject {
    private static final String COPYRIGHT = "(C) Example Corp. 2000";

    /**
     * Used both to look up a remover on the queue and as the name the inner remover classes pass
     * to their superclass, so the lookup finds removers built here.
     */
    private static final String nameLog = "PMRLogRemover";
    private static final String nameLatest = "PMRLatestRemover";

    /**
     * Create log remover for PMR log
     */
    private void createLogRemover(eServiceCommsQueue queue) {
        // Looking the name up first keeps one remover per name per queue, even though enqueued
        // calls this for every object queued.
        LogRemover remover = LogRemover.getLogRemover(queue, nameLog);
        if (remover == null) {
            System.out.println("Creating "+nameLog+"...");
            remover = new PMRLogRemover(this);
            LogRemover.addLogRemover(queue, remover);
            System.out.println("...Created "+nameLog);
        }
    }

    /**
     * Create log remover for PMR latest log
     */
    private void createLatestRemover(eServiceCommsQueue queue) {
        LogRemover remover = LogRemover.getLogRemover(queue, nameLatest);
        if (remover == null) {
            System.out.println("Creating "+nameLatest+"...");
            remover = new PMRLatestRemover(this);
            LogRemover.addLogRemover(queue, remover);
            System.out.println("...Created "+nameLatest);
        }
    }

    /**
     * The event kept as bytes; every fresh event built in this class is decoded from this array.
     */
    private byte[] eventAsByteArray;

    private eServiceEnableManagedObject managedObject = null;
    private eServiceEnableContact contact = null;
    private eServiceEnableLocation location = null;
    private int severity;
    /**
     * Both fields are transient, so serialization does not write them; getEvent rebuilds the event
     * from eventAsByteArray, but config stays null until setConfig is called again.
     */
    private transient TWGBaseEvent event;
    private transient eServiceEventConfig config;
    /**
     * Filled only by transmissionComplete from a valid server response, so they read null before
     * that.
     */
    private String number;
    private String branchNumber;
    private String countryCode;

    private String routingCode = null;


    /**
     * Create a PMR object for an event.  Destination and processing
     * objects may be set later.
     */
    public eServiceEventPMR(TWGBaseEvent event) {
        // Only the byte form is kept and the cached event is cleared, so the first getEvent call
        // decodes it.
        IntelByteBuffer intelbytebuffer = event.toIntelByteBuffer();
        this.eventAsByteArray = intelbytebuffer.GetBuffer();
        this.event = null;
    }

    void setConfig(eServiceEventConfig config) {
        this.config = config;
    }

    public eServiceEventConfig getConfig() {
        return config;
    }

    public void setManagedObject(eServiceEnableManagedObject managedObject) {
        this.managedObject = managedObject;
    }

    public eServiceEnableManagedObject getManagedObject() {
        return managedObject;
    }

    public void setContact(eServiceEnableContact contact) {
        this.contact = contact;
    }

    public eServiceEnableContact getContact() {
        return contact;
    }

    public void setLocation(eServiceEnableLocation location) {
        this.location = location;
    }

    public eServiceEnableLocation getLocation() {
        return location;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getSeverity() {
        return severity;
    }

    public void setRoutingCode(String code) {
        this.routingCode = code;
    }

    public String getRoutingCode() {
        return routingCode;
    }

    public boolean hasRoutingCode() {
        // A null or empty code counts as absent, so setRoutingCode("") gives the same result as
        // never setting it.
        if (routingCode == null)   return false;
        if (routingCode.equals(""))   return false;
        return true;
    }

    public void enqueued(eServiceCommsQueue queue) {
        System.out.println
            (getClass().getName() +
             ".transmissionQueued " +
             ((TWGPartialEvent) getEvent()).getType() +
             " '" + ((TWGPartialEvent) getEvent()).getText() +
             "'");

        // Registration happens at enqueue time, so both stores have removers on any queue that has
        // held one of these objects.
        createLogRemover(queue);
        createLatestRemover(queue);
    }

    public void dequeued(eServiceCommsQueue queue, int reason) {
        System.out.println
            (getClass().getName() +
             ".transmissionDequeued " +
             ((TWGPartialEvent) getEvent()).getType() +
             " '" + ((TWGPartialEvent) getEvent()).getText() +
             "'");
    }

    public long getMoid() {
        // Requires setManagedObject to have been called first, because a null managed object makes
        // this call throw NullPointerException; transmit depends on it.
        return getManagedObject().getMoid();
    }

    public void transmissionComplete(String response) {
        System.out.println
            (getClass().getName() +
             ".transmissionComplete " +
             ((TWGPartialEvent) getEvent()).getType() +
             " '" + ((TWGPartialEvent) getEvent()).getText() +
             "'");

        // The response text is parsed as XML, and isValid chooses between the success path and the
        // failure path.
        eServiceEventXmlParser xmlParser = new eServiceEventXmlParser(response);
        if (xmlParser.isValid()) {
            setNumber(xmlParser.getPmrNumber());
            setBranchNumber(xmlParser.getBranchNumber());
            setCountryCode(xmlParser.getCountryCode());
            System.out.println
                ("Got pmr=" + getNumber() +
                 ", branch=" + getBranchNumber() +
                 ", country=" + getCountryCode());

            // The object goes into the latest and log stores only after its number, branch and
            // country are set, so stored entries carry those values.
            eServiceEventPMRLatest.add(this);
            eServiceEventPMRLog.add(this);
            // A separate event is decoded from the stored bytes rather than reusing the cached
            // one, and the created event is built from it.
            TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(eventAsByteArray));
            eServiceEventPMRCreated eventCreated =
                new eServiceEventPMRCreated(event,
                                            getNumber(),
                                            getBranchNumber(),
                                            getCountryCode());
            eventCreated.generate(eServiceCommsServer.getCloser());
            event.print();
        } else {
            System.out.println("Server response not successful");
            // An invalid response goes down the same path as a failed send, with 14 passed as the
            // reason.
            transmissionFailed(14);
        }
    }

    public void transmissionFailed(int reason) {
        System.out.println
            (getClass().getName() +
             ".transmissionFailed " +
             ((TWGPartialEvent) getEvent()).getType() +
             " '" + ((TWGPartialEvent) getEvent()).getText() +
             "'");
        // Raises a failed event that carries a copy of the original event but no number, branch or
        // country.
        TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(eventAsByteArray));
        eServiceEventPMRFailed eventFailed = new eServiceEventPMRFailed(event);
        eventFailed.generate(eServiceCommsServer.getCloser());
    }

    public void transmissionAborted(String reason) {
        System.out.println
            (getClass().getName() +
             ".transmissionAborted " +
             ((TWGPartialEvent) getEvent()).getType() +
             " '" + ((TWGPartialEvent) getEvent()).getText() +
             "'");
        // The reason text is not passed on; only the rebuilt event goes into the aborted event.
        TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(eventAsByteArray));
        eventPMRAborted eventTemporaryFailure = new eventPMRAborted(event);
        eventTemporaryFailure.generate(eServiceCommsServer.getCloser());
    }

    public byte[] getTransmissionData() {
        System.out.println
            (getClass().getName() +
             ".getTransmissionData " +
             ((TWGPartialEvent) getEvent()).getType() +
             " '" + ((TWGPartialEvent) getEvent()).getText() +
             "'");

        // The generator is given this object, so the payload reflects the managed object, contact,
        // location, severity and routing code set beforehand.
        eServiceEventXmlGenerator xmlGenerator = new eServiceEventXmlGenerator(this);

        String strXml = xmlGenerator.getXml();
        System.out.println("#### start XML data ####");
        System.out.println(strXml);
        System.out.println("####  end  XML data ####");

        // String.getBytes() with no argument uses the platform default charset to encode the XML.
        byte xmlBytes[] = strXml.getBytes();
        return xmlBytes;
    }

    public TWGBaseEvent getEvent() {

        // Decodes only when nothing is cached and bytes exist, so repeated calls return the same
        // instance.
        if (this.event == null && this.eventAsByteArray != null) {
            this.event = new TWGBaseEvent(new IntelByteBuffer(this.eventAsByteArray));
        }

        return this.event;
    }

    private void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
    private void setBranchNumber(String branchNumber) {
        this.branchNumber = branchNumber;
    }

    public String getBranchNumber() {
        return branchNumber;
    }
    private void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean transmit(int priority) {
        // When transmission is suspended for this object's moid, the object is reported as aborted
        // with "Blocked" and the superclass transmit is not called, so nothing is queued.
        if (CommsRemoteManager.IsPMRTransmissionSuspended(getMoid())) {
            System.out.println("Transmission is blocked for moid " + getMoid());
            transmissionAborted("Blocked");
            return false;
        }
        return super.transmit(priority);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("EventPMR[");
        buf.append("managedObject=" + managedObject);
        buf.append(", ");
        buf.append("contact=" + contact);
        buf.append(", ");
        buf.append("location=" + location);
        buf.append(", ");
        buf.append("severity=" + severity);
        buf.append(", ");
        // Prints the cached field, not getEvent(), so it shows null until the event has been
        // rebuilt.
        buf.append("event=" + event);
        buf.append(", ");
        buf.append("config=" + config);
        buf.append(", ");
        buf.append("number=" + number);
        buf.append(", ");
        buf.append("branchNumber=" + branchNumber);
        buf.append(", ");
        buf.append("countryCode=" + countryCode);
        buf.append(", ");
        buf.append("routingCode=" + routingCode);
        buf.append("]");
        return buf.toString();
    }

    /**
     * Its removeLogs passes the store of latest entries to the inherited removeLog; the pmr it
     * holds is not used in removeLogs.
     */
    static class PMRLatestRemover extends LogRemover {
        private final String COPYRIGHT = "(C) Example Corp. 2000";
        final eServiceEventPMR pmr;
        public PMRLatestRemover(eServiceEventPMR pmr) {
            super(nameLatest);
            this.pmr = pmr;
        }
        public void removeLogs() {
            removeLog(eServiceEventPMRLatest.getEventPMRLatest());
        }
    }

    /**
     * Same as PMRLatestRemover, but its removeLogs passes the full log store instead.
     */
    static class PMRLogRemover extends LogRemover {
        private final String COPYRIGHT = "(C) Example Corp. 2000";
        final eServiceEventPMR pmr;
        public PMRLogRemover(eServiceEventPMR pmr) {
            super(nameLog);
            this.pmr = pmr;
        }
        public void removeLogs() {
            removeLog(eServiceEventPMRLog.getEventPMRLog());
        }
    }
}
