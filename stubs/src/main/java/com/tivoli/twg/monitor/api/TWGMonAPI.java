// Stand-in for the host monitor server: each system's attribute tree comes from the host
// data table MONITORS (MANAGED_OBJ_ID, PATH with levels split by '!', the last a data
// attribute); thresholds are kept per system and attribute.
package com.tivoli.twg.monitor.api;

import com.tivoli.twg.libs.LongValueSet;
import java.util.*;
import standin.Db;

public class TWGMonAPI
{
  private static final Map<String, TWGMonThreshold> thresholds = new LinkedHashMap<>();

  public TWGMonAPI(Locale locale, long timeout) throws TWGMonException {}

  public static boolean isServerReady() { return true; }
  public static void waitForServerReady() {}

  private static List<List<String>> paths(long moid)
  {
    List<List<String>> l = new ArrayList<>();
    for (Map<String, Object> r : Db.rows("MONITORS"))
      if (Integer.valueOf((int) moid).equals(r.get(Db.MOID))) l.add(Arrays.asList(((String) r.get("PATH")).split("!")));
    return l;
  }

  /** The nodes one level below the path, for the systems given. */
  public TWGMonNodeList findAttributes(TWGMonPath path, LongValueSet systems, Locale locale, int timeout) throws TWGMonException
  {
    List<String> p = path.getLevels();
    Map<String, TWGMonNode> found = new LinkedHashMap<>();
    for (int i = 0; systems != null && i < systems.Length(); i++)
      for (List<String> a : paths(systems.GetValue(i)))
        if (a.size() > p.size() && a.subList(0, p.size()).equals(p))
        {
          String n = a.get(p.size());
          TWGMonNode node = found.computeIfAbsent(n, k -> new TWGMonNode(k, a.size() == p.size() + 1, new LongValueSet()));
          node.getSystems().InsertValue(systems.GetValue(i));
        }
    return new TWGMonNodeList(new Vector<>(found.values()));
  }

  private static String key(long moid, TWGMonPath path) { return moid + ":" + path; }

  /** The thresholds of a system on the path (exact) or below it. */
  public synchronized TWGMonThreshold[] getThresholdInfoForSystem(long moid, TWGMonPath path, boolean exact)
  {
    List<TWGMonThreshold> l = new ArrayList<>();
    List<String> p = path.getLevels();
    synchronized (thresholds)
    {
      for (TWGMonThreshold t : thresholds.values())
      {
        List<String> tp = t.path.getLevels();
        if (t.target == moid && (exact ? tp.equals(p) : tp.size() >= p.size() && tp.subList(0, p.size()).equals(p))) l.add(t);
      }
    }
    return l.toArray(new TWGMonThreshold[0]);
  }

  /** Sets a threshold; 0, or 1 when the system has no such attribute. */
  public int setThreshold(TWGMonThreshold t) throws TWGMonException
  {
    if (!paths(t.target).contains(t.path.getLevels())) return 1;
    synchronized (thresholds)
    {
      thresholds.put(key(t.target, t.path), t);
    }
    return 0;
  }

  /** Deletes a threshold; 0, or 1 when there is none. */
  public int deleteThreshold(TWGMonThreshold t) throws TWGMonException
  {
    synchronized (thresholds)
    {
      return thresholds.remove(key(t.target, t.path)) != null ? 0 : 1;
    }
  }
}
