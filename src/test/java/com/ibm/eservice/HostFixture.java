package com.ibm.eservice;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;

import com.ibm.eservice.commsmgr.eServiceCommsCommandSender;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.engine.TWGEventListener;
import com.tivoli.twg.engine.TWGEventRouter;
import com.tivoli.twg.libs.Command;
import java.util.*;
import java.util.function.BooleanSupplier;
import standin.Host;
import standin.HostData;

/**
 * Starts the host stand-in once per test run, the way the start does, in target/test-run, emptied first: its classes
 * folder stands ahead of the program's on the tests' class path (pom.xml), as the run's does on the start's.
 */
public final class HostFixture
{
  private static File run;

  private HostFixture() {}

  public static synchronized File start() throws Exception
  {
    if (run == null)
    {
      System.setProperty("twg.host.port", "17390");
      run = new File("target/test-run");
      try (var old = Files.walk(run.toPath()))
      {
        old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(run.toPath())).forEach(p -> p.toFile().delete());
      }
      Host.start(run);
    }
    return run;
  }

  /** Replaces the rows of the systems 150 and up in a host data file by the rows given, and reads it again. */
  public static void hostData(String table, String... rows) throws Exception
  {
    Path f = start().toPath().resolve("hostdata/" + table + ".data");
    List<String> lines = new ArrayList<>(Files.readAllLines(f));
    lines.removeIf(l -> l.matches("(1[5-9]|[2-9]\\d)\\d\\|.*"));
    lines.addAll(List.of(rows));
    long before = f.toFile().lastModified();
    Files.write(f, lines);
    f.toFile().setLastModified(Math.max(System.currentTimeMillis(), before + 1000));
    HostData.poll();
  }

  /** The java command of the running JVM, for a process apart. */
  public static String java()
  {
    return new File(System.getProperty("java.home"), "bin/java").getPath();
  }

  /** Waits up to 30 seconds for the condition, then asserts it. */
  public static void await(BooleanSupplier condition) throws InterruptedException
  {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    org.junit.jupiter.api.Assertions.assertTrue(condition.getAsBoolean());
  }

  /** The events the host raises from now on. */
  public static List<TWGBaseEvent> recordEvents()
  {
    List<TWGBaseEvent> events = Collections.synchronizedList(new ArrayList<>());
    TWGEventRouter.addListener(new TWGEventListener()
    {
      public void receiveEvent(TWGEventEvent e) { events.add(e.getEvent()); }
      public void receivePublishList(Vector list) {}
      public void receivePublish(TWGPublish p) {}
      public void receiveUnpublish(TWGUnpublish u) {}
    });
    return events;
  }

  /** Stores the live dialer settings (USA: LAN, GBR: modem) once the connection is ended, as the dialer panel does. */
  public static void dialer(String country, String phone)
  {
    org.junit.jupiter.api.Assertions.assertTrue(eServiceCommsCommandSender.getSender().send(new Command(2720)));
    eServiceEnableDialer d = new eServiceEnableDialer();
    d.setCountryCode(country);
    d.setPhoneNumber(phone);
    org.junit.jupiter.api.Assertions.assertTrue(addUpdateDialer(0, d));
  }

  /** Gives eligible systems their records, made with the contact and location it adds; false when one has none. */
  public static boolean records(long... moids)
  {
    eServiceEnableContact c = new eServiceEnableContact();
    c.setName("Pat");
    eServiceEnableLocation l = new eServiceEnableLocation();
    l.setName("Plant");
    l.setCountry("USA");
    boolean all = addUpdateContact(c) && addUpdateLocation(l);
    for (long moid : moids) all &= createManagedObject(moid, "Pat", "Plant") || getManagedObject(moid) != null;
    return all;
  }
}
