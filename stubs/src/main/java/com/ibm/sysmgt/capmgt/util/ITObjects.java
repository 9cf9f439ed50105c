// Stand-in for the performance tools' lookup of a system's name.
package com.ibm.sysmgt.capmgt.util;

import com.tivoli.twg.libs.ServiceNode;

public class ITObjects
{
  public static String getSystemName(ServiceNode sn, long moid) { throw new UnsupportedOperationException("stand-in: not yet"); }
}
