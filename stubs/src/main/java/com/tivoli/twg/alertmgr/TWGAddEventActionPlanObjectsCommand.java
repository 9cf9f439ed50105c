// Stand-in for the host's event server request TWGAddEventActionPlanObjectsCommand.
package com.tivoli.twg.alertmgr;

import com.tivoli.twg.libs.LongValueSet;
import standin.Events;
import standin.HostCommand;

public class TWGAddEventActionPlanObjectsCommand extends HostCommand
{
  public TWGAddEventActionPlanObjectsCommand(long planKey, int type, LongValueSet groups) { super(Events.ADD_PLAN_GROUPS, planKey, groups); }
}
