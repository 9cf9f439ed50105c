package com.ibm.eservice;

import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.engine.TWGEventListener;
import com.tivoli.twg.engine.TWGEventRouter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The events the host routes while the log is open. */
public class EventLog implements TWGEventListener, AutoCloseable
{
  private final List<TWGBaseEvent> events = new Vector<>();

  public EventLog() { TWGEventRouter.addListener(this); }

  /** The systems of the events whose type holds the text given, in order of arrival. */
  public List<Long> systems(String type)
  {
    List<Long> l = new ArrayList<>();
    for (TWGBaseEvent e : new ArrayList<>(events)) if (e.getType().contains(type)) l.add(e.getManagedObjectId());
    return l;
  }

  public void receiveEvent(TWGEventEvent e) { events.add(e.getEvent()); }
  public void receivePublishList(Vector list) {}
  public void receivePublish(TWGPublish p) {}
  public void receiveUnpublish(TWGUnpublish u) {}
  public void close() { TWGEventRouter.removeListener(this); }
}
