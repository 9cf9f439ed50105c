// Stand-in for the host's event server request TWGDeleteEventActionPlanCommand.
package com.tivoli.twg.alertmgr;

import standin.Events;
import standin.HostCommand;

public class TWGDeleteEventActionPlanCommand extends HostCommand
{
  public TWGDeleteEventActionPlanCommand(long key) { super(Events.DELETE_PLAN, key); }
}
