// Stand-in for the host's activation of a subtask, as a task server in the host sees it.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;

public class TWGTaskActivation
{
  private final TWGSubtask subtask;
  private final LongValueSet moids;

  public TWGTaskActivation(String subtask, LongValueSet moids)
  {
    this.subtask = new TWGSubtask(subtask);
    this.moids = moids;
  }

  public TWGSubtask getSubtask() { return subtask; }

  public LongValueSet getMoid() { return moids; }
}
