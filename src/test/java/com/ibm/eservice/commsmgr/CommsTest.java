package com.ibm.eservice.commsmgr;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.base.eServiceUninstallCommand;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.event.eServiceEventPMR;
import com.ibm.eservice.inventory.InventoryData;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.ibm.eservice.pm.cmr.pmTransmittableObject;
import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Dialer;

/** The comms manager queues records and sends them to the provider, over the LAN or the dialer. */
class CommsTest
{
  /**
   * Run folder returned by the fixture; provider/received, provider/files, classes and data are
   * resolved under it.
   */
  static File run;
  static eServiceEnableDialer before;
  /**
   * Events recorded by the fixture while the host runs; failed() holds this list's lock while it
   * streams over it.
   */
  static List<TWGBaseEvent> events;
  static final eServiceCommsCommandSender sender = eServiceCommsCommandSender.getSender();

  @BeforeAll
  static void start() throws Exception
  {
    run = HostFixture.start();
    before = eServiceEnableRemoteManager.getDialer(0);
    events = HostFixture.recordEvents();
  }

  @AfterAll
  static void putBack()
  {
    // Writes dialer 0 back only if one was stored when the tests began, undoing the dialers the
    // tests set.
    if (before != null) eServiceEnableRemoteManager.addUpdateDialer(0, before);
  }

  /** Waits for the condition, then a little more so the queue poller settles (a wake-up while it sends is lost). */
  static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException
  {
    // Polls every 100 ms and fails once the deadline passes; 20 seconds allows about 200 checks.
    // The long multiplication keeps large second counts from overflowing an int.
    for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean(); Thread.sleep(100))
      assertTrue(System.currentTimeMillis() < end, "timed out");
    Thread.sleep(300);
  }

  /** The provider's number of the first document it received that holds the text, else 0. */
  static int received(String text)
  {
    // Sorting the names makes the lowest-numbered match win. The first five characters of a file
    // name are parsed as its number, so a name starting "00007" gives 7.
    File[] docs = new File(run, "provider/received").listFiles();
    Arrays.sort(docs);
    for (File f : docs)
    {
      try
      {
        // Each document is decoded in the platform's default charset before the plain substring
        // search.
        if (new String(Files.readAllBytes(f.toPath())).contains(text)) return Integer.parseInt(f.getName().substring(0, 5));
      }
      catch (java.io.IOException e)
      {
        throw new RuntimeException(e);
      }
    }
    // 0 means not received; the waits rely on this with received(...) > 0.
    return 0;
  }

  /** Sends through the comms command sender, as the dialer panel does; answers the return code. */
  static long sent(Command c)
  {
    assertTrue(sender.send(c));
    return c.ReturnCode();
  }

  /** Sends straight to the comms server's node, as the uninstall tool and the configuration update do. */
  static long direct(Command c) throws Exception
  {
    new ServiceNode().SendCommand(c);
    return c.ReturnCode();
  }

  static pmTransmittableObject pm(long moid)
  {
    // The payload carries the text "pm-<moid>" that received() searches for; moid 9103 gives
    // "pm-9103".
    return new pmTransmittableObject(("<generic-data>pm-" + moid + "</generic-data>").getBytes(), moid);
  }

  /**
   * A record counts as failed once an event for its moid carries the qualifier "transmission
   * fail".
   */
  static boolean failed(long moid)
  {
    synchronized (events)
    {
      return events.stream().anyMatch(e -> e.getManagedObjectId() == moid
          && Arrays.asList(e.getQualifiers()).contains("transmission fail"));
    }
  }

  /**
   * Null until a transmission of that moid has been logged.
   */
  static Date logged(long moid)
  {
    return eServicePmRemoteManager.getLastTransmission(moid);
  }

  /** A record sent (its transmission logged), then one that stays queued at priority 0. */
  static void sentThenQueued(long sent, long queued) throws Exception
  {
    // USA lets the first record through and gets it logged. Switching to GBR with no number then
    // makes the second fail, so it stays in the queue.
    HostFixture.dialer("USA", "");
    assertTrue(pm(sent).transmit(0));
    waitFor(() -> logged(sent) != null, 20);
    HostFixture.dialer("GBR", "");
    assertTrue(pm(queued).transmit(0));
    waitFor(() -> failed(queued), 20);
  }

  @Test
  void queuesRecordsAndSendsTheHighestPriorityFirst() throws Exception
  {
    // With GBR and no number nothing can be sent, so the priority-2 record 9101 and the priority-3
    // inventory 9102 both fail and stay queued.
    HostFixture.dialer("GBR", "");
    assertTrue(pm(9101).transmit(2));
    waitFor(() -> failed(9101), 20);
    InventoryData inventory = new InventoryData(9102, new Vector(), "Netfinity", "4.0", "1.0", "8658", "78A1234",
        "2026-12-01_1200", true, "INITIAL");
    assertTrue(inventory.transmit(3));
    waitFor(() -> failed(9102), 20);
    // The queue named "2" holds the priority-2 records, so its head is 9101.
    assertEquals(9101, new eServiceCommsQueue("2").peek().getMoid());
    HostFixture.dialer("USA", "");
    // After switching to USA, the whole backlog goes out. The priority-3 inventory is received
    // before 9101 at priority 2, which in turn comes before 9103 at priority 1.
    assertTrue(pm(9103).transmit(1));
    waitFor(() -> received("pm-9103") > 0, 20);
    assertTrue(received("78A1234") < received("pm-9101"));
    assertTrue(received("pm-9101") < received("pm-9103"));
    assertNotNull(logged(9101));
    assertNotNull(eServiceInventoryRemoteManager.getLatest(9102).getTransmissionDate());
    // Sending removed 9101 from queue "2", leaving it empty.
    assertNull(new eServiceCommsQueue("2").peek());
  }

  @Test
  void aBadPriorityIsRefused() throws Exception
  {
    // Priority 10 is refused: transmit answers false, and a failure event is still raised for
    // 9104.
    assertFalse(pm(9104).transmit(10));
    waitFor(() -> failed(9104), 10);
  }

  @Test
  void sendsOverTheModemKeepsTheLineOpenThenUpdatesTheConfigurationAndHangsUp() throws Exception
  {
    String server = "/com/ibm/eservice/enable/store/eServiceServer.2.properties";
    File files = new File(run, "provider/files"), installed = new File(run, "classes" + server);
    // The provider's config list names two files: the probe file at version 1 for node CommsProbe,
    // and the country server file at version 2 for eServiceCommsServer.
    Files.write(new File(files, "configlist.V1_1.properties").toPath(),
        ("config.file.0.name=/probe.properties\nconfig.file.0.version=1\nconfig.file.0.servicenode=CommsProbe\n"
            + "config.file.1.name=" + server + "\nconfig.file.1.version=2\nconfig.file.1.servicenode=eServiceCommsServer\n").getBytes());
    // Includes two bytes outside ASCII, so the assertArrayEquals below checks the download byte
    // for byte rather than as text.
    byte[] content = {'a', '=', (byte) 0xFF, (byte) 0xE9, 'b'};
    Files.write(new File(files, "probe.properties").toPath(), content);
    // the test's own country server file keeps the line open one minute; the provider's new version has another account
    String was = Files.readString(installed.toPath()), own = was.replace("TimeToKeepConnectionOpen=2", "TimeToKeepConnectionOpen=1");
    Files.writeString(installed.toPath(), own);
    new File(files, server).getParentFile().mkdirs();
    Files.writeString(new File(files, server).toPath(), own.replace("AccountName=eservice", "AccountName=renamed"));
    List<Vector> reconfigured = new Vector<>();
    // The probe node records the file list of each reconfigure command it gets and answers 0.
    ServiceNode probe = new ServiceNode("CommsProbe")
    {
      public boolean CommandReceived(Command c)
      {
        reconfigured.add(ReconfigCmd.getFiles(c));
        c.SetReturnCode(0);
        return true;
      }
    };
    // The probe is created before the transmission, so the node exists when the update after the
    // session sends it a reconfigure.
    probe.Create();
    try
    {
      HostFixture.dialer("GBR", "0123");
      assertTrue(pm(9111).transmit(1));
      waitFor(() -> received("pm-9111") > 0, 20);
      // Timed from receipt, so the check below measures how long the line was held after the data
      // went out.
      long sent = System.currentTimeMillis();
      assertEquals("0123", Dialer.line());
      assertEquals("eservice", Dialer.account());
      waitFor(() -> !reconfigured.isEmpty(), 90);
      // TimeToKeepConnectionOpen=1 holds the line about a minute, so the update comes after more
      // than 55 seconds. The line is still up when it comes.
      assertTrue(System.currentTimeMillis() - sent > 55000, "the line is held the minute configured, then updated");
      assertEquals("0123", Dialer.line());
      waitFor(() -> Dialer.line() == null, 90);
      // Only one reconfigure reached the probe, and it named only the probe's own file.
      assertEquals(List.of(new Vector<>(List.of("/probe.properties"))), reconfigured);
      // The downloaded file is installed under classes with the same path as in the list.
      assertArrayEquals(content, Files.readAllBytes(new File(run, "classes/probe.properties").toPath()));
      assertTrue(Files.readString(installed.toPath()).contains("AccountName=renamed"));
      assertTrue(new File(run, "data/configlist.V1_1.properties").exists());
      assertEquals(1, sent(new TestModemCommand(0)));
      assertEquals("renamed", Dialer.account(), "the next session uses the downloaded account");
    }
    finally
    {
      // Closing the probe and restoring the server file leave later tests the original hold time
      // and account.
      probe.Close();
      Files.writeString(installed.toPath(), was);
    }
  }

  @Test
  void testsChecksAndEndsTheConnectionAsTheDialerPanelDoes() throws Exception
  {
    HostFixture.dialer("GBR", "0456");
    // A connection test with the number set answers 1 and hangs up, leaving no line.
    assertEquals(1, sent(new TestModemCommand(0)));
    assertNull(Dialer.line());
    assertTrue(pm(9121).transmit(1));
    waitFor(() -> received("pm-9121") > 0, 20);
    // While the line opened for pm-9121 is held, command 2730 answers 3. Command 2720 then answers
    // 4 and drops the line, after which 2730 answers 4.
    assertEquals(3, sent(new Command(2730)));
    assertEquals(4, sent(new Command(2720)));
    assertNull(Dialer.line());
    assertEquals(4, sent(new Command(2730)));
    HostFixture.dialer("USA", "");
    assertTrue(pm(9122).transmit(1));
    waitFor(() -> received("pm-9122") > 0, 20);
    assertEquals(4, sent(new Command(2730)), "a transmission over the LAN ended leaves the dialer idle");
  }

  @Test
  void aConnectionTestFailsWithoutANumberOrASession() throws Exception
  {
    HostFixture.dialer("GBR", "");
    // Without a phone number the connection test answers 2.
    assertEquals(2, sent(new TestModemCommand(0)));
    TestModemCommand bad = new TestModemCommand(-1);
    // A negative argument makes the send fail, with return code 4098.
    assertFalse(sender.send(bad));
    assertEquals(4098, bad.ReturnCode());
  }

  @Test
  void suspendsAndResumesProblemRecordsOfOneSystem() throws Exception
  {
    assertFalse(CommsRemoteManager.IsPMRTransmissionSuspended(9131));
    // Suspension is kept per moid: 9131 is suspended while 9132 stays unaffected.
    assertTrue(CommsRemoteManager.suspendPMRTransmission(9131));
    assertTrue(CommsRemoteManager.IsPMRTransmissionSuspended(9131));
    assertFalse(CommsRemoteManager.IsPMRTransmissionSuspended(9132));
    eServiceEventPMR pmr = new eServiceEventPMR(new TWGBaseEvent("eService", new String[] {"Test"}, (short) 4, 9131,
        null, "problem", Locale.getDefault(), null, null, 0));
    eServiceEnableManagedObject emo = new eServiceEnableManagedObject();
    emo.setMoid(9131);
    pmr.setManagedObject(emo);
    // A problem record for a suspended system is not transmitted, so transmit answers false.
    assertFalse(pmr.transmit(9));
    assertTrue(CommsRemoteManager.resumePMRTransmission(9131));
    assertFalse(CommsRemoteManager.IsPMRTransmissionSuspended(9131));
    // Resuming a system that is not suspended still answers true.
    assertTrue(CommsRemoteManager.resumePMRTransmission(9131));
  }

  @Test
  void resetAndUninstallEmptyTheQueuesAndRemoveTheirLogs() throws Exception
  {
    sentThenQueued(9141, 9142);
    // Runs the uninstall tool's resetQueues in a separate JVM on the same host port. The test
    // waits for exit code 0.
    Process reset = new ProcessBuilder(HostFixture.java(), "-cp",
        "target/classes", "-Dtwg.host.port=" + System.getProperty("twg.host.port"), "com.ibm.eservice.base.Uninstall",
        "resetQueues").inheritIO().start();
    assertEquals(0, reset.waitFor());
    assertEquals("TESTDATA", eServicePmRemoteManager.doTest(), "the reset leaves the nodes open");
    assertEquals("INVENTORY TESTDATA", eServiceInventoryRemoteManager.doTest());
    // The reset emptied the priority-0 queue and removed the logged transmission of 9141.
    assertNull(new eServiceCommsQueue("0").peek());
    assertNull(logged(9141));

    sentThenQueued(9143, 9144);
    // Each queue persists to a data file named by class and priority; this one is priority 0.
    File queue = new File(run, "data/com.ibm.eservice.commsmgr.eServiceCommsQueue.0.dat");
    assertTrue(queue.exists());
    // The uninstall command sent straight to the comms server deletes the queue file and the
    // transmission log.
    assertEquals(0, direct(new eServiceUninstallCommand("eServiceCommsServer")));
    assertFalse(queue.exists());
    assertNull(logged(9143));
    // the host starts the comms server anew, as after an uninstall and a new install
    eServiceCommsServer.getServiceNode().Close();
    assertTrue(eServiceCommsServer.startServer());
  }

  @Test
  void reconfigureReloadsTheActiveDialerConfigurationWhenItsFileChanged() throws Exception
  {
    // After a connection test the dialer reports hasConnected.
    HostFixture.dialer("GBR", "0789");
    assertEquals(1, sent(new TestModemCommand(0)));
    assertTrue(eServiceEnableRemoteManager.getDialer(0).hasConnected());
    // Reconfiguring with server file 1 leaves the flag set; only file 2, the file the GBR dialer
    // uses, reloads the dialer and clears it.
    assertEquals(0, direct(new ReconfigCmd("eServiceCommsServer", new Vector<>(List.of("/eServiceServer.1.properties")))));
    assertTrue(eServiceEnableRemoteManager.getDialer(0).hasConnected());
    assertEquals(0, direct(new ReconfigCmd("eServiceCommsServer", new Vector<>(List.of("/eServiceServer.2.properties")))));
    assertFalse(eServiceEnableRemoteManager.getDialer(0).hasConnected());
  }
}
