// Stand-in for the host console's own service node.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

public class TWGConsoleServiceNode
{
  private static ServiceNode node;

  public static synchronized ServiceNode getConsoleServiceNode() throws ServiceNodeClosedException
  {
    try
    {
      if (node == null) node = new ServiceNode();
      return node;
    }
    catch (ServiceNodeException e)
    {
      throw new ServiceNodeClosedException(e.getMessage());
    }
  }
}
