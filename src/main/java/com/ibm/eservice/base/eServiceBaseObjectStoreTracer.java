package com.ibm.eservice.base;

import com.tivoli.twg.log.TWGRas;
import com.tivoli.twg.util.DataStore;

/**
 * This listener traces object store operations to system output and/or the <b>TWGRas</b> debug log.
 *
 * @see eServiceBaseObjectStoreListener
 */
public class eServiceBaseObjectStoreTracer
    implements eServiceBaseObjectStoreListener {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /** True if tracing to system output is enabled */
    private boolean traceSystem;

    /** True if tracing to RAS is enabled */
    private boolean traceRas;

    /** The RAS component to use */
    private int logComponent;

    /**
     * Create a new tracer to write messages to system output and RAS
     */
    public eServiceBaseObjectStoreTracer() {
        // The no-argument form traces to both system output and RAS.
        this(true);
    }

    /**
     * Create a new tracer to write messages to system output and RAS
     *
     * @param traceOn If true, set tracing on to both system output and RAS
     */
    public eServiceBaseObjectStoreTracer(boolean traceOn) {
        // One flag turns both outputs on or off together.
        this(traceOn, traceOn);
    }

    /**
     * Create a new tracer to write messages to system output and RAS
     *
     * @param traceSys If true, set tracing on to system output
     * @param traceRas If true, log messages to RAS
     */
    public eServiceBaseObjectStoreTracer(boolean traceSys, boolean traceRas) {
        setTracingSystem(traceSys);
        // This is the same component that eServiceBaseObjectStore.getLogComponent() returns, so
        // traces and store errors are logged together. The order of these three setters does not
        // matter.
        setLogComponent(16777216);
        setTracingRas(traceRas);
    }

    /**
     * Return true if any tracing is going on.  This is true if either <b>traceSystem</b> or <b>traceRas</b> is true.
     *
     * @return True if tracing is on to system output or RAS, false otherwise
    */
    public boolean isTracing() {
        // A tracer with both outputs off can stay registered as a listener; showMsg then does
        // nothing.
        return isTracingSystem() || isTracingRas();
    }

    /**
     * Set tracing to system output and RAS on/off
     *
     * @param traceOn If true, set tracing on, otherwise set it off
     */
    public void setTracing(boolean traceOn) {
        // Sets both outputs together; the log component is left as it is.
        setTracingSystem(traceOn);
        setTracingRas(traceOn);
    }

    /**
     * Return true if tracing to system output is on, false if it is off
     *
     * @return True if tracing to system output is on, false if it is off
     */
    public boolean isTracingSystem() {
        return traceSystem;
    }

    /**
     * Set tracing to system output on/off
     *
     * @param traceOn If true, set tracing to system output on, otherwise set it off
     */
    public void setTracingSystem(boolean traceOn) {
        traceSystem = traceOn;
    }

    /**
     * Set tracing to RAS on/off
     *
     * @param traceOn If true, set tracing to RAS on, otherwise set it off
     */
    public void setTracingRas(boolean traceOn) {
        traceRas = traceOn;
    }

    /**
     * Return true if tracing to RAS is on, false if it is off
     *
     * @return True if tracing to RAS is on, false if it is off
     */
    public boolean isTracingRas() {
        return traceRas;
    }

    /**
     * Set the RAS component.
     *
     * @param component The RAS component to use
     */
    public void setLogComponent(int component) {
        logComponent = component;
    }

    /**
     * Return the RAS component for this instance.
     *
     * @return The RAS component to use
     */
    public int getLogComponent() {
        return logComponent;
    }

    /**
     * This method is called when a <b>DataStore</b> has been opened.
     *
     * @param os The object store affected by the operation
     * @param odds The DataStore affected by the operation
     * @param readOnly If true, the DataStore was opened for reading
     */
    public void storeOpened(eServiceBaseObjectStore os,
                               DataStore odds,
                               boolean readOnly) {
        // The readOnly flag is shown as "reading" or "writing"; the DataStore argument is not
        // used.
        showMsg("Store ".concat(String.valueOf(os.getDataStoreName())).concat(", opened for ").concat(readOnly ? "reading"
                        : "writing"));
    }

    /**
     * This method is called when a <b>DataStore</b> has been closed.
     *
     * @param os The object store affected by the operation
     * @param odds The DataStore affected by the operation
     * @param readOnly If true, the DataStore was opened for reading
     */
    public void storeClosed(eServiceBaseObjectStore os,
                           DataStore odds,
                           boolean readOnly) {
        showMsg("Store ".concat(String.valueOf(os.getDataStoreName())).concat(", closed for ").concat(readOnly ? "reading"
                        : "writing"));
    }

    /**
     * This method is called after an object has been <b>removed</b> from the DataStore.
     *
     * @param os The object store affected by the operation
     * @param odds The DataStore affected by the operation
     * @param objectId The object_id for this operation
     */
    public void keyRemoved(eServiceBaseObjectStore os,
                               DataStore odds,
                               long objectId) {
        showMsg("Store ".concat(String.valueOf(os.getDataStoreName())).concat(", remove key = ").concat(String.valueOf(objectId)));
    }

    /**
     * This method is called after an object has been <b>read</b> from the DataStore.
     *
     * @param os The object store affected by the operation
     * @param odds The DataStore affected by the operation
     * @param objectId The object_id for this operation
     * @param pudd The object
     */
    public void keyRead(eServiceBaseObjectStore os,
                           DataStore odds,
                           long objectId,
                           Object pudd) {
        // Only the key is printed. The object is not converted to text here, unlike the store's
        // own error messages.
        showMsg("Store ".concat(String.valueOf(os.getDataStoreName())).concat(", get key = ").concat(String.valueOf(objectId)));
    }

    /**
     * This method is called after an object has been <b>added or updated</b> in the DataStore.
     *
     * @param os The object store affected by the operation
     * @param odds The DataStore affected by the operation
     * @param objectId The object_id for this operation
     * @param pudd The object
     */
    public void keyAddUpdate(eServiceBaseObjectStore os,
                           DataStore odds,
                           long objectId,
                           Object pudd) {
        // Adds and updates both show as "set key"; the message cannot say which one happened.
        showMsg("Store ".concat(String.valueOf(os.getDataStoreName())).concat(", set key = ").concat(String.valueOf(objectId)));
    }

    /**
     * Display a DataStore tracing message to system output and/or RAS
     *
     * @param msg The message text
    */
    public void showMsg(String msg) {
        // Each output is checked separately, so either one, both or neither can be active.
        if (traceSystem) {
            System.out.println(msg);
        }

        if (traceRas) {
            // Traces are logged at debug level, while eServiceBaseObjectStore.reportError logs at
            // error level.
            TWGRas.debug(getLogComponent(), msg);
        }
    }
}
