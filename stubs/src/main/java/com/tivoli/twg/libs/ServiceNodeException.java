// Stand-in for the host's service-node error.
package com.tivoli.twg.libs;

public class ServiceNodeException extends Exception
{
  public ServiceNodeException() {}
  public ServiceNodeException(String s) { super(s); }
}
