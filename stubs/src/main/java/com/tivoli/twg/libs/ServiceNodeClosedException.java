// Stand-in for the host's service-node error.
package com.tivoli.twg.libs;

public class ServiceNodeClosedException extends ServiceNodeException
{
  public ServiceNodeClosedException() {}
  public ServiceNodeClosedException(String s) { super(s); }
}
