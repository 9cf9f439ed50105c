// Stand-in for the host's request to publish an event type.
package com.tivoli.twg.alertmgr;

import standin.Events;
import standin.HostCommand;

public class TWGPublishCommand extends HostCommand
{
  public TWGPublishCommand(TWGPublishEventType type) { super(Events.PUBLISH, type.getType()); }
}
