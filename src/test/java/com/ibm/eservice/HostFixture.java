package com.ibm.eservice;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import java.io.File;
import java.nio.file.Files;
import standin.Host;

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
