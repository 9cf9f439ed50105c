// Stand-in for the host's database error.
package com.tivoli.twg.engine;

public class TWGDbException extends Exception
{
  public TWGDbException() {}
  public TWGDbException(String s) { super(s); }
}
