// Stand-in for the host's remote job.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;

public class TWGRemoteJob
{
  public long getIdentifier() { throw new UnsupportedOperationException("stand-in: not yet"); }
  public LongValueSet getManagedObjectIdentifiers() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
