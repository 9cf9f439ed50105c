/*
 * Checks the default CPU and memory thresholds that the enable server sets when sent
 * eServiceEnableThresholdsCommand, either for one system or for all of them. Every test shares one
 * monitor API client, made in start() once the host holds records 101, 102 and 103. ours() counts
 * only thresholds whose description is eServiceThresholdConstants.THRESHOLD_DESC, so a test calls
 * clear() first to see only what its own command adds. The refresh test changes a configuration
 * file and an operator threshold, and restores both in its finally block.
 */
package com.ibm.eservice.threshold;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.enable.eServiceEnableThresholdsCommand;
import com.tivoli.twg.monitor.api.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The default monitor thresholds, set by the enable server as its callers ask. */
class ThresholdTest
{
  /**
   * The programmatic-path strings that ours() uses as its keys.
   */
  static final String CPU = "Director Agent!CPU Monitors!CPU Utilization", MEMORY = "Director Agent!Memory Monitors!Memory Usage";
  static TWGMonAPI api;

  @BeforeAll
  static void start() throws Exception
  {
    HostFixture.start();
    assertTrue(HostFixture.records(101, 102, 103));
    api = new TWGMonAPI(Locale.getDefault(), 5000);
  }

  /** The thresholds this program set on a system, by path. */
  static Map<String, TWGMonThreshold> ours(long moid)
  {
    Map<String, TWGMonThreshold> m = new HashMap<>();
    // An empty TWGMonPath asks from the root, so every threshold on the system is read. Only ours
    // are kept, and if two share a path the later one wins.
    for (TWGMonThreshold t : api.getThresholdInfoForSystem(moid, new TWGMonPath(), false))
      if (t.getDescription().equals(eServiceThresholdConstants.THRESHOLD_DESC)) m.put(t.getProgramaticPath().toString(), t);
    return m;
  }

  static void clear(long moid) throws Exception
  {
    // Each delete must return 0, so a failed delete stops the test before anything is sent.
    for (TWGMonThreshold t : ours(moid).values()) assertEquals(0, api.deleteThreshold(t));
  }

  static boolean send(com.tivoli.twg.libs.Command c) { return sendToServer(getServiceNode(), c); }

  @Test
  void setOnOneSystemOnAllAndAfterACommit() throws Exception
  {
    clear(102);
    assertTrue(send(new eServiceEnableThresholdsCommand(0, 102)));
    assertEquals(Set.of(CPU, MEMORY), ours(102).keySet());
    TWGMonThreshold cpu = ours(102).get(CPU);
    assertEquals(95, cpu.getDoubleData().getHighError());
    assertEquals(85, cpu.getDoubleData().getHighWarning());
    assertEquals(60, cpu.getSendDelay());
    assertEquals(600, cpu.getResendDelay());
    assertEquals(2, cpu.getQueueDepth());

    // Both systems are cleared so that only the all-systems command can have set what is checked
    // next.
    clear(101);
    clear(102);
    assertTrue(send(new eServiceEnableThresholdsCommand(0)));
    assertEquals(Set.of(CPU, MEMORY), ours(101).keySet());
    assertEquals(Set.of(CPU, MEMORY), ours(102).keySet());
    assertEquals(Set.of(), ours(103).keySet(), "103 has none of the monitors");

    clear(101);
    // Committing a session is expected to put back 101's thresholds later, so the test polls
    // rather than asserting at once.
    int s = startSession();
    assertTrue(commitSession(s));
    HostFixture.await(() -> ours(101).size() >= 2);
  }

  @Test
  void refreshReconfigureAndUninstallLeaveOtherThresholdsAlone() throws Exception
  {
    // An operator threshold with a different description on a disk path, which every step below
    // must leave in place.
    TWGMonThreshold other = new TWGMonThreshold();
    other.setTargetSystemID(102);
    TWGMonPath disk = new TWGMonPath();
    for (String level : "Director Agent!Disk Monitors!C:!Space Used".split("!")) disk.addLevel(level);
    other.setProgramaticPath(disk);
    other.setDescription("set by the operator");
    assertEquals(0, api.setThreshold(other));
    // The configuration is saved in was so that the finally block can restore it.
    Path config = HostFixture.start().toPath().resolve("classes/com/ibm/eservice/threshold/Threshold.0.properties");
    String was = Files.readString(config);
    ReconfigCmd reconfigure = new ReconfigCmd("eServiceEnableServer", new Vector<>());
    try
    {
      assertTrue(send(new eServiceEnableThresholdsCommand(0, 102)));
      TWGMonThreshold cpu = ours(102).get(CPU);
      // Lowering CPU to 50/40 and sending again must bring back 95, which shows that the command
      // overwrites existing thresholds.
      cpu.setDoubleData(new TWGMonDoubleThresholdData(50, 40, 0, 0));
      assertEquals(0, api.setThreshold(cpu));
      assertTrue(send(new eServiceEnableThresholdsCommand(0, 102)));
      assertEquals(95, ours(102).get(CPU).getDoubleData().getHighError(), "refreshed");

      assertTrue(ThresholdEnabler.deleteEserviceThresholdMonitors(new Vector<>(List.of(getManagedObject(102)))));
      assertEquals(Map.of(), ours(102));
      // The operator's threshold must be the only one left on 102.
      assertEquals(List.of(other), Arrays.asList(api.getThresholdInfoForSystem(102, new TWGMonPath(), false)));

      // The thresholds are already gone at this point, so a reconfigure has to set them again,
      // with HighError read from the edited file (95 becomes 77).
      Files.writeString(config, was.replace("HighError=95", "HighError=77"));
      assertTrue(getServiceNode().SendCommand(reconfigure));
      assertEquals(0, reconfigure.ReturnCode());
      assertEquals(Set.of(CPU, MEMORY), ours(102).keySet());
      assertEquals(77, ours(102).get(CPU).getDoubleData().getHighError(), "the configuration is read again");
      assertEquals(1, api.getThresholdInfoForSystem(102, disk, true).length);
    }
    finally
    {
      // The operator threshold is removed, the file restored and the server reconfigured, so later
      // tests see 95 again.
      api.deleteThreshold(other);
      Files.writeString(config, was);
      assertTrue(getServiceNode().SendCommand(reconfigure));
    }
  }

  @Test
  void theResultCountsEverySystem() throws Exception
  {
    ThresholdEnabler enabler = new ThresholdEnabler();
    // False even though 101 succeeds, because 103 lacks the monitors; one failing system makes the
    // whole result false.
    assertFalse(enabler.enableThresholdMonitors(new Vector<>(List.of(getManagedObject(103), getManagedObject(101)))));
    assertTrue(enabler.enableThresholdMonitors(new Vector<>(List.of(getManagedObject(101)))));
  }
}
