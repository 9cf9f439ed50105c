/*
 * Exercises the event path end to end on a started host fixture: alerts sent to the host's alert
 * node, or straight to the event server, are filtered, turned into PMR records and transmitted,
 * and the outcome comes back as pmr.* events that the fixture records in the shared events list.
 * start() builds seven managed systems with one contact and location and enables them, and
 * putBack() restores dialer 0 and empties the host tables. Helpers build dated events, send
 * commands to service nodes, and read back recorded events and the documents the provider
 * received. The uninstall test carries the only explicit order and so runs after every other test,
 * and the closing tests drive filters, configurations and the PMR log directly with fixed
 * timestamps.
 */
package com.ibm.eservice.event;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.eServiceReconfigureCommand;
import com.ibm.eservice.base.eServiceUninstallCommand;
import com.ibm.eservice.commsmgr.CommsRemoteManager;
import com.ibm.eservice.enable.store.*;
import com.ibm.eservice.event.filters.eServiceEventEnabledFilter;
import com.ibm.eservice.event.filters.eServiceEventMinimumPMRActivatingFilter;
import com.ibm.eservice.event.filters.eServiceEventMinimumPMRFilter;
import com.ibm.eservice.event.filters.eServiceEventMinimumRepeatFilter;
import com.ibm.eservice.event.filters.eServiceEventRequiredFrequencyFilter;
import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.monitor.api.*;
import java.io.File;
import java.io.StringReader;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;

/** Host events on managed systems become problem records (PMRs) through the event listener and server. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EventTest
{
  /**
   * Run directory answered by the fixture; received() reads provider/received under it, and the
   * uninstall test looks for the filter state file under data.
   */
  static File run;
  /**
   * Dialer 0 as it stood before the tests, written back in putBack().
   */
  static eServiceEnableDialer before;
  /**
   * Events raised on the host, filled by the fixture; raised() holds its monitor while iterating.
   */
  static List<TWGBaseEvent> events;

  /** Systems 161-167 (serials 78E016n), with contact Eve and location Hall; all but 163 enabled at level 1. */
  @BeforeAll
  static void start() throws Exception
  {
    run = HostFixture.start();
    before = getDialer(0);
    // USA with an empty number is the working dialer setting; the failed-transmission test
    // switches to GBR and back to this.
    HostFixture.dialer("USA", "");
    // Recording starts before any event is sent, so no pmr.* event is missed.
    events = HostFixture.recordEvents();
    eServiceEnableContact c = new eServiceEnableContact();
    c.setName("Eve");
    c.setTel("555-0160");
    // The contact and location must exist before setContactLocation names them for each system.
    assertTrue(addUpdateContact(c));
    eServiceEnableLocation l = new eServiceEnableLocation();
    l.setName("Hall");
    l.setCountry("USA");
    assertTrue(addUpdateLocation(l));
    List<String> phys = new ArrayList<>(), mos = new ArrayList<>();
    for (int m = 161; m <= 167; m++)
    {
      // For m = 161 the serial field becomes 78E0161, the text received() later searches for to
      // find that system's document.
      phys.add(m + "|8658|51Y|Netfinity 5500|78E0" + m + "|IBM");
      mos.add(m + "|SYS" + m + "||0");
    }
    HostFixture.hostData("TWG_PHYS_CONTAINER_GLOBAL", phys.toArray(new String[0]));
    // Only system 161 gets a CPU utilization monitor, on the path the threshold test uses.
    HostFixture.hostData("MONITORS", "161|Director Agent!CPU Monitors!CPU Utilization");
    HostFixture.hostData("TWG_MANAGED_OBJECT", mos.toArray(new String[0]));
    // Host data is taken in asynchronously, so each system is awaited before the session names it.
    for (long m = 161; m <= 167; m++)
    {
      // A copy is needed because the lambda may only capture an effectively final variable, and m
      // changes with each pass.
      long moid = m;
      HostFixture.await(() -> getManagedObject(moid) != null);
    }
    int s = startSession();
    for (int m = 161; m <= 167; m++)
    {
      assertTrue(setContactLocation(s, m, "Eve", "Hall"));
      // 163 gets only the performance token and no service level, which makes it the system that
      // is not enabled for events.
      assertTrue(enableManagedObject(s, m, m == 163 ? "com.ibm.eservice.pm" : "com.ibm.eservice.level.premiere"));
    }
    // The assignments and tokens of all seven systems are stored together only on commit.
    assertTrue(commitSession(s));
  }

  @AfterAll
  static void putBack() throws Exception
  {
    // Null when there was no dialer 0 before, in which case nothing is written back.
    if (before != null) addUpdateDialer(0, before);
    // Calling hostData with only a table name and no rows leaves that table empty, in the reverse
    // of the order start() filled them.
    for (String t : new String[] {"TWG_MANAGED_OBJECT", "MONITORS", "TWG_PHYS_CONTAINER_GLOBAL"}) HostFixture.hostData(t);
    assertNotNull(removeDuplicateSerials(), "the systems the host no longer has are removed");
  }

  /** An alert of a managed system, dated at the time given. */
  static TWGBaseEvent event(long moid, String type, String text, long date)
  {
    // Splits the dotted type into family and subtypes, e.g. "Hardware.Storage.Disk.Failure" gives
    // "Hardware" and {Storage, Disk, Failure}.
    String[] parts = type.split("\\.");
    TWGBaseEvent e = new TWGBaseEvent(parts[0], Arrays.copyOfRange(parts, 1, parts.length), (short) 4, moid, null, text,
        Locale.US, null, null, 0);
    // The date is set after construction so filters judge the event by the given time, not by when
    // it was built.
    e.setDate(date);
    return e;
  }

  /**
   * Milliseconds since the epoch, that many seconds back; the 1000L keeps the product in long,
   * e.g. ago(960) is 960000 ms earlier.
   */
  static long ago(int seconds)
  {
    return System.currentTimeMillis() - seconds * 1000L;
  }

  /** Sends the event to a node: TWGEvent as an alert reaches the host, eServiceEventServer as the listener forwards it. */
  static long send(String node, TWGBaseEvent e) throws Exception
  {
    TWGBaseEventCommand c = new TWGBaseEventCommand(e);
    c.SetDestinationAddress(node);
    // True means the command reached the node; the return code is that node's answer, which
    // callers expect to be 0.
    assertTrue(new ServiceNode().SendCommand(c));
    return c.ReturnCode();
  }

  /**
   * Goes straight to the event server, dated now, so the host's alert handling is skipped.
   */
  static void handle(long moid, String type, String text) throws Exception
  {
    assertEquals(0, send("eServiceEventServer", event(moid, type, text, ago(0))));
  }

  static long direct(Command c) throws Exception
  {
    assertTrue(new ServiceNode().SendCommand(c));
    return c.ReturnCode();
  }

  /** The texts of the events of that kind (pmr.created, pmr.creation failed, ...) raised for the system. */
  static List<String> raised(long moid, String kind)
  {
    List<String> l = new ArrayList<>();
    synchronized (events)
    {
      // Matched by the end of the type, so a kind such as "pmr.created" is found whatever the type
      // begins with.
      for (TWGBaseEvent e : events) if (e.getManagedObjectId() == moid && e.getType().endsWith(kind)) l.add(e.getText());
    }
    return l;
  }

  /** The texts of the original events whose PMRs were created for the system. */
  static List<String> created(long moid)
  {
    List<String> l = new ArrayList<>();
    // The text after "Text = " (7 characters): "..., Type = Hardware.Storage.Disk.Failure, Text =
    // Disk 2 failed" gives "Disk 2 failed".
    for (String t : raised(moid, "pmr.created")) l.add(t.substring(t.indexOf("Text = ") + 7));
    return l;
  }

  static String received(String text) throws Exception
  {
    // requireNonNull throws if the directory cannot be listed; otherwise the first document
    // holding the text is answered, or null when none does.
    for (File f : Objects.requireNonNull(new File(run, "provider/received").listFiles()))
    {
      String doc = new String(Files.readAllBytes(f.toPath()));
      if (doc.contains(text)) return doc;
    }
    return null;
  }

  @Test
  void anAlertOfAnEnabledSystemBecomesAProblemRecord() throws Exception
  {
    // Sent to the host's alert node, so the event takes the full path through the host before
    // reaching the listener.
    assertEquals(0, send("TWGEvent", event(161, "Hardware.Storage.Disk.Failure", "Disk 2 failed", ago(0))));
    HostFixture.await(() -> !raised(161, "pmr.created").isEmpty());
    String text = raised(161, "pmr.created").get(0);
    assertTrue(text.endsWith("Type = Hardware.Storage.Disk.Failure, Text = Disk 2 failed"), text);
    String doc = received("78E0161");
    assertTrue(doc.contains("<netfinity-alert") && doc.contains("contact-name=\"Eve\"") && doc.contains("Disk 2 failed"));
    eServiceEventPMR latest = eServiceEventRemotePMRLog.getLatest(161);
    // The created event's text begins with the number and branch of the PMR now latest in the log
    // for 161.
    assertTrue(text.startsWith("PMR = " + latest.getNumber() + ", Branch = " + latest.getBranchNumber() + ", Country = USA"));
    assertEquals("Disk 2 failed", latest.getEvent().getText());
  }

  @Test
  void aSuspendedSystemAbortsItsProblemRecord() throws Exception
  {
    // Only this test uses system 162, so suspending it cannot hold back another test's PMRs.
    assertTrue(CommsRemoteManager.suspendPMRTransmission(162));
    try
    {
      assertEquals(0, send("TWGEvent", event(162, "Hardware.Power.Supply.Failure", "PSU 1 failed", ago(0))));
      HostFixture.await(() -> !raised(162, "pmr.creation aborted").isEmpty());
    }
    finally
    {
      // Resumed in finally, so a timed-out wait still leaves 162 transmitting.
      assertTrue(CommsRemoteManager.resumePMRTransmission(162));
    }
    // Gives any late transmission time to arrive before checking that none did.
    Thread.sleep(1000);
    assertNull(received("78E0162"));
    assertEquals(List.of(), raised(162, "pmr.created"));
  }

  @Test
  void noProblemRecordForAnUnconfiguredTypeOrASystemNotEnabled() throws Exception
  {
    // 164 is enabled but this type is not configured, 163 is not enabled, and 169 is not a system
    // the host has.
    handle(164, "Hardware.Chassis.Opened", "lid open");
    handle(163, "Hardware.Storage.Disk.Failure", "not enabled");
    handle(169, "Hardware.Storage.Disk.Failure", "unknown system");
    // Absence cannot be awaited, so a fixed wait stands in for the time a PMR would need.
    Thread.sleep(2000);
    assertNull(received("lid open"));
    assertNull(received("not enabled"));
    assertNull(received("unknown system"));
  }

  @Test
  void filtersHoldBackRepeatsAndKeepTheirStateAcrossARestart() throws Exception
  {
    handle(164, "Hardware.Memory.Correctable.Error", "ecc 1");
    handle(164, "Hardware.Memory.Correctable.Error", "ecc 2");
    handle(164, "Hardware.Memory.Correctable.Error", "ecc 3");
    handle(164, "Hardware.Storage.Disk.PredictedFailure", "predicted 1");
    handle(164, "Hardware.Storage.Disk.PredictedFailure", "predicted 2");
    handle(164, "Hardware.Storage.Disk.Failure", "disk 1");
    // Closing the node and calling main restarts the server in this process, so only what it
    // stores outside memory survives.
    eServiceEventServer.getServiceNode().Close();
    eServiceEventServer.main(new String[0]);
    assertTrue(ServiceNode.isReachable("eServiceEventServer"));
    handle(164, "Hardware.Storage.Disk.Failure", "disk 2");
    handle(164, "Hardware.Storage.Disk.PredictedFailure", "predicted 3");
    // Expected: only the third correctable error, the first predicted failure and the first disk
    // failure become PMRs; disk 2 and predicted 3, sent after the restart, are still held back by
    // the kept filter state.
    HostFixture.await(() -> created(164).size() >= 3);
    // The extra second lets any unexpected fourth PMR appear before the exact set is compared.
    Thread.sleep(1000);
    assertEquals(Set.of("ecc 3", "predicted 1", "disk 1"), new HashSet<>(created(164)));
  }

  @Test
  void aRecoveryEventCancelsAHeldAlert() throws Exception
  {
    // fan 1 is dated 2 seconds short of 15 minutes old; the recovery follows at once, and the 3
    // second wait takes fan 1 past that age.
    assertEquals(0, send("eServiceEventServer", event(165, "Hardware.Fan.Failure", "fan 1", ago(15 * 60 - 2))));
    handle(165, "Hardware.Fan.Recovered", "fan ok");
    Thread.sleep(3000);
    // fan 2 is already 16 minutes old when sent and has no recovery after it, so it alone is
    // expected as a PMR.
    assertEquals(0, send("eServiceEventServer", event(165, "Hardware.Fan.Failure", "fan 2", ago(16 * 60))));
    HostFixture.await(() -> !created(165).isEmpty());
    Thread.sleep(1000);
    assertEquals(List.of("fan 2"), created(165));
  }

  @Test
  void aFailedTransmissionOrAnUnusableAnswerMakesCreationFailed() throws Exception
  {
    // With the GBR dialer setting the transmission of 166's PMR fails and creation failed is
    // raised; finally puts USA back even if the wait times out.
    HostFixture.dialer("GBR", "");
    try
    {
      handle(166, "Hardware.Storage.Disk.Failure", "disk on modem");
      HostFixture.await(() -> !raised(166, "pmr.creation failed").isEmpty());
    }
    finally
    {
      HostFixture.dialer("USA", "");
    }
    // A PMR built by hand is given an answer with return code 100 and no PMR number, which must
    // also raise creation failed naming its event text.
    new eServiceEventPMR(event(166, "Hardware.Storage.Disk.Failure", "no number", ago(0)))
        .transmissionComplete("<response return-code=\"100\" branch-num=\"001\" country-code=\"USA\"/>");
    HostFixture.await(() -> raised(166, "pmr.creation failed").stream().anyMatch(t -> t.contains("no number")));
  }

  @Test
  void aSystemComingOnlineGetsItsThresholdsRefreshed() throws Exception
  {
    // A threshold on 161's CPU utilization path, carrying the description eService's own
    // thresholds are written with.
    TWGMonThreshold old = new TWGMonThreshold();
    old.setTargetSystemID(161);
    TWGMonPath path = new TWGMonPath();
    for (String level : "Director Agent!CPU Monitors!CPU Utilization".split("!")) path.addLevel(level);
    old.setProgramaticPath(path);
    old.setDescription("Set up by eService.Threshold.ver1.1 (changing this has implications for eService Thresholds )");
    TWGMonAPI api = new TWGMonAPI(Locale.getDefault(), 0);
    assertEquals(0, api.setThreshold(old));
    assertEquals(0, send("TWGEvent", event(161, "Director.Topology.Online", "online", ago(0))));
    // An online event for 161 must lead to that threshold being replaced, so the wait ends once
    // the system's thresholds no longer hold one equal to it.
    HostFixture.await(() -> !Arrays.asList(api.getThresholdInfoForSystem(161, path, true)).contains(old));
  }

  @Test
  void reconfigureReloadsTheConfigurations() throws Exception
  {
    // The reconfigure command goes straight to the event server; a PMR created afterwards shows
    // the reloaded configuration is in use.
    assertEquals(0, direct(new eServiceReconfigureCommand("eServiceEventServer")));
    handle(167, "Hardware.Storage.Disk.PredictedFailure", "after reconfigure");
    HostFixture.await(() -> created(167).contains("after reconfigure"));
  }

  /** The keys of the host's event filters and action plans by their hidden ids. */
  static Map<String, Long> subscribed() throws Exception
  {
    TWGGetEventFilterHandlesCommand filters = new TWGGetEventFilterHandlesCommand(Locale.US);
    TWGGetEventActionPlanHandlesCommand plans = new TWGGetEventActionPlanHandlesCommand(Locale.US);
    // Filter and plan handles share one map, sorted by hidden id, so its keys can be compared as
    // an ordered list.
    Map<String, Long> m = new TreeMap<>();
    for (Object f : direct(filters) == 0 ? filters.getHandles() : null) m.put(((TWGEventFilterHandle) f).getHiddenId(), ((TWGEventFilterHandle) f).getKey());
    for (Object p : direct(plans) == 0 ? plans.getHandles() : null) m.put(((TWGEventActionPlanHandle) p).getHiddenId(), ((TWGEventActionPlanHandle) p).getKey());
    return m;
  }

  @Test
  @Order(Integer.MAX_VALUE)
  void subscribesTheConfiguredTypesUntilUninstalled() throws Exception
  {
    // Exactly one filter and one action plan are subscribed.
    assertEquals(List.of("EVENT_SUBSCRIBER_FILTERID", "EVENT_SUBSCRIBER_PLANNAME"), new ArrayList<>(subscribed().keySet()));
    TWGGetEventFilterCommand filter = new TWGGetEventFilterCommand(subscribed().get("EVENT_SUBSCRIBER_FILTERID"), Locale.US);
    assertEquals(0, direct(filter));
    // The filter's types include a configured wildcard type, not only exact ones.
    assertTrue(Arrays.asList(filter.getFilter().getTypes()).containsAll(List.of("Hardware.Storage.Disk.Failure", "Hardware.Processor.*")));
    assertEquals(0, send("TWGEvent", event(163, "Hardware.Storage.Disk.Failure", "logged", ago(0))));
    assertTrue(standin.Events.logged().stream().anyMatch(e -> "logged".equals(e.getText())));
    File store = new File(run, "data/com.ibm.eservice.event.eServiceEventFilterStateStore.dat");
    assertTrue(store.exists());
    // Uninstalling must remove the subscription and delete the filter state file.
    assertEquals(0, direct(new eServiceUninstallCommand("eServiceEventServer")));
    assertEquals(Map.of(), subscribed());
    assertFalse(store.exists());
    // the host starts the server anew, as after an uninstall and a new install
    eServiceEventServer.main(new String[0]);
  }

  static eServiceEventConfig config(String... lines) throws Exception
  {
    Properties p = new Properties();
    // Lines are joined and parsed as properties, and each configuration gets its own empty state
    // store.
    p.load(new StringReader(String.join("\n", lines)));
    return new eServiceEventConfig(p, new eServiceEventFilterStateStore());
  }

  /**
   * A fixed base time, so the filter tests use exact second offsets whatever the clock says when
   * they run.
   */
  static final long T0 = System.currentTimeMillis();

  /** A PMR of an event with that configuration, dated seconds after T0. */
  static eServiceEventPMR pmr(eServiceEventConfig c, long moid, String type, int secs)
  {
    // The type doubles as the event text.
    eServiceEventPMR p = new eServiceEventPMR(event(moid, type, type, T0 + secs * 1000L));
    p.setConfig(c);
    return p;
  }

  @Test
  void aMinimumPMRIntervalBlocksTheSameOrALowerSeverityOfTheSystem() throws Exception
  {
    // Minor has severity 3 and Critical 4, so Critical ranks above Minor.
    eServiceEventConfig c = config("Event.0.Type=T.Minor", "Event.0.Severity=3", "Event.1.Type=T.Critical", "Event.1.Severity=4");
    eServiceEventMinimumPMRFilter f = new eServiceEventMinimumPMRFilter(new eServiceEventFilterStateStore(), c);
    assertTrue(f.passes(pmr(c, 9501, "T.Minor", 0)));
    // A pass of the activating filter (60, 3) starts a 60 second block for 9501 at T0 on f.
    assertTrue(new eServiceEventMinimumPMRActivatingFilter(f, 60, 3).passes(pmr(c, 9501, "T.Minor", 0)));
    // At 60 seconds the same severity is still blocked; at 61 the interval has run out.
    assertFalse(f.passes(pmr(c, 9501, "T.Minor", 60)));
    assertTrue(f.passes(pmr(c, 9501, "T.Minor", 61)));
    // A higher severity of the same system, or another system, passes inside the block.
    assertTrue(f.passes(pmr(c, 9501, "T.Critical", 1)));
    assertTrue(f.passes(pmr(c, 9502, "T.Minor", 1)));
  }

  @Test
  void aRequiredFrequencyNeedsCountEventsWithinTheInterval() throws Exception
  {
    // Three events within 60 seconds are needed: at 0 and 20 there are too few, at 50 the third
    // falls within 60 seconds of the first, and at 200 the event is alone in its window.
    eServiceEventRequiredFrequencyFilter f = new eServiceEventRequiredFrequencyFilter(new eServiceEventFilterStateStore(), 3, 60);
    assertFalse(f.passes(pmr(null, 9503, "T.Flaky", 0)));
    assertFalse(f.passes(pmr(null, 9503, "T.Flaky", 20)));
    assertTrue(f.passes(pmr(null, 9503, "T.Flaky", 50)));
    assertFalse(f.passes(pmr(null, 9503, "T.Flaky", 200)));
  }

  @Test
  void aMinimumRepeatIntervalRunsFromTheLastEventThatPassed() throws Exception
  {
    // 61 passes, being more than 60 seconds after 0, the last pass; 100 is blocked, only 39
    // seconds after 61 though 100 after the first event.
    eServiceEventMinimumRepeatFilter f = new eServiceEventMinimumRepeatFilter(new eServiceEventFilterStateStore(), 60);
    assertTrue(f.passes(pmr(null, 9504, "T.Noisy", 0)));
    assertFalse(f.passes(pmr(null, 9504, "T.Noisy", 30)));
    assertTrue(f.passes(pmr(null, 9504, "T.Noisy", 61)));
    assertFalse(f.passes(pmr(null, 9504, "T.Noisy", 100)));
  }

  @Test
  void theEnabledFilterNeedsTheSystemsContactAndLocation() throws Exception
  {
    eServiceEventConfig c = config("Event.0.Type=T.Any");
    eServiceEventPMR p = pmr(c, 161, "T.Any", 0);
    // System 161's contact and location both exist, so it passes and its location is resolved from
    // the store.
    assertTrue(new eServiceEventEnabledFilter().passes(p));
    assertEquals("Hall", p.getLocation().getName());
    eServiceEnableManagedObject mo = getManagedObject(161);
    // A contact name with no stored contact makes the filter refuse the PMR.
    mo.setContactName("Nobody");
    p.setManagedObject(mo);
    assertFalse(new eServiceEventEnabledFilter().passes(p));
    mo = getManagedObject(161);
    // Likewise a location name with no stored location.
    mo.setLocationName("Nowhere");
    p.setManagedObject(mo);
    assertFalse(new eServiceEventEnabledFilter().passes(p));
  }

  @Test
  void aConfigurationMatchesWildcardsAndSubscribesOnlyWhatItSays() throws Exception
  {
    // Processor types are matched through the wildcard and subscribed with priority 8; the fan
    // type is configured but not subscribed.
    eServiceEventConfig c = config("Event.0.Type=Hardware.Processor.*", "Event.0.Subscribed=true", "Event.0.Priority=8",
        "Event.1.Type=Hardware.Fan.Failure", "Event.1.Subscribed=false");
    assertTrue(c.isConfigured("Hardware.Processor.Overheated"));
    assertEquals(8, c.getPriority("Hardware.Processor.Overheated"));
    assertFalse(c.isConfigured("Hardware.Memory.Failure"));
    assertEquals(List.of("Hardware.Processor.*"), c.getSubscribedEventTypes());
    // A priority of 10 is refused when the configuration is built.
    assertThrows(eServiceEventConfigException.class, () -> config("Event.0.Type=T.Any", "Event.0.Priority=10"));
  }

  @Test
  void thePMRLogKeepsItsLatestTenAndAnswersByKey() throws Exception
  {
    // Eleven PMRs are added for 9505, one more than the log keeps.
    for (int i = 1; i <= 11; i++) assertTrue(eServiceEventPMRLog.add(new eServiceEventPMR(event(9505, "T.Log", "log " + i, ago(0)))));
    LongValueSet keys = eServiceEventRemotePMRLog.getAllKeys();
    assertEquals(10, keys.Length());
    // The tenth key, the last, belongs to the newest PMR, so the oldest one was the one dropped.
    assertEquals("log 11", eServiceEventRemotePMRLog.getPMR(keys.GetValue(9)).getEvent().getText());
  }
}
