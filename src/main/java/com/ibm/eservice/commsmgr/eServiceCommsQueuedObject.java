package com.ibm.eservice.commsmgr;

import java.io.Serializable;

/**
 * An abstract class to allow reporting of success/failure through the queue.
 *
 */
public abstract class eServiceCommsQueuedObject
    implements Serializable
{
    /**
     * Copyright statement
     */
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Reason codes passed to dequeued. The poller passes a literal 0 on a successful send.
     */
    public static final int PASS = 0;
    public static final int FAIL_OTHER = 1;
    public static final int FAIL_QUEUE_EMPTIED = 2;
    public static final int FAIL_QUEUE_DELETED = 3;

    /**
     * Called after the object is placed on a queue.
     */
    public abstract void enqueued(eServiceCommsQueue queue);
    public abstract void dequeued(eServiceCommsQueue queue, int reason);
}
