// Stand-in for the host's event server request TWGGetEventFilterCommand.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import standin.Events;
import standin.HostCommand;

public class TWGGetEventFilterCommand extends HostCommand
{
  public TWGGetEventFilterCommand(long key, Locale locale) { super(Events.GET_FILTER, key); }

  public TWGEventFilter getFilter() { return (TWGEventFilter) result(); }
}
