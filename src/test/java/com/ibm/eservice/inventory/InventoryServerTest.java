/*
 * Drives the inventory server end to end against a started host. Each test builds or reads a
 * system record, asks for a collection through the remote manager, and then checks three things:
 * the status the listener got, the events the host recorded and the latest stored data. The run
 * folder, the recorded event list and the dialer found at the start are static and shared by every
 * test, and the dialer is put back once all tests have run. Tests that rewrite a host data file
 * restore the shipped file in a finally block. Waiting means polling the event list until its
 * count rises above a count read before the action.
 */
package com.ibm.eservice.inventory;

import static com.ibm.eservice.inventory.eServiceInventoryRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.eServiceReconfigureCommand;
import com.ibm.eservice.base.eServiceUninstallCommand;
import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.*;
import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The inventory server's jobs, called through the remote manager as the console and the scheduler call it. */
class InventoryServerTest
{
  /**
   * Enable token that marks a system as enabled for inventory; record and the hand-built objects
   * below add it.
   */
  static final String TOKEN = "com.ibm.eservice.inventory";
  static File run;
  /**
   * Dialer at index 0 as it was before the fixture replaced it, kept so putBack can restore it.
   */
  static eServiceEnableDialer before;
  /**
   * Keeps growing while tests poll it, so reads take its lock.
   */
  static List<TWGBaseEvent> events;

  @BeforeAll
  static void start() throws Exception
  {
    run = HostFixture.start();
    before = eServiceEnableRemoteManager.getDialer(0);
    events = HostFixture.recordEvents();
    // Transmissions succeed under this dialer in these tests; the failure test switches to GBR to
    // make them fail and switches back in finally.
    HostFixture.dialer("USA", "");
  }

  @AfterAll
  static void putBack()
  {
    // Restores only when a dialer existed at the start; with none, the fixture's dialer stays.
    if (before != null) eServiceEnableRemoteManager.addUpdateDialer(0, before);
  }

  static long count(long moid, String qualifier)
  {
    synchronized (events)
    {
      // containsAll needs both qualifiers, so events of other services on the same system are not
      // counted.
      return events.stream().filter(e -> e.getManagedObjectId() == moid
          && Arrays.asList(e.getQualifiers()).containsAll(List.of("inventory", qualifier))).count();
    }
  }

  static void waitFor(long moid, String qualifier, long n) throws InterruptedException
  {
    // Polls every 100 ms; once 30 seconds pass without n matching events, the assertion fails the
    // test.
    for (long end = System.currentTimeMillis() + 30000; count(moid, qualifier) < n; Thread.sleep(100))
      assertTrue(System.currentTimeMillis() < end, "timed out");
  }

  /** A refresh (or a collection alone) of an object, as the console asks for it; answers the status its listener gets. */
  static int collect(boolean refresh, eServiceEnableManagedObject emo, boolean changesOnly)
  {
    // A one-element array lets the anonymous listener write the result; it stays -1 if no callback
    // has run by the time the call returns.
    int[] status = {-1};
    InventoryListener l = new InventoryListener()
    {
      public void onPass(eServiceEnableManagedObject mo, int s) { status[0] = s; }
      // Negating keeps failures apart from pass statuses when rc is positive: rc 5 is stored as
      // -5.
      public void onFail(eServiceEnableManagedObject mo, long rc) { status[0] = (int) -rc; }
    };
    // refreshInventory moves the last collection date forward and updateInventory leaves it, as
    // the tests below show; the call must be accepted before any status is read.
    assertTrue(refresh ? refreshInventory(emo, changesOnly, l) : updateInventory(emo, changesOnly, l));
    return status[0];
  }

  /** The record of a system in an edit session, as the console has it, enabled for inventory unless told otherwise. */
  static eServiceEnableManagedObject record(int session, long moid, boolean enabled)
  {
    eServiceEnableContact c = new eServiceEnableContact();
    c.setName("Ines");
    eServiceEnableLocation l = new eServiceEnableLocation();
    l.setName("Stores");
    l.setCountry("USA");
    // The contact and location go into the session first, since createManagedObject names them.
    assertTrue(eServiceEnableRemoteManager.addUpdateContact(session, c) && eServiceEnableRemoteManager.addUpdateLocation(session, l));
    eServiceEnableRemoteManager.createManagedObject(session, moid, "Ines", "Stores");
    // With enabled false the condition is true without calling enableManagedObject; with true,
    // enabling must succeed.
    assertTrue(!enabled || eServiceEnableRemoteManager.enableManagedObject(session, moid, TOKEN));
    return eServiceEnableRemoteManager.getManagedObject(session, moid);
  }

  /** Adds rows to a host data file; with none, puts back the shipped file. */
  static void hostData(String table, String... rows) throws Exception
  {
    Path f = run.toPath().resolve("hostdata/" + table + ".data");
    // The shipped file is read afresh on each call, so rows never pile up: two calls with one row
    // each leave only the second row.
    List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("stubs/src/main/resources/hostdata/" + table + ".data")));
    lines.addAll(List.of(rows));
    Files.write(f, lines);
    // Sets a time ahead of now and adds the row count, so a write with rows and the restore
    // without them end with different times.
    f.toFile().setLastModified(System.currentTimeMillis() + 2000 + rows.length);
    // Has the host data read at once, so the next collection sees the change.
    standin.HostData.poll();
  }

  static long send(Command c) throws Exception
  {
    new ServiceNode().SendCommand(c);
    return c.ReturnCode();
  }

  @Test
  void refreshesInFullThenSendsOnlyTheChangedTables() throws Exception
  {
    int session = eServiceEnableRemoteManager.startSession();
    eServiceEnableManagedObject emo = record(session, 102, true);
    // Baselines taken before the refresh, to compare the collection date and count new ok events.
    Date collected = getLastCollection(102);
    long ok = count(102, "ok");
    try
    {
      assertEquals(0, collect(true, emo, false));
      // The listener answers before the transmission ends, so the ok event is awaited separately.
      waitFor(102, "ok", ok + 1);
      assertTrue(getLastCollection(102).after(collected));
      InventoryData latest = getLatest(102);
      // The first send carries all six tables and is marked as not a delta, with reason INITIAL.
      assertEquals(6, latest.getNumberOfTables());
      assertNotNull(latest.getTransmissionDate());
      assertTrue(latest.getXml().contains("is-delta=\"FALSE\" nondelta-reason=\"INITIAL\""));
      // Nothing is sent for this refresh, which is why the next wait is for ok + 2 and not ok + 3.
      assertEquals(204, collect(true, emo, true), "no changes");
      // a row without its version, vendor and date is collected too
      hostData("TWG_SOFTWARE", "102|Storage Manager Client|4.1|IBM|2026-07-01 09:00:00", "102|Service Tool");
      // After the software rows change, only that one table goes out, as a periodic delta.
      assertEquals(0, collect(true, emo, true));
      waitFor(102, "ok", ok + 2);
      latest = getLatest(102);
      assertEquals(1, latest.getNumberOfTables());
      assertTrue(latest.getXml().contains("is-delta=\"TRUE\" nondelta-reason=\"PERIODIC\""));
      assertTrue(latest.getXml().contains("Storage Manager Client") && latest.getXml().contains("Service Tool"));
    }
    finally
    {
      hostData("TWG_SOFTWARE");
      eServiceEnableRemoteManager.rollbackSession(session);
    }
  }

  @Test
  void collectsAndTransmitsWithoutARefresh() throws Exception
  {
    int session = eServiceEnableRemoteManager.startSession();
    eServiceEnableManagedObject emo = record(session, 103, true);
    Date collected = getLastCollection(103);
    long ok = count(103, "ok");
    assertEquals(0, collect(false, emo, false));
    waitFor(103, "ok", ok + 1);
    // An update without a refresh still transmits, but keeps the last collection date as it was.
    assertEquals(collected, getLastCollection(103));
    assertTrue(getLatest(103).getXml().contains("<VARCHAR name=\"OP_SYS_NAME\">NetWare</VARCHAR>"));
    eServiceEnableRemoteManager.rollbackSession(session);
  }

  @Test
  void answersLookupsAndTheRoundTripTest() throws Exception
  {
    assertEquals("INVENTORY TESTDATA", doTest());
    assertNotNull(getLastCollection(101));
    assertEquals("Netfinity 5500 78A1234", getModelSerial(101));
    assertEquals("Windows 2000 Server 5.0 SP1", getPrimaryOs(102), "the primary of two");
    assertEquals("NetWare 5.1 SP2", getPrimaryOs(103));
    // A row whose model name field is empty; the answer then joins type, model and serial with
    // spaces.
    hostData("TWG_PHYS_CONTAINER_GLOBAL", "171|8658|51Y||78D0171|IBM");
    try
    {
      assertEquals("8658 51Y 78D0171", getModelSerial(171), "no model name");
    }
    finally
    {
      hostData("TWG_PHYS_CONTAINER_GLOBAL");
    }
    // A system the host does not know answers null from every lookup.
    assertNull(getModelSerial(999));
    assertNull(getPrimaryOs(999));
    assertNull(getLastCollection(999));
    assertNull(getLatest(999));
  }

  @Test
  void reloadsTheTableListAndUninstalls() throws Exception
  {
    assertEquals(0, send(new eServiceReconfigureCommand("eServiceInventoryServer")));
    assertEquals(0, send(new eServiceUninstallCommand("eServiceInventoryServer")));
    // the host starts the server anew, as after an uninstall and a new install
    eServiceInventoryServer.main(new String[0]);
  }

  @Test
  void startsAndReleasesTheServerOnDemand()
  {
    // Each activate adds one to the usage and each deactivate takes one away, so two of each
    // return to the start.
    int usage = getServerUsage();
    assertTrue(activateServer());
    assertTrue(activateServer());
    assertEquals(usage + 2, getServerUsage());
    deactivateServer();
    deactivateServer();
    assertEquals(usage, getServerUsage());
  }

  @Test
  void refusesSystemsNotEnabledForInventory()
  {
    int session = eServiceEnableRemoteManager.startSession();
    // The record exists in the session but lacks the inventory token.
    eServiceEnableManagedObject emo = record(session, 103, false);
    assertFalse(refreshInventory(emo, false));
    assertFalse(updateInventory(emo, false));
    assertFalse(refreshInventory(999, false), "no record");
    eServiceEnableRemoteManager.rollbackSession(session);
  }

  @Test
  void aFailedTransmissionKeepsTheDigestsSoTheChangesAreSentAgain() throws Exception
  {
    int session = eServiceEnableRemoteManager.startSession();
    eServiceEnableManagedObject emo = record(session, 103, true);
    long ok = count(103, "ok");
    try
    {
      assertEquals(0, collect(false, emo, false));
      waitFor(103, "ok", ok + 1);
      HostFixture.dialer("GBR", "");
      long failed = count(103, "transmission fail");
      // Adds a disk so that a changes-only update has something to send.
      hostData("TWG_DISK", "103|2|IBM DDYS-T36950|35239|3FN2C678");
      assertEquals(0, collect(false, emo, true));
      waitFor(103, "transmission fail", failed + 1);
      // The failed send kept the old digests, so the disk table still counts as changed and the
      // answer is 0, not 204.
      assertEquals(0, collect(false, emo, true), "the disk table is still to be sent");
    }
    finally
    {
      hostData("TWG_DISK");
      HostFixture.dialer("USA", "");
    }
    assertEquals(0, collect(false, emo, false));
    waitFor(103, "ok", ok + 4);
    eServiceEnableRemoteManager.rollbackSession(session);
  }

  @Test
  void collectionsThatCannotBeMadeReportWhy() throws Exception
  {
    // Built by hand with the token so it passes the enablement check, but the server has no system
    // 999.
    eServiceEnableManagedObject gone = new eServiceEnableManagedObject();
    gone.setMoid(999);
    gone.addEnableToken(TOKEN);
    long failed = count(999, "collection fail");
    assertEquals(6, collect(true, gone, false), "unknown system");
    waitFor(999, "collection fail", failed + 1);
    eServiceEnableManagedObject ineligible = new eServiceEnableManagedObject();
    // System 103 exists, but this object lacks what the eligibility check needs; collect with
    // false goes through updateInventory.
    ineligible.setMoid(103);
    ineligible.addEnableToken(TOKEN);
    assertEquals(205, collect(false, ineligible, false), "no eligibility descriptor");
  }
}
