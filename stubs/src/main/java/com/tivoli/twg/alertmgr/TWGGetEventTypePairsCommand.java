// Stand-in for the host's request for the published event types.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import standin.Events;
import standin.HostCommand;

public class TWGGetEventTypePairsCommand extends HostCommand
{
  public TWGGetEventTypePairsCommand(long x, Locale locale) { super(Events.TYPES); }

  public EventTypeTree getTypes() { return (EventTypeTree) result(); }
}
