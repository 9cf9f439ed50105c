// Host stand-in: the group filters. A filter's members are the systems whose rows pass
// all its column filters; after each change to the tables the members are worked out
// again and each subscriber gets the systems added, changed and removed.
package standin;

import com.tivoli.twg.engine.TWGDbColumnFilter;
import com.tivoli.twg.engine.TWGFilter;
import com.tivoli.twg.engine.TWGFilterConstraint;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import java.io.NotSerializableException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Filters
{
  public static final long FIND = 1301, MEMBERS = 1302, SUBSCRIBE = 1303, UNSUBSCRIBE = 1304, DELETE = 1305;

  private static final Map<Long, TWGFilter> filters = new LinkedHashMap<>();
  private static final Map<Long, Set<Integer>> members = new HashMap<>();
  private static final Map<Long, Map<String, Long>> subscribers = new HashMap<>();
  private static final ExecutorService notifier = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "filter notifications");
    t.setDaemon(true);
    return t;
  });

  private Filters() {}

  public static synchronized void saved(TWGFilter f)
  {
    filters.put((long) f.PersistID(), f);
    members.put((long) f.PersistID(), evaluate(f));
  }

  private static Set<Integer> evaluate(TWGFilter f)
  {
    Set<Integer> s = new TreeSet<>();
    for (long id : Systems.all()) s.add((int) id);
    for (TWGFilterConstraint c : f.getFilterParms().getConstraints())
    {
      TWGDbColumnFilter cf = c.getColumnFilter();
      if (cf != null) s.retainAll(Db.matching(cf));
    }
    return s;
  }

  public static synchronized boolean isMember(long filter, int moid)
  {
    Set<Integer> s = members.get(filter);
    return s != null && s.contains(moid);
  }

  public static void reevaluate() { changed(Collections.emptySet()); }

  /** Works the members out again after the rows of these systems changed. */
  static synchronized void changed(Set<Integer> moids)
  {
    for (TWGFilter f : filters.values())
    {
      long id = f.PersistID();
      Set<Integer> before = members.get(id), after = evaluate(f);
      members.put(id, after);
      IntValueSet added = new IntValueSet(), changed = new IntValueSet(), removed = new IntValueSet();
      for (int m : after) if (!before.contains(m)) added.InsertValue(m); else if (moids.contains(m)) changed.InsertValue(m);
      for (int m : before) if (!after.contains(m)) removed.InsertValue(m);
      if (added.Length() + changed.Length() + removed.Length() > 0) notify(id, added, changed, removed, false);
    }
  }

  private static void notify(long id, IntValueSet added, IntValueSet changed, IntValueSet removed, boolean deleted)
  {
    Map<String, Long> subs = subscribers.get(id);
    if (subs == null) return;
    for (Map.Entry<String, Long> s : subs.entrySet())
    {
      Command c = new Command(s.getValue());
      c.SetDestinationAddress(s.getKey());
      try
      {
        c.AddObjectAsInputParm(new Object[] {id, added, changed, removed, deleted});
      }
      catch (NotSerializableException e)
      {
        throw new IllegalStateException(e);
      }
      notifier.execute(() -> {
        try
        {
          new ServiceNode().SendCommand(c);
        }
        catch (Exception e)
        {
          System.err.println("filter notification to " + s.getKey() + ": " + e);
        }
      });
    }
  }

  private static synchronized Object delete(LongValueSet ids)
  {
    for (int i = 0; i < ids.Length(); i++)
    {
      TWGFilter f = filters.remove(ids.GetValue(i));
      if (f == null) continue;
      f.delete();
      members.remove(ids.GetValue(i));
      notify(ids.GetValue(i), null, null, null, true);
      subscribers.remove(ids.GetValue(i));
    }
    return null;
  }

  static void register()
  {
    Db.addListener(Filters::changed);
    EngineNode.handle(FIND, (a, c) -> {
      TWGFilter f = TWGFilter.findByIDString((String) a[0]);
      return f == null ? null : (long) f.PersistID();
    });
    EngineNode.handle(MEMBERS, (a, c) -> {
      synchronized (Filters.class)
      {
        Set<Integer> s = members.get((Long) a[0]);
        if (s == null) throw new NoSuchElementException("no filter " + a[0]);
        LongValueSet l = new LongValueSet();
        for (int m : s) l.InsertValue(m);
        return l;
      }
    });
    EngineNode.handle(SUBSCRIBE, (a, c) -> {
      synchronized (Filters.class)
      {
        if (!filters.containsKey((Long) a[0])) throw new NoSuchElementException("no filter " + a[0]);
        subscribers.computeIfAbsent((Long) a[0], k -> new LinkedHashMap<>()).put(c.SourceAddress(), (Long) a[1]);
        return null;
      }
    });
    EngineNode.handle(UNSUBSCRIBE, (a, c) -> {
      synchronized (Filters.class)
      {
        Map<String, Long> subs = subscribers.get((Long) a[0]);
        if (subs != null) subs.remove(c.SourceAddress());
        return null;
      }
    });
    EngineNode.handle(DELETE, (a, c) -> delete((LongValueSet) a[0]));
  }
}
