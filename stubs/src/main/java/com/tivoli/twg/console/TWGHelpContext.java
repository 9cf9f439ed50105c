// Stand-in for the host console's help: a topic is "launched" by printing its id; the last
// one launched is kept.
package com.tivoli.twg.console;

import java.util.ResourceBundle;

public class TWGHelpContext
{
  private final ResourceBundle bundle;
  private String lastTopic;

  public TWGHelpContext(ResourceBundle bundle) { this.bundle = bundle; }

  public ResourceBundle getBundle() { return bundle; }

  public void launchHelp(ResourceBundle b, String helpId)
  {
    lastTopic = helpId;
    System.out.println("help topic " + helpId);
  }

  public String getLastTopic() { return lastTopic; }
}
