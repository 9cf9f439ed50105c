/*
 * Holds one managed object's inventory: descriptive strings set once in the constructor, plus a
 * Vector of InventoryTable objects that toString renders as text and getXml renders as XML. For
 * sending, getTransmissionData turns the XML from an eServiceInventoryXmlGenerator built over this
 * object into bytes. The comms queue then drives the callbacks: enqueued makes sure an
 * InventoryLogRemover is registered for the queue. transmissionComplete parses the server reply;
 * on success it records the transmission date, adds this object to TransmissionLatest, stores
 * hashRow and raises an ok event, and otherwise it falls through to transmissionFailed, which
 * raises a fail event.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseXmlParser;
import com.ibm.eservice.commsmgr.LogRemover;
import com.ibm.eservice.commsmgr.eServiceCommsQueue;
import com.ibm.eservice.commsmgr.eServiceCommsServer;
import com.ibm.eservice.commsmgr.eServiceCommsTransmittableObject;
import com.tivoli.twg.engine.TWGDbStoreRow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * Inventory data for a managed object, sent to the eService server as Xml.
 * The caller instantiates the object with the inventory tables, can check it
 * by using the toString() method, and initiates the send with transmit().
 */
public class InventoryData extends eServiceCommsTransmittableObject implements eServiceInventoryConstants {
    
	private static final String COPYRIGHT = "(C) Example Vendor 2000";
    
    /**
     * Log remover registered under nameLog. When asked to remove logs, it passes whatever
     * TransmissionLatest.getTransmissionLatest() returns to the inherited removeLog.
     */
    static class InventoryLogRemover extends LogRemover {
    	
		private final String COPYRIGHT = "(C) Example Vendor 2000";
    	
    	final InventoryData inventoryData;
		
		
		public InventoryLogRemover(InventoryData inventoryData) {
			// createLogRemover looks up this same name, so a remover registered here is found on a
			// later enqueue and no second one is created.
			super(nameLog);
			this.inventoryData = inventoryData;
		}
		
		
		public void removeLogs() {
			removeLog(TransmissionLatest.getTransmissionLatest());
		}
    }
	
	private static final String nameLog = "InventoryLogRemover";
	/**
	 * Elements are cast to InventoryTable when read. toString, getXml and getNumberOfTables call
	 * size() on it, so it must not be null when they run.
	 */
	private Vector inventoryTableCollection = null;
	private String strSender = null;              // TRUE/FALSE
	private String strOwner = null;               // TRUE/FALSE
	private String strPlatform = null;
	private String strOsLevel = null;
	private String strClientLevel = null;
	private String strMachineType = null;
	private String strMachineSerial = null;
	private String strDateCollected = null;       // "yyyy-mm-dd_hhmm"
	private String strIsDelta = null;             // TRUE/FALSE
	private String strNonDeltaReason = null;
	private String strExternal = null;            // TRUE/FALSE
	private long moid;
	/**
	 * Stays null until transmissionComplete receives a reply that eServiceBaseXmlParser reports as
	 * valid.
	 */
	private Date transmissionDate = null;
	/** The digests of the tables collected, stored once the transmission succeeds. */
	TWGDbStoreRow hashRow = null;
	
	
	/**
	 * When LogRemover.getLogRemover returns null for this queue and nameLog, builds an
	 * InventoryLogRemover around this object and registers it. Otherwise the existing remover is
	 * kept, and it stays tied to the InventoryData it was first built with.
	 */
	private void createLogRemover(eServiceCommsQueue commsQueue) {
		LogRemover logRemover = LogRemover.getLogRemover(commsQueue, nameLog);
		if(logRemover == null) {
			System.out.println("Creating " + nameLog + "...");
			logRemover = new InventoryLogRemover(this);
			LogRemover.addLogRemover(commsQueue, logRemover);
			System.out.println("...Created " + nameLog);
		}
	}
	
	/**
	 * The table Vector is stored by reference, not copied, so tables added to it later appear in
	 * the output. Sender and owner are always "TRUE" and external is always "FALSE"; only the
	 * delta flag is converted from its argument.
	 */
	public InventoryData(long moid, Vector collectionOfTablestoUse, String strPlatformToUse, String strOsLevelToUse,
                        String strClientLevelToUse, String strType, String strSerial, String strDateCollectedToUse,
                        boolean bIsDeltaToUse, String strNonDeltaReasonToUse) {

        // First set the common hard-coded fields
		setMoid(moid);
        inventoryTableCollection  = collectionOfTablestoUse;
        strSender = "TRUE";            // default (TRUE)
        strOwner = "TRUE";             // default (TRUE)
        strPlatform = strPlatformToUse;
        strOsLevel = strOsLevelToUse;
        strClientLevel = strClientLevelToUse;
        strMachineType = strType;
        strMachineSerial = strSerial;
        strDateCollected = strDateCollectedToUse;
        // For example, bIsDeltaToUse true gives "TRUE", which getXml writes as is-delta="TRUE".
        strIsDelta = (bIsDeltaToUse == true) ? "TRUE" : "FALSE";
        strNonDeltaReason = strNonDeltaReasonToUse;
        strExternal = "FALSE";            // default to NOT external
    }
    
    
    /**
     * Field values are concatenated as they are, so a null field shows as the text null. Each
     * table follows on its own CRLF-started line through its own toString.
     */
    public String toString() {
        String strAllData = this.getClass().getName() + ":";
        
        strAllData += "\r\n    ClientLevel    : " + strClientLevel;
        strAllData += "\r\n    DateCollected  : " + strDateCollected;
        strAllData += "\r\n    External       : " + strExternal;
        strAllData += "\r\n    IsDelta        : " + strIsDelta;
        strAllData += "\r\n    NonDeltaReason : " + strNonDeltaReason;
        strAllData += "\r\n    OsLevel        : " + strOsLevel;
        strAllData += "\r\n    Owner          : " + strOwner;
        strAllData += "\r\n    Platform       : " + strPlatform;
        strAllData += "\r\n    Sender         : " + strSender;
        strAllData += "\r\n    MachineType    : " + strMachineType;
        strAllData += "\r\n    MachineSerial  : " + strMachineSerial;
        
        int nNumberOfTables = inventoryTableCollection.size();
        strAllData += "\r\n    Number Tables  : " + nNumberOfTables;
        InventoryTable currentInventoryTable = null;
        for (int nTableIndex = 0; nTableIndex < nNumberOfTables; nTableIndex++) {
            currentInventoryTable = (InventoryTable) inventoryTableCollection.elementAt(nTableIndex);
            strAllData += "\r\n    " + currentInventoryTable.toString();
        }
        return strAllData;
    }

    
    /**
     * Builds the inventory element by string concatenation, with attribute values inserted as
     * given. With date 1999-09-10_1622, delta true and reason INITIAL, the opening tag is
     * <inventory date-collected="1999-09-10_1622" is-delta="TRUE" nondelta-reason="INITIAL">.
     */
    String getXml() {

        String strXmlForThisData = null;

        strXmlForThisData = "<inventory";
        strXmlForThisData += " date-collected=\"" + strDateCollected + "\"";
        strXmlForThisData += " is-delta=\"" + strIsDelta + "\"";
        strXmlForThisData += " nondelta-reason=\"" + strNonDeltaReason + "\"";
        System.out.println ("#### InventoryData.getXml - nondelta-reason is [" + strNonDeltaReason + "]");
        strXmlForThisData += ">\n";

        strXmlForThisData += "<inventory-database>\n";
        
        int nNumberOfTables = inventoryTableCollection.size();
        InventoryTable currentInventoryTable = null;  
        // Tables are written in Vector order, each followed by a newline. An empty Vector yields
        // only the inventory-database open and close tags.
        for (int nTableIndex = 0; nTableIndex < nNumberOfTables; nTableIndex++) {
            currentInventoryTable = (InventoryTable) inventoryTableCollection.elementAt(nTableIndex);
            strXmlForThisData += currentInventoryTable.getXml();
            strXmlForThisData += "\n";
        }
        strXmlForThisData += "</inventory-database>\n";
        strXmlForThisData += "</inventory>\n";
        
        return strXmlForThisData;
    }
    
    
    String getMachineType() {
    		
    	return strMachineType;
    }
    
    
    String getMachineSerial() {
		
    	return strMachineSerial;
    }
   	
   	
    String getPlatform() {
		
    	return strPlatform;
    }
    
    /**
     * The bytes come from the generator's XML rather than directly from getXml, and
     * String.getBytes() encodes them with the platform default charset. The full XML is also
     * printed to standard output.
     */
    public byte[] getTransmissionData() {

        eServiceInventoryXmlGenerator inventoryXmlGeneratorForThisData = new eServiceInventoryXmlGenerator(this);
        String strXml = inventoryXmlGeneratorForThisData.getXml();
        System.out.println ("InventoryData.getTransmissionData()");
        System.out.println ("#### Start XML ####");
        System.out.println (strXml);
        System.out.println ("#### End XML ####");
        byte[] baTransmissionData = strXml.getBytes();
        return baTransmissionData;
    }
    
    
    /**
     * Creates or overwrites the named file with the string's default-charset bytes. An IOException
     * is printed and not passed on to the caller.
     */
    public void dumpStringToFile(String strFilenameToUse, String strStringToDump) {
        
        try {
            FileOutputStream fos = new FileOutputStream(strFilenameToUse);
            fos.write(strStringToDump.getBytes());
            fos.close();
        }
        catch (IOException e) {
            System.out.println("IOException Thrown");
            e.printStackTrace();
       }
    }
    
    
    
    private void setTransmissionDate(Date date) {
    	
    	transmissionDate = date;
    }
    
    
    public Date getTransmissionDate() {
    	
    	return transmissionDate;
    }
    
    
    private void setMoid(long moid) {
    	
    	this.moid = moid;
    }
    
    
    public long getMoid() {
    	
    	return moid;
    }
    
    
    public int getNumberOfTables() {
        
    	return inventoryTableCollection.size();
    }
    
    
    /**
     * Called with the queue this object was placed on. Its only effect beyond logging is ensuring
     * the queue has an InventoryLogRemover.
     */
    public void enqueued(eServiceCommsQueue commsQueue) {
    	
    	System.out.println("InventoryData : enqueued");
    	createLogRemover(commsQueue);
    }
    
    
    public void dequeued(eServiceCommsQueue commsQueue, int reason) {
    	
    	System.out.println("InventoryData : dequeued " + reason);
    }

    
    /**
     * The transmission date is set before TransmissionLatest.add, so it is already present when
     * this object is added. hashRow is written only on a valid reply, and only when it was set. An
     * invalid reply is handled as a failure with reason 14.
     */
    public void transmissionComplete(String response) {
    	
    	System.out.println(this.getClass().getName() + ".transmissionComplete");
    	eServiceBaseXmlParser xmlParser = new eServiceBaseXmlParser(response);
    	if(xmlParser.isValid()) {
    		setTransmissionDate(new Date());
    		TransmissionLatest.add(this);
    		if(hashRow != null) DataRetriever.updateHashRow(hashRow);
    		TransmissionOkEvent okEvent = new TransmissionOkEvent(getMoid(), strNonDeltaReason);
    		okEvent.generate(eServiceCommsServer.getCloser());
    	}
    	else {
    		System.out.println("Server response not successful");
    		transmissionFailed(14);
    	}
    }
    
    
    /**
     * The reason argument does not reach the event. The fail event carries the moid and the
     * non-delta reason and is generated with the comms server's closer.
     */
    public void transmissionFailed(int reason) {
    	
    	System.out.println("InventoryData : transmissionFailed");
    	TransmissionFailEvent fail = new TransmissionFailEvent(getMoid(), strNonDeltaReason);
    	fail.generate(eServiceCommsServer.getCloser());
    }
    
    
    public void transmissionAborted(String reason) {
    
    	System.out.println("%%%% InventoryData : transmissionAborted(" + reason + ")");
    	System.out.println("%%%% Method not implemented");
    }
    
    
    /**
     * Builds 19 InventoryTable objects for moid 0x305 and wraps them in an InventoryData. It then
     * prints toString and getXml, writes the XML to InventoryData.xml, and runs
     * getTransmissionData for its console output.
     */
    public static void main(String[] args) {
		
        long nManagedObjectIdToUseDuringTest = 0x305;

        InventoryTable inventoryTable = null;

        // Create some dummy table data.

        Vector collectionOfTestTables = new Vector();
        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_DISK");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_IDE_ADAPTER");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_IDE_DEVICE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_INSTALLED_MEMORY");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_LOGICAL_DRIVE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_MEM_MODULE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_MOTHERBOARD_ID");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_NETWORK_ADAPTER");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_OPERATING_SYSTEM");
        collectionOfTestTables.addElement(inventoryTable);
        
        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_PARTITION");
        collectionOfTestTables.addElement(inventoryTable);
        
        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_PCI_DEVICE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_PHYS_CONTAINER_GLOBAL");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_PROCESSOR");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_SCSI_ADAPTER");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_SCSI_DEVICE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_SOFTWARE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_SYSTEM_BIOS");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_SYSTEM_RESOURCE");
        collectionOfTestTables.addElement(inventoryTable);

        inventoryTable = new InventoryTable(nManagedObjectIdToUseDuringTest, "TWG_VIDEO");
        collectionOfTestTables.addElement(inventoryTable);

        // Arguments in order: platform, OS level, client level, machine type, serial, collection
        // date in the yyyy-mm-dd_hhmm form, delta true, and non-delta reason INITIAL.
        InventoryData inventoryData = new InventoryData(nManagedObjectIdToUseDuringTest, collectionOfTestTables, "Netfinity", "4.0 SP5", "1.0", "1234", "123456", "1999-09-10_1622", true, "INITIAL");
        System.out.println(inventoryData.toString());
        
        String xmlForThisInventoryObject = inventoryData.getXml();
        System.out.println("The Xml for this inventory data object is:");
        System.out.println(xmlForThisInventoryObject);
        
        // Relative path, so the file is written to the current working directory, replacing any
        // earlier copy.
        inventoryData.dumpStringToFile("InventoryData.xml", xmlForThisInventoryObject);
        
        // The returned bytes are discarded; the call is made for the XML it prints.
        inventoryData.getTransmissionData();
    }
}
