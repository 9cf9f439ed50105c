// Stand-in for the host's extension end error.
package com.tivoli.twg.engine;

public class TWGExtensionTermException extends Exception
{
  public TWGExtensionTermException() {}
  public TWGExtensionTermException(String s) { super(s); }
}
