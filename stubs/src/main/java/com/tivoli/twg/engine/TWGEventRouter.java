// Stand-in for the host's event router: every event the host receives goes to each listener.
package com.tivoli.twg.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TWGEventRouter
{
  private static final List<TWGEventListener> listeners = new CopyOnWriteArrayList<>();

  public static void addListener(TWGEventListener l)
  {
    listeners.add(l);
    l.receivePublishList(new java.util.Vector<>(standin.Events.published()));
  }

  public static void removeListener(TWGEventListener l) { listeners.remove(l); }

  public static List<TWGEventListener> getListeners() { return listeners; }
}
