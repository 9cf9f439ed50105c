// Stand-in for the host's remote job manager.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

public class TWGRemoteJobManager
{
  public static void initialize(ServiceNode sn) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static void addListener(TWGRemoteJobListener l) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static void removeListener(TWGRemoteJobListener l) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static long createJob(String label, long toid, String subtask, LongValueSet moids, Object x, int a, int b, int c) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static long activateJob(long id) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static long activateJob(long id, LongValueSet moids, Object x) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static void deleteJob(long id) { throw new UnsupportedOperationException("stand-in: not yet"); }
  public static void cancelJobActivation(long id) { throw new UnsupportedOperationException("stand-in: not yet"); }
}
