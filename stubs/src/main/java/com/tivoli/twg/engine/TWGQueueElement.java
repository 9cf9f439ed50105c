// Stand-in for the host's unit of background work.
package com.tivoli.twg.engine;

public interface TWGQueueElement
{
  void process(int id);
}
