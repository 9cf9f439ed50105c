// Stand-in for the host's callback to a task server program of its subtask activations.
package com.tivoli.twg.engine;

public interface RemoteTaskActivationListener
{
  void taskActivated(TWGRemoteTaskActivation act);
  void taskDeactivated(TWGRemoteTaskActivation act);
  void serverDeactivated();
}
