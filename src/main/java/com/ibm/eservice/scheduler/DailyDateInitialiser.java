/*
 * Picks a random first run time for a daily job: today's date at an hour from 20 to 30 and a
 * minute of 0, 15, 30 or 45, with seconds zeroed.
 */
package com.ibm.eservice.scheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

class DailyDateInitialiser implements DateInitialiser
{
  private final static String COPYRIGHT =
    "(C) IBM Corp. 2000";

  public Date getInitialDate()
  {
    int nHour;
    int nQuarter;
    Random randList = new Random();
    Calendar cal = Calendar.getInstance();

    cal.setTime(new Date());
    int nRnd = Math.abs(randList.nextInt());
    // Gives 0 to 10, so the hour set is 20 to 30. The default lenient Calendar carries 24 to 30
    // into the next day; for example, nHour 7 gives 27, which is 03:00 tomorrow.
    nHour = (nRnd % 11);
    // 0min 15min 30min or 45min of the day.
    cal.set(Calendar.HOUR_OF_DAY, 20 + nHour);
    nRnd = Math.abs(randList.nextInt());
    nQuarter= (nRnd % 4);
    if(nQuarter == 0) cal.set(Calendar.MINUTE, 00);
    else if(nQuarter == 1) cal.set(Calendar.MINUTE, 15);
    else if(nQuarter == 2) cal.set(Calendar.MINUTE, 30);
    else cal.set(Calendar.MINUTE, 45);
    cal.set(Calendar.SECOND, 00);

    return cal.getTime();
  }
}
