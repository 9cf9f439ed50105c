package com.ibm.eservice.event;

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

/**
 * This eServiceEventPMR is an eServiceCommsTransmittableObject.
 * It contains an event as the payload. The getTransmissionData()
 * of this class uses eServiceEventXmlGenerator to
 * turn itself into XML.
 * <br>
 * The response from the server is parsed using the
 * eServiceEventXmlParser to confirm that the PMR was created.
 * <br>
 * When the PMR is created successfully, we create
 * an eServiceEventPMRCreated event and generate it.
 *
 * Language:         Java
 * Component:        eServiceEventPMR.java
 */
public class eServiceEventPMR
extends eServiceCommsTransmittableObject {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    private static final String nameLog = "PMRLogRemover";
    private static final String nameLatest = "PMRLatestRemover";
    
    /**
     * Only one remover per name is registered on each queue; it keeps a reference to the PMR that
     * first created it.
     */
    private void createLogRemover(eServiceCommsQueue queue) {
        LogRemover remover = LogRemover.getLogRemover(queue, nameLog);
        if (remover == null) {
            System.out.println("Creating "+nameLog+"...");
            remover = new PMRLogRemover(this);
            LogRemover.addLogRemover(queue, remover);
            System.out.println("...Created "+nameLog);
        }
    }

    private void createLatestRemover(eServiceCommsQueue queue) {
        LogRemover remover = LogRemover.getLogRemover(queue, nameLatest);
        if (remover == null) {
            System.out.println("Creating "+nameLatest+"...");
            remover = new PMRLatestRemover(this);
            LogRemover.addLogRemover(queue, remover);
            System.out.println("...Created "+nameLatest);
        }
    }

    private byte[] eventAsByteArray;

    // customer details
    private eServiceEnableManagedObject managedObject = null;
    private eServiceEnableContact contact = null;
    private eServiceEnableLocation location = null;
    
    /**
     * Transient, so it is not serialized. The bytes field survives, and getEvent rebuilds the
     * event from it.
     */
    private transient TWGBaseEvent event;
    private String number;
    private String branchNumber;
    private String countryCode;


    /**
     * Create a PMR and keep the event around with us
     * as a byte array.
     *
     * @param event the event
     */
    public eServiceEventPMR(TWGBaseEvent event) {
        // Only the serialized bytes are kept; the event object is rebuilt on demand by getEvent.
        IntelByteBuffer buffer = event.toIntelByteBuffer();
        eventAsByteArray = buffer.GetBuffer();
        this.event = null;
    }

    // customer details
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
    
    /**
     * Called when enqueued into the comms queue. Makes sure the
     * log removers for the PMR log and latest PMR list exist.
     *
     * @param queue ESN centric comms queue
     */

    public void enqueued(eServiceCommsQueue queue) {
        // All logging here casts the event to TWGPartialEvent, so the event must be one or a
        // ClassCastException is thrown.
        System.out.println(getClass().getName()
                         + ".transmissionQueued "
                         + ((TWGPartialEvent)getEvent()).getType()
                         +" '"+((TWGPartialEvent)getEvent()).getText()+"'");

        // keep latest PMR and PMR log
        createLogRemover(queue);
        createLatestRemover(queue);

    }

    /**
     * Called when dequeued from the comms queue.
     *
     * @param queue ESN centric comms queue
     */

    public void dequeued(eServiceCommsQueue queue, int reason) {
        System.out.println(getClass().getName()
                         + ".transmissionDequeued "
                         + ((TWGPartialEvent)getEvent()).getType()
                         +" '"+((TWGPartialEvent)getEvent()).getText()+"'");

    }

    public void transmissionFailed(int reason) {
        System.out.println(getClass().getName()
                         + ".transmissionFailed "
                         + ((TWGPartialEvent)getEvent()).getType()
                         +" '"+((TWGPartialEvent)getEvent()).getText()+"'");
        
        // alert local user that PMR failed
        TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(eventAsByteArray));
        eServiceEventPMRFailed pmrFailedEvent = new eServiceEventPMRFailed(event);
        pmrFailedEvent.generate(eServiceCommsServer.getCloser());
    }


    public void transmissionComplete(String response) {
        System.out.println(getClass().getName()
                         +".transmissionComplete"
                         +" "+((TWGPartialEvent)getEvent()).getType()
                         +" '"+((TWGPartialEvent)getEvent()).getText()+"'");

        eServiceEventXmlParser xmlParser = new eServiceEventXmlParser(response);
        // Number, branch and country are set only on a valid response. They must be set before the
        // latest list, the log and the created event read them.
        if (xmlParser.isValid()){

            setNumber(xmlParser.getPmrNumber());
            setBranchNumber(xmlParser.getBranchNumber());
            setCountryCode(xmlParser.getCountryCode());

            System.out.println("Got pmr="+getNumber()
                    +", branch="+getBranchNumber()
                    +", country="+getCountryCode());

            // add PMR values to most recently used list
            eServiceEventPMRLatest.add(this);
            // remember pmr:alert
            eServiceEventPMRLog.add(this);

            // create pmr created
            TWGBaseEvent event = new TWGBaseEvent(new IntelByteBuffer(eventAsByteArray));
            // Built from a new copy of the original event, carrying the parsed PMR values.
            eServiceEventPMRCreated pmrCreatedEvent = new eServiceEventPMRCreated(
                event, getNumber(), getBranchNumber(), getCountryCode());

            // and generate it locally
            pmrCreatedEvent.generate(eServiceCommsServer.getCloser());

            event.print();
        }
        else {
            // An invalid response goes through transmissionFailed with reason 14, so the user gets
            // the same failure event as for a transport failure.
            System.out.println("Server response not successful");
            // handle failure
            transmissionFailed(14);
        }
    }

    /**
     * Get the transmission data. This is the XML representation of a PMR.
     *
     * @return byte[] bytes to transmit
     */

    public byte[] getTransmissionData() {

        System.out.println(getClass().getName()
                         +".getTransmissionData"
                         +" "+((TWGPartialEvent)getEvent()).getType()
                         +" '"+((TWGPartialEvent)getEvent()).getText()+"'");

// get xml from generator
        eServiceEventXmlGenerator xmlGenerator = new eServiceEventXmlGenerator(this);
        // The generator reads the PMR itself, so the customer details must be set before
        // transmission.
        String strXml = xmlGenerator.getXml();
        System.out.println("#### start XML data ####");
        System.out.println(strXml);
        System.out.println("####  end  XML data ####");
        
// convert String to byte array        
        byte [] xmlBytes = strXml.getBytes();
        
        return xmlBytes;
    }

  /**
   * Gets the event, rebuilding it from its bytes if needed.
   *
   * @return Returns a TWGBaseEvent
   */
    public TWGBaseEvent getEvent() {
        // Rebuilt after deserialization; the result is null only when no bytes exist.
        if (event == null && eventAsByteArray != null){
            event = new TWGBaseEvent(new IntelByteBuffer(eventAsByteArray));
        }
        return event;
    }

    /**
     * Private: only a valid server response in transmissionComplete sets the PMR values.
     */
    private void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    private void setBranchNumber(String number) {
        this.branchNumber = number;
    }

    public String getBranchNumber() {
        return branchNumber;
    }

    private void setCountryCode(String code) {
        this.countryCode = code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Registered once per queue under nameLatest. When asked to remove logs, it passes the
     * latest-PMR store to removeLog.
     */
    static class PMRLatestRemover 
    extends LogRemover {
        final eServiceEventPMR pmr;   
        private final String COPYRIGHT = "(C) IBM Corp. 2000";

        public PMRLatestRemover(eServiceEventPMR pmr) {
            super(nameLatest);
            this.pmr = pmr;
        }
        
        public void removeLogs() {
            removeLog(eServiceEventPMRLatest.getEventPMRLatest());
        }
    }
    
    /**
     * Registered once per queue under nameLog. When asked to remove logs, it passes the PMR log to
     * removeLog.
     */
    static class PMRLogRemover 
    extends LogRemover {
        final eServiceEventPMR pmr;
        private final String COPYRIGHT = "(C) IBM Corp. 2000";

        public PMRLogRemover(eServiceEventPMR pmr) {
            super(nameLog);
            this.pmr = pmr;
        }
        
        public void removeLogs() {
            removeLog(eServiceEventPMRLog.getEventPMRLog());
        }
    }
}
