// Stand-in for the host's end of a subscription to a filter.
package com.tivoli.twg.engine;

import standin.Filters;
import standin.HostCommand;

public class TWGFilterUnsubscribeCommand extends HostCommand
{
  public TWGFilterUnsubscribeCommand(int filterId) { super(Filters.UNSUBSCRIBE, (long) filterId); }
}
