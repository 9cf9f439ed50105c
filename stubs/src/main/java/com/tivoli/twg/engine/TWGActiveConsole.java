// Stand-in for the host's consoles: a changed filter is evaluated again for them.
package com.tivoli.twg.engine;

public class TWGActiveConsole
{
  public static void filterActivated(TWGFilter filter) { standin.Filters.reevaluate(); }
}
