// Host stand-in: the associations. Each is asked to place every system once the servers
// have started, and then each system whose rows change.
package standin;

import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectSet;
import com.tivoli.twg.libs.IntValueSet;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Associations
{
  private static final List<TWGAssociation> associations = new ArrayList<>();
  private static final Set<Integer> placed = new HashSet<>();
  private static volatile boolean started;
  private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "associations");
    t.setDaemon(true);
    return t;
  });

  private Associations() {}

  public static synchronized void saved(TWGAssociation a) { if (!associations.contains(a)) associations.add(a); }

  /** Places every system; called once the servers have started. */
  static void start()
  {
    started = true;
    Set<Integer> all = new TreeSet<>();
    for (long id : Systems.all()) all.add((int) id);
    evaluate(all);
  }

  static void evaluate(Set<Integer> moids)
  {
    if (!started || moids.isEmpty()) return;
    worker.execute(() -> {
      IntValueSet added = new IntValueSet(), changed = new IntValueSet();
      TWGManagedObjectSet mos = new TWGManagedObjectSet();
      List<TWGAssociation> list;
      synchronized (Associations.class)
      {
        for (int m : moids)
        {
          if (!Systems.exists(m)) continue;
          if (placed.add(m)) added.InsertValue(m); else changed.InsertValue(m);
          mos.add(TWGManagedObject.getManagedObjectByID(m));
        }
        list = new ArrayList<>(associations);
      }
      for (TWGAssociation a : list)
      {
        try
        {
          a.evaluateNewAndChangedObjects(a.getRelationshipSet(), added, changed, mos);
        }
        catch (RuntimeException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  static void register() { Db.addListener(Associations::evaluate); }
}
