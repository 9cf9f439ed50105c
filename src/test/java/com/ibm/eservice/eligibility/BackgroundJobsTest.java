/*
 * Checks the enable side's jobs that run without a console call. The tests change the host's
 * tables through the fixture or commit sessions, then poll with await until the effects show. They
 * look in the ESER_ESER table, the host's ping intervals, the eligibility filter, the event log or
 * the association groups. Tests that add systems clear the host tables and remove duplicate
 * serials in finally blocks, so later tests see only the fixture's systems.
 */
package com.ibm.eservice.eligibility;

import static com.ibm.eservice.HostFixture.*;
import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.EventLog;
import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.enable.store.*;
import com.ibm.eservice.pinginterval.*;
import com.ibm.eservice.tables.ExtendedDateAccessor;
import com.tivoli.twg.engine.*;
import com.tivoli.twg.libs.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Db;
import standin.Systems;

/** The enable side's background jobs: discovery, the tables and ping intervals after a commit, the internal server, the association. */
class BackgroundJobsTest
{
  @BeforeAll
  static void start() throws Exception
  {
    HostFixture.start();
    for (String name : new String[] {"Vic", "Wes"})
    {
      // Wes and his location never become the defaults, so a commit setting them always changes the record
      eServiceEnableContact c = new eServiceEnableContact();
      c.setName(name);
      c.setTel("555-" + name);
      assertTrue(addUpdateContact(c));
      eServiceEnableLocation l = new eServiceEnableLocation();
      l.setName(name + "'s");
      l.setCountry(name.equals("Wes") ? "GBR" : "CAN");
      assertTrue(addUpdateLocation(l));
    }
  }

  /**
   * Reads one column of a system's ESER_ESER row; null when the system has no row.
   */
  static Object eser(int moid, String column) { return Db.value("ESER_ESER", moid, column); }

  static long send(String node, Command c) throws Exception
  {
    c.SetDestinationAddress(node);
    new ServiceNode().SendCommand(c);
    return c.ReturnCode();
  }

  /**
   * Finds the filter by its ID string as written, resolves its members and scans them for the
   * moid.
   */
  static boolean eligible(long moid) throws Exception
  {
    FindFilterByIDCommand find = new FindFilterByIDCommand("com.ibm.eservice.eligibility.EligibiltyFilter");
    new ServiceNode().SendCommand(find);
    ResolveFilterMembersCommand members = new ResolveFilterMembersCommand(find.getFilterObjectID());
    new ServiceNode().SendCommand(members);
    LongValueSet s = members.getMemberManagedObjectIDs();
    for (int i = 0; i < s.Length(); i++) if (s.GetValue(i) == moid) return true;
    return false;
  }

  /**
   * Each commit also assigns Wes and Wes's, so it changes the record even when no token changes.
   */
  static void commit(long moid, String enable, String disable)
  {
    int s = startSession();
    if (enable != null) assertTrue(enableManagedObject(s, moid, enable));
    if (disable != null) assertTrue(disableManagedObject(s, moid, disable));
    assertTrue(setContactLocation(s, moid, "Wes", "Wes's"));
    assertTrue(commitSession(s));
  }

  @Test
  void discoveredSystemsGetTheirRowsAndTheEligibleOnesAnEvent() throws Exception
  {
    try (EventLog log = new EventLog())
    {
      // Rows are pipe-separated. System 162 has an empty serial, so it is not discovered.
      hostData("TWG_PHYS_CONTAINER_GLOBAL", "160|8680|1AA|Netfinity 5600|S160|IBM", "161|9999|1AA|Other|S161|IBM", "162|8658|51Y|Netfinity 5500||IBM");
      hostData("TWG_MANAGED_OBJECT", "160|KILO||0", "161|LIMA||0", "162|MIKE||0");
      // 160 (type 8680) becomes eligible, and 161 (type 9999) gets a row marked not eligible.
      await(() -> Integer.valueOf(1).equals(eser(160, "ELIGIBILITY")) && Integer.valueOf(0).equals(eser(161, "ELIGIBILITY")));
      assertEquals("8680", eser(160, "TRANSMITTED_TYPE"));
      assertEquals("1.1", eser(160, "SERVICE_AGENT_VERSION"));
      assertEquals(0, eser(160, "INVENTORY"));
      assertEquals("", eser(160, "SERVICE_LEVEL_NAME"));
      assertNull(eser(162, "ELIGIBILITY"), "no serial: not discovered");
      await(() -> log.systems("discovered").contains(160L));
      assertTrue(eligible(160));
      assertFalse(eligible(161));
      // Giving 162 a serial makes the next discovery pick it up as eligible.
      hostData("TWG_PHYS_CONTAINER_GLOBAL", "160|8680|1AA|Netfinity 5600|S160|IBM", "161|9999|1AA|Other|S161|IBM", "162|8658|51Y|Netfinity 5500|S162|IBM");
      await(() -> Integer.valueOf(1).equals(eser(162, "ELIGIBILITY")));
      await(() -> log.systems("discovered").contains(162L));
      // No event was logged for the ineligible 161.
      assertFalse(log.systems("").contains(161L));
    }
    finally
    {
      hostData("TWG_MANAGED_OBJECT");
      hostData("TWG_PHYS_CONTAINER_GLOBAL");
      removeDuplicateSerials();
    }
  }

  @Test
  void aCommitWritesTheEnableTableAndThePingIntervals() throws Exception
  {
    commit(102, "com.ibm.eservice.level.premiereplus", null);
    // Expected values after the commit: the level name, the inventory, PMR and performance flags,
    // then Wes's contact, phone, location and country.
    List<Object> expected = List.of("Premiere_Plus_Level", 1, 1, 1, "Wes", "555-Wes", "Wes's", "GBR");
    // 600000 ms is a ten-minute ping interval for premiere plus; premiere then gives 900000, 15
    // minutes, and enterprise gives -1.
    await(() -> Systems.pingInterval(102) == 600000 && eser(102, "SERVICE_LEVEL_DATE") != null && expected.equals(Arrays.asList(eser(102, "SERVICE_LEVEL_NAME"),
        eser(102, "INVENTORY"), eser(102, "PMR"), eser(102, "PERFORMANCE"), eser(102, "ESERVICE_CONTACT"), eser(102, "ESERVICE_CONTACT_PHONE"),
        eser(102, "ESERVICE_LOCATION"), eser(102, "ESERVICE_LOCATION_COUNTRY"))));
    // The extended date is compared with today as GMT date strings.
    assertEquals(TWGDbDates.toGMTDateString(new Date()), TWGDbDates.toGMTDateString(new ExtendedDateAccessor().getExtendedDate(102)));
    commit(102, "com.ibm.eservice.level.premiere", null);
    await(() -> Integer.valueOf(0).equals(eser(102, "PERFORMANCE")) && Systems.pingInterval(102) == 900000);
    commit(102, "com.ibm.eservice.level.enterprise", null);
    await(() -> "Enterprise_Level".equals(eser(102, "SERVICE_LEVEL_NAME")) && Systems.pingInterval(102) == -1);
    commit(102, null, "com.ibm.eservice.level.enterprise");
    // Disabling the level clears the level name and the PMR flag.
    await(() -> "".equals(eser(102, "SERVICE_LEVEL_NAME")) && Integer.valueOf(0).equals(eser(102, "PMR")));
  }

  @Test
  void aReconfiguredEligibilitySkipsAnInvalidEntryAndMatchesAWholeModelName() throws Exception
  {
    // start() is called again here to get the run folder that holds the eligibility file.
    Path config = HostFixture.start().toPath().resolve("classes/com/ibm/eservice/eligibility/Eligibility.properties");
    String was = Files.readString(config);
    try
    {
      // entry 0 has no type-model to transmit; entry 1's '?' needs a character after "Netfinity 7000"
      Files.writeString(config, "Eligibility.0.MachineModelName=Netfinity 5500\n"
          + "Eligibility.1.TransmittedTypeModel=8686\nEligibility.1.MachineModelName=Netfinity 7000?\n"
          + "Eligibility.2.TransmittedTypeModel=8680\nEligibility.2.MachineType=8680\n");
      // A reconfigure with an empty file list reloads the eligibility rules and re-evaluates the
      // systems.
      assertEquals(0, send("eServiceEnableServer", new ReconfigCmd("eServiceEnableServer", new Vector<>())));
      await(() -> Integer.valueOf(1).equals(eser(102, "ELIGIBILITY")) && Integer.valueOf(0).equals(eser(103, "ELIGIBILITY")));
    }
    finally
    {
      // Restores the file and reconfigures again, waiting until 103 is eligible, so later tests
      // see the usual rules.
      Files.writeString(config, was);
      assertEquals(0, send("eServiceEnableServer", new ReconfigCmd("eServiceEnableServer", new Vector<>())));
      await(() -> Integer.valueOf(1).equals(eser(103, "ELIGIBILITY")));
    }
  }

  @Test
  void internalServerPingAndFilterPush() throws Exception
  {
    // Sets and reads back 104's ping interval through the internal server.
    assertEquals(0, send("eServiceInternal", new PingSetCommand(104, 120000)));
    PingGetCommand get = new PingGetCommand(104);
    assertEquals(0, send("eServiceInternal", get));
    assertEquals(120000L, get.getPingInterval());
    // An unknown moid answers 4101 to both get and set.
    assertEquals(4101, send("eServiceInternal", new PingGetCommand(999)));
    assertEquals(4101, send("eServiceInternal", new PingSetCommand(999, 60000)));
    // Puts 104 back to 900000 ms.
    assertEquals(0, send("eServiceInternal", new PingSetCommand(104, 900000)));
    assertTrue(EligibilityFilterSubscriber.updateFilter(new ServiceNode()));
    Command push = new Command(2901);
    // Command 2901 carrying a filter change for id -5 is refused with 4101.
    push.AddObjectAsInputParm(new TWGFilterChangeCmd(-5, new EligibilityFilter().createParms()));
    assertEquals(4101, send("eServiceInternal", push), "not a filter");
  }

  /**
   * Walks the relationships of the com.ibm.eservice association. Returns "parent name/relationship
   * ID" for the first one that links down to the moid, else null.
   */
  static String group(long moid)
  {
    for (TWGRelationship r : TWGAssociation.findByIDString("com.ibm.eservice").getRelationshipSet().getRelationships())
      for (TWGManagedObject m : r.getDownLinks())
        if (m.getID() == moid) return r.getParent().getName(Locale.getDefault()) + "/" + r.getID();
    return null;
  }

  @Test
  void theAssociationGroupsSystemsByServiceLevel() throws Exception
  {
    // The NLS names of the first two extended levels, premiere and premiere plus, make up the
    // group IDs.
    String premiere = ((ExtendedLevel) getExtendedLevels().get(0)).getNLSName(), plus = ((ExtendedLevel) getExtendedLevels().get(1)).getNLSName();
    commit(103, "com.ibm.eservice.level.premiere", null);
    await(() -> ("All eService Systems/ESL:" + premiere).equals(group(103)));
    commit(103, "com.ibm.eservice.level.premiereplus", null);
    await(() -> ("All eService Systems/ESL:" + plus).equals(group(103)));
    commit(103, null, "com.ibm.eservice.level.premiereplus");
    // Disabling the level takes 103 out of every group.
    await(() -> group(103) == null);
  }
}
