package com.ibm.eservice.inventory;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;

/* *****************************************************************************
 * Description:
 * Read/write the latest inventory transmission table in the object store
 *
 * Responsibilities:
 * - store inventory data in the eService object store
 * - manage retrieval and return null if not found
 *
 * Collaborators:
 * - eServiceBaseObjectStore
 * - eServiceBaseObjectStoreTracer
 * - InventoryData
 **************************************************************************** */
public class TransmissionLatest
     extends eServiceBaseObjectStore
{
  private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

  private static TransmissionLatest transmissionLatest;

  /**
   * Hidden constructor; use the getTransmissionLatest method to get the instance
   */
  private TransmissionLatest()
  {
  }

  public static TransmissionLatest getTransmissionLatest()
  {
    // Created on first use, and the tracer listener is attached once at that point.
    if (transmissionLatest == null)
    {
      transmissionLatest = new TransmissionLatest();
      transmissionLatest.setListener(new eServiceBaseObjectStoreTracer());
    }

    return transmissionLatest;
  }

  public static InventoryData get(long moid)
  {
    InventoryData inventoryData = null;

    // Entries are keyed by moid. The read store is closed after every read. Returns null when
    // nothing is stored for the moid.
    Object obj = getTransmissionLatest().read( getTransmissionLatest().getReadDataStore(), moid );

    getTransmissionLatest().closeReadDataStore();

    if (obj != null)
      inventoryData = (InventoryData) obj;

    return inventoryData;
  }

  public static boolean add(InventoryData inventoryData)
  {
    long storeKey = inventoryData.getMoid();

    // A moid of 0 is never stored, and add returns false for it.
    if (storeKey != 0)
    {
      getTransmissionLatest().addUpdate(storeKey, inventoryData);

      // The write store is closed after each add.
      getTransmissionLatest().closeWriteDataStore();

      return true;
    }

    return false;
  }

  protected int getFileSignature()
  {
    // The same fixed signature is returned on every call.
    return 990410;
  }
}
