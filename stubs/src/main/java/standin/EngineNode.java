// Host stand-in: the host's own service node. Each part of the stand-in registers the
// request codes it answers; the answer goes back in output parameter 0.
package standin;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EngineNode extends ServiceNode
{
  public interface Handler
  {
    Object handle(Object[] args, Command command) throws Exception;
  }

  /** Thrown by a handler to answer with a return code other than 0. */
  public static class Refusal extends Exception
  {
    final long rc;

    public Refusal(long rc)
    {
      super("rc " + rc);
      this.rc = rc;
    }
  }

  private static final Map<Long, Handler> handlers = new ConcurrentHashMap<>();

  public static void handle(long code, Handler h) { handlers.put(code, h); }

  EngineNode() throws ServiceNodeException
  {
    super(HostCommand.NODE);
  }

  public boolean CommandReceived(Command command)
  {
    Handler h = handlers.get(command.CommandCode());
    if (h == null)
    {
      command.SetReturnCode(4099);
      return true;
    }
    try
    {
      Object result = h.handle((Object[]) command.GetObjectFromInputParm(0), command);
      command.AddObjectAsOutputParm((Serializable) result);
      command.SetReturnCode(0);
    }
    catch (Refusal r)
    {
      command.SetReturnCode(r.rc);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      command.SetReturnCode(1);
    }
    return true;
  }
}
