// Host stand-in: the host's event server. Node TWGEvent takes events (code 5514155) and
// routes each to every event listener; the action plans associated with a group log the
// events that their filters pass for systems of that group. Published types, event
// filters and action plans are kept here.
package standin;

import com.tivoli.twg.alertmgr.*;
import com.tivoli.twg.engine.TWGEventListener;
import com.tivoli.twg.engine.TWGEventRouter;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

public final class Events
{
  public static final long PUBLISH = 1401, TYPES = 1402, STATE = 1403, ACTIONS = 1404, ADD_FILTER = 1405,
      GET_FILTER = 1406, FILTERS = 1407, DELETE_FILTER = 1408, ADD_PLAN = 1409, GET_PLAN = 1410, PLANS = 1411,
      DELETE_PLAN = 1412, ADD_PLAN_GROUPS = 1413;
  public static final String EVENT_LOGGER = "com.tivoli.twg.alertmgr.EventLogger";

  private static final Set<String> published = new LinkedHashSet<>();
  private static final Map<Long, TWGEventFilter> filters = new LinkedHashMap<>();
  private static final Map<Long, TWGEventActionPlan> plans = new LinkedHashMap<>();
  private static final Map<Long, Set<Long>> planGroups = new HashMap<>();
  private static final List<TWGBaseEvent> log = new ArrayList<>();
  private static final AtomicLong keys = new AtomicLong(7000);

  private Events() {}

  public static synchronized List<String> published() { return new ArrayList<>(published); }

  /** The events the event logger action has logged. */
  public static synchronized List<TWGBaseEvent> logged() { return new ArrayList<>(log); }

  static void route(TWGBaseEvent e)
  {
    for (TWGEventListener l : TWGEventRouter.getListeners()) l.receiveEvent(new TWGEventEvent(e));
    synchronized (Events.class)
    {
      for (Map.Entry<Long, TWGEventActionPlan> p : plans.entrySet())
      {
        boolean inGroup = false;
        for (long g : planGroups.getOrDefault(p.getKey(), Collections.emptySet()))
          inGroup |= Filters.isMember(g, (int) e.getManagedObjectId());
        if (!inGroup) continue;
        for (Object a : p.getValue().getActions())
        {
          TWGEventAction action = (TWGEventAction) a;
          boolean logs = false;
          // Only the event logger action has any effect in this stub: an event that passes the
          // action's filter is added to an in-memory log, and every other action in a plan is
          // ignored, whereas the host carries out a plan's other actions as well.
          for (Object h : action.getActions()) logs |= EVENT_LOGGER.equals(((TWGActionHandle) h).getHiddenId());
          if (logs && action.getFilter().passes(e)) log.add(e);
        }
      }
    }
  }

  private static void publish(String type)
  {
    synchronized (Events.class)
    {
      if (!published.add(type)) return;
    }
    for (TWGEventListener l : TWGEventRouter.getListeners()) l.receivePublish(new TWGPublish(type));
  }

  private static synchronized <T> T find(Map<Long, T> m, long key)
  {
    T t = m.get(key);
    if (t == null) throw new NoSuchElementException("no key " + key);
    return t;
  }

  static void register() throws ServiceNodeException
  {
    new ServiceNode("TWGEvent")
    {
      public boolean CommandReceived(Command c)
      {
        if (c.CommandCode() != TWGBaseEventCommand.CODE || c.NumInputParms() < 1)
        {
          c.SetReturnCode(4099);
          return true;
        }
        route(new TWGBaseEvent(new IntelByteBuffer(c.InputParm(0))));
        c.SetReturnCode(0);
        return true;
      }
    }.Create();
    EngineNode.handle(PUBLISH, (a, c) -> { publish((String) a[0]); return null; });
    EngineNode.handle(TYPES, (a, c) -> new EventTypeTree(published()));
    EngineNode.handle(STATE, (a, c) -> 2);
    EngineNode.handle(ACTIONS, (a, c) -> new Vector<>(Collections.singletonList(new TWGActionHandle(EVENT_LOGGER))));
    EngineNode.handle(ADD_FILTER, (a, c) -> {
      TWGEventFilter f = (TWGEventFilter) a[0];
      f.setKey(keys.incrementAndGet());
      synchronized (Events.class) { filters.put(f.getKey(), f); }
      return f;
    });
    EngineNode.handle(GET_FILTER, (a, c) -> find(filters, (Long) a[0]));
    EngineNode.handle(FILTERS, (a, c) -> { synchronized (Events.class) { return new Vector<>(filters.values()); } });
    EngineNode.handle(DELETE_FILTER, (a, c) -> { synchronized (Events.class) { return filters.remove((Long) a[0]) != null; } });
    EngineNode.handle(ADD_PLAN, (a, c) -> {
      TWGEventActionPlan p = (TWGEventActionPlan) a[0];
      p.setKey(keys.incrementAndGet());
      synchronized (Events.class) { plans.put(p.getKey(), p); }
      return p;
    });
    EngineNode.handle(GET_PLAN, (a, c) -> find(plans, (Long) a[0]));
    EngineNode.handle(PLANS, (a, c) -> { synchronized (Events.class) { return new Vector<>(plans.values()); } });
    EngineNode.handle(DELETE_PLAN, (a, c) -> {
      synchronized (Events.class)
      {
        planGroups.remove((Long) a[0]);
        return plans.remove((Long) a[0]) != null;
      }
    });
    EngineNode.handle(ADD_PLAN_GROUPS, (a, c) -> {
      find(plans, (Long) a[0]);
      LongValueSet groups = (LongValueSet) a[1];
      synchronized (Events.class)
      {
        Set<Long> s = planGroups.computeIfAbsent((Long) a[0], k -> new HashSet<>());
        boolean added = false;
        for (int i = 0; i < groups.Length(); i++) added |= s.add(groups.GetValue(i));
        if (!added) throw new EngineNode.Refusal(262);
      }
      return null;
    });
  }
}
