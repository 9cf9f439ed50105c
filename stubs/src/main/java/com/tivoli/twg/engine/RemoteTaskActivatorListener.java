// Stand-in for the host's callback to whoever activated a subtask.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;

public interface RemoteTaskActivatorListener
{
  void taskActivationComplete(long rc, long localID, long remoteID, String taskID, long toid, String subtaskID,
      LongValueSet moids, LongValueSet foids);
  void taskActivationEnded(int rc, long localID);
}
