// Host stand-in: the host's configuration properties (its paths), set by the start.
package standin;

import java.util.Properties;

public final class Config
{
  public static final long GET = 1001;
  private static final Properties props = new Properties();

  private Config() {}

  public static void set(String key, String value) { props.setProperty(key, value); }

  public static String get(String key, String def) { return props.getProperty(key, def); }

  static void register()
  {
    EngineNode.handle(GET, (a, c) -> get((String) a[0], (String) a[1]));
  }
}
