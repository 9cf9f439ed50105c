// Stand-in for the host's event filter: the event types it passes.
package com.tivoli.twg.alertmgr;

import java.io.Serializable;
import java.util.Arrays;

public class TWGEventFilter implements TWGEventFilterHandle, Serializable
{
  private static final long serialVersionUID = 1L;
  private final String name;
  private String hiddenId, bundle;
  private String[] types = new String[0];
  private long key;

  public TWGEventFilter(String name) { this.name = name; }

  public void setBundleName(String b) { bundle = b; }
  public void setHiddenId(String id) { hiddenId = id; }
  public String getHiddenId() { return hiddenId; }
  public long getKey() { return key; }
  public void setKey(long k) { key = k; }
  public void setTypes(String[] t) { types = t.clone(); }
  public String[] getTypes() { return types.clone(); }

  public boolean passes(TWGBaseEvent e) { return Arrays.asList(types).contains(e.getType()); }

  public void print() { System.out.println("event filter " + key + " " + hiddenId + " " + Arrays.toString(types)); }
}
