// Stand-in for the host monitor server's path of an attribute (its levels).
package com.tivoli.twg.monitor.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TWGMonPath implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final List<String> levels = new ArrayList<>();

  public void addLevel(String level) { levels.add(level); }

  public List<String> getLevels() { return new ArrayList<>(levels); }

  public String toString() { return String.join("!", levels); }
}
