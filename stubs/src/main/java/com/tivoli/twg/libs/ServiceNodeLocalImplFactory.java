// Stand-in for the host's factory of service nodes within one machine.
package com.tivoli.twg.libs;

public class ServiceNodeLocalImplFactory implements ServiceNodeImplFactory
{
  public ServiceNodeLocalImplFactory() {}
}
