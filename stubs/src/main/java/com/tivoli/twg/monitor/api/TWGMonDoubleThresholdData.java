// Stand-in for the host monitor server's threshold levels of a numeric attribute.
package com.tivoli.twg.monitor.api;

import java.io.Serializable;

public class TWGMonDoubleThresholdData implements Serializable
{
  private static final long serialVersionUID = 1L;
  private double highError, highWarning, lowError, lowWarning;

  public TWGMonDoubleThresholdData(double highError, double highWarning, double lowError, double lowWarning)
  {
    this.highError = highError;
    this.highWarning = highWarning;
    this.lowError = lowError;
    this.lowWarning = lowWarning;
  }

  public double getHighError() { return highError; }
  public double getHighWarning() { return highWarning; }
  public double getLowError() { return lowError; }
  public double getLowWarning() { return lowWarning; }
  public void setHighError(double v) { highError = v; }
  public void setHighWarning(double v) { highWarning = v; }
  public void setLowError(double v) { lowError = v; }
  public void setLowWarning(double v) { lowWarning = v; }
}
