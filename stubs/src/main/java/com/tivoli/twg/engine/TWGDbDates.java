// Stand-in for the host's database date format (GMT): a date column takes these strings.
package com.tivoli.twg.engine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TWGDbDates
{
  public static final String DATE = "yyyy-MM-dd", DATETIME = "yyyy-MM-dd HH:mm:ss";

  public static String toGMTDateString(Date d) { return format(DATE, d); }

  public static String toGMTDatetimeString(Date d) { return format(DATETIME, d); }

  private static String format(String pattern, Date d)
  {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f.format(d);
  }
}
