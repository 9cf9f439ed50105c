// Stand-in for the host's timed queue: each element is processed on the timer's thread
// when its time comes, unless it is removed first.
package com.tivoli.twg.libs;

import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class QueueTimer
{
  private final Timer timer = new Timer("QueueTimer", true);
  private final Map<QueueElement, TimerTask> tasks = new IdentityHashMap<>();
  private int ids;

  public synchronized void enqueue(QueueElement e, Date when)
  {
    int id = ++ids;
    TimerTask t = new TimerTask()
    {
      public void run()
      {
        synchronized (QueueTimer.this) { tasks.remove(e); }
        e.process(id);
      }
    };
    tasks.put(e, t);
    timer.schedule(t, when);
  }

  public synchronized boolean remove(QueueElement e)
  {
    TimerTask t = tasks.remove(e);
    return t != null && t.cancel();
  }
}
