// Stand-in for the host's handle of an event action plan.
package com.tivoli.twg.alertmgr;

public interface TWGEventActionPlanHandle
{
  void setHiddenId(String id);
  String getHiddenId();
  long getKey();
  void print();
}
