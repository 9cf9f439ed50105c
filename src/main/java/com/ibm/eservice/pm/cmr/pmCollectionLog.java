package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreTracer;

import java.util.Date;

public class pmCollectionLog extends eServiceBaseObjectStore
{
  //**************************************************
  // private methods
  //*************************************************

  private pmCollectionLog()
  {
  }

  /**
   * Single shared store, created on the first call to getCollectionLog and reused afterwards.
   */
  private static pmCollectionLog collectionLog = null;

  /**
   * get collection log.
   * @return the collection log.
   *
   */
  private static pmCollectionLog getCollectionLog()
  {
    System.out.println("pmCollectionLog.getCollectionLog");
    // The tracer listener is attached once, when the store is first created.
    if (collectionLog == null)
    {
      collectionLog = new pmCollectionLog();
      collectionLog.setListener(new eServiceBaseObjectStoreTracer());
    }
    return collectionLog;
  }

  protected int getFileSignature()
  {
    return(990315);
  }

  /**
   *public methods
   */
   /**
   * read from store and return Last collection date.
   * @param moid the MOID of the eServiceEnableManagedObject
   * @return the the dat of last collection for an MO
   *
   */

  public static Date getLastCollection(long moid)
  {
    System.out.println("pmCollectionLog.getLastCollection");
    Date date = null;
    /*
    * Read the log using the object key
    */
    Object obj = getCollectionLog().read(getCollectionLog().getReadDataStore(), moid);
    // The read store is closed straight after each lookup, so every call opens it again.
    getCollectionLog().closeReadDataStore();

    /*
    * Return the date or null
    */
    if (obj != null)
    {
      // Stored values must be Dates; anything else fails here with ClassCastException.
      date = (Date)obj;
    }
    return date;
  }

  /**
   * add or update date in store for collection log.
   * @param moid the MOID of the managed object
   * @param date the Date of collecton
   * @return result of add or update
   *
   */

  public static boolean add(long moid, Date date)
  {
    long storeKey = moid;
    boolean result = false;

    // A moid of 0 is never stored: add returns false and the store is left unchanged.
    if (storeKey != 0)
    {
      result = true;
      getCollectionLog().addUpdate(storeKey, date);
    }
    return result;
  }
}
