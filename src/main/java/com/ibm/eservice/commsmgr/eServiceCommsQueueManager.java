package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseObjectStoreEnumeration;
import com.tivoli.twg.util.DataStore;
import com.tivoli.twg.util.DataStoreException;

/** ********************************************************************************
 * The objects to be transmitted are first stored in queues.
 * There are 10 priority queues, 9 being the highest and 0 the lowest.
 *
 * The head of the highest priority queue that has an object gets a chance to
 * transmit itself.
 *
 * ********************************************************************************
 *
 */
public class eServiceCommsQueueManager implements eServiceCommsConstants
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";
	///////////////////////////////////////////////////////////////////////
	// Creates the queues; start() launches the polling thread.
	eServiceCommsQueueManager () {
		///////////////////////////////////
		transmissionQueues = new eServiceCommsQueue [NO_PRIORITIES];

		// Create individual queues
		for (int i = HIGHEST_PRIORITY; i >= LOWEST_PRIORITY; --i) {
			// Queues are named by their priority digit, "0" to "9". emptyQueues uses the same
			// names when it recreates a queue.
			transmissionQueues [i] = new eServiceCommsQueue (Integer.toString (i));
		}
		System.out.println ("Transmission queues created."); //$NON-NLS-1$
	}
	void start() {
		// start the poller thread
		queuePoller = new eServiceCommsQueuePoller ();
		pollerThread = new Thread (queuePoller);
		pollerThread.setName (queuePoller.getClass().getName () + ":"); //$NON-NLS-1$
		System.out.println ("Starting queue poller"); //$NON-NLS-1$
		pollerThread.start ();
	}

	///////////////////////////////////////////////////////////////////////
	private	eServiceCommsQueue getQueue (
		int priority)
	{
		// No range check. A priority outside 0..9 throws ArrayIndexOutOfBoundsException.
		return transmissionQueues [priority];
	}
	///////////////////////////////////////////////////////////////////////
	void transmitObject (
		eServiceCommsTransmittableObject tObj,
		int priority)
	{
		System.out.println ("queueing " + "priority=" + priority + " object=" + tObj); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		{
			// The object goes into the queue before the poller is woken, so the woken poller's
			// peek finds it. start() must already have run, because locking on a null queuePoller
			// throws NullPointerException.
			synchronized (transmissionQueues) {
				// queue the object
				eServiceCommsQueue theQueue = getQueue (priority);
				theQueue.enqueue (tObj); // This is also the point at which the object is written to its queue file

				///////////////////////////////////
				// mark the object as enqueued
				tObj.enqueued(theQueue);
			}

			// wake us up! there's work to be done!
			synchronized (queuePoller)	{
				// notify needs the poller's own monitor, since the poller waits on itself.
				queuePoller.woken = true;
				queuePoller.notify();
			}
		}
	}
	///////////////////////////////////////////////////////////////////////
	// Public version of transmit, sets priority to default (5)
	public
	void transmitObject (
		eServiceCommsTransmittableObject tObj)
	{
		this.transmitObject (tObj, DEFAULT_PRIORITY);
	}
	//////////////////////////////////////
	private long cIdleMilliSec = 1 * 60000; // 1 minute
	private static final long ONE_MINUTE_IN_MILLISEC = 60 * 1000;
	private static final long ONE_DAY_IN_MILLISEC = 60 * 60 * 24 * 1000;

	long getIdleWait() { return cIdleMilliSec; }

	private void incrementIdleWait () {
		// The wait doubles from 1 minute through 2, 4 ... 1024 minutes, and is then capped
		// at 1440 minutes.
		if (cIdleMilliSec < ONE_DAY_IN_MILLISEC) {
			cIdleMilliSec = Math.min (cIdleMilliSec * 2, ONE_DAY_IN_MILLISEC);
		} else {
			cIdleMilliSec = ONE_DAY_IN_MILLISEC;
		}
	}
	private void resetIdleWait () {
		// Back to one minute after a successful send, a new command, or an emptyQueues call.
		cIdleMilliSec = 1 * 60000;
	}
	/////////////////////////////////////////////////////

	void wakeQueue () {
        // We got a command while we were active.
        resetIdleWait ();
        // Want to notify the poller that there is something to do,
        // so wake it up!!!
        if (queuePoller == null) return;   // poller not started yet
        synchronized (queuePoller) {
            queuePoller.woken = true;
            queuePoller.notify ();
        }
    }
	//////////////////////////////////////
	boolean anyWaiting () {
		eServiceCommsQueue theQueue = null;
		for (int i = HIGHEST_PRIORITY; i >= LOWEST_PRIORITY; --i) {
			theQueue = getQueue (i);
			// Checks from the highest priority down and stops at the first queue with a head.
			if (theQueue.peek () != null) return true;
		}
		return false;
	}
	//////////////////////////////////////
	private boolean deleteQueue (eServiceCommsQueue queue) {
		// clear the queue (dequeue all so callbacks happen properly)
		eServiceCommsTransmittableObject tObj = null;
		do {
			tObj = queue.peek();
			if (tObj != null) {

				// Each object is told of the failure before it leaves the queue, then gets
				// dequeued with the same code. Here the code is 3; emptyQueue uses 2.
				tObj.transmissionFailed (3);

				queue.removeHead();

				tObj.dequeued (queue, 3);
			}
		} while (tObj != null);

		// enumerate the queue's data store so every stored object is dequeued
		DataStore file = queue.getWriteDataStore();

		if (file == null) {
			System.out.println(  "could not get open queue "+ queue.getQueueName());
		} else {

			// enumerate the queue file
			Deleter deleter = new Deleter(queue);
			try {
				// The store is enumerated before it is closed and deleted, so every object still
				// stored gets its dequeued callback.
				file.enumerate(deleter);
			} catch (DataStoreException de) {
				System.out.println ("queue "+ queue.getQueueName()+ ", Exception deleting queue"); //$NON-NLS-1$ //$NON-NLS-2$
				de.printStackTrace();
			}
		}

		// do not delete the data store until we have done an enumeration
		// of it - see the deleter class/method

		if (!queue.closeWriteDataStore ()) {
			System.out.println ("failed to close queue");
			return false;
		}

		if (!queue.deleteDataStore()) {
			System.out.println ("failed to delete queue");
			return false;
		}

		return true;
	}
	//////////////////////////////////////
	private boolean emptyQueue (eServiceCommsQueue queue)
	{
		eServiceCommsTransmittableObject tObj = null;
		do {
			tObj = queue.peek();
			if (tObj != null) {

				tObj.transmissionFailed (2);

				queue.removeHead();

				tObj.dequeued (queue, 2);
			}
		} while (tObj != null);

		return true;
	}
	//////////////////////////////////////
	private boolean emptyQueue (eServiceCommsQueue queue, long moid, Class match)
	{
		System.out.println ("::::emptyQueue for moid " + moid + " matching class " + match);
		if (match == null)
			return emptyQueue (queue);

		// With a non-null match nothing is emptied. emptyQueues then counts this queue as failed
		// and leaves it in place.
		return false;
	}
	//////////////////////////////////////
	boolean deleteQueues()
	{
		System.out.println ("Stopping queue poller"); //$NON-NLS-1$
		synchronized (sendLock) {
		synchronized (transmissionQueues)
		{
			// Done under both locks so the stop cannot land while the poller is choosing a
			// head or sending one. The thread is not started again afterwards.
			pollerThread.stop();
		}
		}
		System.out.println ("Queue poller stopped"); //$NON-NLS-1$

		boolean ret = true;

		eServiceCommsQueue queue = null;
		for (int i = HIGHEST_PRIORITY; i >= LOWEST_PRIORITY; --i)
		{
			System.out.println ("deleting queue " + i); //$NON-NLS-1$
			queue = getQueue (i);
			if (! deleteQueue (queue))
			{
				ret = false;
			}
		}

		return ret;
	}
	//////////////////////////////////////
	boolean emptyQueues ()
	{
		// With a null match the MOID is not used, so every queue is emptied.
		return emptyQueues (0, null);
	}
	//////////////////////////////////////
	boolean emptyQueues (long moid, Class match)
	{
		System.out.println ("emptyQueues( " + moid + ", " + match + ")");  //$NON-NLS-5$
		System.out.println ("Stopping queue poller"); //$NON-NLS-1$
		synchronized (transmissionQueues)
		{
			// Suspended under the queue lock for the same reason as in deleteQueues. It is resumed
			// only after every queue has been processed.
			pollerThread.suspend();
		}
		System.out.println ("Queue poller stopped"); //$NON-NLS-1$

		boolean ret = true;

		eServiceCommsQueue queue = null;
		synchronized (transmissionQueues) {
		for (int i = HIGHEST_PRIORITY; i >= LOWEST_PRIORITY; --i)
		{
			System.out.println ("emptying queue " + i); //$NON-NLS-1$
			queue = getQueue (i);
			if (emptyQueue (queue, moid, match))
			{
				if (! deleteQueue (queue))
				{
					ret = false;
			    }
				// A fresh queue with the same name replaces the deleted one, so later enqueues
				// have a store to write to.
				transmissionQueues [i] = new eServiceCommsQueue (Integer.toString (i));
				System.out.println ("reopened queue");
			}
			else
				ret = false;
		}
		}

		System.out.println ("Starting queue poller"); //$NON-NLS-1$

		// Make sure the poller sleeps for the minimum amount of time.
		resetIdleWait ();

		pollerThread.resume();

		return ret;
	}
	///////////////////////////////////////////////////////////////////////
	private Thread pollerThread;

	private class Deleter extends eServiceBaseObjectStoreEnumeration {

		Deleter(eServiceCommsQueue queue) {
			this.queue = queue;
		}
		public void element(long key, Object obj)
		{
			{
				if (obj != null)
				{
					if (obj instanceof eServiceCommsQueuedObject)
					{
						eServiceCommsQueuedObject qObj = (eServiceCommsQueuedObject)obj;
						System.out.println( "Deleting key " + key + " as " + qObj);
						// Code 3, the same code deleteQueue passes for objects still in memory.
						qObj.dequeued(queue, 3);
					}
					else
					{
						System.out.println( "Deleting key " + key + " as UNKNOWN OBJECT " + obj);
					}
				}
			}
		}
		private eServiceCommsQueue queue;
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
	}

	private	eServiceCommsQueue[]   transmissionQueues;
	private	eServiceCommsQueuePoller    queuePoller;
	private	final Object sendLock = new Object();



	class eServiceCommsQueuePoller implements Runnable {

		// Set by a notify, so that one that comes while the poller is not waiting still counts.
		private boolean woken;

		/**
		 * The head scan and the head removal run under the queue lock; the transmit happens
		 * outside it, under sendLock only. On success the head is removed and dequeued with
		 * code 0 if its queue has not been replaced meanwhile, and the wait is reset. On failure
		 * the head stays in place and the wait doubles.
		 */
		private	boolean transmitHead () {
			boolean bSentOk = false;
			eServiceCommsTransmittableObject tObj = null;
			eServiceCommsQueue theQueue = null;
			int index = LOWEST_PRIORITY;
			synchronized (transmissionQueues) {
				for (int i = HIGHEST_PRIORITY; i >= LOWEST_PRIORITY; --i) {
					theQueue = getQueue (i);
					index = i;
					if ((tObj = theQueue.peek()) != null) break;
				}
			}

			if (tObj != null) synchronized (sendLock) {
 				if (eServiceCommsTransmitter.transmit(tObj)) {
					synchronized (transmissionQueues) {
						// The queue may have been emptied and replaced while the object was sent.
						if (getQueue (index) == theQueue) {
							theQueue.removeHead();

							tObj.dequeued (theQueue,
										   0);
						}
					}

					resetIdleWait();
					bSentOk = true;
				}
				else {
					// tell the queue to wait again, and to wait longer time...
					incrementIdleWait ();
					System.out.println ("Failed to transmit, new idle time is " + getIdleWait () + "ms");  //$NON-NLS-3$ //$NON-NLS-1$
				}
			}
			return bSentOk;
		}

		public void kick() {

		}

		public void run() {

			// initial delay to allow for TWG startup
			synchronized (this) {
				try {
        			int minsDelay = 1;
				System.out.println ("eServiceCommsQueuePoller, allowance for TWG startup, waiting mins=" + minsDelay); //$NON-NLS-1$
           			// A one-minute start-up wait on this object. A notify from transmitObject or
           			// wakeQueue ends it early.
           			if (!woken) wait (minsDelay * ONE_MINUTE_IN_MILLISEC);
           			woken = false;
    				System.out.println ("eServiceCommsQueuePoller, allowance for TWG startup, done"); //$NON-NLS-1$
				} catch (InterruptedException ie) {
					System.out.println ("eServiceCommsQueuePoller:InterruptedException Thrown."); //$NON-NLS-1$
				}
			}

			// Set the idle count down. We made it through a minute of sleep for TWG startup.
			resetIdleWait ();

			for (;;) {
				// After a successful send the loop tries the next head at once, without waiting.
				if (!transmitHead()) {

					// sleep again ...
					synchronized(this) {
						try {
							// Waits for the current idle time, or less if notified. An interrupt
							// goes straight back to checking the queues.
							if (!woken) wait (getIdleWait());
							woken = false;
						} catch (InterruptedException ie) {
                            continue; // look in the queue again after an interrupt
						}
					}
				}
			}
		}
		private final String COPYRIGHT = "(C) IBM Corp. 2000";
	}

}
