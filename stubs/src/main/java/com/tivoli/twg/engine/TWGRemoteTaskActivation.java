// Stand-in for the host's activation of a subtask, as a task server program sees it.
package com.tivoli.twg.engine;

public class TWGRemoteTaskActivation
{
  private final String taskId;
  private final String subtaskId;
  private final long engActId;

  public TWGRemoteTaskActivation(String taskId, String subtaskId, long engActId)
  {
    this.taskId = taskId;
    this.subtaskId = subtaskId;
    this.engActId = engActId;
  }

  public String getTaskID() { return taskId; }
  public String getSubtaskID() { return subtaskId; }
  public long getEngActID() { return engActId; }

  public void deactivate() { TWGRemoteTaskManager.deactivateSubtask(null, engActId); }
}
