// Host stand-in: a request to the host's own service node "TWGEngine". The request's
// arguments travel in input parameter 0, the host's answer comes back in output 0.
package standin;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import java.io.NotSerializableException;
import java.io.Serializable;

public class HostCommand extends Command
{
  public static final String NODE = "TWGEngine";

  public HostCommand(long code, Serializable... args)
  {
    super(code);
    SetDestinationAddress(NODE);
    try
    {
      AddObjectAsInputParm(args);
    }
    catch (NotSerializableException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  /** The host's answer, or null when there is none. */
  public Object result()
  {
    try
    {
      return NumOutputParms() > 0 ? GetObjectFromOutputParm(0) : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Sends a request through the node given (a new one when null) and returns the answer. */
  public static Object call(ServiceNode sn, long code, Serializable... args)
  {
    HostCommand c = new HostCommand(code, args);
    try
    {
      if (sn == null) sn = new ServiceNode();
      sn.SendCommand(c);
    }
    catch (Exception e)
    {
      return null;
    }
    return c.ReturnCode() == 0 ? c.result() : null;
  }
}
