// Stand-in for the host's request for the event actions it offers.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import java.util.Vector;
import standin.Events;
import standin.HostCommand;

public class TWGGetActionHandlesCommand extends HostCommand
{
  public TWGGetActionHandlesCommand(Locale locale, int x) { super(Events.ACTIONS); }

  public Vector getHandles() { return (Vector) result(); }
}
