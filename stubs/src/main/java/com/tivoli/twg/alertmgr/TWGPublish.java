// Stand-in for the host's notice that an event type was published.
package com.tivoli.twg.alertmgr;

public class TWGPublish
{
  private final String type;

  public TWGPublish(String type) { this.type = type; }

  public String getType() { return type; }
}
