// Stand-in for the host's callback of a command sent asynchronously.
package com.tivoli.twg.libs;

public interface CommandCompleteListener
{
  void CommandComplete(Command command);
}
