/*
 * Holds one client inventory snapshot for transmission to the server: a Vector of InventoryTable
 * objects plus platform, OS level, client level, machine type and serial, collection date and
 * delta flags. When the object is put on a comms queue, enqueued makes sure that queue has exactly
 * one log remover registered under nameLog. getTransmissionData turns the object into bytes
 * through eServiceInventoryXmlGenerator, and the server's reply arrives in transmissionComplete. A
 * valid reply stamps the transmission date, hands the object to TransmissionLatest and raises an
 * OK event. An invalid reply or a failure raises a fail event carrying the moid and the non-delta
 * reason.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseXmlParser;
import com.ibm.eservice.commsmgr.LogRemover;
import com.ibm.eservice.commsmgr.eServiceCommsQueue;
import com.ibm.eservice.commsmgr.eServiceCommsServer;
import com.ibm.eservice.commsmgr.eServiceCommsTransmittableObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/** A class representing client inventory data
 * an instance of this type is constructed, then queued to
 * the transmission manager for transmission to the server
 *
 * @see eServiceCommsTransmittableObject
 */
public class InventoryData extends eServiceCommsTransmittableObject implements
		eServiceInventoryConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Both the lookup in createLogRemover and the super call in InventoryLogRemover use this name,
	 * so the lookup finds a remover registered earlier instead of adding another one.
	 */
	private static final String nameLog = "InventoryLogRemover";

	/** Inventory data values */
	private Vector inventoryTableCollection = null;

	/**
	 * Set to "TRUE" by the constructor and only read by toString.
	 */
	private String strSender = null;

	private String strOwner = null;

	private String strPlatform = null;

	private String strOsLevel = null;

	private String strClientLevel = null;

	private String strMachineType = null;

	private String strMachineSerial = null;

	private String strDateCollected = null;

	/**
	 * Kept as the text "TRUE" or "FALSE" rather than a boolean, because getXml copies it straight
	 * into the is-delta attribute.
	 */
	private String strIsDelta = null;

	private String strNonDeltaReason = null;

	/**
	 * Always "FALSE"; the constructor takes no argument for it.
	 */
	private String strExternal = null;

	/**
	 * Identifies the managed object; it is passed to both the OK and the fail events so the
	 * receiver can tell which object's inventory they concern.
	 */
	private long moid;

	/** Date transmitted - set on successful transmission */
	private Date transmissionDate = null;

	/**
	 * The lookup runs on each call, and a new InventoryLogRemover is added only when none with
	 * this name exists yet. Enqueuing many InventoryData objects on one queue therefore registers
	 * a single remover, built from whichever object was enqueued first.
	 */
	private void createLogRemover(eServiceCommsQueue queue) {
		LogRemover logRemover = LogRemover.getLogRemover(queue, nameLog);
		if (logRemover == null) {
			System.out.println("Creating InventoryLogRemover...");
			logRemover = new InventoryLogRemover(this);
			LogRemover.addLogRemover(queue, logRemover);
			System.out.println("...Created InventoryLogRemover");
		}
	}

	/** this is the only constructor, all fields must be initialised */
	public InventoryData(long moid, Vector collectionOfTablestoUse,
			String strPlatformToUse, String strOsLevelToUse,
			String strClientLevelToUse, String strType, String strSerial,
			String strDateCollectedToUse, boolean bIsDeltaToUse,
			String strNonDeltaReasonToUse) {
		// All fields are set here and none has a setter. The Vector reference is stored as given,
		// so later changes the caller makes to it appear in toString and getXml.
		setMoid(moid);

		inventoryTableCollection = collectionOfTablestoUse;
		strSender = "TRUE";
		strOwner = "TRUE";
		strPlatform = strPlatformToUse;
		strOsLevel = strOsLevelToUse;
		strClientLevel = strClientLevelToUse;
		strMachineType = strType;
		strMachineSerial = strSerial;
		strDateCollected = strDateCollectedToUse;

		// For example, true gives "TRUE" and false gives "FALSE".
		strIsDelta = (bIsDeltaToUse == true) ? "TRUE" : "FALSE";

		strNonDeltaReason = strNonDeltaReasonToUse;

		strExternal = "FALSE";
	}

	/** Method to return the InventoryData object in String form */
	public String toString() {
		// Builds one line per field, joined with CR LF, then the table count and each table's own
		// toString. The Vector must not be null, because size() is called on it.
		String strInventoryDataDescription = getClass().getName()
				+ ":";
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    ClientLevel    : " + strClientLevel);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    DateCollected  : " + strDateCollected);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    External       : " + strExternal);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    IsDelta        : " + strIsDelta);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    NonDeltaReason : " + strNonDeltaReason);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    OsLevel        : " + strOsLevel);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    Owner          : " + strOwner);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    Platform       : " + strPlatform);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    Sender         : " + strSender);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    MachineType    : " + strMachineType);
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    MachineSerial  : " + strMachineSerial);

		// NOW ITERATE THROUGH THE INVENTORY COLLECTION,
		// DISPLAYING EACH TABLE DATA STRUCTURE
		int nNumberOfTables = inventoryTableCollection.size();
		strInventoryDataDescription = strInventoryDataDescription
				+ ("\r\n" + "    Number Tables  : " + nNumberOfTables);
		InventoryTable inventoryTable = null;
		// Each element is cast to InventoryTable, so any other element type throws
		// ClassCastException here.
		for (int nTableIndex = 0; nTableIndex < nNumberOfTables; nTableIndex++) {
			inventoryTable = (InventoryTable) inventoryTableCollection
					.elementAt(nTableIndex);
			strInventoryDataDescription = strInventoryDataDescription
					+ ("\r\n" + "    " + inventoryTable.toString());
		}
		return strInventoryDataDescription;
	}

	/** Method to return the InventoryData object in Xml form */
	String getXml() {
		// Builds <inventory> with three attributes, then an <inventory-database> element holding
		// each table's getXml output on its own line. Values are concatenated as they are, so a
		// null reason prints as nondelta-reason="null". With delta true and reason INITIAL, the
		// start tag contains is-delta="TRUE" nondelta-reason="INITIAL".
		String strXmlForThisData = null;
		strXmlForThisData = "<inventory";

		strXmlForThisData = strXmlForThisData
				+ (" date-collected=" + "\"" + strDateCollected + "\"");
		strXmlForThisData = strXmlForThisData
				+ (" is-delta=" + "\"" + strIsDelta + "\"");
		strXmlForThisData = strXmlForThisData
				+ (" nondelta-reason=" + "\"" + strNonDeltaReason + "\"");
		System.out
				.println("#### InventoryData.getXml - nondelta-reason is [" + strNonDeltaReason + "]");

		// The start tag is closed only after all attributes have been appended; adding an
		// attribute after this line would put it into element content instead.
		strXmlForThisData = strXmlForThisData + (">" + "\n");

		//open tag inventory-database
		strXmlForThisData = strXmlForThisData + ("<inventory-database>" + "\n");

		// NOW ITERATE THROUGH THE INVENTORY COLLECTION,
		// PROCESSING EACH DATA STRUCTURE
		int nNumberOfTables = inventoryTableCollection.size();
		InventoryTable currentInventoryTable = null;
		for (int nTableIndex = 0; nTableIndex < nNumberOfTables; nTableIndex++) {
			currentInventoryTable = (InventoryTable) inventoryTableCollection
					.elementAt(nTableIndex);
			strXmlForThisData = strXmlForThisData
					+ (currentInventoryTable.getXml());
			strXmlForThisData = strXmlForThisData + ("\n");
		}

		//close tag inventory-database
		strXmlForThisData = strXmlForThisData + ("</inventory-database>" + "\n");

		// close tag inventory
		strXmlForThisData = strXmlForThisData + ("</inventory>" + "\n");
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
	 * The transmitted bytes come from eServiceInventoryXmlGenerator, not from getXml, so editing
	 * getXml does not change what is sent. The full XML is also echoed to standard output.
	 */
	public byte[] getTransmissionData() {
		eServiceInventoryXmlGenerator xmlGenerator = new eServiceInventoryXmlGenerator(
				this);
		String strXml = xmlGenerator.getXml();
		System.out.println("InventoryData.getTransmissionData()");
		System.out.println("#### Start XML ####");
		System.out.println(strXml);
		System.out.println("#### End XML ####");

		// String.getBytes() uses the platform default charset, so non-ASCII values can encode
		// differently on different clients.
		byte[] baTransmissionData = strXml.getBytes();
		return baTransmissionData;
	}

	/**
	 * Replaces any existing file of that name with the string's default-charset bytes. An
	 * IOException is printed and swallowed, so the caller cannot tell whether the write succeeded.
	 */
	public void dumpStringToFile(
		String strFilenameToUse,
		String strStringToDump) {

		// Write the string to the file name supplied.
		try {
			FileOutputStream fos = new FileOutputStream(strFilenameToUse);
			fos.write(strStringToDump.getBytes());
			fos.close();
		}
		catch (IOException ioe) {
			System.out.println("IOException Thrown");
			ioe.printStackTrace();
		}
	}

	// Methods to get and set the transmission date
	private void setTransmissionDate(Date date) {
		transmissionDate = date;
	}

	/**
	 * Stays null until transmissionComplete receives a valid server response.
	 */
	public Date getTransmissionDate() {
		return transmissionDate;
	}

	private void setMoid(long m) {
		moid = m;
	}

	public long getMoid() {
		return moid;
	}

	// return the number of tables in the inventory data
	public int getNumberOfTables() {
		return inventoryTableCollection.size();
	}

	/**
	 * This method is called when the inventory data is added to the
	 * transmission queue. In this method we ensure there is a LogRemover added
	 * to the eServiceCommsQueue for removal of the previous transmission log.
	 */
	public void enqueued(eServiceCommsQueue ecq) {
		// Called by the queue when this object is added; registering the log remover here means it
		// exists before any transmission result arrives.
		System.out.println("InventoryData : enqueued");
		createLogRemover(ecq);
	}

	/**
	 * Only logs the reason code; nothing is cleaned up on dequeue.
	 */
	public void dequeued(eServiceCommsQueue ecq, int reason) {
		System.out.println("InventoryData : dequeued " + reason);
	}

	/**
	 * this method is called when the server has responded to the transmission
	 */
	public void transmissionComplete(String response) {
		System.out.println(getClass().getName() + ".transmissionComplete");
		// The response is parsed as XML, and only a valid parse counts as success. The date is set
		// before TransmissionLatest.add so that the object already carries it when handed over.
		eServiceBaseXmlParser respParser = new eServiceBaseXmlParser(response);
		// check the returned xml: if valid record this transmission as the
		// latest and report success, otherwise report failure
		if (respParser.isValid()) {
			setTransmissionDate(new Date());
			TransmissionLatest.add(this);
			// status ok
			TransmissionOkEvent oke = new TransmissionOkEvent(getMoid(),
					strNonDeltaReason);
			oke.generate(eServiceCommsServer.getCloser());

		} else {
			System.out.println("Server response not successful");
			// transmissionFailed does not use its rc argument, so this path raises the same fail
			// event as any other failure.
			transmissionFailed(14);
		}
	}

	/**
	 * Raises a TransmissionFailEvent through eServiceCommsServer.getCloser(), with the same moid
	 * and reason that an OK event would carry.
	 */
	public void transmissionFailed(int rc) {
		System.out.println("InventoryData : transmissionFailed");
		TransmissionFailEvent tfe = new TransmissionFailEvent(getMoid(),
				strNonDeltaReason);
		tfe.generate(eServiceCommsServer.getCloser());
	}

	/**
	 * This method is used to test the creation of the Xml contents of the
	 * InventoryData object. If successful the application will create an
	 * InventoryData file (i.e. "InventoryData.xml") in the directory from which
	 * it is run
	 */
	public static void main(String[] args) {
		/** Manual test */
		long nManagedObjectIdToUseDuringTest = 773;
		// Builds 19 tables for one moid, in the same order as the default table list in
		// InventoryHandlerFactory, then prints toString and getXml.
		InventoryTable inventoryTable = null;
		Vector collectionOfTestTables = new Vector();
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_DISK");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_IDE_ADAPTER");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_IDE_DEVICE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_INSTALLED_MEMORY");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_LOGICAL_DRIVE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_MEM_MODULE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_MOTHERBOARD_ID");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_NETWORK_ADAPTER");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_OPERATING_SYSTEM");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_PARTITION");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_PCI_DEVICE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_PHYS_CONTAINER_GLOBAL");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_PROCESSOR");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_SCSI_ADAPTER");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_SCSI_DEVICE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_SOFTWARE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_SYSTEM_BIOS");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_SYSTEM_RESOURCE");
		collectionOfTestTables.addElement(inventoryTable);
		inventoryTable = new InventoryTable(
			nManagedObjectIdToUseDuringTest,
			"TWG_VIDEO");
		collectionOfTestTables.addElement(inventoryTable);

		// Arguments follow the constructor order; true marks the data as a delta, with INITIAL as
		// the non-delta reason.
		InventoryData inventoryData = new InventoryData(
			nManagedObjectIdToUseDuringTest,
			collectionOfTestTables,
			"Netfinity",
			"4.0 SP5",
			"1.0",
			"1234",
			"123456",
			"1999-09-10_1622",
			true,
			"INITIAL");

		System.out.println(inventoryData.toString());

		String xmlForThisInventoryObject = inventoryData.getXml();
		System.out.println("The Xml for this inventory data object is:");
		System.out.println(xmlForThisInventoryObject);

		// Write the XML to a file.
		inventoryData.dumpStringToFile(
			"InventoryData.xml",
			xmlForThisInventoryObject);

		// The return value is discarded; the call is made so that the generator's XML is printed
		// for comparison with getXml.
		inventoryData.getTransmissionData();
	}

	/**
	 * Registered on a queue under nameLog. removeLogs passes the shared TransmissionLatest
	 * instance to the inherited removeLog.
	 */
	static class InventoryLogRemover extends LogRemover {
		final InventoryData inventoryData;

		private final String COPYRIGHT = "(C) IBM Corp. 2000";

		public InventoryLogRemover(InventoryData data) {
			super(nameLog);
			inventoryData = data;
		}

		public void removeLogs() {
			final TransmissionLatest log = TransmissionLatest
					.getTransmissionLatest();
			removeLog(log);
		}
	}
}
