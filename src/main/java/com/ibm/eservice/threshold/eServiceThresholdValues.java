/*
 * Holds one monitor's settings: its name, its full path, send and resend delays, queue depth, and
 * four thresholds. The thresholds are kept in a TWGMonDoubleThresholdData that the threshold
 * getters and setters read and write. eServiceThresholdMonitorProperties fills one instance per
 * configured monitor. eServiceThresholdMonitorEnable.selectMonitors clones it once for each
 * matching monitor path and sets that path on the clone.
 */
package com.ibm.eservice.threshold;

import com.tivoli.twg.monitor.api.TWGMonDoubleThresholdData;

public class eServiceThresholdValues implements Cloneable {
  private int sendDelay = 60;
  private int reSendDelay = 60;
  private int queueDepth = 1;
  private String monitor = "";
  /**
   * Every instance starts with its own threshold object holding these four values until the
   * setters change them.
   */
  private TWGMonDoubleThresholdData mond = 
    new TWGMonDoubleThresholdData(100.0, 100.0, 0.0, 0.0);
  private String fullPath = "";

  /**
   * Leaves the monitor name as the empty string; clone starts from this form and then copies every
   * field except the path.
   */
  eServiceThresholdValues() {  }
  
  eServiceThresholdValues(String mon) {
    monitor = mon;
  }

  /**
   * Copies the settings but resets the full path to "", which callers then set. The threshold data
   * is copied into the clone's own object, so threshold setters on a clone leave the original alone.
   */
  public Object clone() {
    eServiceThresholdValues eT = new eServiceThresholdValues();
    eT.sendDelay = getSendDelay();
    eT.reSendDelay =  getResendDelay();
    eT.queueDepth = getQueueDepth();
    eT.setHighError(getHighError());
    eT.setHighWarning(getHighWarning());
    eT.setLowError(getLowError());
    eT.setLowWarning(getLowWarning());
    eT.monitor = getMonitor();
    eT.fullPath = "";
    return eT;
  }

  /**
   * Returns the held object itself, so changes made through it change this instance's thresholds.
   */
  TWGMonDoubleThresholdData getTWGmonDoubleThresData() {
    return mond;
  }

  public int getQueueDepth() {
    return queueDepth;
  }

  public void setQueueDepth(int d) {
    queueDepth = d;
  }

  public String getMonitor() { 
    return monitor;
  }

  public String getFullPath() { 
    return fullPath;
  }
  public void setFullPath(String path) { 
    fullPath = path;
  }
  
  public void setHighError(double hError) { 
    mond.setHighError(hError);
  }
  
  public void setHighWarning(double hWarning) {
    mond.setHighWarning(hWarning);
  }

  public void setLowError(double lError) {
    mond.setLowError(lError);
  }

  public void setLowWarning(double lWarning) {
    mond.setLowWarning(lWarning);
  } 

  public void setSendDelay(int delay) {
    sendDelay = delay;
  }
  public void setResendDelay(int delay) {
    reSendDelay = delay;
  }
  public int getSendDelay() {
    return sendDelay;
  }
  public int getResendDelay() {
    return reSendDelay;
  }
  double getHighError() { 
    return mond.getHighError();
  } 

  double getHighWarning() {
    return mond.getHighWarning();
  }

  double getLowError() {
    return mond.getLowError();
  }

  double getLowWarning() {
    return mond.getLowWarning();
  }
}
