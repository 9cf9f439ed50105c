// Host stand-in: the managed systems, the rows of the table TWG_MANAGED_OBJECT (MANAGED_OBJ_ID, NAME,
// LAST_UPDATE, PING_INTERVAL in milliseconds).
package standin;

import com.tivoli.twg.engine.TWGDbException;
import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.engine.TWGRemoteManagedObject;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Systems
{
  public static final long RMO = 1201, ALL = 1202;
  public static final String TABLE = "TWG_MANAGED_OBJECT";

  private Systems() {}

  public static boolean exists(int moid) { return Db.value(TABLE, moid, Db.MOID) != null; }

  public static String name(int moid) { return (String) Db.value(TABLE, moid, "NAME"); }

  public static long pingInterval(int moid)
  {
    Object v = Db.value(TABLE, moid, "PING_INTERVAL");
    return v == null ? 0 : (Long) v;
  }

  public static void setPingInterval(int moid, Long ms)
  {
    TWGDbStoreRow r = new TWGDbStoreRow(TABLE);
    r.addColumnValue(Db.MOID, moid);
    r.addColumnValue("PING_INTERVAL", ms);
    try
    {
      Db.store(Collections.singletonList(r));
    }
    catch (TWGDbException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static long[] all()
  {
    List<Map<String, Object>> rows = Db.rows(TABLE);
    long[] ids = new long[rows.size()];
    for (int i = 0; i < ids.length; i++) ids[i] = (Integer) rows.get(i).get(Db.MOID);
    return ids;
  }

  static void register()
  {
    EngineNode.handle(ALL, (a, c) -> all());
    EngineNode.handle(RMO, (a, c) -> {
      int moid = (int) (long) (Long) a[0];
      return exists(moid) ? new TWGRemoteManagedObject(moid, name(moid)) : null;
    });
  }
}
