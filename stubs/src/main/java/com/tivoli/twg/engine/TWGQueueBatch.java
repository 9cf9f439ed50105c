// Stand-in for the host's batch queue: elements are processed in order on one worker.
package com.tivoli.twg.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TWGQueueBatch
{
  private static final AtomicInteger ids = new AtomicInteger();
  private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "TWGQueueBatch");
    t.setDaemon(true);
    return t;
  });

  public static void enqueue(TWGQueueElement e)
  {
    int id = ids.incrementAndGet();
    worker.execute(() -> {
      try
      {
        e.process(id);
      }
      catch (RuntimeException x)
      {
        x.printStackTrace();
      }
    });
  }
}
