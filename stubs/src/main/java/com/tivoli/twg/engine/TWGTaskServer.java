// Stand-in for the host's task server that runs inside the host.
package com.tivoli.twg.engine;

public interface TWGTaskServer extends Runnable
{
  boolean serverActivate(TWGTask task);
  void serverDeactivate();
  int subtaskActivate(TWGTaskActivation activation);
  void subtaskDeactivate(TWGTaskActivation activation);
}
