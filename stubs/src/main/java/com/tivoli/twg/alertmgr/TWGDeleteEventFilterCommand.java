// Stand-in for the host's event server request TWGDeleteEventFilterCommand.
package com.tivoli.twg.alertmgr;

import standin.Events;
import standin.HostCommand;

public class TWGDeleteEventFilterCommand extends HostCommand
{
  public TWGDeleteEventFilterCommand(long key) { super(Events.DELETE_FILTER, key); }
}
