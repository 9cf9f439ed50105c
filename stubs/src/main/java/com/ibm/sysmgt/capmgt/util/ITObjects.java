// Stand-in for the performance tools' lookup of a system's name (null: no such system).
package com.ibm.sysmgt.capmgt.util;

import com.tivoli.twg.engine.TWGRemoteManagedObject;
import com.tivoli.twg.engine.TWGRemoteTaskManager;
import com.tivoli.twg.libs.ServiceNode;

public class ITObjects
{
  public static String getSystemName(ServiceNode sn, long moid)
  {
    TWGRemoteManagedObject o = TWGRemoteTaskManager.getRemoteManagedObject(sn, moid);
    return o == null ? null : o.getName();
  }
}
