// Stand-in for the host's filter error.
package com.tivoli.twg.engine;

public class TWGFilterException extends Exception
{
  public TWGFilterException() {}
  public TWGFilterException(String s) { super(s); }
}
