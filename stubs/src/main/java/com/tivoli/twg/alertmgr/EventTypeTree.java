// Stand-in for the host's tree of published event types (family, then qualifiers).
package com.tivoli.twg.alertmgr;

import java.io.Serializable;
import java.util.*;

public class EventTypeTree implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final List<String> types;

  public EventTypeTree(Collection<String> types) { this.types = new ArrayList<>(types); }

  /** The names one level below the path given (the families for an empty path). */
  public String[] getChildren(String[] path)
  {
    Set<String> s = new LinkedHashSet<>();
    int n = path == null ? 0 : path.length;
    for (String t : types)
    {
      String[] parts = t.split("\\.");
      if (parts.length > n && (n == 0 || Arrays.equals(Arrays.copyOf(parts, n), path))) s.add(parts[n]);
    }
    return s.toArray(new String[0]);
  }
}
