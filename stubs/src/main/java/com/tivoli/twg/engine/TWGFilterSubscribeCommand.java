// Stand-in for the host's subscription to a filter: the host then sends the sender a
// command with the code given whenever systems are added to, changed in or removed from it.
package com.tivoli.twg.engine;

import standin.Filters;
import standin.HostCommand;

public class TWGFilterSubscribeCommand extends HostCommand
{
  public TWGFilterSubscribeCommand(int filterId, boolean changes, boolean initial, long notifyCode)
  {
    super(Filters.SUBSCRIBE, (long) filterId, notifyCode);
  }
}
