package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseObjectStoreEnumeration;
import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreException;

/**
 * <code>eServiceCommsQueueManager</code> manages the prioritised
 * transmission queues
 *
 */
public class eServiceCommsQueueManager
    implements eServiceCommsConstants
{
    /**
     * Copyright statement
     */
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * <p>The transmission queues, one per priority.
     */
    private eServiceCommsQueue[] transmissionQueues;
    private eServiceCommsQueuePoller queuePoller;
    private Thread pollerThread;
    private final Object sendLock = new Object();
    /**
     * Poller wait between attempts. It starts at one minute, doubles after each failed
     * transmission, and resets on a success or wakeQueue.
     */
    private long cIdleMilliSec = 60 * 1000;

    /**
     * One minute in milli seconds
     *
     */
    private static final long ONE_MINUTE_IN_MILLISEC = 60 * 1000;

    /**
     * One day in milli seconds
     *
     */
    private static final long ONE_DAY_IN_MILLISEC = 24 * 60 * ONE_MINUTE_IN_MILLISEC;

    /**
     * Constructs a {@link eServiceCommsQueueManager}
     */
    eServiceCommsQueueManager()
    {
        // One queue per priority at index priority - LOWEST_PRIORITY. Priorities 0..9 give the 10
        // slots of NO_PRIORITIES.
        transmissionQueues = new eServiceCommsQueue[NO_PRIORITIES];
        int priority = HIGHEST_PRIORITY;
        while (priority >= LOWEST_PRIORITY)
        {
            // The queue name is the priority number, which also selects the queue's file.
            transmissionQueues[priority] =
                new eServiceCommsQueue(Integer.toString(priority));

            priority--;
        }

        System.out.println("Transmission queues created.");
    }

    /**
     * Start the queue pollers. Create an eSCQP with access to this Q Mgr.
     * After setting the object as a run-able, Create and start a thread for it.
     */
    void start()
    {
        // transmitObject locks queuePoller with no null check, and deleteQueues and emptyQueues
        // use pollerThread, so start must be called before any of them.
        queuePoller =
            new eServiceCommsQueuePoller();
        pollerThread  = new Thread(queuePoller);
        pollerThread.setName(
            queuePoller.getClass().getName() + ":"
        );

        System.out.println("Starting queue poller");
        pollerThread.start();
    }

    /**
     * Return the queue for the passed priority.
     *
     * @param priority a <code>int</code> indicating the priority
     *
     * @return a <code>eServiceCommsQueue</code> for the priority
     */
    private eServiceCommsQueue getQueue(int priority)
    {
        // A priority outside LOWEST_PRIORITY..HIGHEST_PRIORITY throws
        // ArrayIndexOutOfBoundsException.
        return transmissionQueues[priority - LOWEST_PRIORITY];
    }

    /**
     * Queue an eServiceCommsTransmittableObject.
     *
     * @param tObj a <code>eServiceCommsTransmittableObject</code> to transmit
     * @param priority a <code>int</code> containing the transmission priority
     */
    void transmitObject(
        eServiceCommsTransmittableObject tObj,
        int priority
    )
    {
        System.out.println(
            "queueing priority=" + priority + " object=" + tObj
        );

        synchronized(transmissionQueues)
        {
        // queue in the appropriate queue
        eServiceCommsQueue queue = getQueue(priority);

        // The object is queued and stored before the poller is notified, so the woken poller finds
        // it.
        queue.enqueue(tObj);

        // report enqueued
        tObj.enqueued(queue);
        }

        // kick the queue processor
        synchronized(queuePoller)
        {
            // notify requires holding queuePoller's monitor. It ends the poller's idle wait early.
            queuePoller.notify();
        }
    }

    /**
     * Queue an eServiceCommsTransmittableObject for the natural processor
     * priority. The transmission priority is set to <code>DEFAULT_PRIORITY</code>).
     *
     * @param tObj a <code>eServiceCommsTransmittableObject</code> to transmit
     */
    public void transmitObject(eServiceCommsTransmittableObject tObj)
    {
        transmitObject(tObj, DEFAULT_PRIORITY);
    }

    long getIdleWait()
    {
        return cIdleMilliSec;
    }

    /**
     * Starting from 60,000 ms the wait goes 120,000, 240,000, and so on. A value at or above one
     * day is set to 86,400,000.
     */
    private void incrementIdleWait()
    {
        // double the idle time until it is 24 hours
        if (cIdleMilliSec < ONE_DAY_IN_MILLISEC)
            cIdleMilliSec = Math.min(cIdleMilliSec * 2, ONE_DAY_IN_MILLISEC);
        else
            cIdleMilliSec = ONE_DAY_IN_MILLISEC;
    }

    /**
     * Same one-minute value the field starts with.
     */
    private void resetIdleWait()
    {
        cIdleMilliSec  = 60 * 1000;
    }

    /**
     * Resets the idle wait and wakes the {@link eServiceCommsQueuePoller}
     * so that it will send the packets.
     */
    void wakeQueue()
    {
        // poke in case connection has come up.
        resetIdleWait();

        // A wake call may arrive before the queue poller is started,
        // so the test below avoids an exception.
        if (queuePoller == null)
            return;

        // Must hold the monitor to notify. This cuts short a long backed-off wait.
        synchronized(queuePoller)
        {
            queuePoller.notify();
        }
    }

    /**
     * Test for outstanding queued packets
     *
     * @return a boolean set to return value.
     */
    boolean anyWaiting()
    {
        // Returns true at the first non-empty queue, checking the highest priority first.
        eServiceCommsQueue queue = null;
        int priority = HIGHEST_PRIORITY;
        while (priority >= LOWEST_PRIORITY)
        {
            queue = getQueue(priority);
            if (queue.peek() != null)
                return true;

            priority--;
        }
        return false;
    }

     /**
      * Delete a queue. If there are outstanding packets, they are marked
      * as <code>FAIL_QUEUE_DELETED</code> and then the queue is deleted.
      *
      * @param queue a <code>eServiceCommsQueue</code> to be deleted
      */
     private boolean deleteQueue(eServiceCommsQueue queue)
     {
        // Drain the in-memory queue. Each object is told it failed, removed, then reported
        // dequeued with FAIL_QUEUE_DELETED.
        eServiceCommsTransmittableObject tObj = null;
        do
        {
            tObj = queue.peek();
            if (tObj != null)
            {
                tObj.transmissionFailed(eServiceCommsQueuedObject.FAIL_QUEUE_DELETED);

                queue.removeHead();
                tObj.dequeued(queue, eServiceCommsQueuedObject.FAIL_QUEUE_DELETED);
            }

        } while(tObj != null);

        DataStore file = queue.getWriteDataStore();
        if (file == null)
        {
            System.out.println("could not get open queue " + queue.getQueueName());
        }
        else
        {
            // Records still in the file after the drain are also reported dequeued. The file
            // itself is deleted below.
            Deleter deleter = new Deleter(queue);
            try
            {
                file.enumerate(deleter);
            }
            catch(DataStoreException ex)
            {
                System.out.println(
                    "queue " + queue.getQueueName() +
                    ", Exception deleting queue"
                );
                ex.printStackTrace();
            }
        }

        // The store is closed before its file is deleted. Either failure returns false.
        if (!queue.closeWriteDataStore())
        {
            System.out.println("failed to close queue");
            return false;
        }

        if (!queue.deleteDataStore())
        {
            System.out.println("failed to delete queue");
            return false;
        }

        return true;
     }

     /**
      * Same drain as deleteQueue but with FAIL_QUEUE_EMPTIED. It never returns false.
      */
     private boolean emptyQueue(eServiceCommsQueue queue)
     {
        eServiceCommsTransmittableObject tObj = null;
        do
        {
            tObj = queue.peek();
            if (tObj != null)
            {
                tObj.transmissionFailed(eServiceCommsQueuedObject.FAIL_QUEUE_EMPTIED);

                queue.removeHead();
                tObj.dequeued(queue, eServiceCommsQueuedObject.FAIL_QUEUE_EMPTIED);
            }

        } while(tObj != null);

        return true;
     }

     /**
      * <code>deleteQueues()</code> stops the queue poller and deletes
      * all of the transmission queues.
      *
      * @return a <code>boolean</code> indicating a problem if false
      */
     boolean deleteQueues()
     {
         System.out.println("Stopping queue poller");
         synchronized(sendLock)
         {
         synchronized(transmissionQueues)
         {
            // Stopping while holding sendLock and transmissionQueues means the poller is not
            // inside its queue selection or transmit, which hold these locks.
            pollerThread.stop();
         }
         }
         System.out.println("Queue poller stopped");

        boolean ret = true;
        int priority = HIGHEST_PRIORITY;
        // Keeps deleting after a failure; the result is false if any queue failed.
        while (priority >= LOWEST_PRIORITY)
        {
            System.out.println(
                "deleting queue " + priority
            );

            eServiceCommsQueue queue = getQueue(priority);
            if (!deleteQueue(queue))
            {
                ret = false;
                // keep going
            }
            priority--;
        }

        return ret;
     }

     boolean emptyQueues()
     {
         System.out.println("Stopping queue poller");
         synchronized(transmissionQueues)
         {
            // Suspending under the transmissionQueues lock means the poller is not parked while
            // holding it, so getQueue selection cannot block later.
            pollerThread.suspend();
         }
         System.out.println("Queue poller stopped");

        boolean ret = true;
        int priority = HIGHEST_PRIORITY;
        synchronized(transmissionQueues)
        {
        while (priority >= LOWEST_PRIORITY)
        {
            System.out.println(
                "emptying queue " + priority
            );

            eServiceCommsQueue queue = getQueue(priority);
            if (emptyQueue(queue))
            {
                // The queue is already drained, so deleteQueue only handles records left in the
                // file, then removes the file.
                if (!deleteQueue(queue))
                {
                    ret = false;
                    // keep going
                }
                // A fresh queue with the same name takes the slot. The poller looks queues up by
                // priority on every pass, so it uses the new one after resuming.
                transmissionQueues[priority] =
                    new eServiceCommsQueue(Integer.toString(priority));
                System.out.println("reopened queue");
            }
            else
            {
                ret = false;
            }
            priority--;
        }
        }

        System.out.println("Starting queue poller");
        // Resetting the wait means the resumed poller does not keep an old long back-off.
        resetIdleWait();
        pollerThread.resume();
        return ret;
     }

    /**
     * <p>This implementation of <code>eServiceBaseObjectStoreEnumeration</code>
     * is used to delete the contents of a queue by enumerating over its
     * <code>DataStore</code>. Here, each stored <code>eServiceCommsQueuedObject</code>
     * is reported dequeued with <code>FAIL_QUEUE_DELETED</code>.
     */
    private class Deleter
        extends eServiceBaseObjectStoreEnumeration
    {
        /**
         * Copyright statement
         */
        private final String COPYRIGHT = "(C) IBM Corp. 2000";

        /**
         * <code>queue</code> is the associated
         * <code>eServiceCommsQueue</code>
         */
        private eServiceCommsQueue queue;

        /**
         * <code>Deleter()</code> constructs a new <code>Deleter</code>
         *
         * @param queue a <code>eServiceCommsQueue</code> that is being deleted.
         */
        Deleter(eServiceCommsQueue queue)
        {
            this.queue = queue;
        }

        /**
         * Invoked for each element in the <code>DataStore</code>
         *
         * @param key a <code>long</code> indicating the entry key
         * @param obj an <code>eServiceCommsQueuedObject</code> to process.
         */
        public void element(long key, Object obj)
        {
            if (obj != null)
            {
                if (obj instanceof eServiceCommsQueuedObject)
                {
                    eServiceCommsQueuedObject qObj =
                        (eServiceCommsQueuedObject)obj;
                    System.out.println(
                        "Deleting key " + key + " as " + qObj
                    );

                    // Only reports the record dequeued. The record disappears when deleteQueue
                    // deletes the file.
                    qObj.dequeued(queue, eServiceCommsQueuedObject.FAIL_QUEUE_DELETED);
                }
                else
                {
                    System.out.println(
                        "Deleting key " + key +
                        " as UNKNOWN OBJECT " + obj
                    );
                }
            }
        }
    }

    /**
     * <p>The Runnable that is started once to be constantly acting on the queues.
     */
    class eServiceCommsQueuePoller
        implements Runnable
    {
        /**
         * Copyright statement
         */
        private final String COPYRIGHT = "(C) IBM Corp. 2000";

        /**
         * Tell the poller to swing by.
         */
        public void kick()
        {
            return;
        }

        /**
         * Send the head of the highest non-empty queue (priority). Once
         * it is acknowledged sent it is dequeued.
         *
         * @return a <code>boolean</code> indicating success or not
         */
        private boolean transmitHead()
        {
            // The lock is held only while picking a queue and removing the head. The transmit runs
            // outside it, under sendLock, so deleteQueues waits for a send in progress while new
            // objects can still be queued.
            boolean bSentOk = false;
            eServiceCommsTransmittableObject tObj = null;
            eServiceCommsQueue queue = null;
            int priority = HIGHEST_PRIORITY;

            // We need synchronization here in order to ensure that we find the
            // highest priority queue.
            synchronized(transmissionQueues)
            {
                while (priority >= LOWEST_PRIORITY)
                {
                    queue = getQueue(priority);
                    // Only the head of the highest non-empty queue is tried. Lower priorities wait
                    // until every higher queue is empty.
                    if ((tObj = queue.peek()) != null)
                        break;

                    priority--;
                }
            }

            if (tObj != null) synchronized(sendLock)
            {
                if (eServiceCommsTransmitter.transmit(tObj))
                {
                    // The head is removed only after a successful transmit, and only if emptyQueues
                    // has not replaced its queue meanwhile. A failed head stays first and is
                    // retried on the next pass.
                    synchronized(transmissionQueues)
                    {
                        if (getQueue(priority) == queue)
                        {
                            queue.removeHead();
                            // Reason 0 is PASS.
                            tObj.dequeued(queue, 0);
                        }
                    }

                    resetIdleWait();
                    bSentOk = true;
                }
                else // failed send, increase poller wait between looking.
                {
                    incrementIdleWait();
                    System.out.println("Failed to transmit, new idle time is " +
                    getIdleWait() + "ms");
                }
            }

            return bSentOk;
        }

        /**
         *Start the queues processing. If there is nothing to do, the thread
         * is paused. A successful processing causes the idle time to be
         * reset.
         */
        public void run()
        {
            // sleep to allow ServiceNode and TWG startup to complete.
            synchronized(this)
            {
                try
                {
                    // The startup wait ends early if transmitObject or wakeQueue notifies. An
                    // interrupt is logged and start-up continues.
                    int minsDelay = 1; // one minute
                    System.out.println(
                        "eServiceCommsQueuePoller, allowance for TWG startup, waiting mins=" +
                        minsDelay
                    );
                    wait(minsDelay * ONE_MINUTE_IN_MILLISEC);
                    System.out.println(
                        "eServiceCommsQueuePoller, allowance for TWG startup, done"
                    );
                }
                catch (InterruptedException ex)
                {
                    System.out.println("eServiceCommsQueuePoller:InterruptedException Thrown.");
                }
            }

            resetIdleWait();
            // After a success the loop sends again at once. When nothing was sent, because all
            // queues are empty or the send failed, it waits the current idle time or until
            // notified.
            do
            {
                // we try to send one.
                // if success, dequeue and try again right away
                // otherwise wait for the idle time (and try again)
                if (!transmitHead())
                {
                    // pause awaiting calls (by calling notify on this).
                    synchronized(this)
                    {
                    try
                    {
                        // getIdleWait is read on every pass, so a reset by wakeQueue or a success
                        // applies from the next wait.
                        this.wait(getIdleWait());
                    }
                    catch (InterruptedException ex)
                    {
                        // notified to do something...
                    }
                    }
                }
            } while(true);
        }
    }
}
