// Stand-in for the host's listener of the events and event types it routes.
package com.tivoli.twg.engine;

import com.tivoli.twg.alertmgr.TWGEventEvent;
import com.tivoli.twg.alertmgr.TWGPublish;
import com.tivoli.twg.alertmgr.TWGUnpublish;
import java.util.Vector;

public interface TWGEventListener
{
  void receiveEvent(TWGEventEvent event);
  void receivePublishList(Vector list);
  void receivePublish(TWGPublish publish);
  void receiveUnpublish(TWGUnpublish unpublish);
}
