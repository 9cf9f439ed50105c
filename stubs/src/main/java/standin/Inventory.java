// Host stand-in: inventory on demand. The host reads the system's rows from the host data
// again, moves its LAST_UPDATE to now, and then sends the demand-complete command
// (4473858) with the system's id and status (0 success, 6 unknown system) to the node
// that asked.
package standin;

import com.tivoli.twg.engine.TWGDbStoreRow;
import com.tivoli.twg.inventory.TWGInventoryDemandCompleteCommand;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import java.util.Collections;
import java.util.Date;

public final class Inventory
{
  public static final long DEMAND = 1501;

  private Inventory() {}

  static void register()
  {
    EngineNode.handle(DEMAND, (a, c) -> {
      long moid = (Long) a[0];
      String requester = c.SourceAddress();
      Thread t = new Thread(() -> complete(moid, requester), "inventory demand " + moid);
      t.setDaemon(true);
      t.start();
      return null;
    });
  }

  private static void complete(long moid, String requester)
  {
    long status = 6;
    try
    {
      if (Systems.exists((int) moid))
      {
        HostData.refresh((int) moid);
        TWGDbStoreRow r = new TWGDbStoreRow(Systems.TABLE);
        r.addColumnValue(Db.MOID, (int) moid);
        r.addColumnValue("LAST_UPDATE", new Date());
        Db.store(Collections.singletonList(r));
        status = 0;
      }
      Command done = new Command(TWGInventoryDemandCompleteCommand.CODE);
      done.SetDestinationAddress(requester);
      done.AddObjectAsInputParm(new long[] {moid, status});
      new ServiceNode().SendCommand(done);
    }
    catch (Exception e)
    {
      System.err.println("inventory demand " + moid + ": " + e);
    }
  }
}
