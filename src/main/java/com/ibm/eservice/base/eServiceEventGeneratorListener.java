package com.ibm.eservice.base;

import com.tivoli.twg.alertmgr.TWGBaseEvent;

/**
 * Listener for an eServiceBaseEventGenerator. Implementers receive a start call, one call per
 * generated event and a final call.
 */
public interface eServiceEventGeneratorListener
{
    /**
     * Interface fields are implicitly public static final, so every implementer inherits this
     * constant.
     */
    String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // Method to indicate an event generator has started creating events
    //
    // Parameters:
    //   iNumEvents - The requested number of events to generate
    //   generator  - The generator starting event generation
    //
    void generatorStarted(int iNumEvents, eServiceBaseEventGenerator generator);

    // Method to indicate event creation progress
    //
    // Parameters:
    //   iNumLeft           - The number of events remaining to be created
    //   event              - The next event just created by an event generator
    //   iReservedForFuture - Reserved for future
    //
    void eventGenerated(int iNumLeft, TWGBaseEvent event, int iReservedForFuture);

    // Method to indicate an event generator has finished creating events
    //
    // Parameters:
    //   iReservedForFuture - Reserved for future
    //
    void eventsAllGenerated(int iReservedForFuture);
}
