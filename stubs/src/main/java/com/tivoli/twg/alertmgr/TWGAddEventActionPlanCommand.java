// Stand-in for the host's event server request TWGAddEventActionPlanCommand.
package com.tivoli.twg.alertmgr;

import java.util.Locale;
import standin.Events;
import standin.HostCommand;

public class TWGAddEventActionPlanCommand extends HostCommand
{
  public TWGAddEventActionPlanCommand(TWGEventActionPlan plan, Locale locale) { super(Events.ADD_PLAN, plan); }

  public TWGEventActionPlan getPlan() { return (TWGEventActionPlan) result(); }
}
