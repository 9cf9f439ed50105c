/*
 * Coordinates shutdown of the comms server. It keeps the remote task activation it is given and
 * counts running event generators. On server deactivation it waits for that count to reach zero
 * before calling eServiceCommsServer.stopServer. The counter is guarded by this object's monitor,
 * which the generator callbacks and the shutdown wait share.
 */
package com.ibm.eservice.commsmgr;

import com.ibm.eservice.base.eServiceBaseEventGenerator;
import com.ibm.eservice.base.eServiceEventGeneratorListener;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.engine.RemoteTaskActivationListener;
import com.tivoli.twg.engine.TWGRemoteTaskActivation;
import com.tivoli.twg.log.TWGRas;

public class eServiceCommsServerCloser implements eServiceCommsConstants,
                                                  RemoteTaskActivationListener,
                                                  eServiceEventGeneratorListener
{
  private static final String COPYRIGHT = "(C) Example Corp. 2000";

public void closeServer()
{
  // Does nothing when no activation has been recorded or the last one has been deactivated.
  if( act != null )
  {
      String msg = "Deactivating RemoteTaskActivation";
      System.out.println(msg);
      TWGRas.debugH( 16777216, msg );
      act.deactivate();
  }
}

private void closeServerInternal()
{
  bClosing = true;
  // A snapshot taken outside the lock, used only to decide whether to print the progress messages.
  boolean bGenerating = eventGeneratorHolds != 0;

  if( bGenerating == true )
    System.out.println("Waiting for event generator(s) to finish...");

  synchronized( this )
  {
    // The count reaches zero only when each generatorStarted has been matched by one
    // eventsAllGenerated. An interrupt ends the wait early, and shutdown proceeds anyway.
    while( eventGeneratorHolds != 0 )
      try { wait(); } catch( InterruptedException e ) { break; }
  }

  if( bGenerating )
    System.out.println("...event generator(s) have finished");

  eServiceCommsServer.stopServer();
}

public void taskActivated( TWGRemoteTaskActivation act )
{
  String msg = "taskActivated taskID = " + act.getTaskID() +
               ", subtaskID = " + act.getSubtaskID() +
               ", engActID = " + act.getEngActID();
  System.out.println(msg);
  TWGRas.debugH( 16777216, msg );

  // Only the first activation is kept, while taskDeactivated clears it whichever activation it
  // reports.
  if( this.act == null )
    this.act = act;
}

public void taskDeactivated( TWGRemoteTaskActivation act )
{
  String msg = "taskDeactivated taskID = " + act.getTaskID() +
               ", subtaskID = " + act.getSubtaskID() +
               ", engActID = " + act.getEngActID();
  System.out.println(msg);
  TWGRas.debugH( 16777216, msg );
    
  this.act = null;
}

public void serverDeactivated()
{
  String msg = "serverDeactivated for Comms Manager";
  System.out.println(msg);
  TWGRas.debugH( 16777216, msg );
    
  closeServerInternal();
}

public synchronized void generatorStarted( int genId, eServiceBaseEventGenerator gen )
{
  eventGeneratorHolds++;

  if( bClosing )
    System.out.println( "Started genId=" + genId + " eventGeneratorHolds=" + eventGeneratorHolds );
}

public void eventGenerated( int genId, TWGBaseEvent event, int numGenerated )
{
}

public synchronized void eventsAllGenerated( int genId )
{
  eventGeneratorHolds--;
  notifyAll();

  if( bClosing )
    System.out.println( "Generated genId=" + genId + " eventGeneratorHolds=" + eventGeneratorHolds );
}

private boolean bClosing = false;

private int eventGeneratorHolds = 0;

private TWGRemoteTaskActivation act;

}
