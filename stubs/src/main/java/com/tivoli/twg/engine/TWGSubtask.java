// Stand-in for the host's subtask of a task.
package com.tivoli.twg.engine;

public class TWGSubtask
{
  private final String id;

  public TWGSubtask(String id) { this.id = id; }

  public String getID() { return id; }
}
