// Stand-in for the host's command that carries an event (code 5514155, the event's bytes
// in input parameter 0).
package com.tivoli.twg.alertmgr;

import com.tivoli.twg.libs.Command;

public class TWGBaseEventCommand extends Command
{
  public static final long CODE = 5514155;

  public TWGBaseEventCommand(TWGBaseEvent event)
  {
    super(CODE);
    AttachInputParm(event.toIntelByteBuffer().GetBuffer());
  }
}
