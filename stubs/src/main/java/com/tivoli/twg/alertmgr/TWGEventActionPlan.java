// Stand-in for the host's event action plan: event actions, applied to the groups of
// systems it is associated with.
package com.tivoli.twg.alertmgr;

import java.io.Serializable;
import java.util.Vector;

public class TWGEventActionPlan implements TWGEventActionPlanHandle, Serializable
{
  private static final long serialVersionUID = 1L;
  private final String name;
  private final Vector actions;
  private String hiddenId, bundle;
  private long key;

  public TWGEventActionPlan(String name, Vector actions)
  {
    this.name = name;
    this.actions = actions;
  }

  public void setBundleName(String b) { bundle = b; }
  public void setHiddenId(String id) { hiddenId = id; }
  public String getHiddenId() { return hiddenId; }
  public long getKey() { return key; }
  public void setKey(long k) { key = k; }
  public Vector getActions() { return actions; }

  public void print() { System.out.println("event action plan " + key + " " + hiddenId); }
}
