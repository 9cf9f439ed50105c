/*
 * Tests the scheduler in the external server in two hosts. One is the shared host the fixture
 * starts; the other is a second host process started here, with its own run folder, port and
 * entries that run every job every 20 seconds. Tests on the shared host read next runs both
 * through the remote manager and through command 3401 to the external node, then change schedules,
 * reconfigure and uninstall. The scheduler's store is read directly from a data folder through a
 * persisted store whose path is overridden. OrderAnnotation runs the one test given an order last,
 * after all the others, because it uninstalls the second host; that host is destroyed when all
 * tests end.
 */
package com.ibm.eservice.scheduler;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.eServiceBaseKeyedStore;
import com.ibm.eservice.base.eServiceReconfigureCommand;
import com.ibm.eservice.base.eServiceUninstallCommand;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.ibm.eservice.server.ExternalServer;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.monitor.api.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Pattern;
import org.junit.jupiter.api.*;

/** The scheduler in the external server, through its remote manager and the external node; the uninstall tool. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SchedulerTest implements eServiceSchedulerConstants
{
  static final String INVENTORY = "com.ibm.eservice.inventory", PM = "com.ibm.eservice.pm";
  /**
   * Entry key prefixes of the three jobs; in the store, their dates sit under these prefixes plus
   * LastRun or NextRun.
   */
  static final String[] KEYS = {"ScheduleStandard", "ScheduleComplete", "ScheduleDaily"};
  static final String STORE = "com.ibm.eservice.scheduler.SchedulerStore.dat";
  /**
   * run is the shared host's folder, own the second host's temporary folder, and entries the
   * shared host's entries file.
   */
  static File run, own, entries;
  static Process host;

  @BeforeAll
  static void start() throws Exception
  {
    run = HostFixture.start();
    entries = new File(run, "classes/com/ibm/eservice/scheduler/SchedulerEntries.properties");
    own = Files.createTempDirectory("eservice-own").toFile();
    // a host of its own, started as the start does, with the test's own entries (every job every 20 seconds) and
    // provider port in its run's classes, and a store whose next runs are now
    StringBuilder e = new StringBuilder();
    // Each prefix gets four keys, for example ScheduleDailyEnabled=1, ScheduleDailyTick=1,
    // ScheduleDailyInterval=20 and ScheduleDailyPeriod=SEC.
    for (String k : KEYS) e.append(k + "Enabled=1\n" + k + "Tick=1\n" + k + "Interval=20\n" + k + "Period=SEC\n");
    write(new File(own, "run/classes/com/ibm/eservice/scheduler/SchedulerEntries.properties"), e.toString());
    for (int n = 1; n <= 3; n++)
    {
      String f = "com/ibm/eservice/enable/store/eServiceServer." + n + ".properties";
      // The three server property files are copied with port 17291 replaced by 17491, so the
      // second host uses its own provider port.
      write(new File(own, "run/classes/" + f), Files.readString(new File("target/classes", f).toPath()).replace("17291", "17491"));
    }
    // store(own) writes the file directly into own; it is then copied into the second host's data
    // folder, with every last and next run set to now.
    eServiceBaseKeyedStore s = store(own);
    s.getWriteDataStore();
    for (String k : KEYS) assertTrue(s.addUpdate(k + "LastRun", new Date()) && s.addUpdate(k + "NextRun", new Date()));
    s.closeWriteDataStore();
    new File(own, "run/data").mkdirs();
    Files.copy(new File(own, STORE).toPath(), new File(own, "run/data/" + STORE).toPath());
    // The second host listens on port 17490 and finds its run's classes ahead of target/classes;
    // its output goes to out.txt for the last test to read.
    host = new ProcessBuilder(HostFixture.java(), "-cp", own + "/run/classes" + File.pathSeparator + "target/classes", "-Dtwg.host.port=17490",
        "standin.Host", "--run", own + "/run").redirectErrorStream(true).redirectOutput(new File(own, "out.txt")).start();
  }

  @AfterAll
  static void stop()
  {
    host.destroy();
  }

  static void write(File f, String text) throws Exception
  {
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), text);
  }

  /** The scheduler's store in the data folder given. */
  static eServiceBaseKeyedStore store(File data)
  {
    return new SchedulerStore.PersistedStore(null, SchedulerStore.class.getName())
    {
      // The store joins this path with its file name, so the path needs a trailing separator.
      public String getDataStorePath() { return data.getPath() + File.separator; }
    };
  }

  /** A date the scheduler stored in the data folder given. */
  static Date stored(File data, String key)
  {
    eServiceBaseKeyedStore s = store(data);
    // Opens the store for reading, reads the key and closes again; the value is cast to Date.
    s.getReadDataStore();
    Date d = (Date) s.read(key);
    s.closeReadDataStore();
    return d;
  }

  static long send(Command c) throws Exception
  {
    new ServiceNode().SendCommand(c);
    return c.ReturnCode();
  }

  /** A job's next run, as the external node answers 3401. */
  static Date nextRun(int job) throws Exception
  {
    Command c = new Command(3401);
    byte[] id = new byte[4];
    // The job number is written as a four-byte value at offset 0, and the date comes back in
    // output parameter 0.
    IntelByteBuffer.WriteLONG(id, job, 0);
    c.AddInputParm(id);
    c.SetDestinationAddress("eServiceExternal");
    assertEquals(0, send(c));
    return (Date) c.GetObjectFromOutputParm(0);
  }

  /** Runs the uninstall tool against the host on that port; answers its exit code, its output in uninstall.txt. */
  static int uninstall(int port, String... args) throws Exception
  {
    // Only target/classes is on the class path; the port picks the host, and 17489 is one the
    // tests expect no host on.
    List<String> cmd = new ArrayList<>(List.of(HostFixture.java(), "-cp", "target/classes", "-Dtwg.host.port=" + port, "com.ibm.eservice.base.Uninstall"));
    cmd.addAll(List.of(args));
    return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(own, "uninstall.txt")).start().waitFor();
  }

  static void await(long seconds, java.util.concurrent.Callable<Boolean> c) throws Exception
  {
    // Polls every 200 ms, and fails once the given seconds pass without the condition being true.
    for (long end = System.currentTimeMillis() + seconds * 1000; !c.call(); Thread.sleep(200))
      assertTrue(System.currentTimeMillis() < end, "timed out");
  }

  static Calendar add(Date d, int field, int n)
  {
    Calendar c = Calendar.getInstance();
    c.setTime(d);
    c.add(field, n);
    return c;
  }

  @Test
  void remoteManagerAnswersTheTestAndReadsAndSetsTheNextUpdate() throws Exception
  {
    assertEquals("SCHEDULER DATA", eServiceSchedulerRemoteManager.doTest());
    Calendar c = add(new Date(), Calendar.HOUR_OF_DAY, 12);
    // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so the value mod 7 is the next day when
    // Sunday is 0: a Tuesday (3) gives 3, which is Wednesday.
    int day = c.get(Calendar.DAY_OF_WEEK) % 7; // the day after, 0 = Sunday
    String time = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    eServiceSchedulerTime set = eServiceSchedulerRemoteManager.setNextUpdate(day, time);
    assertEquals(day, set.getDay());
    assertEquals(time, set.getTime());
    // The remote manager and the node's command answer must agree on the date just set.
    assertEquals(set.getDate(), eServiceSchedulerRemoteManager.getNextUpdate(STANDARD_THREAD_ID).getDate());
    assertEquals(set.getDate(), nextRun(STANDARD_THREAD_ID));
    Date daily = nextRun(DAILY_THREAD_ID);
    assertEquals(time, new eServiceSchedulerTime(daily).getTime());
    // The daily job takes the same time of day; that time is 12 hours ahead, so the next daily run
    // falls within one day.
    assertTrue(daily.after(new Date()) && daily.before(add(new Date(), Calendar.DATE, 1).getTime()));
    // Job number 9 does not exist, so the answer is null.
    assertNull(eServiceSchedulerRemoteManager.getNextUpdate(9), "no such job");
  }

  @Test
  void standardAndDailyTasksRunWhenTheirNextRunComes() throws Exception
  {
    HostFixture.hostData("MONITORS", "181|Director Agent!CPU Monitors!CPU Utilization|40");
    HostFixture.hostData("TWG_PHYS_CONTAINER_GLOBAL", "181|8658|51Y|Netfinity 5500|78S0181|IBM", "182|8658|51Y|Netfinity 5500|78S0182|IBM");
    HostFixture.hostData("TWG_MANAGED_OBJECT", "181|SIERRA|2026-11-30 09:00:00|0", "182|TANGO|2026-11-30 09:00:00|0");
    await(15, () -> HostFixture.records(181, 182)); // once the host has found the systems eligible
    // 181 is enabled for inventory and performance data, 182 for inventory only.
    assertTrue(enableManagedObject(181, INVENTORY) && enableManagedObject(182, INVENTORY) && enableManagedObject(181, PM));
    try
    {
      // The host now knows only 181, so the standard run must drop the record of 182.
      HostFixture.hostData("TWG_MANAGED_OBJECT", "181|SIERRA|2026-11-30 09:00:00|0"); // 182 is no longer known to the host
      TWGMonAPI api = new TWGMonAPI(Locale.getDefault(), 5000);
      // Removes all of 181's thresholds, so the later check of exactly one shows the run set them
      // again.
      for (TWGMonThreshold t : api.getThresholdInfoForSystem(181, new TWGMonPath(), false)) api.deleteThreshold(t);
      Date before = new Date();
      Calendar c = add(new Date(), Calendar.MINUTE, 1);
      // DAY_OF_WEEK - 1 is the minute's own day with Sunday as 0, so the standard run falls one
      // minute from now, even across midnight.
      eServiceSchedulerRemoteManager.setNextUpdate(c.get(Calendar.DAY_OF_WEEK) - 1,
          String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
      File data = new File(run, "data");
      // Both jobs must have run after before, and both next runs must have moved past the set
      // minute.
      await(150, () -> stored(data, "ScheduleStandardLastRun").after(before) && stored(data, "ScheduleDailyLastRun").after(before)
          && nextRun(DAILY_THREAD_ID).after(c.getTime()) && nextRun(STANDARD_THREAD_ID).after(c.getTime()));
      // After a run, the standard job's next run is seven days after its last run and the daily
      // job's is one day after.
      assertEquals(add(stored(data, "ScheduleStandardLastRun"), Calendar.DATE, 7).getTime(), nextRun(STANDARD_THREAD_ID));
      assertEquals(add(stored(data, "ScheduleDailyLastRun"), Calendar.DATE, 1).getTime(), nextRun(DAILY_THREAD_ID));
      assertFalse(getAllMOs().stream().anyMatch(o -> ((eServiceEnableManagedObject) o).getMoid() == 182), "unknown system removed");
      assertTrue(eServiceInventoryRemoteManager.getLastCollection(181).after(before));
      assertEquals(1, api.getThresholdInfoForSystem(181, new TWGMonPath(), false).length, "thresholds set again");
      await(30, () -> eServicePmRemoteManager.getLastCollection(181) != null);
    }
    finally
    {
      HostFixture.hostData("MONITORS");
      HostFixture.hostData("TWG_MANAGED_OBJECT");
      HostFixture.hostData("TWG_PHYS_CONTAINER_GLOBAL");
      removeDuplicateSerials();
    }
  }

  @Test
  void reconfigureReadsTheEntriesAgain() throws Exception
  {
    Date before = new Date();
    File data = new File(run, "data");
    Date next;
    String was = Files.readString(entries.toPath());
    try
    {
      // the test's own entries: the daily job without its tick, which disables it
      write(entries, was.replace("ScheduleDailyTick=60", ""));
      // Deleting the store makes the reconfigure write a fresh first run for the disabled job.
      assertTrue(new File(data, STORE).delete());
      assertEquals(0, send(new eServiceReconfigureCommand("eServiceExternal")));
      // A disabled job answers the epoch as its next run.
      assertEquals(new Date(0), nextRun(DAILY_THREAD_ID), "disabled");
      next = stored(data, "ScheduleDailyNextRun");
      assertNotEquals(0, next.getTime(), "a new first run is stored, not 1970");
      Thread.sleep(3000);
      // Three seconds pass without the disabled daily job running.
      assertTrue(stored(data, "ScheduleDailyLastRun").before(before), "a disabled job does not run");
    }
    finally
    {
      write(entries, was);
    }
    assertEquals(0, send(new eServiceReconfigureCommand("eServiceExternal")));
    // Once re-enabled, the job takes the first run that was stored while it was disabled.
    assertEquals(next, nextRun(DAILY_THREAD_ID), "enabled again");
  }

  static long jobs()
  {
    // Counts live scheduler threads in this JVM; the shared host runs one per job, three in all.
    return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof eServiceTimedTriggerThread && t.isAlive()).count();
  }

  /** A first run is on a quarter hour from 20:00 to 06:45, up to the days given after today. */
  static void spread(int job, int days) throws Exception
  {
    Date d = nextRun(job);
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 20);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    // The run must not start before 20:00 today, allowing one second of slack.
    assertFalse(d.before(add(c.getTime(), Calendar.SECOND, -1).getTime()));
    // The run must also come before 07:00 on the day after the given days: with 0 days the window
    // runs from 20:00 today to 07:00 tomorrow.
    assertTrue(d.before(add(c.getTime(), Calendar.HOUR_OF_DAY, 24 * days + 11).getTime()));
    c.setTime(d);
    assertTrue(c.get(Calendar.HOUR_OF_DAY) >= 20 || c.get(Calendar.HOUR_OF_DAY) < 7);
    // Minute mod 15 and seconds are both non-negative, so a sum of 0 needs a quarter hour with
    // zero seconds.
    assertEquals(0, c.get(Calendar.MINUTE) % 15 + c.get(Calendar.SECOND));
  }

  @Test
  void uninstallStopsTheJobsAndAFreshStartSpreadsTheFirstRuns() throws Exception
  {
    File file = new File(run, "data/" + STORE);
    assertEquals(3, jobs());
    assertEquals(0, send(new eServiceUninstallCommand("eServiceExternal")));
    // Uninstalling deletes the scheduler's store file and then stops all three job threads.
    assertFalse(file.exists());
    await(5, () -> jobs() == 0);
    // the host starts the external server anew, as after an uninstall and a new install
    ExternalServer.getServiceNode().Close();
    ExternalServer.main(new String[0]);
    // A fresh start writes a new store and starts the three jobs again.
    assertTrue(file.exists());
    assertEquals(3, jobs());
    // Windows for the first runs: the standard job within five days, the complete job within 29,
    // the daily job tonight.
    spread(STANDARD_THREAD_ID, 5);
    spread(COMPLETE_THREAD_ID, 29);
    spread(DAILY_THREAD_ID, 0);
    Set<Integer> minutes = new HashSet<>();
    // Across 200 draws of an initial date, every quarter hour of the hour appears and no other
    // minute.
    for (int i = 0; i < 200; i++) minutes.add(add(new WeeklyDateInitialiser().getInitialDate(), Calendar.DATE, 0).get(Calendar.MINUTE));
    assertEquals(Set.of(0, 15, 30, 45), minutes);
  }

  @Test
  void uninstallToolExitCodes() throws Exception
  {
    // Without a host on 17489, exit codes are 1 for an unknown argument, 2 for resetQueues and 3
    // for a full uninstall.
    assertEquals(1, uninstall(17489, "bogus"));
    assertEquals(2, uninstall(17489, "resetQueues"), "no host");
    assertEquals(3, uninstall(17489), "no host");
  }

  @Test
  @Order(Integer.MAX_VALUE)
  void ownHostRunsEachJobAtItsIntervalUntilTheUninstallToolRemovesEverything() throws Exception
  {
    File out = new File(own, "out.txt");
    for (int job = 1; job <= 3; job++)
    {
      Pattern stored = Pattern.compile("Job " + job + ": Action Time is: \\d+sec"); // at the start and after each run
      // Each job must log its action time at least three times within 240 seconds.
      await(240, () -> stored.matcher(Files.readString(out.toPath())).results().count() >= 3);
    }
    File data = new File(own, "run/data");
    for (String k : KEYS)
      assertEquals(20000, stored(data, k + "NextRun").getTime() - stored(data, k + "LastRun").getTime(), k);
    // The first uninstall succeeds and deletes the store; the second exits with 3, and its output
    // names the service nodes it no longer finds.
    assertEquals(0, uninstall(17490));
    assertFalse(new File(data, STORE).exists());
    assertEquals(3, uninstall(17490));
    String again = Files.readString(new File(own, "uninstall.txt").toPath());
    assertTrue(again.contains("no service node eServiceInventoryServer") && again.contains("no service node eServicePmServer"), again);
    // No task file left in the second host may still hold an eService task ID.
    for (File t : new File(own, "run/tasks").listFiles()) assertFalse(Files.readString(t.toPath()).contains("TaskID=eService"));
    // With limit -1, split gives one more piece than there are matches, so 4 pieces means three
    // stopped threads, one per job.
    assertEquals(4, Files.readString(out.toPath()).split("Stopped thread", -1).length);
  }
}
