// Stand-in for the host's task manager as seen from a task server or a console: each
// call is a request to the host's node, sent through the service node given.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import standin.HostCommand;
import standin.Systems;
import standin.Tasks;

public class TWGRemoteTaskManager
{
  private static final Map<String, RemoteTaskActivationListener> listeners = new ConcurrentHashMap<>();
  private static final Map<Long, Object[]> activators = new ConcurrentHashMap<>();

  public static void setServiceNode(ServiceNode sn, int timeout, RemoteTaskActivationListener l)
  {
    if (sn != null && l != null) listeners.put(sn.Address(), l);
  }

  public static void unsetServiceNode() {}

  /** The activation listener a task server program set for its node. */
  public static RemoteTaskActivationListener listenerOf(String address) { return listeners.get(address); }

  public static void taskServerReady(ServiceNode sn, String taskId)
  {
    HostCommand.call(sn, Tasks.READY, taskId, sn == null ? null : sn.Address());
  }

  public static void activateSubtask(ServiceNode sn, long localId, String taskId, String subtaskId, LongValueSet moids,
      LongValueSet foids, RemoteTaskActivatorListener l)
  {
    activate(sn, localId, taskId, 0, subtaskId, moids, foids, l);
  }

  public static void activateSubtask(ServiceNode sn, long localId, long toid, String taskId, String subtaskId,
      LongValueSet moids, LongValueSet foids, RemoteTaskActivatorListener l)
  {
    activate(sn, localId, toid, toid, subtaskId, moids, foids, l);
  }

  private static void activate(ServiceNode sn, long localId, java.io.Serializable task, long toid, String subtaskId,
      LongValueSet moids, LongValueSet foids, RemoteTaskActivatorListener l)
  {
    Thread t = new Thread(() -> {
      long[] r = (long[]) HostCommand.call(sn, Tasks.ACTIVATE, task, subtaskId, moids);
      if (r == null) r = new long[] {1, 0};
      if (r[1] != 0 && l != null) activators.put(r[1], new Object[] {l, localId});
      if (l != null)
        l.taskActivationComplete(r[0], localId, r[1], task instanceof String ? (String) task : null, toid, subtaskId, moids, foids);
    }, "activate " + task + " " + subtaskId);
    t.setDaemon(true);
    t.start();
  }

  public static void deactivateSubtask(ServiceNode sn, long remoteId)
  {
    HostCommand.call(sn, Tasks.DEACTIVATE, remoteId);
    Object[] a = activators.remove(remoteId);
    if (a != null) ((RemoteTaskActivatorListener) a[0]).taskActivationEnded(0, (Long) a[1]);
  }

  public static int deleteTask(ServiceNode sn, String taskId)
  {
    Integer rc = (Integer) HostCommand.call(sn, Tasks.DELETE, taskId);
    return rc == null ? 1 : rc;
  }

  public static long getToid(ServiceNode sn, String taskId)
  {
    Long toid = (Long) HostCommand.call(sn, Tasks.TOID, taskId);
    return toid == null ? 0 : toid;
  }

  public static long createDefaultTask(ServiceNode sn, Properties props, String extensionClass) throws TWGTaskCreationException
  {
    Properties p = new Properties();
    p.putAll(props);
    Long toid = (Long) HostCommand.call(sn, Tasks.CREATE, p);
    return toid == null ? 0 : toid;
  }

  public static boolean setTaskData(ServiceNode sn, long toid, byte[] data)
  {
    return Boolean.TRUE.equals(HostCommand.call(sn, Tasks.SET_DATA, toid, data));
  }

  public static boolean setTaskTitle(ServiceNode sn, long toid, String title)
  {
    return Boolean.TRUE.equals(HostCommand.call(sn, Tasks.SET_TITLE, toid, title));
  }

  public static TWGRemoteManagedObject getRemoteManagedObject(ServiceNode sn, long moid)
  {
    return (TWGRemoteManagedObject) HostCommand.call(sn, Systems.RMO, moid);
  }
}
