// Stand-in for the host's service-node error.
package com.tivoli.twg.libs;

public class BadServiceNodeImplException extends ServiceNodeException
{
  public BadServiceNodeImplException() {}
  public BadServiceNodeImplException(String s) { super(s); }
}
