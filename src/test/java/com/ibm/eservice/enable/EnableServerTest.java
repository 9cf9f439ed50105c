/*
 * Calls the enable server through the static remote-manager methods, as the console calls them.
 * The calls cover sessions, countries, locations and contacts with a single default, the dialer
 * checked against the country server file, enable tokens and service levels, system records and
 * clusters. They also cover the removal of unknown systems and duplicate serials. Calls that take
 * a session id work on that session's copy, and calls without one read the stored data. Tests that
 * only try changes roll their session back.
 */
package com.ibm.eservice.enable;

import static com.ibm.eservice.HostFixture.*;
import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.EventLog;
import com.ibm.eservice.HostFixture;
import com.ibm.eservice.base.ReconfigCmd;
import com.ibm.eservice.enable.store.*;
import java.util.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The enable server's jobs, called through the remote manager as the console calls them. */
class EnableServerTest
{
  @BeforeAll
  static void start() throws Exception
  {
    HostFixture.start();
    assertTrue(addUpdateContact(contact("Tess")));
    assertTrue(addUpdateLocation(location("Lab", "USA")));
  }

  static eServiceEnableContact contact(String name)
  {
    eServiceEnableContact c = new eServiceEnableContact();
    c.setName(name);
    c.setTel("555-" + name);
    return c;
  }

  static eServiceEnableLocation location(String name, String country)
  {
    eServiceEnableLocation l = new eServiceEnableLocation();
    l.setName(name);
    l.setCountry(country);
    return l;
  }

  /**
   * Maps contacts, locations and tokens to their names and any other element to its moid; an
   * element of another type raises ClassCastException.
   */
  static List<String> names(Vector v)
  {
    List<String> l = new ArrayList<>();
    for (Object o : v) l.add(o instanceof eServiceEnableContact ? ((eServiceEnableContact) o).getName()
        : o instanceof eServiceEnableLocation ? ((eServiceEnableLocation) o).getName()
        : o instanceof eServiceEnableToken ? ((eServiceEnableToken) o).getName()
        : String.valueOf(((eServiceEnableManagedObject) o).getMoid()));
    return l;
  }

  @Test
  void sessionsCopyCommitAndRollBack()
  {
    int s = startSession();
    assertTrue(s > 0);
    assertTrue(addUpdateLocation(s, location("Annex", "CAN")));
    // The added location is visible in the session only, not in the stored data.
    assertNotNull(getLocation(s, "Annex"));
    assertNull(getLocation("Annex"));
    assertTrue(rollbackSession(s));
    assertTrue(getAllLocations(s).isEmpty(), "a rolled back session is gone");
    s = startSession();
    assertTrue(addUpdateContact(s, contact("Quinn")));
    // Committing stores the session's contact, so the sessionless lookup finds it.
    assertTrue(commitSession(s));
    assertEquals("555-Quinn", getContact("Quinn").getTel());
    assertTrue(isCompatibleVersion());
    // A version of "1.10" is reported incompatible.
    assertFalse(isCompatibleVersion("1.10"));
  }

  @Test
  void countriesAreTheEnabledOnesAndACurrentDateGetsNoList()
  {
    List<String> codes = new ArrayList<>();
    for (Object c : getCountries()) codes.add(((eServiceEnableCountry) c).getISOCode());
    assertTrue(codes.contains("USA") && codes.contains("JPN"));
    assertFalse(codes.contains("ITA"));
    // A null configuration fetches the full country list. Sending back the configuration just
    // received gets no list, and the cached countries stay unchanged.
    eServiceEnableCountryCommand c = new eServiceEnableCountryCommand(0, null);
    assertTrue(sendToServer(getServiceNode(), c));
    eServiceEnableCountryCommand again = new eServiceEnableCountryCommand(0, c.getCountryConfig());
    assertTrue(sendToServer(getServiceNode(), again));
    assertNull(again.getCountryConfig().getCountries());
    assertEquals(codes.size(), getCountries().size());
  }

  @Test
  void locationsAndContactsKeepOneDefaultAndMoveTheirSystems()
  {
    int s = startSession();
    assertTrue(addUpdateLocation(s, location("Depot", "GBR")));
    eServiceEnableLocation yard = location("Yard", "DEU");
    // Marking Yard as default leaves exactly one default location in the session.
    yard.setIsDefault(true);
    assertTrue(addUpdateLocation(s, yard));
    assertTrue(getLocation(s, "Yard").getIsDefault());
    assertEquals(1, getAllLocations(s).stream().filter(l -> ((eServiceEnableLocation) l).getIsDefault()).count());
    assertTrue(addUpdateContact(s, contact("Uma")));
    assertTrue(setContactLocation(s, 102, "Uma", "Depot"));
    // Removing the location and contact that system 102 uses moves it to the default location Yard
    // and to another contact.
    assertTrue(removeLocation(s, getLocation(s, "Depot")));
    assertTrue(removeContact(s, getContact(s, "Uma")));
    eServiceEnableManagedObject mo = getManagedObject(s, 102);
    assertEquals("Yard", mo.getLocationName());
    assertNotEquals("Uma", mo.getContactName());
    assertNull(getLocation(s, "Depot"));
    // Removes every non-default location; the default Yard is then the only location, and removing
    // it is refused.
    for (Object l : getAllLocations(s))
      if (!((eServiceEnableLocation) l).getIsDefault()) assertTrue(removeLocation(s, (eServiceEnableLocation) l));
    assertEquals(List.of("Yard"), names(getAllLocations(s)));
    assertFalse(removeLocation(s, getLocation(s, "Yard")), "the only location stays");
    assertTrue(rollbackSession(s));
  }

  @Test
  void dialerIsValidatedAgainstTheCountryServerFile() throws Exception
  {
    // A reconfigure with the country file answers 0.
    ReconfigCmd reconfigure = new ReconfigCmd("eServiceEnableServer", new Vector<>(List.of("eServiceEnableCountry.properties")));
    assertTrue(getServiceNode().SendCommand(reconfigure));
    assertEquals(0, reconfigure.ReturnCode(), "reconfigure with or without a stored dialer");
    int s = startSession();
    eServiceEnableDialer d = new eServiceEnableDialer();
    d.setCountryCode("GBR");
    d.setPhoneNumber("0123");
    assertTrue(addUpdateDialer(s, d));
    // With the GBR number set, the stored dialer is initialised, has a valid country and uses the
    // modem, with active server 2 at 127.0.0.1.
    assertTrue(d.isInitialised() && d.isValidCountryCode() && d.IsModemConnection());
    assertEquals(2, d.getActiveServer());
    assertEquals("127.0.0.1", d.getHostName1());
    assertEquals(d, getDialer(s));
    assertTrue(isDialerInitialised(s));
    assertTrue(rollbackSession(s));
  }

  @Test
  void tokensAndServiceLevels()
  {
    assertTrue(names(getEnableTokens()).containsAll(List.of("com.ibm.eservice.inventory", "com.ibm.eservice.event", "com.ibm.eservice.pm")));
    // A token can be added and removed by name.
    assertTrue(addEnableToken(new eServiceEnableToken("com.example.extra", "INVENTORY")));
    assertTrue(names(getEnableTokens()).contains("com.example.extra"));
    assertTrue(removeEnableToken("com.example.extra"));
    assertFalse(names(getEnableTokens()).contains("com.example.extra"));
    ExtendedLevel premiere = (ExtendedLevel) getExtendedLevels().get(0);
    assertEquals(3, getExtendedLevels().size());
    assertEquals("com.ibm.eservice.level.premiere", premiere.getEnableTokenName());
    assertEquals(15L, premiere.getPingIntervalMinutes());
    eServiceEnableToken level = (eServiceEnableToken) getEnableTokens().get(names(getEnableTokens()).indexOf("com.ibm.eservice.level.premiere"));
    // The premiere level token depends on the inventory and event tokens.
    assertEquals(List.of("com.ibm.eservice.inventory", "com.ibm.eservice.event"), level.getDependencies());
  }

  @Test
  void systemRecords() throws Exception
  {
    int s = startSession();
    // System 154 is added to the host tables so a record can be created for it.
    hostData("TWG_PHYS_CONTAINER_GLOBAL", "154|8686|5RY|Netfinity 7000|78C0154|IBM");
    hostData("TWG_MANAGED_OBJECT", "154|INDIA||0");
    // A location given without a contact is accepted.
    assertTrue(createManagedObject(s, 154, null, "Lab"), "a location given alone");
    assertEquals("Lab", getManagedObject(s, 154).getLocationName());
    // Creating 154 again, naming an unknown contact or using an ineligible system are all refused.
    assertFalse(createManagedObject(s, 154, null, null), "exists already");
    assertFalse(createManagedObject(s, 101, "Nobody", null), "unknown contact");
    assertFalse(createManagedObject(s, 104, null, null), "ineligible");
    assertNull(getManagedObject(s, 104));
    assertNull(getEligibleManagedObject(s, 104));
    // System 101's transmitted type-model is "865851Y".
    assertEquals("865851Y", getEligibleManagedObject(s, 101).getEligibilityDescriptor().getTransmittedTypeModel());
    eServiceEnableManagedObject mo = getManagedObject(s, 101);
    assertEquals(110, mo.getClusterMoid());
    // An unknown token is refused; premiere stores the level and adds the inventory and event
    // tokens.
    assertFalse(enableManagedObject(s, 101, "com.example.unknown"));
    assertTrue(enableManagedObject(s, 101, "com.ibm.eservice.level.premiere"));
    mo = getManagedObject(s, 101);
    assertEquals("Premiere_Level", mo.getExtendedLevel().getName());
    assertTrue(mo.getEnableTokens().containsAll(List.of("com.ibm.eservice.inventory", "com.ibm.eservice.event")));
    assertTrue(disableManagedObject(s, 101, "com.ibm.eservice.level.premiere"));
    assertTrue(enableManagedObject(s, 101, "com.ibm.eservice.event"));
    assertTrue(setContactLocation(s, 101, "Tess", null));
    assertTrue(disableManagedObject(s, 101, "com.ibm.eservice.event"));
    // After the event token is enabled and disabled, no dependency token is left stored as
    // enabled.
    assertEquals(List.of(), getManagedObject(s, 101).getEnableTokens(), "no dependency token stored as enabled");
    assertTrue(enableManagedObject(s, 101, "com.ibm.eservice.pm"));
    // With false, the list shows only the pm token enabled directly; the one-argument form shows
    // two tokens for 101.
    eServiceEnableManagedObject plain = (eServiceEnableManagedObject) getAllMOs(s, false).get(names(getAllMOs(s, false)).indexOf("101"));
    assertEquals(List.of("com.ibm.eservice.pm"), plain.getEnableTokens());
    assertEquals(2, ((eServiceEnableManagedObject) getAllMOs(s).get(names(getAllMOs(s)).indexOf("101"))).getEnableTokens().size());
    // The defaults name an existing contact and the default location.
    eServiceEnableManagedObject defaults = getManagedObjectDefaults(s);
    assertNotNull(getContact(s, defaults.getContactName()).getName());
    assertTrue(getLocation(s, defaults.getLocationName()).getIsDefault());
    assertTrue(rollbackSession(s));
    // Clears the host tables and removes the records of systems that are no longer there.
    hostData("TWG_MANAGED_OBJECT");
    hostData("TWG_PHYS_CONTAINER_GLOBAL");
    removeDuplicateSerials();
  }

  @Test
  void clustersAndNames()
  {
    // 110 is a cluster of nodes 101 and 102; 103 is in no cluster, so it answers -1.
    assertTrue(isACluster(110));
    assertFalse(isACluster(101));
    assertEquals(110, isAClusterNode(101));
    assertEquals(-1, isAClusterNode(103));
    assertEquals(List.of(101L, 102L), getClusterNodes(110));
    assertEquals("ALPHA", getMoidName(101));
  }

  @Test
  void unknownSystemsAndDuplicateSerialsAreRemoved() throws Exception
  {
    int s = startSession();
    try (EventLog log = new EventLog())
    {
      // 151 and 152 share serial DUP01, while 153 has its own serial.
      hostData("TWG_PHYS_CONTAINER_GLOBAL", "151|8680|1AA|Netfinity 5600|DUP01|IBM", "152|8680|1AA|Netfinity 5600|DUP01|IBM", "153|8680|1AA|Netfinity 5600|GONE1|IBM");
      hostData("TWG_MANAGED_OBJECT", "151|FOXTROT||0", "152|GOLF||0", "153|HOTEL||0");
      for (long moid : new long[] {151, 152, 153}) assertNotNull(getManagedObject(moid));
      // 153 is dropped from the managed objects, so it becomes unknown.
      hostData("TWG_MANAGED_OBJECT", "151|FOXTROT||0", "152|GOLF||0");
      List<String> kept = names(removeDuplicateSerials()); // also with a session open that lacks the records
      // None of the three systems is in the returned list.
      assertFalse(kept.contains("151") || kept.contains("152") || kept.contains("153"));
      // 153's record is removed, while 151 keeps its record.
      assertFalse(names(getAllMOs()).contains("153"));
      assertTrue(names(getAllMOs()).contains("151"));
      // Duplicate events are logged for 151 and 152 only.
      await(() -> log.systems("duplicate").size() == 2);
      assertEquals(List.of(151L, 152L), log.systems("duplicate").stream().sorted().toList());
    }
    finally
    {
      // Rolls back the open session and clears the host tables, whether or not the checks passed.
      rollbackSession(s);
      hostData("TWG_MANAGED_OBJECT");
      hostData("TWG_PHYS_CONTAINER_GLOBAL");
      removeDuplicateSerials();
    }
  }
}
