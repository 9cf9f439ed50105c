// Stand-in for the host's database error for a row past the end.
package com.tivoli.twg.engine;

public class TWGDbNoMoreRowException extends TWGDbException
{
  public TWGDbNoMoreRowException(String s) { super(s); }
}
