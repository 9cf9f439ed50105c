// Stand-in for the host's trace and error log. Errors go to standard error; the
// rest is written only when the system property twg.ras.debug is true.
package com.tivoli.twg.log;

public class TWGRas
{
  private static final boolean debug = Boolean.getBoolean("twg.ras.debug");

  public static void initialize() {}

  public static boolean isDebugEnabledH(int component) { return debug; }

  public static void entry(int component, String s) { trace(s + " entry"); }
  public static void exit(int component, String s) { trace(s + " exit"); }
  public static void entryH(int component, String s) { trace(s + " entry"); }
  public static void exitH(int component, String s) { trace(s + " exit"); }
  public static void entryExit(int component, String s) { trace(s); }
  public static void debug(int component, String s) { trace(s); }
  public static void debugH(int component, String s) { trace(s); }

  public static void debug(int component, String s, Throwable t)
  {
    if (debug) { trace(s); t.printStackTrace(); }
  }

  public static void error(int component, String s) { System.err.println("TWGRas error: " + s); }

  public static void error(int component, String s, Throwable t)
  {
    System.err.println("TWGRas error: " + s + ": " + t);
  }

  private static void trace(String s)
  {
    if (debug) System.err.println("TWGRas: " + s);
  }
}
