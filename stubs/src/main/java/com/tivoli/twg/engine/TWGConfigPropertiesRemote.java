// Stand-in for the host's configuration properties, read through a service node.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.ServiceNode;
import standin.Config;
import standin.HostCommand;

public class TWGConfigPropertiesRemote
{
  public static String get(ServiceNode sn, String key, String def)
  {
    String v = (String) HostCommand.call(sn, Config.GET, key, def);
    return v == null ? def : v;
  }
}
