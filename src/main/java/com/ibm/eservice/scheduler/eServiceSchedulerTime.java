package com.ibm.eservice.scheduler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * <p/> Use to return a date, time and day to the calling program
 */

public class eServiceSchedulerTime implements Serializable {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

   /**
    * nDay and strTime are derived from dateScheduled. Every assignment of dateScheduled is
    * followed by extractDayAndTime to keep the three in step.
    */
   private Date dateScheduled;
   private int nDay;
   private String strTime;

   /**
    * Construct a default eServiceSchedulerTime object (using the current time)
    */
   public eServiceSchedulerTime() {
      dateScheduled = new Date();
      extractDayAndTime();
   }

   /**
    * Construct an eServiceSchedulerTime object using the passed in time
    * 
    * @param newDate
    */
   public eServiceSchedulerTime(Date newDate) {
      // The Date reference is kept as passed. Changing that Date later alters getDate but leaves
      // the day and time unchanged until setDate is called.
      dateScheduled = newDate;
      extractDayAndTime();
   }

   /**
    * Return the current day number (0-6 for Sunday to Saturday)
    * 
    * @return The current day number (0-6)
    */
   public int getDay() {
      return nDay;
   }

   /**
    * Return the current time as a String in HH:MM form
    * 
    * @return The current time as a String in HH:MM form
    */
   public String getTime() {
      return strTime;
   }

   /**
    * Return the time and date as an object
    * 
    * @return The requested Date object
    */
   public Date getDate() {
      return dateScheduled;
   }

   /**
    * Set the date object to the desired Date
    * 
    * @param data
    *           The desired date-time
    */
   void setDate(Date data) {
      dateScheduled = data;
      extractDayAndTime();
   }

   /**
    * Extract the day number and current time from the Date object
    */
   private void extractDayAndTime() {
      // This uses the default time zone, so the day and time are local to the host.
      // Calendar.DAY_OF_WEEK gives 1 (Sunday) to 7 (Saturday); taking away 1 gives the 0 to 6 form
      // used by the commands.
      Calendar cal = Calendar.getInstance();
      cal.setTime(dateScheduled);

      //---------------------------------------
      // This gets the day-of-the-week, which is 1-7.
      // We want an indexed day-of-the-week, so we sub 1 from this
      //---------------------------------------
      nDay = cal.get(Calendar.DAY_OF_WEEK) - 1;

      //----------------------------------------
      // This gets the hour-of-the-day, and minute
      // Since it is 24 hour format, we can use
      // hh:mm format
      //----------------------------------------
      int nHours = cal.get(Calendar.HOUR_OF_DAY);
      int nMins  = cal.get(Calendar.MINUTE);

      String strHours;
      String strMins;

      // Hours and minutes are padded to two digits, so 9:05 becomes "09:05" and 14:30 stays
      // "14:30".
      if (nHours < 10) {
         strHours = new String("0" + String.valueOf(nHours));
      } else {
         strHours = new String("" + String.valueOf(nHours));
      }

      if (nMins < 10) {
         strMins = new String("0" + String.valueOf(nMins));
      } else {
         strMins = new String("" + String.valueOf(nMins));
      }

      strTime = new String(strHours + ":" + strMins);
   }
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer ();
		buf.append("eServiceSchedulerTime[");

		buf.append("nDay=" + nDay);
		buf.append(", ");
		buf.append("strTime=" + strTime);
		buf.append(", ");
		buf.append("dateScheduled=" + dateScheduled);

		buf.append("]");
		return buf.toString();
	}
}
