// Stand-in for the host's event server request TWGGetEventActionPlanCommand.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import standin.Events;
import standin.HostCommand;

public class TWGGetEventActionPlanCommand extends HostCommand
{
  public TWGGetEventActionPlanCommand(long key, Locale locale) { super(Events.GET_PLAN, key); }

  public TWGEventActionPlan getPlan() { return (TWGEventActionPlan) result(); }
}
