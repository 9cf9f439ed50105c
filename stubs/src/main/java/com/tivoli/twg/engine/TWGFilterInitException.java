// Stand-in for the host's filter creation error.
package com.tivoli.twg.engine;

public class TWGFilterInitException extends TWGFilterException
{
  public TWGFilterInitException() {}
  public TWGFilterInitException(String s) { super(s); }
}
