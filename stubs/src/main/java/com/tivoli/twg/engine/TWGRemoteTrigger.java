// Stand-in for the host's trigger of remote jobs.
package com.tivoli.twg.engine;

public class TWGRemoteTrigger
{
}
