// Stand-in for the host's delivery of an event to an event listener.
package com.tivoli.twg.alertmgr;

public class TWGEventEvent
{
  private final TWGBaseEvent event;

  public TWGEventEvent(TWGBaseEvent event) { this.event = event; }

  public TWGBaseEvent getEvent() { return event; }
}
