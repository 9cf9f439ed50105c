/*
 * Picks a random first run time within about a month: today plus 0 to 29 days, at a quarter hour
 * from 20:00 onward, moved one day later if that is before now.
 */
package com.ibm.eservice.scheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

class MonthlyDateInitialiser implements DateInitialiser {

private static final String COPYRIGHT = "(C) Example Corp. 2000";

public Date getInitialDate() 
{

	Random randList = new Random();
	int nRnd, nDate, nHour, nQuarter;

	Calendar cal = Calendar.getInstance();
	cal.setTime(new Date());
		
	nRnd = java.lang.Math.abs(randList.nextInt());
	nDate = nRnd%30;
	cal.set(Calendar.DATE, cal.get(Calendar.DATE)+nDate);

	nRnd = java.lang.Math.abs(randList.nextInt());
	nHour = nRnd%11;
	// Hours run 20 to 30, and the lenient Calendar rolls 24 to 30 into the next morning, so 27
	// gives 03:00 the following day.
	cal.set(Calendar.HOUR_OF_DAY, 20+nHour);

	// pick one of the four quarter hours
	nRnd = java.lang.Math.abs(randList.nextInt());
	nQuarter = nRnd%4;
	if(nQuarter == 0)
		cal.set(Calendar.MINUTE, 0);
	else if(nQuarter == 1)
		cal.set(Calendar.MINUTE, 15);
	else if(nQuarter == 2)
		cal.set(Calendar.MINUTE, 30);
	else
		cal.set(Calendar.MINUTE, 45);

	cal.set(Calendar.SECOND, 0);
	// This can happen when no days were added and the chosen time today is already past, such as
	// 20:15 picked at 22:30.
	if (cal.getTime().before(new Date()))
		cal.add(Calendar.DAY_OF_MONTH, 1);
	

	return cal.getTime();
}
}
