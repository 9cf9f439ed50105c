// Stand-in for the host's event server request TWGAddEventFilterCommand.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import standin.Events;
import standin.HostCommand;

public class TWGAddEventFilterCommand extends HostCommand
{
  public TWGAddEventFilterCommand(TWGEventFilter filter, Locale locale) { super(Events.ADD_FILTER, filter); }

  public TWGEventFilter getFilter() { return (TWGEventFilter) result(); }
}
