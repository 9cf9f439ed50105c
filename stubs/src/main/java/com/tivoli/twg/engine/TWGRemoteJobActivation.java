// Stand-in for the host's activation of a remote job.
package com.tivoli.twg.engine;

public class TWGRemoteJobActivation
{
  public TWGRemoteJob getJob() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
