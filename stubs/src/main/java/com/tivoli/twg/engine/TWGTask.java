// Stand-in for the host's task, described by its properties.
package com.tivoli.twg.engine;

import java.util.Properties;

public class TWGTask
{
  protected Properties props = new Properties();

  public TWGTask() {}

  public TWGTask(Properties props) { this.props = props; }

  public String getID() { return props.getProperty("TaskID"); }

  public static boolean isTaskID(String id) { return standin.Tasks.isTaskID(id); }
}
