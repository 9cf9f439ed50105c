package com.ibm.eservice.scheduler;

import java.io.Serializable;
import java.util.Date;

/**
 * <tt>eServiceSchedulerTime</tt> provides extended functionality for 
 * time based scheduling. The intention is to carry date information 
 * between the server and clients, and so the class must implement
 * serializable.
 *
 */
public class eServiceSchedulerTime implements Serializable
{
  private static final String COPYRIGHT =
      "(C) Example Corp. 2000";


  /**
   * Uses the current time.
   */
  public eServiceSchedulerTime()
  {
    // Relies on the field initialiser, so the day and time come from the moment of construction.
    extractDayAndTime();
  }
  public eServiceSchedulerTime(Date newDate)
  {
    // A null date makes extractDayAndTime throw NullPointerException.
    dateScheduled = newDate;
    extractDayAndTime();
  }
  /**
   * return int
   *
   */
  public int getDay()
  {
    return nDay;
  }
  /**
   * return String
   *
   */
  public String getTime()
  {
    return strTime;
  }
  /**
   * return Date
   *
   */
  public Date getDate()
  {
    return dateScheduled;
  }
  /**
   * set the date 
   *
   */
  void setDate(Date data)
  {
    // The day and time are always derived from the date, never set on their own. Replace the date
    // through here to keep them in step.
    dateScheduled = data;
    extractDayAndTime();
  }
  /**
   * extractDayAndTime
   *
   */
  private void extractDayAndTime()
  {
    // Date.getDay() gives 0 for Sunday through 6 for Saturday, in the default time zone.
    nDay = dateScheduled.getDay();
    String strHours, strMins;
    int nMins = dateScheduled.getMinutes();
    int nHours = dateScheduled.getHours();
    
    // Hours (0-23) and minutes are zero-padded to two digits. For example, 9:05 becomes "09:05"
    // and 14:30 stays "14:30".
    if (nHours < 10)
      strHours = new String("0").concat(new String(String.valueOf(nHours)));
    else
      strHours = new String("").concat(new String(String.valueOf(nHours)));
      
    if (nMins < 10)
      strMins = new String("0").concat(new String(String.valueOf(nMins)));
    else
      strMins = new String("").concat(new String(String.valueOf(nMins)));
    
    strTime = new String(strHours).concat(new String(":")).concat(new String(strMins));
  }
  /**
   * return String
   *
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("eServiceSchedulerTime[");  
    buf.append(new String("nDay=")).append(new String(String.valueOf(nDay)));
    buf.append(", ");
    buf.append(new String("strTime=")).append(new String(String.valueOf(strTime)));
    buf.append(", ");
    buf.append(new String("dateScheduled=")).append(
        new String(String.valueOf(dateScheduled)));
    buf.append("]");

    return buf.toString();
  }
  private int nDay;
  private String strTime;
  private Date dateScheduled = new Date();
} // end of eServiceSchedulerTime
