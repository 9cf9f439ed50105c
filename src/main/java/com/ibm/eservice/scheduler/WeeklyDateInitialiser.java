package com.ibm.eservice.scheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * This class implements the DateInitialiser Interface.
 * The getInitialDate method will return a Date that is calculated
 * based on the current date and time.  For this class a date that is 
 * between 0 and 5 days in the future is returned. 
 */
class WeeklyDateInitialiser implements DateInitialiser
{
	private static final String COPYRIGHT =
         "(C) Example Corp. 2000";

	/**
	 * Returns an initial date calculated for the current date and time.
	 * @return The initial date calculated for the current date and time.
	 */
	public Date getInitialDate()
	{
		Random randList = new Random();
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int nRnd = Math.abs(randList.nextInt());

		// Calculate a date between 0 and 5 days in the future
		int nDay = nRnd % 6;
		cal.set( Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + nDay);

		// Calculate an hour 0 to 10 hours after 20:00
		nRnd = Math.abs(randList.nextInt());
		int nHour = nRnd % 11;
		cal.set( Calendar.HOUR_OF_DAY, 20+nHour );

		// Calculate 15 minutes increment
		nRnd = Math.abs(randList.nextInt());
		int nQuarter = nRnd % 4;
		if(nQuarter == 0)
			cal.set( Calendar.MINUTE, 0);
		else if(nQuarter == 1)
			cal.set( Calendar.MINUTE, 15);
		else if(nQuarter == 2)
			cal.set( Calendar.MINUTE, 30);
		else
			cal.set( Calendar.MINUTE, 45);
	
		cal.set( Calendar.SECOND, 0);
		if (cal.getTime().before(new Date()))
			cal.add( Calendar.DAY_OF_MONTH, 1);
		
		return cal.getTime();
	}
}
