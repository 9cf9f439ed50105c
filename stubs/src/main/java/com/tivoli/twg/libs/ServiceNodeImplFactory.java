// Stand-in for the host's service-node implementation factory.
package com.tivoli.twg.libs;

public interface ServiceNodeImplFactory
{
}
