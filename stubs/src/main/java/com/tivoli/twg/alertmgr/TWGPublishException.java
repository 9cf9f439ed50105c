// Stand-in for the host's error in an event type to publish.
package com.tivoli.twg.alertmgr;

public class TWGPublishException extends Exception
{
  public TWGPublishException(String s) { super(s); }
}
