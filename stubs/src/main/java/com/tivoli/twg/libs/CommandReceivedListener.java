// Stand-in for the host's per-code command handler on a service node.
package com.tivoli.twg.libs;

public interface CommandReceivedListener
{
  boolean CommandReceived(ServiceNode node, Command command);
}
