// Stand-in for the host's listener of remote jobs.
package com.tivoli.twg.engine;

public interface TWGRemoteJobListener
{
  void jobActivationClientUpdated(TWGRemoteJobActivation activation, long moid, int status);
  void jobActivationDeleted(TWGRemoteJobActivation activation);
  void triggerCreated(TWGRemoteTrigger trigger);
  void triggerUpdated(TWGRemoteTrigger trigger);
  void triggerDeleted(long triggerID);
  void jobCreated(TWGRemoteJob job);
  void jobDeleted(long jobID);
  void jobAttachedToTrigger(long jobID, long triggerID);
  void jobDetachedFromTrigger(long jobID, long triggerID);
  void jobRenamed(TWGRemoteJob job, String oldName);
  void jobEnabled(TWGRemoteJob job, boolean enabled);
  void jobActivationCreated(TWGRemoteJobActivation activation);
  void jobActivationUpdated(TWGRemoteJobActivation activation, int status);
}
