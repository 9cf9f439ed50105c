// Stand-in for the host's remote job: a command (a subtask of a task) to run on systems.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;

public class TWGRemoteJob
{
  private final long id, toid;
  private final String command;
  private final LongValueSet moids;

  TWGRemoteJob(long id, long toid, String command, LongValueSet moids)
  {
    this.id = id;
    this.toid = toid;
    this.command = command;
    this.moids = new LongValueSet(moids);
  }

  public long getIdentifier() { return id; }
  public LongValueSet getManagedObjectIdentifiers() { return new LongValueSet(moids); }
  long getTaskID() { return toid; }
  String getCommand() { return command; }
}
