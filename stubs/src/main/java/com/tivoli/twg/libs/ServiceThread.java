// Stand-in for the host's base thread of a task server program.
package com.tivoli.twg.libs;

public class ServiceThread extends Thread
{
  private static String applicationName;

  public ServiceThread() {}
  public ServiceThread(String name) { super(name); }

  public static void setApplicationName(String name) { applicationName = name; }
  public static String getApplicationName() { return applicationName; }
}
