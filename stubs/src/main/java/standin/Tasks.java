// Host stand-in: the task manager. Tasks come from the task .properties files that the
// project's task classes name (keys TaskID, Server, ServerRuns = host | program,
// StartAtHostStart, Subtask.<n>, Frame); saved tasks are kept in the system path's
// tasks folder. Activating a subtask starts the task's server if it is not running,
// waits until it reports ready, and answers with the activation's return code and id.
package standin;

import com.tivoli.twg.engine.RemoteTaskActivationListener;
import com.tivoli.twg.engine.TWGRemoteTaskActivation;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.LongValueSet;
import java.io.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

public final class Tasks
{
  public static final long READY = 1101, ACTIVATE = 1102, DEACTIVATE = 1103, DELETE = 1104, TOID = 1105,
      CREATE = 1106, SET_DATA = 1107, SET_TITLE = 1108;
  private static final long READY_WAIT_MS = 180000;

  private static final Map<String, Task> tasks = new LinkedHashMap<>();
  private static final Map<Long, Activation> activations = new HashMap<>();
  private static final AtomicLong ids = new AtomicLong(1000);

  /** A task as the host keeps it. */
  static final class Task
  {
    final Properties props;
    final long toid;
    String state = "stopped";
    TWGTaskServer server;
    RemoteTaskActivationListener listener;

    Task(Properties props, long toid)
    {
      this.props = props;
      this.toid = toid;
    }

    String id() { return props.getProperty("TaskID"); }
  }

  private static final class Activation
  {
    final Task task;
    final TWGTaskActivation local;
    final TWGRemoteTaskActivation remote;

    Activation(Task task, TWGTaskActivation local, TWGRemoteTaskActivation remote)
    {
      this.task = task;
      this.local = local;
      this.remote = remote;
    }
  }

  private Tasks() {}

  public static synchronized boolean isTaskID(String id) { return tasks.containsKey(id); }

  public static synchronized Properties properties(String id)
  {
    Task t = tasks.get(id);
    return t == null ? null : t.props;
  }

  /** Saves a task made from its properties, unless one with its id stands already. */
  public static synchronized long save(Properties props)
  {
    String id = props.getProperty("TaskID");
    Task t = tasks.get(id);
    if (t != null) return t.toid;
    t = new Task(props, ids.incrementAndGet());
    tasks.put(id, t);
    store();
    return t.toid;
  }

  private static File folder() { return new File(Config.get("twg.system.path", ""), "tasks"); }

  private static void store()
  {
    File dir = folder();
    dir.mkdirs();
    for (File f : Objects.requireNonNull(dir.listFiles())) f.delete();
    int n = 0;
    for (Task t : tasks.values())
    {
      try (OutputStream out = new FileOutputStream(new File(dir, (n++) + ".properties")))
      {
        t.props.store(out, null);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /** Restores the tasks saved by an earlier run. */
  static synchronized void load()
  {
    File[] files = folder().listFiles();
    if (files == null) return;
    Arrays.sort(files);
    for (File f : files)
    {
      Properties p = new Properties();
      try (InputStream in = new FileInputStream(f))
      {
        p.load(in);
        tasks.put(p.getProperty("TaskID"), new Task(p, ids.incrementAndGet()));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  static synchronized List<String> startedAtHostStart()
  {
    List<String> l = new ArrayList<>();
    for (Task t : tasks.values()) if (Boolean.parseBoolean(t.props.getProperty("StartAtHostStart"))) l.add(t.id());
    return l;
  }

  private static synchronized Task find(String id)
  {
    Task t = tasks.get(id);
    if (t == null) throw new NoSuchElementException("no task " + id);
    return t;
  }

  private static synchronized Task find(long toid)
  {
    for (Task t : tasks.values()) if (t.toid == toid) return t;
    throw new NoSuchElementException("no task " + toid);
  }

  /** Starts the task's server unless it runs; waits until it is ready. True when ready. */
  public static boolean start(String id) throws Exception
  {
    Task t = find(id);
    String cls = t.props.getProperty("Server");
    synchronized (t)
    {
      if (cls == null) return false;
      if (t.state.equals("stopped"))
      {
        t.state = "starting";
        if ("host".equals(t.props.getProperty("ServerRuns")))
        {
          TWGTaskServer server = (TWGTaskServer) Class.forName(cls).getDeclaredConstructor().newInstance();
          if (!server.serverActivate(new TWGTask(t.props)))
          {
            t.state = "stopped";
            System.err.println("task server " + cls + " failed to activate");
            return false;
          }
          t.server = server;
          t.state = "ready";
          thread(server::run, cls);
        }
        else
        {
          thread(() -> {
            try
            {
              Class.forName(cls).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }, cls);
        }
      }
      long end = System.currentTimeMillis() + READY_WAIT_MS;
      while (t.state.equals("starting") && System.currentTimeMillis() < end) t.wait(1000);
      return t.state.equals("ready");
    }
  }

  private static void thread(Runnable r, String name)
  {
    Thread th = new Thread(r, name);
    th.setDaemon(true);
    th.start();
  }

  static void ready(String id, String address)
  {
    Task t = find(id);
    synchronized (t)
    {
      t.listener = TWGRemoteTaskManager.listenerOf(address);
      t.state = "ready";
      t.notifyAll();
    }
  }

  /** Activates a subtask; answers {return code, activation id}. */
  static long[] activate(Task t, String subtask, LongValueSet moids) throws Exception
  {
    if (!start(t.id())) return new long[] {1, 0};
    long id = ids.incrementAndGet();
    TWGTaskActivation local = new TWGTaskActivation(subtask, moids);
    TWGRemoteTaskActivation remote = new TWGRemoteTaskActivation(t.id(), subtask, id);
    synchronized (Tasks.class)
    {
      activations.put(id, new Activation(t, local, remote));
    }
    long rc = 0;
    if (t.server != null) rc = t.server.subtaskActivate(local);
    else if (t.listener != null) t.listener.taskActivated(remote);
    return new long[] {rc, id};
  }

  static void deactivate(long id)
  {
    Activation a;
    synchronized (Tasks.class)
    {
      a = activations.remove(id);
    }
    if (a == null) return;
    if (a.task.server != null) a.task.server.subtaskDeactivate(a.local);
    else if (a.task.listener != null) a.task.listener.taskDeactivated(a.remote);
  }

  static synchronized int delete(String id)
  {
    if (tasks.remove(id) == null) return 2;
    store();
    return 0;
  }

  static void register()
  {
    EngineNode.handle(READY, (a, c) -> { ready((String) a[0], (String) a[1]); return null; });
    EngineNode.handle(ACTIVATE, (a, c) -> activate(a[0] instanceof Long ? find((Long) a[0]) : find((String) a[0]),
        (String) a[1], (LongValueSet) a[2]));
    EngineNode.handle(DEACTIVATE, (a, c) -> { deactivate((Long) a[0]); return null; });
    EngineNode.handle(DELETE, (a, c) -> delete((String) a[0]));
    EngineNode.handle(TOID, (a, c) -> {
      synchronized (Tasks.class)
      {
        Task t = tasks.get((String) a[0]);
        return t == null ? 0L : t.toid;
      }
    });
    EngineNode.handle(CREATE, (a, c) -> save((Properties) a[0]));
    EngineNode.handle(SET_DATA, (a, c) -> {
      Task t = find((Long) a[0]);
      t.props.setProperty("TaskData", Base64.getEncoder().encodeToString((byte[]) a[1]));
      return true;
    });
    EngineNode.handle(SET_TITLE, (a, c) -> {
      find((Long) a[0]).props.setProperty("Title", (String) a[1]);
      return true;
    });
  }
}
