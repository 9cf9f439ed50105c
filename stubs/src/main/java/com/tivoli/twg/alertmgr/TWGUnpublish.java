// Stand-in for the host's notice that an event type was withdrawn.
package com.tivoli.twg.alertmgr;

public class TWGUnpublish
{
  private final String type;

  public TWGUnpublish(String type) { this.type = type; }

  public String getType() { return type; }
}
