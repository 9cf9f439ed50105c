/*
 * Drives the performance data server through its remote manager against a started host. At the
 * start, systems 102 and 103 are enabled for performance data and the dialer is set; at the end
 * both are disabled and the dialer is put back, while 101 stays disabled for the refusal test. A
 * collection is started with CollectPerformanceDataCommand and confirmed by waiting for the
 * system's last transmission date to change, then reading the newest document the provider
 * received for that system. Recorded host events supply outcome texts, filtered by system and
 * qualifier. Tests that change shared setup (the CMCollect task, a monitor configuration, a
 * blocked report path) restore it in finally.
 */
package com.ibm.eservice.pm;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static com.ibm.eservice.pm.cmr.eServicePmRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.base.eServiceUninstallCommand;
import com.ibm.eservice.commsmgr.eServiceCommsCommandSender;
import com.ibm.eservice.enable.store.*;
import com.ibm.eservice.pm.cmm.eServicePmServer;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.ibm.eservice.pm.cmr.pmCmrServerTask;
import com.ibm.sysmgt.capmgt.cmcollect.CMCollectServer;
import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The performance data server's jobs, called through its remote manager as the console calls them. */
class PmServerTest
{
  /**
   * DISK is the shared prefix of disk monitor paths, whose parts are separated by "!".
   */
  static final String PM = "com.ibm.eservice.pm", DISK = "Director Agent!Disk Monitors!";
  static List<TWGBaseEvent> events;
  static File run;
  static eServiceEnableDialer before;

  @BeforeAll
  static void start() throws Exception
  {
    run = HostFixture.start();
    // The three system records must exist before any can be enabled.
    assertTrue(HostFixture.records(101, 102, 103));
    assertTrue(enableManagedObject(102, PM) && enableManagedObject(103, PM));
    before = getDialer(0);
    HostFixture.dialer("USA", "");
    events = HostFixture.recordEvents();
  }

  @AfterAll
  static void putBack()
  {
    disableManagedObject(102, PM);
    disableManagedObject(103, PM);
    // The comms sender must accept command 2720 at teardown.
    assertTrue(eServiceCommsCommandSender.getSender().send(new Command(2720)));
    // Restores only when a dialer existed at the start, and then the restore must succeed.
    assertTrue(before == null || addUpdateDialer(0, before));
  }

  /** The text of the events on a system with the qualifier given. */
  static List<String> events(long moid, String qualifier)
  {
    synchronized (events)
    {
      // Unlike the inventory test's count, this matches one qualifier and answers the event texts,
      // not a count.
      return events.stream().filter(e -> e.getManagedObjectId() == moid && Arrays.asList(e.getQualifiers()).contains(qualifier))
          .map(TWGBaseEvent::getText).toList();
    }
  }

  static boolean send(Command c)
  {
    // Sends to the server's own service node and answers whether the send succeeded.
    return eServicePmRemoteManager.sendToServer(eServicePmRemoteManager.getServiceNode(), c);
  }

  /** Collects for a system and waits for its data to be transmitted; answers the document the provider received. */
  static String collectAndSend(long moid) throws Exception
  {
    // Baseline for the await below, which also ends when the date changes from null on a first
    // send.
    Date last = getLastTransmission(moid);
    assertTrue(CollectPerformanceDataCommand(getManagedObject(moid)));
    HostFixture.await(() -> !Objects.equals(getLastTransmission(moid), last));
    File[] docs = new File(run, "provider/received").listFiles();
    // Names are sorted and scanned from the last one back; the loop ends only by returning, so
    // with no match it runs past index 0 and the test errors.
    Arrays.sort(docs);
    for (int i = docs.length - 1; ; i--)
    {
      String doc = Files.readString(docs[i].toPath());
      // A document belongs to a system when a data line starts with its name, for example
      // data|BRAVO| for 102.
      if (doc.contains("data|" + getMoidName(moid) + "|")) return doc;
    }
  }

  @Test
  void collectsSwitchesOnReportsAndTransmits() throws Exception
  {
    int sent = events(102, "ok").size();
    String doc = collectAndSend(102);
    // The collection switched on the CPU and memory monitors and one space monitor for each of two
    // disks.
    assertEquals(Set.of("Director Agent!CPU Monitors!CPU Utilization", "Director Agent!Memory Monitors!Memory Usage",
        DISK + "C:!Space Used", DISK + "D:!Space Used"), CMCollectServer.switchedOn(102));
    assertTrue(doc.contains("monitor|4|" + DISK + "D:!Space Used") && doc.contains("data|BRAVO|4|12"), doc);
    assertTrue(doc.contains("machine-type=\"8680\"") && doc.contains("serial=\"78B5678\""));
    assertTrue(getLastCollection(102).getTime() > System.currentTimeMillis() - 60000);
    HostFixture.await(() -> events(102, "ok").size() > sent);
    // The report files are split and sent, and none is left behind.
    assertEquals(0, new File(run, "reports").list((d, n) -> n.endsWith(".cmr")).length, "split and sent");
  }

  @Test
  void aSystemNotEnabledForPmIsRefused()
  {
    eServiceEnableManagedObject emo = getManagedObject(101);
    Date collected = getLastCollection(101), sent = getLastTransmission(101);
    assertFalse(CollectPerformanceDataCommand(emo));
    emo.getEnableTokens().add(PM);
    // Adding the token to this local copy changes nothing, because the server consults its own
    // record.
    assertFalse(CollectPerformanceDataCommand(emo), "the server checks its own record");
    assertEquals(collected, getLastCollection(101));
    assertEquals(sent, getLastTransmission(101));
  }

  @Test
  void collectionEvents() throws Exception
  {
    Date collected = getLastCollection(103);
    assertTrue(CollectPerformanceDataCommand(getManagedObject(103)));
    // System 103 has no monitors set up, so it gets an ok event with this text, and its collection
    // date stays unchanged.
    HostFixture.await(() -> events(103, "collection ok").contains("No ESA monitors configured"));
    assertEquals(collected, getLastCollection(103));

    ServiceNode sn = new ServiceNode();
    // Deleting the CMCollect task makes the collection for 102 fail. The finally block creates the
    // task again from the shipped properties, and a nonzero answer counts as success.
    assertEquals(0, TWGRemoteTaskManager.deleteTask(sn, "IBM|CMCollect"));
    try
    {
      assertTrue(CollectPerformanceDataCommand(getManagedObject(102)));
      HostFixture.await(() -> events(102, "collection fail").contains("Capacity Manager not Installed"));
    }
    finally
    {
      Properties task = new Properties();
      task.load(PmServerTest.class.getResourceAsStream("/tasks/CMCollect.properties"));
      assertNotEquals(0, TWGRemoteTaskManager.createDefaultTask(sn, task, null));
    }
  }

  /** Runs the report for all systems in a process apart, as the README does. */
  static void reportAllSystems() throws Exception
  {
    // Starts a separate JVM with the run's classes ahead of target/classes, passing this host's
    // port; the output goes to report.txt and a zero exit is required.
    Process p = new ProcessBuilder(HostFixture.java(), "-cp",
        run + "/classes" + File.pathSeparator + "target/classes", "-Dtwg.host.port=" + System.getProperty("twg.host.port"),
        pmCmrServerTask.class.getName()).redirectErrorStream(true).redirectOutput(new File(run, "report.txt")).start();
    assertEquals(0, p.waitFor());
  }

  /** The report for all systems from the command line: one report for those last collected alike, split, each part sent. */
  @Test
  void reportsAllSystemsInOneAndSendsEachSystemsPart() throws Exception
  {
    File received = new File(run, "provider/received");
    int before = received.list().length;
    getLastCollection(101); // the server has the collection log open
    // One second of margin, so dates written in the same second still compare as after start.
    long start = System.currentTimeMillis() - 1000;
    reportAllSystems();
    // Expects exactly three new documents, one per system.
    HostFixture.await(() -> received.list().length == before + 3);
    String[] names = received.list();
    Arrays.sort(names);
    Map<String, String> docs = new HashMap<>();
    // The new documents are taken as the last ones in name order.
    for (String name : Arrays.copyOfRange(names, before, names.length))
    {
      String doc = Files.readString(new File(received, name).toPath());
      // Removes the 7-character "system|" prefix, leaving the system name.
      List<String> systems = doc.lines().filter(l -> l.startsWith("system|")).map(l -> l.substring(7)).toList();
      assertEquals(1, systems.size(), doc);
      // Every data line in the part must belong to that part's one system.
      assertTrue(doc.lines().filter(l -> l.startsWith("data|")).allMatch(l -> l.startsWith("data|" + systems.get(0) + "|")), doc);
      docs.put(systems.get(0), doc);
    }
    assertEquals(Set.of("ALPHA", "BRAVO", "CHARLIE"), docs.keySet());
    // Only BRAVO has a D: disk, so ALPHA's part must not mention its space monitor.
    assertTrue(docs.get("BRAVO").contains("data|BRAVO|4|12") && !docs.get("ALPHA").contains("D:!Space Used"));
    Date alpha = getLastCollection(101);
    assertTrue(alpha.getTime() > start && getLastCollection(105).getTime() > start, "the server sees the dates written apart");
    collectAndSend(102);
    // The server's own write for 102 must not roll back the date that the separate process wrote
    // for 101.
    assertEquals(alpha, getLastCollection(101), "and keeps them when it writes its own");

    // a system's part that cannot be written fails that system alone
    File blocked = new File(run, "reports/com/ibm/eService/Pm/BRAVO.cmr");
    // A directory with the report file's name makes BRAVO's part unwritable. 102 gets a collection
    // failure while 103 still transmits, and 102's collection date stays unchanged.
    assertTrue(blocked.mkdirs());
    try
    {
      Date collected = getLastCollection(102), sent = getLastTransmission(103);
      int failed = events(102, "collection fail").size();
      reportAllSystems();
      HostFixture.await(() -> events(102, "collection fail").size() > failed && !getLastTransmission(103).equals(sent));
      assertEquals(collected, getLastCollection(102));
    }
    finally
    {
      // Deletion works because the directory was left empty.
      blocked.delete();
    }
  }

  @Test
  void testsReconfiguresAndUninstalls() throws Exception
  {
    assertEquals("TESTDATA", doTest());
    assertTrue(collectAndSend(102).contains("Memory Usage"));
    Path config = run.toPath().resolve("classes/com/ibm/eservice/pm/cmm/MonitorTask.0.properties");
    String was = Files.readString(config);
    try
    {
      Files.writeString(config, was.replace("Memory Usage", "Swap Usage"));
      // The reconfigure command names the changed properties file; the finally block sends one
      // with an empty list after restoring the text.
      Command reconfigure = new ReconfigCmd("eServicePmServer", new Vector<>(List.of("/com/ibm/eservice/pm/cmm/MonitorTask.0.properties")));
      assertTrue(send(reconfigure));
      assertFalse(collectAndSend(102).contains("Memory Usage"));
    }
    finally
    {
      Files.writeString(config, was);
      assertTrue(send(new ReconfigCmd("eServicePmServer", new Vector<>())));
    }
    // Uninstalls the server; the existing comment below explains the restart.
    assertTrue(send(new eServiceUninstallCommand("eServicePmServer")));
    // the host starts the server anew, as after an uninstall and a new install
    eServicePmServer.main(new String[0]);
  }
}
