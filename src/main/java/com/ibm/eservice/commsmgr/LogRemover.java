package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseObjectStore;
import com.ibm.eservice.base.eServiceBaseObjectStoreEnumeration;
import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Queued object that removes logs once it is dequeued as accepted. Removers are persisted on
//   their queue and cached per queue by name.
public abstract class LogRemover extends eServiceCommsQueuedObject
{
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Constructor
    //
    // Parameters:
    //   name - The name identifying this remover
    public LogRemover(String name)
    {
        setName(name);
    }

    // Method to set the name identifying this remover
    // Parameters:
    //   name - The name to use
    public void setName(String name)
    {
        this.name = name;
    }

    // Method to return the name previously set
    protected String getName() { return name; }

    // Method to remove log(s) for subclasses to implement. Subclasses must implement this method.
    public abstract void removeLogs();

    // Method to close and then delete the specific log given
    protected void removeLog(eServiceBaseObjectStore log)
    {
        // Delete is tried only after a successful close. A log that fails to close stays on disk
        // and only a message is printed.
        if (!log.closeWriteDataStore())
            System.out.println("failed to close log " + log.getDataStoreName());
        else if (!log.deleteDataStore())
            System.out.println("failed to delete log " + log.getDataStoreName());
    }

    // Messages for eServiceCommsQueue ----------------------------------------------------------

    // Message to indicate that this object has been enqueued on a given queue - for subclasses to
    //   override - Subclasses don't have to override this method.
    //
    // Parameters:
    //   queue - The queue this object has been enqueued on
    //
    public void enqueued(eServiceCommsQueue queue)
    {
        System.out.println("LogRemover queue " + queue.getQueueName() + ", LogRemover enqueued");
    }

    // Message to indicate that this object has been dequeued from a given queue - for subclasses to
    //   override - Subclasses don't have to override this method.
    //
    //   queue  - The queue this object has been dequeued from
    //   reason - Why this object has been dequeued; logs are removed only for reason 3
    public void dequeued(eServiceCommsQueue queue, int reason)
    {
        System.out.println("LogRemover queue " + queue.getQueueName() + ", LogRemover dequeued");

        // Any other reason only prints. Neither the logs nor the cache entry are touched.
        if (reason == 3)
        {
            System.out.println("LogRemover queue " + queue.getQueueName() + ", removing logs");
            // Runs before the cache entry is dropped. If removeLogs throws, this remover stays
            // cached.
            removeLogs();

            // Remove object from cache - if in cache
            Object obj = removersCache.get(queue);
            if (obj != null)
            {
                Vector removers = (Vector)obj;
                Enumeration enumeration = removers.elements();
                LogRemover cachedRemover = null;
                // The whole Vector is scanned. With duplicate names the last match is taken, and
                // one element at most is removed per call. The removal comes after the enumeration
                // ends, so the Vector is not changed while it is being walked.
                while (enumeration.hasMoreElements())
                {
                    LogRemover r = (LogRemover)enumeration.nextElement();
                    if (name.equals(r.getName()))
                        cachedRemover = r;
                }
                if (cachedRemover != null)
                {
                    removers.removeElement(cachedRemover);
                    System.out.println("LogRemover deleted from cache " + cachedRemover);
                }
            }
        }
    }

    // Cache methods ----------------------------------------------------------------------------

    // Method to add a LogRemover for a queue to the cache
    //
    // Parameters:
    //   queue   - The destination queue
    //   remover - The LogRemover to add
    //
    public static void addLogRemover(eServiceCommsQueue queue, LogRemover remover)
    {
        // Persist the remover on the queue
        System.out.println("LogRemover queue " + queue.getQueueName() + ", writing LogRemover");
        // A negative key means the remover was not persisted. It is still cached below, so it is
        // found in this run but not restored from file later.
        long storeKey = queue.append(remover);
        if (storeKey < 0)
            System.out.println("LogRemover queue " + queue.getQueueName()
                + ", Failed to persist LogRemover");
        else
            System.out.println("LogRemover queue " + queue.getQueueName()
                + ", LogRemover persisted as key " + storeKey);

        // Add object to the queue's cache, creating the cache entry if needed
        Vector removers = null;
        // The cache is keyed by the queue object, so lookups rely on the queue's equals and
        // hashCode.
        Object obj = removersCache.get(queue);
        if (obj == null)
        {
            removers = new Vector();
            removersCache.put(queue, removers);
        }
        else
            removers = (Vector)obj;
        // Names are not checked here. Adding a second remover with the same name gives duplicates,
        // and getLogRemover returns the earlier one.
        removers.addElement(remover);
    }

    // Method to return a LogRemover for a given queue
    //
    // Parameters:
    //   queue  - The destination queue
    //   name   - The name of the LogRemover
    //
    public static LogRemover getLogRemover(eServiceCommsQueue queue, String name)
    {
        // Create the queue's cache entry if needed
        Vector removers = null;
        // Same get-or-create step as addLogRemover, so the cache always holds a Vector for a queue
        // once it has been looked up.
        Object obj = removersCache.get(queue);
        if (obj == null)
        {
            removers = new Vector();
            removersCache.put(queue, removers);
        }
        else
            removers = (Vector)obj;

        // Return if already in cache
        Enumeration enumeration = removers.elements();
        // The first cached remover with a matching name wins.
        while (enumeration.hasMoreElements())
        {
            LogRemover remover = (LogRemover)enumeration.nextElement();
            if (name.equals(remover.getName()))
                return remover;
        }

        // Not in cache, find the persisted version
        LogRemover remover = readLogRemover(queue, name);
        if (remover != null)
            removers.addElement(remover);
        return remover;
    }

    // Private class to collect the persisted remover if there is one
    private static class RemoverReader extends eServiceBaseObjectStoreEnumeration
    {
        private final String COPYRIGHT =
            "(C) IBM Corp. 2000";

        // Constructor
        //
        // Parameters:
        //   queue - The queue associated with the persistence file
        //   name  - The name for this LogRemover
        //
        RemoverReader(eServiceCommsQueue queue, String name)
        {
            this.queue = queue;
            this.name = name;
        }

        // Method to set the remover found in the persisted log
        //
        // Parameters:
        //   remover - The remover found
        //
        private void setRemover(LogRemover remover) { this.remover = remover; }

        // Method to return the remover found in the persisted log, or null if not found
        public LogRemover getRemover() { return remover; }

        /**
         * Called once per stored record. Records that are not LogRemovers are skipped. If several
         * persisted removers share the name, the last one read is kept.
         */
        public void element(long key, Object obj)
        {
            // Detect if object found on disk
            if ((obj != null) && (obj instanceof LogRemover))
            {
                // Detect name match
                LogRemover remover = (LogRemover)obj;
                if (remover.getName().equals(name))
                {

                    System.out.println("LogRemover queue " + queue.getQueueName()
                        + ", restored LogRemover as key " + key);
                    setRemover(remover);
                }
            }
        }

        private eServiceCommsQueue queue;
        private String             name;
        private LogRemover         remover;
    }

    // Method to scan the queue's persist file for a LogRemover with the given name.
    //
    // Parameters:
    //   queue - The queue associated with the persistence file
    //   name  - The name of the LogRemover to look for
    //
    // Returns:
    //   The LogRemover restored from file, or null if none found
    //
    private static LogRemover readLogRemover(eServiceCommsQueue queue, String name)
    {
        System.out.println("LogRemover queue " + queue.getQueueName() + ", reading LogRemover");

        // Detect no queue file
        DataStore file = queue.getWriteDataStore();
        // With no store there is nothing to scan. Null is returned and nothing is cached.
        if (file == null)
        {
            System.out.println("LogRemover queue " + queue.getQueueName()
                + ", Can't find queue file to read LogRemover");
            return null;
        }

        // Enumerate over file
        RemoverReader removerReader = new RemoverReader(queue, name);
        // If the scan fails partway, a match found before the exception is still returned.
        try
        {
            file.enumerate(removerReader);
        }
        catch (DataStoreException ex)
        {
            System.out.println("LogRemover queue " + queue.getQueueName()
                + ", Exception reading LogRemover");
            ex.printStackTrace();
        }

        // Return what was found, or null if not found
        return removerReader.getRemover();
    }

    // Private data -------------------------------------------- ------------------------------------

    // Cache of removers, a Vector per queue
    private static final Hashtable removersCache = new Hashtable();

    /**
     * Used both for cache lookup and for matching persisted removers, so it has to stay stable
     * once the remover is added.
     */
    private String name;
}
