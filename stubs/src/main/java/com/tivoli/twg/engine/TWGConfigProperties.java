// Stand-in for the host's configuration properties, read in any process.
package com.tivoli.twg.engine;

import standin.Config;
import standin.HostCommand;

public class TWGConfigProperties
{
  public TWGConfigProperties() {}

  public static void initialize() {}

  public static String get(String key)
  {
    return (String) HostCommand.call(null, Config.GET, key, null);
  }
}
