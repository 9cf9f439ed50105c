package com.ibm.eservice;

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
}
