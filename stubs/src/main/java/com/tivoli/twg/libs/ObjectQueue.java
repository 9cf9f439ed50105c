// Stand-in for the host's first-in first-out object queue.
package com.tivoli.twg.libs;

import java.util.LinkedList;

public class ObjectQueue
{
  private final LinkedList<Object> queue = new LinkedList<>();

  public synchronized void enqueue(Object o) { queue.addLast(o); }
  public synchronized Object peek() { return queue.peekFirst(); }
  public synchronized boolean remove(Object o) { return queue.remove(o); }
  public synchronized int getQueueLength() { return queue.size(); }
}
