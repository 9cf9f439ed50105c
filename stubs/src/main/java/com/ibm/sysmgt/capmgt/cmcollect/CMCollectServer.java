// Stand-in for the collection agent: the server of the task IBM|CMCollect (task file tasks/CMCollect.properties),
// node cmcolSvcNode. A system's monitors are its rows of the host data table MONITORS (PATH, levels split
// by '!'). 90267 (a system, an activation id) answers the system's monitor tree and ties the activation to
// the system; 2003 (an activation id, a node) answers the tree below that node; 2002 (the monitors to switch
// on, those to switch off, comma-separated; an activation id) switches monitors of the activation's system.
package com.ibm.sysmgt.capmgt.cmcollect;

import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.tree.DefaultMutableTreeNode;
import standin.Db;

public class CMCollectServer extends ServiceNode
{
  private static CMCollectServer node;
  private static final Map<Long, Long> systems = new ConcurrentHashMap<>();
  private static final Map<Long, Set<String>> on = new ConcurrentHashMap<>();

  private CMCollectServer() throws ServiceNodeException
  {
    super("cmcolSvcNode");
  }

  public static synchronized void main(String[] args) throws ServiceNodeException
  {
    if (node == null)
    {
      node = new CMCollectServer();
      node.Create();
    }
    TWGRemoteTaskManager.taskServerReady(node, "IBM|CMCollect");
  }

  /** The monitors switched on on a system. */
  public static Set<String> switchedOn(long moid) { return on.getOrDefault(moid, Collections.emptySet()); }

  /** The node of the path given ("" the system) with all below it. */
  private static DefaultMutableTreeNode tree(long moid, String path)
  {
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(new CMMonNode(path));
    String prefix = path.isEmpty() ? "" : path + "!";
    Set<String> below = new LinkedHashSet<>();
    for (Map<String, Object> r : Db.rows("MONITORS"))
    {
      String p = (String) r.get("PATH");
      if (Integer.valueOf((int) moid).equals(r.get(Db.MOID)) && p.startsWith(prefix))
        below.add(prefix + p.substring(prefix.length()).split("!")[0]);
    }
    for (String b : below) n.add(tree(moid, b));
    return n;
  }

  private static List<String> list(byte[] b)
  {
    List<String> l = new ArrayList<>(Arrays.asList(IntelByteBuffer.ReadASCIIZ(b, 0).split(",")));
    l.remove("");
    return l;
  }

  public boolean CommandReceived(Command c)
  {
    try
    {
      int code = (int) c.CommandCode();
      if (code == 90267) systems.put((Long) c.GetObjectFromInputParm(1), ((LongValueSet) c.GetObjectFromInputParm(0)).GetValue(0));
      Long moid = code == 90267 || code == 2003 || code == 2002
          ? systems.get((Long) c.GetObjectFromInputParm(code == 90267 ? 1 : code == 2003 ? 0 : 2)) : null;
      if (moid == null)
      {
        c.SetReturnCode(4099);
        return true;
      }
      if (code == 2002)
      {
        Set<String> s = on.computeIfAbsent(moid, k -> ConcurrentHashMap.newKeySet());
        s.addAll(list(c.InputParm(0)));
        s.removeAll(list(c.InputParm(1)));
      }
      else
      {
        String path = code == 90267 ? "" : ((CMMonNode) ((DefaultMutableTreeNode) c.GetObjectFromInputParm(1)).getUserObject()).getFullProgName();
        c.AddObjectAsOutputParm(tree(moid, path));
      }
      c.SetReturnCode(0);
    }
    catch (Exception e)
    {
      c.SetReturnCode(1);
    }
    return true;
  }
}
