// Stand-in for the host's element of a timed queue.
package com.tivoli.twg.libs;

public interface QueueElement
{
  void process(int queueElementId);
}
