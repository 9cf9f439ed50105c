// Stand-in for the host monitor server's error.
package com.tivoli.twg.monitor.api;

public class TWGMonException extends Exception
{
  public TWGMonException(String s) { super(s); }
}
