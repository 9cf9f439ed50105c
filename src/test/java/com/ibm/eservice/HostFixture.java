package com.ibm.eservice;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import standin.Host;
import standin.HostData;

/** Starts the host stand-in once per test run, the way the start does, in a fresh run folder. */
public final class HostFixture
{
  private static File run;

  private HostFixture() {}

  public static synchronized File start() throws Exception
  {
    if (run == null)
    {
      System.setProperty("twg.host.port", "17390");
      run = Files.createTempDirectory("eservice-run").toFile();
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

  /** Waits up to 15 seconds for the condition, then asserts it. */
  public static void await(BooleanSupplier condition) throws InterruptedException
  {
    for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    org.junit.jupiter.api.Assertions.assertTrue(condition.getAsBoolean());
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
