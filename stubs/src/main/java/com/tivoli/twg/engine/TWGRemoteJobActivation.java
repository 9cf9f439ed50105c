// Stand-in for the host's activation of a remote job.
package com.tivoli.twg.engine;

public class TWGRemoteJobActivation
{
  private final TWGRemoteJob job;

  TWGRemoteJobActivation(TWGRemoteJob job) { this.job = job; }

  public TWGRemoteJob getJob() { return job; }
}
