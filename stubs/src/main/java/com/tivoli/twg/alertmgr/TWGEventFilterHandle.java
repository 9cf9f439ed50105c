// Stand-in for the host's handle of an event filter.
package com.tivoli.twg.alertmgr;

public interface TWGEventFilterHandle
{
  void setHiddenId(String id);
  String getHiddenId();
  long getKey();
  void print();
}
