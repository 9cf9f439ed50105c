// Stand-in for the host's event server request TWGGetEventFilterHandlesCommand.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import java.util.Vector;
import standin.Events;
import standin.HostCommand;

public class TWGGetEventFilterHandlesCommand extends HostCommand
{
  public TWGGetEventFilterHandlesCommand(Locale locale) { super(Events.FILTERS); }

  public Vector getHandles() { return (Vector) result(); }
}
