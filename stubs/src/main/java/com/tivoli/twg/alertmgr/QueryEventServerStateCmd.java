// Stand-in for the host's request for the state of its event server (2: ready).
package com.tivoli.twg.alertmgr;

import standin.Events;
import standin.HostCommand;

public class QueryEventServerStateCmd extends HostCommand
{
  public QueryEventServerStateCmd() { super(Events.STATE); }

  public int getState()
  {
    Integer s = (Integer) result();
    return s == null ? 0 : s;
  }
}
