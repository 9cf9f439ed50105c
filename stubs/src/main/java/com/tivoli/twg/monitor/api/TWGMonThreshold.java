// Stand-in for the host monitor server's threshold on one attribute of one system.
package com.tivoli.twg.monitor.api;

import java.util.Locale;

public class TWGMonThreshold
{
  long target;
  TWGMonPath path = new TWGMonPath();
  private TWGMonPath dispPath = new TWGMonPath();
  private TWGMonDoubleThresholdData data;
  private String name, description = "";
  private boolean enabled, changeBased;
  private int sendDelay, resendDelay, queueDepth;

  public void setTargetSystemID(long moid) { target = moid; }
  public long getTargetSystemID() { return target; }
  public void setProgramaticPath(TWGMonPath p) { path = p; }
  public TWGMonPath getProgramaticPath() { return path; }
  public void setDisplayablePath(TWGMonPath p, Locale l) { dispPath = p; }
  public String getDispPath() { return dispPath.toString(); }
  public void setDoubleData(TWGMonDoubleThresholdData d) { data = d; }
  public TWGMonDoubleThresholdData getDoubleData() { return data; }
  public void setName(String n) { name = n; }
  public String getName() { return name; }
  public void setEnabled(boolean b) { enabled = b; }
  public boolean isEnabled() { return enabled; }
  public void setDescription(String d) { description = d; }
  public String getDescription() { return description; }
  public void setSendDelay(int d) { sendDelay = d; }
  public int getSendDelay() { return sendDelay; }
  public void setResendDelay(int d) { resendDelay = d; }
  public int getResendDelay() { return resendDelay; }
  public void setChangeBased(boolean b, byte x) { changeBased = b; }
  public void setQueueDepth(int d) { queueDepth = d; }
  public int getQueueDepth() { return queueDepth; }
}
