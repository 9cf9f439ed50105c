// Host stand-in: the start. It does the host's part and no more: sets the host's paths
// under a run folder, installs the program's files in the host's classes folder (the run's
// classes/, ahead of the jar on the class path, so that a configuration file downloaded there
// replaces the installed one; files already there are kept) and the tasks and files of the
// other products the host holds (the resource folders tasks/ and cmgenerate/: the performance
// tools' collection agent and report definition), loads the host data, serves the host's nodes
// (also to other processes, on the loopback port twg.host.port), starts the outside-program stand-ins,
// loads the extensions named in the extensions folder's eService.ext and runs their three
// start phases, starts the tasks the host starts at its own start, and, when asked, opens
// the console task for the systems given.
//
//   java -cp run/classes:target/eservice.jar standin.Host [--run <folder>] [console [<system id> ...]]
package standin;

import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.libs.HostLink;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeLocalImplFactory;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Host
{
  private Host() {}

  public static void main(String[] args) throws Exception
  {
    File run = new File("run");
    int i = 0;
    if (args.length > 1 && args[0].equals("--run"))
    {
      run = new File(args[1]);
      i = 2;
    }
    start(run);
    if (i < args.length && args[i].equals("console"))
    {
      long[] moids = new long[args.length - i - 1];
      for (int j = 0; j < moids.length; j++) moids[j] = Long.parseLong(args[i + 1 + j]);
      Console.open(moids);
    }
    Thread.currentThread().join();
  }

  /** Starts the host with its run folder; returns when every task it starts is up. */
  public static void start(File run) throws Exception
  {
    run = run.getAbsoluteFile();
    File data = new File(run, "data"), extensions = new File(run, "extensions");
    data.mkdirs();
    Config.set("twg.system.path", run.getPath() + File.separator);
    Config.set("twg.persistent.data.path", data.getPath() + File.separator);
    Config.set("twg.extensions.path", extensions.getPath() + File.separator);
    Resources.copy("/extensions", extensions.toPath(), true);
    Resources.copy("/com/ibm/eservice", new File(run, "classes/com/ibm/eservice").toPath(), false);
    String hostData = System.getProperty("twg.hostdata");
    File hostDataDir = hostData != null ? new File(hostData) : new File(run, "hostdata");
    if (hostData == null) Resources.copy("/hostdata", hostDataDir.toPath(), false);

    ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
    HostLink.serve();
    Provider.start(run);
    Dialer.start(data);
    new EngineNode().Create();
    Db.register();
    HostData.defineTables(extensions);
    HostData.load(hostDataDir);
    Config.register();
    Tasks.register();
    Systems.register();
    Filters.register();
    Associations.register();
    Events.register();
    Inventory.register();
    Resources.copy("/tasks", new File(run, "tasks").toPath(), false);
    Resources.copy("/cmgenerate", new File(run, "classes/com/ibm/sysmgt/capmgt/cmgenerate").toPath(), false);
    Tasks.load();

    List<TWGExtension> loaded = new ArrayList<>();
    for (String name : Files.readAllLines(new File(extensions, "eService.ext").toPath(), StandardCharsets.UTF_8))
      if (!name.trim().isEmpty() && !name.startsWith("#"))
        loaded.add((TWGExtension) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
    for (TWGExtension e : loaded) e.InitClassRegistration();
    for (TWGExtension e : loaded) e.InitClassInstances();
    for (TWGExtension e : loaded) e.InitCompletion();

    List<Thread> starts = new ArrayList<>();
    for (String task : Tasks.startedAtHostStart())
    {
      Thread t = new Thread(() -> {
        try
        {
          System.out.println("host: task " + task + (Tasks.start(task) ? " started" : " failed to start"));
        }
        catch (Exception e)
        {
          System.out.println("host: task " + task + " failed to start: " + e);
        }
      }, "start " + task);
      t.start();
      starts.add(t);
    }
    for (Thread t : starts) t.join();
    Associations.start();
    System.out.println("host: started");
  }
}
