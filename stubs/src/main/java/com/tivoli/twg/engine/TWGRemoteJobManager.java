// Stand-in for the host's remote job manager. Activating a job has the host activate the job's
// command, a subtask of the job's task, on the systems given, through the node given to
// initialize; it ends when that activation ends. The listeners then hear each system's status
// (2 done, 3 failed) and the activation's (-1 ended, -2 failed).
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import standin.HostCommand;
import standin.Tasks;

public class TWGRemoteJobManager
{
  private static final Map<Long, TWGRemoteJob> jobs = new ConcurrentHashMap<>();
  private static final List<TWGRemoteJobListener> listeners = new CopyOnWriteArrayList<>();
  private static final AtomicLong ids = new AtomicLong();
  private static ServiceNode node;

  public static void initialize(ServiceNode sn) { node = sn; }
  public static void addListener(TWGRemoteJobListener l) { listeners.add(l); }
  public static void removeListener(TWGRemoteJobListener l) { listeners.remove(l); }

  public static long createJob(String label, long toid, String subtask, LongValueSet moids, Object x, int a, int b, int c)
  {
    TWGRemoteJob job = new TWGRemoteJob(ids.incrementAndGet(), toid, subtask, moids);
    jobs.put(job.getIdentifier(), job);
    return job.getIdentifier();
  }

  public static long activateJob(long id)
  {
    TWGRemoteJob job = jobs.get(id);
    return job == null ? 0 : activateJob(id, job.getManagedObjectIdentifiers(), null);
  }

  /** Runs the job on the systems given; answers the activation's id, 0 when there is no such job. */
  public static long activateJob(long id, LongValueSet moids, Object x)
  {
    TWGRemoteJob job = jobs.get(id);
    if (job == null) return 0;
    long[] r = (long[]) HostCommand.call(node, Tasks.ACTIVATE, job.getTaskID(), job.getCommand(), moids);
    if (r == null) r = new long[] {1, 0};
    if (r[1] != 0) HostCommand.call(node, Tasks.DEACTIVATE, r[1]);
    TWGRemoteJobActivation activation = new TWGRemoteJobActivation(job);
    for (TWGRemoteJobListener l : listeners)
    {
      for (int i = 0; i < moids.Length(); i++) l.jobActivationClientUpdated(activation, moids.GetValue(i), r[0] == 0 ? 2 : 3);
      l.jobActivationUpdated(activation, r[0] == 0 ? -1 : -2);
    }
    return r[1];
  }

  public static void deleteJob(long id) { jobs.remove(id); }

  /** An activation has ended when activateJob returns: there is none left to cancel. */
  public static void cancelJobActivation(long id) {}
}
