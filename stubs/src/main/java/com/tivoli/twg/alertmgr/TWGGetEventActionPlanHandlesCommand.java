// Stand-in for the host's event server request TWGGetEventActionPlanHandlesCommand.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import java.util.Vector;
import standin.Events;
import standin.HostCommand;

public class TWGGetEventActionPlanHandlesCommand extends HostCommand
{
  public TWGGetEventActionPlanHandlesCommand(Locale locale) { super(Events.PLANS); }

  public Vector getHandles() { return (Vector) result(); }
}
